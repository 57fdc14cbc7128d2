/*
 * Hosts one child multi-filter fragment per filter type inside a single container and passes their
 * add and remove events upward. newInstance stores the filter types as enum ordinals, plus the
 * search body type name, in the arguments, and onCreate turns them back into mFilterTypes and
 * mSearchBodyType. onViewCreated either builds and adds the children or, on restore, looks them up
 * by tag. In both cases it registers this fragment as their listener and keeps them in
 * mSubFilterFragments so that clear can reach each one. The parent fragment must implement
 * SearchPresenterView, because the presenter is fetched from it.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui.subviews;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.ui.SearchRecipesFiltersContract;

import java.util.ArrayList;
import java.util.List;

public class SearchRecipeTypeSubFiltersFragment extends AbsSearchFiltersFragment
        implements OnFilterChangedListener, SearchPresenterView {

    /**
     * Argument key for the ordinal list. The search body type uses its own literal key, and
     * onCreate must read it with that same string.
     */
    private static final String KEY_FILTERS = "KEY_FILTERS";
    List<FilterType> mFilterTypes = new ArrayList<>();
    /**
     * Filled in onViewCreated. On restore it is emptied and refilled, so it holds only the
     * children of the current view.
     */
    List<GenericSearchMultiFiltersFragment> mSubFilterFragments = new ArrayList<>();

    public static SearchRecipeTypeSubFiltersFragment newInstance(@NonNull List<FilterType> subFilterTypes,
                                                                 RecipesSearchApi.SEARCH_BODY_TYPE searchBodyType) {
        SearchRecipeTypeSubFiltersFragment fragment = new SearchRecipeTypeSubFiltersFragment();
        Bundle bundle = new Bundle();
        ArrayList<Integer> filterTypeOrdinals = new ArrayList<>();

        for (FilterType filterType : subFilterTypes) {
            // Ordinals are stored so the types fit an Integer list. onCreate maps them back
            // through FilterType.values(), so the enum order must not change between write and
            // read; ordinal 2 must still mean the third constant.
            filterTypeOrdinals.add(filterType.ordinal());
        }

        bundle.putIntegerArrayList(KEY_FILTERS, filterTypeOrdinals);
        bundle.putString("KEY_RECIPES_SEARCH_BODY", searchBodyType.name());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            ArrayList<Integer> subFilterTypesOrdinals = args.getIntegerArrayList(KEY_FILTERS);
            if (subFilterTypesOrdinals != null) {
                for (Integer subFilterTypeOrdinal : subFilterTypesOrdinals) {
                    mFilterTypes.add(FilterType.values()[subFilterTypeOrdinal]);
                }
            }
            String searchBodyType = args.getString("KEY_RECIPES_SEARCH_BODY");
            // valueOf needs the exact constant name written by newInstance; a name that no
            // constant has throws instead of falling back.
            mSearchBodyType = RecipesSearchApi.SEARCH_BODY_TYPE.valueOf(searchBodyType);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_recipe_type_subfilters_container, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no filter types, no child fragments are created or looked up, and clear has nothing
        // to reach.
        if (mFilterTypes.isEmpty()) {
            return;
        }
        FragmentTransaction fragmentTransaction;
        // On first creation the child FragmentManager has no children, so they are built here.
        // After a restore it has already recreated them, and adding them again would duplicate
        // them.
        if (savedInstanceState == null) {
            fragmentTransaction = getChildFragmentManager().beginTransaction();
            for (FilterType filterType : mFilterTypes) {
                // Create sub-fragment
                GenericSearchMultiFiltersFragment fragment =
                        GenericSearchMultiFiltersFragment.newInstance(filterType,
                        getString(filterType.getTitleStringRes()), getSearchPresenter().getFilterItems(filterType, getContext()),  mSearchBodyType);

                // Keep a local ref
                mSubFilterFragments.add(fragment);

                // Set this fragment as the listener for filter updates
                fragment.setOnFilterChangedListener(this);

                // Add sub-fragment
                fragmentTransaction.add(R.id.ll_fragment_search_recipe_type_subfilters, fragment, filterType.getKey());
            }
            // Adds all children in one transaction, each tagged with its filter type key so the
            // restore branch can find it.
            fragmentTransaction.commit();
        } else {
            // Listeners are not part of saved state. Each recreated child is therefore found by
            // the same getKey tag used when adding it, and this fragment is set as its listener
            // again.
            mSubFilterFragments.clear();
            FragmentManager childFragmentManager = getChildFragmentManager();
            for (FilterType filterType : mFilterTypes) {
                GenericSearchMultiFiltersFragment savedFragment =
                        (GenericSearchMultiFiltersFragment) childFragmentManager.findFragmentByTag(filterType.getKey());
                // findFragmentByTag returns null when no child has that tag, so these tags must
                // match the ones used in the add branch.
                savedFragment.setOnFilterChangedListener(this);
                mSubFilterFragments.add(savedFragment);
            }

        }

    }

    @Override
    public void onFilterOpeningRequested(FilterType filterType) {
        // No-op
    }

    @Override
    public void onFilterAdded(FilterType filterType, String item) {
        // Forwards to mOnFilterChangedListener, a field not declared in this class, so it must be
        // set before any child reports a change.
        mOnFilterChangedListener.onFilterAdded(filterType, item);
    }

    @Override
    public void onFilterRemoved(FilterType filterType, String item) {
        mOnFilterChangedListener.onFilterRemoved(filterType, item);
    }

    @Override
    public void clear() {
        // Resets each child. Before onViewCreated, or with no filter types, the list is empty and
        // this does nothing.
        for (GenericSearchMultiFiltersFragment fragment : mSubFilterFragments) {
            fragment.clear();
        }
    }

    @Override
    public SearchRecipesFiltersContract.Presenter getSearchPresenter() {
        // Casts the parent fragment, so this fragment must sit inside one that implements
        // SearchPresenterView. onViewCreated calls this to fetch each child's filter items.
        return ((SearchPresenterView) getParentFragment()).getSearchPresenter();
    }

}
