/*
 * Gson-mapped holder for a search keyword plus facet and field filter maps, each mapping a filter
 * name to its list of values. The SerializedName annotations fix the JSON keys "keyword",
 * "facetFilters" and "fieldFilters" regardless of the Java field names.
 */
package com.zensavo.modrecipes.analytics;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class KeywordsAdvanced {
    @SerializedName("keyword")
    String query;
    @SerializedName("facetFilters")
    Map<String, List<String>> facetFilters;
    @SerializedName("fieldFilters")
    Map<String, List<String>> fieldFilters;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public Map<String, List<String>> getFacetFilters() {
        return facetFilters;
    }

    public void setFacetFilters(Map<String, List<String>> facetFilters) {
        this.facetFilters = facetFilters;
    }

    public Map<String, List<String>> getFieldFilters() {
        return fieldFilters;
    }

    public void setFieldFilters(Map<String, List<String>> fieldFilters) {
        this.fieldFilters = fieldFilters;
    }
}
