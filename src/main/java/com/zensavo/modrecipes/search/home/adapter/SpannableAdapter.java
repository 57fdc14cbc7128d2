package com.zensavo.modrecipes.search.home.adapter;

/**
 * An adapter whose items may span several columns of a grid
 */
public interface SpannableAdapter {
    /**
     * Returns how many grid columns the item at this position occupies.
     */
    int getItemSpan(int position);
}
