/*
 * Realm-stored course entry with a key and a display name, mapped from JSON by Gson under KEY and
 * NAME. Both setters return this so calls can be chained.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesCourses extends RealmObject {

    public static final String KEY = "key";
    public static final String NAME = "name";

    @SerializedName(KEY)
    private String key;

    @SerializedName(NAME)
    private String name;

    public RecipesCourses setKey(String iKey) {
        key = iKey;
        return this;
    }

    public String getKey() {
        return key;
    }

    public RecipesCourses setName(String iName) {
        name = iName;
        return this;
    }

    public String getName() {
        return name;
    }

}
