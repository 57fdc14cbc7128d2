/*
 * Wraps one recipe for a list row and hands it, with the new, locked, selectable and selected
 * flags, to ViewHolderRecipes when the adapter binds. The locked flag starts false and changes
 * only through setLocked, which the adapter's setLockingEnabled drives.
 */
package com.zensavo.modrecipes.recipes.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;

public class RecipeAdapterModel extends AbsAdapterModel {
    public static final String RECIPE = "RECIPE";
    private RecipesRecipe mRecipe;
    private boolean mIsNewRecipe;
    private boolean mIsLocked;
    private Context mContext;

    public RecipeAdapterModel(Context context, @IdRes int layoutId, OnAdapterItemClick clickListener, RecipesRecipe recipe, boolean isNewRecipe) {
        super(layoutId, clickListener);
        mContext = context;
        mType = RECIPE;
        mRecipe = recipe;
        mIsNewRecipe = isNewRecipe;
        mIsLocked = false;
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(View v) {
        return new ViewHolderRecipes(v);
    }

    @Override
    public void configureViewHolder(RecyclerView.ViewHolder holder) {
        ViewHolderRecipes viewHolderRecipes = (ViewHolderRecipes) holder;
        // With no recipe, binding is skipped and the holder keeps whatever an earlier binding put
        // in it.
        if (mRecipe != null) {
            viewHolderRecipes.hold(mContext, mRecipe, mIsNewRecipe, mIsLocked, isSelectable(), isSelected());
        }
    }

    @Override
    public void onViewHolderRecycled(RecyclerView.ViewHolder holder) {
        // The cast matches the holder made by initViewHolder for this type; the holder's own
        // recycle does the clean-up.
        ViewHolderRecipes viewHolderRecipes = (ViewHolderRecipes) holder;
        viewHolderRecipes.recycle();
    }

    public RecipesRecipe getRecipe() {
        return mRecipe;
    }

    public void setLocked(boolean isLocked) {
        mIsLocked = isLocked;
    }
}
