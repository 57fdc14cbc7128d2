package com.zensavo.modnews.presenters;

import android.support.annotation.NonNull;

import com.zensavo.modnews.beans.NewsObjects;

/**
 * Interface callback notifying a selection of an item in News
 */
public interface OnNewsEventListener
{
    /**
     * Callback on news clicked
     *
     * @param news News object
     */
    void onNewsSelected(@NonNull NewsObjects news);
}
