/*
 * Fills the food cooking block of the recipe detail screen. getView inflates a
 * FoodCookingFacetsWidget and keeps it. onRecipeLoaded either hides the widget or gathers the
 * cooking mode, the recipe tips, the freshness, cutting and cooking classification names and a
 * serves text, then hands them to the widget. ClassificationsHelper decides whether the recipe
 * qualifies and supplies the classification names. getView must run first, as the widget field is
 * only assigned there.
 */
package com.zensavo.modrecipes.recipe.detail.block.foodcooking;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.ClassificationsHelper;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipeDetailBlock;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;

/**
 * The {@link RecipeDetailBlock} containing the information of a food cooking recipe.
 * It displays its information using a {@link FoodCookingFacetsWidget}.
 */
public class FoodCookingFacetsBlock implements RecipeDetailBlock {

    private FoodCookingFacetsWidget mFoodCookingFacetsWidget;

    @NonNull
    @Override
    public TYPE getType() {
        return RecipeDetailBlock.TYPE.FOOD_COOKING_FACETS;
    }

    @Override
    @NonNull
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // The layout's root must be a FoodCookingFacetsWidget, or this cast throws a
        // ClassCastException.
        mFoodCookingFacetsWidget = (FoodCookingFacetsWidget) inflater.inflate(R.layout.view_block_food_cooking_facets, container, false);
        return mFoodCookingFacetsWidget;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRecipeLoaded(RecipesRecipe recipe) {
        // A recipe that does not qualify hides the widget; a later qualifying load shows it again
        // through configureFoodCookingFacets.
        if (ClassificationsHelper.isFoodCookingRecipe(recipe)) {
            String cookingMode = ClassificationsHelper.getFoodCookingModeClassificationName(recipe);
            // The recipe tips serve as the description text, and the widget hides that line when
            // they are null or empty.
            String cookingDescription = recipe.getTips();
            String freshness = ClassificationsHelper.getFoodFreshnessClassificationName(recipe);
            String cutting = ClassificationsHelper.getFoodCuttingClassificationName(recipe);
            // Serves is the quantity display, a space and the unit abbreviation, so "4" with "p"
            // gives "4 p"; with no yield it stays null. A non-null yield must have a unit, since
            // its abbreviation is read directly.
            String serves = recipe.getYield() == null ? null : recipe.getYield().getQuantityDisplay() + " " + recipe.getYield().getUnit().getAbbreviation();
            String cooking = ClassificationsHelper.getFoodCookingCookingClassificationName(recipe);

            configureFoodCookingFacets(cookingMode, cookingDescription, freshness, cutting, serves, cooking);
        } else {
            mFoodCookingFacetsWidget.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecipeLoadedError() {

    }

    private void configureFoodCookingFacets(String cookingMode, String cookingDescription, String freshness, String cutting, String serves, String cooking) {
        // Visibility is set before the fields, so a widget hidden by an earlier load reappears.
        mFoodCookingFacetsWidget.setVisibility(View.VISIBLE);
        mFoodCookingFacetsWidget.setCookingMode(cookingMode);
        mFoodCookingFacetsWidget.setCookingDescription(cookingDescription);
        mFoodCookingFacetsWidget.setFacets(freshness, cutting, serves, cooking);
    }

    @Override
    public void onRecipeStateChanged(boolean isMine) {

    }
}
