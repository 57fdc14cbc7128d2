/*
 * Decides where each settings tap leads and forwards the result to SettingsContract.View, guarding
 * every view call with isActive() so nothing reaches a removed view. A single mRcuEnabled flag,
 * set through enableRcu, chooses between sign-in and the plain account screen, between default
 * content and My Account, and whether user status is tracked. In Rcu mode resume registers for
 * user-status changes, requests the profile and refreshes the account menu; pause unregisters, and
 * each connect or disconnect event refreshes the menu again.
 */
package com.zensavo.cookeat.settings;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.model.Profile;

public class SettingsPresenter implements SettingsContract.Presenter, GSUserManager.UserStatusChangedListener {

    private SettingsContract.View mView;
    private GSUserManager mUserManager;
    /**
     * False by default; set it before resume and keep it unchanged until pause, so the listener
     * removal matches the add.
     */
    private boolean mRcuEnabled = false;

    /**
     * Both arguments pass through Preconditions.checkNotNull before being stored.
     */
    public SettingsPresenter(@NonNull SettingsContract.View view, @NonNull GSUserManager userManager) {
        mView = Preconditions.checkNotNull(view);
        this.mUserManager = Preconditions.checkNotNull(userManager);
    }

    public void enableRcu(boolean enableRcu) {
        mRcuEnabled = enableRcu;
    }

    @VisibleForTesting
    void updateAccountMenuEntries() {
        showAccountMenu(mUserManager.isUserAuthenticated());
    }

    @Override
    public void loadDefaultContent() {
        // Rcu on: the view shows its default content; Rcu off: My Account opens directly.
        if (mRcuEnabled) {
            showDefaultContent();
        } else {
            showMyAccount();
        }
    }

    @Override
    public void openMyAccount() {
        // Rcu on: the sign-in/sign-up flow starts; Rcu off: the account screen opens.
        if (mRcuEnabled) {
            showSignInSignUp();
        } else {
            showMyAccount();
        }
    }

    /**
     * The open methods from here on hold no logic; each reaches exactly one view method through
     * its isActive-guarded helper.
     */
    @Override
    public void openMyProduct() {
        showMyProduct();
    }

    @Override
    public void openLanguageSelection() {
        showLanguageSelection();
    }

    @Override
    public void openAuthorizations() {
        showAuthorizations();
    }

    @Override
    public void openAppFeedback() {
        showAppFeedback();
    }

    @Override
    public void openFAQ() {
        showFAQ();
    }

    @Override
    public void openAfterSales() {
        showAfterSales();
    }

    @Override
    public void openModerationCharter() {
        showModerationCharter();
    }

    @Override
    public void openPersonalData() {
        showPersonalData();
    }

    @Override
    public void openLegalMentions() {
        showLegalMentions();
    }

    @Override
    public void openTermsAndConditions() {
        showTermsAndConditions();
    }

    @Override
    public void openDebug() {
        showDebug();
    }

    @Override
    public void logOut() {
        // The in-progress state is shown before logout starts, so the view reflects it before any
        // resulting status callback.
        showLogOutInProgress();
        mUserManager.logout();
    }

    @Override
    public void resume() {
        if (mRcuEnabled) {
            mUserManager.addUserStatusChangedListener(this);
            // A loaded profile re-runs loadDefaultContent, which in Rcu mode shows the default
            // content; load errors are ignored.
            mUserManager.getAuthenticatedProfile(new UserDataSource.GetProfileCallback() {
                @Override
                public void onProfileLoaded(Profile profile) {
                    loadDefaultContent();
                }

                @Override
                public void onProfileLoadedError(UserError errorCode, int message) {
                    // NO-OP
                }
            });
            // Runs at once, without waiting for the profile request above.
            updateAccountMenuEntries();
        }
    }

    @Override
    public void pause() {
        if (mRcuEnabled) {
            // Mirrors the registration in resume, under the same flag.
            mUserManager.removeUserStatusChangedListener(this);
        }
    }

    @Override
    public void onUserConnected() {
        // Both status events just re-read isUserAuthenticated rather than relying on which event
        // fired.
        updateAccountMenuEntries();
    }

    @Override
    public void onUserDisconnected() {
        updateAccountMenuEntries();
    }

    private void showAccountMenu(boolean connected) {
        // Every helper below repeats this guard, so a call made while the view is inactive is
        // dropped.
        if (mView.isActive()) {
            mView.showAccountMenu(connected);
        }
    }

    private void showDefaultContent() {
        if (mView.isActive()) {
            mView.showDefaultContent();
        }
    }

    private void showMyAccount() {
        if (mView.isActive()) {
            mView.showMyAccount();
        }
    }

    private void showSignInSignUp() {
        if (mView.isActive()) {
            mView.showSignInSignUp();
        }
    }

    private void showMyProduct() {
        if (mView.isActive()) {
            mView.showMyProduct();
        }
    }

    private void showLanguageSelection() {
        if (mView.isActive()) {
            mView.showLanguageSelection();
        }
    }

    private void showAuthorizations() {
        if (mView.isActive()) {
            mView.showAuthorizations();
        }
    }

    private void showAppFeedback() {
        if (mView.isActive()) {
            mView.showAppFeedback();
        }
    }

    private void showFAQ() {
        if (mView.isActive()) {
            mView.showFAQ();
        }
    }

    private void showAfterSales() {
        if (mView.isActive()) {
            mView.showAfterSales();
        }
    }

    private void showModerationCharter() {
        if (mView.isActive()) {
            mView.showModerationCharter();
        }
    }

    private void showPersonalData() {
        if (mView.isActive()) {
            mView.showPersonalData();
        }
    }

    private void showLegalMentions() {
        if (mView.isActive()) {
            mView.showLegalMentions();
        }
    }

    private void showTermsAndConditions() {
        if (mView.isActive()) {
            mView.showTermsAndConditions();
        }
    }

    private void showDebug() {
        if (mView.isActive()) {
            mView.showDebug();
        }
    }

    private void showLogOutInProgress() {
        if (mView.isActive()) {
            mView.showLogOutInProgress();
        }
    }
}
