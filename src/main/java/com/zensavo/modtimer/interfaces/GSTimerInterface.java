package com.zensavo.modtimer.interfaces;

import android.support.annotation.NonNull;

import java.util.UUID;

/**
 * Interface for listening at GSTimer state
 */
public interface GSTimerInterface {
    /**
     * Callback called at every tick (period of time define at start launch)
     *
     * @param timerUuid     uuid of the timer
     * @param timeRemaining time remaining
     */
    void onTimerTick(@NonNull UUID timerUuid, long timeRemaining);

    /**
     * Callback called when timer is paused
     *
     * @param timerUuid timer uuid
     */
    void onTimerPause(@NonNull UUID timerUuid);

    /**
     * Callback called when timer is started
     *
     * @param timerUuid timer uuid
     * @param timerDuration timer duration
     */
    void onTimerStart(@NonNull UUID timerUuid, long timerDuration);

    /**
     * Triggered when the timer is stopped
     *
     * @param timerUuid timer uuid
     */
    void onTimerStop(@NonNull UUID timerUuid);

    /**
     * Triggered when the timer is finished
     *
     * @param timerUuid timer uuid
     */
    void onTimerFinish(@NonNull UUID timerUuid);
}
