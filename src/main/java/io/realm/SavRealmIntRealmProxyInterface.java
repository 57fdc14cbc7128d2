package io.realm;

public interface SavRealmIntRealmProxyInterface {
    public int realmGet$val();
    public void realmSet$val(int val);
}
