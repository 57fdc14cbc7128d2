/*
 * The view side of a view–presenter pair: it receives its presenter and reports whether it is
 * active.
 */
package com.zensavo.mod.content.ui.base;

public interface BaseView<T> {
    void setPresenter(T presenter);

    boolean isActive();
}
