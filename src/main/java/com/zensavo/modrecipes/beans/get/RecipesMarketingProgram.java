/*
 * Keeps a marketing program's key and name as a Realm object, with Gson mapping them from the
 * "key" and "name" JSON fields.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesMarketingProgram extends RealmObject {

    public static final String KEY = "key";
    public static final String NAME = "name";

    @SerializedName(KEY) private String key;
    @SerializedName(NAME) private String name;

    /**
     * Returns this, so both fields can be set in one chain.
     */
    public RecipesMarketingProgram setKey(String key) {

        this.key = key;
        return this;
    }

    public String getKey() {

        return key;
    }

    public RecipesMarketingProgram setName(String name) {

        this.name = name;
        return this;
    }

    public String getName() {

        return name;
    }
}
