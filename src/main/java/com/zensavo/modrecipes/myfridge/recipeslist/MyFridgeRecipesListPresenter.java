/*
 * Presenter for the My Fridge list that reuses the shared recipes presenter. It always searches
 * with the MY_FRIDGE body type and the query given at construction, which may be empty. It listens
 * to the search API only between subscribe and unSubscribe, which the activity calls from its
 * lifecycle. A change to the MY_FRIDGE body, such as a filter added or removed, triggers
 * loadRecipes(0).
 */
package com.zensavo.modrecipes.myfridge.recipeslist;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.recipes.RecipesContract;
import com.zensavo.modrecipes.recipes.RecipesPresenter;

/**
 * Class managing interactions between My Fridge recipes list view and model
 */
public class MyFridgeRecipesListPresenter extends RecipesPresenter implements MyFridgeRecipesListContract.Presenter,
        RecipesSearchApi.OnSearchBodyChangeListener {

    public static final String TAG                = "MyFridgeRecipesListPresenter";

    private String             mQuery;

    public MyFridgeRecipesListPresenter(@NonNull RecipesContract.View view, @NonNull RecipesApi recipesApi,
                                        @NonNull RecipesDataSource recipesRepository, @NonNull RecipesSearchApi recipesSearchApi,
                                        @NonNull RecipesApi.OnUserInformationListener onUserInformationListener, String query) {
        super(view, recipesApi, recipesRepository, recipesSearchApi, onUserInformationListener);
        // Stored once; the search text stays fixed for this presenter's lifetime.
        mQuery = query;
    }

    @Override
    protected String getSearchTextForRecipeLoading() {
        return mQuery;
    }

    @Override
    public RecipesSearchApi.SEARCH_BODY_TYPE getSearchBodyType() {
        return RecipesSearchApi.SEARCH_BODY_TYPE.MY_FRIDGE;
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
    public void onSearchBodyChanged(RecipesSearchApi.SEARCH_BODY_TYPE searchBodyType, RecipesSearchBody filterSearchBody) {
        // Changes to any other body type are ignored, so other searches sharing the API do not
        // reload this list.
        if (searchBodyType == getSearchBodyType()) {
            loadRecipes(0);
        }
    }
}
