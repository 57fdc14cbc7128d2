/*
 * Realm model that Gson fills from the sync response's total_count and latest fields; it exposes
 * no accessors.
 */
package com.zensavo.gsmodappliance.data.model.appliance;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Paging information of the appliances sync.
 */
public class ApplianceMeta extends RealmObject {

    @SerializedName("total_count")
    private int totalCount;
    @SerializedName("latest")
    private long latest;
}
