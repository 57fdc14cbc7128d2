/*
 * Defines the recipe search screen contract: a view that can focus its search field and a
 * presenter that holds the query, the subscription and the search history.
 */
package com.zensavo.modrecipes.search.recipes;

import com.zensavo.modrecipes.recipes.RecipesContract;

public interface SearchRecipesContract {

    interface View extends RecipesContract.View<Presenter> {
        void focusSearch();
    }

    interface Presenter extends RecipesContract.Presenter {

        void setQuery(String query);

        String getQuery();

        boolean hasActiveQuery();

        void subscribe();

        void unSubscribe();

        void addSearchHistory(String query);
    }
}
