/*
 * Shows one group of search filters as toggle buttons in a FlexboxLayout, with one button for each
 * entry of an id-to-label map taken from the fragment arguments. The static factories pack the
 * filter type, title, body type, parent flag and items into a Bundle, and onCreate unpacks them.
 * onCreateView inflates one of two layouts, asks RecipesSearchApi to restore stored filters and
 * builds the buttons, each checked if the current search body already holds its id. After the
 * first layout pass it collapses the flexbox to getVisibleLineCount lines and adds a view
 * more/less toggle. Each tap reports an added or removed id to the listener from the base class,
 * which must be set before the user taps.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui.subviews;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.flexbox.FlexboxLayout;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.core.Utils;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.utils.FragmentUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The root Fragment for generic filters based search.
 */
public class GenericSearchMultiFiltersFragment extends AbsSearchFiltersFragment
        implements View.OnClickListener {

    public static final String TAG = "GenericSearchMultiFiltersFragment";

    //region PROTECTED VARIABLES
    protected LinkedHashMap<String, String> mItemsMap = new LinkedHashMap<>();
    /**
     * Holds one child view per entry of mItemsMap, in map order; clear and setFlexboxExpandable
     * read its children by index.
     */
    protected FlexboxLayout mFlexboxLayout;
    protected TextView mTvExpand;
    /**
     * Padding applied to all four sides of every toggle, computed once from Utils.dpToPx(10) when
     * the class is initialised.
     */
    protected static final int SPACING = Utils.dpToPx(10);
    /**
     * Chooses the layout inflated in onCreateView; stays false for instances built by the first
     * newInstance overload, which never writes this key.
     */
    protected boolean mIsParentFilter = false;
    protected static final String KEY_IS_PARENT_FILTER = "KEY_IS_PARENT_FILTER";

    //endregion

    //region CONSTRUCTOR
    public GenericSearchMultiFiltersFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a new instance of {@link GenericSearchMultiFiltersFragment}
     *
     * @param filterType This instance purpose. See {@link FilterType} to have a list of all the
     *                   possible values.
     * @param title      The title of this filter group.
     * @param itemsMap   The items map (filter items) : Map<FilterId, FilterName>.
     * @return A new instance of {@link GenericSearchMultiFiltersFragment}
     */
    public static GenericSearchMultiFiltersFragment newInstance(FilterType filterType, String title,
                                                                LinkedHashMap<String, String> itemsMap, RecipesSearchApi.SEARCH_BODY_TYPE bodyType) {
        GenericSearchMultiFiltersFragment fragment = new GenericSearchMultiFiltersFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_FILTER_TYPE, filterType);
        args.putString(KEY_TITLE, title);
        // The body type is stored by its enum name and turned back with valueOf in onCreate, so
        // the two must use the same constant names.
        args.putString(KEY_RECIPES_SEARCH_BODY, bodyType.name());
        // Items go through FragmentUtils so that onCreate can rebuild the map with
        // getItemsMapFromArguments; the two calls must stay paired.
        FragmentUtils.addLinkedHashMapItemsAsListToArguments(args, itemsMap);
        // Values live in the arguments rather than in fields because the system recreates
        // fragments through the empty constructor and hands these arguments back.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns a new instance of {@link GenericSearchMultiFiltersFragment}
     *
     * @param filterType     This instance purpose. See {@link FilterType} to have a list of all the
     *                       possible values.
     * @param title          The title of this filter group.
     * @param itemsMap       The items map (filter items) : Map<FilterId, FilterName>.
     * @param isParentFilter If this filter would be used as a parent filter in the main fragment.
     * @return A new instance of {@link GenericSearchMultiFiltersFragment}
     */
    public static GenericSearchMultiFiltersFragment newInstance(FilterType filterType, String title,
                                                                LinkedHashMap<String, String> itemsMap, boolean isParentFilter, RecipesSearchApi.SEARCH_BODY_TYPE bodyType) {
        GenericSearchMultiFiltersFragment fragment = new GenericSearchMultiFiltersFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_FILTER_TYPE, filterType);
        args.putString(KEY_TITLE, title);
        // Only this overload writes the parent flag, which selects the courses layout in
        // onCreateView.
        args.putBoolean(KEY_IS_PARENT_FILTER, isParentFilter);
        args.putString(KEY_RECIPES_SEARCH_BODY, bodyType.name());
        FragmentUtils.addLinkedHashMapItemsAsListToArguments(args, itemsMap);
        fragment.setArguments(args);
        return fragment;
    }
    //endregion

    //region OVERRIDE ANDROID LIFECYCLE METHODS
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments every field keeps its default, and mTitle stays null.
        if (arguments != null) {
            mFilterType = (FilterType) arguments.getSerializable(KEY_FILTER_TYPE);
            mTitle = arguments.getString(KEY_TITLE);
            mItemsMap = FragmentUtils.getItemsMapFromArguments(arguments);
            mIsParentFilter = arguments.getBoolean(KEY_IS_PARENT_FILTER, false);
            String bodyType = arguments.getString(KEY_RECIPES_SEARCH_BODY);
            // valueOf throws if the stored string is missing or does not name a constant.
            mSearchBodyType = RecipesSearchApi.SEARCH_BODY_TYPE.valueOf(bodyType);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        // Both layouts must contain the flexbox, the expand text and the title view looked up
        // below, since the casts and calls that follow assume they are present.
        if (mIsParentFilter) {
            view = inflater.inflate(R.layout.fragment_search_courses_filters, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_search_generic_multi_filters, container, false);
        }

        mFlexboxLayout = (FlexboxLayout) view.findViewById(R.id.fb_search_filters);
        mTvExpand = (TextView) view.findViewById(R.id.tv_search_filters_expand);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_search_filters_title);
        // The title is upper-cased with the device's default locale.
        tvTitle.setText(mTitle.toUpperCase());

        // The restore call on RecipesSearchApi runs before populateView queries the same singleton
        // for each button's checked state.
        retrieveStoredFilters();
        populateView();

        // Heights are known only after layout, so collapsing waits for the first global layout.
        // The listener removes itself first, so later passes, including those caused by
        // setLayoutParams in setFlexboxExpandable, do not run it again.
        mFlexboxLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mFlexboxLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setFlexboxExpandable();
            }
        });
        return view;
    }

    /**
     * Collapses the flexbox to {@link #getVisibleLineCount()} lines and shows an expand/collapse
     * toggle when its content is taller than that.
     */
    private void setFlexboxExpandable() {
        // The first child's height stands for one line of buttons. With no items there is nothing
        // to collapse, and the expand text keeps the visibility set in the layout.
        View firstRow = mFlexboxLayout.getChildAt(0);

        if (firstRow == null) {
            return;
        }
        // Measured with unspecified specs to get its natural height, whatever its current layout.
        firstRow.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The horizontal divider drawable must be non-null. Example: a 40px child, 3 visible lines
        // and a 10px divider give 40*3 + 10*2 = 140px.
        int collapsedHeight = firstRow.getMeasuredHeight() * getVisibleLineCount()
                + 0
                + (mFlexboxLayout.getDividerDrawableHorizontal().getIntrinsicHeight() * (getVisibleLineCount() - 1));
        // The full laid-out height with every line shown, captured once and reused by the click
        // handler when expanding.
        int expandedHeight = mFlexboxLayout.getHeight();

        // Content that fits within the collapsed height needs no toggle, and the flexbox keeps its
        // own height.
        if (expandedHeight <= collapsedHeight) {
            mTvExpand.setVisibility(View.GONE);
        } else {
            mTvExpand.setVisibility(View.VISIBLE);
            mTvExpand.setText(getString(R.string.recipes_filters_view_more));
            mTvExpand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_bottom_arrow, 0);
            mTvExpand.setOnClickListener(view -> {
                // The current height decides the direction: exactly the collapsed height expands,
                // and any other height, including one reached mid-animation, collapses.
                if (mFlexboxLayout.getHeight() == collapsedHeight) {
                    // Animates from the current measured height to the full height, writing the
                    // layout height on every frame so that each layout pass follows the value.
                    ValueAnimator anim = ValueAnimator.ofInt(mFlexboxLayout.getMeasuredHeightAndState(), expandedHeight);
                    anim.addUpdateListener(valueAnimator -> {
                        int val = (Integer) valueAnimator.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = mFlexboxLayout.getLayoutParams();
                        layoutParams.height = val;
                        mFlexboxLayout.setLayoutParams(layoutParams);
                    });
                    anim.start();
                    // The text and arrow switch when the animation starts, not when it ends.
                    mTvExpand.setText(getString(R.string.recipes_filters_view_less));
                    mTvExpand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_top_arrow, 0);
                } else {
                    // Reverse of the branch above: animates back down to the collapsed height.
                    ValueAnimator anim = ValueAnimator.ofInt(mFlexboxLayout.getMeasuredHeightAndState(), collapsedHeight);
                    anim.addUpdateListener(valueAnimator -> {
                        int val = (Integer) valueAnimator.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = mFlexboxLayout.getLayoutParams();
                        layoutParams.height = val;
                        mFlexboxLayout.setLayoutParams(layoutParams);
                    });
                    anim.start();
                    mTvExpand.setText(getString(R.string.recipes_filters_view_more));
                    mTvExpand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_bottom_arrow, 0);
                }
            });
            // The flexbox starts collapsed, and this fixed height is the value the click handler
            // compares against.
            ViewGroup.LayoutParams layoutParams = mFlexboxLayout.getLayoutParams();
            layoutParams.height = collapsedHeight;
            mFlexboxLayout.setLayoutParams(layoutParams);
        }
    }
    //endregion

    //region OVERRIDE ONCLICKLISTENER METHODS
    @Override
    public void onClick(View v) {
        // The tag holds the filter id set in createToggleButton. A ToggleButton flips its checked
        // state before calling its click listener, so isChecked already gives the new state.
        String filterId = (String) v.getTag();

        if (((ToggleButton) v).isChecked()) {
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
        // Unchecks through setChecked, which does not fire the click listener, so clear sends no
        // onFilterRemoved calls.
        for (int i = 0; i < mFlexboxLayout.getChildCount(); i++) {
            ToggleButton childToggle = (ToggleButton) mFlexboxLayout.getChildAt(i);
            childToggle.setChecked(false);
        }
    }
    //endregion

    //region HELPER METHODS
    protected void retrieveStoredFilters() {
        // Makes one restore call on RecipesSearchApi per item id for this filter type; an empty
        // map makes no calls.
        for (Map.Entry<String, String> item: mItemsMap.entrySet()) {
            RecipesSearchApi.getInstance().retrieveStoredFilters(mFilterType, item.getKey());
        }
    }

    /**
     * Populate {@link FlexboxLayout} with {@link ToggleButton} items.
     */
    protected void populateView() {
        // One toggle per map entry, in the map's insertion order, since it is a LinkedHashMap.
        for (Map.Entry<String, String> item: mItemsMap.entrySet()) {
            ToggleButton filterToggle = createToggleButton(item.getKey(), item.getValue());
            filterToggle.setOnClickListener(this);
            // The initial checked state comes from whether the current search body already holds
            // this id for this filter type; setting it here does not trigger onClick.
            filterToggle.setChecked(RecipesSearchApi.getInstance().containsFilterField(mSearchBodyType, mFilterType, item.getKey()));
            mFlexboxLayout.addView(filterToggle);
        }

        mFlexboxLayout.invalidate();
    }

    @NonNull
    private ToggleButton createToggleButton(String key, String value) {
        ToggleButton filterToggle = new ToggleButton(getContext());
        filterToggle.setText(value);
        filterToggle.setAllCaps(false);
        filterToggle.setTag(key);
        // Both minimum heights are zeroed, so the button's height comes from its text and padding
        // alone.
        filterToggle.setMinHeight(0);
        filterToggle.setMinimumHeight(0);
        // A ToggleButton replaces its text with textOn or textOff when its checked state changes;
        // setting both to the label keeps the label shown in either state.
        filterToggle.setTextOff(value);
        filterToggle.setTextOn(value);
        // One themed attribute resolves to a colour for the background and to a colour state list
        // for the text; setBackground below then replaces the background colour.
        int textColorId = CharteUtils.getResourceId(getContext(), R.attr.gs_filter_toggle_button_text_color);
        filterToggle.setBackgroundColor(ContextCompat.getColor(getContext(), textColorId));
        filterToggle.setTextColor(ContextCompat.getColorStateList(getContext(), textColorId));
        filterToggle.setBackground(ContextCompat.getDrawable(getContext(), CharteUtils.getResourceId(getContext(), R.attr.gs_filter_toggle_button_background)));
        filterToggle.setPadding(SPACING, SPACING, SPACING, SPACING);
        return filterToggle;
    }

    /**
     * Number of button lines shown while collapsed; subclasses override it, and the icon variant
     * returns 1.
     */
    protected int getVisibleLineCount() {
        return 3;
    }
    //endregion
}
