/*
 * Drives the search home screen. start() loads search history, builds the recipe filter tiles and
 * builds the ingredient filter tiles, and each result reaches the view only while it is active.
 * Recipe tiles come from the selected appliances plus one asynchronous pack lookup per appliance
 * domain. An atomic counter of pending requests keeps the list hidden until every lookup has
 * answered. History and recipe tile taps reset the shared recipes search body, apply the chosen
 * query or filter, navigate through the view and report the click to the data tracker.
 */
package com.zensavo.modrecipes.search.home;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.search.RecipesPage;
import com.zensavo.modrecipes.beans.search.body.RecipesPacksBody;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.data.searchhistory.bean.SearchHistory;
import com.zensavo.modrecipes.data.searchhistory.data.SearchHistoryDataSource;
import com.zensavo.modrecipes.search.home.adapter.history.LastSearchItem;
import com.zensavo.modrecipes.search.home.adapter.ingredients.IngredientFilterItem;
import com.zensavo.modrecipes.search.home.adapter.recipes.RecipeFilterItem;
import com.zensavo.modrecipes.search.home.datatracker.SearchHomeDataTracker;
import com.zensavo.modrecipes.search.home.mapper.LastSearchItemMapper;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class SearchHomePresenter implements SearchHomeContract.Presenter {
    /**
     * Appliance tiles appear only when at least two appliances are selected. With one appliance,
     * only its pack tile (if it has packs) and the fixed tiles are built.
     */
    private static final int MINIMUM_APPLIANCE_COUNT_TILE = 2;

    private RecipesApi mRecipesApi;
    private RecipesSearchApi mRecipesSearchApi;
    private SearchHistoryDataSource mSearchHistoryDataSource;
    private SearchHomeDataTracker mDataTracker;

    private SearchHomeContract.View mView;

    private boolean mIsUgcEnabled;

    /**
     * Number of requests still pending for the current recipe tile list; the list is rendered only
     * at zero. loadRecipesFilters holds one count itself while it sends lookups, so a callback
     * that answers synchronously cannot render a half-built list.
     */
    private final AtomicInteger mRecipeFilterRequestCounter = new AtomicInteger(0);
    /**
     * Replaced with a new list, not cleared, on each load; pack callbacks compare identity against
     * it to drop answers from an earlier load.
     */
    private List<RecipeFilterItem> mRecipeFilterItems = new ArrayList<>();

    SearchHomePresenter(@NonNull SearchHomeContract.View view,
                        @NonNull SearchHistoryDataSource historyDataSource,
                        @NonNull RecipesSearchApi recipesSearchApi,
                        @NonNull RecipesApi recipesApi,
                        @NonNull SearchHomeDataTracker dataTracker) {
        mView = Preconditions.checkNotNull(view);
        mRecipesSearchApi = Preconditions.checkNotNull(recipesSearchApi);
        mSearchHistoryDataSource = Preconditions.checkNotNull(historyDataSource);
        mRecipesApi = Preconditions.checkNotNull(recipesApi);
        mDataTracker = Preconditions.checkNotNull(dataTracker);
    }

    private void addPackForDomainAsync(final String domain) {
        // Counted before the request is sent, so the pending total cannot reach zero while this
        // lookup is outstanding.
        mRecipeFilterRequestCounter.incrementAndGet();
        // The list this lookup belongs to. If loadRecipesFilters runs again meanwhile, the field
        // points to a new list and this answer adds nothing.
        final List<RecipeFilterItem> requestItems = mRecipeFilterItems;

        mRecipesApi.getRecipesDataSource().getPacks(domain,
                new RecipesApi.RecipeCallback<RecipesPacksBody>() {
                    @Override
                    public void onResponse(RecipesPacksBody recipesPacksBody, boolean isSuccess, int tag) {
                        // A pack tile is added only for the list that was current when the request
                        // was sent, and only if the domain returned at least one pack item. When
                        // answers arrive after the load returns, pack tiles follow the FILTERS
                        // tile in the order of response. For example, two appliances where only
                        // the first has packs give APPLIANCE, APPLIANCE, FILTERS, PACK.
                        if (requestItems == mRecipeFilterItems
                                && isSuccess
                                && recipesPacksBody != null
                                && recipesPacksBody.getRecipesPackItems() != null
                                && !recipesPacksBody.getRecipesPackItems().isEmpty()) {
                            mRecipeFilterItems.add(
                                    new RecipeFilterItem(domain, RecipeFilterItem.CARD_TYPE.PACK));
                        }

                        // The count drops on every response, successful or not, so a domain
                        // without packs does not block the display.
                        mRecipeFilterRequestCounter.decrementAndGet();
                        showRecipesFilters();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failure releases its count the same way, so the tiles still show, just
                        // without this domain's pack.
                        dataRequestFinishedAndShowRecipesFilters();
                    }
                }
        );
    }

    private void dataRequestFinishedAndShowRecipesFilters() {
        mRecipeFilterRequestCounter.decrementAndGet();
        showRecipesFilters();
    }

    private void showRecipesFilters() {
        // Each completed request calls this, and only the one that brings the count to zero while
        // the view is active renders the list.
        if (mView.isActive() && mRecipeFilterRequestCounter.intValue() == 0) {
            mView.showRecipesFilters(mRecipeFilterItems);
        }
    }

    /**
     * Must be set before start(): it controls the community tile and is passed to the history
     * mapping.
     */
    void setUgcEnabled(boolean ugcEnabled) {
        mIsUgcEnabled = ugcEnabled;
    }

    @Override
    public void start() {
        loadSearchHistory();
        loadRecipesFilters();
        loadIngredientsFilters();
    }

    @Override
    public void loadSearchHistory() {
        mSearchHistoryDataSource.getSearchHistory(
                new SearchHistoryDataSource.HistoryCallback() {
                    @Override
                    public void onSuccess(List<SearchHistory> searchHistories) {
                        // The UGC flag is read when the answer arrives, not when the request is
                        // made.
                        final List<LastSearchItem> lastSearchItems = LastSearchItemMapper.from(searchHistories, mIsUgcEnabled);

                        if (mView.isActive()) {
                            mView.showSearchHistory(lastSearchItems);
                        }
                    }

                    @Override
                    public void onError() {
                        if (mView.isActive()) {
                            // On error the history row is emptied rather than left showing older
                            // items.
                            mView.showSearchHistory(new ArrayList<LastSearchItem>());
                        }
                    }
                }
        );
    }

    @Override
    public void requestShowSearch(LastSearchItem lastSearchItem, int itemPosition) {
        if (mView.isActive()) {
            // Query and filters are cleared first, then the past text query and its saved JSON
            // search body are applied, so the recipes screen opens with that earlier search.
            mRecipesSearchApi.resetSearchQueryAndAllFilters(RecipesSearchApi.SEARCH_BODY_TYPE.RECIPES);
            mRecipesSearchApi.setTextQuery(lastSearchItem.getQuery());
            mRecipesSearchApi.setSearchBodyFromJson(RecipesSearchApi.SEARCH_BODY_TYPE.RECIPES, lastSearchItem.getJsonSearch());
            mView.showRecipesSearch();

            mDataTracker.sendLastSearchButtonClicked(itemPosition);
        }
    }

    @Override
    public void loadRecipesFilters() {
        // A new list, so pack answers still pending from an earlier load no longer match and are
        // dropped.
        mRecipeFilterItems = new ArrayList<>();

        Set<Appliance> applianceSet = mRecipesApi.getSelectedAppliances();
        mRecipeFilterRequestCounter.incrementAndGet();
        // For example, three appliances yield three appliance tiles, while one appliance yields
        // none.
        boolean addApplianceTile = applianceSet.size() >= MINIMUM_APPLIANCE_COUNT_TILE;

        for (Appliance appliance : applianceSet) {
            String applianceDomain = appliance.getDomain();

            if (addApplianceTile) {
                mRecipeFilterItems.add(new RecipeFilterItem(applianceDomain,
                        RecipeFilterItem.CARD_TYPE.APPLIANCE));
            }

            // A pack lookup is made for each selected appliance, even when appliance tiles are
            // hidden.
            addPackForDomainAsync(applianceDomain);
        }

        if (mIsUgcEnabled) {
            mRecipeFilterItems.add(new RecipeFilterItem(null, RecipeFilterItem.CARD_TYPE.COMMUNITY));
        }

        // The FILTERS tile is always present and is the last tile added synchronously.
        mRecipeFilterItems.add(new RecipeFilterItem(null, RecipeFilterItem.CARD_TYPE.FILTERS));

        // Releases the count taken above. If nothing is pending, for example when no appliances
        // are selected, the list is shown at once; otherwise the last pack answer shows it.
        mRecipeFilterRequestCounter.decrementAndGet();
        showRecipesFilters();
    }

    @Override
    public void requestShowRecipeFilter(RecipeFilterItem recipeFilterItem) {
        if (!mView.isActive()) {
            return;
        }

        // Each tile type starts from an empty recipes search body; PACK and FILTERS then navigate
        // without adding a filter.
        mRecipesSearchApi.resetSearchQueryAndAllFilters(RecipesSearchApi.SEARCH_BODY_TYPE.RECIPES);

        switch (recipeFilterItem.getCardType()) {
            case APPLIANCE:
                String domain = recipeFilterItem.getTag();
                // The tile's tag is the appliance domain and becomes a DOMAIN filter on the
                // search.
                mRecipesSearchApi.addFilterField(RecipesSearchApi.SEARCH_BODY_TYPE.RECIPES, FilterType.DOMAIN, domain);
                mView.showRecipesSearch();
                mDataTracker.sendApplianceButtonClicked(domain);

                break;
            case PACK:
                String pack = recipeFilterItem.getTag();
                mView.showPacks(pack);
                mDataTracker.sendPackButtonClicked(pack);

                break;
            case COMMUNITY:
                // Restricts the search to recipes of type "UGC".
                mRecipesSearchApi.addFilterField(RecipesSearchApi.SEARCH_BODY_TYPE.RECIPES, FilterType.RECIPE_TYPE, "UGC");
                mView.showRecipesSearch();
                mDataTracker.sendCommunityButtonClicked();

                break;
            case FILTERS:
                mView.showRecipesSearchFilters();
                mDataTracker.sendFilterButtonClicked();

                break;
            default:
                break;
        }
    }

    @Override
    public void loadIngredientsFilters() {
        // The fridge tile always comes first. The scale declaration tile comes second only when
        // RecipesApi asks for it. The food cooking tile is added last if the selected appliances
        // return at least one food cooking recipe.
        final List<IngredientFilterItem> ingredientFilterItems = new ArrayList<>();
        ingredientFilterItems.add(new IngredientFilterItem(IngredientFilterItem.FILTER_TYPE.FRIDGE));

        if (mRecipesApi.shouldShowScaleDeclarationIncitement()) {
            ingredientFilterItems.add(new IngredientFilterItem(IngredientFilterItem.FILTER_TYPE.SCALE_DECLARATION));
        }

        mRecipesApi.getRecipesDataSource().searchFoodsCooking(
                mRecipesApi.getSelectedAppliances(),
                new RecipesApi.RecipeListCallback<List<RecipesRecipe>>() {
                    @Override
                    public void onResponse(List<RecipesRecipe> recipes, RecipesPage recipesPage, boolean isSuccess, int id) {
                        // Both success and failure show the list, so a failed or empty lookup only
                        // omits the food cooking tile.
                        if (!mView.isActive()) {
                            return;
                        }

                        if (isSuccess && recipes != null && !recipes.isEmpty()) {
                            ingredientFilterItems.add(new IngredientFilterItem(IngredientFilterItem.FILTER_TYPE.FOOD_COOKING));
                        }

                        mView.showIngredientsFilters(ingredientFilterItems);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        if (!mView.isActive()) {
                            return;
                        }

                        mView.showIngredientsFilters(ingredientFilterItems);
                    }
                });
    }

    @Override
    public void requestShowIngredientFilter(IngredientFilterItem ingredientFilterItem) {
        if (!mView.isActive()) {
            return;
        }

        // Only FRIDGE and FOOD_COOKING lead anywhere; a tap on any other type does nothing.
        if (ingredientFilterItem.getFilterType() == IngredientFilterItem.FILTER_TYPE.FRIDGE) {
            mView.showFridge();
            mDataTracker.sendFridgeButtonClicked();
        } else if (ingredientFilterItem.getFilterType() == IngredientFilterItem.FILTER_TYPE.FOOD_COOKING) {
            mView.showFoodCooking();
            mDataTracker.sendFoodCookingButtonClicked();
        }
    }

    @Override
    public void requestShowAllRecipes() {
        if (!mView.isActive()) {
            return;
        }

        // Clearing the query and all filters makes the recipes screen list every recipe.
        mRecipesSearchApi.resetSearchQueryAndAllFilters(RecipesSearchApi.SEARCH_BODY_TYPE.RECIPES);
        mView.showRecipesSearch();
    }

    @Override
    public void requestFocusOnSearch() {
        if (!mView.isActive()) {
            return;
        }

        // The search starts empty, and the recipes screen is asked to focus its own search field.
        mRecipesSearchApi.resetSearchQueryAndAllFilters(RecipesSearchApi.SEARCH_BODY_TYPE.RECIPES);
        mView.showRecipesSearchWithFocus();
    }

    @Override
    public void requestShowScaleDeclaration() {
        if (mView.isActive()) {
            mView.showScaleDeclaration();
        }
    }

    @Override
    public void requestDismissScaleDeclaration() {
        // Unlike the other requests, this runs without checking that the view is active. After
        // cancelling, the ingredient tiles are rebuilt so they reflect RecipesApi's updated answer
        // on showing the scale tile.
        mRecipesApi.cancelScaleDeclaration();
        loadIngredientsFilters();
    }

}
