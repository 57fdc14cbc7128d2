/*
 * View contract: receives its presenter and reports whether it can still be updated.
 */
package com.zensavo.mod.comment.ui;

public interface BaseView<T> {
    void setPresenter(T presenter);

    boolean isActive();
}
