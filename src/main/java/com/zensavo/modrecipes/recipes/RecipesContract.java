/*
 * Defines the two sides of the recipe search screen. The presenter loads pages of recipes and
 * ingredient autocompletions and tracks sort, filters, body type and the UGC setting. The view
 * renders loading states, result pages, autocompletions, locking, the empty state and resets.
 */
package com.zensavo.modrecipes.recipes;

import android.support.annotation.Nullable;

import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;
import com.zensavo.modrecipes.loading.LoadingWidget;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;

import java.util.List;

public interface RecipesContract {

    interface View<T extends Presenter> extends BaseView<T> {

        void showLoadingRecipesState(LoadingWidget.STATE state);

        /**
         * Besides the list, the view receives the new item count, the page number and whether more
         * pages exist.
         */
        void showRecipes(List<RecipesRecipe> recipesList, int newItemCount, int page, boolean hasMore);

        void showIngredientAutoComplete(List<String> ingredientAutoCompleteList);

        void updateRecipesLocking(boolean isUgcEnabled);

        void showNoRecipes(boolean isVisible);

        void resetState();

        boolean hasContent();

    }

    interface Presenter extends BasePresenter {

        void loadRecipes(int pageNumber);

        void loadIngredientAutoComplete();

        void setSortType(RecipesSearchSortType sortType);

        void reloadRecipesLastPage();

        void saveSelectedSort();

        /**
         * Returns the sort stored by saveSelectedSort, which getActiveSort reports separately.
         */
        RecipesSearchSortType getSavedSelectedSort();

        int getActiveFiltersCount();

        RecipesSearchSortType getActiveSort();

        RecipesSearchApi.SEARCH_BODY_TYPE getSearchBodyType();

        boolean isUgcEnabled();

        /**
         * May return null.
         */
        @Nullable String getCreateRecipeUrl();
    }
}
