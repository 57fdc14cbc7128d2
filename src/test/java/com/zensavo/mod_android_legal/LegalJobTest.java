package com.zensavo.mod_android_legal;

import static com.zensavo.cookeat.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sollenia.datatracking.utils.SebAnaPrefHelper;
import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.settings.SettingsActivity;
import com.zensavo.mod_android_legal.Utils.PrefHelper;
import com.zensavo.mod_android_legal.api.LegalApi;
import com.zensavo.mod_android_legal.api.beans.AuthorizationObject;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modcore.callback.GSQueryCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import io.realm.RealmResults;

/** J20: legal texts opened from settings; the cookie choices changed there reach the tracker, are kept, and are asked again after thirteen months. */
@RunWith(RobolectricTestRunner.class)
public class LegalJobTest {

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void theTermsOfUseOpenFromSettings() {
        SettingsActivity settings = AppTestSupport.openSetting(AppTestSupport.launchToHome(), R.string.common_settings_menu_terms_of_use);
        AppCompatActivity legal = AppTestSupport.follow(shadowOf(settings).getNextStartedActivity());
        ShadowWebView web = shadowOf((WebView) legal.findViewById(R.id.wv_legal_item));
        await(() -> web.getLastLoadData() != null);
        assertTrue(web.getLastLoadData().data, web.getLastLoadData().data.contains("Terms of use"));
    }

    @Test
    public void cookieChoicesFromSettingsReachTheTrackerAndAreAskedAgainAfterThirteenMonths() {
        SettingsActivity settings = AppTestSupport.openSetting(AppTestSupport.launchToHome(), R.string.common_settings_menu_authorizations);
        AppCompatActivity cookies = AppTestSupport.follow(shadowOf(settings).getNextStartedActivity());
        RecyclerView rows = cookies.findViewById(R.id.rv_fragment_legal_detail_authorization_container);
        await(() -> rows.getChildCount() == 3);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            String title = ((TextView) row.findViewById(R.id.tv_widget_content_type_head_title)).getText().toString();
            ((SwitchCompat) row.findViewById(R.id.sw_widget_content_type_head_switch)).setChecked(title.equals("Audience measurement"));
        }
        await(() -> true);

        Map<String, Boolean> stored = new HashMap<>();
        LegalApi.getInstance().getCookies(new GSQueryCallback<AuthorizationObject>() {
            @Override public void onQuerySuccess(RealmResults<AuthorizationObject> results) {
                results.forEach(cookie -> stored.put(cookie.getId(), cookie.getAppState()));
            }
            @Override public void onQueryFail(GSQueryException e) { throw e; }
        });
        assertEquals(Map.of("audience", true, "advertising", false, "custom", false), stored);
        assertTrue(SebAnaPrefHelper.getInstance().getUserFlagAudience());
        assertFalse(SebAnaPrefHelper.getInstance().getUserFlagAdvertising());
        assertFalse(SebAnaPrefHelper.getInstance().getUserFlagCustom());

        Calendar date = Calendar.getInstance();
        date.add(Calendar.MONTH, -12);
        PrefHelper.setValidationDateTimestamp(date.getTimeInMillis());
        assertTrue(LegalApi.getInstance().isSavedCookies());
        date.add(Calendar.MONTH, -2);
        PrefHelper.setValidationDateTimestamp(date.getTimeInMillis());
        assertFalse(LegalApi.getInstance().isSavedCookies());
    }
}
