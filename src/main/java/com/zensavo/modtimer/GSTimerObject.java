package com.zensavo.modtimer;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modtimer.interfaces.GSTimerInterface;
import com.zensavo.gsbleframework.components.SLog;

import java.io.Serializable;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * GSTimerObject is the object that is used by Module Timer. It is attached to an {@link GSTimerEngine}.
 * This class has methods :
 *  - start
 *  - pause
 *  - stop
 *  - get current state
 *  - interaction with Tote Bundle
 *  - set timer type
 *  - set current duration
 *  - add notification
 *  - set listener to receives callback for tick, stop, ...
 */
/* package */ class GSTimerObject {
    // Private
    private static final String TAG = GSTimerObject.class.getSimpleName();
    private GSTimerEngine mEngineTimer;
    private Bundle mToteBundle;
    private GSTimerNotification mNotification;
    private long mCurrentCount;
    /**
     * For a countdown, mCurrentCount is the remaining time in milliseconds, which is also the
     * delay used when scheduling the notification.
     */
    private long mInitialDuration; // Available for both timerCountdown and timerChronometer
    private UUID mId;
    private GSTimerInterface mListener = null;

    // Constants
    private static final int DEFAULT_PERIOD = 1000;

    /**
     * Build a GSTimerObject with a possible UUID
     * @param type timer type for the {@link GSTimerEngine} to instantiate
     * @param uuid {@link UUID} as an identifier for the timer
     */
    /* package */ GSTimerObject(@NonNull GSTimerEngine.TYPE type, @Nullable UUID uuid, @Nullable GSTimerNotification notification) {
        // A null id gets a random UUID. Passing a fixed UUID keeps the same alarm request code
        // (its hashCode) across instances.
        if(uuid == null){
            this.mId = UUID.randomUUID();
        } else {
            this.mId = uuid;
        }

        // The engine callbacks read mListener when they fire, so a listener set after construction
        // still receives ticks and finish.
        mEngineTimer = new GSTimerEngine(DEFAULT_PERIOD, type) {
            @Override
            public void onTick(long currentTime) {
                SLog.d("GSTimerObject - onTick - currentTime = " + currentTime);
                mCurrentCount = currentTime;
                if(mListener != null) {
                    long displayedTime;
                    if(type == TYPE.CHRONOMETER) {
                        // Integer division truncates before Math.round, so a chronometer shows
                        // elapsed whole seconds rounded down: 4300 ms shows 4000.
                        displayedTime = TimeUnit.SECONDS.toMillis(Math.round(currentTime / 1000));
                    } else {
                        // A countdown shows the remaining seconds rounded up: 4300 ms becomes 4 +
                        // 1 = 5, shown as 5000. Exactly 4000 ms also shows 5000.
                        displayedTime = TimeUnit.SECONDS.toMillis(Math.round(currentTime / 1000 + 1));
                    }
                    mListener.onTimerTick(mId, displayedTime);
                }
            }

            @Override
            public void onFinish() {
                // The count is reset and the state set to STOP before the listener runs, so
                // onTimerFinish sees a stopped timer with count 0.
                mCurrentCount = 0;
                setState(STATE.STOP);
                if (mListener != null) {
                    mListener.onTimerFinish(mId);
                }
            }
        };

        mCurrentCount = 0;
        mNotification = notification;
        mToteBundle = new Bundle();
    }

    /**
     * Build a GSTimerObject without defining its neither id and notification
     * @param type timer type for the {@link GSTimerEngine} to instantiate
     */
    /* package */ GSTimerObject(@NonNull GSTimerEngine.TYPE type) {
        this(type, null, null);
    }

    /**
     * Build a GSTimerObject without creating its id
     * @param type timer type for the {@link GSTimerEngine} to instantiate
     */
    /* package */ GSTimerObject(@NonNull GSTimerEngine.TYPE type, @Nullable GSTimerNotification notification) {
        this(type, null, notification);
    }

    /**
     * Start the local timer related to this object
     */
    public void start() {
        // Starting an already running timer does nothing, so no duplicate alarm or onTimerStart is
        // produced.
        if(getState() != GSTimerEngine.STATE.RUNNING) {
            // Scheduled before the engine starts, with the remaining count as delay, so the alarm
            // fires when the countdown would reach zero. Chronometers never schedule one.
            if (getType() == GSTimerEngine.TYPE.COUNTDOWNTIMER && mNotification != null) {
                scheduleNotification();
            }
            getEngineTimer().start(mCurrentCount);

            if (mListener != null) {
                mListener.onTimerStart(mId, mCurrentCount);
            }
        }
    }

    /**
     * Pause the local timer related to this object
     */
    public void pause() {
        // Pausing freezes the remaining time, so the pending alarm is cancelled. start() re-arms
        // it with the count left at pause.
        if(getState() == GSTimerEngine.STATE.RUNNING) {
            getEngineTimer().pause();
            if(getType() == GSTimerEngine.TYPE.COUNTDOWNTIMER && mNotification != null) {
                cancelNotification();
            }
            if (mListener != null) {
                mListener.onTimerPause(mId);
            }
        }
    }

    /**
     * Stop the local timer related to this object. The notification will not be removed in case of keepNotification = true
     * @param keepNotification whether or not the notification should be kept i.e. not canceled
     */
    public void stop(boolean keepNotification) {
        if (getState() != GSTimerEngine.STATE.STOP) {
            // The count is cleared before stopping, so a later start() begins from 0 unless a new
            // count is set.
            mCurrentCount = 0;
            getEngineTimer().stop();

            // With keepNotification true, the pending alarm is left armed and still fires.
            if (getType() == GSTimerEngine.TYPE.COUNTDOWNTIMER && mNotification != null && !keepNotification) {
                cancelNotification();
            }
            if (mListener != null) {
                mListener.onTimerStop(mId);
            }
        }
    }

    /**
     * Stop the local timer without resetting its count nor notifying the listener
     */
    private void stop() {
        // Unlike stop(boolean), this keeps mCurrentCount and does not call onTimerStop.
        if (getState() != GSTimerEngine.STATE.STOP) {
            getEngineTimer().stop();
            if (getType() == GSTimerEngine.TYPE.COUNTDOWNTIMER && mNotification != null) {
                cancelNotification();
            }
        }
    }

    /**
     * Set listener to receive {@link com.zensavo.modtimer.interfaces.GSTimerInterface} callbacks
     * @param inListener Class implementing the {@link GSTimerInterface}
     */
    public void setListener(GSTimerInterface inListener) {
        mListener = inListener;
    }

    /**
     * Get current notification
     * @return Notification
     */
    public GSTimerNotification getNotification() {
        return mNotification;
    }

    /**
     * Set notification for this timer. If the timer is running and the notification has already been put before so it is canceled and re-scheduled with this new one.
     * @param notification Notification to set
     */
    public void setNotification(GSTimerNotification notification) {
        // The old notification is cancelled first because a new one for this timer id would use
        // the same request code.
        if(mNotification != null) {
            cancelNotification();
        }
        mNotification = notification;
        // A replacement is armed only while a countdown is running; otherwise start() schedules it
        // later.
        if(getState() == GSTimerEngine.STATE.RUNNING && getType() == GSTimerEngine.TYPE.COUNTDOWNTIMER && mNotification != null) {
            scheduleNotification();
        }
    }

    /**
     * Get the timer counting
     * @return get the current count of the timer
     */
    public long getCurrentCount() {
        return mCurrentCount;
    }

    /**
     * Set the current duration of the timer
     * @param inCurrentCount time set to the timerCountdown
     */
    public boolean setCurrentCount(long inCurrentCount) {
        // Negative counts are rejected; 0 is accepted.
        if (inCurrentCount < 0) {
            return false;
        }

        mCurrentCount = inCurrentCount;
        boolean rearmNotification = getState() == GSTimerEngine.STATE.RUNNING && getType() == GSTimerEngine.TYPE.COUNTDOWNTIMER && mNotification != null;
        // The engine is updated too, so a running engine follows the new count.
        mEngineTimer.updateDuration(inCurrentCount);
        if (rearmNotification) {
            cancelNotification();
            scheduleNotification();
        }
        return true;
    }

    /**
     * Get current timer Id
     * @return Id in {@link UUID} of the timer
     */
    public UUID getId() {
        return mId;
    }

    /**
     * Get current timer engine
     * @return Timer engine
     */
    public GSTimerEngine getEngineTimer() {
        return mEngineTimer;
    }

    /**
     * Get current timer state
     * @return {@link GSTimerEngine.STATE} of the timer
     */
    public GSTimerEngine.STATE getState() {
        return mEngineTimer.getState();
    }

    /**
     * Return the current type of the Timer
     * @return the timer type in {@link GSTimerEngine.TYPE}
     */
    public GSTimerEngine.TYPE getType() {
        return mEngineTimer.getType();
    }

    /**
     * Set the type of this timer by 2 possibilities { COUNTDOWNTIMER, CHRONOMETER }
     * @param inType The type of the timer
     */
    public void setType(GSTimerEngine.TYPE inType) {
        mEngineTimer.setType(inType);
    }

    /**
     * Get the initial duration of this timer (valid for both countdown and chronometer timer)
     * @return The timer duration
     */
    public long getInitialDuration() { return mInitialDuration; }

    /**
     * Set the initial duration of this timer (valid for both countdown and chronometer timer)
     * @param inInitialDuration the timerCountdown duration or chronometer period to fire the tick
     * @return whether the current timer has been initialized or not
     */
    public boolean setInitialDuration(long inInitialDuration) {
        if (inInitialDuration < 0) {
            return false;
        }

        mInitialDuration = inInitialDuration;
        // The initial and current counts move together; the setCurrentCount result is already
        // known to be true after the check above.
        setCurrentCount(inInitialDuration);
        return true;
    }

    public Bundle getToteBundle() {
        return mToteBundle;
    }

    public void setToteBundle(Bundle inToteBundle) {
        mToteBundle = inToteBundle;
    }

    public @Nullable Object getValueFromToteBundle(@NonNull String key) {
        // Returns null for an absent key.
        return mToteBundle.get(key);
    }

    public boolean removeKeyInToteBundle(@NonNull String key) {
        if (mToteBundle.containsKey(key)) {
            mToteBundle.remove(key);
            return true;
        }
        return false;
    }

    public boolean doesKeyExistInToteBundle(@NonNull String key) {
        return mToteBundle.containsKey(key);
    }

    /**
     * Order matters: String, Integer, Long, Float and Boolean all implement Serializable, so they
     * must be tested before the Serializable branch to keep their typed put. An object that is
     * both Serializable and Parcelable is stored as Serializable, other boxed types such as Double
     * go through putSerializable, and null data stores nothing and returns false.
     */
    public boolean addOrSetValueInToteBundle(@NonNull String key, Object data) {
        // cast possible value
        if (data instanceof  String) {
            mToteBundle.putString(key, (String) data);
            return true;
        } else if (data instanceof  Integer) {
            mToteBundle.putInt(key, (Integer) data);
            return true;
        } else if (data instanceof  Long) {
            mToteBundle.putLong(key, (Long) data);
            return true;
        } else if (data instanceof  Float) {
            mToteBundle.putFloat(key, (Float) data);
            return true;
        } else if (data instanceof Boolean) {
            mToteBundle.putBoolean(key, (Boolean) data);
            return true;
        } else if (data instanceof Serializable) {
            mToteBundle.putSerializable(key, (Serializable) data);
            return true;
        } else if (data instanceof Parcelable) {
            mToteBundle.putParcelable(key, (Parcelable) data);
            return true;
        }
        return false;
    }

    public void putBundleInNotificationBundle(@NonNull Bundle bundle) {
        if(bundle != null) {
            // Requires a notification to be set; the call goes straight to mNotification.
            mNotification.putBundleInNotificationBundle(bundle);
        }
    }

    public void reinitToteBundle() {
        mToteBundle = new Bundle();
    }

    /**
     * Cancel the notification for the current timer
     */
    private void cancelNotification() {
        // When notifications are limited to the background, this path cancels nothing, so an alarm
        // armed by scheduleNotification(true) stays pending.
        if(!GSTimerManager.getInstance().isNotifOnlyWhenBackground()) {
            mNotification.cancelNotification(mId);
        }
    }

    /**
     * Schedule the notification for the current timer
     */
    private @Nullable PendingIntent scheduleNotification() {
        return scheduleNotification(false);
    }

    /**
     * Schedule the notification for the current timer
     */
    public @Nullable PendingIntent scheduleNotification(boolean forceNotification) {
        // The delay is the current count. Example: 90000 remaining schedules the notification 90
        // seconds from now. With isNotifOnlyWhenBackground() true, only forceNotification = true
        // arms an alarm.
        if (mNotification == null){
            return null;
        }
        if(!GSTimerManager.getInstance().isNotifOnlyWhenBackground()) {
            return mNotification.scheduleNotification(mId, mCurrentCount);
        } else {
            if(forceNotification) {
                return mNotification.scheduleNotification(mId, mCurrentCount);
            } else {
                return null;
            }
        }
    }
}
