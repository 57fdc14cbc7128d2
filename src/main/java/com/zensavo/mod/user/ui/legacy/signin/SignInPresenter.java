/*
 * Connects the sign-in view to GSUserManager for logging in and resetting a password. Each action
 * first clears displayed errors and shows the loading indicator, then makes the call with a
 * callback. When the call answers, the callback does nothing if the view is no longer active;
 * otherwise it hides the indicator and shows success or an error. One known error per action gets
 * its own message, and every other error falls back to the generic message with the HTTP code.
 */
package com.zensavo.mod.user.ui.legacy.signin;

import android.support.annotation.NonNull;

import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.beans.LoginBody;
import com.zensavo.mod.user.beans.ResetPasswordBody;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.model.Profile;

/**
 * This class links between the sign in view and the business layer
 */
public class SignInPresenter implements SignInContract.Presenter {

    @NonNull
    private final SignInContract.View mView;

    @NonNull
    private final GSUserManager mUserManager;

    public SignInPresenter(@NonNull SignInContract.View view, @NonNull GSUserManager userManager) {
        mView = view;
        mUserManager = userManager;
    }

    /**
     * Called when user try to login
     */
    @Override
    public void logIn(@NonNull SignInRequest signInRequest) {

        mView.resetDisplayedError();

        mView.showLoadingIndicator(true);

        // The request's email and password are copied into the body at call time, so later edits
        // in the form do not change this attempt.
        LoginBody loginBody = new LoginBody(signInRequest.getEmail(), signInRequest.getPassword());

        mUserManager.login(loginBody, new UserDataSource.GetProfileCallback() {
            @Override
            public void onProfileLoaded(Profile profile) {
                // The answer may arrive after the fragment has left its host; returning early
                // avoids touching views that are no longer attached.
                if (!mView.isActive()) {
                    return;
                }

                mView.showLoadingIndicator(false);

                mView.showSignInSuccess();
            }

            @Override
            public void onProfileLoadedError(UserError userError, int httpCode) {
                if (!mView.isActive()) {
                    return;
                }

                mView.showLoadingIndicator(false);

                // Only wrong credentials get the specific message; any other error, such as a
                // server failure, shows the generic text with its HTTP code.
                switch (userError) {
                    case SIGN_IN_INCORRECT_FIELD_LOGIN_OR_PASSWORD:
                        mView.showSignInError();
                        break;
                    default:
                        mView.showUnexpectedError(httpCode);
                        break;
                }

            }
        });
    }

    /**
     * Called when user try to reset his password
     *
     * @param email Email of the account to reset
     */
    @Override
    public void resetPassword(@NonNull String email) {

        mView.resetDisplayedError();

        mView.showLoadingIndicator(true);

        ResetPasswordBody resetPasswordBody = new ResetPasswordBody(email);

        mUserManager.resetPassword(resetPasswordBody, new GSUserManager.UserCallback() {
            @Override
            public void onSuccess() {
                if (!mView.isActive()) {
                    return;
                }

                mView.showLoadingIndicator(false);
                mView.showResetPasswordSuccess();
            }

            @Override
            public void onError(UserError userError, int httpCode) {
                if (!mView.isActive()) {
                    return;
                }

                mView.showLoadingIndicator(false);

                // Only an unknown login gets the reset-specific message; other errors fall back to
                // the generic one.
                switch (userError) {
                    case RESET_PASSWORD_INVALID_LOGIN:
                        mView.showResetPasswordError();
                        break;
                    default:
                        mView.showUnexpectedError(httpCode);
                        break;
                }

            }
        });
    }
}
