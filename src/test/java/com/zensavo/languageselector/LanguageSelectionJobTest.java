package com.zensavo.languageselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.configuration.service.ConfigurationManager;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.settings.SettingsActivity;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.languageselector.api.SettingApi;
import com.zensavo.languageselector.api.beans.AvailableLang;
import com.zensavo.languageselector.api.beans.Market;
import com.zensavo.languageselector.presenter.selection.LanguageSelectionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** From the settings, the user picks another market and language; the app restarts to the home in them. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionJobTest {

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void anotherMarketAndLanguageReachTheHome() {
        InspirationActivity home = AppTestSupport.launchToHome();
        assertEquals("GS_US", ConfigurationManager.getInstance().getCurrentMarket().getName());
        assertEquals("en", ConfigurationManager.getInstance().getCurrentLang());
        NavigationManager.getInstance().goTo(home, CookeatNavigationDictionary.SettingsPath.TAG);
        SettingsActivity settings = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());

        // both markets of the app's configuration, each with its languages; the current one picked again changes nothing
        assertEquals(List.of("English (Canada)", "English (United States)", "Français (Canada)"), pick(settings, 1));
        assertNull(shadowOf(settings).getNextStartedActivity());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(settings);
        assertEquals("GS_US", ConfigurationManager.getInstance().getCurrentMarket().getName());

        pick(settings, 2);
        // the app clears the modules' data and starts again from the splash, to the home
        int before = StubServer.shared().count("CA_fr");
        InspirationActivity again = AppTestSupport.follow(AppTestSupport.launch(shadowOf(settings).getNextStartedActivity()));
        assertEquals("GS_CA", ConfigurationManager.getInstance().getCurrentMarket().getName());
        assertEquals("fr", ConfigurationManager.getInstance().getCurrentLang());
        assertEquals(Locale.CANADA_FRENCH, again.getResources().getConfiguration().locale);
        // the back end's calls carry the new market and language
        AppTestSupport.await(() -> StubServer.shared().count("CA_fr") > before);
    }

    @Test
    public void aMarketMissingFromTheAppsMarketFileReadsTheFallbackMarket() {
        AppTestSupport.launchToHome();
        // a secondary market, as the selector lists it under its own name, which the market file doesn't hold
        Market secondary = new Market();
        secondary.setName("GS_PR");
        AvailableLang english = new AvailableLang();
        english.setName("en");
        SettingApi.getInstance().setSelectedLanguage(secondary, english);

        ConfigurationManager configuration = ConfigurationManager.getInstance();
        assertEquals("GS_US", configuration.getCurrentMarket().getName());
        assertTrue(configuration.isWeighingEnabled());
        assertEquals("feedback@example.com", configuration.getFeedbackEmail());
    }

    /** Opens the settings' language entry, picks a row of the selector and hands its result back; returns the rows. */
    private static List<String> pick(SettingsActivity settings, int row) {
        String entry = settings.getString(com.zensavo.cookeat.R.string.common_settings_menu_languageselector);
        for (ListView items : AppTestSupport.views(settings.getWindow().getDecorView(), ListView.class)) {
            for (int i = 0; i < items.getCount(); i++) {
                View item = items.getAdapter().getView(i, null, items);
                if (entry.equals(AppTestSupport.views(item, TextView.class).get(0).getText().toString())) {
                    item.performClick();
                }
            }
        }
        Intent opened = shadowOf(settings).getNextStartedActivity();
        LanguageSelectionActivity selection = AppTestSupport.follow(new Intent(opened));
        // the settings screen goes to the background under it
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(settings);
        ListView list = selection.findViewById(R.id.modlang_selection_activity_listview);
        AppTestSupport.await(() -> list.getChildCount() == 3);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_language_part)).getText().toString());
        }
        list.performItemClick(list.getChildAt(row), row, row);
        AppTestSupport.await(selection::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(selection).getResultCode());
        shadowOf(settings).receiveResult(opened, Activity.RESULT_OK, shadowOf(selection).getResultIntent());
        return rows;
    }
}
