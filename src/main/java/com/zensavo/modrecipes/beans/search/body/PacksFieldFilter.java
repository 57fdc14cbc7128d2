package com.zensavo.modrecipes.beans.search.body;

/**
 * One "fieldFilters" entry of a packs search body: the same shape as a recipes field filter.
 */
public class PacksFieldFilter extends RecipesFieldFilter {
}
