/*
 * Shows a star rating bar for a rating filter, starting from the value stored in the shared
 * RecipesSearchApi state. Every change, whether from the user or from code, is rounded up to whole
 * stars, written into the description and the spoken label, and passed to computeRatingChange.
 * That method tells the listener to add or remove the filter only for user changes. For every
 * change it also shows the reset button when the rating is above zero. The reset button sets the
 * rating back to zero and removes the filter.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui.subviews;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zensavo.mod.comment.utils.CommentUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.utils.FilterUtils;

import java.util.Set;

/**
 * Rate filters fragment, it is responsible to handle the rating
 */
public class SearchRateFiltersFragment extends AbsSearchFiltersFragment {

    private RatingBar mRatingBar;
    private TextView mRateDescription;
    private ImageButton mResetRatingFilter;

    public static SearchRateFiltersFragment newInstance(FilterType filterType,
                                                        String title, RecipesSearchApi.SEARCH_BODY_TYPE searchType) {
        SearchRateFiltersFragment searchRateFiltersFragment = new SearchRateFiltersFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_FILTER_TYPE", filterType);
        args.putString("KEY_TITLE", title);
        args.putString("KEY_RECIPES_SEARCH_BODY", searchType.name());
        searchRateFiltersFragment.setArguments(args);
        return searchRateFiltersFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mFilterType = (FilterType) getArguments().getSerializable("KEY_FILTER_TYPE");
            mTitle = getArguments().getString("KEY_TITLE");
            mSearchBodyType = RecipesSearchApi.SEARCH_BODY_TYPE.valueOf(getArguments().getString("KEY_RECIPES_SEARCH_BODY"));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_rate_filter, container, false);
        mRatingBar = (RatingBar) view.findViewById(R.id.rb_rate_filter);
        mResetRatingFilter = (ImageButton) view.findViewById(R.id.ib_reset_rate_filter);

        CommentUtils.stylizeRatingBar(getActivity(), mRatingBar);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView title = (TextView) view.findViewById(R.id.tv_rate_filter_title);
        title.setText(mTitle.toUpperCase());

        mRateDescription = (TextView) view.findViewById(R.id.tv_rate_filter_description);

        // Rounds partial stars up, so 2.5 becomes 3. The setRating call inside this listener can
        // call it again with fromUser false, so a user change reaches computeRatingChange more
        // than once but informs the filter listener only once.
        mRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            int roundedRating = (int) Math.ceil(rating);
            ratingBar.setRating(roundedRating);
            mRateDescription.setText(getString(R.string.recipes_filters_rate_description, String.valueOf(roundedRating)));
            mRatingBar.setContentDescription(getString(R.string.recipes_filters_rate_description, String.valueOf(roundedRating)));
            computeRatingChange(roundedRating, fromUser);
        });

        // The listener is registered before the stored rating is applied. When that value changes
        // the bar, the callback runs with fromUser false: it shows the reset button without
        // reporting the filter again.
        int currentDurationFilter = getCurrentDurationFilter();
        mRatingBar.setRating(currentDurationFilter);
        mRateDescription.setText(getString(R.string.recipes_filters_rate_description, String.valueOf(currentDurationFilter)));
        mRatingBar.setContentDescription(getString(R.string.recipes_filters_rate_description, String.valueOf(currentDurationFilter)));
    }

    @Override
    public void clear() {
        // When the rating was above zero, this goes through the change listener with fromUser
        // false, which hides the reset button without notifying the filter listener.
        mRatingBar.setRating(0f);
    }

    /**
     * Get value of the current filter rating
     * @return the current selected value for rating filter
     */
    protected int getCurrentDurationFilter() {
        Set<String> values = RecipesSearchApi.getInstance().getFilterValues(mSearchBodyType, mFilterType);
        if (values != null && !values.isEmpty()) {
            String valueString = values.iterator().next();
            // The stored value is a facet key that FilterUtils turns into a star count. The return
            // of 0 below means no rating filter.
            return FilterUtils.getRatingValueForFacetKey(valueString);
        } else {
            return 0;
        }
    }

    /**
     * Update the status of the rating reset button
     * <p>
     * When visible, the reset button gets a listener that resets the rating,
     * otherwise it is invisible and has no listener
     * </p>
     */
    private void setResetRatingFilterState(boolean isVisible) {
        if (isVisible) {
            // The filter is removed explicitly here because setRating from code reaches the change
            // listener with fromUser false, and that path does not notify.
            mResetRatingFilter.setOnClickListener(v -> {
                mRatingBar.setRating(0);
                computeRatingChange(0, true);
            });
            mResetRatingFilter.setVisibility(View.VISIBLE);
        } else {
            mResetRatingFilter.setOnClickListener(null);
            // INVISIBLE rather than GONE keeps the button's space in the layout. Dropping the
            // click listener stops taps while the button is hidden.
            mResetRatingFilter.setVisibility(View.INVISIBLE);
        }
        mResetRatingFilter.setContentDescription(getString(R.string.recipes_filters_rating_reset_button_accessibility_label));
    }

    /**
     * Inform the listener of a rating change and update the reset button
     *
     * @param pendingRating new rating
     * @param fromUser rating is coming from user action or from current filters
     */
    private void computeRatingChange(int pendingRating, boolean fromUser) {
        if (fromUser) {
            // A rating of zero or less means no filter. Any higher rating is sent as the facet key
            // that FilterUtils builds from it.
            if (pendingRating <= 0) {
                mOnFilterChangedListener.onFilterRemoved(mFilterType, null);
            } else {
                mOnFilterChangedListener.onFilterAdded(
                        mFilterType,
                        FilterUtils.getRatingFacetKey(pendingRating)
                );
            }
        }
        setResetRatingFilterState(pendingRating > 0);
    }
}
