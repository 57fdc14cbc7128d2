/*
 * Shows the ingredients saved in My Fridge and how many recipes can be made from them. start()
 * loads the ingredients, displays them, then calls loadRecipeResultCount(), which fetches the list
 * again, builds a space-separated query from the names and asks the recipes data source for a
 * result count. Deleting an ingredient saves its new state, tells the view to remove it and runs
 * the same count refresh. Every view update is guarded by isActive(), and the last built query is
 * kept for opening the recipes list.
 */
package com.zensavo.modrecipes.myfridge.summary;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.myfridge.data.MyFridgeIngredientDataSource;
import com.zensavo.modrecipes.myfridge.data.bean.MarketingFood;
import com.zensavo.modrecipes.myfridge.summary.adapter.MyFridgeSummaryItem;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Myfridge Summary presenter
 */
public class MyFridgeSummaryPresenter implements MyFridgeSummaryContract.Presenter {

    /**
     * Every search-body lookup, creation and reset in this presenter uses this MY_FRIDGE type, so
     * the state it touches in the search API is the body stored under that type.
     */
    private static final RecipesSearchApi.SEARCH_BODY_TYPE SEARCH_BODY_TYPE = RecipesSearchApi.SEARCH_BODY_TYPE.MY_FRIDGE;
    /**
     * Shown when there are no ingredients or when either the ingredient load or the count request
     * fails.
     */
    private static final int NO_RESULT_COUNT = 0;

    public static final String TAG = "MyFridgeSummaryPresenter";

    private final MyFridgeSummaryContract.View mView;
    private final MyFridgeIngredientDataSource mIngredientDataSource;
    private final RecipesDataSource mRecipesDataSource;
    private final RecipesSearchApi mRecipesSearchApi;
    /**
     * Query built by the most recent successful count load with a non-empty list. It stays null
     * until then, and an empty list later leaves the previous value in place.
     */
    private String mQuery;

    public MyFridgeSummaryPresenter(@NonNull MyFridgeSummaryContract.View view,
                                    @NonNull MyFridgeIngredientDataSource ingredientDataSource,
                                    @NonNull RecipesDataSource recipesDataSource,
                                    @NonNull RecipesSearchApi recipesSearchApi) {
        mView = Preconditions.checkNotNull(view, "view cannot be null!");
        mIngredientDataSource = Preconditions.checkNotNull(ingredientDataSource,
                "MyFridgeIngredientDataSource cannot be null");
        mRecipesDataSource = Preconditions.checkNotNull(recipesDataSource, "RecipesDataSource cannot be null");
        mRecipesSearchApi = Preconditions.checkNotNull(recipesSearchApi, "RecipesSearchApi cannot be null!");
        // Hands this presenter to the view as soon as the view and its dependencies are stored.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        loadIngredients();
    }

    @Override
    public void loadIngredients() {
        // The two true flags and the null first argument match the ones used in
        // loadRecipeResultCount(), so both calls request the ingredient list with the same
        // arguments.
        mIngredientDataSource.getIngredients(null, true, true, new MyFridgeIngredientDataSource.IngredientListCallback() {
            @Override
            public void onSuccess(List<MarketingFood> marketingFoodList) {
                List<MyFridgeSummaryItem> items = new ArrayList<>();

                // Copies only the id, name and timestamp of each ingredient into the adapter's
                // item type.
                for (MarketingFood marketingFood : marketingFoodList) {
                    items.add(new MyFridgeSummaryItem(marketingFood.getId(), marketingFood.getName(), marketingFood.getTimestamp()));
                }

                if (mView.isActive()) {
                    mView.displayIngredients(items);
                }

                // Runs even when the view is inactive, so the query and search body are still
                // refreshed after every successful load.
                loadRecipeResultCount();
            }

            @Override
            public void onError() {
                Timber.w("cannot load ingredient");
            }
        });
    }

    @Override
    public void deleteIngredient(MyFridgeSummaryItem item) {
        final List<MarketingFood> items = new ArrayList<>();
        // Rebuilds a single MarketingFood from the summary item, passing false as the third
        // constructor argument, so that its saved state changes for this one ingredient.
        items.add(new MarketingFood(item.getId(), item.getName(), false, item.getTimestamp()));

        mIngredientDataSource.saveSelectedIngredientsStates(items, new MyFridgeIngredientDataSource.IngredientListCallback() {
            @Override
            public void onSuccess(List<MarketingFood> marketingFoodList) {
                // The first returned element identifies the row to remove. An empty result leaves
                // the view unchanged and skips the count refresh.
                if (!marketingFoodList.isEmpty()) {
                    final MarketingFood marketingFood = marketingFoodList.get(0);

                    if (mView.isActive()) {
                        mView.updateDeletedIngredient(new MyFridgeSummaryItem(marketingFood.getId(),
                                marketingFood.getName(), marketingFood.getTimestamp()));
                    }

                    loadRecipeResultCount();
                }
            }

            @Override
            public void onError() {
                Timber.w("cannot delete ingredient");
            }
        });
    }

    @Override
    public void goToRecipesListActivity() {
        if (mView.isActive()) {
            // Passes mQuery, which can be null if no count has been loaded with a non-empty list
            // yet.
            mView.goToRecipesListActivity(mQuery);
        }
    }

    private void loadRecipeResultCount() {
        // Fetches the ingredients again rather than reusing the deleted or displayed list, so the
        // count reflects what the data source now stores.
        mIngredientDataSource.getIngredients(null, true, true, new MyFridgeIngredientDataSource.IngredientListCallback() {
            @Override
            public void onSuccess(List<MarketingFood> marketingFoodList) {
                // Empty list
                if (marketingFoodList.isEmpty()) {
                    displayRecipeResultCount(NO_RESULT_COUNT);

                    return;
                }

                // Fill search API
                if (mRecipesSearchApi.getSearchBody(SEARCH_BODY_TYPE) == null) {
                    // A missing body is created once with default alphabetical sorting. Later
                    // calls reset the existing one instead, which keeps one body per type.
                    mRecipesSearchApi.setSearchBody(SEARCH_BODY_TYPE, MyFridgeSummaryPresenter.this.createSearchBody());
                } else {
                    mRecipesSearchApi.resetSearchBody(SEARCH_BODY_TYPE);
                }

                // Set query
                mQuery = buildQueryFromSelectedMarketingFoods(marketingFoodList);

                // Request the API
                mRecipesDataSource.getRecipeResultCount(mQuery, mRecipesSearchApi.getSearchBody(SEARCH_BODY_TYPE),
                        true, new RecipesApi.RecipeListResultCount() {
                            @Override
                            public void onResponse(int countResult, boolean endCache, int statusCode) {
                                displayRecipeResultCount(countResult);
                            }

                            @Override
                            public void onFailure(Throwable exception) {
                                displayRecipeResultCount(NO_RESULT_COUNT);
                            }
                        });
            }

            @Override
            public void onError() {
                displayRecipeResultCount(NO_RESULT_COUNT);
            }
        });
    }

    /**
     * Every count reaches the view through this guard, so callbacks that arrive after the view
     * stops being active are dropped.
     */
    private void displayRecipeResultCount(int result) {
        if (mView.isActive()) {
            mView.displayRecipeResultCount(result);
        }
    }

    private RecipesSearchBody createSearchBody() {
        // Marks MY_FRIDGE as the current search body type before the default body is built.
        mRecipesSearchApi.setCurrentSearchBodyTypeUsed(SEARCH_BODY_TYPE);
        return mRecipesSearchApi.getDefaultSearchBody(RecipesSearchSortType.ALPHABETICALLY);
    }

    /**
     * Build query string from selected {@link MarketingFood}
     *
     * @param marketingFoodList the {@link MarketingFood} list
     * @return the query string
     */
    private String buildQueryFromSelectedMarketingFoods(List<MarketingFood> marketingFoodList) {
        // Each name is followed by one space, including the last. For example, "egg" and "milk"
        // give "egg milk ".
        final StringBuilder queryBuilder = new StringBuilder();

        for (MarketingFood marketingFood : marketingFoodList) {
            queryBuilder.append(marketingFood.getName()).append(" ");
        }

        return queryBuilder.toString();
    }
}
