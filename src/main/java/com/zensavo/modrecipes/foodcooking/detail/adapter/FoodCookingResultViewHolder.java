/*
 * Binds one FoodCookingResult to a row: title, optional cooking time, facet summary, icon,
 * optional description and a click handler. RecyclerView reuses holders, so bind sets each view on
 * every call. Both visibility branches are written so a row never keeps a label shown for a
 * previous item.
 */
package com.zensavo.modrecipes.foodcooking.detail.adapter;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.foodcooking.detail.FoodCookingUtils;

import java.util.Locale;

public class FoodCookingResultViewHolder extends RecyclerView.ViewHolder {

    private ImageView mIvPicto;
    private TextView mTvTime;
    private TextView mTvSummary;
    private TextView mTvDescription;
    private TextView mTvTitle;

    /**
     * Looks the row's views up once so bind can reuse them for each item.
     */
    FoodCookingResultViewHolder(View itemView) {
        super(itemView);
        mIvPicto = itemView.findViewById(R.id.iv_food_cooking_result_picto);
        mTvTime = itemView.findViewById(R.id.tv_food_cooking_result_cooking_time);
        mTvTitle = itemView.findViewById(R.id.tv_food_cooking_result_cooking_name);
        mTvSummary = itemView.findViewById(R.id.tv_food_cooking_result_summary);
        mTvDescription = itemView.findViewById(R.id.tv_food_cooking_result_description);
    }

    public void bind(FoodCookingResult item,
                     FoodCookingResultAdapter.OnCookingModeClickListener listener) {
        mTvTitle.setText(getTitle(item));

        // Set the time display
        if (item.getCookingTime() > 0) {
            mTvTime.setVisibility(View.VISIBLE);
            // With cookingTime 12 the label reads the number 12, a space, then the minute unit
            // string; digits follow the device's default locale.
            mTvTime.setText(String.format(Locale.getDefault(), "%d %s",
                    item.getCookingTime(),
                    mTvTime.getContext().getString(R.string.recipes_detail_times_unit_minute)));
        } else {
            mTvTime.setVisibility(View.GONE);
        }

        // Set the properties String
        mTvSummary.setText(FoodCookingUtils.buildSummaryString(item.getFacetFreshness(),
                item.getFacetCutting(),
                item.getFacetYield(),
                item.getFacetCooking()));

        // Set the picto
        mIvPicto.setImageResource(getDrawableRes(item.getCookingModeFacetPicto()));

        // Set the description
        if (!TextUtils.isEmpty(item.getCookingModeDescription())) {
            mTvDescription.setVisibility(View.VISIBLE);
            mTvDescription.setText(item.getCookingModeDescription());
        } else {
            mTvDescription.setVisibility(View.GONE);
        }

        // Set click listener for items
        if (listener != null) {
            // The lambda captures this item, so a tap reports the recipe id of the item last bound
            // to the row.
            itemView.setOnClickListener(v -> listener.onCookingModeItemClick(item.getRecipeId()));
        }
    }

    private static String getTitle(FoodCookingResult item) {
        String cookingMode = item.getCookingModeName();
        // TextUtils.isEmpty treats null and empty alike, so a mode name of null or "" yields the
        // ingredient name, which may itself be null.
        return TextUtils.isEmpty(cookingMode) ? item.getIngredientName() : cookingMode;
    }

    // Maps a cooking mode picto key to its drawable
    @DrawableRes
    private static int getDrawableRes(@Nullable String cookingPicto) {
        // A null key gets the default icon before the switch, because switching on a null string
        // would throw.
        if (cookingPicto == null) {
            return R.drawable.ic_default_program;
        }
        switch (cookingPicto) {
            case "RC_COOKING_MODE_00001":
                return R.drawable.ic_fried;
            case "RC_COOKING_MODE_00002":
                return R.drawable.ic_inthewater;
            case "RC_COOKING_MODE_00003":
                return R.drawable.ic_steam;
            case "RC_COOKING_MODE_00004":
            // Keys 00004 and 00005 share one icon, and any key not listed falls to the default
            // icon.
            case "RC_COOKING_MODE_00005":
                return R.drawable.ic_pressure;
            case "RC_COOKING_MODE_00006":
                return R.drawable.ic_actifry;
            case "RC_COOKING_MODE_00007":
                return R.drawable.ic_grill;
            default:
                return R.drawable.ic_default_program;
        }
    }
}
