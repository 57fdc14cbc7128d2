/*
 * Shows a single kitchenware entry whose label gives the count of selectable kitchenware keys not
 * found among the search's filter values, and asks the listener to open the kitchenware filter
 * when tapped. newInstance stores the body type and filter type, and onCreate reads them back.
 * onCreateView keeps the label view, and onResume recomputes its text from RecipesApi and
 * RecipesSearchApi.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui.subviews;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.KitchenwareUtils;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;

import java.util.Set;

public class KitchenwareFiltersFragment extends AbsSearchFiltersFragment {

    private TextView mKitchenwareTitle;

    public static KitchenwareFiltersFragment newInstance(RecipesSearchApi.SEARCH_BODY_TYPE bodyType,
                                                         FilterType filterType) {
        KitchenwareFiltersFragment fragment = new KitchenwareFiltersFragment();
        Bundle bundle = new Bundle();
        // The enum itself is stored as a Serializable, and onCreate casts it back with
        // getSerializable.
        bundle.putSerializable(KEY_RECIPES_SEARCH_BODY, bodyType);
        bundle.putSerializable(KEY_FILTER_TYPE, filterType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_kitchenware_filters, container, false);
        mKitchenwareTitle = (TextView) view.findViewById(R.id.tv_kitchenware_label);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mSearchBodyType = (RecipesSearchApi.SEARCH_BODY_TYPE) args.getSerializable(KEY_RECIPES_SEARCH_BODY);
            mFilterType = (FilterType) args.getSerializable(KEY_FILTER_TYPE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The whole root view is the tap target; the null check makes taps that arrive before a
        // listener is set do nothing.
        view.setOnClickListener(view1 -> {
            if (mOnFilterChangedListener != null) {
                mOnFilterChangedListener.onFilterOpeningRequested(mFilterType);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume, so changes to the stored filter values made while the
        // fragment was paused show up.
        setTitle();
    }

    /**
     * Nothing to reset: this fragment keeps no selection state of its own.
     */
    @Override
    public void clear() {
    }

    private void setTitle() {
        Set<String> currentKit = KitchenwareUtils.getKeys(
                KitchenwareUtils.getSelectableKitchenware(RecipesApi.getInstance().getKitchenware()));
        Set<String> filteredKits = RecipesSearchApi.getInstance().getFilterValues(mSearchBodyType, mFilterType);
        if (filteredKits != null) {
            // Example: selectable keys {a,b,c} and filter values {b} leave two keys, so the count
            // is 2; null filter values leave all three.
            currentKit.removeAll(filteredKits);
        }
        int nbMatchedSelectedKit = currentKit.size();
        // A zero count, or filter values that KitchenwareUtils reports as matching the user's own
        // kitchenware, both show the not-selected text.
        if (nbMatchedSelectedKit == 0 || KitchenwareUtils.doSelectedKitchenwareMatchWithUserOnes(filteredKits)) {
            mKitchenwareTitle.setText(R.string.recipes_filters_kitchenware_not_selected);
        } else {
            mKitchenwareTitle.setText(getString(R.string.recipes_filters_kitchenware_selected, nbMatchedSelectedKit));
        }
    }
}
