/*
 * Lists the four Realm model classes of the search history database, as a library module that
 * SearchHistoryApi returns from getRealmModule.
 */
package com.zensavo.modrecipes.data.searchhistory.api;

import com.zensavo.modrecipes.beans.search.body.RecipesSort;
import com.zensavo.modrecipes.beans.search.body.RecipesSortParams;
import com.zensavo.modrecipes.data.searchhistory.bean.SearchHistory;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {SearchHistoryRealmString.class, SearchHistory.class,
        RecipesSort.class, RecipesSortParams.class}, library = true)
public class SearchHistoryRealmModule {
}
