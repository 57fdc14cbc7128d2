/*
 * Declares the view and presenter roles of the onboarding screen, which let OnBoardingPresenter
 * drive OnBoardingFragment.
 */
package com.zensavo.cookeat.onboarding;

import android.support.annotation.DrawableRes;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;

public interface OnBoardingContract {
    interface View extends BaseView<Presenter> {
        void finish();

        void displayContent();

        void displayBrandLogo(@DrawableRes int brandLogoId);
    }

    interface Presenter extends BasePresenter {
        void finish();

    }
}
