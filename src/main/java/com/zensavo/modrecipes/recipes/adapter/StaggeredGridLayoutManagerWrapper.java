/*
 * Staggered grid layout manager whose child layout pass catches IndexOutOfBoundsException and
 * IllegalStateException from the base class and logs them as warnings, so that pass ends early
 * instead of crashing the app.
 */
package com.zensavo.modrecipes.recipes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import timber.log.Timber;

public class StaggeredGridLayoutManagerWrapper extends StaggeredGridLayoutManager {

    public StaggeredGridLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public StaggeredGridLayoutManagerWrapper(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException | IllegalStateException e) {
            Timber.w(e, "recyclerView grid layout manager exception");
        }
    }
}
