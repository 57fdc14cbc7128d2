/*
 * Holds an occasion's key and name as a Realm object that Gson fills from the "key" and "name"
 * JSON fields.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesOccasion extends RealmObject {

    public static final String KEY = "key";
    public static final String NAME = "name";

    @SerializedName(KEY) private String key;
    @SerializedName(NAME) private String name;

    /**
     * Returns this, so key and name can be set in a single chained call.
     */
    public RecipesOccasion setKey(String key) {

        this.key = key;
        return this;
    }

    public String getKey() {

        return key;
    }

    public RecipesOccasion setName(String name) {

        this.name = name;
        return this;
    }

    public String getName() {

        return name;
    }
}
