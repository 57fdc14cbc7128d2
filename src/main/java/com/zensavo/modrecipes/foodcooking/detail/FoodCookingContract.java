/*
 * Defines the food-cooking View and Presenter pair. The presenter loads facets, takes or drops a
 * selected key per FoodCookingFacetType, and exposes the values for each type. The view renders a
 * chosen facet with its label, the four facet value lists, the cooking-mode results or an error.
 */
package com.zensavo.modrecipes.foodcooking.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.beans.search.facet.RecipesEntry;
import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;
import com.zensavo.modrecipes.foodcooking.detail.adapter.FoodCookingResult;

import java.util.List;

public interface FoodCookingContract {
    interface View extends BaseView<Presenter> {
        void showSelectedFacet(@NonNull FoodCookingFacetType facetType, @NonNull String facetKey, @NonNull String label);
        /**
         * Each list may be null; there is one list for each facet type except COOKING_MODE, whose
         * results arrive through showCookingModeResults instead.
         */
        void showFacetsResults(boolean isNewSearch, @Nullable List<RecipesEntry> freshnessResult, @Nullable List<RecipesEntry> cuttingResult, @Nullable List<RecipesEntry> yieldResult, @Nullable List<RecipesEntry> cookingResult);
        void showCookingModeResults(boolean isNewSearch, @Nullable List<FoodCookingResult> results);
        void showError();
    }

    interface Presenter extends BasePresenter {
        void loadFacets(boolean isNewSearch, boolean dropFacets);
        void addFacetValue(@NonNull FoodCookingFacetType type, @NonNull String key);
        void removeFacet(@NonNull FoodCookingFacetType type);
        /**
         * Annotated nullable, so callers must handle a type that has no selected key.
         */
        @Nullable String getSelectedFacetKey(@NonNull FoodCookingFacetType type);
        @Nullable List<RecipesEntry> getValuesForFacet(@NonNull FoodCookingFacetType type);
        String getFoodCookingDomain();
    }
}
