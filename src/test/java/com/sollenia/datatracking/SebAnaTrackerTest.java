package com.sollenia.datatracking;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sollenia.datatracking.beans.events.navigation.EventMobilePageLoad;
import com.sollenia.datatracking.manager.sender.EventDispatcher;
import com.sollenia.datatracking.realmtools.DataTrackingDataSource;
import com.sollenia.datatracking.realmtools.bean.EventRealm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** J39: events are stored with consent and sent in batches to the back end's events endpoint. */
@RunWith(RobolectricTestRunner.class)
public class SebAnaTrackerTest {

    private static StubServer sServer;

    /** The back end of these tests, on a port of its own. */
    private static synchronized StubServer server() throws Exception {
        if (sServer == null) {
            sServer = StubServer.start(0);
        }
        return sServer;
    }

    private static SebAnaTrackerModuleConfig config(String environment) {
        return new SebAnaTrackerModuleConfig.Builder("Cookeat", "ssid-test", environment, "US", "en", "US", "en")
                .setFlagsEnabled(true).build();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static EventMobilePageLoad pageLoad(String section) {
        // as CookeatEventCollector.collectPageLoad builds it
        return new EventMobilePageLoad(section, "PAGE", SebAnaTracker.generateUuid());
    }

    @Test
    public void consentedEventsAreSentToTheEventsEndpointAndThenForgotten() throws Exception {
        // the tracker as the app's start initialised it from analytics.json, sending to the app's back end
        StubServer server = StubServer.shared();
        SebAnaTracker tracker = SebAnaTracker.getInstance();
        DataTrackingDataSource store = new DataTrackingDataSource(RuntimeEnvironment.getApplication());
        tracker.userDidAcceptFlagAudience(null);
        tracker.userDidAcceptFlagCustom(null);
        tracker.userDidAcceptFlagAdvertising(null);

        // without consent nothing is kept
        tracker.addEvent(pageLoad("HOME"));
        Thread.sleep(200);
        assertTrue(store.getEventFromLimit(30).isEmpty());

        int sentBefore = server.count("events");
        tracker.userDidAcceptFlagAudience(true);
        for (int i = 0; i < 3; i++) {
            tracker.addEvent(pageLoad("RECIPE"));
        }
        waitUntil(() -> store.getEventFromLimit(30).size() == 3);
        // going to the background sends what is stored, however few
        tracker.applicationBecomeBackground();
        waitUntil(() -> server.count("events") == sentBefore + 3 && store.getEventFromLimit(30).isEmpty());

        // withdrawing consent drops what is stored
        tracker.userDidAcceptFlagAudience(false);
        tracker.userDidAcceptFlagCustom(true);
        tracker.addEvent(pageLoad("SEARCH"));
        waitUntil(() -> store.getEventFromLimit(30).size() == 1);
        tracker.userDidAcceptFlagAudience(null);
        waitUntil(() -> store.getEventFromLimit(30).isEmpty());
    }

    @Test
    public void eventsTheBackEndDoesNotTakeAreKept() throws Exception {
        StubServer server = server();
        SebAnaTracker.initialize(RuntimeEnvironment.getApplication(), config(server.baseUrl()));
        SebAnaTracker.getInstance().userDidAcceptFlagCustom(true);
        DataTrackingDataSource store = new DataTrackingDataSource(RuntimeEnvironment.getApplication());
        SebAnaTracker.getInstance().addEvent(pageLoad("HOME"));
        waitUntil(() -> !store.getEventFromLimit(30).isEmpty());
        List<EventRealm> stored = store.getEventFromLimit(30);

        StubServer down = StubServer.start(0);
        down.stop();
        assertFalse(new EventDispatcher(RuntimeEnvironment.getApplication(), config(down.baseUrl())).sendEventsRealm(stored));
        assertTrue(new EventDispatcher(RuntimeEnvironment.getApplication(), config(server.baseUrl())).sendEventsRealm(stored));
    }
}
