package com.zensavo.modrecipes.api;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;

/**
 * Recipe detail block interface. Defines a block which can displaying a specific recipe's data
 *
 */
@SuppressWarnings("UnusedParameters")
public interface RecipeDetailBlock {

    /**
     * Enumeration of existing blocks. These blocks map to blocks' classes inside
     * {@link com.zensavo.modrecipes.api.RecipesApi}
     */
    enum TYPE {
        /**
         * RecipesApi keys its registered block classes by the ordinal of these constants, so each
         * TYPE maps to at most one class at a time. Registering a second class whose getType()
         * returns an already used TYPE replaces the first. A TYPE with no registered class makes
         * getRecipeDetailBlock() return null.
         */
        TITLE,
        PACK_YIELD,
        DURATIONS,
        FOOD_COOKING_FACETS,
        INGREDIENTS,
        KITCHENWARE,
        CUSTOM,
        CREATOR,
        DIFFICULTY
    }

    /**
     * Get the block type.
     *
     * @return a {@link com.zensavo.modrecipes.api.RecipeDetailBlock.TYPE}
     */
    @NonNull
    TYPE getType();

    /**
     * Get a view to be displayed as the block's content. A block is completely free of what it
     * inflates as a view. However, it is recommended that block should be self-encapsulated in order
     * to keep clean of the screen. Also, block is free of what it really is; basically, a block is
     * like a fragment, without lifecycle methods like {@link android.app.Fragment#onActivityCreated}
     * or {@link android.app.Fragment#onStart()};
     *
     * @param inflater a {@link LayoutInflater} instance, used to instantiate related layout
     * @param parent   parent layout, in order to get the root view with its parent to be displayed
     * @return a valid/non-null view
     */
    @SuppressWarnings({"NullableProblems", "ConstantConditions"})
    @NonNull
    View getView(LayoutInflater inflater, ViewGroup parent);

    /**
     * Callback when a recipe has been loaded, and the instance of it has been passed.
     *
     * @param recipe a recipe to be displayed
     */
    void onRecipeLoaded(RecipesRecipe recipe);

    /**
     * Callback when a recipe loading has had any error
     */
    void onRecipeLoadedError();

    /**
     * The parent Activity/Fragment will notify that recipe's favorite state has changed. Allows the
     * block to manage its particular logic on sight of the recipe's favorite state
     *
     * @param isFavorite a boolean representing the actual status of the recipe
     */
    void onRecipeStateChanged(boolean isFavorite);

    /**
     * The parent activity has been resumed
     */
    void onResume();

    /**
     * The parent activity has been paused
     */
    void onPause();
}
