/*
 * Declares the two halves of the recipe detail screen's MVP pairing. The View is driven by the
 * presenter to show loading, the variant, its steps, start and finish, bookmark state, errors and
 * dialogs. The Presenter is called by the view and the hosting activity to load a variant, move
 * through steps, run timers and alarms, and report the recipe's state.
 */
package com.zensavo.modrecipes.recipe.detail;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;
import com.zensavo.modrecipes.recipe.sbs.RecipeStateCallback;
import com.zensavo.modrecipes.recipe.sbs.adapter.StatefulStep;

import java.util.List;

/**
 * Define the contracts between the Presenter and View to show a recipe variant and follow it
 * step by step.
 */
public interface RecipeDetailContract {

    /**
     * Typed on this contract's Presenter, so a view implementation is bound to the matching
     * presenter.
     */
    interface View extends BaseView<Presenter> {

        void showLoadingDialog();

        void dismissLoadingDialog();

        void showRecipeVariant(RecipesRecipe recipe, boolean isOfflineMode);

        /**
         * Steps arrive wrapped as StatefulStep, together with flags for a user-generated recipe,
         * free-style mode and whether the footer is shown.
         */
        void showRecipeSteps(List<StatefulStep> steps, boolean isUGCRecipe, boolean freeStyle, boolean showFooter);

        void showLoadingRecipeVariantError();

        void showRecipeStarted();

        void showRecipeFinished();

        void showStepChanged(int stepIndex);

        void showAnotherRecipeStarted(String variantId, String recipeName, String domain);

        void showBookmarkState(boolean isBookmarked);

        void showMustBeAuthenticatedDialog();

        void showRecipeState(boolean isRecipeStarted);

        void showRecipeLocked();

        /**
         * Receives what the weighing screen needs: the variant id, the step's guid and the ids of
         * that step's recipe contents.
         */
        void showWeighIngredientsDialog(String recipeVariantId, String stepGuid, List<String> stepRecipeContentIds);

        void showBottomSheet();

        void exitRecipe();

        /**
         * Both arguments are declared non-null: the preference ids to offer and the id of the step
         * they belong to.
         */
        void showCookingPreferences(@NonNull List<String> cookingPreferenceIds, @NonNull String stepId);
    }

    interface Presenter extends BasePresenter {

        void loadRecipeVariant(String variantId);

        void saveFilterYield(float yield);

        /**
         * RecipeDetailActivity reads a null result as "no variant loaded yet".
         */
        RecipesRecipe getRecipeVariant();

        /**
         * RecipeDetailActivity scrolls the fragment to this index.
         */
        int getStepIndex();

        void registerRecipeStateCallback(RecipeStateCallback recipeStateCallback);

        String getReportRecipeMail();

        void getRecipeInNotebookState(String title);

        void showBottomSheet();

        void cookingPreferencesClicked();

        boolean isRecipeStarted();

        boolean isReadyForInteraction();

        void startRecipe();

        void finishRecipe();

        void nextStep();

        void previousStep();

        /**
         * The name is declared as "gotToStep", and implementations override exactly this name.
         */
        void gotToStep(int stepIndex);

        void redoStep(int stepIndex);

        void startStepTimer();

        void stopStepTimer();

        void startStepAlarms();

        void stopStepAlarms();

        void weighIngredients(int stepIndex);

        /**
         * Sits alongside finishRecipe and exitRecipe; the contract alone does not order these
         * calls.
         */
        void destroyRecipe();
    }
}
