/*
 * Card that shows a recipe's rating and comment count, each with a spoken description for
 * accessibility. Each constructor inflates the same content layout and keeps its two text views,
 * which setRate and setCommentsCount then fill.
 */
package com.zensavo.modrecipes.recipe.detail.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.RecipesHelper;

public class CVRateComments extends CardView {

    private TextView mTvRate;
    private TextView mTvCommentsCount;

    public CVRateComments(Context context) {
        super(context);
        initView();
    }

    public CVRateComments(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CVRateComments(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with no parent and then added as a child of the card, so the attributes on the
        // layout's root are not applied by the inflater.
        View contentView = inflate(getContext(), R.layout.content_rate_comments_button, null);
        mTvRate = (TextView) contentView.findViewById(R.id.tv_recipe_detail_rate);
        mTvCommentsCount = (TextView) contentView.findViewById(R.id.tv_recipe_detail_comments);
        addView(contentView);
    }

    public void setRate(float rate) {
        // RecipesHelper formats both the visible label and its accessibility description from the
        // same rate value.
        mTvRate.setText(RecipesHelper.getRatingLabel(getContext(), rate));
        mTvRate.setContentDescription(RecipesHelper.getRatingForAccessibility(getContext(), rate));
    }

    public void setCommentsCount(int count) {
        // Counts above 99 show a fixed over-limit string instead of the number. For example, 150
        // shows that string, 99 shows "99", and a negative count takes the numeric branch.
        if (count > 99) {
            mTvCommentsCount.setText(getContext().getString(R.string.recipes_detail_comments_count_over_limit));
            mTvCommentsCount.setContentDescription(getContext().getString(R.string.recipes_detail_comments_count_over_limit_accessibility));
        } else {
            mTvCommentsCount.setText(String.valueOf(count));
            mTvCommentsCount.setContentDescription(getContext().getString(R.string.recipes_detail_comments_count_accessibility, count));
        }
    }
}
