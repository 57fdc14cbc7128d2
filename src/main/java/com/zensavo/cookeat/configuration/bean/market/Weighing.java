/*
 * Weighing settings read by Gson: an enabled flag and a float range, false and 0 when their keys
 * are missing.
 */
package com.zensavo.cookeat.configuration.bean.market;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Weighing {

    @SerializedName("enabled")
    @Expose
    private boolean enabled;
    @SerializedName("range")
    @Expose
    private float range;

    public boolean isEnabled() {
        return enabled;
    }

    public float getRange() {
        return range;
    }
}
