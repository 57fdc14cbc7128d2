package com.zensavo.modtimer;

import android.support.annotation.NonNull;

import java.util.UUID;

/**
 * Timer methods which must be override to get the callback of the different actions done on the
 * timer.
 */
public interface GSTimerInterface {

  /**
   * onTimerStart is called when the timer starts.
   *
   * @param timerId           - the id of the starting timer
   * @param durationInMillis  - the duration, in milliseconds before the finish
   */
  void onTimerStart(@NonNull UUID timerId, long durationInMillis);

  /**
   * onTimerTick is called to get information of currently ticking timer.
   *
   * @param timerId           - the id of the ticking timer
   * @param timeInMillis      - the currently timer count
   */
  void onTimerTick(@NonNull UUID timerId, long timeInMillis);

  /**
   * onTimerFinish is called when the timer reach the end of its count.
   *
   * @param timerId           - the id of the finished timer
   */
  void onTimerFinish(@NonNull UUID timerId);

  /**
   * onTimerPause is called when the timer is paused.
   *
   * @param timerId           - the id of the paused timer
   */
  void onTimerPause(@NonNull UUID timerId);

  /**
   * onTimerStop is called when the timer is stopped.
   *
   * @param timerId           - the id of the stopped timer
   */
  void onTimerStop(@NonNull UUID timerId);
}
