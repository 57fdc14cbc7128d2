/*
 * Gson-bound holder for a single "apiKey" string from configuration JSON; it stays null when the
 * JSON omits the key.
 */
package com.zensavo.cookeat.configuration.bean.feature;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplauseFeature {

    @SerializedName("apiKey")
    @Expose
    private String mApiKey;

    public String getApiKey() {
        return mApiKey;
    }

    public void setApiKey(String apiKey) {
        mApiKey = apiKey;
    }

}
