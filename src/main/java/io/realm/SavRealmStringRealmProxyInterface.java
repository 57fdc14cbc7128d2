package io.realm;

public interface SavRealmStringRealmProxyInterface {
    public String realmGet$val();
    public void realmSet$val(String val);
}
