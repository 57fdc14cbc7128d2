/*
 * Pairs the view and presenter interfaces for RCU screens: the presenter drives token refresh and
 * cache invalidation, while the view loads the page, toggles its loader and shows a connection
 * error.
 */
package com.zensavo.mod.user.ui.rcu.base;

import com.zensavo.mod.user.ui.legacy.base.BaseView;

/**
 * Interface RcuContract
 */

public interface RcuContract {

    interface View extends BaseView<Presenter> {

        void loadWebView();

        void setLoaderVisibility(boolean value);

        void displayNoConnectionError();
    }

    interface Presenter {

        void refreshUserToken();

        String getUrlToLoad();

        void invalidateCache();
    }

}
