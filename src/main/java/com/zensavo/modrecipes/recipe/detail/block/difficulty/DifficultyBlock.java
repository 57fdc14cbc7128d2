/*
 * Plugs a recipe's difficulty into the recipe detail screen as one block. getView inflates a
 * DifficultyWidget and keeps it, and onRecipeLoaded later passes the recipe's difficulty value to
 * that widget. getView must run before onRecipeLoaded, because the widget field is only assigned
 * there.
 */
package com.zensavo.modrecipes.recipe.detail.block.difficulty;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipeDetailBlock;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;

/**
 * The {@link com.zensavo.modrecipes.api.RecipeDetailBlock} containing the difficulty information of a recipe.
 * It displays its information using a {@link DifficultyWidget}.
 */
public class DifficultyBlock implements RecipeDetailBlock {

    /**
     * Null until getView runs; the same reference is reused by every later recipe load.
     */
    private DifficultyWidget mDifficultyWidget;

    @Override
    @NonNull
    public TYPE getType() {
        return TYPE.DIFFICULTY;
    }

    @Override
    @NonNull
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // The layout's root must be a DifficultyWidget, or this cast throws a ClassCastException.
        mDifficultyWidget = (DifficultyWidget) inflater.inflate(R.layout.view_block_difficulty, container, false);
        return mDifficultyWidget;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRecipeLoaded(RecipesRecipe recipe) {
        configureRecipeDifficulty(recipe);
    }

    @Override
    public void onRecipeLoadedError() {

    }

    private void configureRecipeDifficulty(@Nullable RecipesRecipe recipe) {
        // A null recipe is ignored, so the widget keeps whatever it showed before.
        if (recipe != null) {
            setDifficultyValue(recipe);
        }
    }

    private void setDifficultyValue(RecipesRecipe recipe) {
        mDifficultyWidget.setDifficultyDescription(recipe.getDifficulty());
    }

    @Override
    public void onRecipeStateChanged(boolean isMine) {

    }
}
