package com.sollenia.datatracking;

import static com.zensavo.cookeat.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sollenia.datatracking.beans.events.navigation.EventMobilePageLoad;
import com.sollenia.datatracking.realmtools.DataTrackingDataSource;
import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.mod_android_legal.api.LegalApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.Map;

import stubserver.StubServer;

/**
 * With the tracker as the app initialised it from analytics.json: the pages a user sees with consent are stored
 * and sent to the back end's events endpoint when the app goes to the background; withdrawing consent drops them;
 * events the back end does not take are kept for the next send.
 */
@RunWith(RobolectricTestRunner.class)
public class SebAnaTrackerTest {

    private final DataTrackingDataSource mStore = new DataTrackingDataSource(RuntimeEnvironment.getApplication());

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    private int stored() {
        return mStore.getEventFromLimit(30).size();
    }

    @Test
    public void pagesSeenWithConsentAreSentWhenTheAppGoesToTheBackground() throws Exception {
        // the cookies were all accepted at first launch
        InspirationActivity home = AppTestSupport.launchToHome();
        await(() -> stored() > 0);
        int sent = StubServer.shared().count("events");
        int seen = stored();
        AppTestSupport.closeScreens();
        await(() -> StubServer.shared().count("events") >= sent + seen && stored() == 0);

        // every cookie refused, as the cookie settings hand it to the app: nothing more is kept
        LegalApi.getInstance().getLegalDialogCallback().onUserChangeCookiesStates(home, Map.of("audience", false, "custom", false, "advertising", false));
        SebAnaTracker.getInstance().addEvent(new EventMobilePageLoad("RECIPE", "PAGE", SebAnaTracker.generateUuid()));
        Thread.sleep(500);
        assertEquals(0, stored());
    }

    @Test
    public void eventsTheBackEndDoesNotTakeAreKeptForTheNextSend() throws Exception {
        AppTestSupport.launchToHome();
        await(() -> stored() > 0);
        StubServer.shared().stop();
        int seen = stored();
        SebAnaTracker.getInstance().applicationBecomeBackground();
        Thread.sleep(1000);
        await(() -> true);
        assertEquals(seen, stored());

        StubServer again = StubServer.start(URI.create(StubServer.shared().baseUrl()).getPort());
        try {
            SebAnaTracker.getInstance().applicationBecomeBackground();
            await(() -> stored() == 0);
            assertFalse(again.count("events") < seen);
        } finally {
            again.stop();
        }
    }
}
