package io.realm;

/**
 * Accessor pairs for ContentRealmString's persisted fields.
 */
public interface ContentRealmStringRealmProxyInterface {
    public String realmGet$val();
    public void realmSet$val(String value);
}
