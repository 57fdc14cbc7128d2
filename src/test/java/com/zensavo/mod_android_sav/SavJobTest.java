/*
 * Opens the after-sales screen from settings under Robolectric and checks that its web view shows
 * the synced help text together with the app version string.
 */
package com.zensavo.mod_android_sav;

import static com.zensavo.cookeat.AppTestSupport.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.settings.SettingsActivity;
import com.zensavo.mod_android_sav.view.GSSavActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The after-sales screen, opened from settings, shows the synced help text with the app's version. */
@RunWith(RobolectricTestRunner.class)
public class SavJobTest {

    /**
     * Runs after every test, whether it passes or fails.
     */
    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void theAfterSalesScreenShowsTheSyncedHelp() {
        // openSetting clicks the after-sales entry; the screen it starts is taken from the
        // settings shadow and followed.
        SettingsActivity settings = AppTestSupport.openSetting(AppTestSupport.launchToHome(), R.string.common_settings_menu_aftersales);
        GSSavActivity sav = AppTestSupport.follow(shadowOf(settings).getNextStartedActivity());
        ShadowWebView web = shadowOf((WebView) sav.findViewById(R.id.webview_main));
        // The wait needs a load that carries the synced help text, not just any load, before the
        // version is looked for in that same data.
        await(() -> web.getLastLoadDataWithBaseURL() != null && web.getLastLoadDataWithBaseURL().data.contains("1-800-555-0100"));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains(sav.getString(R.string.sav_application_version)));
    }
}
