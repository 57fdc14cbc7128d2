/*
 * A Realm-stored appliance family that Gson fills from JSON, with chained setters. Appliances link
 * to one family, and getAppliancesForFamily filters appliances by this family's id.
 */
package com.zensavo.gsmodappliance.data.model.appliance;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Family of an appliance.
 *
 * @see Appliance#APPLIANCE_FAMILY
 */
public class ApplianceFamily extends RealmObject {
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String RESOURCE_URI = "resourceUri";

    /**
     * getAppliancesForFamily compares this value exactly against the requested family id.
     */
    @SerializedName(ID)
    private String id;

    @SerializedName(NAME)
    private String name;

    @SerializedName(RESOURCE_URI)
    private String resourceUri;

    public ApplianceFamily() {
    }

    public String getId() {
        return id;
    }

    public ApplianceFamily setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public ApplianceFamily setName(String name) {
        this.name = name;
        return this;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public ApplianceFamily setResourceUri(String resourceUri) {
        this.resourceUri = resourceUri;
        return this;
    }
}
