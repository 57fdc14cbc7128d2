/*
 * Holds the views of one ingredient row and refills them on each bind. It applies a background
 * taken from a theme attribute, the name and an optional separator, and shows either accent text
 * with the check icon or normal text without it, depending on selection. The adapter chooses the
 * background attribute and separator flag from the row's place in its section; the holder only
 * applies them and forwards clicks to the listener with the bound item.
 */
package com.zensavo.modrecipes.myfridge.selection.adapter.viewholders;

import android.support.annotation.AttrRes;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.myfridge.selection.adapter.MyFridgeIngredientSelectionAdapter;
import com.zensavo.modrecipes.myfridge.selection.adapter.MyFridgeIngredientSelectionItem;

/**
 * ViewHolder of the MyFridge ingredient selection item.
 */
public class MyFridgeIngredientSelectionItemViewHolder extends RecyclerView.ViewHolder {
    private TextView mTvIngredientName;
    private ConstraintLayout mClRoot;
    private View mSeparator;
    private ImageView mIvCheck;

    public MyFridgeIngredientSelectionItemViewHolder(View itemView) {
        super(itemView);

        // Get views
        mTvIngredientName = (TextView) itemView.findViewById(R.id.tv_ingredient_name);
        mClRoot = (ConstraintLayout) itemView.findViewById(R.id.cl_root);
        mSeparator = itemView.findViewById(R.id.v_separator);
        mIvCheck = (ImageView) itemView.findViewById(R.id.iv_ingredient_selected);
        // Tinted once per holder because the icon never changes; bind only toggles its visibility.
        mIvCheck.setBackground(CharteUtils.getTintedDrawable(itemView.getContext(), R.drawable.ic_check_black_36dp,
                R.attr.gs_accent_color_main));
    }

    /**
     * Show the ingredient name to the user.
     *
     * @param ingredient The ingredient
     * @param backgroundColorAttr The background color attribute
     * @param showSeparator If the separator has to be shown
     * @param onItemClickListener The listener managing clicks on items
     */
    public void bind(final MyFridgeIngredientSelectionItem ingredient, @AttrRes int backgroundColorAttr, boolean showSeparator,
                     final MyFridgeIngredientSelectionAdapter.OnItemClickListener onItemClickListener) {
        // The attribute is resolved to a drawable resource against the current theme on every
        // bind, because a recycled holder can move between top, middle, bottom and single
        // positions.
        mClRoot.setBackgroundResource(CharteUtils.getResourceId(itemView.getContext(), backgroundColorAttr));
        mTvIngredientName.setText(ingredient.getName());

        // Visibility is set in both branches so a recycled holder never keeps the previous row's
        // separator.
        if (showSeparator) {
            mSeparator.setVisibility(View.VISIBLE);
        } else {
            mSeparator.setVisibility(View.GONE);
        }

        // Check if ingredient is selected to show or hide check icon
        if (ingredient.isSelected()) {
            // Text colour and icon visibility are set together in each branch, so a recycled row
            // never mixes the selected and unselected looks.
            mTvIngredientName.setTextColor(CharteUtils.getColor(itemView.getContext(), R.attr.gs_accent_color_main));
            mIvCheck.setVisibility(View.VISIBLE);
        } else {
            mTvIngredientName.setTextColor(CharteUtils.getColor(itemView.getContext(), R.attr.gs_content_color_main));
            mIvCheck.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind and captures this ingredient, so a click reports
        // the item most recently bound; with a null listener the click does nothing.
        itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClickListener(ingredient);
            }
        });
    }
}
