package com.zensavo.modrecipes.api;

/**
 * Told of each recipe detail block once the detail screen has placed it, so that the host can
 * fill it (see {@link RecipesApi#registerRecipeDetailBlockListener}).
 */
public interface RecipeDetailBlockListener {

    void onRecipeDetailBlockCreated(RecipeDetailBlock block);
}
