/*
 * Model for a list row with a fixed layout and no per-item data: it creates a
 * ViewHolderCreateRecipe and does nothing on binding or recycling.
 */
package com.zensavo.modrecipes.recipes.adapter;

import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CreateRecipeAdapterModel extends AbsAdapterModel {
    /**
     * Its hash code, made non-negative, becomes the adapter's view type for these rows.
     */
    public static final String TYPE = "CREATE_RECIPE";

    public CreateRecipeAdapterModel(@IdRes int layoutId, @Nullable OnAdapterItemClick clickListener) {
        super(layoutId, clickListener);
        mType = TYPE;
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(View v) {
        return new ViewHolderCreateRecipe(v);
    }

    @Override
    public void configureViewHolder(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onViewHolderRecycled(RecyclerView.ViewHolder holder) {

    }
}
