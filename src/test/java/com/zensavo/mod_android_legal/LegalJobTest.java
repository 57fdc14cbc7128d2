package com.zensavo.mod_android_legal;

import static com.zensavo.content.ContentModules.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.zensavo.content.ContentModules;
import com.zensavo.mod_android_legal.Utils.PrefHelper;
import com.zensavo.mod_android_legal.api.LegalApi;
import com.zensavo.mod_android_legal.api.beans.AuthorizationObject;
import com.zensavo.mod_android_legal.api.beans.LegalObject;
import com.zensavo.mod_android_legal.interfaces.LegalDialogCallback;
import com.zensavo.mod_android_legal.objects.EnumContentType;
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDetailDialogFragment;
import com.zensavo.mod_android_legal.presenter.fragments.LegalCookieDialogFragment;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.callback.GSSyncCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.RealmResults;

/** J20: legal texts from the server, and the cookie consent dialog with its choices. */
@RunWith(RobolectricTestRunner.class)
public class LegalJobTest {

    private final Map<String, Boolean> chosen = new HashMap<>();

    @Before
    public void setUp() {
        // as InitHelper.initModLegal does, with GSModulesHelper.getLegalApiConfig()
        LegalApi.initialize(RuntimeEnvironment.getApplication(), ContentModules.config().setAPIVersion("v2").build());
        // and as GSModulesHelper refreshes it, for an instance that another test made first
        LegalApi.getInstance().resetAndReconfigure(ContentModules.config().setAPIVersion("v2").build());
        LegalApi.getInstance().setLegalDialogCallback(new LegalDialogCallback() {
            @Override public void onUserAccept(Activity activity) { chosen.put("all", true); }
            @Override public void onUserChangeCookiesStates(Activity activity, Map<String, Boolean> states) { chosen.putAll(states); }
            @Override public void onUserNeedsToReadMore() { }
        });
    }

    private static <T extends io.realm.RealmModel> List<T> query(java.util.function.Consumer<GSQueryCallback<T>> call) {
        List<T> found = new ArrayList<>();
        call.accept(new GSQueryCallback<T>() {
            @Override public void onQuerySuccess(RealmResults<T> results) { found.addAll(results); }
            @Override public void onQueryFail(GSQueryException e) { throw e; }
        });
        return found;
    }

    @Test
    public void legalTextsAreSyncedByType() {
        boolean[] done = new boolean[1];
        LegalApi.getInstance().sync(new GSSyncCallback() {
            @Override public void onSyncFinish() { done[0] = true; }
            @Override public void onSyncFail() { throw new AssertionError("sync failed"); }
        });
        await(() -> done[0]);
        List<LegalObject> terms = query(cb -> LegalApi.getInstance().getContentType(EnumContentType.TOU, cb));
        assertEquals(1, terms.size());
        assertTrue(terms.get(0).getBody().contains("Terms of use"));
        assertEquals(4, LegalJobTest.<LegalObject>query(cb -> LegalApi.getInstance().getContentType(cb)).size());
    }

    @Test
    public void theCookieChoiceIsAskedOnceAndKept() {
        LegalApi api = LegalApi.getInstance();
        api.loadCookies();
        AppCompatActivity activity = ContentModules.start(AppCompatActivity.class, null);
        LegalCookieDialogFragment.showIfNecessary(activity.getSupportFragmentManager(),
                LegalCookieDetailDialogFragment.DISPLAY_NORMAL_MODE);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        LegalCookieDetailDialogFragment detail = (LegalCookieDetailDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("LegalCookieDetailDialogFragment");
        RecyclerView cookies = detail.getView().findViewById(R.id.rv_fragment_legal_detail_authorization_container);
        assertEquals(3, cookies.getChildCount());
        for (int i = 0; i < cookies.getChildCount(); i++) {
            View row = cookies.getChildAt(i);
            String title = ((TextView) row.findViewById(R.id.tv_widget_content_type_head_title)).getText().toString();
            ((SwitchCompat) row.findViewById(R.id.sw_widget_content_type_head_switch)).setChecked(title.equals("Audience measurement"));
        }
        detail.getView().findViewById(R.id.bt_fragment_legal_detail_validate).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.TRUE, chosen.get("audience"));
        assertEquals(Boolean.FALSE, chosen.get("advertising"));
        Map<String, Boolean> stored = new HashMap<>();
        for (AuthorizationObject cookie : query(api::getCookies)) {
            stored.put(cookie.getId(), cookie.getAppState());
        }
        assertEquals(Map.of("audience", true, "advertising", false, "custom", false), stored);
        assertTrue(api.isSavedCookies());
        int shown = ShadowDialog.getShownDialogs().size();
        LegalCookieDialogFragment.showIfNecessary(activity.getSupportFragmentManager(),
                LegalCookieDetailDialogFragment.DISPLAY_NORMAL_MODE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aConsentIsAskedAgainAfterThirteenMonths() {
        LegalApi api = LegalApi.getInstance();
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MONTH, -12);
        PrefHelper.setValidationDateTimestamp(date.getTimeInMillis());
        assertTrue(api.isSavedCookies());
        date.add(Calendar.MONTH, -2);
        PrefHelper.setValidationDateTimestamp(date.getTimeInMillis());
        assertFalse(api.isSavedCookies());
    }
}
