/*
 * Defines the MyUniverse view and presenter pair: the presenter loads the user status, and the
 * view shows a connected state with a nickname, a disconnected state, or a loading widget state.
 */
package com.zensavo.cookeat.myuniverse;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;
import com.zensavo.modrecipes.loading.LoadingWidget;

/**
 * Contract between the MyUniverse view and presenter.
 */
public interface MyUniverseContract {

    interface View extends BaseView<Presenter> {
        void showUserConnected(String nickName);

        void showUserNotConnected();

        void showLoadingMyUniverseState(LoadingWidget.STATE state);
    }

    interface Presenter extends BasePresenter {
        void loadUserStatus();
    }
}
