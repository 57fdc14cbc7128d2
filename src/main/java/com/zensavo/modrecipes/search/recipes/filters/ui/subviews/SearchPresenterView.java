package com.zensavo.modrecipes.search.recipes.filters.ui.subviews;

import com.zensavo.modrecipes.search.recipes.filters.ui.SearchRecipesFiltersContract;

/**
 * Lets nested filter fragments reach the presenter through the fragment that hosts them.
 */
public interface SearchPresenterView {

    /**
     * Get search presenter for search recipes
     *
     * @return the presenter
     */
    SearchRecipesFiltersContract.Presenter getSearchPresenter();
}
