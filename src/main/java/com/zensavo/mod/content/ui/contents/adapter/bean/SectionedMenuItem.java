/*
 * Renders one titled section of menu rows for a sectioned RecyclerView adapter: a header row
 * showing the title, then one row per ContentObject title. Rows are styled as one grouped card.
 * Each row gets a themed background chosen by its position, every row but the last gets a divider,
 * and the last row gets a bottom margin. A click passes the row's index within the section and its
 * object to the OnMenuItemClickListener, and no selection state is kept.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavo.mod.content.R;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.ui.contents.adapter.OnMenuItemClickListener;
import com.zensavo.mod.content.util.CharteUtil;
import com.zensavo.mod.content.util.NumberUtil;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Item of the menu for the recycleView.
 */
public class SectionedMenuItem extends StatelessSection {

    private final List<ContentObject> mContentObjects;
    private final String mTitle;
    private OnMenuItemClickListener mListener;
    private Context mContext;

    public SectionedMenuItem(final Context context, final String title, final List<ContentObject> contentObjects, final OnMenuItemClickListener listener) {
        // Besides the item layout, the builder names a header layout, so the library asks this
        // section for a header holder and binds the title into it.
        super(new SectionParameters.Builder(R.layout.content_menu_item)
                .headerResourceId(R.layout.content_menu_section_item)
                .build());

        mContext = context;

        this.mTitle = title;
        // The list is copied, so later changes to the caller's list do not alter this section's
        // item count or titles.
        this.mContentObjects = new ArrayList<>(contentObjects);
        this.mListener = listener;
    }

    @Override
    public int getContentItemsTotal() {
        return mContentObjects.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(final View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(final RecyclerView.ViewHolder viewHolder) {
        final HeaderViewHolder headerHolder = (HeaderViewHolder) viewHolder;
        headerHolder.tvHeader.setText(mTitle);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(final View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;

        itemHolder.tvTitle.setText(mContentObjects.get(position).getTitle());
        // position indexes mContentObjects and is captured at bind time; each bind replaces the
        // listener, so a recycled view reports the row it now shows.
        itemHolder.rootView.setOnClickListener(view -> mListener.onItemClicked(position, mContentObjects.get(position)));

        final TypedValue value = new TypedValue();
        final Resources.Theme theme = mContext.getTheme();
        // Example with 4 items: index 0 takes the top background, 1 and 2 the unrounded one, and 3
        // the bottom one; with 1 item, index 0 is both first and last and takes the full card
        // background.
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

        if (position == (mContentObjects.size() - 1)) {
            // The cast holds only while rl_menu_item sits directly in the RecyclerView, since only
            // then are its layout params RecyclerView.LayoutParams.
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemHolder.relativeLayout.getLayoutParams();
            final int pixel = NumberUtil.convertDpToPixel(20.0F, mContext); //margin in pixels
            // Only the bottom margin is set, from NumberUtil.convertDpToPixel(20.0F), which leaves
            // space below the section's last row.
            layoutParams.setMargins(0, 0, 0, pixel);
            itemHolder.relativeLayout.setLayoutParams(layoutParams);
            itemHolder.divider.setVisibility(View.GONE);
        } else {
            itemHolder.divider.setVisibility(View.VISIBLE);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemHolder.relativeLayout.getLayoutParams();
            // Margins are reset to zero because a recycled holder that last showed a final row
            // would otherwise keep its extra bottom margin in a middle position.
            layoutParams.setMargins(0, 0, 0, 0);
            itemHolder.relativeLayout.setLayoutParams(layoutParams);
            final Drawable dividerDrawable = AppCompatResources.getDrawable(mContext, CharteUtil.getResourceId(mContext, R.attr.gs_list_item_divider));
            itemHolder.divider.setBackground(dividerDrawable);

        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView tvHeader;

        HeaderViewHolder(final View view) {
            super(view);
            tvHeader = (TextView) view.findViewById(R.id.tv_menu_header);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final View divider;
        final View rootView;
        final RelativeLayout relativeLayout;

        ItemViewHolder(final View view) {
            super(view);
            this.rootView = view;
            this.tvTitle = (TextView) view.findViewById(R.id.tv_menu_item);
            this.divider = view.findViewById(R.id.v_divider);
            this.relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_menu_item);
        }
    }


}
