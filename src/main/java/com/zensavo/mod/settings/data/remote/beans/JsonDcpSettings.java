/*
 * Gson bean for the "dcp" settings object: three strings read from the keys "profilePerimeter",
 * "market" and "lang". The getters and setters pass them through with no checks or conversion.
 */
package com.zensavo.mod.settings.data.remote.beans;

import com.google.gson.annotations.SerializedName;

public class JsonDcpSettings {

    /**
     * When one of the three keys is missing from the JSON, its field stays null.
     */
    @SerializedName("profilePerimeter")
    private String mProfilePerimeter;

    @SerializedName("market")
    private String mMarket;

    @SerializedName("lang")
    private String mLang;

    public String getProfilePerimeter() {
        return mProfilePerimeter;
    }

    public void setProfilePerimeter(String profilePerimeter) {
        mProfilePerimeter = profilePerimeter;
    }

    public String getMarket() {
        return mMarket;
    }

    public void setMarket(String market) {
        mMarket = market;
    }

    public String getLang() {
        return mLang;
    }

    public void setLang(String lang) {
        mLang = lang;
    }
}
