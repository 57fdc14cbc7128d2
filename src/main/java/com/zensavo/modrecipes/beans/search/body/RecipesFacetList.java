package com.zensavo.modrecipes.beans.search.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One "facetList" entry of a search body: the facet asked for, with optional params.
 */
public class RecipesFacetList implements Serializable {

    @SerializedName("facet")
    private String facet;

    @SerializedName("params")
    private RecipesFacetListParams params;

    public RecipesFacetList(String facet) {
        this.facet = facet;
    }

    public String getFacet() {
        return facet;
    }

    public RecipesFacetListParams getParams() {
        return params;
    }

    public void setParams(RecipesFacetListParams params) {
        this.params = params;
    }
}
