/*
 * Presenter contract: start loads the data for its view.
 */
package com.zensavo.mod.comment.ui;

public interface BasePresenter {
    void start();
}
