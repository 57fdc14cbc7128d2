/*
 * Exercises the app's secondary sections under Robolectric. Each test first launches to home, then
 * reaches its screen either by following the intents that navigation paths start from home or by
 * starting the activity directly. The checks cover: the universe greeting built from the user's
 * first appliance; settings list entries resolving to declared activities; logout confirmed across
 * an activity recreate; push opt-out following the custom cookie consent; the debug pager and its
 * rows; and the configuration screen's overrides and reset. The choose helper picks a
 * configuration row's value through the dialog the row opens.
 */
package com.zensavo.cookeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.batch.android.Batch;
import com.orhanobut.hawk.Hawk;
import com.zensavo.cookeat.batch.BatchBroadcastReceiver;
import com.zensavo.cookeat.configuration.service.ConfigurationManager;
import com.zensavo.cookeat.configuration.service.bean.ConfigurableItem;
import com.zensavo.cookeat.configuration.ui.ConfigurationActivity;
import com.zensavo.cookeat.debug.page.common.CommonDebugFragment;
import com.zensavo.cookeat.debug.ui.DebugActivity;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.myuniverse.MyUniverseActivity;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.settings.LogoutAlertDialogFragment;
import com.zensavo.cookeat.settings.SettingsActivity;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod_android_legal.api.LegalApi;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** My universe, settings, push opt-in, the configuration screen and the debug menu. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void myUniverseGreetsWithTheAppliancesAndLeadsToSettings() {
        InspirationActivity home = AppTestSupport.launchToHome();
        NavigationManager.getInstance().goTo(home, CookeatNavigationDictionary.MyUniversePath.TAG);
        MyUniverseActivity universe = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        String appliance = ApplianceApi.getInstance().getUserAppliances().get(0).getAppliance().getName();
        TextView title = universe.findViewById(R.id.tv_title);
        // The title fills in after the screen loads, so the test waits until it names the user's
        // first appliance, read from the appliance API rather than hard-coded.
        AppTestSupport.await(() -> title.getText().toString().contains(appliance));

        universe.findViewById(R.id.ib_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), AppTestSupport.resolve(shadowOf(universe).getNextStartedActivity()));
    }

    @Test
    public void settingsEntriesOpenTheirScreens() {
        InspirationActivity home = AppTestSupport.launchToHome();
        NavigationManager.getInstance().goTo(home, CookeatNavigationDictionary.SettingsPath.TAG);
        SettingsActivity settings = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        ShadowActivity shadow = shadowOf(settings);
        int opened = 0;
        // Every ListView under the decor view is walked, so entries spread over several lists are
        // all counted.
        for (ListView list : AppTestSupport.views(settings.getWindow().getDecorView(), ListView.class)) {
            for (int i = 0; i < list.getCount(); i++) {
                // Each row view is built fresh from the adapter and clicked. A row that starts
                // nothing leaves getNextStartedActivity null and is not counted.
                list.getAdapter().getView(i, null, list).performClick();
                Intent next = shadow.getNextStartedActivity();
                if (next != null) {
                    // A null from resolveActivity means no declared activity matches the intent.
                    // The intent's data URI serves as the failure message.
                    assertNotNull(next.getData().toString(), settings.getPackageManager().resolveActivity(next, 0));
                    opened++;
                }
            }
        }
        // account, appliances, language, feedback, FAQ, after-sales and four legal texts
        assertTrue("screens opened: " + opened, opened >= 8);
    }

    @Test
    public void logoutConfirmedAfterTheScreenTurnsSignsOut() {
        InspirationActivity home = AppTestSupport.launchToHome();
        AppTestSupport.signIn("turning@example.com");
        NavigationManager.getInstance().goTo(home, CookeatNavigationDictionary.SettingsPath.TAG);
        // A controller is used instead of the follow helper so the test can recreate the activity
        // and drive its lifecycle itself.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        settings.get().findViewById(R.id.btn_logout).performClick();
        // Idling the main looper lets the logout click finish showing its dialog fragment before
        // the activity is recreated.
        shadowOf(Looper.getMainLooper()).idle();
        // Recreate builds a new activity instance, so the confirm dialog must come back from the
        // new fragment manager under its tag for the next step to find it.
        settings.recreate();

        DialogFragment dialog = (DialogFragment) settings.get().getSupportFragmentManager().findFragmentByTag(LogoutAlertDialogFragment.TAG);
        ((android.support.v7.app.AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.await(() -> !GSUserManager.getInstance().isUserAuthenticated());
        // This activity was built through the test's own controller, so the test ends its
        // lifecycle explicitly.
        settings.pause().stop().destroy();
    }

    @Test
    public void pushFollowsTheCustomCookieConsentAndKeepsTheToken() {
        InspirationActivity home = AppTestSupport.launchToHome();
        // accepting every cookie at first launch opted in
        assertFalse(Batch.isOptedOut(home));
        // Each call sends the consent state with only the custom category, and the push SDK's
        // opt-out flag follows that one value both ways.
        LegalApi.getInstance().getLegalDialogCallback().onUserChangeCookiesStates(home, Collections.singletonMap("custom", false));
        assertTrue(Batch.isOptedOut(home));
        LegalApi.getInstance().getLegalDialogCallback().onUserChangeCookiesStates(home, Collections.singletonMap("custom", true));
        assertFalse(Batch.isOptedOut(home));

        // A registration broadcast addressed to this package, carrying the token in the
        // registration_id extra.
        Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION")
                .setPackage(home.getPackageName()).putExtra("registration_id", "token-1");
        // Checks that the manifest declares a receiver for this action before the receiver is
        // called directly.
        assertFalse(home.getPackageManager().queryBroadcastReceivers(registration, 0).isEmpty());
        new BatchBroadcastReceiver().onReceive(home, registration);
        // The receiver stores the token in Hawk under its own key, where it can be read back
        // later.
        assertEquals("token-1", Hawk.get(BatchBroadcastReceiver.FIREBASE_TOKEN_KEY));
    }

    @Test
    public void debugMenuListsItsPagesAndOpensTheConfigurationScreen() {
        InspirationActivity home = AppTestSupport.launchToHome();
        NavigationManager.getInstance().goTo(home, CookeatNavigationDictionary.DebugPath.TAG);
        DebugActivity debug = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        ViewPager pager = debug.findViewById(R.id.vp_debug_page);
        assertEquals(9, pager.getAdapter().getCount());
        // Moving to page 1 brings up the common debug page, whose fragment is then found by its
        // exact class.
        pager.setCurrentItem(1);
        // The condition is already true, so this await only pauses for the page change to be
        // processed; it checks nothing.
        AppTestSupport.await(() -> true);
        // get() throws if no CommonDebugFragment is attached, which fails the test at this point.
        Fragment common = debug.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass() == CommonDebugFragment.class).findFirst().get();
        // The page's root view is itself the RecyclerView of debug rows.
        RecyclerView rows = (RecyclerView) common.getView();
        // Row 0 is bound into a holder made outside the list and clicked; it starts the
        // configuration screen.
        RecyclerView.ViewHolder first = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(first, 0);
        first.itemView.performClick();
        assertEquals(ConfigurationActivity.class.getName(), AppTestSupport.resolve(shadowOf(debug).getNextStartedActivity()));

        // the network inspector's notification toggles
        RecyclerView.ViewHolder inspector = rows.getAdapter().createViewHolder(rows, 0);
        // Binding position 1 into another holder and clicking it turns on the flag that
        // isChuckEnabled reads.
        rows.getAdapter().bindViewHolder(inspector, 1);
        inspector.itemView.performClick();
        assertTrue(ConfigurationManager.getInstance().isChuckEnabled());
    }

    @Test
    public void configurationScreenOverridesAndResetsTheSettings() {
        AppTestSupport.launchToHome();
        // The screen is started directly with an empty intent; launching to home first puts the
        // app through its start-up.
        ConfigurationActivity screen = AppTestSupport.start(ConfigurationActivity.class, new Intent());
        RecyclerView items = screen.findViewById(R.id.rv_configurable_item);
        // domain, environment, CDN, theme
        assertEquals(4, items.getAdapter().getItemCount());
        ConfigurationManager configuration = ConfigurationManager.getInstance();

        // Rows are addressed by the KEY enum's ordinal, so the adapter's row order must match that
        // enum's order.
        choose(items, ConfigurableItem.KEY.THEME.ordinal(), "KRUPS");
        assertEquals(R.style.GSKrupsTheme, configuration.getCurrentTheme());
        choose(items, ConfigurableItem.KEY.CDN.ordinal(), "false");
        // CDN off changes only the PROD and PREPROD hosts
        assertEquals("http://127.0.0.1:47811/", configuration.getCurrentEnvironmentUrl());

        // Reset drops the overrides, which brings the theme back to the default Cookeat style.
        screen.findViewById(R.id.bt_reset_config).performClick();
        assertEquals(R.style.GSCookeatTheme, configuration.getCurrentTheme());
    }

    /** Taps the row, then the value in the dialog of values it opens. */
    private static void choose(RecyclerView items, int row, String value) {
        // The holder is created with the row's own view type and then bound, so its click listener
        // acts on that position.
        RecyclerView.ViewHolder holder = items.getAdapter().createViewHolder(items, items.getAdapter().getItemViewType(row));
        items.getAdapter().bindViewHolder(holder, row);
        holder.itemView.performClick();
        // The row's click shows an AlertDialog list; ShadowDialog returns the most recently shown
        // dialog.
        ListView values = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < values.getAdapter().getCount(); i++) {
            // Values are compared with equals against the adapter items. If no item matches,
            // nothing is clicked and the caller's assertion fails.
            if (value.equals(values.getAdapter().getItem(i))) {
                // The child view at the index, with the index as both position and id, fires the
                // dialog's item listener for that value.
                values.performItemClick(values.getChildAt(i), i, i);
            }
        }
    }
}
