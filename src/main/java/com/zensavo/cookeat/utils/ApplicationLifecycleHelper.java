package com.zensavo.cookeat.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This class provide an Application observer capable of notify listener when application become
 * background or foreground.
 * The problem is that Activity transition is complex and when we move from on activity to another
 * we get on activity resumed before the paused of not visible activity. So this class provide a way
 * to bypass this problem and run shortly after the last displayed activity is paused.
 */
@SuppressWarnings("unused")
public class ApplicationLifecycleHelper implements Application.ActivityLifecycleCallbacks {
    /**
     * Tag passed to Log.d for the foreground and background transitions.
     */
    private static final String TAG = "AppLifecyle";
    /**
     * Grace period after a pause before the app counts as backgrounded; a start or resume of the
     * next activity within this delay cancels it.
     */
    private final long MAX_ACTIVITY_TRANSITION_TIME_MS = 500;

    /**
     * These counters only ever grow, so the visible and foreground checks compare totals rather
     * than resetting them.
     */
    private int mResumed = 0;
    private int mPaused = 0;
    private int mStarted = 0;
    private int mStopped = 0;
    /**
     * Starts true so that the first start or resume of any activity reports a foreground
     * transition.
     */
    private boolean mWasInBackground = true;

    private Timer mActivityTransitionTimer;
    private TimerTask mActivityTransitionTimerTask;

    /**
     * Set on the first resume; from then on, ready is only re-sent when the first activity class
     * resumes.
     */
    private boolean isAutomaticConnectionAlreadyStarted = false;

    public interface OnApplicationLifecycleChanged {
        void onApplicationBecomeBackground();

        void onApplicationBecomeForeground();

        void onApplicationReady();
    }

    /**
     * Copy-on-write, so a listener may register or unregister during a notification; the loop that
     * is running keeps the list it started with.
     */
    private CopyOnWriteArrayList<OnApplicationLifecycleChanged> mListeners;

    public ApplicationLifecycleHelper() {
        mListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Duplicates are ignored, so each listener gets each event at most once.
     */
    public void registerListener(OnApplicationLifecycleChanged listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(OnApplicationLifecycleChanged listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    private void notifyAllListenerForAppBecomeBackground() {
        for (OnApplicationLifecycleChanged current : mListeners) {
            current.onApplicationBecomeBackground();
        }
    }

    private void notifyAllListenerForAppBecomeForeground() {
        for (OnApplicationLifecycleChanged current : mListeners) {
            current.onApplicationBecomeForeground();
        }
    }

    private void notifyAllListenerForAppReady() {
        for (OnApplicationLifecycleChanged current : mListeners) {
            current.onApplicationReady();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Ready fires on the very first resume, and again each time an instance of the first activity
     * class resumes.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        mResumed++;
        stopActivityTransitionTimer();

        if (NavigationHelper.provideFirstActivityClass().isInstance(activity)
                || !isAutomaticConnectionAlreadyStarted) {
            isAutomaticConnectionAlreadyStarted = true;
            notifyAllListenerForAppReady();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Every pause schedules a background check; a later start or resume cancels it, but only
        // if it comes within the grace period.
        mPaused++;
        startActivityTransitionTimer();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStarted++;
        stopActivityTransitionTimer();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStopped++;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Check if the application is visible, i.e. at least one activity is visible
     * to the user.
     *
     * @return true if the application is visible
     */
    public boolean isApplicationVisible() {
        // True while more starts than stops have been counted, e.g. 3 starts and 2 stops means one
        // activity is still visible.
        return mStarted > mStopped;
    }

    /**
     * Check if the application is in foreground, i.e. not all activities are paused.
     *
     * @return true if the application is in foreground
     */
    public boolean isApplicationInForeground() {
        return mResumed > mPaused;
    }

    /**
     * Runs on the Timer's own thread, not the main thread, so listeners and the addon manager get
     * this call off the UI thread.
     */
    private void onApplicationBecomeBackground() {
        mWasInBackground = true;
        Log.d(TAG, "onApplicationBecomeBackground");
        notifyAllListenerForAppBecomeBackground();
        AddonManager.getInstance().onApplicationBecomeBackground();
    }

    private void onApplicationBecomeForeground() {
        mWasInBackground = false;
        Log.d(TAG, "onApplicationBecomeForeground");
        notifyAllListenerForAppBecomeForeground();
        AddonManager.getInstance().onApplicationBecomeForeground();
    }

    /**
     * A new Timer is created for each pause, and the field is overwritten, so only the latest
     * timer and task can be cancelled.
     */
    private synchronized void startActivityTransitionTimer() {
        this.mActivityTransitionTimer = new Timer();
        this.mActivityTransitionTimerTask = new TimerTask() {
            public void run() {
                synchronized (ApplicationLifecycleHelper.this) {
                    if (mActivityTransitionTimerTask == this) {
                        onApplicationBecomeBackground();
                    }
                }
            }
        };

        this.mActivityTransitionTimer.schedule(mActivityTransitionTimerTask,
                MAX_ACTIVITY_TRANSITION_TIME_MS);
    }

    /**
     * Also handles the return to foreground: if a background transition was reported, the first
     * later start or resume reports foreground.
     */
    private synchronized void stopActivityTransitionTimer() {
        if (this.mActivityTransitionTimerTask != null) {
            this.mActivityTransitionTimerTask.cancel();
            this.mActivityTransitionTimerTask = null;
        }

        if (this.mActivityTransitionTimer != null) {
            this.mActivityTransitionTimer.cancel();
        }

        if (mWasInBackground) {
            onApplicationBecomeForeground();
        }
    }
}
