/*
 * Serves the user profile and stored credentials for the legacy setup, choosing between a local
 * copy and the remote source. getProfile reads locally only while a token is stored, the saved
 * cache timestamp is younger than the legacy refresh time and the dirty flag is clear; otherwise
 * it fetches remotely. Every successful remote fetch, profile update or password change goes
 * through refreshCache, which writes the profile locally and, once that write succeeds, stamps the
 * time and clears the dirty flag. resetData and refreshProfile set the flag so the next getProfile
 * must go to the remote source.
 */
package com.zensavo.mod.user.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.user.UserConstants;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.beans.UpdatePasswordBody;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.local.SharedPreferencesManager;
import com.zensavo.mod.user.data.local.UserLocalDataSource;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.mod.user.data.remote.LegacyRemoteDataSource;
import com.zensavo.mod.user.helpers.StringUtils;

import java.util.Date;

/**
 * Legacy repository : gets and saves user data through the legacy data sources
 */
public class LegacyRepository extends UserRepository {

    private static final String TAG = "LegacyRepository";

    @NonNull
    private final UserLocalDataSource mLocalDataSource;
    @NonNull
    private final LegacyRemoteDataSource mRemoteDataSource;
    @NonNull
    private final SharedPreferencesManager mSharedPreferencesManager;
    @NonNull
    private final GSUserManager mUserManager;

    /**
     * Forces the next getProfile to the remote source even when the timestamp is fresh; set by
     * resetData and refreshProfile, and cleared only after a successful local write in
     * refreshCache.
     */
    boolean mCacheIsDirty = false;

    public LegacyRepository(@NonNull UserLocalDataSource localDataSource, @NonNull LegacyRemoteDataSource remoteDataSource,
                            @NonNull SharedPreferencesManager sharedPreferencesManager, @NonNull GSUserManager userManager) {
        this.mLocalDataSource = localDataSource;
        this.mRemoteDataSource = remoteDataSource;
        this.mSharedPreferencesManager = sharedPreferencesManager;
        this.mUserManager = userManager;
    }

    @Override
    public void getProfile(@NonNull final GetProfileCallback callback) {

        // Authentication here means StringUtils.isEmpty reports the stored token as non-empty;
        // otherwise the caller gets GENERIC_ERROR with code 0 and neither source is queried.
        if (!isUserAuthenticated()) {
            callback.onProfileLoadedError(UserError.GENERIC_ERROR, 0);
            return;
        }

        // Captured before the request so the error handler knows which branch led to it: true
        // means only the dirty flag forced the remote call.
        final boolean isCacheUpToDate = isCacheUpToDate();

        if (isCacheUpToDate && !mCacheIsDirty) {
            mLocalDataSource.getProfile(callback);
        } else {
            mRemoteDataSource.getProfile(new GetProfileCallback() {
                @Override
                public void onProfileLoaded(Profile profile) {
                    // Cache it
                    refreshCache(profile);
                    callback.onProfileLoaded(profile);
                }

                @Override
                public void onProfileLoadedError(final UserError error, final int errorCode) {

                    // A fresh timestamp means the failure came from a dirty-cache reload: the user
                    // stays logged in and the error is reported without a logout.
                    if (isCacheUpToDate) {
                        callback.onProfileLoadedError(error, errorCode);
                        return; // We don't want to disconnect the user
                    }

                    // The cache is not up to date : disconnect the user before reporting the error
                    mUserManager.logout(new GSUserManager.UserCallback() {
                        // Either outcome of the logout reports the original profile error and
                        // code; the logout's own error and code are dropped.
                        @Override
                        public void onSuccess() {
                            callback.onProfileLoadedError(error, errorCode);
                        }

                        @Override
                        public void onError(UserError logoutError, int logoutErrorCode) {
                            callback.onProfileLoadedError(error, errorCode);
                        }
                    });

                }
            });
        }
    }

    @Override
    public void updateProfile(Profile profile, @NonNull GetProfileCallback callback) {
        mRemoteDataSource.updateProfile(profile, new GetProfileCallback() {
            @Override
            public void onProfileLoaded(Profile profile) {
                // The local copy and timestamp are refreshed before the caller sees the updated
                // profile; a failed remote update leaves the cache untouched.
                refreshCache(profile);

                callback.onProfileLoaded(profile);
            }

            @Override
            public void onProfileLoadedError(UserError error, int errorCode) {
                callback.onProfileLoadedError(error, errorCode);
            }
        });
    }

    @Override
    public void updatePassword(String accessToken, UpdatePasswordBody updatePasswordBody, @NonNull GetProfileCallback getProfileCallback) {
        mRemoteDataSource.updatePassword(accessToken, updatePasswordBody, new GetProfileCallback() {
            @Override
            public void onProfileLoaded(Profile profile) {
                // The password change answers with a profile, which is cached the same way as a
                // profile update.
                refreshCache(profile);
                getProfileCallback.onProfileLoaded(profile);
            }

            @Override
            public void onProfileLoadedError(UserError error, int errorCode) {
                getProfileCallback.onProfileLoadedError(error, errorCode);
            }
        });
    }

    @Override
    public void getAccount(String accessToken, @NonNull GetAccountCallback callback) {
        // No operation
    }

    @Override
    public String getLogin() {
        return mSharedPreferencesManager.getLogin();
    }

    @Override
    public String saveLogin(String login) {
        return mSharedPreferencesManager.saveLogin(login);
    }

    @Override
    public String getToken() {
        return mSharedPreferencesManager.getToken();
    }

    /**
     * Always null, as is getRefreshToken; the two matching save methods also return null without
     * storing anything, so only the login and access token persist here.
     */
    @Override
    public String getIdToken() {
        return null;
    }

    @Override
    public String getRefreshToken() {
        return null;
    }

    @Override
    public String saveToken(String token) {
        return mSharedPreferencesManager.saveToken(token);
    }

    @Override
    public String saveIdToken(String idToken) {
        return null;
    }

    @Override
    public String saveRefreshToken(String refreshToken) {
        return null;
    }

    @Override
    public boolean isUserAuthenticated() {
        return !StringUtils.isEmpty(getToken());
    }

    @Override
    public void resetData() {
        // Set the cache as dirty
        mCacheIsDirty = true;

        // The flag is set before both stores are cleared, so a later getProfile fetches remotely
        // whatever timestamp the preferences hold afterwards.
        mLocalDataSource.resetData();
        mSharedPreferencesManager.resetData();
    }

    @Override
    public void refreshProfile(@Nullable GenericCallback callback) {
        // Only marks the cache dirty; no fetch happens here, and the fresh profile is loaded by
        // the next getProfile.
        mCacheIsDirty = true;
    }

    @Override
    public void updateCacheTimestamp(long timestamp) {
        mSharedPreferencesManager.updateCacheTimestamp(timestamp);
    }

    @Override
    public long getCacheTimestamp() {
        return mSharedPreferencesManager.getCacheTimestamp();
    }

    /**
     * Writes the profile to the local source; only when that write succeeds are the current time
     * stamped and the dirty flag cleared. If the local write fails, both stay as they were, so the
     * next getProfile goes remote again.
     */
    private void refreshCache(Profile profile) {
        mLocalDataSource.updateProfile(profile, new GetProfileCallback() {
            @Override
            public void onProfileLoaded(Profile profile) {
                updateCacheTimestamp(currentTimeMillis());
                mCacheIsDirty = false;
            }

            @Override
            public void onProfileLoadedError(UserError error, int errorCode) {
            }
        });
    }

    @Override
    public boolean isCacheUpToDate() {
        // Compares the cache age in milliseconds strictly with the legacy limit. Example: now
        // 10,000 and stamp 4,000 give an age of 6,000, which counts as up to date only if the
        // limit is above 6,000; an age equal to the limit is stale.
        return (currentTimeMillis() - getCacheTimestamp()) < UserConstants.LEGACY_CACHE_MINIMUM_REFRESH_TIME;
    }

    /**
     * Wall-clock milliseconds since the epoch, the same clock used to write the stamp, so changing
     * the device clock shifts the computed cache age.
     */
    private static long currentTimeMillis() {
        Date now = new Date();
        return now.getTime();
    }
}
