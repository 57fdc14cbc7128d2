/*
 * Keeps a partner's key, name and website as a Realm-persisted object mapped from JSON. The
 * setters return this so they chain, e.g. new RecipesPartner().setKey(k).setName(n).
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesPartner extends RealmObject {

    @SerializedName(KEY)
    private String key;

    @SerializedName(NAME)
    private String name;

    @SerializedName(WEBSITE)
    private String website;

    /**
     * Each constant equals both its field name and its JSON key.
     */
    public static final String KEY = "key";
    public static final String NAME = "name";
    public static final String WEBSITE = "website";

    public RecipesPartner() {
    }

    public RecipesPartner setKey(String key) {
        this.key = key;
        return this;
    }

    public String getKey() {
        return key;
    }

    public RecipesPartner setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    /**
     * The website is kept as a plain string with no format check.
     */
    public RecipesPartner setWebsite(String website) {
        this.website = website;
        return this;
    }

    public String getWebsite() {
        return website;
    }
}
