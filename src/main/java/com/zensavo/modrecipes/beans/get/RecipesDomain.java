/*
 * Holds a string key and a boolean disabled flag as a Realm-stored object that Gson fills from the
 * JSON keys named by its two constants.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesDomain extends RealmObject {

    /**
     * Each constant equals both the JSON key and the name of the Java field it annotates.
     */
    public static final String IS_DISABLED = "isDisabled";
    public static final String KEY = "key";

    @SerializedName(IS_DISABLED) private boolean isDisabled;
    @SerializedName(KEY) private String key;

    /**
     * Returns this, so setters can be chained, as in setKey("k").setIsDisabled(true).
     */
    public RecipesDomain setIsDisabled(boolean isDisabled) {

        this.isDisabled = isDisabled;
        return this;
    }

    public boolean getIsDisabled() {

        return isDisabled;
    }

    public RecipesDomain setKey(String key) {

        this.key = key;
        return this;
    }

    public String getKey() {

        return key;
    }
}
