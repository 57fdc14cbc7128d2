/*
 * Hosts the recipe search home screen. It inflates the activity layout and finds or adds the
 * fragment that serves as the view. It then builds that fragment's presenter from the search
 * history data source, the search and recipe API singletons and a new data tracker. The presenter
 * gets the UGC flag from the module configuration and is then handed to the fragment, whose
 * onResume calls the presenter's start().
 */
package com.zensavo.modrecipes.search.home;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.data.searchhistory.api.SearchHistoryApi;
import com.zensavo.modrecipes.search.home.datatracker.SearchHomeDataTrackerImpl;

public class SearchHomeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_home);

        // After recreation the fragment manager has already restored the fragment into the
        // container, so it is reused rather than added a second time; a new presenter is still
        // built on every onCreate.
        SearchHomeFragment searchHomeFragment = findOrCreateFragment(R.id.fl_container);

        SearchHomePresenter presenter = new SearchHomePresenter(searchHomeFragment,
                SearchHistoryApi.getInstance().getSearchHistoryDataSource(),
                RecipesSearchApi.getInstance(),
                RecipesApi.getInstance(),
                new SearchHomeDataTrackerImpl());

        // Set before the fragment gets the presenter, so the flag is in place when start() builds
        // the community tile and maps the history items.
        presenter.setUgcEnabled(RecipesApi.getInstance().getModuleConfiguration().isUgcEnabled());
        searchHomeFragment.setPresenter(presenter);
    }

    /**
     * Returns the fragment already in the container if there is one; otherwise it creates a
     * fragment and adds it with an asynchronous commit. The returned instance can be given its
     * presenter at once, before it is attached.
     */
    private SearchHomeFragment findOrCreateFragment(@IdRes int containerId) {
        SearchHomeFragment searchHomeFragment = (SearchHomeFragment) getFragmentById(containerId);

        if (searchHomeFragment == null) {
            searchHomeFragment = SearchHomeFragment.newInstance();

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(containerId, searchHomeFragment);
            ft.commit();
        }

        return searchHomeFragment;
    }

    private Fragment getFragmentById(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }
}
