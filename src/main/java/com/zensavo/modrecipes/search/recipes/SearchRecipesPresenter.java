/*
 * Runs recipe search for the RECIPES search body. It inherits recipe loading from
 * RecipesPresenter, supplies the stored query as the search text, and reloads from index 0
 * whenever the shared search API reports a change to that body. Change callbacks arrive only
 * between subscribe and unSubscribe. The query lives only in this presenter and starts empty, and
 * search history is written only when a query or some filter is active.
 */
package com.zensavo.modrecipes.search.recipes;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.data.searchhistory.api.SearchHistoryApi;
import com.zensavo.modrecipes.recipes.RecipesContract;
import com.zensavo.modrecipes.recipes.RecipesPresenter;

public class SearchRecipesPresenter extends RecipesPresenter implements SearchRecipesContract.Presenter, RecipesSearchApi.OnSearchBodyChangeListener {

    /**
     * Starts empty rather than null, so hasActiveQuery and the search text never see null;
     * setQuery takes only non-null values, which keeps that true.
     */
    private String mQuery = "";

    public SearchRecipesPresenter(@NonNull RecipesContract.View view,
                                  @NonNull RecipesApi recipesApi,
                                  @NonNull RecipesDataSource recipesDataSource,
                                  @NonNull RecipesSearchApi recipesSearchApi,
                                  @NonNull RecipesApi.OnUserInformationListener userInformationListener) {
        super(view, recipesApi, recipesDataSource, recipesSearchApi, userInformationListener);
    }

    @Override
    public void subscribe() {
        mRecipesSearchApi.register(this);
    }

    @Override
    public void unSubscribe() {
        mRecipesSearchApi.unregister(this);
    }

    @Override
    public boolean hasActiveQuery() {
        return !TextUtils.isEmpty(mQuery);
    }

    @Override
    public void setQuery(@NonNull String query) {
        mQuery = query;
    }

    @Override
    public String getQuery() {
        return mQuery;
    }

    @Override
    protected String getSearchTextForRecipeLoading() {
        return mQuery;
    }

    @Override
    public void onSearchBodyChanged(RecipesSearchApi.SEARCH_BODY_TYPE search_body_type, RecipesSearchBody recipesSearchBody) {
        if (search_body_type == getSearchBodyType()) {
            loadRecipes(0);
        }
    }

    @Override
    public RecipesSearchApi.SEARCH_BODY_TYPE getSearchBodyType() {
        return RecipesSearchApi.SEARCH_BODY_TYPE.RECIPES;
    }

    @Override
    public void addSearchHistory(String query) {
        if (getActiveFiltersCount() > 0 || hasActiveQuery() || hasNestedFieldFilters()) {
            SearchHistoryApi.getInstance().getSearchHistoryDataSource().addSearchHistoryEntry(query, getRecipeSearchBody());
        }
    }

    private boolean hasNestedFieldFilters() {
        return !getRecipeSearchBody().getIngredientsSelectedNestedFieldFiltersGroups().isEmpty();
    }

    /**
     * Always fetches the RECIPES body, the same type that getSearchBodyType returns.
     */
    private RecipesSearchBody getRecipeSearchBody() {
        return mRecipesSearchApi.getSearchBody(RecipesSearchApi.SEARCH_BODY_TYPE.RECIPES);
    }
}
