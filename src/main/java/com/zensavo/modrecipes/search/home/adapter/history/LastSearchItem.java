/*
 * Holds one past search for the history list: the query text, a filter count, a JSON string and
 * ingredient names. The adapter reads the query, ingredients and filter count to build each row's
 * title and subtitle.
 */
package com.zensavo.modrecipes.search.home.adapter.history;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A model item for last search adapter list
 */
public class LastSearchItem {

    private String mQuery;
    private int mFilterCount;
    private String mJsonSearch;

    /**
     * Starts as an empty list rather than null, so callers can test isEmpty without a null check;
     * the setter stores the given list itself, not a copy.
     */
    @NonNull
    private List<String> mIngredientNames = new ArrayList<>();

    public LastSearchItem() {
    }

    public LastSearchItem(final String querySearch, final int filterCount) {
        mQuery = querySearch;
        mFilterCount = filterCount;
    }

    public String getQuery() {
        return mQuery;
    }

    public void setQuery(final String querySearch) {
        mQuery = querySearch;
    }

    public int getFilterCount() {
        return mFilterCount;
    }

    public void setFilterCount(final int filterCount) {
        mFilterCount = filterCount;
    }

    public String getJsonSearch() {
        return mJsonSearch;
    }

    public void setJsonSearch(String jsonSearch) {
        mJsonSearch = jsonSearch;
    }

    @NonNull
    public List<String> getIngredientNames() {
        return mIngredientNames;
    }

    public void setIngredientNames(@NonNull List<String> ingredientNames) {
        mIngredientNames = ingredientNames;
    }
}
