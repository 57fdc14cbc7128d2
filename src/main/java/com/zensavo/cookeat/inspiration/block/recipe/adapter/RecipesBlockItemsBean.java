/*
 * Wraps one recipe as an adapter model tagged with the type "RECIPE", and implements the model
 * hooks that create, bind and release a RecipesBlockItemsViewHolder. configureViewHolder binds
 * with the listener stored in the model, which RecipesBlockItemAdapter overwrites with its own on
 * each bind. The holder passed to either hook must be a RecipesBlockItemsViewHolder or the cast
 * throws.
 */
package com.zensavo.cookeat.inspiration.block.recipe.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipes.adapter.AbsAdapterModel;
import com.zensavo.modrecipes.recipes.adapter.OnAdapterItemClick;

public class RecipesBlockItemsBean extends AbsAdapterModel {

    public static final String TYPE = "RECIPE";

    private RecipesRecipe mRecipe;

    public RecipesBlockItemsBean(int position, OnAdapterItemClick clickListener, RecipesRecipe recipe) {
        super(position, clickListener);
        // mType is inherited; every instance of this class carries the same tag.
        mType = TYPE;
        mRecipe = recipe;
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(View view) {
        return new RecipesBlockItemsViewHolder(view);
    }

    @Override
    public void configureViewHolder(RecyclerView.ViewHolder holder) {
        RecipesBlockItemsViewHolder recipesBlockItemsViewHolder = (RecipesBlockItemsViewHolder) holder;
        recipesBlockItemsViewHolder.bind(this, getClickListener());
    }

    @Override
    public void onViewHolderRecycled(RecyclerView.ViewHolder holder) {
        RecipesBlockItemsViewHolder recipesBlockItemsViewHolder = (RecipesBlockItemsViewHolder) holder;
        recipesBlockItemsViewHolder.recycle();
    }

    public RecipesRecipe getRecipe() {
        return mRecipe;
    }

}
