package io.realm;

/**
 * Accessor pairs for SavRealmInt's persisted fields.
 */
public interface SavRealmIntRealmProxyInterface {
    public int realmGet$val();
    public void realmSet$val(int value);
}
