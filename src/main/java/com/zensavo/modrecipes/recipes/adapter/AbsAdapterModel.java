/*
 * Base for each list row model: a subclass supplies the layout resource to inflate, a type string,
 * and hooks to create, fill and release its view holder. The adapter turns the type string into
 * the view type, so a subclass must set mType in its constructor. Selection flags live on the
 * model, so they persist when holders are recycled.
 */
package com.zensavo.modrecipes.recipes.adapter;

import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AbsAdapterModel {
    @IdRes
    private int mLayoutId;
    /**
     * Null until a subclass constructor sets it, and the adapter calls hashCode on it.
     */
    protected String mType;
    private OnAdapterItemClick mClickListener;
    private boolean mIsSelectable;
    private boolean mIsSelected;

    public AbsAdapterModel(@IdRes int layoutId, @Nullable OnAdapterItemClick clickListener) {
        mLayoutId = layoutId;
        mClickListener = clickListener;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    public String getType() {
        return mType;
    }

    public OnAdapterItemClick getClickListener() {
        return mClickListener;
    }

    public void setClickListener(OnAdapterItemClick clickListener) {
        mClickListener = clickListener;
    }

    public boolean isSelectable() {
        return mIsSelectable;
    }

    public void setSelectable(boolean selectable) {
        mIsSelectable = selectable;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    public abstract RecyclerView.ViewHolder initViewHolder(View v);

    public abstract void configureViewHolder(RecyclerView.ViewHolder holder);

    public abstract void onViewHolderRecycled(RecyclerView.ViewHolder holder);
}
