/*
 * Declares the view and presenter pair for the splash flow. SplashScreenFragment implements View,
 * and the presenter drives it. The presenter's callbacks are fed from the fragment's dialog
 * choices and from activity results the hosting activity receives.
 */
package com.zensavo.cookeat.splashscreen;

import android.support.annotation.DrawableRes;

import com.zensavo.modrecipes.core.BasePresenter;
import com.zensavo.modrecipes.core.BaseView;

public interface SplashScreenContract {

    interface View extends BaseView<Presenter> {

        void showMustUpgradeDialog();

        void displayApplianceSelection();

        void displayBrandLogo(@DrawableRes int brandLogoRes);

        void displayLanguageSelection();

        void displayOnBoarding();

        void showLocaleLanguageNotAvailableDialog(String locale);

        void showError();

        void goToNextActivity();

        void updateLanguage(String lang, String market);

        void showCookiesValidationDialog();

        /**
         * Closes the hosting activity; the fragment's version does nothing once it is detached.
         */
        void finish();

        /**
         * The fragment's version routes the legal dialog's dismissal to
         * onCookiesValidationFinished.
         */
        void registerLegalApi();

    }

    interface Presenter extends BasePresenter {

        void onLanguageSelectorActivityResult();

        void loadApplianceSelection();

        void onChooseLanguageSelected();

        void onDefaultLanguageSelected();

        /**
         * The flag is true only when the appliance screen returned RESULT_APPLIANCE_OK.
         */
        void onApplianceSelected(boolean applianceList);

        void onCookiesValidationFinished();

        void onPause();
    }
}
