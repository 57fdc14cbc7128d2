/*
 * Shows a recipe difficulty score as one line of text. It picks an easy, medium or hard title from
 * the score's range and inserts its lower-cased form into a label string. Every constructor
 * inflates the same inner layout and adds it as the only child, so the text view exists before
 * setDifficultyDescription is called. That method hides or shows the inner root view rather than
 * the widget itself.
 */
package com.zensavo.modrecipes.recipe.detail.block.difficulty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zensavo.modrecipes.R;

/**
 * Widget displaying the difficulty level of the recipe using a short text description.
 */

public class DifficultyWidget extends FrameLayout {

    private TextView mTvDifficulty;
    private View mRootView;

    public DifficultyWidget(Context context) {
        super(context);
        initView();
    }

    public DifficultyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DifficultyWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // This is inflated without a parent and then attached by addView, so the inner layout sits
        // inside this FrameLayout.
        mRootView = inflate(getContext(), R.layout.view_recipe_detail_difficulty, null);
        mTvDifficulty = (TextView) mRootView.findViewById(R.id.tv_recipe_detail_difficulty);
        addView(mRootView);
    }

    public void setDifficultyDescription(int difficulty) {
        if (difficulty == -1) {
            // Hide the view if we get a -1 difficulty
            mRootView.setVisibility(GONE);
        } else {
            String difficultyDescription;
            // The ranges are 1 to 25 for easy, 26 to 50 for medium, and 51 and up for hard; a
            // score of 30 gives medium. Zero, and negatives other than -1, fall to the final else
            // and hide the view.
            if (difficulty > 0 && difficulty <= 25) {
                difficultyDescription = getContext().getString(R.string.recipes_filters_difficulty_easy_title).toLowerCase();
            } else if (difficulty > 25 && difficulty <= 50) {
                difficultyDescription = getContext().getString(R.string.recipes_filters_difficulty_medium_title).toLowerCase();
            } else if (difficulty > 50) {
                difficultyDescription = getContext().getString(R.string.recipes_filters_difficulty_hard_title).toLowerCase();
            } else {
                mRootView.setVisibility(GONE);
                return;
            }

            mTvDifficulty.setText(getContext().getString(R.string.recipes_detail_difficulty_block_label, difficultyDescription));
            // This is shown again explicitly because an earlier call may have hidden the view.
            mRootView.setVisibility(VISIBLE);
        }
    }
}
