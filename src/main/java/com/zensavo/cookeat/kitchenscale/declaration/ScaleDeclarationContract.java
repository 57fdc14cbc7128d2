/*
 * Declares the two sides of the scale declaration screen: the view receives display orders (button
 * states, the discovery screen with its info link, the success message), and the presenter
 * receives the user's two actions, discover and declare.
 */
package com.zensavo.cookeat.kitchenscale.declaration;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;

/**
 * Contract between the scale declaration view and its presenter.
 */
public interface ScaleDeclarationContract {

    interface View extends BaseView<Presenter> {

        void showDiscoverScaleButton(boolean canDiscoverScale, boolean enable);

        void enableDeclareScaleButton(boolean enable);

        void showDiscoverScaleScreen(String moreInfoUrl);

        void showDeclareScaleSuccess();
    }

    interface Presenter extends BasePresenter {

        void discoverScale();

        void declareScale();
    }
}
