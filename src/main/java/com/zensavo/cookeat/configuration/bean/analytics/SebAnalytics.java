/*
 * Gson-mapped analytics settings holding the application name, ssid, environment text and a
 * verbose-mode flag, each bound to the JSON key in its SerializedName annotation and exposed
 * read-only through getters.
 */
package com.zensavo.cookeat.configuration.bean.analytics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SebAnalytics {

    @Expose
    @SerializedName("appName")
    private String mAppName;

    @Expose
    @SerializedName("ssid")
    private String mSsid;

    @Expose
    @SerializedName("verboseMode")
    private boolean mVerboseMode;

    @Expose
    @SerializedName("environment")
    private String environment;

    public String getAppName() {
        return mAppName;
    }

    public String getSsid() {
        return mSsid;
    }

    public String getEnvironment() { return environment; }

    public boolean isVerboseMode() {
        return mVerboseMode;
    }
}
