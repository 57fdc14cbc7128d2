/*
 * Realm-persisted key and name pair, read from JSON by Gson and attached to a step as its type;
 * setters return this so both fields can be set in one chained call.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesType extends RealmObject {
    public static final String KEY = "key";

    public static final String NAME = "name";

    @SerializedName(KEY)
    private String key;

    @SerializedName(NAME)
    private String name;

    public RecipesType setKey(String key) {
        this.key = key;
        return this;
    }

    public String getKey() {
        return this.key;
    }

    public RecipesType setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return this.name;
    }
}
