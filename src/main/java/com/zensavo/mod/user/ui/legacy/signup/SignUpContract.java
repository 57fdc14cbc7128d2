package com.zensavo.mod.user.ui.legacy.signup;

import android.support.annotation.NonNull;

import com.zensavo.mod.user.ui.legacy.base.BaseView;

/**
 * Contract between the sign-up screen and its presenter.
 */
public interface SignUpContract {

    /**
     * Presenter calls these only while isActive() reports true.
     */
    interface View extends BaseView<Presenter> {
        /**
         * Show a loading indicator.
         *
         * @param isActive <code>true</code> to show the indicator, <code>false</code> to hide it.
         */
        void showLoadingIndicator(boolean isActive);

        /**
         * Enable or disable the submit user account button.
         *
         * @param enabled <code>true</code> to enable, <code>false</code> to disable.
         */
        void enableSubmitButton(boolean enabled);

        /**
         * Removes all the error from the UI.
         */
        void resetDisplayedError();

        /**
         * Shows an error linked to the supplied email.
         */
        void showEmailError();

        /**
         * Shows an error linked to the supplied password.
         */
        void showPasswordError();

        /**
         * Shows an error linked to the business rule violation.
         */
        void showBusinessRuleViolationError();

        /**
         * Shows the successful sign up.
         */
        void showSuccessfulSignUp();

        /**
         * Shows an unexpected error that includes an error code.
         */
        void showUnexpectedError(int errorCode);

        /**
         * Shows that the user already exists error.
         */
        void showAccountAlreadyExistsError();
    }

    /**
     * Implementations must leave the view untouched once it is no longer active.
     */
    interface Presenter {

        /**
         * Submits the sign up request to the server and informs the user of the result.
         *
         * @param signUpRequest the sign up request model.
         */
        void submitSignUpRequest(@NonNull SignUpRequest signUpRequest);
    }
}
