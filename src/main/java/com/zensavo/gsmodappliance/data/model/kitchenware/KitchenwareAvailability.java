/*
 * Realm model pairing a market with its list of compatibilities. It implements the Realm proxy
 * interface itself, so Kitchenware.isType reads the compatibilities through
 * realmGet$compatibilities.
 */
package com.zensavo.gsmodappliance.data.model.kitchenware;

import io.realm.KitchenwareAvailabilityRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The appliance groups a kitchenware fits in one market.
 */
public class KitchenwareAvailability extends RealmObject implements KitchenwareAvailabilityRealmProxyInterface {

    private String market;
    private RealmList<KitchenwareCompatibility> compatibilities;

    @Override
    public String realmGet$market() {
        return market;
    }

    @Override
    public void realmSet$market(String market) {
        this.market = market;
    }

    /**
     * May return null; isType checks for that before looping.
     */
    @Override
    public RealmList<KitchenwareCompatibility> realmGet$compatibilities() {
        return compatibilities;
    }

    @Override
    public void realmSet$compatibilities(RealmList<KitchenwareCompatibility> compatibilities) {
        this.compatibilities = compatibilities;
    }
}
