/*
 * Holds three strings, a functional id, a source system and a version, as a Realm object.
 * RecipesIngredient and RecipesOperation embed it as their fid field, and Gson maps each string
 * from the JSON key of the same name.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesFid extends RealmObject {

    public static final String FUNCTIONAL_ID = "functionalId";
    public static final String SOURCE_SYSTEM = "sourceSystem";
    public static final String VERSION = "version";

    @SerializedName(FUNCTIONAL_ID) private String functionalId;
    @SerializedName(SOURCE_SYSTEM) private String sourceSystem;
    /**
     * Like the other two fields, this stays null when its JSON key is absent.
     */
    @SerializedName(VERSION) private String version;

    /**
     * Each setter returns this, so all three fields can be set in one chain.
     */
    public RecipesFid setFunctionalId(String functionalId) {

        this.functionalId = functionalId;
        return this;
    }

    public String getFunctionalId() {

        return functionalId;
    }

    public RecipesFid setSourceSystem(String sourceSystem) {

        this.sourceSystem = sourceSystem;
        return this;
    }

    public String getSourceSystem() {

        return sourceSystem;
    }

    public RecipesFid setVersion(String version) {

        this.version = version;
        return this;
    }

    public String getVersion() {

        return version;
    }
}
