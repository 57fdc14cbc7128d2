/*
 * Callbacks a filter fragment uses to report an added or removed filter id, or to ask to open one.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui.subviews;

import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;

public interface OnFilterChangedListener {
    void onFilterAdded(FilterType type, String id);
    void onFilterRemoved(FilterType type, String id);
    void onFilterOpeningRequested(FilterType type);
}
