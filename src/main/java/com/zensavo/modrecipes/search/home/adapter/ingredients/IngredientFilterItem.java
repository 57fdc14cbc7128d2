/*
 * Models one tile of the ingredient search grid: a filter type fixed at construction and a column
 * span reported to the adapter.
 */
package com.zensavo.modrecipes.search.home.adapter.ingredients;

import com.zensavo.modrecipes.search.home.adapter.SpannableItem;

/**
 * Adapter view model for ingredients and utility filters
 *
 */
public class IngredientFilterItem implements SpannableItem {

    private FILTER_TYPE mFilterType;
    /**
     * Stays 0 until setSpan is called, since int fields default to zero.
     */
    private int mSpan;


    /**
     * Possibles types of filter
     */
    public enum FILTER_TYPE {
        FOOD_COOKING,
        FRIDGE,
        SCALE_DECLARATION
    }

    public IngredientFilterItem(final FILTER_TYPE filterType) {
        mFilterType = filterType;
    }

    public FILTER_TYPE getFilterType() {
        return mFilterType;
    }

    public int getSpan() {
        return mSpan;
    }

    public void setSpan(final int span) {
        mSpan = span;
    }
}
