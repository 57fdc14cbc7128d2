/*
 * Immutable row data for the debug lists: a title, a subtitle and an optional click listener.
 */
package com.zensavo.cookeat.debug.page.common.adapter;

import android.view.View;

/**
 * A title/subtitle row of a debug page, clickable when it has a listener.
 */
public class GenericItem {

    private final String mTitle;
    private final String mSubtitle;
    /**
     * Null for rows that only display a value, so readers of getOnClickListener must allow for
     * null.
     */
    private final View.OnClickListener mOnClickListener;

    public GenericItem(String title, String subtitle) {
        this(title, subtitle, null);
    }

    public GenericItem(String title, String subtitle, View.OnClickListener onClickListener) {
        mTitle = title;
        mSubtitle = subtitle;
        mOnClickListener = onClickListener;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }
}
