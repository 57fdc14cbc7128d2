/*
 * Realm-stored pair of a language string and a market string, read from the JSON keys lang and
 * market; lang is the primary key, and the class has no method that copies it into a plain object.
 */
package com.zensavo.languageselector.api.beans;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LocaleLang extends RealmObject {

    @SerializedName("lang")
    @PrimaryKey
    private String lang;
    @SerializedName("market")
    private String market;

    public LocaleLang() {
    }

    public static final String VALUE = "value";

    public void setLang(String value) { this.lang = value; }
    public String getLang() { return lang; }

    /**
     * Null until the JSON supplies a market key or setMarket is called.
     */
    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }
}
