/*
 * Pairs a string key with a name for a food, stored by Realm and filled by Gson from the "key" and
 * "name" JSON fields.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesExcludedFood extends RealmObject {

    public static final String KEY = "key";
    public static final String NAME = "name";

    @SerializedName(KEY) private String key;
    @SerializedName(NAME) private String name;

    /**
     * Returns this, so key and name can be set in one chained expression.
     */
    public RecipesExcludedFood setKey(String key) {

        this.key = key;
        return this;
    }

    public String getKey() {

        return key;
    }

    public RecipesExcludedFood setName(String name) {

        this.name = name;
        return this;
    }

    public String getName() {

        return name;
    }
}
