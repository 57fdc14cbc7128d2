/*
 * Loads recipe lists for a RecipesContract.View. It builds each search from the shared
 * RecipesSearchApi search body for its body type and requests it through RecipesDataSource in
 * pages of 50. It then pushes results, an empty state or an error state back to the view. The
 * constructor registers itself with the view, which calls start on resume: start loads page 0 only
 * when the view is empty, and otherwise updates locking if the user's sign-in state has changed.
 * Async callbacks check isActive before touching the view. Subclasses change the search body type
 * and query text through the protected hooks.
 */
package com.zensavo.modrecipes.recipes;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zensavo.modrecipes.ClassificationsHelper;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.search.RecipesPage;
import com.zensavo.modrecipes.beans.search.acp.IngredientAutoComplete;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.loading.LoadingWidget;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * Recipe list presenter class, call the recipe API
 */
public class RecipesPresenter implements RecipesContract.Presenter {

    /**
     * Returned by the default getSearchTextForRecipeLoading, so the base presenter searches
     * without text.
     */
    protected static final String EMPTY_QUERY_STRING = "";

    /**
     * Also used by the fragment's endless-scroll check to decide when another page exists.
     */
    public static final int DEFAULT_PAGE_SIZE = 50;
    protected static final int FIRST_PAGE = 0;

    protected RecipesDataSource mRecipesRepo;
    protected RecipesApi mRecipesApi;
    protected RecipesSearchApi mRecipesSearchApi;
    protected final RecipesContract.View mRecipesView;
    /**
     * Set when a request starts, so reloadRecipesLastPage repeats the page that failed.
     */
    protected int mLastPage;
    /**
     * The domains of the selected appliances, rebuilt on each start and sent with autocomplete
     * requests.
     */
    private Set<String> mAcpFilteredDomains = new HashSet<>();

    @NonNull
    private RecipesApi.OnUserInformationListener mUserInformationListener;
    /**
     * The sign-in state when recipes were last shown, compared in start to decide whether locking
     * must be updated.
     */
    boolean mIsUserAuthenticatedWhenRecipesLoaded = false;
    /**
     * Counts page-0 retries after failures; reset after a successful non-empty first page.
     */
    private int mRetryCount;


    public RecipesPresenter(@NonNull RecipesContract.View recipesView,
                            @NonNull RecipesApi recipesApi,
                            @NonNull RecipesDataSource recipesRepository,
                            @NonNull RecipesSearchApi recipesSearchApi,
                            @NonNull RecipesApi.OnUserInformationListener userInformationListener) {
        mRecipesView = Preconditions.checkNotNull(recipesView, "homeView cannot be null!");

        mRecipesRepo = Preconditions.checkNotNull(recipesRepository, "RecipesRepository cannot be null!");
        mRecipesApi = Preconditions.checkNotNull(recipesApi, "RecipesSearchApi cannot be null!");
        mRecipesSearchApi = Preconditions.checkNotNull(recipesSearchApi, "RecipesSearchApi cannot be null!");
        mUserInformationListener = Preconditions.checkNotNull(userInformationListener, "OnUserInformationListener cannot be null!");

        // Hands this presenter to the view, which calls back into it from its lifecycle and UI
        // events.
        mRecipesView.setPresenter(this);
    }

    @Override
    public void start() {
        // Nothing is loaded while the view is not attached.
        if (!mRecipesView.isActive()) return;

        mRecipesView.showLoadingRecipesState(LoadingWidget.STATE.LOADING);

        mRecipesSearchApi.setCurrentSearchBodyTypeUsed(getSearchBodyType());

        //Only load the recipes if none are shown yet
        if (!mRecipesView.hasContent()) {
            loadRecipes(0);
        } else {
            mRecipesView.showLoadingRecipesState(LoadingWidget.STATE.VALID);
            //Lock if user authentication state is not the same as when recipes were loaded
            if (mIsUserAuthenticatedWhenRecipesLoaded != mUserInformationListener.isUserAuthenticated()) {
                mIsUserAuthenticatedWhenRecipesLoaded = mUserInformationListener.isUserAuthenticated();
                mRecipesView.updateRecipesLocking(!mIsUserAuthenticatedWhenRecipesLoaded);
            }
        }

        initFilteredDomainsForAutoComplete();
    }

    @Nullable
    @Override
    public String getCreateRecipeUrl() {
        return mRecipesApi.getModuleConfiguration().getUgcCreateRecipeUrl();
    }

    @Override
    public boolean isUgcEnabled() {
        return mRecipesApi.getModuleConfiguration().isUgcEnabled();
    }

    @Override
    public void loadIngredientAutoComplete() {

        //Do not make the call if feature is not enabled
        if (!mRecipesApi.getModuleConfiguration().isSearchAutocompleteEnabled())
            return;

        mRecipesRepo.searchIngredientAutoComplete(getSearchTextForRecipeLoading(),
                mAcpFilteredDomains,
                new RecipesApi.IngredientAutoCompleteCallback<IngredientAutoComplete>() {
                    @Override
                    public void onResponse(IngredientAutoComplete ingredientAutoComplete, boolean firstPage, int totalElements) {
                        // The response may arrive after the view has been detached.
                        if (!mRecipesView.isActive()) return;

                        // Suggestions are only shown from a first page, and a null at any level
                        // means nothing is shown.
                        if (firstPage && ingredientAutoComplete != null
                                && ingredientAutoComplete.getFieldFilters() != null
                                && ingredientAutoComplete.getFieldFilters().getIngredientFieldValues() != null) {
                            ArrayList<String> ingredients = new ArrayList(ingredientAutoComplete.getFieldFilters().getIngredientFieldValues().getValues());
                            mRecipesView.showIngredientAutoComplete(ingredients);
                        }
                    }

                    // Failures are dropped without any change to the view.
                    @Override
                    public void onFailure(Throwable t) {

                    }
                }
        );
    }

    @Override
    public RecipesSearchApi.SEARCH_BODY_TYPE getSearchBodyType() {
        // The default search body; subclasses override this to search with another one.
        return RecipesSearchApi.SEARCH_BODY_TYPE.RECIPES;
    }

    @Override
    public void loadRecipes(int page) {
        if (page == FIRST_PAGE) {
            // The view is reset before a first-page request.
            mRecipesView.resetState();
        }

        final RecipesSearchBody searchBody = mRecipesSearchApi.getSearchBody(getSearchBodyType());
        // Food-cooking results are only asked for on page 0 and only when there is query text or
        // selected ingredients; with the default empty query, only ingredients trigger them.
        final boolean withFoodCooking = (page == FIRST_PAGE && (!TextUtils.isEmpty(getSearchTextForRecipeLoading()) || !searchBody.getIngredientsSelected().isEmpty()));
        mLastPage = page;

        // The query text and search body are read when the request is made.
        mRecipesRepo.searchRecipes(page, DEFAULT_PAGE_SIZE, getSearchTextForRecipeLoading(), searchBody, withFoodCooking,
                new RecipesApi.RecipeListCallback<List<RecipesRecipe>>() {
                    @Override
                    public void onResponse(List<RecipesRecipe> recipesRecipeList, RecipesPage recipesPage, boolean firstPage, int totalElements) {
                        displayRecipeResult(recipesRecipeList, recipesPage, firstPage, withFoodCooking);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // The failure is reported with the page that was requested.
                        displayRecipeNoResult(page);
                    }
                }
        );
    }

    @Override
    public void reloadRecipesLastPage() {
        loadRecipes(mLastPage);
    }

    @Override
    public RecipesSearchSortType getActiveSort() {
        return mRecipesSearchApi.getSearchBody(getSearchBodyType()).getActiveSort();
    }

    @Override
    public int getActiveFiltersCount() {
        // The number of active filters depends on whether UGC is enabled.
        return mRecipesSearchApi.getSearchBody(getSearchBodyType()).getActiveFiltersCount(isUgcEnabled());
    }

    @Override
    public void setSortType(RecipesSearchSortType sortType) {
        mRecipesSearchApi.setSortType(getSearchBodyType(), sortType);
    }

    @Override
    public void saveSelectedSort() {
        mRecipesSearchApi.saveSort(getSearchBodyType());
    }

    @Override
    public RecipesSearchSortType getSavedSelectedSort() {
        return mRecipesSearchApi.getSearchBody(getSearchBodyType()).getSavedSort();
    }

    protected void displayRecipeResult(List<RecipesRecipe> recipesRecipes, RecipesPage page, boolean firstPage, boolean foodCookingShown) {
        if (firstPage) {
            Timber.i("Recipe count: " + (recipesRecipes == null ? 0 : recipesRecipes.size()));
            if (!mRecipesView.isActive()) return;

            // The result counts as empty only when the list is empty or null and the page total is
            // 0 or missing.
            if ((recipesRecipes == null || recipesRecipes.isEmpty()) && (page == null || page.getTotalElements() <= 0))
                mRecipesView.showNoRecipes(true);
            else {
                // Records the sign-in state used for locking now and for the comparison in start.
                mIsUserAuthenticatedWhenRecipesLoaded = mUserInformationListener.isUserAuthenticated();
                int totalCount = (page == null ? 0 : page.getTotalElements());
                // When the first result is a food-cooking recipe, the header total counts that
                // extra entry: 120 matches plus the cooking item show 121.
                if (foodCookingShown && recipesRecipes != null && !recipesRecipes.isEmpty() && ClassificationsHelper.isFoodCookingRecipe(recipesRecipes.get(0)))
                    totalCount++;
                // Recipes are locked for users who are not signed in. A missing page is treated as
                // page 0, which makes the fragment replace its list.
                mRecipesView.showRecipes(recipesRecipes, totalCount, (page == null ? 0 : page.getNumber()), !mIsUserAuthenticatedWhenRecipesLoaded);
                mRetryCount = 0;
            }
        } else {
            if (!mRecipesView.isActive()) return;

            mRecipesView.showNoRecipes(true);
        }
    }

    protected void displayRecipeNoResult(int page) {
        // The error state is shown on every failure, but only a failed first page is retried.
        Timber.i("Fail to load Recipes");

        if (!mRecipesView.isActive()) return;
        mRecipesView.showLoadingRecipesState(LoadingWidget.STATE.ERROR);

        if (page == FIRST_PAGE) {
            // While fewer than 3 retries have been made, another page-0 load starts. After that,
            // showNoRecipes(false) clears the list without adding the empty-state header.
            if (mRetryCount < 3) {
                loadRecipes(0);
                mRetryCount++;
            } else {
                mRecipesView.showNoRecipes(false);
            }
        }
    }

    private void initFilteredDomainsForAutoComplete() {
        // Cleared first so that appliances that are no longer selected drop out.
        mAcpFilteredDomains.clear();
        for (Appliance appliance : mRecipesApi.getSelectedAppliances())
            mAcpFilteredDomains.add(appliance.getDomain());
    }

    /**
     * A hook for subclasses. The default empty text also means food-cooking results depend only on
     * selected ingredients.
     */
    protected String getSearchTextForRecipeLoading() {
        return EMPTY_QUERY_STRING;
    }


}
