package com.zensavo.mod.user;

import static com.zensavo.mod.user.AccountTestSupport.await;
import static com.zensavo.mod.user.AccountTestSupport.buildUserManager;
import static com.zensavo.mod.user.AccountTestSupport.newEmail;
import static com.zensavo.mod.user.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.beans.LoginBody;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.mod.user.ui.legacy.info.UserInfoActivity;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J27: the profile screen shows and saves the profile, changes the password and logs out; the
 * token refresh rule that keeps a session alive.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    @Test
    public void profileScreenEditsChangesPasswordAndLogsOut() {
        GSUserManager userManager = buildUserManager(false);
        String email = newEmail();
        SignInJobTest.signUp(userManager, email);

        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        View form = info.findViewById(R.id.fl_fragment_container);
        await(() -> "Chef".contentEquals(((EditText) form.findViewById(R.id.et_alias)).getText()));
        assertEquals(email, ((EditText) form.findViewById(R.id.et_email)).getText().toString());

        type(form, R.id.et_firstname, "Julia");
        form.findViewById(R.id.bt_user_info_saving).performClick();
        await(() -> "Julia".equals(profile(userManager, true).getFirstName()));

        type(form, R.id.et_password_new, "NewPassword2");
        form.findViewById(R.id.bt_password_edition).performClick();
        await(() -> ((EditText) form.findViewById(R.id.et_password_new)).getText().length() == 0);
        form.findViewById(R.id.bt_user_disconnection).performClick();
        await(info::isFinishing);
        assertFalse(userManager.isUserAuthenticated());

        assertEquals(email, signIn(userManager, email, "NewPassword2").getEmail());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestReplayed() throws IOException {
        GSUserManager userManager = buildUserManager(false);
        String email = newEmail();
        SignInJobTest.signUp(userManager, email);
        String expired = userManager.getUserToken();

        AccountTestSupport.server().expireTokens();

        assertEquals(email, profile(userManager, true).getEmail());
        assertNotEquals(expired, userManager.getUserToken());
        assertTrue(userManager.isUserAuthenticated());
    }

    @Test
    public void rejectedTokenRefreshLogsTheUserOut() {
        GSUserManager userManager = buildUserManager(false);
        SignInJobTest.signUp(userManager, newEmail());
        userManager.setUserToken("not-a-token");

        userManager.getAuthenticatedProfile(true, new UserDataSource.GetProfileCallback() {
            @Override
            public void onProfileLoaded(Profile profile) {
            }

            @Override
            public void onProfileLoadedError(UserError error, int code) {
            }
        });
        await(() -> !userManager.isUserAuthenticated());
    }

    private static Profile signIn(GSUserManager userManager, String email, String password) {
        AtomicReference<Profile> result = new AtomicReference<>();
        userManager.login(new LoginBody(email, password), capture(result));
        await(() -> result.get() != null);
        return result.get();
    }

    static Profile profile(GSUserManager userManager, boolean invalidateCache) {
        AtomicReference<Profile> result = new AtomicReference<>();
        userManager.getAuthenticatedProfile(invalidateCache, capture(result));
        await(() -> result.get() != null);
        return result.get();
    }

    static UserDataSource.GetProfileCallback capture(AtomicReference<Profile> result) {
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
