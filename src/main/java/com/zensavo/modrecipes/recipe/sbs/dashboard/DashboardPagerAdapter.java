/*
 * Pager adapter whose pages are built on demand from a list of DashboardView objects: each page
 * inflates the shared dashboard layout and lets the matching view fill its card. The list is held
 * by reference, so getCount follows the caller's list, and each page's root view is also the key
 * object returned to the pager.
 */
package com.zensavo.modrecipes.recipe.sbs.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.R;

import java.util.List;

/**
 * Dashboard pager adapter.
 */
public class DashboardPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<DashboardView> mDashboardViews;
    private DashboardContainersClickInterface mClickDashboardContainerInterface;

    public DashboardPagerAdapter(Context context
            , List<DashboardView> dashboardViews, DashboardContainersClickInterface clickDashboardContainerInterface) {
        mContext = context;
        mDashboardViews = dashboardViews;
        mClickDashboardContainerInterface = clickDashboardContainerInterface;
    }

    @SuppressLint("InflateParams")
    @Override
    public
    @NonNull
    Object instantiateItem(@NonNull ViewGroup container, int position) {

        // Inflated without attaching, filled by the DashboardView at the same position, then
        // added, so each instantiation gets new widgets.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.fragment_dashboard, container, false);
        mDashboardViews.get(position).createAndInitView(layout);
        container.addView(layout);
        // Clicks on the page outside its card reach this listener, which the fragment turns into a
        // dismiss.
        layout.setOnClickListener(view -> mClickDashboardContainerInterface.onClickOnRootView());
        return layout;
    }

    @Override
    public int getCount() {
        return mDashboardViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page root is both the view and the key, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Linear scan returning the first page whose container has the addon id; null when none
     * matches.
     */
    @Nullable
    public DashboardView getDashboardViewFromAddonId(long addonId) {
        for (DashboardView dashboardView : mDashboardViews) {
            if (dashboardView.getDashboardContainer().getAddonId() == addonId) {
                return dashboardView;
            }
        }
        return null;
    }

    public List<DashboardView> getDashboardViews() {
        return mDashboardViews;
    }
}
