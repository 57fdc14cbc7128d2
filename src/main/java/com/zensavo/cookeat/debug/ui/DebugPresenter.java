/*
 * Connects DebugApi to the debug screen: start fetches the page list from the API and gives it to
 * the view to show.
 */
package com.zensavo.cookeat.debug.ui;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.debug.api.DebugApi;
import com.zensavo.modrecipes.core.Preconditions;

class DebugPresenter implements DebugContract.Presenter {

    private DebugContract.View mDebugView;
    private DebugApi mDebugApi;

    DebugPresenter(@NonNull DebugContract.View debugView, @NonNull DebugApi debugApi) {
        mDebugView = Preconditions.checkNotNull(debugView, "debugView cannot be null!");
        mDebugApi = Preconditions.checkNotNull(debugApi, "debugApi cannot be null!");

        // Registers itself so the view holds this presenter as soon as it is built.
        mDebugView.setPresenter(this);
    }

    @Override public void start() {
        mDebugView.showDebugPages(mDebugApi.getDebugPages());
    }
}
