/*
 * Declares the View and Presenter interfaces for the weighing-ingredients screen. The presenter
 * adds ingredients and triggers weighing by id, while the view holds RecipesWeighingIngredient
 * objects and shows a warning when an ingredient is already selected.
 */
package com.zensavo.modrecipes.search.recipes.ingredients.weighing;

import com.zensavo.modrecipes.core.BaseView;

import java.util.List;

public interface RecipesWeighingIngredientsContract {

    interface View extends BaseView<Presenter> {
        void refresh();

        void setPresenter(Presenter presenter);

        List<RecipesWeighingIngredient> getWeighingIngredients();

        void addWeighingIngredient(RecipesWeighingIngredient weighingIngredient);

        void removedWeighingIngredient(RecipesWeighingIngredient weighingIngredient);

        void showIngredientAlreadySelectedWarningMessage();

        void manageLayoutDisplayState();

        void manageScaleDisplayState();
    }

    interface Presenter {
        void refresh();

        void addWeighingIngredient(String ingredientId);

        void removedWeighingIngredient(RecipesWeighingIngredient weighingIngredient);

        void onWeighingActionTriggered(String ingredientId);

        /**
         * Both listener types are nested in RecipesWeighingIngredientsPresenter, so
         * implementations of this contract depend on that class.
         */
        void setOnWeighingActionListener(RecipesWeighingIngredientsPresenter.OnWeighingActionListener onWeighingActionListener);

        void setOnWeighingIngredientsStateListener(RecipesWeighingIngredientsPresenter.OnWeighingIngredientsStateListener onWeighingIngredientsStateListener);
    }

}
