/*
 * Forwards search-history reads and writes to a local data source held in a final field. Reads
 * deliver their results through a callback instead of a return value. Each added entry pairs the
 * query text with its search body.
 */
package com.zensavo.modrecipes.data.searchhistory;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.data.searchhistory.data.SearchHistoryDataSource;
import com.zensavo.modrecipes.data.searchhistory.data.SearchHistoryLocalDataSource;

public class SearchHistoryRepository implements SearchHistoryDataSource {

    @NonNull
    private final SearchHistoryLocalDataSource mSearchHistoryLocalDataSource;

    public SearchHistoryRepository(@NonNull SearchHistoryLocalDataSource searchHistoryLocalDataSource) {
        mSearchHistoryLocalDataSource = Preconditions.checkNotNull(searchHistoryLocalDataSource);
    }

    @Override
    public void getSearchHistory(@NonNull HistoryCallback historyCallback) {
        // The callback is checked before delegating; the arguments of addSearchHistoryEntry are
        // not checked here.
        Preconditions.checkNotNull(historyCallback);
        mSearchHistoryLocalDataSource.getSearchHistory(historyCallback);
    }

    @Override
    public void addSearchHistoryEntry(@NonNull String query, @NonNull RecipesSearchBody searchBody) {
        mSearchHistoryLocalDataSource.addSearchHistoryEntry(query, searchBody);
    }
}
