/*
 * Gson bean for the "rcu" settings object. It maps the keys "brand", "market", "lang" and
 * "baseUrl" to strings kept exactly as read.
 */
package com.zensavo.mod.settings.data.remote.beans;

import com.google.gson.annotations.SerializedName;

public class JsonRcuSettings {

    @SerializedName("brand")
    private String mBrand;

    @SerializedName("market")
    private String mMarket;

    @SerializedName("lang")
    private String mLang;

    /**
     * Read as a plain string; nothing here checks that it is a well-formed URL, and it is null
     * when the key is absent.
     */
    @SerializedName("baseUrl")
    private String mBaseUrl;

    public String getBrand() {
        return mBrand;
    }

    public void setBrand(String brand) {
        mBrand = brand;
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

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }
}
