/*
 * Header above the recipe list that shows the recipe count, the active filter count and a sort
 * button, driven through RecipesFilterHeaderHolder. Every constructor calls initView(), so the
 * text views exist before any setter runs. Callers push counts and sort text, attach click
 * listeners, and the layout only formats and displays them.
 */
package com.zensavo.modrecipes.recipes.header;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;

public class RecipesHeaderLayout extends RelativeLayout implements RecipesFilterHeaderHolder {
    private TextView mTvSort;
    private TextView mTvFilterCount;
    private TextView mTvSeparator;
    private TextView mTvRecipeCount;

    public RecipesHeaderLayout(Context context) {
        super(context);
        initView();
    }

    public RecipesHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecipesHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RecipesHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflated without a parent and then added, so the header layout becomes a child of this
        // RelativeLayout.
        View rootView = inflate(getContext(), R.layout.header_fragment_recipes, null);
        mTvRecipeCount = (TextView) rootView.findViewById(R.id.tv_header_recipes_recipe_count);
        mTvFilterCount = (TextView) rootView.findViewById(R.id.tv_header_recipes_filter_count);
        mTvSeparator = (TextView) rootView.findViewById(R.id.tv_header_recipes_separator);
        mTvSort = (TextView) rootView.findViewById(R.id.tv_header_recipes_sort);
        // The sort icon is tinted with the main accent color and drawn to the left of the text.
        mTvSort.setCompoundDrawablesWithIntrinsicBounds(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_sort, R.attr.gs_accent_color_main), null, null, null);
        addView(rootView);
    }

    @Override
    public void setRecipeCount(int recipeCount) {
        // Counts of 0 and 1 both use the singular string, so 0 gives the x_recipe text filled with
        // 0. Counts of 2 or more use the plural string.
        if (recipeCount <= 1) {
            mTvRecipeCount.setText(getContext().getString(R.string.recipes_header_x_recipe, recipeCount));
        } else {
            mTvRecipeCount.setText(getContext().getString(R.string.recipes_header_x_recipes, recipeCount));
        }
    }

    @Override
    public void setFilterCount(int filterCount) {
        // The separator becomes visible on every call, whatever the count.
        mTvSeparator.setVisibility(VISIBLE);
        // A count of 0 shows the no-filter label, 1 shows the one-filter string, and 2 or more
        // show the x-filters string with the count. A negative count leaves the text unchanged.
        if (filterCount == 0) {
            mTvFilterCount.setText(R.string.recipes_header_no_filter);
        } else if (filterCount > 0) {
            String filtersCountLabel = getContext().getString(filterCount == 1 ? R.string.recipes_header_one_filter : R.string.recipes_header_x_filters, filterCount);
            mTvFilterCount.setText(filtersCountLabel);
        }
    }

    @Override
    public void setSortClickListener(OnClickListener listener) {
        mTvSort.setOnClickListener(listener);
    }

    @Override
    public void setFilterClickListener(OnClickListener listener) {
        mTvFilterCount.setOnClickListener(listener);
    }

    @Override
    public void setSortText(String sortText) {
        mTvSort.setText(sortText);
        // The spoken label wraps the sort text in the sort-button title string.
        mTvSort.setContentDescription(getContext().getString(R.string.recipes_sort_button_title, sortText));
    }

    @Override
    public boolean hasFilter() {
        // Always true for this layout.
        return true;
    }
}
