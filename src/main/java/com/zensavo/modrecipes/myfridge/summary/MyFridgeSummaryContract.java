package com.zensavo.modrecipes.myfridge.summary;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;
import com.zensavo.modrecipes.myfridge.summary.adapter.MyFridgeSummaryItem;

import java.util.List;

/**
 * Contracts of the MyFridge summary.
 */
public interface MyFridgeSummaryContract {
    /**
     * Implemented by MyFridgeSummaryFragment. The presenter drives the screen through these calls.
     */
    interface View extends BaseView<Presenter> {

        /**
         * Display ingredients when response is available.
         *
         * @param myFridgeSummaryItems The items
         */
        void displayIngredients(List<MyFridgeSummaryItem> myFridgeSummaryItems);

        /**
         * Update ingredient deleted.
         *
         * @param myFridgeSummaryItem The item to delete
         */
        void updateDeletedIngredient(MyFridgeSummaryItem myFridgeSummaryItem);

        /**
         * Display the number of recipes available (after search).
         *
         * @param recipeResultCount The number of recipes within the request result
         */
        void displayRecipeResultCount(int recipeResultCount);

        /**
         * Go to recipes list activity with query in parameters.
         *
         * @param query The query
         */
        void goToRecipesListActivity(String query);
    }

    /**
     * The fragment calls start() from every onResume, so whatever start() does repeats each time
     * the screen comes back.
     */
    interface Presenter extends BasePresenter {
        /**
         * Load user ingredients from recipes module API.
         */
        void loadIngredients();

        /**
         * Delete the ingredient passed in parameter.
         * @param ingredient The ingredient to delete
         */
        void deleteIngredient(MyFridgeSummaryItem ingredient);

        /**
         * Go to the user list of available recipes.
         */
        void goToRecipesListActivity();
    }
}
