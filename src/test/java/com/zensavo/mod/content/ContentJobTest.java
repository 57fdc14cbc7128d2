package com.zensavo.mod.content;

import static com.zensavo.content.ContentModules.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zensavo.content.ContentModules;
import com.zensavo.mod.content.api.ContentApi;
import com.zensavo.mod.content.data.model.ContentType;
import com.zensavo.mod.content.data.ContentDataSource;
import com.zensavo.mod.content.data.exceptions.ContentFailOrCacheUnavailableException;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.ui.contentdetail.ContentDetailActivity;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.mod.content.ui.contents.ContentsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTimeUtils;
import stubserver.StubServer;

/** J24: the FAQ and manuals lists synced from the server, and a manual's detail. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobTest {

    private AppCompatActivity settings;

    @Before
    public void setUp() {
        // as InitHelper.initModContent does, with GSModulesHelper.getContentApiConfig()
        ContentApi.initialize(RuntimeEnvironment.getApplication(), ContentModules.config().setAPIVersion("v2").build());
        // and as GSModulesHelper refreshes it, for an instance that another test made first
        ContentApi.getInstance().resetAndReconfigure(ContentModules.config().setAPIVersion("v2").build());
        settings = ContentModules.start(AppCompatActivity.class, null);
    }

    private ContentsActivity openList(ContentType type, String title) {
        ContentApi.getContentNavigator().startContentsActivity(settings, type, null, null, title);
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(ContentsActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        return ContentModules.start(ContentsActivity.class, opened);
    }

    private static List<TextView> rows(RecyclerView list) {
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = list.getChildAt(i).findViewById(R.id.tv_menu_item);
            if (item != null) {
                rows.add(item);
            }
        }
        return rows;
    }

    @Test
    public void manualsAreListedByApplianceAndOpened() {
        ContentsActivity manuals = openList(ContentType.MANUAL, "Manuals");
        RecyclerView list = manuals.findViewById(R.id.rv_contents);
        // one section of one manual per appliance domain
        await(() -> list.getAdapter().getItemCount() == 8);
        row(list, "Actifry user manual").performClick();
        Intent opened = shadowOf(manuals).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        ContentDetailActivity detail = ContentModules.start(ContentDetailActivity.class, opened);
        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.wv_content));
        await(() -> web.getLastLoadData() != null);
        assertTrue(web.getLastLoadData().data, web.getLastLoadData().data.contains("Actifry"));
    }

    private static View row(RecyclerView list, String title) {
        for (TextView row : rows(list)) {
            if (row.getText().toString().equals(title)) {
                return (View) row.getParent();
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (TextView row : rows(list)) {
            titles.add(row.getText().toString());
        }
        return titles;
    }

    @Test
    public void theFaqIsBrowsedFromSectionToAnswerAndBack() {
        // as SettingsController opens it
        ContentsActivity faq = openList(ContentType.FAQ, "FAQ");
        RecyclerView list = faq.findViewById(R.id.rv_contents);
        await(() -> titles(list).equals(List.of("Using the app", "My appliance")));

        row(list, "My appliance").performClick();
        await(() -> titles(list).equals(List.of("How do I pair my appliance?", "Where is the serial number?")));
        row(list, "Where is the serial number?").performClick();
        Intent opened = shadowOf(faq).getNextStartedActivity();
        ContentDetailActivity detail = ContentModules.start(ContentDetailActivity.class, opened);
        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.wv_content));
        await(() -> web.getLastLoadData() != null);
        assertTrue(web.getLastLoadData().data, web.getLastLoadData().data.contains("rating plate"));

        faq.onBackPressed();
        await(() -> titles(list).equals(List.of("Using the app", "My appliance")));
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    public void onATabletTheAnswerOpensBesideTheList() {
        ContentsActivity faq = openList(ContentType.FAQ, "FAQ");
        RecyclerView list = faq.findViewById(R.id.rv_contents);
        await(() -> titles(list).equals(List.of("Using the app", "My appliance")));
        row(list, "My appliance").performClick();
        await(() -> titles(list).size() == 2 && titles(list).get(0).equals("How do I pair my appliance?"));
        row(list, "Where is the serial number?").performClick();
        ShadowWebView web = shadowOf((WebView) faq.findViewById(R.id.wv_content));
        await(() -> web.getLastLoadData() != null && web.getLastLoadData().data.contains("rating plate"));
    }

    private static Object manuals() {
        Object[] answer = new Object[1];
        // as GSModulesHelper's appliance manual router reads them
        ContentApi.getInstance().getContentsRepository().getContentsByType(ContentType.MANUAL, null, null,
                new ContentDataSource.LoadContentsCallback() {
                    @Override public void onContentsLoaded(List<ContentObject> contents) { answer[0] = contents.size(); }
                    @Override public void onDataNotAvailable(Throwable error) { answer[0] = error; }
                });
        await(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void storedContentsServeAFailedSyncUntilTheyExpire() throws Exception {
        long day = TimeUnit.DAYS.toMillis(1);
        long start = System.currentTimeMillis();
        try {
            DateTimeUtils.setCurrentMillisFixed(start);
            assertEquals(4, manuals());

            StubServer gone = StubServer.start(0);
            gone.stop();
            ContentApi.getInstance().resetAndReconfigure(new GSModuleConfig.Builder(gone.baseUrl(), "PRO", "US", "en", "key")
                    .setOkHttpClient(ContentModules.mainThreadClient()).setAPIVersion("v2").build());
            DateTimeUtils.setCurrentMillisFixed(start + 2 * day);
            assertEquals(4, manuals());
            DateTimeUtils.setCurrentMillisFixed(start + 8 * day);
            assertTrue(manuals() instanceof ContentFailOrCacheUnavailableException);
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
            ContentApi.getInstance().resetAndReconfigure(ContentModules.config().setAPIVersion("v2").build());
        }
    }
}
