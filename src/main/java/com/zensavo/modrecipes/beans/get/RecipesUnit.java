/*
 * Realm-persisted unit of measure with a key, full name, abbreviation and plural name, all strings
 * mapped from JSON through the constants. Setters return this for chaining.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Unlike its sibling beans it also implements Serializable; its own four fields are all Strings,
 * which are themselves serializable.
 */
public class RecipesUnit extends RealmObject implements Serializable {
    public static final String KEY = "key";

    public static final String NAME = "name";

    public static final String ABBREVIATION = "abbreviation";

    /**
     * Held apart from name so a caller picks singular or plural itself; nothing here chooses
     * between them by quantity.
     */
    public static final String PLURAL_NAME = "pluralName";

    @SerializedName(KEY)
    private String key;

    @SerializedName(NAME)
    private String name;

    @SerializedName(ABBREVIATION)
    private String abbreviation;

    @SerializedName(PLURAL_NAME)
    private String pluralName;

    public RecipesUnit setKey(String key) {
        this.key = key;
        return this;
    }

    public String getKey() {
        return this.key;
    }

    public RecipesUnit setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return this.name;
    }

    public RecipesUnit setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
        return this;
    }

    public String getAbbreviation() {
        return this.abbreviation;
    }

    public RecipesUnit setPluralName(String pluralName) {
        this.pluralName = pluralName;
        return this;
    }

    public String getPluralName() {
        return this.pluralName;
    }
}
