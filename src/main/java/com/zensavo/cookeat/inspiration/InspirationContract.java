/*
 * Defines the two sides of the inspiration screen. The view shows blocks and a loading state,
 * while the presenter drives block loading, with start() coming from BasePresenter.
 */
package com.zensavo.cookeat.inspiration;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;
import com.zensavo.cookeat.inspiration.block.InspirationBlock;

/**
 * Contract for the Inspiration screen
 */
public interface InspirationContract {

    interface View extends BaseView<Presenter> {
        void displayBlock(InspirationBlock inspirationBlock);

        void displayLoadingStarted();

        void displayLoadingFinished(boolean displayRefreshButton);
    }

    interface Presenter extends BasePresenter {
        void loadBlocks();
    }
}
