/*
 * Declares the realmGet$/realmSet$ accessors for market and compatibilities that
 * KitchenwareAvailabilityRealmProxy implements and its static helpers cast objects to.
 */
package io.realm;

import com.zensavo.gsmodappliance.data.model.kitchenware.KitchenwareCompatibility;

public interface KitchenwareAvailabilityRealmProxyInterface {
    public String realmGet$market();
    public void realmSet$market(String value);
    public RealmList<KitchenwareCompatibility> realmGet$compatibilities();
    public void realmSet$compatibilities(RealmList<KitchenwareCompatibility> value);
}
