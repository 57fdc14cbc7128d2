/*
 * Mediates between the user-info view and GSUserManager: it fetches the authenticated profile,
 * stores it as the current profile and hands the view a UserUpdateRequest built from it. A save
 * copies the request's fields into that stored profile before sending it, and a password change
 * uses its first account, so both do nothing until a load has succeeded. Every async callback
 * first checks that the view is still active and otherwise drops the result. Logout, and any
 * failure to load the profile, end with showLogoutComplete.
 */
package com.zensavo.mod.user.ui.legacy.info;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.beans.UpdatePasswordBody;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.model.Account;
import com.zensavo.mod.user.data.model.Profile;

/**
 * The {@link UserInfoPresenter} is used to prepare data on interactions between
 * {@link UserInfoContract.View} and {@link GSUserManager}.
 */
public class UserInfoPresenter implements UserInfoContract.Presenter {

    // Used to trace logs
    private static final String TAG = "UserInfoPresenter";

    @NonNull
    private final UserInfoContract.View mView;

    @NonNull
    private final GSUserManager mUserManager;

    // Current profile
    @Nullable
    private Profile mProfile;

    public UserInfoPresenter(@NonNull UserInfoContract.View view, @NonNull GSUserManager userManager) {
        mView = view;
        mUserManager = userManager;
    }

    /*
        User account methods
    */
    @Override
    public void loadUserInfo() {
        // The loading dialog appears only when the manager reports the profile as not up to date;
        // otherwise the reload runs without it.
        loadUserInfo(!mUserManager.isProfileUpToDate());
    }

    @Override
    public void updatePassword(String newPassword) {
        // Nothing can be updated before a load has succeeded.
        if (mProfile == null) {
            return;
        }

        mView.showLoadingIndicator(true);

        // Reported with code 0 because there is no account to take the login and type from.
        if (mProfile.getAccounts() == null || mProfile.getAccounts().isEmpty()) {
            mView.showLoadingIndicator(false);
            mView.showPasswordUpdateError(0);
            return;
        }

        // The first account supplies the login and type, and the profile's functional id selects
        // the user to update.
        Account account = mProfile.getAccounts().get(0);
        UpdatePasswordBody updatePasswordBody = new UpdatePasswordBody(account.getLogin(), newPassword, account.getType());

        mUserManager.updatePassword(mProfile.getIdentifier().getFunctionalId(), updatePasswordBody,
                new UserDataSource.GetProfileCallback() {
            @Override
            public void onProfileLoaded(Profile profile) {
                if (!mView.isActive()) {
                    return;
                }

                mView.showLoadingIndicator(false);
                mView.showPasswordUpdateSuccess();
            }

            @Override
            public void onProfileLoadedError(UserError userError, int errorCode) {
                if (!mView.isActive()) {
                    return;
                }

                mView.showLoadingIndicator(false);

                switch (userError) {
                    case USER_UPDATE_MISSING_FIELD:
                        mView.showPasswordUpdateError(errorCode);
                        break;

                    // This rejection gets its own message; every other error, the missing-field
                    // case included, shows the generic message with its code.
                    case CREATE_PASSWORD_INVALID_INPUT_BUSINESS_RULE_VIOLATION:
                        mView.showPasswordUpdateBusinessRuleViolation();
                        break;
                    default:
                        mView.showPasswordUpdateError(errorCode);
                        break;
                }
            }
        });
    }

    @Override
    public void saveUserInfo(UserUpdateRequest userUpdateRequest) {
        if (mProfile == null) {
            return;
        }

        mView.showLoadingIndicator(true);

        // The stored profile is changed in place before the call, so it keeps the edits even if
        // the update fails.
        updateLoadedProfile(userUpdateRequest);

        mUserManager.updateProfile(mProfile, new UserDataSource.GetProfileCallback() {
            @Override
            public void onProfileLoaded(Profile profile) {
                if (!mView.isActive()) {
                    return;
                }

                mView.showLoadingIndicator(false);
                mView.showUserUpdateSuccess();
            }

            @Override
            public void onProfileLoadedError(UserError userError, int errorCode) {
                if (!mView.isActive()) {
                    return;
                }

                mView.showLoadingIndicator(false);

                switch (userError) {
                    case USER_UPDATE_MISSING_FIELD:
                        break;
                    default:
                        break;
                }

                // Every error type ends in the same generic message carrying the error code.
                mView.showUserUpdateError(errorCode);
            }
        });
    }

    @Override
    public void logoutUser() {
        mUserManager.logout(new GSUserManager.UserCallback() {
            @Override
            public void onSuccess() {
                if (!mView.isActive()) {
                    return;
                }

                mView.showLogoutComplete();
            }

            @Override
            public void onError(UserError userError, int errorStringResId) {
                if (!mView.isActive()) {
                    return;
                }

                // Force complete regardless of this API call result
                mView.showLogoutComplete();
            }
        });
    }

    /**
     * showLoadingUI is captured by the callback so the dialog is hidden only when this call showed
     * it.
     */
    private void loadUserInfo(final boolean showLoadingUI) {
        if (showLoadingUI) {
            mView.showLoadingIndicator(true);
        }
        mUserManager.getAuthenticatedProfile(new UserDataSource.GetProfileCallback() {
            @Override
            public void onProfileLoaded(Profile profile) {
                if (!mView.isActive()) {
                    return;
                }

                mProfile = profile;
                // The profile is stored before the view gets its request, so save and password
                // actions work from this point on.
                mView.showUserInfo(UserUpdateRequest.createFromProfile(profile, 4));

                if (showLoadingUI) {
                    mView.showLoadingIndicator(false);
                }
            }

            @Override
            public void onProfileLoadedError(UserError userError, int errorCode) {
                if (!mView.isActive()) {
                    return;
                }

                // The dialog is hidden before the view is told the user is logged out, so the host
                // can close with nothing left on screen.
                if (showLoadingUI) {
                    mView.showLoadingIndicator(false);
                }

                // Log-out the user as it cannot be loaded
                mView.showLogoutComplete();
            }
        });
    }

    /**
     * Copies only the editable fields: email is not copied, gender is stored through its getValue
     * form and the brand opt-in goes to setSebOptin. Requires a non-null mProfile, which
     * saveUserInfo checks first.
     */
    private void updateLoadedProfile(UserUpdateRequest userUpdateRequest) {
        mProfile.setNickname(userUpdateRequest.getNickname());
        mProfile.setLastName(userUpdateRequest.getLastName());
        mProfile.setFirstName(userUpdateRequest.getFirstName());
        mProfile.setGender(userUpdateRequest.getGender().getValue());
        mProfile.setSebOptin(userUpdateRequest.hasBrandOptIn());
    }
}
