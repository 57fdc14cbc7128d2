package com.zensavo.modrecipes.recipes.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Asks for the next page when the user scrolls within a few rows of the end of a staggered grid.
 * Pages are counted from 0, the page already shown when the listener starts; resetState starts
 * over when the list is emptied.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD_PER_SPAN = 5;

    private final StaggeredGridLayoutManager mLayoutManager;
    private int mCurrentPage = 0;
    private int mPreviousTotalItemCount = 0;
    private boolean mLoading = false;

    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = mLayoutManager.getItemCount();
        if (totalItemCount < mPreviousTotalItemCount) {
            resetState();
        }
        // New items arrived: the page asked for has loaded.
        if (mLoading && totalItemCount > mPreviousTotalItemCount) {
            mLoading = false;
        }
        mPreviousTotalItemCount = totalItemCount;

        int lastVisibleItemPosition = 0;
        for (int position : mLayoutManager.findLastVisibleItemPositions(null)) {
            lastVisibleItemPosition = Math.max(lastVisibleItemPosition, position);
        }
        int threshold = VISIBLE_THRESHOLD_PER_SPAN * mLayoutManager.getSpanCount();
        if (!mLoading && lastVisibleItemPosition + threshold > totalItemCount) {
            mLoading = true;
            mCurrentPage++;
            onLoadMore(mCurrentPage, totalItemCount, view);
        }
    }

    public void resetState() {
        mCurrentPage = 0;
        mPreviousTotalItemCount = 0;
        mLoading = false;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
