/*
 * View contract that receives its presenter and reports whether it is active.
 */
package com.zensavo.languageselector.presenter;

public interface LanguageSelectionBaseView<T> {

    void setPresenter(T presenter);

    boolean isActive();
}
