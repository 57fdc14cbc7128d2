/*
 * Gson-mapped Google Analytics settings: an enabled flag, a tracking id and an automatic activity
 * tracking flag; missing JSON keys leave the booleans false and the tracking id null.
 */
package com.zensavo.cookeat.configuration.bean.analytics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoogleAnalyticsConfig {

    @Expose
    @SerializedName("enabled")
    private boolean enabled;

    @Expose
    @SerializedName("trackingId")
    private String trackingId;

    @Expose
    @SerializedName("autoActivityTracking")
    private boolean autoActivityTracking;

    public boolean isEnabled() {
        return enabled;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public boolean isAutoActivityTracking() {
        return autoActivityTracking;
    }
}
