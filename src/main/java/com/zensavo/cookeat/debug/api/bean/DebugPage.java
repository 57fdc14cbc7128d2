/*
 * Pairs a debug page title with the Fragment class that shows its content; the class is kept
 * rather than an instance, so a fragment still has to be created from it.
 */
package com.zensavo.cookeat.debug.api.bean;

import android.support.v4.app.Fragment;

public class DebugPage {
    private String mTitle;
    private Class<? extends Fragment> mContentFragment;

    public DebugPage(String title, Class<? extends Fragment> contentFragment) {
        mTitle = title;
        mContentFragment = contentFragment;
    }

    public String getTitle() {
        return mTitle;
    }

    public Class<? extends Fragment> getContentFragment() {
        return mContentFragment;
    }


}
