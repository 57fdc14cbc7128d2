package com.zensavo.modrecipes.api;

import com.zensavo.modcore.filter.AbsGSFilter;

/**
 * Filter for querying stored {@link com.zensavo.modrecipes.beans.get.RecipesRecipe} objects.
 */
public class RecipesFilter extends AbsGSFilter<RecipesFilter> {
}
