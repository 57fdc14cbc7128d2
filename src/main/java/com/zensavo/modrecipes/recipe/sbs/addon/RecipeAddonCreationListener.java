/*
 * Called by AddonManager after a newly created addon is added for a recipe.
 */
package com.zensavo.modrecipes.recipe.sbs.addon;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;

public interface RecipeAddonCreationListener {

    void onRecipeAddonCreated(AbsAddon addon, RecipesRecipe recipe);
}
