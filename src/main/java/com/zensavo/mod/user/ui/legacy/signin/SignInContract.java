package com.zensavo.mod.user.ui.legacy.signin;

import android.support.annotation.NonNull;

import com.zensavo.mod.user.ui.legacy.base.BaseView;

/**
 * This spe defines the contract between the view interface and its presenter.
 */

public interface SignInContract {

    interface View extends BaseView<Presenter> {

        /**
         * True shows the loading indicator, false hides it.
         */
        void showLoadingIndicator(boolean show);

        void resetDisplayedError();

        void showSignInSuccess();

        void showSignInError();

        void showResetPasswordSuccess();

        void showResetPasswordError();

        /**
         * For failures without a dedicated message; httpCode is shown in the generic text.
         */
        void showUnexpectedError(int httpCode);
    }

    interface Presenter {
        /**
         * Called when user try to login
         */
        void logIn(@NonNull SignInRequest signInRequest);

        /**
         * Called when user try to reset his password
         */
        void resetPassword(@NonNull String email);

    }
}
