package com.zensavo.modrecipes.analytics;

import com.zensavo.gsmodeventcollector.events.GSEvent;

/**
 * This class is an event specific to the search in recipe MOD.
 * It provides an event that will be sent a timer of 5s after the last search on a new step occurs.
 * So each search on a new step cancel the previous one.
 */
public class RecipeSearchEvent extends GSEvent {
    /**
     * The filter parameters hold JSON strings built by AnalyticsUtils, or "" when there are no
     * filters. Keywords hold the raw query, or "".
     */
    public static final String TYPE = "SEARCH";

    private static final String ELEMENT_SEARCH_INCLUDED_FILTERS = "filters_included";
    private static final String ELEMENT_SEARCH_EXCLUDED_FILTERS = "filters_excluded";
    private static final String ELEMENT_SEARCH_KEYWORDS = "keywords";

    public RecipeSearchEvent() {
        super(TYPE);
    }

    // FILTERS
    public void setIncludedFilters(String filters) {
        map.put(ELEMENT_SEARCH_INCLUDED_FILTERS, filters);
    }

    public String getIncludedFilters() {
        return map.get(ELEMENT_SEARCH_INCLUDED_FILTERS);
    }

    public void setExcludedFilters(String filters) {
        map.put(ELEMENT_SEARCH_EXCLUDED_FILTERS, filters);
    }

    public String getExcludedFilters() {
        return map.get(ELEMENT_SEARCH_EXCLUDED_FILTERS);
    }

    // KEYWORDS
    public void setKeywords(String keywords) {
        map.put(ELEMENT_SEARCH_KEYWORDS, keywords);
    }

    public String getKeywords() {
        return map.get(ELEMENT_SEARCH_KEYWORDS);
    }

}
