/*
 * Lets the user choose a recipe type with three segments (all, brand, UGC) and hosts a child
 * SearchRecipeTypeSubFiltersFragment showing that type's sub-filters. A segment change first
 * removes from the shared RecipesSearchApi state the old type's sub-filters that the new type
 * lacks. It then reports the new type to the listener and swaps in a child built for the new list.
 * Child filter events go straight up to this fragment's listener, and presenter requests go to the
 * parent fragment. Two flags adjust the segment callback: one mutes the removal report during
 * clear, the other skips the first callback after a state restore.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui.subviews;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.ui.SearchRecipesFiltersContract;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Recipe type filter fragment, it is responsible to handle the filters for recipe types
 * and also transmit the filters from subviews
 */
public class SearchRecipeTypeFiltersFragment extends AbsSearchFiltersFragment implements OnFilterChangedListener, SearchPresenterView {

    /**
     * Sub-filter types for each segment, filled once in onCreate from string array resources and
     * handed to the child fragment. Each item must name a FilterType constant, or valueOf throws
     * IllegalArgumentException.
     */
    final List<FilterType> mFilterTypesAll = new ArrayList<>();
    final List<FilterType> mFilterTypesBrand = new ArrayList<>();
    final List<FilterType> mFilterTypesUGC = new ArrayList<>();

    protected SegmentedGroup mSegmentedGroup;
    FrameLayout mFlContainer;
    protected RadioButton mRbAll, mRbBrand, mRbUGC;

    /**
     * True only while clear() runs, so that checking the All segment there does not report a
     * removal.
     */
    private boolean mIsClearing = false;
    /**
     * Becomes true at the first segment callback after a state restore, and then stays true.
     */
    private boolean mIsRestoringState = false;

    public static SearchRecipeTypeFiltersFragment newInstance(FilterType filterType,
                                                              String title, RecipesSearchApi.SEARCH_BODY_TYPE searchBodyType) {
        SearchRecipeTypeFiltersFragment searchRecipeTypeFiltersFragment = new SearchRecipeTypeFiltersFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_FILTER_TYPE", filterType);
        args.putString("KEY_TITLE", title);
        args.putString("KEY_RECIPES_SEARCH_BODY", searchBodyType.name());
        searchRecipeTypeFiltersFragment.setArguments(args);
        return searchRecipeTypeFiltersFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mFilterType = (FilterType) getArguments().getSerializable("KEY_FILTER_TYPE");
            mTitle = getArguments().getString("KEY_TITLE");
            mSearchBodyType = RecipesSearchApi.SEARCH_BODY_TYPE.valueOf(getArguments().getString("KEY_RECIPES_SEARCH_BODY"));
        }

        String valuesAll[] = getResources().getStringArray(R.array.recipe_type_all_subfilters);
        String valuesBrand[] = getResources().getStringArray(R.array.recipe_type_brand_subfilters);
        String valuesUGC[] = getResources().getStringArray(R.array.recipe_type_ugc_subfilters);

        if (valuesAll != null) {
            for (String item : valuesAll) {
                mFilterTypesAll.add(FilterType.valueOf(item));
            }
        }
        if (valuesBrand != null) {
            for (String item : valuesBrand) {
                mFilterTypesBrand.add(FilterType.valueOf(item));
            }
        }
        if (valuesUGC != null) {
            for (String item : valuesUGC) {
                mFilterTypesUGC.add(FilterType.valueOf(item));
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_recipe_type_filter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView title = (TextView) view.findViewById(R.id.tv_recipe_type_filter_title);
        title.setText(mTitle.toUpperCase());

        mSegmentedGroup = (SegmentedGroup) view.findViewById(R.id.sg_recipe_type_filter);
        mFlContainer = (FrameLayout) view.findViewById(R.id.fl_recipe_type_filters_container);
        mRbAll = (RadioButton) view.findViewById(R.id.rb_recipe_type_filter_all);
        mRbBrand = (RadioButton) view.findViewById(R.id.rb_recipe_type_filter_brand);
        mRbUGC = (RadioButton) view.findViewById(R.id.rb_recipe_type_filter_ugc);

        // On first creation, the segment and the child come from the stored recipe type. After a
        // restore, the child manager has recreated the child, and this fragment is set again as
        // its listener.
        if (savedInstanceState == null) {
            addSubFiltersFragment();
        } else {
            SearchRecipeTypeSubFiltersFragment subFiltersFragment =
                    (SearchRecipeTypeSubFiltersFragment) getChildFragmentManager().findFragmentById(mFlContainer.getId());
            subFiltersFragment.setOnFilterChangedListener(this);
        }

        mRbBrand.setText(RecipesApi.getInstance().getModuleConfiguration().getBrandLabel());

        // This listener is set after addSubFiltersFragment has checked a segment, so that initial
        // check does not run it and report the type a second time.
        mSegmentedGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            //when the state is restored, the first selection change is ignored
            //and the next selection from the user is handled
            if (savedInstanceState != null && !mIsRestoringState) {
                mIsRestoringState = true;
                return;
            }
            SearchRecipeTypeSubFiltersFragment subFiltersFragment = null;

            String newFilter = null;
            if (mRbBrand.getId() == i) {
                newFilter = "BRAND";
            } else if (mRbUGC.getId() == i) {
                newFilter = "UGC";
            }
            // Runs before the listener hears of the new type, so the stored type read here is the
            // old one. For example, going from BRAND to All removes each brand sub-filter whose
            // key is not in the All list. newFilter stays null for All, which maps to the All
            // list.
            resetSubFilters(getSelectedRecipeType(), newFilter);

            if (mRbAll.getId() == i) {
                // clear() checks All with mIsClearing set, so no removal is reported from here
                // during a clear.
                if (!mIsClearing) {
                    mOnFilterChangedListener.onFilterRemoved(mFilterType, null);
                }
                subFiltersFragment = SearchRecipeTypeSubFiltersFragment.newInstance(mFilterTypesAll, mSearchBodyType);
            } else if (mRbBrand.getId() == i) {
                mOnFilterChangedListener.onFilterAdded(mFilterType, "BRAND");
                subFiltersFragment = SearchRecipeTypeSubFiltersFragment.newInstance(mFilterTypesBrand, mSearchBodyType);
            } else if (mRbUGC.getId() == i) {
                mOnFilterChangedListener.onFilterAdded(mFilterType, "UGC");
                subFiltersFragment = SearchRecipeTypeSubFiltersFragment.newInstance(mFilterTypesUGC, mSearchBodyType);
            }

            // replace swaps out the previous child, and commit runs the transaction later rather
            // than immediately.
            if (subFiltersFragment != null) {
                subFiltersFragment.setOnFilterChangedListener(this);
                getChildFragmentManager().beginTransaction()
                        .replace(mFlContainer.getId(), subFiltersFragment)
                        .commit();
            }
        });
    }

    @Override
    public void clear() {
        mIsClearing = true;
        // Checking All runs the segment listener only if another segment was checked. That
        // callback commits a replacement child, but because commit is not immediate, the lookup
        // below still finds the child shown before, and that child is the one cleared.
        mRbAll.setChecked(true);
        SearchRecipeTypeSubFiltersFragment subFiltersFragment =
                (SearchRecipeTypeSubFiltersFragment) getChildFragmentManager().findFragmentById(mFlContainer.getId());
        subFiltersFragment.clear();
        mIsClearing = false;
    }

    /**
     * Child filter events are forwarded unchanged, so the outer listener sees sub-filters as if
     * this fragment raised them.
     */
    @Override
    public void onFilterAdded(FilterType filterType, String filterValue) {
        mOnFilterChangedListener.onFilterAdded(filterType, filterValue);
    }

    @Override
    public void onFilterRemoved(FilterType filterType, String filterValue) {
        mOnFilterChangedListener.onFilterRemoved(filterType, filterValue);
    }

    @Override
    public void onFilterOpeningRequested(FilterType filterType) {
    }

    @Override
    public SearchRecipesFiltersContract.Presenter getSearchPresenter() {
        // The parent fragment must implement SearchPresenterView; otherwise this cast throws
        // ClassCastException.
        SearchPresenterView searchPresenterView = (SearchPresenterView) getParentFragment();
        return searchPresenterView.getSearchPresenter();
    }

    /**
     * Check the segment of the selected recipe type and show its sub filters
     */
    private void addSubFiltersFragment() {
        String selectedRecipeType = getSelectedRecipeType();
        SearchRecipeTypeSubFiltersFragment subFiltersFragment;
        // Matching is case-insensitive, and any other value, including null, selects All. check
        // runs before the segment listener is registered, so it triggers no report.
        if ("BRAND".equalsIgnoreCase(selectedRecipeType)) {
            mSegmentedGroup.check(R.id.rb_recipe_type_filter_brand);
            subFiltersFragment = SearchRecipeTypeSubFiltersFragment.newInstance(mFilterTypesBrand, mSearchBodyType);
        } else if ("UGC".equalsIgnoreCase(selectedRecipeType)) {
            mSegmentedGroup.check(R.id.rb_recipe_type_filter_ugc);
            subFiltersFragment = SearchRecipeTypeSubFiltersFragment.newInstance(mFilterTypesUGC, mSearchBodyType);
        } else {
            mSegmentedGroup.check(R.id.rb_recipe_type_filter_all);
            subFiltersFragment = SearchRecipeTypeSubFiltersFragment.newInstance(mFilterTypesAll, mSearchBodyType);
        }
        subFiltersFragment.setOnFilterChangedListener(this);
        getChildFragmentManager().beginTransaction()
                .replace(mFlContainer.getId(), subFiltersFragment)
                .commit();
    }

    /**
     * Get selected recipe type
     *
     * @return selected recipe type
     */
    private String getSelectedRecipeType() {
        // Only the first stored value counts. A null return stands for All.
        Set<String> recipeTypeValues = RecipesSearchApi.getInstance().getFilterValues(mSearchBodyType, mFilterType);
        if (recipeTypeValues != null && !recipeTypeValues.isEmpty()) {
            return recipeTypeValues.iterator().next();
        }
        return null;
    }

    /**
     * Remove the sub filters of the current recipe type that the new recipe type doesn't have
     * @param currentRecipeType current recipe type type
     * @param newRecipeType new recipe type selected
     */
    private void resetSubFilters(@Nullable String currentRecipeType, @Nullable String newRecipeType) {
        List<FilterType> filterTypeList = getSubFiltersForRecipeType(currentRecipeType);
        List<FilterType> newFilterTypesList = getSubFiltersForRecipeType(newRecipeType);
        // Keys are compared case-insensitively. A sub-filter of the old type is removed from the
        // shared state, without telling the listener, unless the new type's list has the same key.
        // Sub-filters that both types share keep their values.
        for (FilterType type : filterTypeList) {
            boolean addFilter = true;
            for (FilterType newType : newFilterTypesList) {
                if (newType.getKey().equalsIgnoreCase(type.getKey())) {
                    addFilter = false;
                }
            }
            if (addFilter) {
                RecipesSearchApi.getInstance().removeFilter(mSearchBodyType, type);
            }
        }
    }

    /**
     * Get subfilters for a specific recipe type
     * The value can be:
     * BRAND, UGC or null (all)
     *
     * @param recipeType recipe type
     * @return Subfilters list
     */
    @NonNull
    private List<FilterType> getSubFiltersForRecipeType(@Nullable String recipeType) {
        // Returns the field list itself, not a copy. Any value other than BRAND or UGC, including
        // null, gives the All list.
        List<FilterType> filterTypeList = mFilterTypesAll;
        if ("BRAND".equalsIgnoreCase(recipeType)) {
            filterTypeList = mFilterTypesBrand;
        } else if ("UGC".equalsIgnoreCase(recipeType)) {
            filterTypeList = mFilterTypesUGC;
        }
        return filterTypeList;
    }
}
