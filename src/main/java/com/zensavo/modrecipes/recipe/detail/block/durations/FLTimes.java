/*
 * Shows four recipe durations in minutes, each in its own text view of an inner layout that every
 * constructor inflates and adds as the only child. The three icons get fixed accessibility
 * descriptions once, at inflation, so screen readers name each kind of duration. The setters are
 * independent and can be called in any order; each writes its number, a space and the localized
 * minute unit. Preparation, cooking and resting values of zero or less show a dash and a spoken
 * no-time phrase built from the matching label, while the total is printed without that check.
 */
package com.zensavo.modrecipes.recipe.detail.block.durations;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.modrecipes.R;

/**
 * Widget showing the durations information of a recipe.
 * Its display differs when a duration is 0 or less, or greater.
 */

public class FLTimes extends FrameLayout {

    /**
     * These are assigned in initView, and every setter relies on that; each constructor calls
     * initView before returning.
     */
    private TextView mTvTotalTime;
    private TextView mTvPreparationTime;
    private TextView mTvCookingTime;
    private TextView mTvRestTime;

    private ImageView mIvPreparationTime;
    private ImageView mIvCookingTime;
    private ImageView mIvRestTime;

    public FLTimes(Context context) {
        super(context);
        initView();
    }

    public FLTimes(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FLTimes(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // This is inflated with no parent and attached by addView at the end, so the lookups below
        // search only this inner layout.
        View rootView = inflate(getContext(), R.layout.view_recipe_detail_times, null);

        mTvTotalTime = (TextView) rootView.findViewById(R.id.tv_recipe_detail_time_total);
        mTvPreparationTime = (TextView) rootView.findViewById(R.id.tv_recipe_detail_time_preparation);
        mTvCookingTime = (TextView) rootView.findViewById(R.id.tv_recipe_detail_time_cooking);
        mTvRestTime = (TextView) rootView.findViewById(R.id.tv_recipe_detail_time_rest);

        // The icons are not kept; their descriptions are set only here and are not touched by the
        // setters.
        rootView.findViewById(R.id.iv_recipe_detail_time_preparation).setContentDescription(getContext().getString(R.string.recipes_detail_times_preparation_time_accessibility));
        rootView.findViewById(R.id.iv_recipe_detail_time_cooking).setContentDescription(getContext().getString(R.string.recipes_detail_times_cooking_time_accessibility));
        rootView.findViewById(R.id.iv_recipe_detail_time_rest).setContentDescription(getContext().getString(R.string.recipes_detail_times_resting_time_accessibility));

        addView(rootView);
    }

    public void setTotalTime(int totalTime) {
        // There is no lower bound here: a total of 0 or less is printed as the number followed by
        // the unit.
        mTvTotalTime.setText(totalTime + " " + getContext().getString(R.string.recipes_detail_times_unit_minute));
    }

    public void setPreparationTime(int preparationTime) {
        // For example, 0 or -5 shows "-", and the content description passes the preparation label
        // into the no-time string as its format argument. A value of 15 shows 15, a space and the
        // unit.
        if (preparationTime <= 0) {
            mTvPreparationTime.setText("-");
            mTvPreparationTime.setContentDescription(
                    getContext().getString(
                            R.string.recipes_detail_times_no_time_accessibility,
                            getContext().getString(R.string.recipes_detail_times_preparation_time_accessibility)));
        } else {
            mTvPreparationTime.setText(preparationTime + " " + getContext().getString(R.string.recipes_detail_times_unit_minute));
            // Here the spoken text matches the shown text exactly.
            mTvPreparationTime.setContentDescription(preparationTime + " " + getContext().getString(R.string.recipes_detail_times_unit_minute));
        }
    }

    public void setCookingTime(int cookingTime) {
        // The same rule as for preparation time applies, with the cooking label placed in the
        // no-time phrase.
        if (cookingTime <= 0) {
            mTvCookingTime.setText("-");
            mTvCookingTime.setContentDescription(
                    getContext().getString(
                            R.string.recipes_detail_times_no_time_accessibility,
                            getContext().getString(R.string.recipes_detail_times_cooking_time_accessibility)));
        } else {
            mTvCookingTime.setText(cookingTime + " " + getContext().getString(R.string.recipes_detail_times_unit_minute));
            mTvCookingTime.setContentDescription(cookingTime + " " + getContext().getString(R.string.recipes_detail_times_unit_minute));
        }
    }

    public void setRestTime(int restTime) {
        // The same rule applies again, this time with the resting label in the no-time phrase.
        if (restTime <= 0) {
            mTvRestTime.setText("-");
            mTvRestTime.setContentDescription(
                    getContext().getString(
                            R.string.recipes_detail_times_no_time_accessibility,
                            getContext().getString(R.string.recipes_detail_times_resting_time_accessibility)));
        } else {
            mTvRestTime.setText(restTime + " " + getContext().getString(R.string.recipes_detail_times_unit_minute));
            mTvRestTime.setContentDescription(restTime + " " + getContext().getString(R.string.recipes_detail_times_unit_minute));
        }
    }
}
