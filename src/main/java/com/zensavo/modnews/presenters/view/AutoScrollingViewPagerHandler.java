package com.zensavo.modnews.presenters.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;

import java.lang.ref.WeakReference;

/**
 * Turns the pager to its next page (back to the first after the last) each time its delay runs
 * out, and arms the next turn with the same delay.
 */
class AutoScrollingViewPagerHandler extends Handler {

    private final WeakReference<AutoScrollingViewPager> mViewPager;

    AutoScrollingViewPagerHandler(WeakReference<AutoScrollingViewPager> viewPager) {
        super(Looper.getMainLooper());
        mViewPager = viewPager;
    }

    @Override
    public void handleMessage(Message msg) {
        AutoScrollingViewPager viewPager = mViewPager.get();
        if (msg.what != AutoScrollingViewPager.SCROLL_ANIMATION_PENDING || viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null && adapter.getCount() > 1) {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
        }
        int duration = (Integer) msg.obj;
        sendMessageDelayed(obtainMessage(AutoScrollingViewPager.SCROLL_ANIMATION_PENDING, duration), duration * 1000);
    }
}
