/*
 * Recipe detail block that shows who created a recipe and when. getView must run first because it
 * inflates the CreatorWidget kept in mCreatorWidget. onRecipeLoaded then picks the creator kind
 * from the recipe type key and passes the name, brand image URL, publication date and, for user
 * recipes, the click listener to the widget. The listener has to be set before the recipe loads,
 * since it is read only at that moment; the resume, pause, state change and error callbacks do
 * nothing.
 */
package com.zensavo.modrecipes.recipe.detail.block.creator;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipeDetailBlock;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesRecipeType;

import java.util.Date;

public class CreatorBlock implements RecipeDetailBlock {

    /**
     * Set by getView and used by setCreatorValue; null until the view is inflated.
     */
    private CreatorWidget mCreatorWidget;

    /**
     * Passed on only for UGC recipes; brand creators get no click handling.
     */
    private OnUgcCreatorNameClickListener mOnUgcCreatorNameClickListener;

    public CreatorBlock() {
    }

    public interface OnUgcCreatorNameClickListener {
        void onUgcCreatorNameClick(String nickname);
    }

    @Override
    public @NonNull TYPE getType() {
        return TYPE.CREATOR;
    }

    @Override
    public @NonNull View getView(LayoutInflater inflater, ViewGroup parent) {
        mCreatorWidget = (CreatorWidget) inflater.inflate(R.layout.view_block_creator, parent, false);
        return mCreatorWidget;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRecipeStateChanged(boolean networkStateChanged) {
        // Nothing to do here
    }

    @Override
    public void onRecipeLoadedError() {
        // Nothing to do here
    }

    @Override
    public void onRecipeLoaded(RecipesRecipe recipe) {
        configureRecipeCreator(recipe);
    }

    public void setOnUgcCreatorNameClickListener(OnUgcCreatorNameClickListener onUgcCreatorNameClickListener) {
        mOnUgcCreatorNameClickListener = onUgcCreatorNameClickListener;
    }

    /**
     * Update UI for creator.
     */
    private void configureRecipeCreator(RecipesRecipe recipe) {
        // A null recipe leaves the widget untouched.
        if (recipe != null) {
            setCreatorValue(recipe);
        }
    }

    private void setCreatorValue(RecipesRecipe recipe) {
        RecipesRecipeType recipeType = recipe.getRecipeType();
        Date publicationDate = recipe.getPublicationDate();
        // A missing type is shown as UGC with an empty name, so the widget adds no click listener.
        // Keys are compared ignoring case, and any key other than UGC or BRAND leaves the widget
        // unchanged.
        if (recipeType == null) {
            mCreatorWidget.setCreatorDescription(CreatorWidget.CREATOR.UGC, "", null, publicationDate,
                    mOnUgcCreatorNameClickListener);
        } else if ("UGC".equalsIgnoreCase(recipeType.getKey())) {
            mCreatorWidget.setCreatorDescription(CreatorWidget.CREATOR.UGC,
                    recipe.getCreator() == null ? "" : recipe.getCreator().getNickname(), null, publicationDate,
                    mOnUgcCreatorNameClickListener);
        } else if ("BRAND".equalsIgnoreCase(recipeType.getKey())) {
            mCreatorWidget.setCreatorDescription(CreatorWidget.CREATOR.BRAND,
                    recipe.getBrand() == null ? "" : recipe.getBrand().getName(), getMediaUrl(recipe), publicationDate,
                    null);
        }
    }

    @Nullable
    private static String getMediaUrl(RecipesRecipe recipe) {
        String imgUrl = null;
        if (recipe.getBrand() == null) {
            return imgUrl;
        }

        if (recipe.getBrand().getResourceMedias() == null || recipe.getBrand().getResourceMedias().isEmpty()) {
            imgUrl = recipe.getBrand().getThumbnailUrl();
        } else {
            imgUrl = recipe.getBrand().getResourceMedias().get(0).getMedia().getOriginal();
        }
        return imgUrl;
    }
}
