package com.zensavo.modcore.callback;

import com.zensavo.modcore.GSQueryException;

import io.realm.RealmModel;
import io.realm.RealmResults;

/**
 * Receives the results of a module query, or the reason it could not be made.
 */
public interface GSQueryCallback<T extends RealmModel> {

    void onQuerySuccess(RealmResults<T> results);

    void onQueryFail(GSQueryException exception);
}
