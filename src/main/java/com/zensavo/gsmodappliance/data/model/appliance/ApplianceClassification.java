/*
 * A Realm-stored classification record that Gson fills from JSON by the keys in its constants. It
 * has plain getters and setters, and none of them validate or chain.
 */
package com.zensavo.gsmodappliance.data.model.appliance;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Classification data for an appliance.
 */
public class ApplianceClassification extends RealmObject {
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String TYPE = "type";
    /**
     * This JSON key is snake case, unlike the camel case "resourceUri" that Appliance and
     * ApplianceFamily use.
     */
    public static final String RESOURCE_URI = "resource_uri";

    @SerializedName(ID)
    private String id;

    @SerializedName(NAME)
    private String name;

    @SerializedName(TYPE)
    private String type;

    @SerializedName(RESOURCE_URI)
    private String resourceUri;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public void setResourceUri(String resourceUri) {
        this.resourceUri = resourceUri;
    }
}
