/*
 * Brand recipe block: it searches recipes modified in the last three months with a minimum rating
 * of 3 and reports tile clicks with the BRAND action.
 */
package com.zensavo.cookeat.inspiration.block.recipe;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.inspiration.block.recipe.analytics.TileRecipeHomeButtonEvent;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;

public class RecipeBrandBlock extends AbsRecipeBlock {
    public RecipeBrandBlock(@NonNull RecipesApi recipesApi, @NonNull RecipesDataSource recipesDataSource) {
        super(recipesApi, recipesDataSource, TileRecipeHomeButtonEvent.PARAM_ACTION_VALUE.BRAND, com.zensavo.cookeat.R.string.common_inspiration_recipe_brand_title);
        // Overrides the parent's defaults right after super returns, so they are in place before
        // any load builds the search body.
        mSearchMinRatingFilter = 3;
        mSearchMaxMonthFilter = 3;
    }

    @NonNull
    @Override
    public TYPE getType() {
        return TYPE.RECIPE_BRAND;
    }

    @Override
    public void load(LoadBlockCallback callback, boolean forceRefresh) {
        // A forced refresh reports success without content and skips the search, so the block is
        // filled only by a load that is not forced.
        if (forceRefresh) {
            callback.onSuccess(false);
        } else {
            super.load(callback, false);
        }
    }
}
