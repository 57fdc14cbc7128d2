/*
 * Backs the recipe search filter screen. It loads facet data for the default search body and turns
 * facets, or built-in tables, into key-to-label maps for each filter type. It also passes filter
 * edits, resets and result-count requests to the shared search API for one search body type.
 * subscribe starts the facet load and registers for search body changes, and unSubscribe
 * unregisters. getFilterItems returns facet entries only after a facet response has stored
 * mFacets. When a pack filter value can be rewritten, the facet load repeats with the rewritten
 * body, and the view is told to show filters only after a load that needs no rewrite.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.analytics.AnalyticsUtils;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.ApplianceUtils;
import com.zensavo.modrecipes.beans.search.RecipesPage;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.beans.search.facet.RecipesChild;
import com.zensavo.modrecipes.beans.search.facet.RecipesEntry;
import com.zensavo.modrecipes.beans.search.facet.RecipesFacets;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.utils.FacetUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * Also listens for search body changes, so edits to the RECIPES body can be reported as analytics
 * search events.
 */
public class SearchRecipesFiltersPresenter implements SearchRecipesFiltersContract.Presenter, RecipesSearchApi.OnSearchBodyChangeListener {

    public static final String TAG = "SearchRecipesFiltersPresenter";

    // Optional params
    private String mQuery;

    private SearchRecipesFiltersContract.View mSearchView;
    private RecipesDataSource mRecipesRepo;
    private RecipesSearchApi mRecipesSearchApi;
    /**
     * Chooses which of the search API's bodies every filter edit, reset, active-filter check and
     * count request reads or changes; it is fixed at construction.
     */
    private RecipesSearchApi.SEARCH_BODY_TYPE mSearchBodyType;
    /**
     * Facets from the last successful load. It is null before the first response and after a
     * failure; areFacetsLoaded reports that, and getFilterItems then gives empty maps for facet
     * types.
     */
    private List<RecipesFacets> mFacets;
    /**
     * Appliance group keys taken once from the selected appliances at construction; they choose
     * which branches of a hierarchical kitchenware facet become filter items, in the set's
     * iteration order.
     */
    @VisibleForTesting
    Set<String> mApplianceGroups;
    /**
     * Passed as the last key after each appliance group when the kitchenware hierarchy is
     * searched.
     */
    private String mMarket;
    private boolean mIsUgcEnabled;
    private GSEventCollector mEventCollector;

    public SearchRecipesFiltersPresenter(@NonNull SearchRecipesFiltersContract.View searchView, @NonNull RecipesDataSource recipesRepo,
                                         @NonNull RecipesSearchApi recipesSearchApi, @NonNull RecipesSearchApi.SEARCH_BODY_TYPE searchBodyType,
                                         @Nullable GSEventCollector eventCollector, boolean isUgcEnabled,
                                         @NonNull Set<Appliance> selectedAppliances, String market) {
        // Each required collaborator goes through Preconditions.checkNotNull with its own message;
        // the event collector may be null and is handed to analytics as it is.
        mSearchView = Preconditions.checkNotNull(searchView, "searchView cannot be null!");
        mRecipesRepo = Preconditions.checkNotNull(recipesRepo, "RecipesRepository cannot be null!");
        mRecipesSearchApi = Preconditions.checkNotNull(recipesSearchApi, "RecipesSearchApi cannot be null!");
        mSearchBodyType = Preconditions.checkNotNull(searchBodyType,
                "SEARCH_BODY_TYPE cannot be null!");

        mEventCollector = eventCollector;
        mIsUgcEnabled = isUgcEnabled;
        mApplianceGroups = ApplianceUtils.extractApplianceGroups(selectedAppliances);
        mMarket = market;

        // The presenter registers with the view only after every field is set, so a call back from
        // the view sees a fully built presenter.
        mSearchView.setPresenter(this);
    }

    private void loadFacets() {
        // Facets are requested for the default search body, not for the body of mSearchBodyType,
        // with the kitchenware filter removed, so kitchenware exclusions do not narrow the
        // returned facets.
        RecipesSearchBody searchBody = mRecipesSearchApi.getDefaultSearchBody();
        searchBody.removeFilter(FilterType.KITCHENWARE);

        mRecipesRepo.getFacets(searchBody, new RecipesApi.RecipeListCallback<List<RecipesFacets>>() {
            @Override
            public void onResponse(List<RecipesFacets> body, RecipesPage pageInfo, boolean isFromCache, int numberOfItems) {
                // Stored before the workaround runs, because applyFacetWorkaroundIfNeeded reads
                // mFacets to look for the pack key.
                mFacets = body;
                // The second request reuses this same callback, so its response is checked again.
                // The view is told to show filters only from a response where no rewrite happened.
                if (applyFacetWorkaroundIfNeeded(searchBody)) {
                    // Reload facets if needed to check if the workaround found new facets
                    mRecipesRepo.getFacets(searchBody, this);
                } else if (mSearchView.isActive()) {
                    mSearchView.showFilters();
                }
            }

            @Override
            public void onFailure(Throwable f) {
                // Clearing facets makes areFacetsLoaded report false. The view still shows the
                // filters it has, so it does not wait for facets.
                Timber.w(f, "cannot retrieve facets");
                mFacets = null;
                if (mSearchView.isActive()) {
                    mSearchView.showFilters();
                }
            }
        });
    }

    /**
     * Apply a workaround to the pack filter
     *
     * The workaround checks that we are applying the packs filter, and will check if we can find its
     * id in {@link RecipesEntry#mKey} of the {@link FilterType#PACKS} filter. If yes, it will replace
     * the {@link FilterType#PACK_FILTER} by the {@link RecipesEntry#mKey} field of the {@link FilterType#PACKS} filter.
     *
     * @param searchBody The search body to update
     * @return False if nothing has been changed in the body, meaning no need to call getFacets again
     */
    private boolean applyFacetWorkaroundIfNeeded(@NonNull RecipesSearchBody searchBody) {
        Set<String> packs = searchBody.getFilterValues(FilterType.PACK_FILTER);
        if (mFacets != null && packs != null) {
            // Only the first value of the pack filter is tried on each call. For example, with
            // pack value p and a PACKS facet entry whose key contains p between two ¤¤ pairs, that
            // key is added as a PACKS value, p is removed from PACK_FILTER, and true is returned.
            String pack = packs.iterator().next();
            for (RecipesFacets facet : mFacets) {
                // Facet names are compared to the PACKS key ignoring case.
                if (FilterType.PACKS.getKey().equalsIgnoreCase(facet.getFacet())) {
                    List<RecipesEntry> entries = facet.getEntries();
                    if (entries != null) {
                        for (RecipesEntry entry : entries) {
                            // The pack id has to sit between the two delimiter pairs. A key that
                            // holds a longer id which merely ends or begins with the pack id
                            // therefore does not match.
                            if (entry.getKey().contains("¤¤" + pack + "¤¤")) {
                                // We found the pack id in a valid packs filter, we can now change our
                                // packs filter key
                                searchBody.addFilterValue(FilterType.PACKS, entry.getKey());
                                // Removing the value means a repeated call does not rewrite the
                                // same pack value twice.
                                searchBody.removeFilterValue(FilterType.PACK_FILTER, pack);
                                return true;
                            }
                        }
                    }
                    // Only the first facet named like PACKS is searched; this break ends the loop
                    // whether or not one of its entries matched.
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Builds items for filter types that are not facets: a fixed table of domain codes and labels,
     * and difficulty levels keyed "25", "50" and "75" with localized titles. Every other type gets
     * an empty map. LinkedHashMap keeps the order of the puts, which is the order the view
     * receives.
     */
    private LinkedHashMap<String, String> createStaticFilterItemsToMap(
            FilterType filterType, Context context) {
        final LinkedHashMap<String, String> filterItems = new LinkedHashMap<>();

        switch (filterType) {
            case DOMAIN:
                // These labels are literal strings, while only the difficulty titles come from
                // string resources.
                filterItems.put("PRO_ACT", "Actifry");
                filterItems.put("PRO_AUT", "Autocuiseur");
                filterItems.put("PRO_COO", "Cookeo");
                filterItems.put("PRO_TEF", "Tefal");
                filterItems.put("PRO_COM", "Companion");
                filterItems.put("PRO_MOU", "Moufal");
                filterItems.put("PRO_SOC", "Soup & Co");
                filterItems.put("PRO_BRM", "BreadMaker");
                filterItems.put("PRO_FRE", "Fresh Express");
                filterItems.put("PRO_IPR", "Infinity Press Revolution");
                filterItems.put("PRO_VIC", "Vita Cuisine");
                filterItems.put("PRO_MUD", "Multi délices");
                filterItems.put("PRO_OPG", "Optigrill");
                filterItems.put("PRO_COP", "Cooking Partner");
                filterItems.put("PRO_ALL", "All Clad");
                filterItems.put("PRO_OPC", "Opticook");
                filterItems.put("PRO_SEB", "Seb");
                break;
            case DIFFICULTY:
                // Only this branch uses the context; DOMAIN and the default branch never touch it.
                filterItems.put("25", context.getString(R.string.recipes_filters_difficulty_easy_title));
                filterItems.put("50", context.getString(R.string.recipes_filters_difficulty_medium_title));
                filterItems.put("75", context.getString(R.string.recipes_filters_difficulty_hard_title));
                break;
            default:
                break;
        }
        return filterItems;
    }

    /**
     * Uses the first loaded facet whose name matches the filter type key, ignoring case. It
     * returns an empty map when facets are not loaded or none matches.
     */
    private LinkedHashMap<String, String> createFacetFilterItemsToMap(FilterType filterType) {
        if (mFacets != null) {
            for (RecipesFacets facet : mFacets) {
                if (filterType.getKey().equalsIgnoreCase(facet.getFacet())) {
                    return createFacetFilterItemsToMap(facet);
                }
            }
        }
        return new LinkedHashMap<>();
    }

    private LinkedHashMap<String, String> createFacetFilterItemsToMap(RecipesFacets filter) {
        // Only a hierarchical facet named like the kitchenware filter is walked per appliance
        // group; any other facet, including a flat kitchenware one, is copied entry by entry.
        if ("hierarchical".equalsIgnoreCase(filter.getType()) &&
                FilterType.KITCHENWARE.getKey().equalsIgnoreCase(filter.getFacet())) {
            LinkedHashMap<String, String> filterMap = new LinkedHashMap<>();
            for (String applianceKey : mApplianceGroups) {
                // Each group's children are looked up with the group key followed by the market. A
                // key already added by an earlier group gets the later label but keeps its first
                // position.
                filterMap.putAll(createHierarchyFacetFilterItemsToMap(filter, applianceKey, mMarket));
            }
            return filterMap;
        } else {
            return createFlatFacetFilterItemsToMap(filter);
        }
    }

    private LinkedHashMap<String, String> createFlatFacetFilterItemsToMap(RecipesFacets filter) {
        // Copies each entry's key and value in order; a repeated key keeps its first position with
        // the last label. A facet with null entries gives an empty map.
        final LinkedHashMap<String, String> filterItems = new LinkedHashMap<>();

        if (filter.getEntries() != null) {
            for (RecipesEntry recipesEntry : filter.getEntries()) {
                filterItems.put(recipesEntry.getKey(), recipesEntry.getValue());
            }
        }
        return filterItems;
    }

    private LinkedHashMap<String, String> createHierarchyFacetFilterItemsToMap(RecipesFacets filter, String... keys) {
        final LinkedHashMap<String, String> filterItems = new LinkedHashMap<>();

        if (filter.getEntries() != null) {
            // The tree walk itself is done by FacetUtils.findChildrenInHierarchy with the given
            // key path; each child it returns becomes one key-to-label item.
            List<RecipesChild> children = FacetUtils.findChildrenInHierarchy(filter.getEntries(), keys);
            for (RecipesChild recipesChild : children) {
                filterItems.put(recipesChild.getKey(), recipesChild.getValue());
            }
        }
        return filterItems;
    }

    @Override
    public void getRecipeResultCount() {
        // Counts recipes for the current query and this presenter's search body. The third
        // argument is true only when the query is neither null nor empty.
        mRecipesRepo.getRecipeResultCount(mQuery, mRecipesSearchApi.getSearchBody(mSearchBodyType), !TextUtils.isEmpty(mQuery), new RecipesApi.RecipeListResultCount() {
            @Override
            public void onResponse(int recipeCount, boolean isFromCache, int max) {
                // The view may have become inactive while the request ran; the result is then
                // dropped.
                if (!mSearchView.isActive()) {
                    return;
                }
                mSearchView.showRecipesSearchResult(recipeCount);
            }

            @Override
            public void onFailure(Throwable f) {
                Timber.w(f, "cannot retrieve matching recipes number");
                if (!mSearchView.isActive()) {
                    return;
                }
                // A failed request shows zero instead of leaving an older count on screen.
                mSearchView.showRecipesSearchResult(0);
            }
        });
    }

    @Override
    public String getQuery() {
        return mQuery;
    }

    @Override
    public void setQuery(String query) {
        this.mQuery = query;
    }

    @Override
    public void addFilterField(FilterType filterType, String filterValue) {
        mRecipesSearchApi.addFilterField(mSearchBodyType, filterType, filterValue);
    }

    @Override
    public void removeFilterField(FilterType filterType, String filterValue) {
        mRecipesSearchApi.removeFilterField(mSearchBodyType, filterType, filterValue);
    }

    @Override
    public LinkedHashMap<String, String> getFilterItems(FilterType filterType, Context context) {
        // Facet types are built from the loaded facets and ignore the context; every other type
        // uses the built-in tables.
        if (filterType.isFacet()) {
            return createFacetFilterItemsToMap(filterType);
        }
        return createStaticFilterItemsToMap(filterType, context);
    }

    @Override
    public void resetAllFilters() {
        // Clearing this body's filters is followed by resetting the stored excluded food filter;
        // resetAllFiltersAndQuery does not make that second call.
        mRecipesSearchApi.resetSearchBodyFilters(mSearchBodyType);
        mRecipesSearchApi.resetExcludedFoodFilterStored();
    }

    @Override
    public void resetAllFiltersAndQuery() {
        mRecipesSearchApi.resetSearchQueryAndAllFilters(mSearchBodyType);
    }

    @Override
    public boolean hasActiveFilters() {
        return mRecipesSearchApi.hasActiveFilters(mSearchBodyType, mIsUgcEnabled);
    }

    @Override
    public boolean areFacetsLoaded() {
        // False until the first facet response arrives, and again after any failed load.
        return (mFacets != null);
    }

    @Override
    public void start() {
        // Only the result count is refreshed here; facets are loaded in subscribe.
        getRecipeResultCount();
    }

    @Override
    public boolean isUgcEnabled() {
        return mIsUgcEnabled;
    }

    @Override
    public void onResume() {
        if (mSearchView.isActive()) {
            mSearchView.onResume();
        }
    }

    @Override
    public void subscribe() {
        // Facets are requested before registering, and every subscribe starts a new facet load.
        loadFacets();
        mRecipesSearchApi.register(this);
    }

    @Override
    public void unSubscribe() {
        mRecipesSearchApi.unregister(this);
    }

    @Override
    public void onSearchBodyChanged(RecipesSearchApi.SEARCH_BODY_TYPE type, RecipesSearchBody searchBody) {
        // A search event is sent only when the changed body is this presenter's own and is the
        // RECIPES body; it carries the current active-filter state and query.
        if (type == mSearchBodyType && type == RecipesSearchApi.SEARCH_BODY_TYPE.RECIPES) {
            AnalyticsUtils.sendSearchEvent(hasActiveFilters(), getQuery(), mRecipesSearchApi, mEventCollector);
        }
    }
}
