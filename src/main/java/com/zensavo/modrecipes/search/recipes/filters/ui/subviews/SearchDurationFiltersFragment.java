/*
 * Lets the user pick a maximum recipe duration on a SeekBar whose progress is an offset from a
 * configured minimum. Progress 0 means the minimum, and the top of the bar means no duration
 * filter. onCreate loads the bounds, and onViewCreated sets the bar from the value stored in the
 * shared RecipesSearchApi state. A user drag snaps to the interval and refreshes the visible and
 * spoken description. Only when the drag ends is the listener told to add the filter, with
 * absolute minutes, or to remove it at the top end.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui.subviews;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;

import java.util.Set;

/**
 * Duration filters fragment, it is responsible to display the time intervals available
 */
public class SearchDurationFiltersFragment extends AbsSearchFiltersFragment {

    private SeekBar mSeekBar;
    private TextView mTimeDescription;
    /**
     * Last description built by setDurationDescription. The accessibility delegate reads it each
     * time the seek bar's node info is built, so screen readers always get the current text.
     */
    private String mDurationDescription;

    /**
     * These starting values are replaced in onCreate by the integer resources. After that,
     * mDurationMaxValue holds the span above the minimum, not the absolute maximum.
     */
    private int mDurationMinValue = 20;
    private int mDurationMaxValue = 120;
    private int mDurationIntervalValue = 10;

    /**
     * The search body type is stored by its enum name, and onCreate turns it back with valueOf, so
     * the name must match a SEARCH_BODY_TYPE constant.
     */
    public static SearchDurationFiltersFragment newInstance(FilterType filterType,
                                                            String title, RecipesSearchApi.SEARCH_BODY_TYPE searchType) {
        SearchDurationFiltersFragment searchDurationFiltersFragment = new SearchDurationFiltersFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_FILTER_TYPE", filterType);
        args.putString("KEY_TITLE", title);
        args.putString("KEY_RECIPES_SEARCH_BODY", searchType.name());
        searchDurationFiltersFragment.setArguments(args);
        return searchDurationFiltersFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mFilterType = (FilterType) getArguments().getSerializable("KEY_FILTER_TYPE");
            mTitle = getArguments().getString("KEY_TITLE");
            mSearchBodyType = RecipesSearchApi.SEARCH_BODY_TYPE.valueOf(getArguments().getString("KEY_RECIPES_SEARCH_BODY"));
        }

        mDurationMinValue = getResources().getInteger(R.integer.recipes_duration_filter_min_value);
        // The minimum must be read first because the bar's max is the configured maximum minus it.
        // For example, a minimum of 20 and a maximum of 120 give a bar range of 0 to 100.
        mDurationMaxValue = getResources().getInteger(R.integer.recipes_duration_filter_max_value) - mDurationMinValue;
        mDurationIntervalValue = getResources().getInteger(R.integer.recipes_duration_filter_interval_value);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_duration_filter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView title = (TextView) view.findViewById(R.id.tv_duration_filter_title);
        title.setText(mTitle.toUpperCase());

        mTimeDescription = (TextView) view.findViewById(R.id.tv_duration_filter_description);
        mSeekBar = (SeekBar) view.findViewById(R.id.sb_filter_duration);
        //style seekbar and thumb
        GradientDrawable drawable =
                (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.seekbar_thumb);
        drawable.setStroke(1, CharteUtils.getColor(getContext(), R.attr.gs_content_color_light));
        drawable.setColor(CharteUtils.getColor(getContext(), R.attr.gs_background_color_main));
        mSeekBar.setThumb(drawable);

        // setMax runs before setProgress so that a stored offset above the SeekBar's default max
        // is not clamped.
        mSeekBar.setMax(mDurationMaxValue);
        mSeekBar.setProgress(getCurrentDurationFilter());
        setDurationDescription(getCurrentDurationFilter());

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Snaps to the nearest multiple of the interval. With an interval of 10,
                    // progress 37 gives round(3.7) = 4, so 40. The setProgress call below comes
                    // back here with fromUser false, which this branch ignores, so it does not
                    // loop.
                    progress = Math.round((float) progress / mDurationIntervalValue) * mDurationIntervalValue;
                    seekBar.setProgress(progress);
                    setDurationDescription(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The top of the bar means no limit, so the filter is removed. Otherwise the value
                // sent is in absolute minutes: progress 40 with a minimum of 20 sends "60".
                if (seekBar.getProgress() == mDurationMaxValue) {
                    mOnFilterChangedListener.onFilterRemoved(mFilterType, null);
                } else {
                    mOnFilterChangedListener.onFilterAdded(
                            mFilterType,
                            String.valueOf(seekBar.getProgress() + mDurationMinValue)
                    );
                }
            }
        });

        mSeekBar.setAccessibilityDelegate(new View.AccessibilityDelegate(){
            @Override
            public void onInitializeAccessibilityNodeInfo(View host,
                                                          AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setContentDescription(mDurationDescription);
            }
        });
    }

    /**
     * Set text description of filter duration in seekbar
     * @param progress progress of seekbar
     */
    private void setDurationDescription(int progress) {
        // Converts progress back to minutes, so the top of the bar equals the configured maximum
        // and shows the no-filter text.
        progress = progress + mDurationMinValue;
        String description;
        if (progress == mDurationMaxValue + mDurationMinValue) {
            description = getString(R.string.recipes_filters_duration_no_filter);
            mTimeDescription.setText(description);
            mTimeDescription.setContentDescription(description);
        } else {
            description = getString(R.string.recipes_filters_duration_description, String.valueOf(progress));
            mTimeDescription.setText(getString(R.string.recipes_filters_duration_description, String.valueOf(progress)));
            // Only the spoken description has "-" replaced by the localized less-than label. The
            // visible text keeps the formatted string as it is.
            description = description.replace("-", getString(R.string.recipes_generic_lessthan_accessibility_label));
            mTimeDescription.setContentDescription(description);
        }

        mDurationDescription = description;
    }

    @Override
    public void clear() {
        // Moves the bar to the no-filter position and refreshes the text without calling the
        // filter listener.
        mSeekBar.setProgress(mDurationMaxValue);
        setDurationDescription(mDurationMaxValue);
    }

    /**
     * Get value of the current duration filter
     * @return the current selected value for duration filter
     */
    protected int getCurrentDurationFilter() {
        Set<String> values = RecipesSearchApi.getInstance().getFilterValues(mSearchBodyType, mFilterType);
        if (values != null && !values.isEmpty()) {
            String valueString = values.iterator().next();
            // The first stored value, in absolute minutes, becomes a bar offset. A non-numeric
            // value makes parseInt throw NumberFormatException. With no stored value, the bar sits
            // at the top, which means no filter.
            return Integer.valueOf(Integer.parseInt(valueString)) - mDurationMinValue;
        } else {
            return mDurationMaxValue;
        }
    }
}
