package com.sollenia.datatracking.manager;

import android.content.Context;
import android.os.Handler;

import com.sollenia.datatracking.SebAnaTracker;
import com.sollenia.datatracking.SebAnaTrackerModuleConfig;
import com.sollenia.datatracking.beans.SebAnaContext;
import com.sollenia.datatracking.beans.SebAnaEvent;
import com.sollenia.datatracking.beans.SebAnaUser;
import com.sollenia.datatracking.beans.events.AbsEvent;
import com.sollenia.datatracking.beans.events.internal.Event;
import com.sollenia.datatracking.beans.events.internal.EventUser;
import com.sollenia.datatracking.manager.sender.EventDispatcher;
import com.sollenia.datatracking.realmtools.DataTrackingDataSource;
import com.sollenia.datatracking.realmtools.bean.EventRealm;
import com.sollenia.datatracking.utils.EventContextUtils;
import com.sollenia.datatracking.utils.NetworkStateChangeNotifier;
import com.sollenia.datatracking.utils.SebAnaLogger;
import com.sollenia.datatracking.utils.SebAnaPrefHelper;
import com.sollenia.datatracking.utils.StringUtils;

import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Collects tracked events into local storage and sends them in batches while a network is up.
 * Storing and sending run on one background worker. The periodic timer runs on the Handler's
 * looper thread and only enqueues that work.
 */
public class EventManager implements NetworkStateChangeNotifier.NetworkStateChangeListener, EventManagerInterface {

    /**
     * Normal mode waits for at least 10 stored events and sends at most 30 per batch. Test mode
     * sends from 1 event, at most 10 per batch.
     */
    private static final int MINIMUM_EVENTS_TO_SEND = 10;
    private static final int MAXIMUM_EVENTS_TO_SEND = 30;
    /**
     * A minimum of 1 flushes whatever is stored, on going to background or after consent is
     * granted.
     */
    private static final int LIMITS_MINIMUM_EVENTS_TO_SEND = 1;

    private static final int NB_THREAD_MAX = 100;
    private static final int NB_THREAD_MIN = 1;
    private static final long KEEP_ALIVE_TIME = 500;

    /**
     * Each new cycle starts 5 s after the previous batch finished, not at a fixed rate, because
     * rescheduling happens at the end of handleEvent.
     */
    private static final int PERIODIC_DELAY_TO_SEND_EVENTS_IN_MS = 5 * 1000;

    private BlockingQueue<Runnable> blockingQueueEvent;

    private DataTrackingDataSource mDataTrackingDataSource;
    private EventDispatcher mEventDispatcher;

    private Context mContext;

    private volatile boolean isBackground;
    private boolean mUserTrackingModeTest = false;

    // Add the event sender on a 5 secondes period
    private volatile boolean mIsPeriodicHandlerRunning = false;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs EventManager, so
     * construction needs a thread with a looper, such as the main thread.
     */
    private Handler mPeriodicHandler = new Handler();

    /**
     * Reads mUserTrackingModeTest on every tick, so a mode change applies from the next cycle.
     */
    private Runnable mPeriodicRunnable = new Runnable() {
        @Override public void run() {
            // Choose number of event you seek to send
            if (mUserTrackingModeTest) {
                checkForEventsToSend(LIMITS_MINIMUM_EVENTS_TO_SEND, MINIMUM_EVENTS_TO_SEND);
            } else {
                checkForEventsToSend(MINIMUM_EVENTS_TO_SEND, MAXIMUM_EVENTS_TO_SEND);
            }

        }
    };

    public EventManager(Context context, SebAnaTrackerModuleConfig config) {

        NetworkStateChangeNotifier networkStateChangeNotifier = new NetworkStateChangeNotifier();

        this.mContext = context;

        // Init SharedPreferences
        SebAnaPrefHelper.initialize(context);

        blockingQueueEvent = new LinkedBlockingQueue<>();

        // Tasks are added straight to the unbounded queue and never passed to execute(), so the
        // pool never grows past the one prestarted core thread. All queued work runs one task at a
        // time, in the order added.
        new ThreadPoolExecutor(
                NB_THREAD_MIN,
                NB_THREAD_MAX,
                KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS,
                blockingQueueEvent).prestartCoreThread();

        mEventDispatcher = new EventDispatcher(mContext, config);
        mDataTrackingDataSource = new DataTrackingDataSource(context);

        // Restores the persisted test mode, so SebAnaPrefHelper must already be initialized here.
        mUserTrackingModeTest = SebAnaPrefHelper.getInstance().getUserTrackingModeTest();

        networkStateChangeNotifier.init(mContext);
        networkStateChangeNotifier.addNetworkStateChangeListener(this);

        // Check if a network is available, if yes start periodic event sender
        if (networkStateChangeNotifier.isNetworkAvailable()) {
            // With no network at construction, sending starts only when
            // onNetworkStateChangeConnected fires.
            startPeriodicEventChecker();
        }
    }

    private synchronized void startPeriodicEventChecker() {
        // The flag keeps repeated start calls from posting a second runnable.
        if (!mIsPeriodicHandlerRunning) {
            mIsPeriodicHandlerRunning = true;
            mPeriodicHandler.post(mPeriodicRunnable);
        }
    }

    private synchronized void stopPeriodicEventChecker() {
        if (mIsPeriodicHandlerRunning) {
            mIsPeriodicHandlerRunning = false;
            mPeriodicHandler.removeCallbacks(mPeriodicRunnable);
        }
    }

    // Check at each call if events must be send
    public void checkForEventsToSend(final int limitMin, final int limitMax) {

        // Manage Events portion
        Runnable mEventRunnable = new Runnable() {
            @Override
            public synchronized void run() {
                handleEvent(limitMin, limitMax);
            }
        };

        // Add a new runnable into the pool thread
        blockingQueueEvent.add(mEventRunnable);
    }

    /**
     * Handle the event.
     *
     * @param limitMin Minimum requested to send
     * @param limitMax Maximum requested to send
     */
    
    // Get events from the database and send them if we have enough events
    private void handleEvent(int limitMin, int limitMax) {
        try {
         // At most limitMax events are read. If fewer than limitMin are stored, or consent is
         // missing, nothing is sent and the events stay stored for a later cycle.
         List<EventRealm> eventRealmsLegacy = mDataTrackingDataSource.getEventFromLimit(limitMax);

            if (!eventRealmsLegacy.isEmpty()) {

                if (eventRealmsLegacy.size() >= limitMin && isSendingEventAllowed()) {

                    // Send events
                    boolean sendEventsLegacy = mEventDispatcher.sendEventsRealm(eventRealmsLegacy);

                    // Events are deleted only after the dispatcher reports success. On failure
                    // they stay stored and are retried in the next batch.
                    if (sendEventsLegacy) {
                        // Delete event already sent to the server
                        for (EventRealm eventRealm : eventRealmsLegacy) {
                            mDataTrackingDataSource.deleteEvent(eventRealm.getEventId());
                        }

                    }
                }
            }

        } catch (Exception e) {
            // Errors are logged and swallowed so the finally block still schedules the next cycle.
            SebAnaLogger.e(e.getMessage());
        } finally {
            // Runs on the worker thread; postDelayed may be called from any thread. In background
            // the loop ends here, and a later onEventAdded restarts it.
            synchronized (this) {
                if (mIsPeriodicHandlerRunning && !isBackground) {
                    mPeriodicHandler.removeCallbacks(mPeriodicRunnable);
                    mPeriodicHandler.postDelayed(mPeriodicRunnable, PERIODIC_DELAY_TO_SEND_EVENTS_IN_MS);
                } else {
                    stopPeriodicEventChecker();
                }
            }
        }
    }

    @Deprecated
    public static SebAnaUser buildSebAnaUser(Context pContext) {

        // The anonymous id is generated once and persisted, so later calls return the same value
        // until a consent change replaces it.
        String mAnonymousId = SebAnaPrefHelper.getInstance().getAnonymousId();

        if (mAnonymousId == null) {
            mAnonymousId = UUID.randomUUID().toString();
            SebAnaPrefHelper.getInstance().setAnonymousId(mAnonymousId);
        }

        String mUserId = SebAnaPrefHelper.getInstance().getUserId();

        return new SebAnaUser(mUserId, mAnonymousId);
    }

    public EventUser buildEventUser() {

        String mUserId = SebAnaPrefHelper.getInstance().getUserId();
        String mAnonymousId = SebAnaPrefHelper.getInstance().getAnonymousId();
        String mRcuId = SebAnaPrefHelper.getInstance().getRcuId();

        // After generating, the id is read back from preferences rather than kept in a local
        // variable.
        if (mAnonymousId == null) {
            buildNewAnonymousId();
            mAnonymousId = SebAnaPrefHelper.getInstance().getAnonymousId();
        }

        // Only an empty user id is replaced; a null one is passed on unchanged.
        if (mUserId != null && mUserId.isEmpty()) {
            mUserId = StringUtils.getUserIdForAnonymous();
        }

        return new EventUser(mUserId, mAnonymousId, mRcuId);
    }

    private void buildNewAnonymousId() {
        String sUUID = UUID.randomUUID().toString();
        SebAnaPrefHelper.getInstance().setAnonymousId(sUUID);
    }

    /**
     * Condition to send event
     */
    private boolean isSendingEventAllowed() {
        // With flags enabled, any one of the three flags allows sending. Otherwise only the
        // tracking policy acceptance counts. SebAnaTracker must already be initialized.
        if (SebAnaTracker.getInstance().getModuleConfig().isFlagsEnabled()) {
            return SebAnaPrefHelper.getInstance().getUserFlagAudience() || SebAnaPrefHelper.getInstance().getUserFlagCustom() || SebAnaPrefHelper.getInstance().getUserFlagAdvertising();
        } else {
            return SebAnaPrefHelper.getInstance().getUserTrackingPolicyAcceptance();
        }
    }

    /**
     * Check if we need to start OR stop the periodicChecker
     */
    private void checkEventToSend() {
        if (isSendingEventAllowed()) {
            // A minimum of 1 flushes stored events right away instead of waiting for 10.
            checkForEventsToSend(LIMITS_MINIMUM_EVENTS_TO_SEND, MAXIMUM_EVENTS_TO_SEND);
            startPeriodicEventChecker();
        } else {
            stopPeriodicEventChecker();
        }
    }

    /*
     * NetworkState listener
     */
    @Override public void onNetworkStateChangeDisconnected() {

        // Stop the periodic event sender
        stopPeriodicEventChecker();
    }

    /**
     * Events stored while offline go out once the restarted checker runs.
     */
    @Override public void onNetworkStateChangeConnected() {

        // Start the periodic event sender
        startPeriodicEventChecker();
    }

    /**
     * Stores the event without checking consent, unlike the AbsEvent overload.
     */
    @Override @Deprecated public void onEventAdded(final SebAnaEvent sebAnaEvent) {

        // Manage Events portion
        Runnable mEventRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Build data and set to event
                    SebAnaUser sebAnaUser = buildSebAnaUser(mContext);
                    sebAnaEvent.setUser(sebAnaUser);

                    SebAnaContext sebAnaContext = EventContextUtils.buildSebAnaContext(mContext);
                    sebAnaEvent.setContext(sebAnaContext);

                    // Save the events into database
                    mDataTrackingDataSource.saveEventLegacy(sebAnaEvent);

                } catch (Exception e) {
                    SebAnaLogger.e(e.getMessage());
                } finally {

                    // When the added event come from background, restart the periodic event checking
                    synchronized (EventManager.this) {
                        if (isBackground) {
                            // Storing an event while in background clears the flag and restarts
                            // periodic sending.
                            isBackground = false;
                            startPeriodicEventChecker();
                        }
                    }
                }
            }
        };

        // Add a new runnable into the pool thread
        blockingQueueEvent.add(mEventRunnable);
    }

    @Override public void onEventAdded(final AbsEvent absEvent) {

        // User refused tracking, we do not add or try to send any event
        if (isSendingEventAllowed() == false) {
            return;
        }

        // Manage Events portion
        Runnable mEventRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Build and set the event
                    Event event = new Event();
                    event.setType(absEvent.getType());
                    event.setParams(absEvent.getParams());
                    // Context, user and date are taken when the worker runs the task. That can be
                    // later than the call if other work is queued ahead of it.
                    event.setContext(EventContextUtils.buildEventContext(mContext));
                    event.setUser(buildEventUser());
                    event.setDate(new Date());
                    event.setLibVersion(SebAnaTracker.LIB_VERSION);
                    event.setSsid(SebAnaTracker.getInstance().getModuleConfig().getSsid());
                    event.setFlags(EventContextUtils.buildEventFlags());

                    // Save the events into database
                    mDataTrackingDataSource.saveEvent(event);

                } catch (Exception e) {
                    SebAnaLogger.e(e.getMessage());
                } finally {

                    // When the added event come from background, restart the periodic event checking
                    synchronized (EventManager.this) {
                        if (isBackground) {
                            isBackground = false;
                            startPeriodicEventChecker();
                        }
                    }
                }
            }
        };

        // Add a new runnable into the pool thread
        blockingQueueEvent.add(mEventRunnable);
    }

    @Override public void sendEventUserToKibana(Boolean enableUserEvents) {

        // null clears the stored mode and falls back to normal batch sizes. The value is persisted
        // so the constructor restores it on the next start.
        if (enableUserEvents == null) {
            SebAnaPrefHelper.getInstance().removeUserTrackingModeTest();
            mUserTrackingModeTest = false;
        } else {
            SebAnaPrefHelper.getInstance().setUserTrackingModeTest(enableUserEvents);
            mUserTrackingModeTest = enableUserEvents;
        }
    }

    @Override public void onUserTrackingPolicyChanged(Boolean userAcceptPolicy) {

        // User removing agreement, we remove all events saved into database
        if (userAcceptPolicy == null) {
            // A reset stops sending and deletes every stored event. Any non-null value, including
            // false, replaces the anonymous id; false then stops the checker unless other consent
            // still allows sending.
            SebAnaPrefHelper.getInstance().removeUserTrackingAcceptancePolicy();
            stopPeriodicEventChecker();
            // clear all event
            mDataTrackingDataSource.deleteAllEvent();
        } else {
            // Build a new AnonymousId
            buildNewAnonymousId();

            // Enregistre ou met à jour la préférence
            SebAnaPrefHelper.getInstance().setUserTrackingAcceptancePolicy(userAcceptPolicy);

            // Send the stored events if allowed, otherwise stop the periodic checker
            checkEventToSend();
        }
    }

    @Override public void onUserFlagAudienceChanged(Boolean flag) {
        // User removing agreement, we remove all events saved into database
        if (flag == null) {
            // Same rule as the tracking policy: a reset deletes all stored events.
            SebAnaPrefHelper.getInstance().removeUserFlagAudience();
            stopPeriodicEventChecker();
            // clear all event
            mDataTrackingDataSource.deleteAllEvent();
        } else {
            // Build a new AnonymousId
            buildNewAnonymousId();

            // Enregistre ou met à jour la préférence
            SebAnaPrefHelper.getInstance().setUserFlagAudience(flag);

            // Send the stored events if allowed, otherwise stop the periodic checker
            checkEventToSend();
        }
    }

    @Override public void onUserFlagCustomChanged(Boolean flag) {
        // Reset the preference
        if (flag == null) {
            // Unlike audience, resetting this flag keeps stored events and leaves the checker
            // running.
            SebAnaPrefHelper.getInstance().removeUserFlagCustom();
        } else {
            // Build a new AnonymousId
            buildNewAnonymousId();

            // Enregistre ou met à jour la préférence
            SebAnaPrefHelper.getInstance().setUserFlagCustom(flag);

            // Send the stored events if allowed, otherwise stop the periodic checker
            checkEventToSend();
        }
    }

    @Override public void onUserFlagAdvertisingChanged(Boolean flag) {
        // Reset the preference
        if (flag == null) {
            // Resetting keeps stored events and leaves the checker running.
            SebAnaPrefHelper.getInstance().removeUserFlagAdvertising();
        } else {
            // Build a new AnonymousId
            buildNewAnonymousId();

            // Enregistre ou met à jour la préférence
            SebAnaPrefHelper.getInstance().setUserFlagAdvertising(flag);

            // Send the stored events if allowed, otherwise stop the periodic checker
            checkEventToSend();
        }
    }

    @Override public void onLangAndMarketChanged(String pLang, String pMarket) {
    }

    @Override public void onUserConnectionChanged(boolean isConnected, String pUserId, String pRcuId) {

        if (isConnected) {
            // The ids are read when each event task runs, so tasks already queued but not yet run
            // also pick up the new ids.
            SebAnaPrefHelper.getInstance().setUserId(pUserId);
            SebAnaPrefHelper.getInstance().setRcuId(pRcuId);
        } else {
            SebAnaPrefHelper.getInstance().removeUserId();
            SebAnaPrefHelper.getInstance().removeRcuId();
        }
    }

    @Override public void onApplicationBecomeBackground() {
        // Set before enqueueing so the resulting handleEvent stops the periodic loop instead of
        // rescheduling it.
        isBackground = true;

        // Force to send events directly
        checkForEventsToSend(LIMITS_MINIMUM_EVENTS_TO_SEND, MAXIMUM_EVENTS_TO_SEND);
    }
}
