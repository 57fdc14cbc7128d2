/*
 * Gson-bound holder for two configuration strings, "appName" and "appId", each tied to its field
 * by its serialized key. A key missing from the JSON leaves its field null.
 */
package com.zensavo.cookeat.configuration.bean.feature;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FacebookFeature {

    @SerializedName("appName")
    @Expose
    private String mAppName;

    @SerializedName("appId")
    @Expose
    private String mAppId;


    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

}
