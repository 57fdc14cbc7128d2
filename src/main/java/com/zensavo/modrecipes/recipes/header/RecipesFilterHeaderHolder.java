/*
 * Contract for a recipe list header: callers set counts and sort text, attach click handlers, and
 * ask whether filtering is offered.
 */
package com.zensavo.modrecipes.recipes.header;

import android.view.View;

public interface RecipesFilterHeaderHolder {
    void setRecipeCount(int recipeCount);
    void setFilterCount(int filterCount);
    void setSortText(String sortText);
    void setSortClickListener(View.OnClickListener listener);
    void setFilterClickListener(View.OnClickListener listener);
    boolean hasFilter();
}
