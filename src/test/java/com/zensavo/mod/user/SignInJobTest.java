package com.zensavo.mod.user;

import static com.zensavo.mod.user.AccountTestSupport.PASSWORD;
import static com.zensavo.mod.user.AccountTestSupport.await;
import static com.zensavo.mod.user.AccountTestSupport.buildUserManager;
import static com.zensavo.mod.user.AccountTestSupport.newEmail;
import static com.zensavo.mod.user.AccountTestSupport.resolve;
import static com.zensavo.mod.user.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.beans.LoginBody;
import com.zensavo.mod.user.beans.ResetPasswordBody;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.mod.user.ui.legacy.incitement.LogIncitementActivity;
import com.zensavo.mod.user.ui.legacy.signin.SignInActivity;
import com.zensavo.mod.user.ui.legacy.signup.SignUpActivity;
import com.zensavo.mod.user.ui.legacy.signup.SignUpRequest;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J26: the log-in prompt leads to sign-up and sign-in, each against the account service.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

    private static final String SENT = "sent";

    @Test
    public void logInPromptLeadsToSignUpThenSignIn() {
        GSUserManager userManager = buildUserManager(false);
        String email = newEmail();

        Intent signUpIntent = clickInPrompt(R.id.bt_logincitement_create_account);
        assertEquals(SignUpActivity.class.getName(), resolve(signUpIntent));
        Activity signUp = Robolectric.buildActivity(SignUpActivity.class, signUpIntent).setup().get();
        View form = signUp.findViewById(R.id.fl_fragment_container);
        type(form, R.id.et_alias, "Chef");
        type(form, R.id.et_mail, email);
        type(form, R.id.et_password, PASSWORD);
        ((SwitchCompat) form.findViewById(R.id.sw_terms_of_use_optin)).setChecked(true);
        form.findViewById(R.id.bt_sign_up_submit).performClick();
        await(signUp::isFinishing);
        assertTrue(userManager.isUserAuthenticated());

        userManager.logoutHard();
        assertFalse(userManager.isUserAuthenticated());

        Intent signInIntent = clickInPrompt(R.id.bt_logincitement_already_have_account);
        assertEquals(SignInActivity.class.getName(), resolve(signInIntent));
        Activity signIn = Robolectric.buildActivity(SignInActivity.class, signInIntent).setup().get();
        type(signIn.findViewById(R.id.fl_fragment_container), R.id.et_email, email);
        type(signIn.findViewById(R.id.fl_fragment_container), R.id.et_password, PASSWORD);
        signIn.findViewById(R.id.bt_sign_in_submit).performClick();
        await(signIn::isFinishing);
        assertTrue(userManager.isUserAuthenticated());
        assertEquals(email, userManager.getLogin());
    }

    @Test
    public void takenEmailWrongPasswordAndUnknownLoginAreReportedAsSuch() {
        GSUserManager userManager = buildUserManager(false);
        String email = newEmail();
        signUp(userManager, email);
        userManager.logoutHard();

        AtomicReference<UserError> signUpError = new AtomicReference<>();
        userManager.createAccount(new SignUpRequest("Twin", email, PASSWORD, true).createProfile(), errorOf(signUpError));
        await(() -> signUpError.get() != null);
        assertEquals(UserError.SIGN_UP_ACCOUNT_ALREADY_EXISTS, signUpError.get());

        AtomicReference<UserError> signInError = new AtomicReference<>();
        userManager.login(new LoginBody(email, "Wrong-password1"), errorOf(signInError));
        await(() -> signInError.get() != null);
        assertEquals(UserError.SIGN_IN_INCORRECT_FIELD_LOGIN_OR_PASSWORD, signInError.get());
        assertFalse(userManager.isUserAuthenticated());

        AtomicReference<Object> resetKnown = new AtomicReference<>();
        AtomicReference<Object> resetUnknown = new AtomicReference<>();
        userManager.resetPassword(new ResetPasswordBody(email), callback(resetKnown));
        userManager.resetPassword(new ResetPasswordBody(newEmail()), callback(resetUnknown));
        await(() -> resetKnown.get() != null && resetUnknown.get() != null);
        assertEquals(SENT, resetKnown.get());
        assertEquals(UserError.RESET_PASSWORD_INVALID_LOGIN, resetUnknown.get());
    }

    /**
     * Creates the account as the sign-up screen does; the module signs in on success.
     */
    static void signUp(GSUserManager userManager, String email) {
        AtomicReference<Profile> profile = new AtomicReference<>();
        SignUpRequest request = new SignUpRequest("Chef", email, PASSWORD, true);
        userManager.createAccount(request.createProfile(), new UserDataSource.GetProfileCallback() {
            @Override
            public void onProfileLoaded(Profile loaded) {
                profile.set(loaded);
            }

            @Override
            public void onProfileLoadedError(UserError error, int code) {
                throw new AssertionError("sign-up failed: " + error + " " + code);
            }
        });
        await(() -> profile.get() != null);
    }

    private static UserDataSource.GetProfileCallback errorOf(AtomicReference<UserError> result) {
        return new UserDataSource.GetProfileCallback() {
            @Override
            public void onProfileLoaded(Profile profile) {
            }

            @Override
            public void onProfileLoadedError(UserError error, int code) {
                result.set(error);
            }
        };
    }

    private static GSUserManager.UserCallback callback(AtomicReference<Object> result) {
        return new GSUserManager.UserCallback() {
            @Override
            public void onSuccess() {
                result.set(SENT);
            }

            @Override
            public void onError(UserError userError, int errorCode) {
                result.set(userError);
            }
        };
    }

    static Intent clickInPrompt(int buttonId) {
        Activity prompt = Robolectric.setupActivity(LogIncitementActivity.class);
        prompt.findViewById(buttonId).performClick();
        return shadowOf(prompt).getNextStartedActivity();
    }
}
