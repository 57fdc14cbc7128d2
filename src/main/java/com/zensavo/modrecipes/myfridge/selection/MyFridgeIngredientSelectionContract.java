package com.zensavo.modrecipes.myfridge.selection;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;
import com.zensavo.modrecipes.myfridge.selection.adapter.MyFridgeIngredientSelectionItem;
import com.zensavo.modrecipes.myfridge.selection.object.MyFridgeIngredientSelectionItemAndHeaderPosition;

import java.util.List;
import java.util.Map;

/**
 * MyFridge Ingredient Selection Contract
 */

public interface MyFridgeIngredientSelectionContract {

    /**
     * Implemented by the fragment. The presenter calls these methods only after isActive() returns
     * true, so a view that is no longer attached receives no updates from asynchronous callbacks.
     */
    interface View extends BaseView<Presenter> {

        /**
         * Display all the ingredients
         * @param ingredientsWithHeader List of ingredients with headers
         * @param headerMap Map which will help the Recycler View to scroll to a specific header position
         */
        void displayIngredients(List<MyFridgeIngredientSelectionItem> ingredientsWithHeader,
                                Map<String, MyFridgeIngredientSelectionItemAndHeaderPosition> headerMap);

        /**
         * Display the No Result View because there is no ingredient to display
         */
        void displayNoResult();

        /**
         * Display an error when a fetch process goes KO
         */
        void displayFetchIssue();

        /**
         * Update the view of the ingredient's selection state
         * @param ingredientSelectionItem Ingredient Selection Item
         */
        void updateSelectedIngredient(MyFridgeIngredientSelectionItem ingredientSelectionItem);

        /**
         * Display the total amount of user's ingredient selected
         * @param count Count Selected Ingredients
         */
        void updateSelectedIngredientsCount(int count);

        /**
         * Enable or disable the selected ingredients count button
         * @param enabled Enable state of the button
         */
        void updateSelectedIngredientCountState(boolean enabled);

        /**
         * Display a Loading Dialog
         */
        void showLoadingDialog();

        /**
         * Hide the Loading Dialog
         */
        void dismissLoadingDialog();

        /**
         * Finish the Fragment's Activity
         */
        void finishActivity();
    }

    /**
     * start(), inherited from BasePresenter, runs on every resume and on retry. The text passed to
     * filter() is kept and reused by later loads, so a reload after resume stays filtered.
     * saveSelectedIngredientState() toggles the item itself, so callers must pass the item as it
     * is currently shown. storeSelectedIngredients() sends unselected entries as well as selected
     * ones.
     */
    interface Presenter extends BasePresenter {

        /**
         * Fetch all the ingredients which have the possibility to be selected
         */
        void loadIngredients();

        /**
         * Filter the list of ingredients thanks to a textual selection
         * @param textSearchFilter Textual Selection
         */
        void filter(String textSearchFilter);

        /**
         * Switch the state of an Ingredient when a selection is made by the user
         * Save the state of the Ingredient if a changes has been made to an Ingredients selection
         * item by the user
         * @param ingredientSelectionItem Ingredient Selection Item
         */
        void saveSelectedIngredientState(MyFridgeIngredientSelectionItem ingredientSelectionItem);

        /**
         * Store all the selected Ingredients or unselected Ingredients in the data source
         */
        void storeSelectedIngredients();
    }

}
