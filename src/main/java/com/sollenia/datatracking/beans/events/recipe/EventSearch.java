package com.sollenia.datatracking.beans.events.recipe;

import com.sollenia.datatracking.EventParamKey;
import com.sollenia.datatracking.EventType;
import com.sollenia.datatracking.beans.events.AbsEvent;

/**
 * Search event. All three setters throw IllegalArgumentException on null. An empty string is
 * accepted, which is how "no excluded keywords" is expressed.
 */
public class EventSearch extends AbsEvent
{

    @Override
    public EventType getType()
    {
        return EventType.SEARCH;
    }

    //parameters

    /**
     * Keywords included.
     * ',' separated
     */
    public void setFiltersIncluded(String filtersIncluded)
    {
        // Separators are not checked; values must already be joined with ','.
        if (filtersIncluded == null)
            throw new IllegalArgumentException("Included filters can not be null");

        addParam(EventParamKey.SEARCH_FILTERS_INCLUDED, filtersIncluded);
    }

    /**
     * Keywords excluded.
     * filtersExcluded can be empty if no keyword are excluded, includes exclusion strategy and ',' separated.
     */
    public void setFiltersExcluded(String filtersExcluded)
    {
        if (filtersExcluded == null)
            throw new IllegalArgumentException("Excluded filters can not be null");

        addParam(EventParamKey.SEARCH_FILTERS_EXCLUDED, filtersExcluded);
    }

    /**
     * Search keywords/Free text search string.
     *
     * @param keywords : keywords
     */
    public void setKeywords(String keywords)
    {
        if (keywords == null)
            throw new IllegalArgumentException("The keywords can not be null");

        addParam(EventParamKey.SEARCH_KEYWORDS, keywords);
    }
}
