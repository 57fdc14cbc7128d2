/*
 * Exercises the content module: the FAQ reached from settings, drilling from a category to an
 * answer rendered in a WebView, a manual reached from the appliances screen, and the repository's
 * fallback to stored contents when sync fails. Lists are read through titles, which collects the
 * tv_menu_item labels of the RecyclerView's attached children, and tap clicks the row holding a
 * given label. Answers are read from the HTML the WebView was last given through
 * loadDataWithBaseURL. The lifetime test pins Joda's clock, which is restored to the system clock
 * after every test.
 */
package com.zensavo.mod.content;

import static com.zensavo.cookeat.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.settings.SettingsActivity;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.mod.content.api.ContentApi;
import com.zensavo.mod.content.data.ContentDataSource;
import com.zensavo.mod.content.data.exceptions.ContentFailOrCacheUnavailableException;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;
import com.zensavo.mod.content.ui.contentdetail.ContentDetailActivity;
import com.zensavo.mod.content.ui.contents.ContentsActivity;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** The FAQ browsed from settings to an answer and back (beside the list on a tablet), a manual opened from the appliances screen, and the stored contents' lifetime. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobTest {

    @After
    public void closeScreens() {
        // Restores Joda's system clock, since the lifetime test pins it and a fixed clock would
        // otherwise carry into later tests.
        DateTimeUtils.setCurrentMillisSystem();
        AppTestSupport.closeScreens();
    }

    /**
     * Only attached children are read, so only rows the RecyclerView has laid out count. Children
     * without a tv_menu_item label are skipped and add nothing.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = list.getChildAt(i).findViewById(R.id.tv_menu_item);
            if (item != null) {
                titles.add(item.getText().toString());
            }
        }
        return titles;
    }

    /**
     * Clicks the parent of the matching label, the row itself. An unknown title gives indexOf -1,
     * for which getChildAt returns null and the call fails.
     */
    private static void tap(RecyclerView list, String title) {
        ((View) list.getChildAt(titles(list).indexOf(title)).findViewById(R.id.tv_menu_item).getParent()).performClick();
    }

    /**
     * Waits until the detail's WebView has been given HTML through loadDataWithBaseURL and returns
     * that HTML.
     */
    private static String shown(ContentDetailActivity detail) {
        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.wv_content));
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        return web.getLastLoadDataWithBaseURL().data;
    }

    /**
     * Asks the contents repository for every MANUAL content with both filters null. It returns
     * either the count loaded, as an Integer, or the Throwable given to onDataNotAvailable.
     */
    private static Object manuals() {
        // The slot holds either result type, and any non-null value ends the wait, so a count of 0
        // still counts as an answer.
        Object[] answer = new Object[1];
        // as the app's appliance manual router reads them
        ContentApi.getInstance().getContentsRepository().getContentsByType(ContentType.MANUAL, null, null,
                new ContentDataSource.LoadContentsCallback() {
                    @Override public void onContentsLoaded(List<ContentObject> contents) { answer[0] = contents.size(); }
                    @Override public void onDataNotAvailable(Throwable error) { answer[0] = error; }
                });
        await(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void theFaqIsBrowsedFromSettingsToAnAnswerAndAManualOpens() {
        InspirationActivity home = AppTestSupport.launchToHome();
        SettingsActivity settings = AppTestSupport.openSetting(home, R.string.common_settings_menu_faqs);
        ContentsActivity faq = AppTestSupport.follow(shadowOf(settings).getNextStartedActivity());
        RecyclerView list = faq.findViewById(R.id.rv_contents);
        // The exact list, in order, is awaited: the top level holds the two categories and nothing
        // else.
        await(() -> titles(list).equals(List.of("Using the app", "My appliance")));
        tap(list, "My appliance");
        // Tapping a category replaces the rows of the same RecyclerView with its questions rather
        // than starting a new screen.
        await(() -> titles(list).equals(List.of("How do I pair my appliance?", "Where is the serial number?")));
        tap(list, "Where is the serial number?");
        // A question, unlike a category, starts ContentDetailActivity, which follow brings up.
        ContentDetailActivity answer = AppTestSupport.follow(shadowOf(faq).getNextStartedActivity());
        assertTrue(shown(answer).contains("rating plate"));
        // Back on the FAQ screen returns the list to the categories instead of closing it.
        faq.onBackPressed();
        await(() -> titles(list).equals(List.of("Using the app", "My appliance")));

        // the manual of the user's appliance, from the settings' appliances screen
        SettingsActivity again = AppTestSupport.openSetting(home, R.string.common_settings_menu_product);
        // The product setting starts a screen used here only as an AppCompatActivity; its manual
        // button is found by label rather than by id.
        AppCompatActivity appliances = AppTestSupport.follow(shadowOf(again).getNextStartedActivity());
        // The button is searched for on each poll and again for the click.
        await(() -> manualButton(appliances) != null);
        manualButton(appliances).performClick();
        await(() -> shadowOf(appliances).peekNextStartedActivity() != null);
        ContentDetailActivity manual = AppTestSupport.follow(shadowOf(appliances).getNextStartedActivity());
        assertTrue(shown(manual).contains("Cookeo"));
    }

    /**
     * Finds the first Button anywhere under the window's decor view whose text equals the
     * manual-list title string, or null when none is shown yet.
     */
    private static Button manualButton(AppCompatActivity appliances) {
        String label = appliances.getString(R.string.contents_manualslist_title);
        return AppTestSupport.views(appliances.getWindow().getDecorView(), Button.class).stream()
                .filter(button -> label.equals(button.getText().toString())).findFirst().orElse(null);
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void onATabletTheAnswerOpensBesideTheList() {
        SettingsActivity settings = AppTestSupport.openSetting(AppTestSupport.launchToHome(), R.string.common_settings_menu_faqs);
        ContentsActivity faq = AppTestSupport.follow(shadowOf(settings).getNextStartedActivity());
        RecyclerView list = faq.findViewById(R.id.rv_contents);
        await(() -> titles(list).equals(List.of("Using the app", "My appliance")));
        tap(list, "My appliance");
        // Only the count and the first question are checked before the second question is tapped
        // by its label.
        await(() -> titles(list).size() == 2 && titles(list).get(0).equals("How do I pair my appliance?"));
        tap(list, "Where is the serial number?");
        ShadowWebView web = shadowOf((WebView) faq.findViewById(R.id.wv_content));
        await(() -> web.getLastLoadDataWithBaseURL() != null && web.getLastLoadDataWithBaseURL().data.contains("rating plate"));
    }

    @Test
    public void storedContentsServeAFailedSyncForAWeek() {
        // Starts the stub server explicitly; the test stops it below so every later fetch fails.
        AppTestSupport.startServer();
        long start = System.currentTimeMillis();
        // Fixing Joda's clock at the real current time makes the later offsets exact: 2 days and 8
        // days after the first successful load.
        DateTimeUtils.setCurrentMillisFixed(start);
        // one manual a domain
        assertEquals(4, manuals());
        // With the server stopped, the load at 2 days still yields the 4 stored manuals. The load
        // at 8 days gets ContentFailOrCacheUnavailableException, so the stored copy is usable at
        // the first age and refused at the second.
        StubServer.shared().stop();
        DateTimeUtils.setCurrentMillisFixed(start + TimeUnit.DAYS.toMillis(2));
        assertEquals(4, manuals());
        DateTimeUtils.setCurrentMillisFixed(start + TimeUnit.DAYS.toMillis(8));
        assertTrue(manuals() instanceof ContentFailOrCacheUnavailableException);
    }
}
