/*
 * Gson-mapped root of the application settings JSON. It holds the object under key "dcp" and the
 * object under key "rcu" as two nested beans, each with a plain getter and setter.
 */
package com.zensavo.mod.settings.data.remote.beans;

import com.google.gson.annotations.SerializedName;

public class JsonApplicationSettings {

    /**
     * Gson leaves this null when the parsed JSON has no "dcp" key, and the same holds for "rcu"
     * below.
     */
    @SerializedName("dcp")
    private JsonDcpSettings mDcpSettings;

    @SerializedName("rcu")
    private JsonRcuSettings mRcuSettings;

    public JsonDcpSettings getDcpSettings() {
        return mDcpSettings;
    }

    public void setDcpSettings(JsonDcpSettings dcpSettings) {
        mDcpSettings = dcpSettings;
    }

    public JsonRcuSettings getRcuSettings() {
        return mRcuSettings;
    }

    public void setRcuSettings(JsonRcuSettings rcuSettings) {
        mRcuSettings = rcuSettings;
    }
}
