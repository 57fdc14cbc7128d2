package com.zensavo.modnews.presenters.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.zensavo.modnews.beans.NewsObjects;
import com.zensavo.modnews.presenters.fragments.NewsViewPagerItemFragment;

import java.util.List;

/**
 * Pager showing one NewsViewPagerItemFragment per news, capped by the maximum size. Fragments are
 * rebuilt from state when paged back in.
 */
public class NewsViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<NewsObjects> mNewsList;
    private final int mMaximumSize;
    // Is the device in RTL ?
    private boolean mIsrtl;

    /**
     * Constructor, initialize the pagerAdapter with the given news.
     *
     * @param fm          Fragment manager
     * @param newsList    News list
     * @param maximumSize Maximum number of news displayed
     * @param isRTL       Define the device language is Right to left or not
     */
    public NewsViewPagerAdapter(FragmentManager fm, @NonNull List<NewsObjects> newsList, int maximumSize, boolean isRTL) {
        super(fm);
        mMaximumSize = maximumSize;
        setNewsList(newsList);
        mIsrtl = isRTL;
    }

    /**
     * Replace the pagerAdapter dataset.
     *
     * @param newsList News list
     */
    public void setNewsList(@NonNull List<NewsObjects> newsList) {
        mNewsList = newsList;
    }

    @Override
    public Fragment getItem(int position) {
        return NewsViewPagerItemFragment.newInstance(mNewsList.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Indicates that fragment should be redrawn layout, in the case of update
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        // 0 means no limit, so every news is shown.
        if (mMaximumSize == 0) {
            return mNewsList.size();
        }

        return mNewsList != null ? Math.min(mNewsList.size(), mMaximumSize) : 0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Guard against a position outside the current list or an invalid news
        if (position >= mNewsList.size() || !mNewsList.get(mIsrtl ? getCount() - position - 1 : position).isValid()) {
            return null;
        }
        // The title is mirrored against the displayed count. For example, with 5 pages, position 0
        // shows the title of news 4.
        if (mIsrtl) {
            // In RTL, titles are read in reverse order
            return mNewsList.get(getCount() - position - 1).getTitle();
        } else {
            return mNewsList.get(position).getTitle();
        }
    }

    /**
     * Retrieve a news using its position in the ViewPager
     *
     * @param position index of the Fragment to retrieve
     * @return a NewsObject
     */
    @Nullable
    public NewsObjects getNewsObject(int position) {
        // Positions at or past the list size return null instead of throwing. Unlike getPageTitle,
        // no RTL mirroring is applied.
        if (position >= mNewsList.size()) {
            return null;
        }
        return mNewsList.get(position);
    }
}
