/*
 * Declares the two sides of the search home screen's view/presenter pairing. The View shows recent
 * searches, recipe filter tiles and ingredient filter tiles, and opens the target screens. The
 * Presenter loads those lists and turns taps and search-bar focus into search setup plus a View
 * call. Each load method finishes in the matching show method on the View.
 */
package com.zensavo.modrecipes.search.home;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;
import com.zensavo.modrecipes.search.home.adapter.history.LastSearchItem;
import com.zensavo.modrecipes.search.home.adapter.ingredients.IngredientFilterItem;
import com.zensavo.modrecipes.search.home.adapter.recipes.RecipeFilterItem;

import java.util.List;

public interface SearchHomeContract {
    interface View extends BaseView<Presenter> {
        void focusSearch();

        void showSearchHistory(List<LastSearchItem> lastSearchItems);

        void showRecipesSearch();

        void showRecipesSearchWithFocus();

        void showRecipesSearchFilters();

        void showPacks(String domain);

        void showFridge();

        void showFoodCooking();

        void showScaleDeclaration();

        void showRecipesFilters(List<RecipeFilterItem> recipeFilterItems);

        void showIngredientsFilters(List<IngredientFilterItem> ingredientFilterItems);
    }

    interface Presenter extends BasePresenter {
        void loadSearchHistory();

        /**
         * itemPosition is the index of the tapped entry in the history list and is passed on for
         * click tracking.
         */
        void requestShowSearch(LastSearchItem lastSearchItem, int itemPosition);

        void loadRecipesFilters();

        void requestShowRecipeFilter(RecipeFilterItem recipeFilterItem);

        void loadIngredientsFilters();

        void requestShowIngredientFilter(IngredientFilterItem ingredientFilterItem);

        void requestShowAllRecipes();

        void requestFocusOnSearch();

        void requestShowScaleDeclaration();

        /**
         * Cancels the scale declaration prompt and rebuilds the ingredient tiles, instead of
         * navigating.
         */
        void requestDismissScaleDeclaration();
    }
}
