/*
 * Gson-mapped filter holding a list of values, a list of fields and a match string. The with*
 * methods fill these fields and return this so calls chain.
 */
package com.zensavo.modrecipes.beans.search.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecipesNestedFieldFilters implements Serializable {

    @SerializedName("values")
    private List<String> values;

    @SerializedName("match")
    private String match;

    @SerializedName("fields")
    private List<String> fields;

    public List<String> getValues() {
        return values;
    }

    public String getMatch() {
        return match;
    }

    public List<String> getFields() {
        return fields;
    }

    /**
     * Replaces any earlier values with a new one-element list instead of appending to it.
     */
    public RecipesNestedFieldFilters withValue(String singleValue) {
        values = new ArrayList<>();
        values.add(singleValue);

        return this;
    }

    /**
     * Copies the given list into a fresh ArrayList, so later changes to the caller's list do not
     * reach this filter. A null argument makes addAll throw NullPointerException.
     */
    public RecipesNestedFieldFilters withValues(List<String> values) {
        this.values = new ArrayList<>();
        this.values.addAll(values);

        return this;
    }

    /**
     * Like withValue, this discards any previous fields and keeps only singleField.
     */
    public RecipesNestedFieldFilters withField(String singleField) {
        fields = new ArrayList<>();
        fields.add(singleField);

        return this;
    }

    /**
     * Copies the caller's list in the same way as withValues.
     */
    public RecipesNestedFieldFilters withFields(List<String> fields) {
        this.fields = new ArrayList<>();
        this.fields.addAll(fields);

        return this;
    }

    public RecipesNestedFieldFilters withMatch(String match) {
        this.match = match;

        return this;
    }
}
