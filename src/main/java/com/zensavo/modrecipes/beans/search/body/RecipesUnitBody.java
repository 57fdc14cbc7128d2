/*
 * Wraps a list of recipe units read from or written to the JSON "objects" field.
 */
package com.zensavo.modrecipes.beans.search.body;

import com.google.gson.annotations.SerializedName;
import com.zensavo.modrecipes.beans.get.RecipesUnit;

import java.io.Serializable;
import java.util.List;

public class RecipesUnitBody implements Serializable {

    @SerializedName("objects")
    private List<RecipesUnit> recipesUnits;

    public List<RecipesUnit> getRecipesUnits() {
        return recipesUnits;
    }

    public void setRecipesUnits(List<RecipesUnit> recipesUnits) {
        this.recipesUnits = recipesUnits;
    }
}
