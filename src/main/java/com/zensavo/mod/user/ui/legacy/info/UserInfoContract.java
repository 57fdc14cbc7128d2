package com.zensavo.mod.user.ui.legacy.info;

import com.zensavo.mod.user.ui.legacy.base.BaseView;

/**
 * Used to share method prototypes between different user {@link UserInfoContract.View} and the {@link UserInfoContract.Presenter} (or
 * mediator). It must be implemented by each user {@link UserInfoContract.View} and its {@link UserInfoContract.Presenter}
 */
public interface UserInfoContract {

    /**
     * Every method here is called from presenter callbacks, and only while isActive() returns
     * true.
     */
    interface View extends BaseView<Presenter> {

        void showUserInfo(UserUpdateRequest userUpdateRequest);

        /**
         * The presenter sends true before a request and false once it ends, on success or error.
         */
        void showLoadingIndicator(boolean isShowing);

        void showUserUpdateError(int errorCode);

        void showUserUpdateSuccess();

        void showPasswordUpdateSuccess();

        /**
         * The code is shown in a generic message; 0 is passed when the profile has no account.
         */
        void showPasswordUpdateError(int errorCode);

        void showPasswordUpdateBusinessRuleViolation();

        void showLogoutComplete();
    }

    interface Presenter {

        void loadUserInfo();

        void updatePassword(String newPassword);

        void saveUserInfo(UserUpdateRequest userUpdateRequest);

        void logoutUser();
    }


}
