package com.zensavo.modrecipes.recipe.sbs;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;

/**
 * Recipe state callback, to listen to the recipe progress
 */
public interface RecipeStateCallback {
    /**
     * Callback received when the recipe is started
     *
     * @param recipe the recipe
     */
    void onRecipeStarted(RecipesRecipe recipe);

    /**
     * Callback received each time the step changes
     *
     * @param recipe    the recipe
     * @param stepIndex the new step index
     */
    void onStepChanged(RecipesRecipe recipe, int stepIndex);

    /**
     * Callback received when the recipe is finished
     *
     * @param recipe the recipe
     */
    void onRecipeFinished(RecipesRecipe recipe);
}
