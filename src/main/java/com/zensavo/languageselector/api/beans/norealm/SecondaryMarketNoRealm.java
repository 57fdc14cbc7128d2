/*
 * A plain Gson bean that names a secondary market and the market it refers to. SettingJsonNoRealm
 * compares its name with the main market list and drops markets that appear in both.
 */
package com.zensavo.languageselector.api.beans.norealm;

import com.google.gson.annotations.SerializedName;

public class SecondaryMarketNoRealm {

    public static final String NAME = "name";
    @SerializedName(NAME)
    private String name;

    public static final String REFERENCE_MARKET = "reference_market";
    @SerializedName(REFERENCE_MARKET)
    private String reference_market;

    public SecondaryMarketNoRealm() {
        // Constructor for Gson
    }

    /**
     * Stores both strings as given; a null name still takes part in the name match in
     * SettingJsonNoRealm.
     */
    public SecondaryMarketNoRealm(String name, String reference_market) {
        this.name = name;
        this.reference_market = reference_market;
    }

    @SerializedName(NAME)
    public String getName() {
        return name;
    }

    @SerializedName(NAME)
    public void setName(String name) {
        this.name = name;
    }

    @SerializedName(REFERENCE_MARKET)
    public String getReferenceMarket() {
        return reference_market;
    }

    @SerializedName(REFERENCE_MARKET)
    public void setReferenceMarket(String reference_market) {
        this.reference_market = reference_market;
    }
}
