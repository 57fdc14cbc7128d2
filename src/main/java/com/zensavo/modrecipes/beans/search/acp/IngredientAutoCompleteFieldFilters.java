/*
 * Gson-mapped holder that places one IngredientAutoCompleteFieldValues object under a JSON key
 * containing a dot.
 */
package com.zensavo.modrecipes.beans.search.acp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IngredientAutoCompleteFieldFilters implements Serializable {

    /**
     * Gson treats the dotted name as one literal property "ingredient.name", not as a nested path,
     * so the JSON has a single flat key.
     */
    @SerializedName("ingredient.name")
    private IngredientAutoCompleteFieldValues ingredientFieldValues;

    public IngredientAutoCompleteFieldValues getIngredientFieldValues() {
        return ingredientFieldValues;
    }

    public void setIngredientFieldValues(IngredientAutoCompleteFieldValues ingredientFieldValues) {
        this.ingredientFieldValues = ingredientFieldValues;
    }
}
