/*
 * A Realm-stored appliance group that Gson fills from JSON, with chained setters. An Appliance
 * links to it under the JSON key "group".
 */
package com.zensavo.gsmodappliance.data.model.appliance;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ApplianceGroup extends RealmObject {
    public static final String ID = "id";
    public static final String NAME = "name";
    /**
     * This key is snake case, unlike the "resourceUri" key used by Appliance and ApplianceFamily.
     */
    public static final String RESOURCE_URI = "resource_uri";

    @SerializedName(ID)
    private String id;

    @SerializedName(NAME)
    private String name;

    @SerializedName(RESOURCE_URI)
    private String resourceUri;

    public String getId() {
        return id;
    }

    public ApplianceGroup setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public ApplianceGroup setName(String name) {
        this.name = name;
        return this;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public ApplianceGroup setResourceUri(String resourceUri) {
        this.resourceUri = resourceUri;
        return this;
    }
}
