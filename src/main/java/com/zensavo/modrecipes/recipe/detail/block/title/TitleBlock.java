/*
 * Recipe detail block that shows the recipe title in one inflated text view. getView must run
 * before onRecipeLoaded, because it creates the text view that onRecipeLoaded fills. The error,
 * state, resume and pause callbacks do nothing.
 */
package com.zensavo.modrecipes.recipe.detail.block.title;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipeDetailBlock;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;

public class TitleBlock implements RecipeDetailBlock {

    private TextView mTvTitle;

    @Override
    @NonNull
    public TYPE getType() {
        return TYPE.TITLE;
    }

    @Override
    @NonNull
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        // The view is inflated without being attached, so the caller adds the returned view to
        // parent itself; a second call replaces the kept text view.
        mTvTitle = (TextView) inflater.inflate(R.layout.view_block_title, parent, false);
        return mTvTitle;
    }

    @Override
    public void onRecipeLoaded(RecipesRecipe recipe) {
        // Fails if getView has not yet created mTvTitle.
        mTvTitle.setText(recipe.getTitle());
    }

    @Override
    public void onRecipeLoadedError() {

    }

    @Override
    public void onRecipeStateChanged(boolean isRecipeFromNetwork) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
