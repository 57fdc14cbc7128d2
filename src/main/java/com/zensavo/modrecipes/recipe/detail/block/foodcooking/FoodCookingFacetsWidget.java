/*
 * Shows a food cooking result as three text views: the cooking mode name, an optional description
 * and a one-line summary of facets. Every constructor inflates the same inner layout and adds it
 * as the only child, so the setters work right after construction and in any order. The summary
 * text comes from FoodCookingUtils.buildSummaryString, which receives the four facet strings
 * unchanged.
 */
package com.zensavo.modrecipes.recipe.detail.block.foodcooking;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.foodcooking.detail.FoodCookingUtils;

/**
 * Widget showing the food cooking information of a recipe.
 */
public class FoodCookingFacetsWidget extends FrameLayout {
    private TextView mTvCookingName;
    private TextView mTvCookingDescription;
    private TextView mTvFacets;


    public FoodCookingFacetsWidget(Context context) {
        super(context);
        initView();
    }

    public FoodCookingFacetsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FoodCookingFacetsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // This is inflated without a parent and attached with addView, so the inner layout becomes
        // this FrameLayout's child.
        View rootView = inflate(getContext(), R.layout.view_food_cooking_facet_widget, null);

        mTvCookingName = (TextView) rootView.findViewById(R.id.tv_food_cooking_result_cooking_name);
        mTvCookingDescription = (TextView) rootView.findViewById(R.id.tv_food_cooking_result_description);
        mTvFacets = (TextView) rootView.findViewById(R.id.tv_food_cooking_result_summary);

        addView(rootView);
    }

    public void setCookingMode(String cookingMode) {
        // The text is set as given, with no empty check, so unlike the description this view is
        // never hidden.
        mTvCookingName.setText(cookingMode);
    }

    /**
     * A null or empty description hides the description view. A non-empty one sets the text
     * and shows the view.
     */
    public void setCookingDescription(String cookingDescription) {
        if (TextUtils.isEmpty(cookingDescription)) {
            mTvCookingDescription.setVisibility(GONE);
        } else {
            mTvCookingDescription.setText(cookingDescription);
            mTvCookingDescription.setVisibility(VISIBLE);
        }
    }

    public void setFacets(String freshness, String cutting, String serves, String cooking) {
        // Any of the four may be null, since the block passes a null serves for a recipe without a
        // yield; buildSummaryString decides how that shows in the summary.
        mTvFacets.setText(FoodCookingUtils.buildSummaryString(freshness, cutting, serves, cooking));
    }
}
