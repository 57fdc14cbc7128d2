package com.zensavo.modrecipes.api;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.KitchenwareUtils;
import com.zensavo.modrecipes.beans.search.body.RecipesGroup;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.beans.search.body.RecipesSort;
import com.zensavo.modrecipes.beans.search.body.RecipesSortParams;
import com.zensavo.modrecipes.beans.search.body.helpers.RecipesSearchBodyHelper;
import com.zensavo.modrecipes.data.search.RecipesSearchDataSource;
import com.zensavo.modrecipes.data.search.RecipesSearchLocalDataSource;
import com.zensavo.modrecipes.data.search.RecipesSearchRepository;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.RecipesWeighingIngredient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Recipes search API, exposed in 2 ways :
 * -> The way to retrieve data by using the recipes search data source.
 * -> A way to set/get/save search bodies, one per SEARCH_BODY_TYPE.
 * <p>
 * RecipesSearchApi.initialize(ApiConfig) must be called first; it initializes the different search bodies
 * with default values.
 * <p>
 * When any change is made on the filters or the sort of a search body, the registered
 * OnSearchBodyChangeListener instances are notified with the new search body.
 */
@SuppressWarnings("JavaDoc")
public class RecipesSearchApi {

    private static RecipesSearchApi sInstance;

    private ApiConfig mApiConfig;
    private RecipesSearchRepository mRecipesSearchRepository;
    private List<OnSearchBodyChangeListener> mSearchBodyChangeListeners;

    /**
     * One text query is shared by every search body type. It is not part of any body, and changing
     * it notifies no listener.
     */
    private String mTextQuery;

    public enum SEARCH_BODY_TYPE {
        RECIPES,
        FAVORITES,
        MY_FRIDGE,
    }

    /**
     * Holds one body per SEARCH_BODY_TYPE from construction on. The filter and sort methods below
     * assume the entry for their type exists.
     */
    private Map<SEARCH_BODY_TYPE, RecipesSearchBody> mSearchBodies;

    private SEARCH_BODY_TYPE mCurrentSearchBodyUsed = SEARCH_BODY_TYPE.RECIPES;

    private RecipesSearchApi(ApiConfig apiConfig) {
        mApiConfig = apiConfig;
        // Both collections must exist before the resets below, because each reset stores a body
        // and notifies listeners. mApiConfig is read during the resets, so it is assigned first.
        mSearchBodyChangeListeners = new ArrayList<>();
        mSearchBodies = new HashMap<>();
        resetSearchBody(SEARCH_BODY_TYPE.RECIPES);
        resetSearchBody(SEARCH_BODY_TYPE.FAVORITES);
        resetSearchBody(SEARCH_BODY_TYPE.MY_FRIDGE);
    }

    /**
     * Builds a new instance on every call. Calling it again drops the previous instance together
     * with its listeners, search bodies and text query.
     */
    public static void initialize(ApiConfig apiConfig) {
        sInstance = new RecipesSearchApi(apiConfig);
        // Reset every stored search body with the default configuration.
        sInstance.resetSearchBodies();
    }

    public static synchronized RecipesSearchApi getInstance() {
        if (sInstance == null) {
            // Thrown until initialize has run at least once.
            throw new IllegalArgumentException("Impossible to load the instance. This class must be initialized before");
        }
        return sInstance;
    }

    private void resetSearchBodies() {
        // Resetting while iterating the keys works only because every key already exists. put then
        // replaces a value without a structural change; adding a new key here would throw
        // ConcurrentModificationException.
        Iterator<SEARCH_BODY_TYPE> iterator = mSearchBodies.keySet().iterator();
        while (iterator.hasNext()) {
            resetSearchBody(iterator.next());
        }
    }

    public void register(OnSearchBodyChangeListener listener) {
        // Listeners are compared with equals, so a listener registered twice is still notified
        // once.
        if (!mSearchBodyChangeListeners.contains(listener)) {
            mSearchBodyChangeListeners.add(listener);
        }
    }

    public void unregister(OnSearchBodyChangeListener listener) {
        mSearchBodyChangeListeners.remove(listener);
    }

    /**
     * @return a repository handling the communication with recipes search api.
     */
    public RecipesSearchDataSource getRecipesSearchDataSource() {
        if (mRecipesSearchRepository == null) {
            // Created on first use and then shared by every caller.
            mRecipesSearchRepository = new RecipesSearchRepository(new RecipesSearchLocalDataSource());
        }
        return mRecipesSearchRepository;
    }

    /**
     * @param searchBodyType the type
     * @return the search stored for a search body type.
     */
    public RecipesSearchBody getSearchBody(SEARCH_BODY_TYPE searchBodyType) {
        return mSearchBodies.get(searchBodyType);
    }

    /**
     * @return the search stored for the search body type currently used.
     */
    public RecipesSearchBody getCurrentSearchBodyUsed() {
        return mSearchBodies.get(mCurrentSearchBodyUsed);
    }

    /**
     * Set the current used search body
     */
    public void setCurrentSearchBodyTypeUsed(SEARCH_BODY_TYPE searchBodyType) {
        mCurrentSearchBodyUsed = searchBodyType;
    }

    public void setAppliancesGroupFilter(SEARCH_BODY_TYPE searchBodyType,
                                         Set<Appliance> groupsSelected) {
        mSearchBodies.get(searchBodyType).setAppliancesGroupFilter(groupsSelected);
        notifyOnSearchChanged(searchBodyType);
    }

    /**
     * Set the kitchenware keys filter of a search body
     */
    public void setKitchenwareKeysFilter(SEARCH_BODY_TYPE searchBodyType,
                                         Set<String> kitchenwares) {
        mSearchBodies.get(searchBodyType).setKitchenwareKeysFilter(kitchenwares);
        notifyOnSearchChanged(searchBodyType);
    }

    @Nullable
    public RecipesWeighingIngredient getSelectedWeighingIngredient(String ingredientId,
                                                                   RecipesSearchBody searchBody) {
        // The id is matched without regard to case, and the first match wins. ingredientId must
        // not be null; it returns null when nothing matches.
        for (RecipesWeighingIngredient ingredient : searchBody.getIngredientsSelected()) {
            if (ingredientId.equalsIgnoreCase(ingredient.getIngredientId())) {
                return ingredient;
            }
        }

        return null;
    }

    /**
     * Store the search body for a search body type and notify the listeners
     */
    public void setSearchBody(SEARCH_BODY_TYPE searchBodyType, RecipesSearchBody searchBody) {
        mSearchBodies.put(searchBodyType, searchBody);
        notifyOnSearchChanged(searchBodyType);
    }

    /**
     * Reset the search body with filters, and sort by default
     */
    public void resetSearchBody(SEARCH_BODY_TYPE searchBodyType) {
        // Replaces the whole body with a fresh default one using the configured default sort, then
        // notifies listeners.
        setSearchBody(searchBodyType, mApiConfig.getDefaultSortType());
    }

    public void setSearchBody(SEARCH_BODY_TYPE searchBodyType, RecipesSearchSortType searchSortType) {
        setSearchBody(searchBodyType, getDefaultSearchBody(searchSortType));
    }

    public RecipesSearchBody getDefaultSearchBody() {
        return getDefaultSearchBody(mApiConfig.getDefaultSortType());
    }

    public RecipesSearchBody getDefaultSearchBody(RecipesSearchSortType searchSortTypeToSave) {
        // The UGC flag of the config is what decides shouldAdaptCWAndNAWSort.
        return getDefaultSearchBody(searchSortTypeToSave, mApiConfig.isUgcEnabled());
    }

    public RecipesSearchBody getDefaultSearchBody(RecipesSearchSortType searchSortTypeToSave, boolean shouldAdaptCWAndNAWSort) {
        return createSearchBodyWithDefaultConfig(searchSortTypeToSave, shouldAdaptCWAndNAWSort);
    }

    private RecipesSearchBody createSearchBodyWithDefaultConfig(RecipesSearchSortType sortTypeToSave, boolean shouldAdaptCWAndNAWSort) {
        // Every call builds a new body. Selected appliances and unselected kitchenware keys are
        // read from the recipes API at the moment of the call.
        return RecipesSearchBodyHelper.getDefaultBody(mApiConfig.getLang(),
                mApiConfig.getMarket(),
                sortTypeToSave,
                shouldAdaptCWAndNAWSort,
                mApiConfig.mRecipesApi.getSelectedAppliances(),
                KitchenwareUtils.getUnselectedKeys(mApiConfig.mRecipesApi.getKitchenware()));
    }

    public void setSearchBodyFromJson(SEARCH_BODY_TYPE searchBodyType, String json) {
        // Gson returns null for an empty or null json string, and that null is stored and handed
        // to listeners as the body.
        setSearchBody(searchBodyType, new Gson().fromJson(json, RecipesSearchBody.class));
    }

    public void resetSearchQueryAndAllFilters(SEARCH_BODY_TYPE searchBodyType) {
        // The text query is shared, so this clears it for every body type, not only
        // searchBodyType. The persisted excluded foods are cleared as well.
        setTextQuery("");
        resetExcludedFoodFilterStored();
        resetSearchBody(searchBodyType);
    }

    public void resetSearchBodyFilters(SEARCH_BODY_TYPE searchBodyType) {
        RecipesSearchBody currentSearchBody = getSearchBody(searchBodyType);
        // Unlike resetSearchBody, this keeps the active sort and the selected-ingredient groups;
        // every other filter returns to its default.
        RecipesSearchBody newSearchBody = getDefaultSearchBody(currentSearchBody.getActiveSort());
        newSearchBody.setIngredientsSelectedNestedFieldFiltersGroups(currentSearchBody.getIngredientsSelectedNestedFieldFiltersGroups());

        setSearchBody(searchBodyType, newSearchBody);
    }

    /**
     * Add a new search field for a search body
     */
    public void addFilterField(SEARCH_BODY_TYPE searchBodyType, FilterType filterTypeStored, String value) {
        // Multi-value filters accumulate values, while single-value filters replace the stored
        // one.
        if (filterTypeStored.isMultiValue()) {
            mSearchBodies.get(searchBodyType).addFilterValue(filterTypeStored, value);
        } else {
            mSearchBodies.get(searchBodyType).setFilterValue(filterTypeStored, value);
        }
        // Excluded foods are also persisted in the data source, so retrieveStoredFilters can
        // restore them later.
        if (filterTypeStored.equals(FilterType.EXCLUDED_FOOD))
            saveExcludedFoodFilter(value);
        notifyOnSearchChanged(searchBodyType);
    }

    /**
     * Add a new yield filter for every search body
     */
    public void addFilterYield(float yieldQty) {
        // Saved before the loop because the private addFilterYield reads the value back from the
        // data source.
        getRecipesSearchDataSource().saveYieldValueSelected(yieldQty);
        // Applies to every body type, and each type is notified separately.
        for (SEARCH_BODY_TYPE searchBodyType : mSearchBodies.keySet()) {
            addFilterYield(searchBodyType);
            notifyOnSearchChanged(searchBodyType);
        }
    }

    /**
     * Remove a  search field for a search body
     *
     * @param value            null if filter is not a multi value filter
     */
    public void removeFilterField(SEARCH_BODY_TYPE searchBodyType, FilterType filterTypeStored, @Nullable String value) {
        RecipesSearchBody searchBody = mSearchBodies.get(searchBodyType);
        if (filterTypeStored.isMultiValue()) {
            searchBody.removeFilterValue(filterTypeStored, value);
        } else {
            searchBody.removeFilter(filterTypeStored);
        }
        // For EXCLUDED_FOOD the persisted value is deleted too. For a single-value filter, value
        // may be null here.
        if (filterTypeStored.equals(FilterType.EXCLUDED_FOOD))
            deleteExcludedFoodFilter(value);
        notifyOnSearchChanged(searchBodyType);
    }

    /**
     * Set the filter field and notify that a search changed.
     * <p>
     * If it is not a multi value filter, the current filter value is replaced by this one:
     * <p>
     * setFilterField(SEARCH_BODY_TYPE.RECIPES, authorFilter, "id1") Set the author to id1
     * setFilterField(SEARCH_BODY_TYPE.RECIPES, authorFilter, "id2") Replace the author to "id2" even if "id1" is already stored
     * <p>
     * If it is a multi value filter, the value is added:
     * <p>
     * setFilterField(SEARCH_BODY_TYPE.RECIPES, ingredientFilter, "id1") Add a filter for recipes with ingredient id1
     * setFilterField(SEARCH_BODY_TYPE.RECIPES, ingredientFilter, "id2") Add a filter for recipes with ingredient id1 or id2
     */
    public void setFilterField(SEARCH_BODY_TYPE searchBodyType, FilterType filterTypeStored, String value) {
        addFilterField(searchBodyType, filterTypeStored, value);
        notifyOnSearchChanged(searchBodyType);
    }

    /**
     * Add the stored yield group to a search body, if a yield value was selected
     */
    private void addFilterYield(SEARCH_BODY_TYPE searchBodyType) {
        RecipesSearchBody searchBody = mSearchBodies.get(searchBodyType);
        float yieldValueSelected = getRecipesSearchDataSource().getYieldValueSelected();
        // -1 means no yield was selected, and the body is then left unchanged. Otherwise any
        // existing group is replaced. For example, 4f becomes the sort param "4.0".
        if (yieldValueSelected != -1) {
            RecipesGroup group = new RecipesGroup();
            RecipesSort sort = new RecipesSort();
            sort.setName(RecipesSearchSortType.YIELD_QUANTITY.getKey());
            sort.setDirection(RecipesSearchSortType.YIELD_QUANTITY.getSortDirection());
            sort.setType(RecipesSearchSortType.YIELD_QUANTITY.getType());
            sort.setParams(new RecipesSortParams(String.valueOf(yieldValueSelected)));
            group.setSort(sort);
            // No notification here; callers notify.
            searchBody.setGroup(group);
        }
    }

    public boolean containsFilterField(SEARCH_BODY_TYPE searchBodyType, FilterType filterTypeStored, String value) {
        return mSearchBodies.get(searchBodyType).containsFilterValue(filterTypeStored, value);
    }

    public void addFilterValue(SEARCH_BODY_TYPE searchBodyType, FilterType filterTypeStored, String value) {
        mSearchBodies.get(searchBodyType).addFilterValue(filterTypeStored, value);
        notifyOnSearchChanged(searchBodyType);
    }

    public void removeFilter(SEARCH_BODY_TYPE searchBodyType, FilterType filterTypeStored) {
        mSearchBodies.get(searchBodyType).removeFilter(filterTypeStored);
        notifyOnSearchChanged(searchBodyType);
    }

    public boolean hasActiveFilters(SEARCH_BODY_TYPE searchBodyType, boolean countExcludedTypeFilter) {
        return mSearchBodies.get(searchBodyType).hasActiveFilters(countExcludedTypeFilter);
    }

    @Nullable
    public Set<String> getFilterValues(SEARCH_BODY_TYPE searchBodyType, FilterType filterTypeStored) {
        return mSearchBodies.get(searchBodyType).getFilterValues(filterTypeStored);
    }

    public boolean isBrandRecipeFilterSelected(SEARCH_BODY_TYPE searchBodyType) {
        // A body counts as brand-filtered when RECIPE_TYPE holds the value "BRAND".
        return mSearchBodies.get(searchBodyType).containsFilterValue(FilterType.RECIPE_TYPE, "BRAND");
    }

    public void setSortType(SEARCH_BODY_TYPE searchBodyType, RecipesSearchSortType sortTypeStored) {
        mSearchBodies.get(searchBodyType).setSortType(sortTypeStored);
        notifyOnSearchChanged(searchBodyType);
    }

    public void saveSort(SEARCH_BODY_TYPE searchBodyType) {
        // Listeners are not notified of this.
        mSearchBodies.get(searchBodyType).saveSort();
    }

    public String getTextQuery() {
        return mTextQuery;
    }

    public void setTextQuery(String textQuery) {
        mTextQuery = textQuery;
    }

    private void saveExcludedFoodFilter(String value) {
        getRecipesSearchDataSource().saveExcludedFoodFilter(value);
    }

    private void deleteExcludedFoodFilter(String value) {
        getRecipesSearchDataSource().deleteExcludedFoodFilter(value);
    }

    public void resetExcludedFoodFilterStored() {
        getRecipesSearchDataSource().resetExcludedFoodFilterStored();
    }

    public void retrieveStoredFilters(FilterType filterTypeStored, String value) {
        // Only EXCLUDED_FOOD is handled, and other types are ignored. The value goes into the
        // RECIPES body only, and only when it is already persisted.
        if (filterTypeStored.equals(FilterType.EXCLUDED_FOOD))
            if (getRecipesSearchDataSource().isExcludedFoodFilterStoredContainValue(value)) {
                addFilterField(SEARCH_BODY_TYPE.RECIPES, filterTypeStored, value);
            }
    }

    /**
     * Notify all the listeners that a search was changed.
     */
    private void notifyOnSearchChanged(SEARCH_BODY_TYPE searchBodyType) {
        RecipesSearchBody searchBody = mSearchBodies.get(searchBodyType);
        // Listeners must not register or unregister from inside onSearchBodyChanged. The list is
        // iterated directly, so a change during the loop throws ConcurrentModificationException.
        // The body passed is whatever is stored, which may be null.
        for (OnSearchBodyChangeListener listener : mSearchBodyChangeListeners) {
            listener.onSearchBodyChanged(searchBodyType, searchBody);
        }
    }


    public static class ApiConfig {
        private String mLang;
        private String mMarket;
        private RecipesSearchSortType mDefaultSortType;
        /**
         * Passed on as shouldAdaptCWAndNAWSort whenever default bodies are built.
         */
        private boolean mIsUgcEnabled;
        /**
         * Read directly by the outer class for the selected appliances and the kitchenware keys.
         */
        private RecipesApi mRecipesApi;

        public ApiConfig(String lang,
                         String market,
                         RecipesSearchSortType defaultSortType,
                         boolean isUgcEnables,
                         RecipesApi recipesApi) {
            mLang = lang;
            mMarket = market;
            mDefaultSortType = defaultSortType;
            mIsUgcEnabled = isUgcEnables;
            mRecipesApi = recipesApi;
        }

        public String getLang() {
            return mLang;
        }

        public String getMarket() {
            return mMarket;
        }

        public RecipesSearchSortType getDefaultSortType() {
            return mDefaultSortType;
        }

        public boolean isUgcEnabled() {
            return mIsUgcEnabled;
        }

        public RecipesApi getRecipesApi() {
            return mRecipesApi;
        }
    }

    public interface OnSearchBodyChangeListener {
        void onSearchBodyChanged(SEARCH_BODY_TYPE searchBodyType, RecipesSearchBody searchBody);
    }
}
