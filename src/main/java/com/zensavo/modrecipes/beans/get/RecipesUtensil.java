/*
 * Realm-persisted utensil given by a key and a display name, filled by Gson from JSON and listed
 * under a step's utensils; each setter returns this for chained building.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesUtensil extends RealmObject {
    public static final String KEY = "key";

    public static final String NAME = "name";

    @SerializedName(KEY)
    private String key;

    @SerializedName(NAME)
    private String name;

    public RecipesUtensil setKey(String key) {
        this.key = key;
        return this;
    }

    public String getKey() {
        return this.key;
    }

    public RecipesUtensil setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return this.name;
    }
}
