package io.realm;

/**
 * Accessor pairs for SavRealmString's persisted fields.
 */
public interface SavRealmStringRealmProxyInterface {
    public String realmGet$val();
    public void realmSet$val(String value);
}
