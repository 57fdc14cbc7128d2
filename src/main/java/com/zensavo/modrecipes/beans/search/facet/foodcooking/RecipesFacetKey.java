/*
 * Wraps one facetKey string that Gson reads from JSON, and implements Serializable so it can pass
 * through Java serialization.
 */
package com.zensavo.modrecipes.beans.search.facet.foodcooking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecipesFacetKey implements Serializable {

    @SerializedName("facetKey")
    private String facetKey;

    public void setFacetKey(String facetKey) {
        this.facetKey = facetKey;
    }

    public String getFacetKey() {
        return facetKey;
    }
}
