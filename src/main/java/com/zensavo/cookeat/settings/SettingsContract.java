/*
 * Declares the contract between the settings screen and its presenter: the presenter takes resume,
 * pause, loadDefaultContent, one open method per menu entry and logOut, and the view offers a show
 * method for each entry, a log-out progress state, and a flag to show or hide the account menu.
 */
package com.zensavo.cookeat.settings;

import com.zensavo.modrecipes.core.BaseView;

public interface SettingsContract {

  interface View extends BaseView<Presenter> {

    void showMyAccount();

    void showAuthorizations();

    void showPersonalData();

    void showDefaultContent();

    void showMyProduct();

    void showAfterSales();

    void showLegalMentions();

    void showFAQ();

    void showDebug();

    void showTermsAndConditions();

    void showAppFeedback();

    void showLogOutInProgress();

    void showModerationCharter();

    void showLanguageSelection();

    void showSignInSignUp();

    void showAccountMenu(boolean showAccountMenu);

  }

  interface Presenter {
    void resume();

    void pause();

    void loadDefaultContent();

    void openMyAccount();

    void openAuthorizations();

    void openPersonalData();

    void openMyProduct();

    void openAfterSales();

    void openLegalMentions();

    void openFAQ();

    void openDebug();

    void openTermsAndConditions();

    void openAppFeedback();

    void openModerationCharter();

    void openLanguageSelection();

    void logOut();
  }
}
