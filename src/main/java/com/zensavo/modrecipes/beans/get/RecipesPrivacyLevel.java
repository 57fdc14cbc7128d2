/*
 * Stores a privacy level as a key and name pair that Gson maps from JSON and Realm persists, with
 * chainable setters.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesPrivacyLevel extends RealmObject {

    @SerializedName(KEY)
    private String key;

    @SerializedName(NAME)
    private String name;

    /**
     * Public, so the same strings serve both for JSON mapping and for naming these fields in Realm
     * queries.
     */
    public static final String KEY = "key";
    public static final String NAME = "name";

    public RecipesPrivacyLevel() {
    }

    public RecipesPrivacyLevel setKey(String key) {
        this.key = key;
        return this;
    }

    public String getKey() {
        return key;
    }

    public RecipesPrivacyLevel setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }
}
