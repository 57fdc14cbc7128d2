/*
 * Realm-stored key and name pair with the same shape as RecipesApplianceGroup but as a separate
 * Realm type, so records of the two are not interchangeable. Gson maps both fields, and both
 * setters chain.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesDefaultApplianceGroup extends RealmObject {

    public static final String KEY = "key";
    public static final String NAME = "name";

    @SerializedName(KEY)
    private String key;

    @SerializedName(NAME)
    private String name;

    public RecipesDefaultApplianceGroup setKey(String iKey) {
        key = iKey;
        return this;
    }

    public String getKey() {
        return key;
    }

    public RecipesDefaultApplianceGroup setName(String iName) {
        name = iName;
        return this;
    }

    public String getName() {
        return name;
    }

}
