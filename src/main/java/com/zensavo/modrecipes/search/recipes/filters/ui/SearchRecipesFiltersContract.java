/*
 * Declares the contract between the recipe filter screen's presenter and its view. The presenter
 * handles filter values, the query, result counts and subscription, and the view shows the result
 * count and the filter list.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui;

import android.content.Context;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;

import java.util.LinkedHashMap;

public interface SearchRecipesFiltersContract {

    interface Presenter extends BasePresenter {

        void getRecipeResultCount();

        /**
         * Returns a LinkedHashMap, so entries keep their insertion order.
         */
        LinkedHashMap<String, String> getFilterItems(FilterType filterType, Context context);

        void addFilterField(FilterType filterType, String value);

        boolean isUgcEnabled();

        void setQuery(String query);

        String getQuery();

        void onResume();

        void removeFilterField(FilterType filterIdentifier, String value);

        boolean areFacetsLoaded();

        boolean hasActiveFilters();

        void resetAllFilters();

        void resetAllFiltersAndQuery();

        void subscribe();

        void unSubscribe();
    }

    interface View extends BaseView<Presenter> {
        void showRecipesSearchResult(int resultNumber);

        void showFilters();

        void onResume();
    }

}
