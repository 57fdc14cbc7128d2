/*
 * Decides what the MyUniverse view shows. loadUserStatus returns early when the view is inactive
 * and shows the disconnected state for unauthenticated users. Otherwise it shows loading and
 * fetches the authenticated profile, retrying failed fetches before showing the error state. The
 * retry counter is shared between loadUserStatus, which resets it, and the retry path, which
 * increments it.
 */
package com.zensavo.cookeat.myuniverse;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.modrecipes.loading.LoadingWidget;

/**
 * Loads the user status for the MyUniverse screen.
 */
public class MyUniversePresenter implements MyUniverseContract.Presenter {

    /**
     * Counts the retries made since the last loadUserStatus.
     */
    private int mRetryCount;
    private static final int MAX_RETRY = 3;

    private final MyUniverseContract.View mView;
    private final GSUserManager mUserManager;

    public MyUniversePresenter(@NonNull MyUniverseContract.View view, @NonNull GSUserManager userManager) {
        mView = Preconditions.checkNotNull(view);
        mUserManager = Preconditions.checkNotNull(userManager);
    }

    @Override
    public void start() {
        loadUserStatus();
    }

    @Override
    public void loadUserStatus() {
        if (!mView.isActive()) {
            return;
        }

        if (!mUserManager.isUserAuthenticated()) {
            mView.showUserNotConnected();
            return;
        }

        mRetryCount = 0;
        mView.showLoadingMyUniverseState(LoadingWidget.STATE.LOADING);

        getAuthenticatedProfile();
    }

    private void getAuthenticatedProfile() {
        mUserManager.getAuthenticatedProfile(new UserDataSource.GetProfileCallback() {
            @Override
            public void onProfileLoaded(Profile profile) {
                // The profile arrives through a callback, and the view may have been detached by
                // then.
                if (!mView.isActive()) {
                    return;
                }

                mView.showUserConnected(profile.getNickname());
                mView.showLoadingMyUniverseState(LoadingWidget.STATE.VALID);
            }

            @Override
            public void onProfileLoadedError(UserError userError, int errorCode) {
                retryLoadingProfile();
            }
        });
    }

    private void retryLoadingProfile() {
        // The first attempt plus MAX_RETRY retries makes 4 requests in all; the fourth failure
        // sets the error state.
        if (mRetryCount < MAX_RETRY) {
            mRetryCount++;
            getAuthenticatedProfile();
        } else {
            if (!mView.isActive()) {
                return;
            }
            mView.showLoadingMyUniverseState(LoadingWidget.STATE.ERROR);
        }
    }
}
