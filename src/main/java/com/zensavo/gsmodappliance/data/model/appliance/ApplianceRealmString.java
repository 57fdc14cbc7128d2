package com.zensavo.gsmodappliance.data.model.appliance;

import io.realm.RealmObject;

/**
 * A string of an appliance's list (its domains), stored as a Realm object; the API sends the list
 * as plain strings (see ApplianceApi's Gson).
 */
public class ApplianceRealmString extends RealmObject {

    public static final String VAL = "val";

    private String val;

    public ApplianceRealmString() {
    }

    public ApplianceRealmString(String val) {
        this.val = val;
    }

    public String getVal() {
        return val;
    }
}
