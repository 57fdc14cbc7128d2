/*
 * Drives the legacy account screens and GSUserManager's session handling against the stub server,
 * using SignInJobTest's helpers to reach a signed-up legacy My universe. The screen test reaches
 * UserInfoActivity through settings, saves a first name, changes the password, logs out, then logs
 * back in with the new password. That last step proves both changes reached the server. The token
 * tests force a server-side expiry or set an unusable token and read the outcome from
 * isUserAuthenticated and the stored token. profile is also called by HouseholdJobTest and
 * RcuJobTest.
 */
package com.zensavo.mod.user;

import static com.zensavo.mod.user.SignInJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.myuniverse.MyUniverseActivity;
import com.zensavo.cookeat.settings.SettingsActivity;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.beans.LoginBody;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.mod.user.ui.legacy.info.UserInfoActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The legacy account: from My universe's settings, the profile screen shows and saves the
 * profile, changes the password and logs out; the token refresh rules that keep a session alive.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void profileScreenEditsChangesPasswordAndLogsOut() {
        MyUniverseActivity universe = SignInJobTest.legacyUniverse();
        String email = SignInJobTest.signUp(universe);
        universe.findViewById(R.id.ib_settings).performClick();
        SettingsActivity settings = AppTestSupport.follow(shadowOf(universe).getNextStartedActivity());
        // The account entry is matched against the settings string, ignoring case, by click below.
        click(settings, settings.getString(R.string.common_settings_menu_account));
        UserInfoActivity info = AppTestSupport.follow(shadowOf(settings).getNextStartedActivity());

        EditText alias = info.findViewById(R.id.et_alias);
        // The alias field reading Chef marks that the profile has loaded into the form; the e-mail
        // field must then hold the sign-up address.
        AppTestSupport.await(() -> "Chef".contentEquals(alias.getText()));
        assertEquals(email, ((EditText) info.findViewById(R.id.et_email)).getText().toString());
        type(info, R.id.et_firstname, "Julia");
        info.findViewById(R.id.bt_user_info_saving).performClick();
        // Saving is checked on the server side: the profile is reloaded with the cache invalidated
        // until the first name reads Julia.
        AppTestSupport.await(() -> "Julia".equals(profile(true).getFirstName()));

        type(info, R.id.et_password_new, "NewPassword2");
        info.findViewById(R.id.bt_password_edition).performClick();
        // The cleared new-password field is the signal awaited before logging out.
        AppTestSupport.await(() -> ((EditText) info.findViewById(R.id.et_password_new)).getText().length() == 0);
        info.findViewById(R.id.bt_user_disconnection).performClick();
        // Disconnection must finish the profile screen and end the session.
        AppTestSupport.await(info::isFinishing);
        assertFalse(GSUserManager.getInstance().isUserAuthenticated());

        AtomicReference<Profile> signedIn = new AtomicReference<>();
        // Logging in with the new password and getting Julia back shows that both the password
        // change and the saved first name persisted.
        GSUserManager.getInstance().login(new LoginBody(email, "NewPassword2"), capture(signedIn));
        AppTestSupport.await(() -> signedIn.get() != null);
        assertEquals("Julia", signedIn.get().getFirstName());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestReplayed() {
        String email = SignInJobTest.signUp(SignInJobTest.legacyUniverse());
        String expired = GSUserManager.getInstance().getUserToken();

        // The stub server invalidates the tokens it has issued, so the next authenticated request
        // is refused until refreshed.
        StubServer.shared().expireTokens();

        // profile(true) forces a request; the right e-mail, a different stored token and a live
        // session together show that a refresh was done and the request replayed.
        assertEquals(email, profile(true).getEmail());
        assertNotEquals(expired, GSUserManager.getInstance().getUserToken());
        assertTrue(GSUserManager.getInstance().isUserAuthenticated());
    }

    @Test
    public void rejectedTokenRefreshLogsTheUserOut() {
        SignInJobTest.signUp(SignInJobTest.legacyUniverse());
        // An unusable token makes the forced profile request below fail.
        GSUserManager.getInstance().setUserToken("not-a-token");

        // Both callbacks are empty: the outcome is read from isUserAuthenticated, which must turn
        // false.
        GSUserManager.getInstance().getAuthenticatedProfile(true, new UserDataSource.GetProfileCallback() {
            @Override
            public void onProfileLoaded(Profile profile) {
            }

            @Override
            public void onProfileLoadedError(UserError error, int code) {
            }
        });
        AppTestSupport.await(() -> !GSUserManager.getInstance().isUserAuthenticated());
    }

    /** Clicks the settings list entry that reads the text (a one-entry list shows it in capitals). */
    static void click(Activity settings, String text) {
        // Every ListView under the window is scanned. Each row is built afresh with the adapter's
        // getView, so the click lands on that new view and reaches the app only through listeners
        // the adapter sets in getView.
        for (ListView list : AppTestSupport.views(settings.getWindow().getDecorView(), ListView.class)) {
            for (int i = 0; i < list.getCount(); i++) {
                View item = list.getAdapter().getView(i, null, list);
                for (TextView label : AppTestSupport.views(item, TextView.class)) {
                    if (text.equalsIgnoreCase(label.getText().toString())) {
                        item.performClick();
                        return;
                    }
                }
            }
        }
        // Reached only when no row's labels match; the test fails naming the text.
        throw new AssertionError("no entry " + text);
    }

    /** The signed-in profile, as the app's user module loads it. */
    static Profile profile(boolean invalidateCache) {
        // Blocks until the callback stores a profile; an error callback ends the test through
        // capture.
        AtomicReference<Profile> result = new AtomicReference<>();
        GSUserManager.getInstance().getAuthenticatedProfile(invalidateCache, capture(result));
        AppTestSupport.await(() -> result.get() != null);
        assertNotNull(result.get());
        return result.get();
    }

    /**
     * Callback that stores the loaded profile; any error throws with the error and code.
     */
    private static UserDataSource.GetProfileCallback capture(AtomicReference<Profile> result) {
        return new UserDataSource.GetProfileCallback() {
            @Override
            public void onProfileLoaded(Profile profile) {
                result.set(profile);
            }

            @Override
            public void onProfileLoadedError(UserError error, int code) {
                throw new AssertionError("profile not loaded: " + error + " " + code);
            }
        };
    }
}
