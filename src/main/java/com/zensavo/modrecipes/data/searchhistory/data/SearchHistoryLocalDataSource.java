/*
 * Keeps recipe search history in the Realm from SearchHistoryApi, newest first and capped at ten
 * entries. Reads run synchronously on the caller's thread and pass the query results straight to
 * the callback. Writes turn the search body into JSON with Gson and run in an asynchronous Realm
 * transaction, so a read made right after a write may not see it yet.
 */
package com.zensavo.modrecipes.data.searchhistory.data;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.data.searchhistory.api.SearchHistoryApi;
import com.zensavo.modrecipes.data.searchhistory.bean.SearchHistory;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;

public class SearchHistoryLocalDataSource implements SearchHistoryDataSource {

    // Maximum size of history
    private static final int MAX_COUNT = 10;
    /**
     * Sorting newest first makes the last element of a sorted result the oldest entry.
     */
    private static final Sort SORT_ORDER_DATE = Sort.DESCENDING;

    @Override
    public void getSearchHistory(@NonNull HistoryCallback historyCallback) {
        Realm realm = SearchHistoryApi.getInstance().getRealm();
        RealmResults<SearchHistory> searchHistories = realm.where(SearchHistory.class)
                .sort("savedDate", SORT_ORDER_DATE)
                .findAll();

        historyCallback.onSuccess(searchHistories);
    }

    @Override
    public void addSearchHistoryEntry(@NonNull final String query, @NonNull final RecipesSearchBody body) {
        Realm realm = SearchHistoryApi.getInstance().getRealm();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Gson gson = new Gson();
                String searchBodyJson = gson.toJson(body);
                // An entry matches only on both the query text and the exact JSON string, so the
                // same query with different filters becomes a separate entry.
                SearchHistory entry = realm.where(SearchHistory.class)
                        .equalTo("query", query)
                        .equalTo("searchBodyJson", searchBodyJson)
                        .findFirst();

                // If the entry already exists just update the saved date
                if (entry == null) {
                    realm.createObject(SearchHistory.class)
                        .setSavedDate(Calendar.getInstance().getTimeInMillis())
                        .setQuery(query)
                        .setSearchBodyJson(searchBodyJson);
                } else {
                    entry.setSavedDate(Calendar.getInstance().getTimeInMillis());
                }

                RealmResults<SearchHistory> searchHistories = realm.where(SearchHistory.class)
                        .sort("savedDate", SORT_ORDER_DATE)
                        .findAll();

                // Each call adds at most one row, so deleting only the oldest restores the limit:
                // an eleventh distinct search leaves the ten newest.
                if (searchHistories.size() > MAX_COUNT) {
                    searchHistories.deleteLastFromRealm();
                }
            }
        });
    }
}
