package com.zensavo.modrecipes.myfridge.recipeslist;

import com.zensavo.modrecipes.recipes.RecipesContract;

/**
 * Contract between the My Fridge recipes list view and {@link MyFridgeRecipesListPresenter}
 */
public interface MyFridgeRecipesListContract {

    /**
     * Adds nothing beyond the generic recipes view.
     */
    interface View extends RecipesContract.View<Presenter> {
    }

    /**
     * subscribe and unSubscribe bracket the period in which the presenter reacts to search body
     * changes. Each subscribe should be matched by an unSubscribe.
     */
    interface Presenter extends RecipesContract.Presenter {
        void subscribe();

        void unSubscribe();
    }

}
