/*
 * A Gson and Realm wrapper for a JSON page holding an "objects" array of appliances next to a
 * "meta" object, with chained setters.
 */
package com.zensavo.gsmodappliance.data.model.appliance;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Regroup a list of Appliance.
 */
public class ApplianceList extends RealmObject {
    public static final String OBJECTS = "objects";
    public static final String META = "meta";

    /**
     * The JSON key "objects" fills this list of appliances.
     */
    @SerializedName(OBJECTS)
    private RealmList<Appliance> appliances;

    @SerializedName(META)
    private ApplianceMeta meta;

    public ApplianceList() {
    }

    public ApplianceMeta getMeta() {
        return meta;
    }

    public ApplianceList setMeta(ApplianceMeta meta) {
        this.meta = meta;
        return this;
    }

    public RealmList<Appliance> getAppliances() {
        return appliances;
    }

    public ApplianceList setAppliances(RealmList<Appliance> appliances) {
        this.appliances = appliances;
        return this;
    }
}
