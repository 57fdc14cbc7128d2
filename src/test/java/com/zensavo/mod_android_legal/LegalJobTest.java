/*
 * Checks the legal module from the app's screens under Robolectric: the terms page loaded from
 * settings, and the cookie choices made either on the authorization screen in settings or in the
 * consent dialogs the splash screen shows at first launch. choose switches on one cookie row and
 * off the others. stored reads back what LegalApi kept, and the tests compare it with the
 * tracker's flags. The validation timestamp is then moved back to show when the choices count as
 * expired.
 */
package com.zensavo.mod_android_legal;

import static com.zensavo.cookeat.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sollenia.datatracking.utils.SebAnaPrefHelper;
import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.settings.SettingsActivity;
import com.zensavo.cookeat.splashscreen.SplashScreenActivity;
import com.zensavo.mod_android_legal.Utils.PrefHelper;
import com.zensavo.mod_android_legal.api.LegalApi;
import com.zensavo.mod_android_legal.api.beans.AuthorizationObject;
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDialogFragment;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modcore.callback.GSQueryCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import io.realm.RealmResults;

/**
 * Legal texts opened from settings; the cookie choices, at first launch from the consent dialog or later in settings,
 * reach the tracker, are kept, and are asked again after thirteen months.
 */
@RunWith(RobolectricTestRunner.class)
public class LegalJobTest {

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    /** Only the cookie of that title switched on. */
    private static void choose(RecyclerView rows, String title) {
        // Only rows currently laid out as children are visited. Each row's switch is set on
        // exactly when its title equals the given one, so every other shown cookie is switched
        // off.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            String shown = ((TextView) row.findViewById(R.id.tv_widget_content_type_head_title)).getText().toString();
            ((SwitchCompat) row.findViewById(R.id.sw_widget_content_type_head_switch)).setChecked(shown.equals(title));
        }
    }

    /**
     * Reads the kept choices into a map of cookie id to app state. The map is returned as soon as
     * getCookies returns, so it holds whatever the callback had put in by then. A query failure is
     * thrown again to fail the test.
     */
    private static Map<String, Boolean> stored() {
        Map<String, Boolean> stored = new HashMap<>();
        LegalApi.getInstance().getCookies(new GSQueryCallback<AuthorizationObject>() {
            @Override public void onQuerySuccess(RealmResults<AuthorizationObject> results) {
                results.forEach(cookie -> stored.put(cookie.getId(), cookie.getAppState()));
            }
            @Override public void onQueryFail(GSQueryException e) { throw e; }
        });
        return stored;
    }

    @Test
    public void theTermsOfUseOpenFromSettings() {
        SettingsActivity settings = AppTestSupport.openSetting(AppTestSupport.launchToHome(), R.string.common_settings_menu_terms_of_use);
        AppCompatActivity legal = AppTestSupport.follow(shadowOf(settings).getNextStartedActivity());
        ShadowWebView web = shadowOf((WebView) legal.findViewById(R.id.wv_legal_item));
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        // The loaded page is the assertion's message, so a failure shows what was loaded instead.
        assertTrue(web.getLastLoadDataWithBaseURL().data, web.getLastLoadDataWithBaseURL().data.contains("Terms of use"));
    }

    @Test
    public void cookieChoicesFromSettingsReachTheTrackerAndAreAskedAgainAfterThirteenMonths() {
        SettingsActivity settings = AppTestSupport.openSetting(AppTestSupport.launchToHome(), R.string.common_settings_menu_authorizations);
        AppCompatActivity cookies = AppTestSupport.follow(shadowOf(settings).getNextStartedActivity());
        RecyclerView rows = cookies.findViewById(R.id.rv_fragment_legal_detail_authorization_container);
        // The authorization list fills asynchronously; three rows are expected before any switch
        // is set.
        await(() -> rows.getChildCount() == 3);
        choose(rows, "Audience measurement");
        await(() -> true);

        // Only the audience cookie is on, both in the stored choices and in the tracker's three
        // flags.
        assertEquals(Map.of("audience", true, "advertising", false, "custom", false), stored());
        assertTrue(SebAnaPrefHelper.getInstance().getUserFlagAudience());
        assertFalse(SebAnaPrefHelper.getInstance().getUserFlagAdvertising());
        assertFalse(SebAnaPrefHelper.getInstance().getUserFlagCustom());

        // Worked example: a validation twelve months old still counts as saved. Moving it two more
        // months back, to fourteen months old, makes it count as not saved, so the limit lies
        // between the two.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MONTH, -12);
        PrefHelper.setValidationDateTimestamp(date.getTimeInMillis());
        assertTrue(LegalApi.getInstance().isSavedCookies());
        date.add(Calendar.MONTH, -2);
        PrefHelper.setValidationDateTimestamp(date.getTimeInMillis());
        assertFalse(LegalApi.getInstance().isSavedCookies());
    }

    @Test
    public void atFirstLaunchTheCookieDialogLeadsToTheChoicesAndTheStartGoesOn() {
        AppTestSupport.startServer();
        // A launcher intent with the app's package makes the splash screen start as at a real
        // first launch.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashScreenActivity splash = AppTestSupport.start(SplashScreenActivity.class, launcher);
        await(() -> splash.getSupportFragmentManager().findFragmentByTag(LegalCookieDialogFragment.TAG) != null);
        DialogFragment ask = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag(LegalCookieDialogFragment.TAG);
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button of the first dialog opens the detail dialog, which is looked up by
        // its fragment tag.
        await(() -> splash.getSupportFragmentManager().findFragmentByTag("LegalCookieDetailDialogFragment") != null);
        View detail = ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("LegalCookieDetailDialogFragment")).getView();
        RecyclerView rows = detail.findViewById(R.id.rv_fragment_legal_detail_authorization_container);
        await(() -> rows.getChildCount() == 3);
        choose(rows, "Advertising");
        detail.findViewById(R.id.bt_fragment_legal_detail_validate).performClick();
        // Validating lets the splash screen go on; the next started screen is peeked, not
        // consumed.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);

        // Here only advertising is on, and isSavedCookies holds because the choice was just made.
        assertEquals(Map.of("audience", false, "advertising", true, "custom", false), stored());
        assertFalse(SebAnaPrefHelper.getInstance().getUserFlagAudience());
        assertTrue(SebAnaPrefHelper.getInstance().getUserFlagAdvertising());
        assertTrue(LegalApi.getInstance().isSavedCookies());
    }
}
