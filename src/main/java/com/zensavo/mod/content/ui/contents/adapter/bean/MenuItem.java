/*
 * Renders a flat, headerless section of menu rows for a sectioned RecyclerView adapter, one row
 * per ContentObject title. Each bind picks a themed card background from the row's place in the
 * section's own copy of the list, hides the divider under the last row, and marks the title
 * selected when its index matches the last clicked one. A click records the index and then passes
 * the index and object to the OnMenuItemClickListener.
 */
package com.zensavo.mod.content.ui.contents.adapter.bean;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zensavo.mod.content.R;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.ui.contents.adapter.OnMenuItemClickListener;
import com.zensavo.mod.content.util.CharteUtil;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Item of the menu for the list.
 */
public class MenuItem extends StatelessSection {

    private final List<ContentObject> mContentObjects;
    private OnMenuItemClickListener mListener;
    private Context mContext;
    /**
     * Index of the row last clicked, or -1 when none has been; it is read only while binding, so a
     * new selection shows on a row once that row is bound again.
     */
    private int selectedElementPosition = -1;

    public MenuItem(final Context context, final List<ContentObject> contentObjects, final OnMenuItemClickListener listener) {
        super(new SectionParameters.Builder(R.layout.content_menu_item).build());

        // Copying means later changes to the caller's list do not change the row count or titles
        // this section reports.
        this.mContentObjects = new ArrayList<>(contentObjects);
        this.mListener = listener;
        this.mContext = context;
    }

    @Override
    public int getContentItemsTotal() {
        return mContentObjects.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(final View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;

        itemHolder.tvTitle.setText(mContentObjects.get(position).getTitle());
        itemHolder.rootView.setOnClickListener(view -> {
            // The index is stored before the listener runs, so a rebind started by the listener
            // already sees the new selection.
            selectedElementPosition = position;
            mListener.onItemClicked(position, mContentObjects.get(position));
        });

        final TypedValue value = new TypedValue();
        final Resources.Theme theme = mContext.getTheme();
        // The background follows the row's place in the list: with 3 items, index 0 gets the top
        // background, 1 the unrounded one and 2 the bottom one; a single item at index 0 is both
        // first and last and takes the full card background.
        if (position == 0 && position == (mContentObjects.size() - 1)) {
            theme.resolveAttribute(R.attr.gs_card_background, value, true);
        } else if (position == 0) {
            theme.resolveAttribute(R.attr.gs_card_background_top, value, true);
        } else if (position == (mContentObjects.size() - 1)) {
            theme.resolveAttribute(R.attr.gs_card_background_bottom, value, true);
        } else {
            theme.resolveAttribute(R.attr.gs_card_background_not_round, value, true);
        }
        final Drawable drawable = ContextCompat.getDrawable(mContext, value.resourceId);
        itemHolder.rootView.setBackground(drawable);

        // Both branches set visibility because a recycled holder keeps the state of the row it
        // showed before; a holder that last showed a final row would otherwise leave its divider
        // hidden.
        if (position == (mContentObjects.size() - 1)) {
            itemHolder.divider.setVisibility(View.GONE);
        } else {
            itemHolder.divider.setVisibility(View.VISIBLE);
            final Drawable dividerDrawable = AppCompatResources.getDrawable(mContext, CharteUtil.getResourceId(mContext, R.attr.gs_list_item_divider));
            itemHolder.divider.setBackground(dividerDrawable);
        }

        itemHolder.tvTitle.setSelected(position == selectedElementPosition);
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final View divider;
        View rootView;

        ItemViewHolder(final View view) {
            super(view);
            this.rootView = view;
            this.tvTitle = (TextView) view.findViewById(R.id.tv_menu_item);
            this.divider = view.findViewById(R.id.v_divider);
        }
    }


}
