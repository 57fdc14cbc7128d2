/*
 * Realm and Gson model for one history entry: the query text, the search body kept as a JSON
 * string, and a saved time as a long. Setters return the object for chaining, and the constants
 * name the fields for queries and serialization.
 */
package com.zensavo.modrecipes.data.searchhistory.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class SearchHistory extends RealmObject {

    public static final String PARAM_QUERY = "query";
    public static final String PARAM_SEARCH_BODY_JSON = "searchBodyJson";
    public static final String PARAM_SAVED_DATE = "savedDate";

    @SerializedName(PARAM_QUERY)
    private String query;

    /**
     * Added by the version 1 to 2 migration, which gave existing rows 0.
     */
    @SerializedName(PARAM_SAVED_DATE)
    private long savedDate;

    @SerializedName(PARAM_SEARCH_BODY_JSON)
    private String searchBodyJson;

    public SearchHistory() {
    }

    public String getQuery() {
        return query;
    }

    public SearchHistory setQuery(String query) {
        this.query = query;
        return this;
    }

    public String getSearchBodyJson() {
        return searchBodyJson;
    }

    public SearchHistory setSearchBodyJson(String searchBodyJson) {
        this.searchBodyJson = searchBodyJson;
        return this;
    }

    /**
     * No getter is defined, so reading this value goes through the PARAM_SAVED_DATE field name.
     */
    public SearchHistory setSavedDate(long savedDate) {
        this.savedDate = savedDate;
        return this;
    }
}
