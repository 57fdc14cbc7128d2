/*
 * View/presenter pair for the debug screen: the view receives the pages to show, and the presenter
 * adds nothing to BasePresenter.
 */
package com.zensavo.cookeat.debug.ui;

import com.zensavo.cookeat.debug.api.bean.DebugPage;
import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;

import java.util.List;

interface DebugContract {

    interface View extends BaseView<Presenter> {

        void showDebugPages(List<DebugPage> debugPages);
    }

    interface Presenter extends BasePresenter {
    }
}
