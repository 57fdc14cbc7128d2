/*
 * Hosts the recipe filter screen for one search body type, read from the launching intent's data
 * URI, and wires a SearchRecipesFiltersFragment to a new SearchRecipesFiltersPresenter. The
 * presenter is subscribed in onCreate, unsubscribed in onStop and subscribed again in onRestart,
 * so every stop is balanced by a restart. Choosing the kitchenware filter stacks a selection
 * fragment over the main one. Back pops such sub-screens first, and it leaves the activity only
 * when the back stack is empty.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.ui.kitchenware.KitchenwareSelectionFilterFragment;
import com.zensavo.modrecipes.search.recipes.filters.ui.kitchenware.KitchenwareSelectionFilterPresenter;

public class SearchRecipesFiltersActivity extends BaseActivity implements SearchRecipesFiltersFragment.OnGoToFiltersFragmentListener {
    private SearchRecipesFiltersContract.Presenter mSearchRecipesFiltersPresenter;
    private RecipesSearchApi.SEARCH_BODY_TYPE mSearchType;
    /**
     * The last sub-filter fragment opened, or null when the main filter list is in front;
     * onBackPressed reads it and then clears it.
     */
    private Fragment mCurrentSubFilterFragment = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A configured theme id above zero replaces the theme and stops outside touches from
        // closing the activity; zero or less keeps the default. The theme is set before
        // setContentView so that the inflated layout uses it.
        if (RecipesApi.getInstance().getModuleConfiguration().getSearchRecipesFiltersTheme() > 0) {
            setTheme(RecipesApi.getInstance().getModuleConfiguration().getSearchRecipesFiltersTheme());
            setFinishOnTouchOutside(false);
        }

        setContentView(R.layout.activity_search_recipes_filters);

        String searchBodyType = null;
        String query = null;

        Uri data = getIntent().getData();

        if (data != null) {
            searchBodyType = UriQueryParameterHelper.getStringQueryParameter(data, "EXTRA_SEARCH_BODY_TYPE", null);
            query = UriQueryParameterHelper.getStringQueryParameter(data, "EXTRA_QUERY", null);
        }

        // Reached when the data URI or the parameter is missing. valueOf below also throws for any
        // name that is not a SEARCH_BODY_TYPE constant.
        if (searchBodyType == null) {
            throw new IllegalArgumentException("You must specified a search body as query parameter when starting this activity");
        }

        mSearchType = RecipesSearchApi.SEARCH_BODY_TYPE.valueOf(searchBodyType);

        // After recreation the fragment manager restores the fragment under its tag, so a new one
        // is made only on first creation. The listener and presenter are attached to whichever
        // instance is found, because this activity instance is new.
        SearchRecipesFiltersFragment searchRecipesFiltersFragment = (SearchRecipesFiltersFragment) getSupportFragmentManager()
                .findFragmentByTag(SearchRecipesFiltersFragment.TAG);
        if (null == searchRecipesFiltersFragment) {
            searchRecipesFiltersFragment = SearchRecipesFiltersFragment.newInstance(mSearchType);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, searchRecipesFiltersFragment, SearchRecipesFiltersFragment.TAG)
                    .commit();
        }
        searchRecipesFiltersFragment.setOnGoToFiltersFragmentListener(this);
        mSearchRecipesFiltersPresenter = new SearchRecipesFiltersPresenter(searchRecipesFiltersFragment,
                RecipesApi.getInstance().getRecipesDataSource(), RecipesSearchApi.getInstance(), mSearchType,
                RecipesApi.getInstance().getModuleConfiguration().getEventCollector(),
                RecipesApi.getInstance().getModuleConfiguration().isUgcEnabled(),
                RecipesApi.getInstance().getSelectedAppliances(),
                RecipesApi.getInstance().getModuleConfiguration().getMarket());
        // The query is set before subscribe, so the presenter holds it once it is subscribed.
        if (query != null) {
            mSearchRecipesFiltersPresenter.setQuery(query);
        }
        mSearchRecipesFiltersPresenter.subscribe();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mSearchRecipesFiltersPresenter.subscribe();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSearchRecipesFiltersPresenter.unSubscribe();
    }

    @Override
    public void onGoToFiltersFragment(FilterType filterType) {
        // Only KITCHENWARE opens a sub-screen; any other type just clears the reference. The
        // fragment is added over the main one rather than replacing it, and its back stack entry
        // is what onBackPressed pops.
        if (filterType == FilterType.KITCHENWARE) {
            KitchenwareSelectionFilterFragment fragment = KitchenwareSelectionFilterFragment.newInstance();
            fragment.setPresenter(new KitchenwareSelectionFilterPresenter(fragment, RecipesApi.getInstance(), RecipesSearchApi.getInstance(), RecipesApi.getInstance().getModuleConfiguration(), mSearchType));
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment, KitchenwareSelectionFilterFragment.TAG)
                    .addToBackStack(null)
                    .commit();
            mCurrentSubFilterFragment = fragment;
        } else {
            mCurrentSubFilterFragment = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Popping immediately brings the main fragment to the front before onResume is called on
        // the presenter. That call is made by hand because the main fragment stays resumed under
        // an added fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            if (mCurrentSubFilterFragment != null && mCurrentSubFilterFragment.getView() != null) {
                mCurrentSubFilterFragment.getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
            mCurrentSubFilterFragment = null;
            mSearchRecipesFiltersPresenter.onResume();
        } else {
            super.onBackPressed();
        }
    }
}
