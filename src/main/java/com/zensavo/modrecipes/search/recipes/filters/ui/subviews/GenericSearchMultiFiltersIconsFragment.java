package com.zensavo.modrecipes.search.recipes.filters.ui.subviews;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.JustifyContent;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.core.Utils;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.utils.FragmentUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The root Fragment for generic filters based search which display icons.
 */
public class GenericSearchMultiFiltersIconsFragment extends GenericSearchMultiFiltersFragment {

    public static final String TAG = "GenericSearchMultiFiltersIconsFragment";

    //region VARIABLES
    private static final String KEY_ITEMS_ICONS = "KEY_ITEMS_ICONS";
    /**
     * These ids match mItemsMap by position. Items past the end of the list use the placeholder
     * icon.
     */
    protected List<Integer> mIconDrawableIds;
    //endregion

    //region CONSTRUCTOR
    public GenericSearchMultiFiltersIconsFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a new instance of {@link GenericSearchMultiFiltersIconsFragment}
     *
     * @param filterType         This instance purpose. See {@link FilterType} to have a list of all the
     *                           possible values.
     * @param title              The title of this filter group.
     * @param itemsMap           The items map (filter items) : Map<FilterId, FilterName>.
     * @param iconsDrawablesList The drawable ids list for the icons (must be in the same order as itemsMap).
     */
    public static GenericSearchMultiFiltersIconsFragment newInstance(FilterType filterType,
                                                                     String title,
                                                                     LinkedHashMap<String, String> itemsMap,
                                                                     List<Integer> iconsDrawablesList,
                                                                     boolean isCourse,
                                                                     RecipesSearchApi.SEARCH_BODY_TYPE bodyType) {
        GenericSearchMultiFiltersIconsFragment fragment = new GenericSearchMultiFiltersIconsFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_FILTER_TYPE, filterType);
        args.putString(KEY_TITLE, title);
        // The course flag is stored as the parent flag, which selects the courses layout in the
        // base class.
        args.putBoolean(KEY_IS_PARENT_FILTER, isCourse);
        // Bundle needs an ArrayList; a null iconsDrawablesList throws here.
        args.putIntegerArrayList(KEY_ITEMS_ICONS, new ArrayList<>(iconsDrawablesList));
        args.putString(KEY_RECIPES_SEARCH_BODY, bodyType.name());
        FragmentUtils.addLinkedHashMapItemsAsListToArguments(args, itemsMap);
        fragment.setArguments(args);
        return fragment;
    }
    //endregion

    //region OVERRIDE ANDROID LIFECYCLE METHODS
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super reads the shared arguments first.
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mIconDrawableIds = arguments.getIntegerArrayList(KEY_ITEMS_ICONS);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // super inflates the view and calls the overridden populateView before this setting
        // applies.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mFlexboxLayout.setJustifyContent(JustifyContent.FLEX_START);
        return view;
    }
    //endregion

    //region OVERRIDE GENERICSEARCHMULTIFILTERSFRAGMENT METHODS

    /**
     * Populate the flexbox with {@link SearchFilterItemLayout} items.
     */
    @Override
    protected void populateView() {
        // Tablets get a fixed 140dp width. Phones get a quarter of the screen width, so a 1080px
        // screen gives 270px and four items per line.
        int width = Utils.dpToPx(140);
        if (!CompatibilityUtil.isTablet(getContext())) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            width = displaymetrics.widthPixels / 4;
        }

        int iconIndex = 0;
        for (Map.Entry<String, String> item: mItemsMap.entrySet()) {

            SearchFilterItemLayout filterView = new SearchFilterItemLayout(getContext());
            int drawableId = R.drawable.placeholder;
            if (mIconDrawableIds != null && mIconDrawableIds.size() > iconIndex) {
                drawableId = mIconDrawableIds.get(iconIndex);
            }
            filterView.setFilterNameAndIcon(item.getValue(), drawableId);
            filterView.setTag(item.getKey());
            filterView.setOnClickListener(this);
            // Selection uses the view's selected state, since these items are not ToggleButtons.
            filterView.setSelected(RecipesSearchApi.getInstance().containsFilterField(mSearchBodyType, mFilterType, item.getKey()));
            filterView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            filterView.setGravity(Gravity.CENTER);
            mFlexboxLayout.addView(filterView);

            iconIndex++;
        }

        mFlexboxLayout.invalidate();
    }
    //endregion

    //region OVERRIDE ONCLICKLISTENER METHODS
    @Override
    public void onClick(View v) {
        String filterId = (String) v.getTag();
        // Plain views do not toggle themselves, so the state is flipped before it is read.
        v.setSelected(!v.isSelected());

        if (v.isSelected()) {
            mOnFilterChangedListener.onFilterAdded(mFilterType, filterId);
        } else {
            mOnFilterChangedListener.onFilterRemoved(mFilterType, filterId);
        }
    }
    //endregion

    //region OVERRIDE ABSSEARCHFILTERSFRAGMENT METHODS

    /**
     * Clears all the current selected filters.
     */
    @Override
    public void clear() {
        // Only the selected state is reset; the filter listener is not notified.
        for (int i = 0; i < mFlexboxLayout.getChildCount(); i++) {
            View childView = mFlexboxLayout.getChildAt(i);
            childView.setSelected(false);
        }
    }
    //endregion

    //region HELPER METHODS
    @Override
    protected int getVisibleLineCount() {
        // Icon items are large, so one line is shown while collapsed.
        return 1;
    }
    //endregion
}
