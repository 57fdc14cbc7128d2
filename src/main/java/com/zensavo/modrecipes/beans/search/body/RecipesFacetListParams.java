/*
 * Gson-mapped holder for a single string sent under "facetPrefix". The value can be set through
 * the constructor or the setter.
 */
package com.zensavo.modrecipes.beans.search.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecipesFacetListParams implements Serializable {

    @SerializedName("facetPrefix")
    private String facetPrefix;

    /**
     * Leaves facetPrefix null until setFacetPrefix is called.
     */
    public RecipesFacetListParams() {

    }

    public RecipesFacetListParams(String facetPrefix) {
        this.facetPrefix = facetPrefix;
    }

    public String getFacetPrefix() {
        return facetPrefix;
    }

    public void setFacetPrefix(String facetPrefix) {
        this.facetPrefix = facetPrefix;
    }
}
