/*
 * Runs the recipe search screen. onCreate builds or reuses the search fragment, wires its recipe,
 * filter and query callbacks, points the shared RecipesSearchApi singleton at the RECIPES body
 * type and the selected appliances, and creates a SearchRecipesPresenter. The presenter subscribes
 * in onCreate and onRestart and unsubscribes in onStop. Query parameters on the intent's data URI
 * can set a pack filter or a facet filter, request search focus, or open the filters screen once
 * on resume. Clicks on a recipe go through NavigationManager with named parameters.
 */
package com.zensavo.modrecipes.recipes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.ClassificationsHelper;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.analytics.AnalyticsUtils;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesResourceMedia;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.search.recipes.SearchRecipesFragment;
import com.zensavo.modrecipes.search.recipes.SearchRecipesPresenter;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;

import io.realm.RealmList;

public class RecipesActivity extends BaseActivity {

    public static final String EXTRA_VARIANT_ID = "extra_variantId";

    /**
     * Every RecipesSearchApi call here that takes a body type passes this one, and it is also sent
     * to the filters screen as EXTRA_SEARCH_BODY_TYPE.
     */
    private static final RecipesSearchApi.SEARCH_BODY_TYPE sSearchBodyType = RecipesSearchApi.SEARCH_BODY_TYPE.RECIPES;

    protected SearchRecipesPresenter mRecipesPresenter;
    protected SearchRecipesFragment mRecipesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recipes);

        boolean isSearchFocusRequested = isSearchFocusRequested(getIntent());

        // After a recreation the FragmentManager has already restored the fragment under this tag,
        // so it is reused and newInstance runs only on first creation.
        mRecipesFragment = (SearchRecipesFragment) getSupportFragmentManager().findFragmentByTag(RecipesFragment.TAG);
        if (mRecipesFragment == null) {
            mRecipesFragment = SearchRecipesFragment.newInstance(isSearchFocusRequested);
        }

        // Recipes that ClassificationsHelper classifies as food cooking open the food-cooking
        // screen, and every other recipe opens recipe detail.
        mRecipesFragment.setOnRecipeClickListener(recipe -> {
            if (ClassificationsHelper.isFoodCookingRecipe(recipe)) {
                goToFoodCooking(recipe);
            } else {
                goToRecipeDetail(recipe);
            }
        });

        mRecipesFragment.setOnFiltersClickListener(view -> goToSearchFiltersActivity());

        // These run on every creation, recreation included, unlike the intent filters below, so
        // the singleton holds this screen's body type and the currently selected appliances.
        RecipesSearchApi.getInstance().setCurrentSearchBodyTypeUsed(sSearchBodyType);

        RecipesSearchApi.getInstance().setAppliancesGroupFilter(
                sSearchBodyType, RecipesApi.getInstance().getSelectedAppliances());

        mRecipesPresenter = new SearchRecipesPresenter(
                mRecipesFragment, RecipesApi.getInstance(),
                RecipesApi.getInstance().getRecipesDataSource(), RecipesSearchApi.getInstance(),
                RecipesApi.getInstance().getOnUserInformationListener());

        // Each query change is stored in the search API, where goToSearchFiltersActivity later
        // reads it as EXTRA_QUERY. It is also sent to analytics together with whether filters are
        // active, which depends on the UGC setting.
        mRecipesFragment.setOnQueryTextChangedListener(query -> {

            RecipesSearchApi.getInstance().setTextQuery(query);

            AnalyticsUtils.sendSearchEvent(RecipesSearchApi.getInstance().hasActiveFilters(sSearchBodyType,
                    RecipesApi.getInstance().getModuleConfiguration().isUgcEnabled()), query, RecipesSearchApi.getInstance(),
                    RecipesApi.getInstance().getModuleConfiguration().getEventCollector());

        });

        // A query the search API already holds is handed to the presenter; a null or empty query
        // leaves the presenter's query untouched.
        String textQuery = RecipesSearchApi.getInstance().getTextQuery();
        if (!TextUtils.isEmpty(textQuery)) {
            mRecipesPresenter.setQuery(textQuery);
        }

        // Runs after the presenter exists, so a pack id can also reset the presenter's query.
        // Applied on first creation only, so a recreation keeps the user's query and filters.
        if (savedInstanceState == null) {
            initFilters(getIntent());
        }

        // Replacing under the same tag keeps a single fragment registered under
        // RecipesFragment.TAG, which is the tag the lookup in onCreate searches for.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, mRecipesFragment, RecipesFragment.TAG)
                .commit();

        // On first launch the subscription starts here; after onStop unsubscribes, onRestart
        // subscribes again, so calls stay paired.
        mRecipesPresenter.subscribe();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-applies the pack and facet filters from an intent delivered to the running activity.
        // The activity's intent is not replaced here, so onResume still checks the original data.
        initFilters(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mRecipesPresenter.subscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Matches when the data URI's last path segment equals the last segment of the filters
        // path.
        if (shouldShowFilters(getIntent())) {
            getIntent().setData(null); // Clear the data so the filters screen is opened only once
            goToSearchFiltersActivity();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mRecipesPresenter.unSubscribe();
    }

    /**
     * Sends the body type's name and the search API's current text query to the filters screen.
     */
    public void goToSearchFiltersActivity() {
        NavigationManager.getInstance().goTo(this,
                RecipeNavigationDictionary.SearchRecipesFiltersPath.TAG,
                new NavigationParameter("EXTRA_SEARCH_BODY_TYPE", sSearchBodyType.toString()),
                new NavigationParameter("EXTRA_QUERY", RecipesSearchApi.getInstance().getTextQuery()));
    }

    /**
     * The grouping id goes as topRecipeId, the recipe's own id as variantId, plus the domain key.
     * Each getter's result is dereferenced, so none of them may return null.
     */
    public void goToRecipeDetail(@NonNull RecipesRecipe recipe) {
        NavigationManager.getInstance().goTo(this,
                RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("topRecipeId", recipe.getGroupingId().getFunctionalId()),
                new NavigationParameter("variantId", recipe.getFid().getFunctionalId()),
                new NavigationParameter("EXTRA_DOMAIN", recipe.getDomain().getKey()));
    }

    public void goToFoodCooking(@NonNull RecipesRecipe recipe) {
        RealmList<RecipesResourceMedia> resourceMedias = recipe.getResourceMedias();

        NavigationManager.getInstance().goTo(this,
                RecipeNavigationDictionary.FoodCookingPath.TAG,
                new NavigationParameter("EXTRA_MARKETING_FOOD", recipe.getMarketingFood()),
                new NavigationParameter("EXTRA_RECIPE_NAME", recipe.getTitle()),
                new NavigationParameter("EXTRA_RECIPE_IMAGE_URL",
                        resourceMedias != null && !resourceMedias.isEmpty() ? resourceMedias.first().getMedia().getThumbnail() : null));
    }

    @Override
    public void onBackPressed() {
        // While fragments sit on the back stack, back pops one and marks the search fragment's
        // view important for accessibility again. Only with an empty back stack does back finish
        // the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            if (mRecipesFragment != null && mRecipesFragment.getView() != null) {
                mRecipesFragment.getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up button behaves exactly like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * For a data URI such as ...?EXTRA_PACK_ID=42, this clears the text query, resets all filters,
     * sets the pack filter to 42, drops the kitchenware filter and empties the presenter's query.
     * Without data or without that parameter, nothing changes.
     */
    private void initPackIdFilter(Intent intent) {
        String packId = null;

        if (intent.getData() != null) {
            packId = UriQueryParameterHelper.getStringQueryParameter(intent.getData(), "EXTRA_PACK_ID", null);
        }

        if (packId != null) {
            RecipesSearchApi.getInstance().setTextQuery("");
            RecipesSearchApi.getInstance().resetSearchQueryAndAllFilters(sSearchBodyType);
            RecipesSearchApi.getInstance().setFilterField(sSearchBodyType, FilterType.PACK_FILTER, packId);
            RecipesSearchApi.getInstance().removeFilter(sSearchBodyType, FilterType.KITCHENWARE);

            if (null != mRecipesPresenter) {
                mRecipesPresenter.setQuery("");
            }
        }
    }

    /**
     * The field parameter must name a known FilterType, otherwise the URI is ignored. An empty or
     * missing value removes that filter, and a non-empty value is added to it.
     */
    private void initFacetFilter(Intent intent) {
        if (intent.getData() == null) {
            return;
        }

        String field = UriQueryParameterHelper.getStringQueryParameter(intent.getData(), "field", null);
        String value = UriQueryParameterHelper.getStringQueryParameter(intent.getData(), "value", null);

        FilterType filterType = FilterType.from(field);
        if (filterType == null) {
            return;
        }

        if (TextUtils.isEmpty(value)) {
            RecipesSearchApi.getInstance().removeFilter(sSearchBodyType, filterType);
        } else {
            RecipesSearchApi.getInstance().addFilterField(sSearchBodyType, filterType, value);
        }
    }

    /**
     * The pack filter runs first because it resets every filter; a facet filter in the same URI is
     * then added on top instead of being wiped.
     */
    private void initFilters(Intent intent) {
        initPackIdFilter(intent);
        initFacetFilter(intent);
    }

    /**
     * Returns false when there is no data URI or when REQUEST_SEARCH_FOCUS is absent.
     */
    private boolean isSearchFocusRequested(Intent intent) {
        return intent.getData() != null && UriQueryParameterHelper.getBoolQueryParameter(intent.getData(), "REQUEST_SEARCH_FOCUS", false);
    }

    /**
     * Only the last path segment is compared, so any URI ending in the filters path's final
     * segment matches.
     */
    private boolean shouldShowFilters(Intent intent) {
        return intent.getData() != null && TextUtils.equals(intent.getData().getLastPathSegment(),
                Uri.parse(getString(RecipeNavigationDictionary.RecipesFiltersPath.PATH)).getLastPathSegment());
    }

}
