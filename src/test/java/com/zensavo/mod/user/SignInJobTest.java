/*
 * Drives the legacy account flow under Robolectric. legacyUniverse switches the account mode off
 * and opens My universe, and signUp creates a fresh account from its log-in prompt. openFromPrompt
 * turns a prompt button's click into the started screen. The first test then logs out, fails a
 * sign-in, asks for a reset e-mail and signs in; the second shows each account dialog twice and
 * checks that each tag still finds an added fragment.
 */
package com.zensavo.mod.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;
import android.widget.TextView;

import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.myuniverse.MyUniverseActivity;
import com.zensavo.cookeat.utils.GSModulesHelper;
import com.zensavo.cookeat.utils.RcuHelper;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.ui.legacy.incitement.LogIncitementDialogFragment;
import com.zensavo.mod.user.ui.legacy.signin.SignInActivity;
import com.zensavo.mod.user.ui.legacy.signin.SignInDialogFragment;
import com.zensavo.mod.user.ui.legacy.signup.SignUpActivity;
import com.zensavo.mod.user.ui.legacy.signup.SignUpDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The legacy account: My universe's log-in prompt leads to sign-up; the sign-in screen shows a
 * wrong password's error, sends a forgotten password, and signs in with the right one.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

    /**
     * Used both to create the account in signUp and for the successful sign-in, so the second
     * attempt matches the stored password.
     */
    static final String PASSWORD = "Password1";

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void logInPromptSignsUpThenSignInShowsAWrongPasswordAndSignsIn() {
        MyUniverseActivity universe = legacyUniverse();
        String email = signUp(universe);
        // Logging out after signUp makes the prompt lead to sign-in; the wait holds the test until
        // the session is gone before any button is clicked.
        GSUserManager.getInstance().logout();
        AppTestSupport.await(() -> !GSUserManager.getInstance().isUserAuthenticated());

        SignInActivity signIn = openFromPrompt(universe, R.id.bt_logincitement_already_have_account);
        type(signIn, R.id.et_email, email);
        type(signIn, R.id.et_password, "Wrong-password1");
        signIn.findViewById(R.id.bt_sign_in_submit).performClick();
        // A wrong password must leave the screen open with the error text shown, which the next
        // line checks.
        AppTestSupport.await(() -> shows(signIn, R.string.user_login_submit_error));
        assertFalse(signIn.isFinishing());

        // The reset request uses the e-mail still in the field and reports success through a shown
        // text.
        signIn.findViewById(R.id.bt_reset_password).performClick();
        AppTestSupport.await(() -> shows(signIn, R.string.user_login_email_sent));

        type(signIn, R.id.et_password, PASSWORD);
        signIn.findViewById(R.id.bt_sign_in_submit).performClick();
        AppTestSupport.await(signIn::isFinishing);
        assertTrue(GSUserManager.getInstance().isUserAuthenticated());
        assertEquals(email, GSUserManager.getInstance().getLogin());
    }

    @Test
    public void accountDialogsOpenedAgainWhileShownAreReused() {
        FragmentManager manager = legacyUniverse().getSupportFragmentManager();
        // Two rounds of create and show. Executing the pending transactions at the end of each
        // round commits that round's fragments, so the second round meets dialogs already shown
        // under the same tags.
        for (int i = 0; i < 2; i++) {
            LogIncitementDialogFragment.create(manager).show();
            SignInDialogFragment.create(manager).show();
            SignUpDialogFragment.create(manager).show();
            manager.executePendingTransactions();
        }
        assertTrue(manager.findFragmentByTag(LogIncitementDialogFragment.FRAGMENT_TAG).isAdded());
        assertTrue(manager.findFragmentByTag(SignInDialogFragment.FRAGMENT_TAG).isAdded());
        assertTrue(manager.findFragmentByTag(SignUpDialogFragment.FRAGMENT_TAG).isAdded());
    }

    /**
     * From the launcher to My universe's tab, in the legacy account mode: RcuHelper's stored mode
     * (that nothing in the app sets) turned off, and the modules' configurations refreshed from it
     * as the app does when its configuration changes.
     */
    static MyUniverseActivity legacyUniverse() {
        // The mode must be stored before the refresh reads it, and both must happen before the
        // screen is opened, or My universe would come up in the other account mode.
        RcuHelper.setRcuEnabledMode(false);
        GSModulesHelper.refreshModsConfig(RuntimeEnvironment.getApplication());
        return RcuJobTest.universe();
    }

    /** Signs a new cook up through the prompt's sign-up screen; returns the e-mail. */
    static String signUp(MyUniverseActivity universe) {
        // nanoTime gives each run a new address, so sign-up never meets an account made earlier.
        String email = "user" + System.nanoTime() + "@example.com";
        SignUpActivity signUp = openFromPrompt(universe, R.id.bt_logincitement_create_account);
        type(signUp, R.id.et_alias, "Chef");
        type(signUp, R.id.et_mail, email);
        type(signUp, R.id.et_password, PASSWORD);
        ((SwitchCompat) signUp.findViewById(R.id.sw_terms_of_use_optin)).setChecked(true);
        signUp.findViewById(R.id.bt_sign_up_submit).performClick();
        // The sign-up screen finishing marks the end of the request; only then is the session
        // checked.
        AppTestSupport.await(signUp::isFinishing);
        assertTrue(GSUserManager.getInstance().isUserAuthenticated());
        return email;
    }

    /**
     * The click only records an intent. getNextStartedActivity takes it off the shadow's queue,
     * and AppTestSupport.follow's result is typed as whatever T the caller expects.
     */
    private static <T extends Activity> T openFromPrompt(MyUniverseActivity universe, int button) {
        universe.findViewById(button).performClick();
        return AppTestSupport.follow(shadowOf(universe).getNextStartedActivity());
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Whether a text of the screen (a field, a snackbar) reads the string. */
    static boolean shows(Activity screen, int text) {
        // The expected text is read once. contentEquals compares it with each view's CharSequence,
        // styled or not, and hidden views are skipped so an error text that exists but is not
        // displayed does not count. Returns false when no shown text matches.
        String expected = screen.getString(text);
        for (TextView view : AppTestSupport.views(screen.getWindow().getDecorView(), TextView.class)) {
            if (view.isShown() && expected.contentEquals(view.getText())) {
                return true;
            }
        }
        return false;
    }
}
