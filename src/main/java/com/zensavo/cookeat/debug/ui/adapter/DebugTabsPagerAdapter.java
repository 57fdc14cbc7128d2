/*
 * Supplies one tab per DebugPage, creating each tab's fragment by reflection from the page's
 * fragment class and taking the tab title from the page.
 */
package com.zensavo.cookeat.debug.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zensavo.cookeat.debug.api.bean.DebugPage;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DebugTabsPagerAdapter extends FragmentPagerAdapter {

    private List<DebugPage> mDebugPages = new ArrayList<>();

    public DebugTabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        DebugPage debugPage = mDebugPages.get(position);
        Class<? extends Fragment> fragmentClass = debugPage.getContentFragment();
        Fragment fragment = null;

        try {
            // newInstance needs an accessible no-argument constructor; if creation fails the error
            // is logged and an empty Fragment fills that position so the pager still has a page.
            fragment = fragmentClass.newInstance();
        } catch (Exception e) {
            Timber.e(e);
            fragment = new Fragment();
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return mDebugPages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDebugPages.get(position).getTitle();
    }

    /**
     * Appends without clearing, so callers clear first to replace the list.
     */
    public void addPages(List<DebugPage> debugPages) {
        mDebugPages.addAll(debugPages);
    }

    public void clearPages() {
        mDebugPages.clear();
    }
}
