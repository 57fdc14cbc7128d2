/*
 * Binds one cooking preference row: the title text, an icon tinted with the item's color, and a
 * background that shows whether the item is selected. A click flips the item's selection and then
 * notifies the adapter. The adapter then rebinds the row, which calls setBackground again so the
 * card switches between its normal and selected shapes.
 */
package com.zensavo.modrecipes.recipe.sbs.cookingpreferences.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.modrecipes.R;

public class CookingPreferencesViewHolder extends RecyclerView.ViewHolder {

    private final View mMainView;
    private final TextView mTitle;
    private final ImageView mIcon;

    CookingPreferencesViewHolder(final View itemView) {
        super(itemView);
        mMainView = itemView.findViewById(R.id.cl_cooking_preferences);
        mTitle = itemView.findViewById(R.id.tv_cooking_preferences);
        mIcon = itemView.findViewById(R.id.iv_cooking_preferences);
    }

    /**
     * Each bind replaces the click listener, so a recycled row never keeps acting on the item it
     * showed before.
     */
    void bind(@NonNull final CookingPreferencesListItem item, @NonNull final CookingPreferencesListAdapter.OnItemClickListener onItemClickListener) {
        setTitle(item);
        setBackground(item);
        setIcon(item);
        setClickListener(item, onItemClickListener);
    }

    void recycle() {
    }

    private void setClickListener(@NonNull final CookingPreferencesListItem item, @NonNull final CookingPreferencesListAdapter.OnItemClickListener onItemClickListener) {
        itemView.setOnClickListener(view -> {
            // The flag must change before the callback, since the callback triggers the rebind
            // that reads it.
            item.setSelected(!item.isSelected());
            onItemClickListener.onItemClickListener(item);
        });
    }

    private void setIcon(@NonNull CookingPreferencesListItem item) {
        mIcon.setColorFilter(item.getIconColor());
    }

    private void setTitle(@NonNull CookingPreferencesListItem item) {
        mTitle.setText(item.getTitle());
    }

    private void setBackground(@NonNull final CookingPreferencesListItem item) {
        final Context context = itemView.getContext();
        final Resources.Theme theme = context.getTheme();
        final TypedArray attributes;

        if (item.isSelected()) {
            // The background drawable comes from a theme attribute, so the selected and normal
            // shapes depend on the current theme.
            attributes = theme.obtainStyledAttributes(new int[]{R.attr.gs_shape_card_item_selected});
        } else {
            attributes = theme.obtainStyledAttributes(new int[]{R.attr.gs_shape_card_item_normal});
        }

        final Drawable drawable = ContextCompat.getDrawable(context, attributes.getResourceId(0, 0));

        mMainView.setBackground(drawable);
        // A TypedArray must be recycled once read; the drawable has already been resolved from it
        // above.
        attributes.recycle();
    }
}
