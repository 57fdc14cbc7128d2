/*
 * Gson-mapped group that pairs a list of RecipesNestedFieldFilters with a scope string.
 */
package com.zensavo.modrecipes.beans.search.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RecipesNestedFieldFiltersGroup implements Serializable {

    @SerializedName("nestedFieldFilters")
    private List<RecipesNestedFieldFilters> nestedFieldFilters;

    @SerializedName("scope")
    private String scope;

    /**
     * The accessor names differ from the field name, but Gson serializes by field, so the JSON key
     * stays "nestedFieldFilters".
     */
    public List<RecipesNestedFieldFilters> getRecipesNestedFieldFilters() {
        return nestedFieldFilters;
    }

    public void setRecipesNestedFieldFilters(
            List<RecipesNestedFieldFilters> recipesNestedFieldFilters) {
        this.nestedFieldFilters = recipesNestedFieldFilters;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
