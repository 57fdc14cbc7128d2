/*
 * Drives the GSTimerManager singleton with a client that records each callback as a string in
 * order. Countdowns schedule an AlarmManager alarm for their end. Firing that alarm's intent into
 * the manager's receiver posts the timer's notification under the timer id's hash. Running and
 * paused timers are saved when the last client unregisters and come back when one registers again.
 * The test clock and looper are advanced through Robolectric shadows.
 */
package com.zensavo.modtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import com.zensavo.modtimer.interfaces.GSTimerInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Countdown and chronometer timers, their finish alarm and notification, and their persistence. */
@RunWith(RobolectricTestRunner.class)
public class GSTimerManagerTest {

    /**
     * The application that the manager is initialized with, also used for its alarm and
     * notification services.
     */
    private Application app;
    /**
     * Filled by the client below, for example "start 3000" then "tick 3000" and finally "finish",
     * so tests can check order and values.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Records every timer callback; the timer id is not recorded.
     */
    private final GSTimerInterface client = new GSTimerInterface() {
        @Override public void onTimerTick(UUID id, long timeRemaining) { events.add("tick " + timeRemaining); }
        @Override public void onTimerPause(UUID id) { events.add("pause"); }
        @Override public void onTimerStart(UUID id, long duration) { events.add("start " + duration); }
        @Override public void onTimerStop(UUID id) { events.add("stop"); }
        @Override public void onTimerFinish(UUID id) { events.add("finish"); }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // as InitHelper.initModTimer does; the shell may already have done it
        GSTimerManager.initialize(app.getApplicationContext(), app);
        // The manager is a singleton that outlives each test, so clients and timers left by an
        // earlier test are cleared here.
        GSTimerManager.getInstance().resetClientsAndTimers();
    }

    /**
     * Gives countdowns a notification whose title "Step 2" is what the first test checks on the
     * posted notification.
     */
    private GSTimerNotification notification() {
        return new GSTimerNotification(app, "Step 2", "Pasta", android.R.drawable.ic_lock_idle_alarm,
                0xff00ff00, R.raw.sound_alarm, "android.intent.action.VIEW", Uri.parse("cookeat://app/recipe?variantId=v1"), "cooking");
    }

    @Test
    public void countdownFinishesAndItsAlarmPostsTheNotification() throws Exception {
        GSTimerManager manager = GSTimerManager.getInstance();
        manager.register(client);
        // A 3000 ms countdown, registered with a notification.
        UUID id = manager.createAndStartTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, 3000, notification());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The Robolectric clock has not moved since the start, so the alarm must trigger exactly
        // 3000 ms from now.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(SystemClock.elapsedRealtime() + 3000, alarm.getTriggerAtMs());

        // Advancing 3500 ms passes the 3000 ms end, which runs the ticks and the finish callback.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        // The first event is the start with its duration, the ticks include the full 3000 ms, the
        // last event is finish, and the timer is then stopped.
        assertEquals("start 3000", events.get(0));
        assertTrue(events.contains("tick 3000"));
        assertEquals("finish", events.get(events.size() - 1));
        assertEquals(GSTimerEngine.STATE.STOP, manager.getState(id));

        // Delivers the alarm's saved intent by hand to a new instance of the manager's receiver
        // class, as the system would do when the alarm fires.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        BroadcastReceiver receiver = (BroadcastReceiver) manager.getBroadcastReceiverClass().newInstance();
        receiver.onReceive(app, fired);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the timer id's hashCode.
        Notification posted = shadowOf(notifications).getNotification(id.hashCode());
        assertNotNull(posted);
        assertEquals("Step 2", shadowOf(posted).getContentTitle().toString());
    }

    @Test
    public void changingTheCountOfARunningTimerMovesItsAlarmAndKeepsAChronometerCounting() throws Exception {
        GSTimerManager manager = GSTimerManager.getInstance();
        manager.register(client);
        UUID countdown = manager.createAndStartTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, 3000, notification());
        // A negative count is refused; 10000 is accepted, the initial time stays 3000, and the
        // alarm moves to now plus 10000.
        assertFalse(manager.setCurrentCount(countdown, -1));
        assertTrue(manager.setCurrentCount(countdown, 10000));
        assertEquals(3000, manager.getInitialTime(countdown));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(SystemClock.elapsedRealtime() + 10000, alarms.getNextScheduledAlarm().getTriggerAtMs());

        // A chronometer started at 5000 and set to 0 keeps running; after 2000 ms its count must
        // be 2000 within 500.
        UUID chrono = manager.createAndStartTimer(GSTimerEngine.TYPE.CHRONOMETER, 5000);
        manager.setCurrentCount(chrono, 0);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(GSTimerEngine.STATE.RUNNING, manager.getState(chrono));
        assertEquals(2000, manager.getCurrentCount(chrono), 500);
    }

    @Test
    public void runningTimersAreSavedWhenTheLastClientLeavesAndRestoredByTheNextOne() throws Exception {
        GSTimerManager manager = GSTimerManager.getInstance();
        manager.register(client);
        // A 60 s countdown and a chronometer at 0; the countdown also carries a tote value step=4.
        UUID countdown = manager.createAndStartTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, 60000);
        UUID chrono = manager.createAndStartTimer(GSTimerEngine.TYPE.CHRONOMETER, 0);
        manager.addOrSetValueInToteBundle(countdown, "step", 4);
        // After 5000 ms the countdown should be near 55000 and the chronometer near 5000, as the
        // checks below expect.
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        // Paused at once, so its count must restore as exactly 30000.
        UUID paused = manager.createAndStartTimer(GSTimerEngine.TYPE.COUNTDOWNTIMER, 30000);
        manager.pause(paused);

        // Unregistering the only client empties the timer list; registering again must bring back
        // each timer with its state, count and tote value.
        manager.unregister(client);
        assertTrue(manager.getTimerIds().isEmpty());
        manager.register(client);

        assertEquals(55000, manager.getCurrentCount(countdown), 500);
        assertEquals(GSTimerEngine.STATE.RUNNING, manager.getState(countdown));
        assertEquals(4, manager.getValueFromToteBundle(countdown, "step"));
        assertEquals(GSTimerEngine.STATE.PAUSE, manager.getState(paused));
        assertEquals(30000, manager.getCurrentCount(paused));
        assertEquals(5000, manager.getCurrentCount(chrono), 500);
    }

    @Test
    public void unknownTimerIdsAreRefused() {
        // An id that was never created is refused: restart and destroyTimer return false.
        GSTimerManager manager = GSTimerManager.getInstance();
        UUID unknown = UUID.randomUUID();
        assertFalse(manager.restart(unknown));
        assertFalse(manager.destroyTimer(unknown));
        // getState throws GSTimerDoesNotExistException, with a message that contains the id.
        try {
            manager.getState(unknown);
            fail();
        } catch (GSTimerDoesNotExistException expected) {
            assertTrue(expected.getMessage().contains(unknown.toString()));
        }
    }
}
