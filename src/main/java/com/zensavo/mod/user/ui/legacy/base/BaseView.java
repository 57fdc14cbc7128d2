package com.zensavo.mod.user.ui.legacy.base;

/**
 * BaseView that all view should inherit.
 *
 * @param <T> the presenter type
 */
public interface BaseView<T> {

    /**
     * Receives the presenter that drives this view; T fixes its type.
     */
    void setPresenter(T presenter);

    boolean isActive();
}
