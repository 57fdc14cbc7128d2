/*
 * Declares a getter and setter for each of the two string columns, which the proxy uses on both
 * managed and unmanaged instances.
 */
package io.realm;

public interface KitchenwareCompatibilityRealmProxyInterface {
    String realmGet$applianceGroup();

    String realmGet$type();

    void realmSet$applianceGroup(String str);

    void realmSet$type(String str);
}
