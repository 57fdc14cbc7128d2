package io.realm;

/**
 * Accessor pairs for SettingsRealmString's persisted fields.
 */
public interface SettingsRealmStringRealmProxyInterface {
    public String realmGet$mValue();
    public void realmSet$mValue(String value);
}
