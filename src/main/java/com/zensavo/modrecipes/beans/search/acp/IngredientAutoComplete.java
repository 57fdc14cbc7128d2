/*
 * Gson-mapped wrapper that places one IngredientAutoCompleteFieldFilters object under the JSON key
 * "fieldFilters".
 */
package com.zensavo.modrecipes.beans.search.acp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IngredientAutoComplete implements Serializable {

    @SerializedName("fieldFilters")
    private IngredientAutoCompleteFieldFilters fieldFilters;

    public IngredientAutoCompleteFieldFilters getFieldFilters() {
        return fieldFilters;
    }

    /**
     * Gson reads and writes the field directly by reflection, so JSON mapping never goes through
     * this setter or its name.
     */
    public void seFieldFilters(IngredientAutoCompleteFieldFilters fieldFilters) {
        this.fieldFilters = fieldFilters;
    }
}
