/*
 * Settings for the tag manager, read by Gson from the JSON keys enabled, siteId, containerId and
 * verboseMode; there are no setters, so the values are only read through the getters.
 */
package com.zensavo.cookeat.configuration.bean.analytics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TagCommander {

    /**
     * A key missing from the JSON leaves this false and the ids 0.
     */
    @Expose
    @SerializedName("enabled")
    private boolean mEnabled;

    @Expose
    @SerializedName("siteId")
    private int mSiteId;

    @Expose
    @SerializedName("containerId")
    private int mContainerId;

    @Expose
    @SerializedName("verboseMode")
    private boolean mVerboseMode;

    public boolean isEnabled() {
        return mEnabled;
    }

    public boolean isVerboseMode() {
        return mVerboseMode;
    }

    public int getSiteId() {
        return mSiteId;
    }

    public int getContainerId() {
        return mContainerId;
    }
}
