/*
 * Callback that receives the number of selected kitchenware items after each change.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui.kitchenware;

public interface OnKitchenwareSelectionChangeListener {
    void onKitchenwareSelectionChange(int selectedItemCount);
}
