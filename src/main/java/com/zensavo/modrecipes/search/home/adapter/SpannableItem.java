/*
 * Gives a model item a mutable column span for grid layout.
 */
package com.zensavo.modrecipes.search.home.adapter;

public interface SpannableItem {
    int getSpan();
    void setSpan(int span);
}
