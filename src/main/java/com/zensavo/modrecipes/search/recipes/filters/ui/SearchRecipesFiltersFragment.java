/*
 * Shows the recipe search filter screen as a stack of child filter fragments in one container,
 * passes each filter change to the presenter, and shows the resulting recipe count on the
 * see-recipes button. The presenter must be set before onCreateView, because building the children
 * asks it for filter items and for the UGC flag. On a first creation the children are built from
 * resource arrays and presenter data. On recreation the fragment manager's restored children are
 * looked up by tag and get their listener again. onViewCreated starts the presenter, and its
 * showFilters callback later replaces every child with fresh ones and hides the loading view.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodeventcollector.ui.GSTrackablePageLoadFragment;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.KitchenwareUtils;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.ui.subviews.AbsSearchFiltersFragment;
import com.zensavo.modrecipes.search.recipes.filters.ui.subviews.GenericSearchMultiFiltersFragment;
import com.zensavo.modrecipes.search.recipes.filters.ui.subviews.GenericSearchMultiFiltersIconsFragment;
import com.zensavo.modrecipes.search.recipes.filters.ui.subviews.KitchenwareFiltersFragment;
import com.zensavo.modrecipes.search.recipes.filters.ui.subviews.OnFilterChangedListener;
import com.zensavo.modrecipes.search.recipes.filters.ui.subviews.SearchDurationFiltersFragment;
import com.zensavo.modrecipes.search.recipes.filters.ui.subviews.SearchPresenterView;
import com.zensavo.modrecipes.search.recipes.filters.ui.subviews.SearchRateFiltersFragment;
import com.zensavo.modrecipes.search.recipes.filters.ui.subviews.SearchRecipeTypeFiltersFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays three roles: listener for every child filter fragment, view in the MVP contract, and
 * provider of the presenter to children through SearchPresenterView.
 */
public class SearchRecipesFiltersFragment extends GSTrackablePageLoadFragment implements
          OnFilterChangedListener, SearchRecipesFiltersContract.View, SearchPresenterView {

    public static final String TAG = SearchRecipesFiltersFragment.class.getSimpleName();

    /**
     * Each child is added under one of these tags, and retrieveFiltersFragments finds it again by
     * the same string, so the tags must stay distinct and must match between the add and the
     * lookup.
     */
    private static final String FRAGMENT_PACKS_TAG = "FRAGMENT_THEME_TAG";
    private static final String FRAGMENT_CATEGORIES_TAG = "FRAGMENT_CATEGORIES_TAG";
    private static final String FRAGMENT_EXCLUDE_FOOD_TAG = "FRAGMENT_EXCLUDE_FOOD_TAG ";
    private static final String FRAGMENT_RECIPE_TYPE_TAG = "FRAGMENT_RECIPE_TYPE_TAG";
    private static final String FRAGMENT_COURSES_TAG = "FRAGMENT_COURSES_TAG";
    private static final String FRAGMENT_DIFFICULTY_TAG = "FRAGMENT_DIFFICULTY_TAG";
    private static final String FRAGMENT_DOMAIN_TAG = "FRAGMENT_DOMAIN_TAG";
    private static final String FRAGMENT_DURATION_TAG = "FRAGMENT_DURATION_TAG";
    private static final String FRAGMENT_RATE_TAG = "FRAGMENT_RATE_TAG";
    private static final String FRAGMENT_OCCASIONS_TAG = "FRAGMENT_OCCASIONS_TAG";
    private static final String FRAGMENT_KITCHENWARE_TAG = "FRAGMENT_KITCHENWARE_TAG";

    /**
     * Called only from onFilterOpeningRequested; while it is null, a request to open a filter does
     * nothing.
     */
    @Nullable
    private OnGoToFiltersFragmentListener mOnGoToFiltersFragmentListener;

    /**
     * These references stay null for any section that was not created, such as the kitchenware
     * section when nothing is selectable or the branch not chosen by isUgcEnabled, so every use is
     * null-checked.
     */
    GenericSearchMultiFiltersFragment mSearchPacksFiltersFragment;
    GenericSearchMultiFiltersFragment mSearchCategoriesFiltersFragment;
    GenericSearchMultiFiltersFragment mSearchOccasionsFiltersFragment;
    GenericSearchMultiFiltersFragment mSearchExcludeFoodFiltersFragment;
    SearchRecipeTypeFiltersFragment mSearchRecipeTypeFiltersFragment;
    GenericSearchMultiFiltersFragment mCourseFragment;
    GenericSearchMultiFiltersIconsFragment mDifficultyFragment;
    GenericSearchMultiFiltersFragment mDomainFragment;
    SearchDurationFiltersFragment mDurationFragment;
    SearchRateFiltersFragment mRateFilterFragment;
    KitchenwareFiltersFragment mKitchenwareFiltersFragment;

    private Button mBtSeeRecipes;
    /**
     * Last count received in showRecipesSearchResult, kept so updateSeeRecipesButton can choose
     * the label and enabled state.
     */
    private int mRecipesCount = 0;

    private static final String KEY_RECIPES_SEARCH_BODY = "KEY_RECIPES_SEARCH_BODY";
    /**
     * Taken from the arguments in onCreateView and passed unchanged to every child filter
     * fragment; it stays null if no arguments were set.
     */
    private RecipesSearchApi.SEARCH_BODY_TYPE mSearchBodyType;

    private SearchRecipesFiltersContract.Presenter mPresenter;

    private RelativeLayout mRlLoadingView;


    /**
     * Stores the enum by name, and onCreateView turns it back with valueOf, so the arguments hold
     * only a String.
     */
    public static SearchRecipesFiltersFragment newInstance(@NonNull RecipesSearchApi.SEARCH_BODY_TYPE bodyType) {
        SearchRecipesFiltersFragment fragment = new SearchRecipesFiltersFragment();

        Bundle args = new Bundle();
        args.putString(KEY_RECIPES_SEARCH_BODY, bodyType.name());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the toolbar, the buttons and the loading overlay, then either creates the child
        // filter sections or reconnects to restored ones.
        View view = inflater.inflate(R.layout.fragment_search_recipes_filters, container, false);

        mRlLoadingView = (RelativeLayout) view.findViewById(R.id.rl_fragment_search_loading);

        Button lButtonReset = (Button) view.findViewById(R.id.bt_fragment_search_reset_filters);

        // Reset clears the child selections and the presenter state, then asks for a new count.
        lButtonReset.setOnClickListener(v -> clearFilters());

        Toolbar lToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        lToolbar.setTitle(getString(R.string.recipes_filters_title));
        lToolbar.setNavigationIcon(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_close, R.attr.gs_content_color_reverse));
        // The close icon and the see-recipes button both leave through the activity's back
        // handling, so this screen never sends a result itself; the selection lives in the
        // presenter.
        lToolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
        lToolbar.setNavigationContentDescription(R.string.recipes_generic_close_button_accessibility);

        mBtSeeRecipes = (Button) view.findViewById(R.id.bt_fragment_search_see_recipes);
        mBtSeeRecipes.setOnClickListener(v -> getActivity().onBackPressed());

        Bundle arguments = getArguments();
        if (arguments != null) {
            mSearchBodyType = RecipesSearchApi.SEARCH_BODY_TYPE.valueOf(arguments.getString(KEY_RECIPES_SEARCH_BODY));
        }

        // A non-null bundle means the child fragment manager has already restored the children, so
        // they are only looked up; adding them again would duplicate every section.
        if (savedInstanceState == null) {
            createFiltersFragments();
        } else {
            retrieveFiltersFragments();
        }

        return view;
    }

    /* ********************************
     * FRAGMENT CREATION & RETRIEVING
     **********************************/

    private void createFiltersFragments() {
        // All three groups add into the same container, so this call order sets the on-screen
        // order: common filters first, then recipe-type or brand filters.
        createDebugFiltersFragments();
        createCommonFiltersFragments();
        createUgcAndBrandFiltersFragments();
    }

    private void createDebugFiltersFragments() {
        // Commits an empty transaction; no debug section is added here.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.commit();
    }

    private void createCommonFiltersFragments() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The resource array sets both which common sections appear and their order. Each entry is
        // compared to FilterType.toString() without regard to case, and an entry that matches no
        // branch is skipped.
        String[] commonFilterArray = getResources().getStringArray(R.array.common_filters);

        for (String filter : commonFilterArray) {

            if (FilterType.COURSE.toString().equalsIgnoreCase(filter)) {
                mCourseFragment = GenericSearchMultiFiltersFragment.newInstance(
                        FilterType.COURSE,
                        getString(FilterType.COURSE.getTitleStringRes()),
                        mPresenter.getFilterItems(FilterType.COURSE, getContext()),
                        true,
                        mSearchBodyType);
                mCourseFragment.setOnFilterChangedListener(this);
                ft.add(R.id.ll_fragment_search_filter_container, mCourseFragment, FRAGMENT_COURSES_TAG);

            } else if (FilterType.DIFFICULTY.toString().equalsIgnoreCase(filter)) {
                // Three drawables in easy, medium, hard order, passed together with the difficulty
                // items from the presenter.
                ArrayList<Integer> iconsList = new ArrayList<>(Arrays.asList(
                        R.drawable.ic_level_easy,
                        R.drawable.ic_level_medium,
                        R.drawable.ic_level_hard));

                mDifficultyFragment = GenericSearchMultiFiltersIconsFragment.newInstance(
                        FilterType.DIFFICULTY,
                        getString(FilterType.DIFFICULTY.getTitleStringRes()),
                        mPresenter.getFilterItems(FilterType.DIFFICULTY, getContext()),
                        iconsList,
                        true,
                        mSearchBodyType);
                mDifficultyFragment.setOnFilterChangedListener(this);
                ft.add(R.id.ll_fragment_search_filter_container, mDifficultyFragment, FRAGMENT_DIFFICULTY_TAG);

            } else if (FilterType.KITCHENWARE.toString().equalsIgnoreCase(filter)) {
                // The kitchenware section is added only when the API's kitchenware list has at
                // least one selectable entry; otherwise the field stays null and nothing is found
                // under its tag on restore.
                if (KitchenwareUtils.hasAtLeastOneSelectableKitchenware(RecipesApi.getInstance().getKitchenware())) {

                    mKitchenwareFiltersFragment = KitchenwareFiltersFragment.newInstance(mSearchBodyType, FilterType.KITCHENWARE);
                    mKitchenwareFiltersFragment.setOnFilterChangedListener(this);
                    ft.add(R.id.ll_fragment_search_filter_container, mKitchenwareFiltersFragment, FRAGMENT_KITCHENWARE_TAG);
                }

            } else if (FilterType.DURATION.toString().equalsIgnoreCase(filter)) {
                mDurationFragment = SearchDurationFiltersFragment.newInstance(
                        FilterType.DURATION,
                        getResources().getString(FilterType.DURATION.getTitleStringRes()),
                        mSearchBodyType);
                mDurationFragment.setOnFilterChangedListener(this);
                ft.add(R.id.ll_fragment_search_filter_container, mDurationFragment, FRAGMENT_DURATION_TAG);

            } else if (FilterType.RATING.toString().equalsIgnoreCase(filter)) {
                mRateFilterFragment = SearchRateFiltersFragment.newInstance(FilterType.RATING,
                        getResources().getString(FilterType.RATING.getTitleStringRes()),
                        mSearchBodyType);
                mRateFilterFragment.setOnFilterChangedListener(this);
                ft.add(R.id.ll_fragment_search_filter_container, mRateFilterFragment, FRAGMENT_RATE_TAG);

            } else if (FilterType.OCCASIONS.toString().equalsIgnoreCase(filter)) {

                mSearchOccasionsFiltersFragment = GenericSearchMultiFiltersFragment.newInstance(
                        FilterType.OCCASIONS,
                        getString(FilterType.OCCASIONS.getTitleStringRes()),
                        mPresenter.getFilterItems(FilterType.OCCASIONS, getContext()),
                        true,
                        mSearchBodyType);
                mSearchOccasionsFiltersFragment.setOnFilterChangedListener(this);
                ft.add(R.id.ll_fragment_search_filter_container, mSearchOccasionsFiltersFragment, FRAGMENT_OCCASIONS_TAG);
            }
        }
        // All common sections go in one transaction, so they are attached together. commit runs
        // later on the main thread, so the children are not yet added when this method returns.
        ft.commit();
    }

    private void createUgcAndBrandFiltersFragments() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // With UGC enabled, a single recipe-type section is shown. Otherwise the brand subfilters
        // come from a resource array, in array order.
        if (mPresenter.isUgcEnabled()) {
            mSearchRecipeTypeFiltersFragment = SearchRecipeTypeFiltersFragment.newInstance(FilterType.RECIPE_TYPE,
                    getResources().getString(FilterType.RECIPE_TYPE.getTitleStringRes()),
                    mSearchBodyType);
            mSearchRecipeTypeFiltersFragment.setOnFilterChangedListener(this);
            ft.add(R.id.ll_fragment_search_filter_container, mSearchRecipeTypeFiltersFragment, FRAGMENT_RECIPE_TYPE_TAG);

        } else {

            String[] brandOnlyWithUgcFilterArray = getResources().getStringArray(R.array.recipe_type_brand_subfilters);
            for (String filter : brandOnlyWithUgcFilterArray) {

                // A brand section is added only when the presenter has at least one item for it,
                // so an empty list of excluded foods, categories or packs gives no empty section.
                // The items are fetched once for this check and again for the fragment.
                if (FilterType.EXCLUDED_FOOD.toString().equalsIgnoreCase(filter) && !mPresenter.getFilterItems(FilterType.EXCLUDED_FOOD, getContext()).isEmpty()) {
                    mSearchExcludeFoodFiltersFragment = GenericSearchMultiFiltersFragment.newInstance(
                            FilterType.EXCLUDED_FOOD,
                            getString(FilterType.EXCLUDED_FOOD.getTitleStringRes()),
                            mPresenter.getFilterItems(FilterType.EXCLUDED_FOOD, getContext()),
                            true,
                            mSearchBodyType);
                    mSearchExcludeFoodFiltersFragment.setOnFilterChangedListener(this);
                    ft.add(R.id.ll_fragment_search_filter_container, mSearchExcludeFoodFiltersFragment, FRAGMENT_EXCLUDE_FOOD_TAG);

                } else if (FilterType.CATEGORIES.toString().equalsIgnoreCase(filter) && !mPresenter.getFilterItems(FilterType.CATEGORIES, getContext()).isEmpty()) {

                    mSearchCategoriesFiltersFragment = GenericSearchMultiFiltersFragment.newInstance(
                            FilterType.CATEGORIES,
                            getString(FilterType.CATEGORIES.getTitleStringRes()),
                            mPresenter.getFilterItems(FilterType.CATEGORIES, getContext()),
                            true,
                            mSearchBodyType);
                    mSearchCategoriesFiltersFragment.setOnFilterChangedListener(this);
                    ft.add(R.id.ll_fragment_search_filter_container, mSearchCategoriesFiltersFragment, FRAGMENT_CATEGORIES_TAG);

                } else if (FilterType.PACKS.toString().equalsIgnoreCase(filter) && !mPresenter.getFilterItems(FilterType.PACKS, getContext()).isEmpty()) {

                    mSearchPacksFiltersFragment = GenericSearchMultiFiltersFragment.newInstance(
                            FilterType.PACKS,
                            getString(FilterType.PACKS.getTitleStringRes()),
                            mPresenter.getFilterItems(FilterType.PACKS, getContext()),
                            true,
                            mSearchBodyType);
                    mSearchPacksFiltersFragment.setOnFilterChangedListener(this);
                    ft.add(R.id.ll_fragment_search_filter_container, mSearchPacksFiltersFragment, FRAGMENT_PACKS_TAG);
                }

            }
        }

        // This commit comes after the common-filter commit, so these sections land below the
        // common ones.
        ft.commit();
    }

    /**
     * Mirrors createFiltersFragments. Restored children keep their state, but the listener is a
     * plain field reference that does not survive recreation, so it is set again.
     */
    private void retrieveFiltersFragments() {
        retrieveDebugFiltersFragment();
        retrieveCommonFiltersFragments();
        retrieveUgcAndBrandFiltersFragments();
    }

    /**
     * Only gets the manager and does nothing else, matching the empty debug creation step.
     */
    private void retrieveDebugFiltersFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
    }

    private void retrieveCommonFiltersFragments() {
        FragmentManager fragmentManager = getChildFragmentManager();

        // findFragmentByTag returns null for sections that were never added, which the null checks
        // below rely on.
        mCourseFragment = (GenericSearchMultiFiltersFragment) fragmentManager.findFragmentByTag(FRAGMENT_COURSES_TAG);
        mDifficultyFragment = (GenericSearchMultiFiltersIconsFragment) fragmentManager.findFragmentByTag(FRAGMENT_DIFFICULTY_TAG);
        mDurationFragment = (SearchDurationFiltersFragment) fragmentManager.findFragmentByTag(FRAGMENT_DURATION_TAG);
        mRateFilterFragment = (SearchRateFiltersFragment) fragmentManager.findFragmentByTag(FRAGMENT_RATE_TAG);
        mSearchOccasionsFiltersFragment = (GenericSearchMultiFiltersFragment) fragmentManager.findFragmentByTag(FRAGMENT_OCCASIONS_TAG);
        mKitchenwareFiltersFragment = (KitchenwareFiltersFragment) fragmentManager.findFragmentByTag(FRAGMENT_KITCHENWARE_TAG);

        if (mCourseFragment != null) {
            mCourseFragment.setOnFilterChangedListener(this);
        }
        if (mDifficultyFragment != null) {
            mDifficultyFragment.setOnFilterChangedListener(this);
        }
        if (mDurationFragment != null) {
            mDurationFragment.setOnFilterChangedListener(this);
        }
        if (mRateFilterFragment != null) {
            mRateFilterFragment.setOnFilterChangedListener(this);
        }
        if (mSearchOccasionsFiltersFragment != null) {
            mSearchOccasionsFiltersFragment.setOnFilterChangedListener(this);
        }
        if (mKitchenwareFiltersFragment != null) {
            mKitchenwareFiltersFragment.setOnFilterChangedListener(this);
        }
    }

    private void retrieveUgcAndBrandFiltersFragments() {
        FragmentManager fragmentManager = getChildFragmentManager();

        // Uses the same UGC check as creation to decide which set of tags to look up.
        if (mPresenter.isUgcEnabled()) {

            mSearchRecipeTypeFiltersFragment = (SearchRecipeTypeFiltersFragment) fragmentManager.findFragmentByTag(FRAGMENT_RECIPE_TYPE_TAG);

            if (mSearchRecipeTypeFiltersFragment != null) {
                mSearchRecipeTypeFiltersFragment.setOnFilterChangedListener(this);
            }


        } else {

            mSearchPacksFiltersFragment = (GenericSearchMultiFiltersFragment) fragmentManager.findFragmentByTag(FRAGMENT_PACKS_TAG);

            if (mSearchPacksFiltersFragment != null) {
                mSearchPacksFiltersFragment.setOnFilterChangedListener(this);
            }

            mSearchCategoriesFiltersFragment = (GenericSearchMultiFiltersFragment) fragmentManager.findFragmentByTag(FRAGMENT_CATEGORIES_TAG);

            if (mSearchCategoriesFiltersFragment != null) {
                mSearchCategoriesFiltersFragment.setOnFilterChangedListener(this);
            }

            mSearchExcludeFoodFiltersFragment = (GenericSearchMultiFiltersFragment) fragmentManager.findFragmentByTag(FRAGMENT_EXCLUDE_FOOD_TAG);

            if (mSearchExcludeFoodFiltersFragment != null) {
                mSearchExcludeFoodFiltersFragment.setOnFilterChangedListener(this);
            }
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter starts only once the view and the children exist, since its callbacks
        // touch the loading view, the button and the children.
        mPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count is fetched again on every resume. The overlay stays visible until the facets
        // are loaded, and showFilters hides it.
        mPresenter.getRecipeResultCount();
        // Keep the loading view until the facets are loaded
        mRlLoadingView.setVisibility(mPresenter.areFacetsLoaded() ? View.GONE : View.VISIBLE);

        if (mKitchenwareFiltersFragment != null) {
            // Called directly on each resume of this fragment whenever the kitchenware child
            // exists.
            mKitchenwareFiltersFragment.onResume();
        }
    }

    /* ***************************
     *  UI MANAGEMENT
     *****************************/

    public void setOnGoToFiltersFragmentListener(@Nullable OnGoToFiltersFragmentListener listener) {
        this.mOnGoToFiltersFragmentListener = listener;
    }

    /* ***************************
     *  FILTERS LISTENER IMPL
     *****************************/

    private void clearFilters() {
        // Clear the selection of every filter fragment
        FragmentManager fragmentManager = getChildFragmentManager();

        // getFragments lists the current children. Only AbsSearchFiltersFragment instances are
        // cleared, and the presenter is reset afterwards so the request below counts with no
        // filters.
        List<Fragment> fragments = fragmentManager.getFragments();

        for (Fragment f : fragments) {
            if (f instanceof AbsSearchFiltersFragment) {
                ((AbsSearchFiltersFragment) f).clear();
            }
        }

        mPresenter.resetAllFilters();
        mPresenter.getRecipeResultCount();
    }

    @Override
    public void onFilterAdded(FilterType filterType, String itemToAdd) {
        // Each added or removed value updates the presenter first and then triggers a count
        // request; the answer comes back through showRecipesSearchResult.
        mPresenter.addFilterField(filterType, itemToAdd);
        mPresenter.getRecipeResultCount();
    }

    @Override
    public void onFilterRemoved(FilterType filterType, String itemToRemove) {
        mPresenter.removeFilterField(filterType, itemToRemove);
        mPresenter.getRecipeResultCount();
    }

    @Override
    public void onFilterOpeningRequested(FilterType filterType) {
        // Passes the filter type to whoever shows a detailed filter screen; with no listener set,
        // the tap does nothing.
        if (mOnGoToFiltersFragmentListener != null) {
            mOnGoToFiltersFragmentListener.onGoToFiltersFragment(filterType);
        }
    }

    /* ***************************
     *  MVP IMPL
     *****************************/

    @Override
    public void setPresenter(SearchRecipesFiltersContract.Presenter presenter) {
        // Must be called before onCreateView, because the creation and retrieval steps call the
        // presenter without a null check.
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports false once detached or after the child manager has saved its state, because
        // committing a transaction after the state is saved throws IllegalStateException;
        // showFilters depends on that.
        return getActivity() != null && isAdded() && !getChildFragmentManager().isStateSaved();
    }

    @Override
    public void showRecipesSearchResult(int count) {
        // The count is stored before the button refresh, which reads the field.
        mRecipesCount = count;
        updateSeeRecipesButton();
    }

    @Override
    public void showFilters() {
        // Every current child is removed in one transaction, then createFiltersFragments commits
        // its additions afterwards. Committed transactions run in order, so the old sections are
        // gone before the new ones, built from freshly loaded facets, are added.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        List<Fragment> fragments = getChildFragmentManager().getFragments();

        for (Fragment fragment : fragments) {
            ft.remove(fragment);
        }
        ft.commit();

        createFiltersFragments();
        // Hides the overlay that onResume kept visible while the facets were not loaded.
        mRlLoadingView.setVisibility(View.GONE);
    }

    @Override
    public SearchRecipesFiltersContract.Presenter getSearchPresenter() {
        // Lets child fragments reach this presenter through the SearchPresenterView role.
        return mPresenter;
    }

    private void updateSeeRecipesButton() {
        // Picks a label by count: 0 or less disables the button with the no-recipe text, 1 uses
        // the singular text, and for example 12 enables it with the plural text formatted with 12.
        if (mRecipesCount <= 0) {
            mBtSeeRecipes.setEnabled(false);

            mBtSeeRecipes.setText(getString(R.string.recipes_filters_see_recipes_no_recipe));
        } else if (mRecipesCount == 1) {
            mBtSeeRecipes.setEnabled(true);

            mBtSeeRecipes.setText(getString(R.string.recipes_filters_see_recipes_one_recipe));
        } else {
            mBtSeeRecipes.setEnabled(true);

            mBtSeeRecipes.setText(getString(R.string.recipes_filters_see_recipes_x_recipes, mRecipesCount));
        }
    }

    /* ***************************
     *  TRACKING
     *****************************/

    @Nullable
    @Override
    public GSPageLoadEvent createPageLoadEvent() {
        // Page-load tracking event for this screen, with the category and page name given as
        // literal strings.
        return new GSPageLoadEvent("RECIPE", "Recipe_Filters");
    }

    @Nullable
    @Override
    public GSEventCollector getEventCollector() {
        // The collector comes from the module configuration held by the RecipesApi singleton.
        return RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
    }


    /* ***************************
     *  INTERFACE
     *****************************/

    public interface OnGoToFiltersFragmentListener {
        /**
         * Receives the filter type of the section that asked to be opened, forwarded from
         * onFilterOpeningRequested.
         */
        void onGoToFiltersFragment(FilterType filterType);
    }

}
