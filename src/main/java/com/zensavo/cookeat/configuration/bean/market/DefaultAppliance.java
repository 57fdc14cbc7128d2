/*
 * Appliance read by Gson: an id string and a nested Capacity object, each null when its key is
 * missing.
 */
package com.zensavo.cookeat.configuration.bean.market;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DefaultAppliance {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("capacity")
    @Expose
    private Capacity capacity;

    public String getId() {
        return id;
    }

    public Capacity getCapacity() {
        return capacity;
    }
}
