/*
 * Declares the single start() hook that every presenter implements.
 */
package com.zensavo.modrecipes.core;

public interface BasePresenter {

    void start();
}
