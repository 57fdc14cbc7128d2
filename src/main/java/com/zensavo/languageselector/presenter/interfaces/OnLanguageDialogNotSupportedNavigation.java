/*
 * Callback for the two buttons of the language-not-supported dialog.
 */
package com.zensavo.languageselector.presenter.interfaces;

public interface OnLanguageDialogNotSupportedNavigation {

    void onDialogNotSupportedNavigationUserChoiceClicked();

    void onDialogNotSupportedNavigationDefaultChoiceClicked();
}
