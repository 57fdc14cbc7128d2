package com.zensavo.modrecipes.recipe.sbs.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

/**
 * Manager that handles Dashboard display in SBS
 */
public class DashboardManager {

    private static final String TAG_DASHBOARD = "dashboard";
    /**
     * Singleton created by init() and read through getInstance().
     */
    private static DashboardManager sInstance;

    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    @SuppressLint("StaticFieldLeak")
    private static FragmentActivity sLastResumedActivity;

    private DashboardFragment mDashboardFragment;

    /**
     * Instantiates a new Dashboard manager.
     */
    private DashboardManager() {
        // An unshown fragment, so isAdded() can be checked before the first show.
        mDashboardFragment = DashboardFragment.newInstance();
        mDashboardFragment.setCancelable(true);
    }

    /**
     * Inits the dashboard manager.
     *
     * @param context Encapsulated context
     */
    public static synchronized void init(@NonNull Context context, @NonNull Application application) {
        // The context is replaced on every call. The lifecycle callbacks are registered only on
        // the first call.
        DashboardManager.sContext = context;
        if (sInstance == null) {
            sInstance = new DashboardManager();

            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Tracks the FragmentActivity currently in the foreground so
                    // showDashboard(long) can work without one.
                    if (activity instanceof FragmentActivity) {
                        sLastResumedActivity = (FragmentActivity) activity;
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (activity instanceof FragmentActivity) {
                        // Any FragmentActivity pausing clears the reference. Between activities,
                        // or in the background, showDashboard(long) does nothing.
                        sLastResumedActivity = null;
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        }
    }

    /**
     * Gets the singleton instance of {@link DashboardManager}
     * @return instance
     * @throws IllegalStateException in case {@link #init(Context, Application)} has not been called before
     */
    public static synchronized DashboardManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("You must call init() before retrieving the instance !");
        }
        return sInstance;
    }


    /**
     * Show dashboard on screen
     *
     * @param activity the activity to show the dashboard in
     * @param addonId  the addon id that should be displayed
     */
    public synchronized void showDashboard(FragmentActivity activity, long addonId) {

        // A new fragment is built on each show so it carries the requested addon id. While a
        // dashboard is already showing, the call is ignored and the requested page is not
        // selected.
        if (!mDashboardFragment.isAdded()) {

            mDashboardFragment = DashboardFragment.newInstance(addonId);
            mDashboardFragment.show(activity.getSupportFragmentManager(), TAG_DASHBOARD);

            // Ensure fragment is created (specifically on ViewCreated()).
            activity.getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Show dashboard on screen using last activity to be resumed
     * @param addonId the addon id that should be displayed
     */
    public synchronized void showDashboard(long addonId) {

        if (!mDashboardFragment.isAdded() && sLastResumedActivity != null) {

            mDashboardFragment = DashboardFragment.newInstance(addonId);
            mDashboardFragment.show(sLastResumedActivity.getSupportFragmentManager(), TAG_DASHBOARD);

            // Ensure fragment is created (specifically on ViewCreated()).
            sLastResumedActivity.getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Close dash board.
     */
    public synchronized void closeDashBoard() {

        if (mDashboardFragment != null && mDashboardFragment.isAdded()) {
            // Allowing state loss lets the dashboard close even after the activity has saved its
            // state.
            mDashboardFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * @return the context given to {@link #init(Context, Application)}
     */
    public Context getDashboardContext() {
        return sContext;
    }
}
