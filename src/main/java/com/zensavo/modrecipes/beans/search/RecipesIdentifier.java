/*
 * Holds the three string parts of a recipe's identifier in search results: functionalId,
 * sourceSystem and version. Gson maps them from JSON, and the class can be persisted as a Realm
 * object. All setters return this for chaining. No part is checked, so any of them is null when
 * the response omits it.
 */
package com.zensavo.modrecipes.beans.search;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Identifier bean corresponding to the Identifier received in response of the request for recipe
 * search
 */
public class RecipesIdentifier extends RealmObject {
    /**
     * Each constant matches both the JSON key and the name of the field it annotates.
     */
    public static final String FUNCTIONAL_ID = "functionalId";
    public static final String SOURCE_SYSTEM = "sourceSystem";
    public static final String VERSION = "version";

    @SerializedName(FUNCTIONAL_ID)
    private String functionalId;

    @SerializedName(SOURCE_SYSTEM)
    private String sourceSystem;

    @SerializedName(VERSION)
    private String version;

    public RecipesIdentifier setFunctionalId(final String functionalId) {
        this.functionalId = functionalId;
        return this;
    }

    public String getFunctionalId() {
        return functionalId;
    }

    public RecipesIdentifier setSourceSystem(final String sourceSystem) {
        this.sourceSystem = sourceSystem;
        return this;
    }

    public String getSourceSystem() {
        return sourceSystem;
    }

    public RecipesIdentifier setVersion(final String version) {
        this.version = version;
        return this;
    }

    public String getVersion() {
        return version;
    }
}
