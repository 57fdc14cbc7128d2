package com.zensavo.mod_android_sav;

import static com.zensavo.content.ContentModules.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.zensavo.content.ContentModules;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSEvent;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod_android_sav.api.SavApi;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.mod_android_sav.navigation.SavNavigationDictionary;
import com.zensavo.mod_android_sav.view.GSSavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** J25: the after-sales screen, reached by its navigation path, shows the synced help text. */
@RunWith(RobolectricTestRunner.class)
public class SavJobTest {

    @Test
    public void theAfterSalesScreenShowsTheSyncedHelp() {
        List<GSPageLoadEvent> pages = new ArrayList<>();
        // as InitHelper does, with GSModulesHelper.getSavApiConfig()
        GSModuleConfig config = ContentModules.config().setAPIVersion("v2").setEventCollector(new GSEventCollector() {
            @Override public void collectPageLoad(GSPageLoadEvent event) { pages.add(event); }
            @Override public void collectEvent(GSEvent event) { }
        }).build();
        SavApi.initialize(RuntimeEnvironment.getApplication(), config, "");
        // and as GSModulesHelper refreshes it, for an instance that another test made first
        SavApi.getInstance().resetAndReconfigure(config);

        AppCompatActivity settings = ContentModules.start(AppCompatActivity.class, null);
        NavigationManager.getInstance().goTo(settings, SavNavigationDictionary.SavPath.TAG);
        Intent opened = shadowOf(settings).getNextStartedActivity();
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened, 0);
        assertEquals(GSSavActivity.class.getName(), target.activityInfo.name);

        GSSavActivity sav = ContentModules.start(GSSavActivity.class, opened);
        ShadowWebView web = shadowOf((WebView) sav.findViewById(R.id.webview_main));
        await(() -> web.getLastLoadData() != null && web.getLastLoadData().data.contains("1-800-555-0100"));
        assertTrue(web.getLastLoadData().data.contains(RuntimeEnvironment.getApplication().getString(R.string.sav_application_version)));
        assertEquals("Help_After_Sales", pages.get(pages.size() - 1).getElementType());
    }
}
