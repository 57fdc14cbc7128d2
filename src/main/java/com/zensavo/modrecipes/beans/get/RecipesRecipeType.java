/*
 * Holds a recipe type's key and name, read from JSON by Gson and stored in Realm as a nested
 * object of a recipe.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * DTO for Recipe type.
 */
public class RecipesRecipeType extends RealmObject {

    /**
     * Each constant spells the field of the same name below, so renaming a field means renaming
     * its constant too.
     */
    public static final String KEY = "key";
    public static final String NAME = "name";

    @SerializedName("key")
    private String key;

    @SerializedName("name")
    private String name;

    public RecipesRecipeType() { }

    // Getters / Setters

    public RecipesRecipeType setKey(final String key) {
        this.key = key;
        return this;
    }

    public String getKey() {
        return key;
    }

    public RecipesRecipeType setName(final String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }
}
