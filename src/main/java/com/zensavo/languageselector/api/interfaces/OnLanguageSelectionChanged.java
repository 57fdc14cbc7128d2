/*
 * Callback contract for learning whether a language selection actually changed the language.
 */
package com.zensavo.languageselector.api.interfaces;

public interface OnLanguageSelectionChanged {

    void onLanguageSelectionChanged(boolean isLanguageChanged);
}
