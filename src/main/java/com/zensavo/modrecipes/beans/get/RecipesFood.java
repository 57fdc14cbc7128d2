/*
 * Holds a food's key and name as a Realm object, reached from RecipesIngredient through its food
 * field.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesFood extends RealmObject {

    public static final String KEY = "key";
    public static final String NAME = "name";

    @SerializedName(KEY) private String key;
    @SerializedName(NAME) private String name;

    public String getName() {

        return name;
    }

    /**
     * Unlike most setters in these beans, this one and setKey return void, so calls can't be
     * chained.
     */
    public void setName(String name) {

        this.name = name;
    }

    public String getKey() {

        return key;
    }

    public void setKey(String key) {

        this.key = key;
    }
}
