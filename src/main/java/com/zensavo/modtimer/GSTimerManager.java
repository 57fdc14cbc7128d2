package com.zensavo.modtimer;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.zensavo.modtimer.interfaces.GSTimerInterface;
import com.zensavo.modtimer.prefhelpers.GSGenericPrefHelper;
import com.zensavo.modtimer.prefhelpers.GSTimerPrefHelper;
import com.zensavo.modtimer.utils.BaseSingleton;
import com.zensavo.gsbleframework.components.SLog;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Class with a static getInstance to make it a singleton.
 * This timer manager holds the timers and dispatches their events to the registered clients.
 */
public final class GSTimerManager extends BaseSingleton implements GSTimerInterface {

  @SuppressWarnings("unused")
  private static final String TAG = "GSTimerManager";
  private static GSTimerManager instance;
  private static Application sApplication;
  /**
   * Map of the timers. Each timer has an own timeout engine.
   */
  private Hashtable<UUID, GSTimerObject> mTimers;
  /**
   * List of the different clients that want to get the information for this timer.
   */
  private CopyOnWriteArrayList<GSTimerInterface> mClients;

  /**
   * Boolean to notify if the notification has to appear all the time
   * or when app is on the background.
   */
  private boolean mNotifOnlyWhenBackground;

  /**
   * Class where the intent which will be sent for notification will be redirected.
   */
  private Class mBroadcastReceiverClass = GSTimerBroadcastReceiver.class;

  /**
   * Empty constructor to ensure that the power of the singleton is used.
   */
  /* package */ GSTimerManager() {
    this.mTimers = new Hashtable<>();
    this.mClients = new CopyOnWriteArrayList<>();
    try {
      // context is set by initialize(), which getInstance() checks before calling this. A missing
      // resource falls back to showing the notification all the time.
      this.mNotifOnlyWhenBackground = context.getResources().getBoolean(
          R.bool.notification_only_when_background);
    } catch (Resources.NotFoundException e) {
      this.mNotifOnlyWhenBackground = false;
    }
  }

  /**
   * You MUST enter the context with the lifespan of the application
   * if you don't, feel confortable with leak and some crashes. And, no body want that right?
   *
   * @param context          Application context. It must be the application context. It won't work
   *                         otherwise.
   * @param application      Application instance.
   */
  public static void initialize(Context context, Application application) {
    BaseSingleton.context = context;
    GSTimerManager.sApplication = application;
    GSGenericPrefHelper.init(context);
  }

  /**
   * This method is used to ensure that this is a singleton.
   *
   * @return instance of the singleton
   */
  public static GSTimerManager getInstance() {
    // initialize() must run first, or every call here throws.
    if (null == context) {
      throw new IllegalArgumentException(
          "Impossible to get the instance. This class must be initialized before");
    } else if (null == GSTimerManager.instance) {
      // Created on the first call after initialize() and reused afterwards.
      GSTimerManager.instance = new GSTimerManager();
    }
    return GSTimerManager.instance;
  }

  /**
   * Method which returns the closer second seen from the milliseconds values.
   * Will return 17000 if 17200 is sent and 18000 if 17780 is sent.
   *
   * @param durationInMillis duration in milliseconds.
   * @return closer second with the right number of milliseconds.
   */
  public static long getCloserSecond(long durationInMillis) {
    // Rounds half up to whole seconds: 17500 gives 18000, 17499 gives 17000, and exact multiples
    // come back unchanged.
    if (durationInMillis % 1000 != 0) {
      if (durationInMillis % 1000 >= 500) {
        return TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(durationInMillis) + 1);
      } else {
        return TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(durationInMillis));
      }
    } else {
      return durationInMillis;
    }
  }

  /**
   * Method to return the class where the intent will be redirect when the notification is
   * displayed.
   *
   * @return class target to be redirected.
   * @see GSTimerBroadcastReceiver
   */
  public Class getBroadcastReceiverClass() {
    return mBroadcastReceiverClass;
  }

  /**
   * Method to define a customized class to redirect the intent when the notification is displayed.
   * Be sure that its extends from GSTimerBroadcastReceiver to be sure to not miss an important
   * check.
   *
   * @param broadcastReceiverClass class to be redirected.
   */
  public void setBroadcastReceiverClass(Class broadcastReceiverClass) {
    this.mBroadcastReceiverClass = broadcastReceiverClass;
  }

  /**
   * Method to create and init an empty timer.
   * Basically, the duration can be defined later.
   * But, it must be setted to a valid value.
   *
   * @param type           Timer's type (CHRONOMETER/COUNTDOWNTIMER).
   * @param timerId        The timer id to retrieve. If null a new timer is created.
   * @param gsDependencies the object that contains all timer dependencies
   * @return timer's id.
   */
  @NonNull
  private UUID createTimer(@NonNull GSTimerEngine.TYPE type, @Nullable UUID timerId,
      @Nullable GSTimerNotification gsDependencies) {
    final GSTimerObject gsTimer;
    if (null == timerId) {
      gsTimer = new GSTimerObject(type, gsDependencies);
    } else {
      gsTimer = new GSTimerObject(type, timerId, gsDependencies);
    }
    // An existing timer with the same id is replaced in the map. The manager then listens to the
    // timer and relays its events to the clients.
    mTimers.put(gsTimer.getId(), gsTimer);
    gsTimer.setListener(this);
    return gsTimer.getId();
  }

  /**
   * Method to create an empty timer with customized notification parameters.
   *
   * @param type                 Timer's type.
   * @param durationInMillis     The duration in milli second for this timer.
   * @param gsTimerNotification   the dependencies need to display a notification.
   * @return The timer's id.
   */
  @NonNull
  public UUID createTimer(@NonNull GSTimerEngine.TYPE type, long durationInMillis,
      @Nullable GSTimerNotification gsTimerNotification) {
    UUID timerId = createTimer(type, null, gsTimerNotification);
    long duration = durationInMillis;
    // A chronometer always counts up from zero, whatever duration is passed.
    if (type == GSTimerEngine.TYPE.CHRONOMETER) {
      duration = 0;
    }
    mTimers.get(timerId).setInitialDuration(duration);
    return timerId;
  }

  /**
   * Method to create a timer with all the gsDependencies to start it.
   *
   * @param type                 Timer's type.
   * @param durationInMillis     The duration in milli second for this timer.
   * @param gsTimerNotification   the dependencies need to display a notification.
   * @return The id of the created and started timer
   */
  @NonNull
  public UUID createAndStartTimer(@NonNull GSTimerEngine.TYPE type, long durationInMillis,
      @Nullable GSTimerNotification gsTimerNotification) {
    UUID timerId = createTimer(type, null, gsTimerNotification);
    long duration = durationInMillis;
    if (type == GSTimerEngine.TYPE.CHRONOMETER) {
      duration = 0;
    }
    mTimers.get(timerId).setInitialDuration(duration);
    // restart() starts the timer only if it is not already RUNNING.
    restart(timerId);
    return timerId;
  }

  /**
   * Method to create, init and start timer without notification.
   *
   * @param type             Timer's type.
   * @param durationInMillis The duration in milli second for this timer.
   * @return The timer's id.
   */
  @NonNull
  public UUID createAndStartTimer(@NonNull GSTimerEngine.TYPE type, long durationInMillis) {
    return createAndStartTimer(type, durationInMillis, null);
  }

  /**
   * Method to destroy a timer.
   * Anytime a user wants a timer to be destroyed.
   *
   * @param timerId The timer's id.
   * @return boolean to know if the timer has been destroyed.
   */
  public boolean destroyTimer(@NonNull UUID timerId) {
    if (mTimers.containsKey(timerId)) {
      // The timer is stopped while it is still mapped and listened to, and only then detached and
      // removed.
      stop(timerId);
      mTimers.get(timerId).setListener(null);
      mTimers.remove(timerId);
      return true;
    } else {
      return false;
    }
  }

  /**
   * Method to start a timer. To use just when you have called stop or paused the timer.
   *
   * @param timerId The timer's id.
   * @return boolean to know if the timer has been started.
   */
  public boolean restart(@NonNull UUID timerId) {
    if (mTimers.containsKey(timerId)) {
      GSTimerObject gsTimer = mTimers.get(timerId);
      // Returns false both for an unknown id and for a timer that is already running.
      if (gsTimer.getState() != GSTimerEngine.STATE.RUNNING) {
        gsTimer.start();
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Method to pause a timer.
   *
   * @param timerId The timer's id.
   * @return boolean to know if the timer has been paused.
   */
  public boolean pause(@NonNull UUID timerId) {
    if (mTimers.containsKey(timerId)) {
      GSTimerObject gsTimer = mTimers.get(timerId);
      if (gsTimer.getState() != GSTimerEngine.STATE.PAUSE) {
        gsTimer.pause();
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Method to stop a timer.
   *
   * @param timerId The timer's id.
   * @return boolean to know if the timer has been stopped.
   */
  public boolean stop(@NonNull UUID timerId) {
    if (mTimers.containsKey(timerId)) {
      GSTimerObject gsTimer = mTimers.get(timerId);
      if (gsTimer.getState() != GSTimerEngine.STATE.STOP) {
        gsTimer.stop(false);
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Method to compare the type of the timer that is sent with the type of the enum in the method.
   *
   * @param timerId The timer's id.
   * @param type    A GSTimerEngine.TYPE value (CHRONOMETER/COUNTDOWNTIMER).
   * @return <code>true</code> if timer type matches filter, <code>false</code> otherwise.
   * @throws GSTimerDoesNotExistException if timer does not exist
   */
  public boolean isType(@NonNull UUID timerId, GSTimerEngine.TYPE type)
      throws GSTimerDoesNotExistException {
    if (mTimers.containsKey(timerId)) {
      return mTimers.get(timerId).getType() == type;
    } else {
      throw new GSTimerDoesNotExistException(timerId);
    }
  }

  /**
   * Method to set the type of the timer when it has wrong values.
   *
   * @param timerId The timer's id.
   * @param type    A GSTimerEngine.TYPE value (CHRONOMETER/COUNTDOWNTIMER).
   * @throws GSTimerDoesNotExistException if timer does not exist
   */
  public void setType(@NonNull UUID timerId, GSTimerEngine.TYPE type)
      throws GSTimerDoesNotExistException {
    if (mTimers.containsKey(timerId)) {
      mTimers.get(timerId).setType(type);
    } else {
      throw new GSTimerDoesNotExistException(timerId);
    }
  }

  /**
   * Method to create a list of the different client that want to listen to the timer which has just
   * created. Add a customClient to this list.
   *
   * @param customClient A TimerInterface
   * @return boolean to know if the client has been added to the list.
   */
  public boolean register(@NonNull GSTimerInterface customClient) {
    // A client is registered at most once. The first client restores the timers saved when the
    // last client left.
    if (!mClients.contains(customClient)) {
      mClients.add(customClient);
      if (mClients.size() == 1) {
        readTimersFromPref();
      }
      return true;
    } else {
      return false;
    }
  }

  /**
   * Method to delete a customClient from the list of listener.
   * Please use it only when you are closing the app.
   * Delete client will cause the broadcastreceivers to not receive the broadcast
   * about the timer status.
   *
   * @param customClient A TimerInterface
   * @return boolean to know if the client has been deleted from the list.
   */
  public boolean unregister(@NonNull GSTimerInterface customClient) {
    if (mClients.contains(customClient)) {
      mClients.remove(customClient);

      // Scheduling must come before saving, because saving stops every timer and empties the map.
      if (mClients.isEmpty()) {
        // There is no client anymore. The app is closing!!!
        scheduleNotifications();
        saveTimersInPref();
      }
      return true;
    } else {
      return false;
    }
  }

  /**
   * Method to get the list of opened timers ids.
   *
   * @return the list of unique ids
   */
  public List<UUID> getTimerIds() {
    return new ArrayList<>(mTimers.keySet());
  }

  /**
   * Method which send to each scheduled timer a request to schedule a notification.
   */
  private void scheduleNotifications() {
    for (Enumeration<GSTimerObject> timers = mTimers.elements(); timers.hasMoreElements(); ) {
      GSTimerObject gsTimer = timers.nextElement();

      // Only running timers need a future notification; paused and stopped ones get none.
      if (gsTimer.getState() == GSTimerEngine.STATE.RUNNING) {
        gsTimer.scheduleNotification(true);
      }
    }
  }

  /**
   * Method to save the timers that will be active in the pref.
   */
  private synchronized void saveTimersInPref() {
    // Wall-clock save time. On restore, the time spent away is measured against it.
    GSTimerObjectPref jsonManagerTimers = new GSTimerObjectPref(System.currentTimeMillis());

    for (Enumeration<GSTimerObject> timer = mTimers.elements(); timer.hasMoreElements(); ) {
      GSTimerObject gsTimer = timer.nextElement();
      UUID currentId = gsTimer.getId();

      // Stopped timers are not persisted but are still destroyed below.
      if (gsTimer.getState() != GSTimerEngine.STATE.STOP) {
        if (gsTimer.getNotification() != null) {
          GSTimerNotification gsDependencies = gsTimer.getNotification();
          // An activity target takes precedence over an intent action and URI. A notification with
          // neither is not saved, so that timer is lost.
          if (gsDependencies.getLaunchedActivity() != null) {
            jsonManagerTimers.addTimer(currentId,
                gsTimer.getType(),
                gsTimer.getInitialDuration(),
                gsTimer.getCurrentCount(),
                gsTimer.getState(),
                gsTimer.getNotification().getMessageTitle(),
                gsTimer.getNotification().getMessageContent(),
                gsTimer.getNotification().getIconId(),
                gsTimer.getNotification().getSoundId(),
                gsTimer.getNotification().getLaunchedActivity(),
                gsTimer.getNotification().getBundle(),
                gsTimer.getToteBundle(),
                gsTimer.getNotification().getChannelId());
          } else if ((gsDependencies.getIntentAction() != null)
              && (gsDependencies.getIntentUri() != null)) {
            jsonManagerTimers.addTimer(currentId,
                gsTimer.getType(),
                gsTimer.getInitialDuration(),
                gsTimer.getCurrentCount(),
                gsTimer.getState(),
                gsTimer.getNotification().getMessageTitle(),
                gsTimer.getNotification().getMessageContent(),
                gsTimer.getNotification().getIconId(),
                gsTimer.getNotification().getBackgroundIconColor(),
                gsTimer.getNotification().getSoundId(),
                gsTimer.getNotification().getIntentAction(),
                gsTimer.getNotification().getIntentUri(),
                gsTimer.getToteBundle(),
                gsTimer.getNotification().getChannelId());
          }
        } else {
          jsonManagerTimers.addTimer(currentId,
              gsTimer.getType(),
              gsTimer.getInitialDuration(),
              gsTimer.getCurrentCount(),
              gsTimer.getState(),
              gsTimer.getToteBundle());
        }
      }

      // Destroy the timers
      gsTimer.stop(true);
      mTimers.get(currentId).setListener(null);
      mTimers.remove(currentId);
    }
    // Written even when no timer was kept, so the stored list always matches this save.
    GSTimerPrefHelper.saveJsonManagerTimers(jsonManagerTimers);
  }

  /**
   * Method which recreate all the previous ongoing timers.
   * We have to consider that the previous timer may still have a notification.
   */
  private synchronized void readTimersFromPref() {
    GSTimerObjectPref jsonManagerTimers = GSTimerPrefHelper.getJsonManagerTimers();

    // Null when nothing was saved.
    if (jsonManagerTimers != null) {
      for (GSTimerObjectPref.TimerObject timerObject : jsonManagerTimers.getTimers()) {
        createTimersFromPref(timerObject, jsonManagerTimers.getTimestamp());
      }
    }
  }

  /**
   * Method recreate the previous ongoing timers.
   * We have to consider that the previous timer may still have a notification.
   *
   * @param timerObject the timer saved in pref
   * @param timestamp   the time when timer got saved
   * @return the Uuid of the restarted timer.
   */
  private UUID createTimersFromPref(GSTimerObjectPref.TimerObject timerObject, long timestamp) {
    GSTimerNotification gsDependencies = null;

    if (timerObject.getNotification() != null) {
      String startingActivity = timerObject.getNotification().getLaunchedActivity();

      // An empty activity name means the timer was saved with the intent action and URI form.
      if (!TextUtils.isEmpty(startingActivity)) {
        try {
          Class classActvt = Class.forName(startingActivity);

          gsDependencies = new GSTimerNotification(sApplication,
              timerObject.getNotification().getMessageTitle(),
              timerObject.getNotification().getMessageContent(),
              timerObject.getNotification().getIconId(),
              timerObject.getNotification().getSoundId(),
              classActvt,
              timerObject.getNotification().getBundle(),
              timerObject.getNotification().getChannelId());
        } catch (ClassNotFoundException e) {
          SLog.e("GSTimerManager - Cast issue when trying to recreate the timers from the prefs.");
          // An activity class that can no longer be loaded drops the timer entirely.
          return null;
        }
      } else {
        gsDependencies = new GSTimerNotification(sApplication,
            timerObject.getNotification().getMessageTitle(),
            timerObject.getNotification().getMessageContent(),
            timerObject.getNotification().getIconId(),
            timerObject.getNotification().getBackgroundColor(),
            timerObject.getNotification().getSoundId(),
            timerObject.getNotification().getIntentAction(),
            Uri.parse(timerObject.getNotification().getIntentUri()),
            timerObject.getNotification().getChannelId());
      }
    }

    // The saved id is reused so the notification posted under it can be found and cancelled.
    UUID timerId = createTimer(timerObject.getType(), timerObject.getId(), gsDependencies);
    GSTimerObject timerUp;

    // We have to delete the previous notifications and send a new one below.
    if (null != gsDependencies) {
      gsDependencies.cancelNotification(timerObject.getId());
    }

    timerUp = mTimers.get(timerId);
    timerUp.setInitialDuration(timerObject.getInitialDuration());
    timerUp.setToteBundle(timerObject.getToteBundle());
    long count = timerObject.getCurrentCount();
    GSTimerEngine.STATE state = timerObject.getState();

    // Increase the count by the time spent in other activity.
    if (count > 0 && state != GSTimerEngine.STATE.STOP) {
      long currentTime = System.currentTimeMillis();
      if (timerObject.getType() == GSTimerEngine.TYPE.COUNTDOWNTIMER
          && state == GSTimerEngine.STATE.RUNNING) {
        // We have to remove the time spent out of this activity from then count
        count = count - (currentTime - timestamp);
      } else if (timerObject.getType() == GSTimerEngine.TYPE.CHRONOMETER
          && state == GSTimerEngine.STATE.RUNNING) {
        // We have to add the time spent out of this activity to then count
        count = count + (currentTime - timestamp);
      }

      if (count > 0) {
        timerUp.setCurrentCount(count);
        // Restored timers are started first, so paused ones are paused straight after to get their
        // saved state back.
        timerUp.start();

        if (state == GSTimerEngine.STATE.PAUSE) {
          // Timer was already pause, by default a timer start just after created...
          timerUp.pause();
        }
      } else {
        // If the time has been using out of the app, it is a timer to destroy
        // because it is useless.
        mTimers.remove(timerId);
      }
    }
    return timerId;
  }

  /**
   * Method to know if a timer exists.
   *
   * @param timerId The timer's id.
   * @return boolean to know if the timer exists
   */
  public boolean doesTimerExist(@NonNull UUID timerId) {
    return mTimers.keySet().contains(timerId);
  }

  /**
   * Method which retrieve the state of a timer.
   *
   * @param timerId The timer's id.
   * @return the current state.
   * @throws GSTimerDoesNotExistException if timer does not exist
   */
  public GSTimerEngine.STATE getState(@NonNull UUID timerId) throws GSTimerDoesNotExistException {
    if (mTimers.containsKey(timerId)) {
      return mTimers.get(timerId).getState();
    } else {
      throw new GSTimerDoesNotExistException(timerId);
    }
  }

  /**
   * Method which retrieve the current count of a timer.
   *
   * @param timerId The timer's id.
   * @return the current count (milliseconds).
   * @throws GSTimerDoesNotExistException if timer does not exist
   */
  public long getCurrentCount(@NonNull UUID timerId) throws GSTimerDoesNotExistException {
    if (mTimers.containsKey(timerId)) {
      return mTimers.get(timerId).getCurrentCount();
    } else {
      throw new GSTimerDoesNotExistException(timerId);
    }
  }

  /**
   * Method to update the current duration of the timer.
   *
   * @param timerId        The timer's id.
   * @param durationMillis current duration
   * @return <code>true</code> if the value has been updated correctly, <code>false</code> otherwise.
   * @throws GSTimerDoesNotExistException if timer does not exist
   */
  public boolean setCurrentCount(@NonNull UUID timerId, long durationMillis)
      throws GSTimerDoesNotExistException {
    if (mTimers.containsKey(timerId)) {
      return mTimers.get(timerId).setCurrentCount(durationMillis);
    } else {
      throw new GSTimerDoesNotExistException(timerId);
    }
  }

  /**
   * Method which retrieve the initial time of a timer.
   *
   * @param timerId The timer's id.
   * @return the initial time (milliseconds).
   * @throws GSTimerDoesNotExistException if timer does not exist
   */
  public long getInitialTime(@NonNull UUID timerId) throws GSTimerDoesNotExistException {
    if (mTimers.containsKey(timerId)) {
      return mTimers.get(timerId).getInitialDuration();
    } else {
      throw new GSTimerDoesNotExistException(timerId);
    }
  }

  /**
   * Method to update the initial duration of the timer.
   *
   * @param timerId            The timer's id.
   * @param initialTimeMillis initial time
   * @return <code>true</code> if the value has been updated correctly, <code>false</code> otherwise.
   * @throws GSTimerDoesNotExistException if timer does not exist
   */
  public boolean setInitialTime(@NonNull UUID timerId, long initialTimeMillis)
      throws GSTimerDoesNotExistException {
    if (mTimers.containsKey(timerId)) {
      return mTimers.get(timerId).setInitialDuration(initialTimeMillis);
    } else {
      throw new GSTimerDoesNotExistException(timerId);
    }
  }

  /**
   * Set the notification of a timer.
   *
   * @param timerId  The timer's id.
   * @param gsDeps the dependencies contianing all the notifications needs.
   * @throws GSTimerDoesNotExistException if timer does not exist
   */
  public void setNotification(
      @NonNull UUID timerId, GSTimerNotification gsDeps)
      throws GSTimerDoesNotExistException {
    if (mTimers.containsKey(timerId)) {
      mTimers.get(timerId).setNotification(gsDeps);
    } else {
      throw new GSTimerDoesNotExistException(timerId);
    }
  }

  /**
   * Getter and setter of mNotifOnlyWhenBackground.
   * @return <code>true</code> if the notification will appear only when the app is in background,
   * <code>false</code> if the notificaiotn will appear all the time.
   */
  public boolean isNotifOnlyWhenBackground() {
    return mNotifOnlyWhenBackground;
  }

  public void setNotifOnlyWhenBackground(boolean notifOnlyWhenBackground) {
    mNotifOnlyWhenBackground = notifOnlyWhenBackground;
  }

  /**
   * Method to get an item from the Tote bundle of a given timer.
   *
   * @param timerId the timer id
   * @param key     the key to get the object value
   * @return the object value corresponding to the given key
   */
  @Nullable
  public Object getValueFromToteBundle(@NonNull UUID timerId, @NonNull String key) {
    // Unlike the getters above, these tote bundle methods do not check the id; it must belong to a
    // timer that exists.
    return mTimers.get(timerId).getValueFromToteBundle(key);
  }

  /**
   * Remove a key from the tote bundle.
   *
   * @param timerId The timer's id.
   * @param key     key to giet the value
   * @return <code>true</code> if the item has been deleted, <code>false</code> otherwise.
   */
  public boolean removeKeyInToteBundle(@NonNull UUID timerId, @NonNull String key) {
    return mTimers.get(timerId).removeKeyInToteBundle(key);
  }

  /**
   * Method to reset the Tote bundle.
   *
   * @param timerId The timer's id.
   */
  public void reinitToteBundle(@NonNull UUID timerId) {
    mTimers.get(timerId).reinitToteBundle();
  }

  /**
   * Method to know if a key exists in the Tote bundle.
   *
   * @param timerId The timer's id.
   * @param key     the key to know if it exists
   * @return <code>true</code> if the key is already in the bundle, <code>false</code> otherwise.
   */
  public boolean doesKeyExistInToteBundle(@NonNull UUID timerId, @NonNull String key) {
    return mTimers.get(timerId).doesKeyExistInToteBundle(key);
  }

  /**
   * Method to add an object into the Tote bundle or set a value if the key already exists.
   *
   * @param timerId The timer's id.
   * @param key     the key is link to the value we want to put the value into
   * @param obj     the object to add
   * @return <code>true</code> if the bundle has been well modified, <code>false</code> otherwise.
   */
  public boolean addOrSetValueInToteBundle(@NonNull UUID timerId, @NonNull String key, Object obj) {
    return mTimers.get(timerId).addOrSetValueInToteBundle(key, obj);
  }

  /**
   * Method to put/add a Bundle to the existing Notification Bundle.
   *
   * @param timerId      The timer's id.
   * @param addedBundle the bundle to add
   */
  public void putBundleInNotificationBundle(@NonNull UUID timerId, @NonNull Bundle addedBundle) {
    // Null bundles are ignored here despite the annotation.
    if (addedBundle != null) {
      mTimers.get(timerId).putBundleInNotificationBundle(addedBundle);
    }
  }

  @Override
  public void onTimerStart(@NonNull UUID timerId, long durationInMillis) {
    // The client list is copy-on-write, so a client may register or unregister during dispatch;
    // the loop runs over the list as it stood when the loop began.
    for (GSTimerInterface customClient : mClients) {
      customClient.onTimerStart(timerId, durationInMillis);
    }
  }

  @Override
  public void onTimerTick(@NonNull UUID timerId, long timeInMillis) {
    for (GSTimerInterface customClient : mClients) {
      customClient.onTimerTick(timerId, timeInMillis);
    }
  }

  @Override
  public void onTimerFinish(@NonNull UUID timerId) {
    for (GSTimerInterface customClient : mClients) {
      customClient.onTimerFinish(timerId);
    }
  }

  @Override
  public void onTimerPause(@NonNull UUID timerId) {
    for (GSTimerInterface customClient : mClients) {
      customClient.onTimerPause(timerId);
    }
  }

  @Override
  public void onTimerStop(@NonNull UUID timerId) {
    for (GSTimerInterface customClient : mClients) {
      customClient.onTimerStop(timerId);
    }
  }

  /**
   * Destroy all persisted timer objects.
   */
  @VisibleForTesting
  void destroyAllTimers() {
    // Iterates over a copy because destroyTimer() removes entries from mTimers.
    Hashtable<UUID, GSTimerObject> tempHashtable = new Hashtable<>(mTimers);
    for (Map.Entry<UUID, GSTimerObject> entry : tempHashtable.entrySet()) {
      destroyTimer(entry.getKey());
    }
  }

  /**
   * Destroy all registered clients.
   */
  @VisibleForTesting
  void destroyAllClients() {
    mClients.clear();
  }

  /**
   * Method to reset clients and destroy timers.
   */
  public void resetClientsAndTimers() {
    // Clients are cleared first, so destroying the timers reaches no client and nothing is saved
    // to the prefs.
    destroyAllClients();
    destroyAllTimers();
  }
}
