/*
 * Recipe detail block that creates the kitchenware view and decides whether it is shown. getView
 * must run before the recipe callbacks, since they use the view it stores. On load, food-cooking
 * recipes hide the block. Other recipes show it only when they have at least one kitchenware, and
 * KitchenwareDeclarationUtils converts those into adapter items for the view. A load error also
 * hides it.
 */
package com.zensavo.modrecipes.recipe.detail.block.kitchenware;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.ClassificationsHelper;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipeDetailBlock;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.detail.adapter.KitchenwareAdapterItem;
import com.zensavo.modrecipes.recipe.sbs.kitchenware.declaration.KitchenwareDeclarationUtils;

import java.util.List;

/**
 * Recipes detail block used to display the kitchenwares.
 */
public class KitchenwareBlock implements RecipeDetailBlock {

    private FLKitchenware mKitchenwareView;

    @NonNull
    @Override
    public TYPE getType() {
        return TYPE.KITCHENWARE;
    }

    @NonNull
    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // The layout's root must be an FLKitchenware or this cast fails. Inflating with
        // attachToRoot false leaves adding the view to parent to the caller.
        mKitchenwareView = (FLKitchenware) inflater.inflate(R.layout.view_block_kitchen_wares, parent, false);
        return mKitchenwareView;
    }

    @Override
    public void onResume() {
        // no-op
    }

    @Override
    public void onPause() {
        // no-op
    }

    @Override
    public void onRecipeLoaded(RecipesRecipe recipe) {
        if (ClassificationsHelper.isFoodCookingRecipe(recipe)) {
            mKitchenwareView.setVisibility(View.GONE);
        } else {
            configureKitchenwareViewHolder(recipe);
        }

    }

    @Override
    public void onRecipeLoadedError() {
        mKitchenwareView.setVisibility(View.GONE);
    }

    @Override
    public void onRecipeStateChanged(boolean isRecipeStarted) {
        // no-op
    }

    private void configureKitchenwareViewHolder(RecipesRecipe recipe) {
        // A null recipe, a null list and an empty list all lead to GONE, and in those cases the
        // view's list is left as it was.
        final boolean mShowKitchenware = recipe != null && recipe.getKitchenwares() != null &&
                !recipe.getKitchenwares().isEmpty();

        mKitchenwareView.setVisibility(mShowKitchenware ? View.VISIBLE : View.GONE);

        if (mShowKitchenware) {
            List<KitchenwareAdapterItem> kitchenwareList = KitchenwareDeclarationUtils.getKitchenwareList(recipe);
            mKitchenwareView.setKitchenwareList(kitchenwareList);
        }
    }
}
