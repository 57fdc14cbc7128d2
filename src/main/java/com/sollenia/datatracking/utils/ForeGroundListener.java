package com.sollenia.datatracking.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Knows whether the application shows an activity: background once every started activity has
 * stopped.
 */
public class ForeGroundListener implements Application.ActivityLifecycleCallbacks {

    private static ForeGroundListener sInstance;

    private int mStartedActivities;

    /**
     * Registers the listener on the application once; later calls keep the first one.
     */
    public static synchronized ForeGroundListener init(Application application) {
        if (sInstance == null) {
            sInstance = new ForeGroundListener();
            application.registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    /**
     * Null until init has run.
     */
    public static ForeGroundListener get() {
        return sInstance;
    }

    public boolean isBackground() {
        return mStartedActivities == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedActivities = Math.max(0, mStartedActivities - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
