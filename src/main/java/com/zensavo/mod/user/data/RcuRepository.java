/*
 * Routes user data requests for accounts, profiles and tokens to the right store. Account and
 * profile reads go through two separate cache providers, both built over the same local and remote
 * sources, each with its own registered policy. Profile updates go straight to the remote source,
 * and only after success are both policies' caches cleared so later reads refetch. Token reads and
 * writes go to the shared preferences manager, and authentication is decided from the stored
 * access token alone. resetData and refreshProfile also clear both policies' caches, but
 * refreshProfile reports the outcome through a callback.
 */
package com.zensavo.mod.user.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.cache.CachePolicy;
import com.zensavo.mod.cache.CacheProvider;
import com.zensavo.mod.cache.contract.CacheObject;
import com.zensavo.mod.cache.contract.CacheProviderCallback;
import com.zensavo.mod.cache.contract.DataProviderCallback;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.beans.UpdatePasswordBody;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.local.SharedPreferencesManager;
import com.zensavo.mod.user.data.local.UserLocalDataSource;
import com.zensavo.mod.user.data.local.cache.UserCacheError;
import com.zensavo.mod.user.data.local.cache.UserCacheQuery;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.mod.user.data.model.SFAccount;
import com.zensavo.mod.user.data.remote.RcuRemoteDataSource;
import com.zensavo.mod.user.data.remote.SalesForceInterface;
import com.zensavo.mod.user.helpers.StringUtils;

import java.util.concurrent.TimeUnit;

/**
 * GS User RCU concrete implementation of data request.
 * Decide if it's responsibility of local source or remote source.
 */

public class RcuRepository extends UserRepository {

    /**
     * One hour converted to milliseconds (1 × 3,600,000 = 3,600,000), given to both policies as
     * their refresh duration.
     */
    private static final long CACHE_REFRESH_DURATION_MS = TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS);
    /**
     * 24 hours in milliseconds (24 × 3,600,000 = 86,400,000), given to both policies as their
     * validity duration.
     */
    private static final long CACHE_VALIDITY_DURATION_MS = TimeUnit.MILLISECONDS.convert(24, TimeUnit.HOURS);
    /**
     * Both policies get this limit of one element, matching the single account and single profile
     * queried here.
     */
    private static final int CACHE_MAX_ELEMENTS = 1;

    @NonNull
    private final UserLocalDataSource mLocalDataSource;
    @NonNull
    private final RcuRemoteDataSource mRemoteDataSource;
    @NonNull
    private final SharedPreferencesManager mSharedPreferencesManager;
    @NonNull
    private final GSUserManager mUserManager;

    /**
     * Account and profile each get their own provider, so each policy is registered on, and looked
     * up through, a distinct provider.
     */
    private CacheProvider<UserCacheQuery, UserCacheError> mAccountCacheProvider;
    private CacheProvider<UserCacheQuery, UserCacheError> mProfileCacheProvider;

    /**
     * Kept as fields because getIdentifier selects the policy in each get call, and the objects
     * themselves are passed to clearCache.
     */
    private final CachePolicy mAccountCachePolicy;
    private final CachePolicy mProfileCachePolicy;

    /**
     * Instantiates a new Gs user account data repository.
     *
     * @param localDataSource         the local data source
     * @param remoteDataSource        the remote data source
     * @param sharedPreferencesManager the shared preferences manager
     * @param userManager             the user manager
     */
    public RcuRepository(@NonNull UserLocalDataSource localDataSource, @NonNull RcuRemoteDataSource remoteDataSource,
                         @NonNull SharedPreferencesManager sharedPreferencesManager,
                         @NonNull GSUserManager userManager) {
        mLocalDataSource = localDataSource;
        mRemoteDataSource = remoteDataSource;
        mSharedPreferencesManager = sharedPreferencesManager;
        mUserManager = userManager;

        // Both providers wrap the same local and remote instances, so anything set on the remote
        // source affects both.
        mAccountCacheProvider = new CacheProvider<>(mLocalDataSource, mRemoteDataSource);
        mProfileCacheProvider = new CacheProvider<>(mLocalDataSource, mRemoteDataSource);

        //Define policies for account caching
        mAccountCachePolicy = new CachePolicy("ACCOUNT_CACHE_POLICY", CACHE_MAX_ELEMENTS, CACHE_REFRESH_DURATION_MS, CACHE_VALIDITY_DURATION_MS);
        // The policy must be registered before getAccount runs, because getAccount asks the
        // provider for it by identifier.
        mAccountCacheProvider.addCachePolicy(mAccountCachePolicy);

        //Define policies for profile caching
        mProfileCachePolicy = new CachePolicy("PROFILE_CACHE_POLICY", CACHE_MAX_ELEMENTS, CACHE_REFRESH_DURATION_MS, CACHE_VALIDITY_DURATION_MS);
        mProfileCacheProvider.addCachePolicy(mProfileCachePolicy);
    }

    /**
     * Forwarded to the shared remote source, so it applies to both account and profile fetches.
     */
    public void setRemoteDataSourceSalesForceInterface(SalesForceInterface salesForceInterface) {
        mRemoteDataSource.setSalesForceInterface(salesForceInterface);
    }

    /**
     * The query carries the ACCOUNT type, a null second argument and sfId. A success reaches the
     * caller only when the item is an SFAccount; an item of another type calls neither callback
     * method.
     */
    @Override
    public void getAccount(String sfId, @NonNull final GetAccountCallback callback) {
        //Delegate to cache policy repository
        mAccountCacheProvider.get(mAccountCachePolicy.getIdentifier(),
                new UserCacheQuery(UserCacheQuery.QUERY_TYPE.ACCOUNT, null, sfId),
                new DataProviderCallback<UserCacheError>() {
                    @Override
                    public void onSuccess(CacheObject item) {
                        if (item instanceof SFAccount) {
                            callback.onAccountLoaded((SFAccount) item);
                        }
                    }

                    @Override
                    public void onFail(UserCacheError message) {
                        // The cache error's type and code are passed through unchanged.
                        callback.onAccountLoadedError(message.getErrorType(), message.getErrorCode());
                    }
                });
    }

    /**
     * The profile query needs no identifier, so both of its extra arguments are null.
     */
    @Override
    public void getProfile(@NonNull final GetProfileCallback callback) {
        //Check if we are authenticated or not
        if (!isUserAuthenticated()) {
            // Reported at once with code 0, and the cache is never queried when no access token is
            // stored.
            callback.onProfileLoadedError(UserError.GENERIC_ERROR, 0);
            return;
        }

        //Delegate to cache policy repository
        mProfileCacheProvider.get(mProfileCachePolicy.getIdentifier(),
                new UserCacheQuery(UserCacheQuery.QUERY_TYPE.PROFILE, null, null),
                new DataProviderCallback<UserCacheError>() {
                    @Override
                    public void onSuccess(CacheObject item) {
                        // As with accounts, only a Profile item is delivered; any other item type
                        // calls neither callback method.
                        if (item instanceof Profile) {
                            callback.onProfileLoaded((Profile) item);
                        }
                    }

                    @Override
                    public void onFail(UserCacheError message) {
                        callback.onProfileLoadedError(message.getErrorType(), message.getErrorCode());
                    }
                });
    }

    @Override
    public void updateProfile(Profile profile, @NonNull final GetProfileCallback callback) {
        // The remote update runs first. A failure is forwarded as is and leaves both caches
        // untouched.
        mRemoteDataSource.updateProfile(profile, new GetProfileCallback() {
            @Override
            public void onProfileLoaded(Profile profile) {
                // The account cache is cleared too, not only the profile one. The null callbacks
                // mean the outcome of the clears is not observed before the caller is told of
                // success.
                mLocalDataSource.clearCache(mAccountCachePolicy, null);
                mLocalDataSource.clearCache(mProfileCachePolicy, null);
                callback.onProfileLoaded(profile);
            }

            @Override
            public void onProfileLoadedError(UserError error, int errorCode) {
                callback.onProfileLoadedError(error, errorCode);
            }
        });
    }

    @Override
    public String getToken() {
        return mSharedPreferencesManager.getToken();
    }

    @Override
    public String saveToken(String token) {
        // Returns whatever the preferences manager returns for the save.
        return mSharedPreferencesManager.saveToken(token);
    }

    @Override
    public String getRefreshToken() {
        return mSharedPreferencesManager.getRefreshToken();
    }

    @Override
    public String saveRefreshToken(String token) {
        return mSharedPreferencesManager.saveRefreshToken(token);
    }

    @Override
    public String getIdToken() {
        return mSharedPreferencesManager.getIdToken();
    }

    @Override
    public String saveIdToken(String idToken) {
        return mSharedPreferencesManager.saveIdToken(idToken);
    }

    @Override
    public boolean isUserAuthenticated() {
        // A user counts as authenticated when StringUtils.isEmpty rejects the stored access token.
        // Refresh and id tokens play no part, and getProfile relies on this check.
        return !StringUtils.isEmpty(getToken());
    }

    @Override
    public void resetData() {
        // Both policies' cache entries are cleared before the broader local and preference data
        // are reset.
        mLocalDataSource.clearCache(mAccountCachePolicy, null);
        mLocalDataSource.clearCache(mProfileCachePolicy, null);

        mLocalDataSource.resetData();
        mSharedPreferencesManager.resetData();
    }

    @Override
    public void updatePassword(String password, UpdatePasswordBody updatePasswordBody, @NonNull GetProfileCallback callback) {
        // TODO: Update password stuffs
    }

    @Override
    public void refreshProfile(@Nullable final GenericCallback callback) {
        // The two clears are chained: the profile cache is cleared only after the account clear
        // succeeds. If the first fails, the second is skipped and that error is reported. Every
        // notification is guarded because the callback is optional.
        mLocalDataSource.clearCache(mAccountCachePolicy, new CacheProviderCallback<UserCacheError>() {
            @Override
            public void onSuccess() {
                mLocalDataSource.clearCache(mProfileCachePolicy, new CacheProviderCallback<UserCacheError>() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(UserCacheError error) {
                        if (callback != null) {
                            callback.onError(error.getErrorType(), error.getErrorCode());
                        }
                    }
                });
            }

            @Override
            public void onFail(UserCacheError error) {
                if (callback != null) {
                    callback.onError(error.getErrorType(), error.getErrorCode());
                }
            }
        });
    }

    @Override
    public String getLogin() {
        return null;
    }

    @Override
    public String saveLogin(String login) {
        return null;
    }

    @Override
    public long getCacheTimestamp() {
        return 0;
    }

    @Override
    public void updateCacheTimestamp(long timestamp) {
    }

    @Override
    public boolean isCacheUpToDate() {
        return false;
    }
}
