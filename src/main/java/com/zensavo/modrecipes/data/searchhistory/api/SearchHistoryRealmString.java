/*
 * Realm object wrapping a single string and serving as SearchHistoryApi's result type. setVal
 * returns the object so that calls can be chained.
 */
package com.zensavo.modrecipes.data.searchhistory.api;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class SearchHistoryRealmString extends RealmObject {

    /**
     * Field name for use in Realm queries.
     */
    public static final String VAL = "mVal";

    @SerializedName("")
    private String mVal;

    public SearchHistoryRealmString() {}

    public String getVal() {
        return mVal;
    }

    public SearchHistoryRealmString setVal(String val) {
        mVal = val;
        return this;
    }
}
