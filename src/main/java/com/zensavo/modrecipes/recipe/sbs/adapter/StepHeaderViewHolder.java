/*
 * Shows the title of the step list header, switching text and icon for smart recipes.
 */
package com.zensavo.modrecipes.recipe.sbs.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.core.Utils;

public class StepHeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvTitle;

    public StepHeaderViewHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_sbs_header_title);
    }

    /**
     * The smart branch adds a top tinted icon with 4dp padding. The other branch changes only the
     * text and never clears the icon, so a reused holder keeps it.
     */
    public void bindData(boolean isSmartRecipe) {
        if (isSmartRecipe) {
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, CharteUtils.getTintedDrawable(mTvTitle.getContext(), R.drawable.ic_gourmet, R.attr.gs_content_color_light), null, null);
            mTvTitle.setCompoundDrawablePadding(Utils.dpToPx(4.0F));
            mTvTitle.setText(R.string.recipes_detail_smart_recipe_header);
        } else {
            mTvTitle.setText(R.string.recipes_detail_sbs_title);
        }
    }
}
