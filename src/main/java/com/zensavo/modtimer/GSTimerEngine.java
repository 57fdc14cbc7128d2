package com.zensavo.modtimer;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Abstract class that defines generic methods that a GSTimer should have.
 */
public abstract class GSTimerEngine {

  private static final String TAG = "GSTimerEngine";

  /**
   * Countdown interval, in milliseconds, with which the timer has to call the onTick method
   * (every second for instance).
   */
  private final long mCountdownInterval;
  /** Handler of the GSTimer. */
  private Handler mHandler;
  /** State of the GSTimer. */
  private STATE mState;
  /** Elapsed realtime reference, in milliseconds, from which the count is computed. */
  private long mStopTimeInFuture;
  /** Type of the timer: countdown timer or chronometer. */
  private TYPE mType;

  /**
   * Constructor to instantiate a simple timer.
   *
   * @param countDownInterval The interval along the way to receive onTick(long) callbacks.
   * @param type              The type of the timer.
   */
  GSTimerEngine(long countDownInterval, TYPE type) {
    mHandler = new Handler() {

      @Override
      public void handleMessage(Message msg) {

        // Same monitor as start() and cancel(), so a tick never runs halfway through a start or a
        // cancel.
        synchronized (GSTimerEngine.this) {
          // A message can still arrive after pause or stop, or after updateDuration on a timer
          // that is not running; it is dropped here and no further tick is scheduled.
          if (mState != STATE.RUNNING) {
            return;
          }

          // For a chronometer the reference lies in the past, so this is negative and its negation
          // is the elapsed count. Example: a start with 5000 at elapsed 100000 sets the reference
          // to 95000; at 102000 the value is -7000, giving a count of 7000.
          final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
          long timeToRemove = millisLeft;

          if (mType == TYPE.CHRONOMETER) {
            timeToRemove = -millisLeft;
          }

          // Only a countdown finishes; a chronometer keeps ticking until paused or stopped.
          if (timeToRemove <= 0 && mType == TYPE.COUNTDOWNTIMER) {
            onTick(0);
            onFinish();
          } else {
            final long lastTickStart = SystemClock.elapsedRealtime();
            onTick(timeToRemove);

            // take into account user's onTick taking time to execute
            long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

            // special case: user's onTick took more than interval to
            // complete, skip to next interval
            while (delay < 0) {
              // Skips missed ticks instead of firing them in a burst. Example: with a 1000
              // interval and an onTick that took 2500, -1500 becomes 500.
              delay += mCountdownInterval;
            }

            sendMessageDelayed(obtainMessage(MSG), delay);
          }
        }
      }
    };
    mCountdownInterval = countDownInterval;
    mType = type;
    mState = STATE.STOP;
  }

  public abstract void onFinish();

  public abstract void onTick(long timeToRemove);

  /**
   * Stop the engine by cancelling the current timeout and changing its state to STOP state.
   */
  public void stop() {
    cancel();
    mState = STATE.STOP;
  }

  /**
   * Pause the engine by cancelling the current timeout and changing its state to PAUSE state.
   */
  public void pause() {
    cancel();
    mState = STATE.PAUSE;
  }

  /** Cancel the timeout to prevent stop or pause the timer. */
  private synchronized void cancel() {
    mHandler.removeMessages(MSG);
  }

  /**
   * Start the timer.
   *
   * @param initialDurationInMillis The duration in milli second for this timer
   */
  public final synchronized GSTimerEngine start(long initialDurationInMillis) {

    // A countdown with no time left finishes at once, without ticking and without changing the
    // state.
    if (initialDurationInMillis <= 0 && mType == TYPE.COUNTDOWNTIMER) {
      onFinish();
      return this;
    }

    mState = STATE.RUNNING;
    updateStopTimeInFuture(initialDurationInMillis);
    // No delay, so the first tick fires right away.
    mHandler.sendMessage(mHandler.obtainMessage(MSG));
    return this;
  }

  private static final int MSG = 1;

  private void updateStopTimeInFuture(long initialDurationInMillis) {
    if (mType == TYPE.COUNTDOWNTIMER) {
      mStopTimeInFuture = SystemClock.elapsedRealtime() + initialDurationInMillis;
    } else {
      // A chronometer's reference is placed in the past, so the time already counted is carried
      // over.
      mStopTimeInFuture = SystemClock.elapsedRealtime() - initialDurationInMillis;
    }
  }

  public TYPE getType() {
    return mType;
  }

  public void setType(TYPE type) {
    mType = type;
  }

  public STATE getState() {
    return mState;
  }

  public void setState(STATE state) {
    mState = state;
  }

  /**
   * The user can modify the current countdown or can update the duration at any time.
   *
   * @param durationInMillis The new duration in millisecond
   */
  public void updateDuration(long durationInMillis) {
    cancel();

    // Finishes only a running countdown. The pending tick has already been cancelled and the state
    // is left as it was.
    if (durationInMillis == 0 && mType == TYPE.COUNTDOWNTIMER) {
      if (mState == STATE.RUNNING) {
        onFinish();
      }
      return;
    }

    updateStopTimeInFuture(durationInMillis);
    mHandler.sendMessage(mHandler.obtainMessage(MSG));
  }

  public enum STATE {
    RUNNING, PAUSE, STOP
  }

  public enum TYPE {
    CHRONOMETER, COUNTDOWNTIMER
  }
}
