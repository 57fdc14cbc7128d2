/*
 * Realm model of one appliance group and a type, read through the realmGet$ accessors.
 * Kitchenware.isType needs both to equal its argument and its own group.
 */
package com.zensavo.gsmodappliance.data.model.kitchenware;

import io.realm.KitchenwareCompatibilityRealmProxyInterface;
import io.realm.RealmObject;

/**
 * An appliance group a kitchenware fits, and the kitchenware's type for it.
 */
public class KitchenwareCompatibility extends RealmObject implements KitchenwareCompatibilityRealmProxyInterface {

    private String applianceGroup;
    private String type;

    /**
     * isType calls equals on its own values, so a null returned here only fails the match.
     */
    @Override
    public String realmGet$applianceGroup() {
        return applianceGroup;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$applianceGroup(String applianceGroup) {
        this.applianceGroup = applianceGroup;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
