/*
 * Feeds a ViewPager from a fixed list of tutorial fragments, one page per entry in list order.
 */
package com.zensavo.modrecipes.vocal.slideshow.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zensavo.modrecipes.vocal.slideshow.ui.RecipeVocalSlideshowViewPagerFragment;

import java.util.List;

/**
 * One page per tutorial fragment, in the order given.
 */
public class RecipeVocalSlideshowViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held as passed, without a copy; the page count and order follow this list.
     */
    private final List<RecipeVocalSlideshowViewPagerFragment> mFragments;

    public RecipeVocalSlideshowViewPagerAdapter(FragmentManager fragmentManager, List<RecipeVocalSlideshowViewPagerFragment> fragments) {
        super(fragmentManager);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when it has no fragment for it yet, and it
        // always gets the same instance from the list.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // An empty list gives a pager with no pages.
        return mFragments.size();
    }
}
