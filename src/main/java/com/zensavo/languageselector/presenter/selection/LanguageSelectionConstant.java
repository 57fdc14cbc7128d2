/*
 * Request and result codes, plus the result extra key, used for the language selection screen.
 */
package com.zensavo.languageselector.presenter.selection;

/**
 * Language Selection.
 * Activity Constants
 **/

public class LanguageSelectionConstant {

    public static final int REQUEST_CODE_LANGUAGE_SELECTION = 7000;
    public static final int RESULT_CODE_LANGUAGE_SELECTION = 7100;
    public static final String EXTRA_IS_LANGUAGE_CHANGED = "EXTRA_IS_LANGUAGE_CHANGED";
}
