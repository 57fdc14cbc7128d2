package com.zensavo.mod.user.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.user.beans.UpdatePasswordBody;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.mod.user.data.model.SFAccount;

/**
 * Interface of services to be backend-agnostic and support different implementations.
 */
public interface UserDataSource {

    /**
     * Get account data from its identifier.
     * If it fails, error is transformed into clear readable error.
     */
    void getAccount(String sfId, @NonNull GetAccountCallback callback);

    /**
     * Get profile data.
     * Has to check if user data has been already retrieved earlier.
     * Otherwise, launch request to backend.
     */
    void getProfile(@NonNull GetProfileCallback callback);

    /**
     * Update a user profile with the provided fields.
     * @param profile The profile bean with the fields to update.
     * @param callback The callback from which to get the result of this request.
     */
    void updateProfile(Profile profile, @NonNull GetProfileCallback callback);

    /**
     * Update password with the new password in parameter.
     *
     * @param login              email of the user
     * @param updatePasswordBody container with old and new passwords
     * @param callback callback containing success/error
     */
    void updatePassword(String login, UpdatePasswordBody updatePasswordBody, @NonNull GetProfileCallback callback);

    /**
     * Get authentication token previously saved.
     *
     * @return auth token
     */
    String getToken();

    /**
     * Save authentication token in local source.
     *
     * @param token auth token
     * @return auth token
     */
    String saveToken(String token);

    /**
     * Get refresh authentication token previously saved.
     *
     * @return refresh auth token
     */
    String getRefreshToken();

    /**
     * Save refresh authentication token in local source.
     *
     * @param token auth token
     * @return refresh auth token
     */
    String saveRefreshToken(String token);

    /**
     * Get id token previously saved.
     * @return the id token
     */
    String getIdToken();

    /**
     * Save idToken in local data source.
     * @param idToken the id token to save
     * @return the id token
     */
    String saveIdToken(String idToken);

    /**
     * Gets the user's authenticated status
     *
     * @return boolean: true if the user is authentified (has a token). False otherwise
     */
    boolean isUserAuthenticated();

    /**
     * Remove all local data of GS User.
     */
    void resetData();

    /**
     * Method used to force the refresh of cache by removing profile data.
     * @param callback optional callback notified of success or error
     */
    void refreshProfile(@Nullable final UserDataSource.GenericCallback callback);

    /**
     * Get login of user.
     * @return login value
     */
    String getLogin();

    /**
     * Save login of user.
     * @param login of user
     * @return login value
     */
    String saveLogin(String login);

    /**
     * Get last save timestamp.
     * @return the timestamp of the cache
     */
    @Deprecated
    long getCacheTimestamp();

    /**
     * Update the timestamp of the cache.
     * @param timestamp the timestamp
     */
    @Deprecated
    void updateCacheTimestamp(long timestamp);

    /**
     * Callers of getAccount get their result through this. In RcuRepository it is called only when
     * the cached item is an SFAccount, or on a cache error.
     */
    interface GetAccountCallback {
        void onAccountLoaded(SFAccount account);
        /**
         * code carries the numeric error code from the cache error alongside the mapped UserError.
         */
        void onAccountLoadedError(UserError error, int code);
    }

    /**
     * Shared by getProfile, updateProfile and updatePassword.
     */
    interface GetProfileCallback {
        void onProfileLoaded(Profile profile);
        /**
         * code is 0 when RcuRepository refuses the request locally because no token is stored.
         */
        void onProfileLoadedError(UserError error, int code);
    }

    /**
     * Used by refreshProfile, which tolerates a null instance.
     */
    interface GenericCallback {
        void onSuccess();
        /**
         * Called at most once per refresh, with the first failing step's error.
         */
        void onError(UserError error, int code);
    }
}
