/*
 * Holds the splash screen's resumable state in one process-wide instance. Steps store the state
 * they reached with updateResumingState, which only changes the current state; start() later hands
 * that state to its callback, once per change, by remembering the last state it passed on. init()
 * sets READY so the next start() dispatches, and finish() moves to FINISHED, after which start()
 * does nothing until init() runs again.
 */
package com.zensavo.cookeat.splashscreen;

import android.support.annotation.NonNull;

import timber.log.Timber;

import static com.zensavo.cookeat.splashscreen.SplashScreenState.FINISHED;
import static com.zensavo.cookeat.splashscreen.SplashScreenState.IDLE;
import static com.zensavo.cookeat.splashscreen.SplashScreenState.READY;
import static com.zensavo.modrecipes.core.Preconditions.checkNotNull;

public class SplashScreenStateProvider {

    private static final SplashScreenStateProvider sInstance = new SplashScreenStateProvider();

    /**
     * Last state passed to a callback; start() compares it with mCurrentState to skip a repeat.
     */
    private SplashScreenState mLastResumedState;
    private SplashScreenState mCurrentState;

    public static SplashScreenStateProvider getInstance() {
        return sInstance;
    }

    private SplashScreenStateProvider() {
        setCurrentState(IDLE);
        setLastResumedState(IDLE);
    }

    /**
     * Initialize the state provider to READY state.
     */
    public void init() {
        // Resetting this to IDLE makes READY differ from it, so the next start() hands READY out.
        setLastResumedState(IDLE);
        setCurrentState(READY);
    }

    public void start(@NonNull final OnResumingStateCallback callback) {
        checkNotNull(callback);

        if (isIdleOrFinished()) {
            Timber.w("start(): cannot start provider in IDLE state. Init it before.");
            return;
        }

        // Do nothing if current state has already been notified
        if (isInCurrentState(mLastResumedState)) {
            Timber.d("start() called but nothing to do as state does not changed. State=" + mCurrentState);
            return;
        }

        // Recorded before the callback runs, so a start() made from inside the callback with no
        // new state does nothing.
        setLastResumedState(mCurrentState);
        Timber.d("start() called and resume to state=" + mCurrentState);
        callback.onResumingToState(mCurrentState);
    }

    public void finish() {
        if (isIdleOrFinished()) {
            Timber.d("finish() called but cannot be completed as provider is in an incorrect state (" + mCurrentState + ")");
            return;
        }

        Timber.d("finish() called from state=" + mCurrentState);
        setCurrentState(FINISHED);
        setLastResumedState(FINISHED);
    }

    public void updateResumingState(SplashScreenState state) {
        Timber.d("updateResumingState() called with: state = [" + state + "]");
        setCurrentState(state);
    }

    private void setCurrentState(SplashScreenState state) {
        mCurrentState = state;
    }

    private boolean isInCurrentState(SplashScreenState state) {
        return mCurrentState == state;
    }

    private boolean isIdleOrFinished() {
        return mCurrentState == IDLE || mCurrentState == FINISHED;
    }

    private void setLastResumedState(SplashScreenState lastNotifiedState) {
        mLastResumedState = lastNotifiedState;
    }

    public interface OnResumingStateCallback {
        void onResumingToState(SplashScreenState state);
    }
}
