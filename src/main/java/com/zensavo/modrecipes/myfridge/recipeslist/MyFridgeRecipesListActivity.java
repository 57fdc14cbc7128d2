/*
 * Screen that lists My Fridge recipes by hosting a list fragment and driving it through a
 * presenter. In onCreate it points the shared search API at the MY_FRIDGE body, with relevance
 * sort and the user's selected appliances. It then builds the presenter with the query taken from
 * the launching intent's Uri and applies any facet filter carried in that Uri. The presenter
 * listens for search body changes from onCreate or onRestart until onStop. Recipe clicks go to the
 * food cooking screen or to recipe detail, and a Uri pointing at the filters path opens the
 * filters screen on resume.
 */
package com.zensavo.modrecipes.myfridge.recipeslist;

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
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipes.RecipesFragment;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;

public class MyFridgeRecipesListActivity extends BaseActivity {

    public static final  String EXTRA_VARIANT_ID = "extra_variantId";

    protected MyFridgeRecipesListFragment  mMyFridgeRecipesFragment;
    protected MyFridgeRecipesListPresenter mMyFridgeRecipesPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recipes);

        // Reuses the fragment the fragment manager kept after a recreation; a new one is created
        // only when none is found under the tag.
        mMyFridgeRecipesFragment = (MyFridgeRecipesListFragment) getSupportFragmentManager().findFragmentByTag(RecipesFragment.TAG);

        if (mMyFridgeRecipesFragment == null) {
            mMyFridgeRecipesFragment = MyFridgeRecipesListFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, mMyFridgeRecipesFragment, RecipesFragment.TAG)
                    .commit();
        }

        // Recipes classified as food cooking open the food cooking screen, and every other recipe
        // opens the detail screen.
        mMyFridgeRecipesFragment.setOnRecipeClickListener(recipesRecipe -> {
            if (ClassificationsHelper.isFoodCookingRecipe(recipesRecipe)) {
                goToFoodCooking(recipesRecipe);
            } else {
                goToRecipeDetail(recipesRecipe);
            }
        });

        mMyFridgeRecipesFragment.setOnFiltersClickListener(view -> gotoSearchFilterActivity());

        // The shared search state is set for MY_FRIDGE before the presenter is built and
        // subscribed, so its first loads already use this body type, sort and appliance filter.
        RecipesSearchApi.getInstance().setCurrentSearchBodyTypeUsed(RecipesSearchApi.SEARCH_BODY_TYPE.MY_FRIDGE);
        RecipesSearchApi.getInstance().setSortType(RecipesSearchApi.SEARCH_BODY_TYPE.MY_FRIDGE, RecipesSearchSortType.RELEVANCE);
        RecipesSearchApi.getInstance().setAppliancesGroupFilter(RecipesSearchApi.SEARCH_BODY_TYPE.MY_FRIDGE,
                RecipesApi.getInstance().getSelectedAppliances());

        // The query is read once here from getIntent(); an intent delivered later through
        // onNewIntent changes filters but not this query.
        mMyFridgeRecipesPresenter = new MyFridgeRecipesListPresenter(mMyFridgeRecipesFragment,
                RecipesApi.getInstance(), RecipesApi.getInstance().getRecipesDataSource(),
                RecipesSearchApi.getInstance(), RecipesApi.getInstance().getOnUserInformationListener(), getQuery());

        initFilters(getIntent());

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, mMyFridgeRecipesFragment, RecipesFragment.TAG)
                .commit();

        // Paired with unSubscribe in onStop and renewed in onRestart, so search body changes reach
        // the presenter only while the activity is started.
        mMyFridgeRecipesPresenter.subscribe();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the facet filter is reapplied; getIntent() still returns the first intent, so
        // onResume's filter check and getQuery keep reading that one.
        initFilters(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mMyFridgeRecipesPresenter.subscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the Uri opens the filters screen once for this intent rather than on every
        // resume. It is cleared after the filters screen has read the query from it.
        if (shouldShowFilters(getIntent())) {
            gotoSearchFilterActivity();
            getIntent().setData(null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMyFridgeRecipesPresenter.unSubscribe();
    }

    /**
     * Passes the current query so the filters screen works on the same search text.
     */
    public void gotoSearchFilterActivity() {
        NavigationManager.getInstance().goTo(this,
                RecipeNavigationDictionary.SearchRecipesFiltersPath.TAG,
                new NavigationParameter("EXTRA_SEARCH_BODY_TYPE", RecipesSearchApi.SEARCH_BODY_TYPE.MY_FRIDGE.toString()),
                new NavigationParameter("EXTRA_QUERY", getQuery()));
    }

    /**
     * @param recipesRecipe the recipe you are navigating to
     */
    public void goToRecipeDetail(@NonNull RecipesRecipe recipesRecipe) {
        // Go to Detail Activity
        NavigationManager.getInstance().goTo(this,
                RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("topRecipeId", recipesRecipe.getGroupingId().getFunctionalId()),
                new NavigationParameter("variantId", recipesRecipe.getFid().getFunctionalId()),
                new NavigationParameter("EXTRA_DOMAIN", recipesRecipe.getDomain().getKey())
        );
    }

    /**
     * The image URL is the thumbnail of the first resource media, or null when the media list is
     * null or empty.
     */
    public void goToFoodCooking(@NonNull RecipesRecipe recipesRecipe) {
        // Go to Food Cooking screen
        NavigationManager.getInstance().goTo(this,
                RecipeNavigationDictionary.FoodCookingPath.TAG,
                new NavigationParameter("EXTRA_MARKETING_FOOD", recipesRecipe.getMarketingFood()),
                new NavigationParameter("EXTRA_RECIPE_NAME", recipesRecipe.getTitle()),
                new NavigationParameter("EXTRA_RECIPE_IMAGE_URL", recipesRecipe.getResourceMedias() != null && !recipesRecipe.getResourceMedias().isEmpty()? recipesRecipe.getResourceMedias().get(0).getMedia().getThumbnail() : null)
        );
    }

    @Override
    public void onBackPressed() {
        // With fragments on the back stack, back pops one and marks the list's view as important
        // for accessibility again; otherwise the default back handling runs.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            if (mMyFridgeRecipesFragment != null && mMyFridgeRecipesFragment.getView() != null) {
                mMyFridgeRecipesFragment.getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the field and value query parameters. For example, ?field=X&value=Y adds Y under the
     * filter type that FilterType.from maps X to, and an empty or missing value removes that
     * filter type instead. No Uri, or a field that maps to no type, changes nothing.
     */
    private void initFacetFilter(Intent intent) {

        if (intent.getData() == null) {
            return;
        }

        String field = UriQueryParameterHelper.getStringQueryParameter(intent.getData(), "field", null);
        String fieldValue = UriQueryParameterHelper.getStringQueryParameter(intent.getData(), "value", null);
        FilterType filterType = FilterType.from(field);
        if (filterType == null) {
            return;
        }

        if (TextUtils.isEmpty(fieldValue)) {
            RecipesSearchApi.getInstance().removeFilter(RecipesSearchApi.SEARCH_BODY_TYPE.MY_FRIDGE, filterType);
        } else {
            RecipesSearchApi.getInstance().addFilterField(RecipesSearchApi.SEARCH_BODY_TYPE.MY_FRIDGE, filterType, fieldValue);
        }
    }

    private void initFilters(Intent intent) {
        initFacetFilter(intent);
    }



    /**
     * True when the Uri's last path segment equals the last segment of the filters navigation path
     * string resource.
     */
    private boolean shouldShowFilters(Intent intent) {
        return intent.getData() != null
                && intent.getData().getLastPathSegment().equals(Uri.parse(getString(RecipeNavigationDictionary.RecipesFiltersPath.PATH)).getLastPathSegment());
    }

    /**
     * Falls back to an empty string when the intent has no Uri, and passes an empty default when
     * the Uri has no EXTRA_QUERY parameter.
     */
    private String getQuery() {
        Uri intentUri = getIntent().getData();
        return intentUri != null ? UriQueryParameterHelper.getStringQueryParameter(intentUri, "EXTRA_QUERY", "") : "";
    }

}
