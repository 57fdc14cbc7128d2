package io.realm;

public interface ContentRealmStringRealmProxyInterface {
    public String realmGet$val();
    public void realmSet$val(String val);
}
