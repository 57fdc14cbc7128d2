package com.zensavo.languageselector;

import static com.zensavo.content.ContentModules.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavo.content.ContentModules;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.languageselector.api.SettingApi;
import com.zensavo.languageselector.api.SettingModuleConfig;
import com.zensavo.languageselector.api.beans.AvailableLang;
import com.zensavo.languageselector.api.beans.Market;
import com.zensavo.languageselector.api.beans.SettingApiConfiguration;
import com.zensavo.languageselector.navigation.LanguagesNavigationDictionary;
import com.zensavo.languageselector.presenter.selection.LanguageSelectionActivity;
import com.zensavo.languageselector.presenter.selection.LanguageSelectionConstant;
import com.zensavo.modcore.callback.GSSyncCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmList;
import stubserver.StubServer;

/** J21: the settings are synced, the best market is chosen, and the user picks another language. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionJobTest {

    private static Market market(String name, String... langs) {
        // as GSModulesHelper.getSettingApiConfig builds the markets of the app's market.json
        Market market = new Market();
        market.setName(name);
        market.setDefaultLang(langs[0]);
        RealmList<AvailableLang> available = new RealmList<>();
        for (String code : langs) {
            AvailableLang lang = new AvailableLang();
            lang.setName(code);
            available.add(lang);
        }
        market.setAvailableLang(available);
        return market;
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_language_part)).getText().toString());
        }
        return rows;
    }

    @Test
    public void anotherMarketAndLanguageArePicked() {
        ContentModules.initNavigation();
        SettingModuleConfig config = ((SettingModuleConfig.SettingBuilder)
                new SettingModuleConfig.SettingBuilder(StubServer.shared().baseUrl(), "PRO", "", "", "key", 1)
                        .setFallbackMarket("GS_US")
                        .setMarkets(List.of(market("GS_US", "en"), market("GS_CA", "en", "fr")))
                        .setSecondaryMarkets(new ArrayList<>())
                        .setOkHttpClient(ContentModules.mainThreadClient())).build();
        SettingApi.initialize(RuntimeEnvironment.getApplication(), config);
        // and as GSModulesHelper refreshes it, for an instance that another test made first
        SettingApi.getInstance().resetAndReconfigure(config);
        boolean[] synced = new boolean[1];
        SettingApi.getInstance().sync(new GSSyncCallback() {
            @Override public void onSyncFinish() { synced[0] = true; }
            @Override public void onSyncFail() { throw new AssertionError("settings sync failed"); }
        });
        await(() -> synced[0]);
        SettingApiConfiguration chosen = SettingApi.getInstance().getSelectedConfiguration();
        assertEquals("GS_US", chosen.getSelectedMarket().getName());
        assertEquals("en", chosen.getSelectedLang().getName());

        AppCompatActivity settings = ContentModules.start(AppCompatActivity.class, null);
        NavigationManager.getInstance().goToForResult(settings, LanguagesNavigationDictionary.LanguagesPath.TAG, 7);
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(LanguageSelectionActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        LanguageSelectionActivity selection = ContentModules.start(LanguageSelectionActivity.class, opened);
        ListView list = selection.findViewById(R.id.modlang_selection_activity_listview);
        await(() -> list.getChildCount() == 3);
        assertEquals(List.of("English (Canada)", "English (United States)", "Français (Canada)"), rows(list));

        list.performItemClick(list.getChildAt(2), 2, 2);
        await(selection::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(selection).getResultCode());
        assertTrue(shadowOf(selection).getResultIntent().getBooleanExtra(LanguageSelectionConstant.EXTRA_IS_LANGUAGE_CHANGED, false));
        chosen = SettingApi.getInstance().getSelectedConfiguration();
        assertEquals("GS_CA", chosen.getSelectedMarket().getName());
        assertEquals("fr", chosen.getSelectedLang().getName());
    }
}
