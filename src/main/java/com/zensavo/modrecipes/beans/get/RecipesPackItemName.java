/*
 * Holds one localized form of a pack item's name: the text in value, tagged with a lang and a
 * market. A RecipesPackItem can carry several of these that differ in lang or market.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecipesPackItemName {

    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("lang")
    @Expose
    private String lang;
    @SerializedName("market")
    @Expose
    private String market;

    /**
     * No args constructor for use in serialization
     * 
     */
    public RecipesPackItemName() {
    }

    /**
     * Argument order is lang, value, market, unlike the field order. All three are String, so a
     * swapped call still compiles and stores the text under the wrong tag.
     */
    public RecipesPackItemName(String lang, String value, String market) {
        this.lang = lang;
        this.value = value;
        this.market = market;
    }

    /**
     * 
     * @return
     *     The lang
     */
    public String getLang() {
        return lang;
    }

    /**
     * 
     * @param lang
     *     The lang
     */
    public void setLang(String lang) {
        this.lang = lang;
    }

    public RecipesPackItemName withLang(String lang) {
        this.lang = lang;
        return this;
    }

    /**
     * 
     * @return
     *     The value
     */
    public String getValue() {
        return value;
    }

    /**
     * 
     * @param value
     *     The value
     */
    public void setValue(String value) {
        this.value = value;
    }

    public RecipesPackItemName withValue(String value) {
        this.value = value;
        return this;
    }

    /**
     * 
     * @return
     *     The market
     */
    public String getMarket() {
        return market;
    }

    /**
     * 
     * @param market
     *     The market
     */
    public void setMarket(String market) {
        this.market = market;
    }

    public RecipesPackItemName withMarket(String market) {
        this.market = market;
        return this;
    }

}
