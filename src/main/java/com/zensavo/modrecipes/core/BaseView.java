package com.zensavo.modrecipes.core;

/**
 * T is the presenter type that gets wired in through setPresenter.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);

    /**
     * Whether the view is in a state where a {@link BasePresenter} should be allowed to interact with it.
     */
    boolean isActive();

}
