/*
 * Takes a sign-up request from the view, asks the user manager to create an account from it, and
 * reports the outcome back through the view. The view and manager are fixed at construction.
 * Submitting clears old errors and shows the loading indicator, then the asynchronous callback
 * hides it and either reports success or turns the error into a field message, an already-exists
 * message, or a generic message with the code.
 */
package com.zensavo.mod.user.ui.legacy.signup;

import android.support.annotation.NonNull;

import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.model.Profile;

public class SignUpPresenter implements SignUpContract.Presenter {

    private final SignUpContract.View mView;

    private final GSUserManager mUserManager;

    public SignUpPresenter(@NonNull SignUpContract.View view,
                           @NonNull GSUserManager gsUserManager) {
        mView = view;
        mUserManager = gsUserManager;
    }

    @Override
    public void submitSignUpRequest(@NonNull SignUpRequest signUpRequest) {
        // A view that is no longer added gets no calls at all, so nothing is drawn on a detached
        // fragment.
        if (!mView.isActive()) {
            return;
        }

        // Resets eventually displayed error
        mView.resetDisplayedError();

        // Only the callbacks below hide the indicator again.
        mView.showLoadingIndicator(true);

        requestProfileCreation(signUpRequest);
    }

    private void requestProfileCreation(@NonNull SignUpRequest signUpRequest) {
        mUserManager.createAccount(signUpRequest.createProfile(),
            new UserDataSource.GetProfileCallback() {
                @Override
                public void onProfileLoaded(Profile profile) {
                    // The reply can arrive after the view has gone; then nothing is done, not even
                    // hiding the indicator.
                    if (!mView.isActive()) {
                        return;
                    }
                    mView.showLoadingIndicator(false);
                    mView.showSuccessfulSignUp();
                }

                @Override
                public void onProfileLoadedError(UserError userError, int errorCode) {
                    if (!mView.isActive()) {
                        return;
                    }
                    mView.showLoadingIndicator(false);
                    // Malformed and missing login both map to the email error; any error not
                    // listed here reaches the default case and shows the numeric errorCode.
                    switch (userError) {
                        case SIGN_UP_ACCOUNT_ALREADY_EXISTS:
                            mView.showAccountAlreadyExistsError();
                            break;
                        case SIGN_UP_MALFORMED_FIELD_LOGIN:
                        case SIGN_UP_MISSING_FIELD_LOGIN:
                            mView.showEmailError();
                            break;
                        case SIGN_UP_MISSING_FIELD_PASSWORD:
                            mView.showPasswordError();
                            break;
                        case CREATE_PASSWORD_INVALID_INPUT_BUSINESS_RULE_VIOLATION:
                            mView.showBusinessRuleViolationError();
                            break;

                        default:
                            mView.showUnexpectedError(errorCode);
                            break;
                    }
                }
            });
    }
}
