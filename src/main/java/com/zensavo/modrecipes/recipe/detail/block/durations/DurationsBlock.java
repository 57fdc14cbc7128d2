/*
 * Fills the durations block of the recipe detail screen. getView inflates an FLTimes widget and
 * keeps it, and onRecipeLoaded copies the recipe's total, preparation, cooking and resting minutes
 * into it. getView must come first, since the widget field is only assigned there. The whole
 * widget is hidden when the recipe or its durations object is missing, and is made visible again
 * otherwise.
 */
package com.zensavo.modrecipes.recipe.detail.block.durations;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipeDetailBlock;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;

/**
 * The {@link RecipeDetailBlock} containing the durations information of a recipe.
 * It displays its information using a {@link FLTimes}.
 */
public class DurationsBlock implements RecipeDetailBlock {

    private FLTimes mDurationsView;

    @Override
    @NonNull
    public TYPE getType() {
        return TYPE.DURATIONS;
    }

    @Override
    @NonNull
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // The layout's root must be an FLTimes, or this cast throws a ClassCastException.
        mDurationsView = (FLTimes) inflater.inflate(R.layout.view_block_durations, container, false);
        return mDurationsView;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRecipeLoaded(RecipesRecipe recipe) {
        configureViewHolderTimes(recipe);
    }

    @Override
    public void onRecipeLoadedError() {

    }

    private void configureViewHolderTimes(RecipesRecipe recipe) {
        // Both null checks guard the repeated getDurations() calls below. A later load that has
        // durations undoes an earlier GONE.
        if (recipe != null && recipe.getDurations() != null) {
            mDurationsView.setVisibility(View.VISIBLE);
            int prepTime = recipe.getDurations().getPrepTime();
            int cookingTime = recipe.getDurations().getCookingTime();
            int restingTime = recipe.getDurations().getRestingTime();
            int totalTime = recipe.getDurations().getTotalTime();

            // The values are passed as they are; FLTimes shows a dash for a preparation, cooking
            // or resting value of zero or less, but always prints the total with the minute unit,
            // even 0.
            mDurationsView.setTotalTime(totalTime);
            mDurationsView.setPreparationTime(prepTime);
            mDurationsView.setCookingTime(cookingTime);
            mDurationsView.setRestTime(restingTime);
        } else {
            mDurationsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecipeStateChanged(boolean isMine) {

    }
}
