/*
 * Converts saved search history entries into LastSearchItem rows for the search home. Each entry
 * keeps its query and raw JSON. The JSON is also parsed back into a RecipesSearchBody to count
 * active filters and list ingredient names.
 */
package com.zensavo.modrecipes.search.home.mapper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.data.searchhistory.bean.SearchHistory;
import com.zensavo.modrecipes.search.home.adapter.history.LastSearchItem;

import java.util.ArrayList;
import java.util.List;

public class LastSearchItemMapper {

    /**
     * Only static methods are offered, so the class is never instantiated.
     */
    private LastSearchItemMapper() {
    }

    public static LastSearchItem from(SearchHistory searchHistory, boolean lockedIngredientsAreFilters) {
        LastSearchItem lastSearchItem = new LastSearchItem();
        lastSearchItem.setQuery(searchHistory.getQuery());
        lastSearchItem.setJsonSearch(searchHistory.getSearchBodyJson());

        // The JSON is parsed once, and both fields below come from this body; the flag is passed
        // straight through to the filter count.
        RecipesSearchBody recipesSearchBody = new Gson().fromJson(searchHistory.getSearchBodyJson(), RecipesSearchBody.class);
        lastSearchItem.setFilterCount(recipesSearchBody.getActiveFiltersCount(lockedIngredientsAreFilters));
        lastSearchItem.setIngredientNames(recipesSearchBody.getIngredientNamesFromNestedFieldFilters());
        return lastSearchItem;
    }

    @NonNull
    public static List<LastSearchItem> from(@Nullable List<SearchHistory> searchHistoryList, boolean lockedIngredientsAreFilters) {
        // A null history gives a new empty list, so callers never get null.
        if (searchHistoryList == null)
            return new ArrayList<>();

        List<LastSearchItem> lastSearchItems = new ArrayList<>();
        // The output keeps the history order, with one item per entry.
        for (SearchHistory searchHistory : searchHistoryList) {
            LastSearchItem lastSearch = LastSearchItemMapper.from(searchHistory, lockedIngredientsAreFilters);
            lastSearchItems.add(lastSearch);
        }
        return lastSearchItems;
    }
}
