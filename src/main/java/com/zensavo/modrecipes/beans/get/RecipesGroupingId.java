/*
 * Identifies a grouping by a functional id and a source system, the same pair RecipesFid carries
 * minus its version. Realm stores it, and Gson fills it from the matching JSON keys.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesGroupingId extends RealmObject {

    public static final String FUNCTIONAL_ID = "functionalId";
    public static final String SOURCE_SYSTEM = "sourceSystem";

    @SerializedName(FUNCTIONAL_ID) private String functionalId;
    @SerializedName(SOURCE_SYSTEM) private String sourceSystem;

    /**
     * Returns this, so both fields can be set in one chain.
     */
    public RecipesGroupingId setFunctionalId(String functionalId) {

        this.functionalId = functionalId;
        return this;
    }

    public String getFunctionalId() {

        return functionalId;
    }

    public RecipesGroupingId setSourceSystem(String sourceSystem) {

        this.sourceSystem = sourceSystem;
        return this;
    }

    public String getSourceSystem() {

        return sourceSystem;
    }
}
