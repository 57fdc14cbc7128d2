/*
 * Request body with three parts, each under its own JSON key: a sort object, a set of field names
 * and an ordered list of PacksFieldFilter entries.
 */
package com.zensavo.modrecipes.beans.search.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class PacksSearchBody implements Serializable {

    @SerializedName("sort")
    private RecipesSort sort;

    /**
     * Because this is a Set, duplicate field names collapse to one entry before Gson writes the
     * collection as a JSON array.
     */
    @SerializedName("fieldList")
    private Set<String> fieldList;

    /**
     * A List, unlike fieldList, keeps insertion order and allows the same filter more than once.
     */
    @SerializedName("fieldFilters")
    private List<PacksFieldFilter> fieldFilters;

    public RecipesSort getSort() {
        return sort;
    }

    public void setSort(RecipesSort sort) {
        this.sort = sort;
    }

    public Set<String> getFieldList() {
        return fieldList;
    }

    public void setFieldList(Set<String> fieldList) {
        this.fieldList = fieldList;
    }

    public List<PacksFieldFilter> getFieldFilters() {
        return fieldFilters;
    }

    public void setFieldFilters(List<PacksFieldFilter> fieldFilters) {
        this.fieldFilters = fieldFilters;
    }
}
