/*
 * Realm model that Gson fills from an appliance media JSON object, mapping resource_uri and
 * isCoverMedia by name; only the thumbnail has a getter.
 */
package com.zensavo.gsmodappliance.data.model.appliance;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A picture of an appliance.
 */
public class ApplianceMedias extends RealmObject {

    @SerializedName("id")
    private String id;
    @SerializedName("thumbs")
    private String thumbs;
    @SerializedName("isCoverMedia")
    private boolean isCoverMedia;
    @SerializedName("resource_uri")
    private String resourceUri;

    public String getThumbs() {
        return thumbs;
    }
}
