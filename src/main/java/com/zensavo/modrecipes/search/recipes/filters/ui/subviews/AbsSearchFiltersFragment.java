package com.zensavo.modrecipes.search.recipes.filters.ui.subviews;

import android.support.v4.app.Fragment;

import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;

/**
 * {@link AbsSearchFiltersFragment} is the base {@link Fragment} for all the filters fragment.
 */
public abstract class AbsSearchFiltersFragment extends Fragment {


    /**
     * Subclasses read the title, filter type and body type from the arguments in onCreate; they
     * are unset until then.
     */
    protected String mTitle;
    protected FilterType mFilterType;
    protected RecipesSearchApi.SEARCH_BODY_TYPE mSearchBodyType;

    //region PROTECTED VARIABLES
    protected static final String KEY_FILTER_TYPE = "KEY_FILTER_TYPE";
    /**
     * Writers and readers of this key must agree on form: the generic fragments store the enum
     * name, the kitchenware fragment the enum itself.
     */
    protected static final String KEY_RECIPES_SEARCH_BODY = "KEY_RECIPES_SEARCH_BODY";
    protected static final String KEY_TITLE = "KEY_TITLE";
    /**
     * Set by the host; subclasses call it on user taps.
     */
    protected OnFilterChangedListener mOnFilterChangedListener;

    //endregion

    public void setOnFilterChangedListener(OnFilterChangedListener onFilterChangedListener) {
        mOnFilterChangedListener = onFilterChangedListener;
    }

    //region PUBLIC ABSTRACT METHODS
    public abstract void clear();
    //endregion
}
