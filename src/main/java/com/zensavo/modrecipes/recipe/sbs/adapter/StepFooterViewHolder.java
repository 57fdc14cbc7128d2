/*
 * Builds the footer row of the step list: three share buttons plus report and share containers.
 * The constructor finds the views, then `initViews` sets their accessibility texts, click handlers
 * and one shared tint. Each click forwards to the listener stored by `bindData`, passing the share
 * type or calling the report callback. The listener is read only at click time, so `bindData` must
 * run before the user can tap.
 */
package com.zensavo.modrecipes.recipe.sbs.adapter;

import android.content.res.ColorStateList;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;

public class StepFooterViewHolder extends RecyclerView.ViewHolder {

    private ImageView mBtShareRecipeFacebook;
    private ImageView mBtShareRecipeMail;
    private ImageView mBtShareRecipeOthers;
    private LinearLayout mLlReportRecipe;
    private LinearLayout mLlShareRecipe;

    private StepsAdapter.StepsFooterOnClickListener mStepsFooterOnClickListener;

    public StepFooterViewHolder(View itemView) {
        super(itemView);

        mBtShareRecipeFacebook = (ImageView) itemView.findViewById(R.id.bt_sbs_footer_share_facebook);
        mBtShareRecipeMail = (ImageView) itemView.findViewById(R.id.bt_sbs_footer_share_mail);
        mBtShareRecipeOthers = (ImageView) itemView.findViewById(R.id.bt_sbs_footer_share_others);
        mLlReportRecipe = (LinearLayout) itemView.findViewById(R.id.ll_sbs_footer_report);
        mLlShareRecipe = (LinearLayout) itemView.findViewById(R.id.ll_sbs_footer_share);

        initViews(itemView);
    }

    private void initViews(View itemView) {
        mBtShareRecipeFacebook.setContentDescription(itemView.getContext().getString(R.string.recipes_detail_sbs_footer_share_facebook_accessibility));
        // The lambda reads the field when clicked, not when created, so a later `bindData` with a
        // new listener takes effect without re-registering handlers.
        mBtShareRecipeFacebook.setOnClickListener(view -> mStepsFooterOnClickListener.onShareRecipeClicked(StepsAdapter.StepsFooterOnClickListener.ShareRecipeTypes.FACEBOOK));

        mBtShareRecipeMail.setContentDescription(itemView.getContext().getString(R.string.recipes_detail_sbs_footer_share_email_accessibility));
        mBtShareRecipeMail.setOnClickListener(view -> mStepsFooterOnClickListener.onShareRecipeClicked(StepsAdapter.StepsFooterOnClickListener.ShareRecipeTypes.MAIL));

        mBtShareRecipeOthers.setContentDescription(itemView.getContext().getString(R.string.recipes_detail_sbs_footer_share_other_accessibility));
        mBtShareRecipeOthers.setOnClickListener(view -> mStepsFooterOnClickListener.onShareRecipeClicked(StepsAdapter.StepsFooterOnClickListener.ShareRecipeTypes.OTHERS));

        mLlReportRecipe.setOnClickListener(view -> mStepsFooterOnClickListener.onReportRecipeClicked());

        // State sets are matched in order and the first match wins. Pressed gives medium, disabled
        // gives light, and the empty set is the default that gives main. A pressed button
        // therefore shows medium even if it is also disabled.
        final ColorStateList colorList  = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{}
                },
                new int[]{
                        CharteUtils.getColor(mBtShareRecipeFacebook.getContext(), R.attr.gs_accent_color_medium),
                        CharteUtils.getColor(mBtShareRecipeFacebook.getContext(), R.attr.gs_accent_color_light),
                        CharteUtils.getColor(mBtShareRecipeFacebook.getContext(), R.attr.gs_accent_color_main)
                }
        );

        // One tint list instance is shared by all three share buttons, so they always change
        // colour the same way.
        ImageViewCompat.setImageTintList(mBtShareRecipeFacebook, colorList);
        ImageViewCompat.setImageTintList(mBtShareRecipeMail, colorList);
        ImageViewCompat.setImageTintList(mBtShareRecipeOthers, colorList);

    }

    /**
     * Visibility changes only one way: report is made visible when enabled, and share is hidden
     * when disabled. There is no else branch, so a recycled holder keeps whatever an earlier bind
     * set.
     */
    void bindData(StepsAdapter.StepsFooterOnClickListener stepsFooterOnClickListener, boolean isReportRecipeEnabled, boolean isShareRecipeEnabled) {
        mStepsFooterOnClickListener = stepsFooterOnClickListener;

        if (isReportRecipeEnabled) {
            mLlReportRecipe.setVisibility(View.VISIBLE);
        }

        if (!isShareRecipeEnabled) {
            mLlShareRecipe.setVisibility(View.GONE);
        }
    }
}
