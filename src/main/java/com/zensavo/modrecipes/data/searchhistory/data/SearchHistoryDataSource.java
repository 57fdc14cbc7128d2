/*
 * Contract for storing recipe searches: reads hand the whole history to a HistoryCallback, and
 * writes record a query text together with its search body.
 */
package com.zensavo.modrecipes.data.searchhistory.data;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.data.searchhistory.bean.SearchHistory;

import java.util.List;

public interface SearchHistoryDataSource {

    void getSearchHistory(@NonNull HistoryCallback historyCallback);

    void addSearchHistoryEntry(@NonNull String query, @NonNull RecipesSearchBody body);

    /**
     * Receives the list on success; onError carries no detail about the failure.
     */
    interface HistoryCallback {

        void onSuccess(List<SearchHistory> searchHistories);

        void onError();

    }

}
