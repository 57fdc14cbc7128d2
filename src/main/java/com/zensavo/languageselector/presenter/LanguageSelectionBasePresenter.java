/*
 * Presenter contract with a single start() entry point.
 */
package com.zensavo.languageselector.presenter;

public interface LanguageSelectionBasePresenter {
    void start();
}
