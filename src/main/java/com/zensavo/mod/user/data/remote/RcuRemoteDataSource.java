/*
 * Serves user account and profile data from two remote services: SalesForceInterface for the
 * account, and DCPUserInterface for the profile. getAccount and getProfile map response bodies
 * through AccountMapper and ProfileMapper, and turn errors into UserError values through
 * UserErrorMapper. updateProfile chains two requests, first the account and then the DCP profile,
 * and merges both into one Profile. The login, token and timestamp members keep nothing here and
 * return null, 0 or false. get() answers cache queries of type ACCOUNT or PROFILE.
 */
package com.zensavo.mod.user.data.remote;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.cache.contract.DataProviderCallback;
import com.zensavo.mod.cache.contract.Fetcher;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.beans.DcpProfile;
import com.zensavo.mod.user.beans.GSDcpError;
import com.zensavo.mod.user.beans.GSNetworkError;
import com.zensavo.mod.user.beans.SFAccount;
import com.zensavo.mod.user.beans.UpdatePasswordBody;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.error.UserErrorMapper;
import com.zensavo.mod.user.data.local.cache.UserCacheError;
import com.zensavo.mod.user.data.local.cache.UserCacheQuery;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.mod.user.data.model.mapper.AccountMapper;
import com.zensavo.mod.user.data.model.mapper.ProfileMapper;
import com.zensavo.mod.user.helpers.net.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RcuRemoteDataSource implements UserDataSource, Fetcher<UserCacheQuery, UserCacheError> {

    private final DCPUserInterface mDCPUserInterface;
    /**
     * Not final, because setSalesForceInterface may replace it; mMarket is sent only with the DCP
     * profile update.
     */
    private SalesForceInterface mSalesForceInterface;
    private String mMarket;

    public RcuRemoteDataSource(@NonNull DCPUserInterface dcpUserInterface,
                               @NonNull  SalesForceInterface salesForceInterface,
                               @NonNull String dcpMarket) {

        mDCPUserInterface = dcpUserInterface;
        mSalesForceInterface = salesForceInterface;
        mMarket = dcpMarket;
    }

    /**
     * Set the Sales Force interface
     * @param salesForceInterface
     */
    public void setSalesForceInterface(SalesForceInterface salesForceInterface) {
        mSalesForceInterface = salesForceInterface;
    }

    @Override
    public void getAccount(String accountId, @NonNull final GetAccountCallback callback) {

        // A null account id is reported synchronously as MISSING_ID, and no request is sent.
        if (accountId != null) {
            mSalesForceInterface.getAccount(accountId).enqueue(new Callback<SFAccount>() {
                @Override
                public void onResponse(@NonNull Call<SFAccount> call, @NonNull Response<SFAccount> response) {
                    if (response.isSuccessful()) {
                        callback.onAccountLoaded(AccountMapper.transform(response.body()));
                    } else {
                        GSNetworkError error = new GSNetworkError(call, response);
                        // Unlike the member source, errors are classified by UserErrorMapper
                        // rather than all being reported as GENERIC_ERROR.
                        callback.onAccountLoadedError(UserErrorMapper.transformGetProfileError(error), ErrorUtils.getDcpErrorCode(error));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<SFAccount> call, @NonNull Throwable t) {
                    GSNetworkError error = new GSNetworkError(call, t);
                    callback.onAccountLoadedError(UserErrorMapper.transformGetProfileError(error), ErrorUtils.getDcpErrorCode(error));
                }
            });
        } else {
            callback.onAccountLoadedError(UserError.MISSING_ID, Integer.valueOf(GSDcpError.BAD_REQUEST_ERROR_CODE.THE_IDENTIFIER_IS_MANDATORY.getStringValue()));
        }

    }

    @Override
    public void refreshProfile(@Nullable final GenericCallback callback) {
        // Nothing to do here
    }

    @Override
    public void getProfile(@NonNull final GetProfileCallback callback) {
        // No identifier is passed; the endpoint returns the profile of the authenticated user.
        mDCPUserInterface.getAuthenticatedProfile().enqueue(new Callback<DcpProfile>() {
            @Override
            public void onResponse(@NonNull Call<DcpProfile> call, @NonNull Response<DcpProfile> response) {
                if (response.isSuccessful()) {
                    callback.onProfileLoaded(ProfileMapper.transform(response.body()));
                } else {
                    GSNetworkError error = new GSNetworkError(call, response);
                    callback.onProfileLoadedError(UserErrorMapper.transformGetProfileError(error), ErrorUtils.getDcpErrorCode(error));
                }
            }

            @Override
            public void onFailure(@NonNull Call<DcpProfile> call, @NonNull Throwable t) {
                GSNetworkError error = new GSNetworkError(call, t);
                callback.onProfileLoadedError(UserErrorMapper.transformGetProfileError(error), ErrorUtils.getDcpErrorCode(error));
            }
        });
    }

    @Override
    public void updateProfile(final Profile profile, @NonNull final GetProfileCallback callback) {
        // The account id is read from the GSUserManager singleton, not passed in, so this call
        // depends on that global state being set first.
        final String salesForceId = GSUserManager.getInstance().getRcuApi().getAccountId();

        if (salesForceId == null) {
            // With no account id, neither service is called.
            callback.onProfileLoadedError(UserError.MISSING_ID, Integer.valueOf(GSDcpError.BAD_REQUEST_ERROR_CODE.THE_IDENTIFIER_IS_MANDATORY.getStringValue()));
        } else {
            // The profile is converted into the account shape for the first of the two requests.
            mSalesForceInterface.updateAccount(salesForceId, AccountMapper.transform(profile)).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                    // The DCP update starts only once the account request has answered; it is sent
                    // with the account-held fields stripped out, along with the fixed true flag
                    // and the market from the constructor.
                    mDCPUserInterface.updateProfile(true, mMarket, ProfileMapper.transformToDcpProfileWithoutSFParameters(profile))
                            .enqueue(new Callback<DcpProfile>() {
                                @Override
                                public void onResponse(@NonNull Call<DcpProfile> call, @NonNull Response<DcpProfile> response) {
                                    if (response.isSuccessful()) {
                                        // The account view of the submitted profile is merged with
                                        // the profile DCP returned, so the caller gets both sets
                                        // of fields in a single Profile.
                                        callback.onProfileLoaded(AccountMapper.merge(AccountMapper.transform(profile), ProfileMapper.transform(response.body())));
                                    } else {
                                        GSNetworkError error = new GSNetworkError(call, response);
                                        callback.onProfileLoadedError(UserErrorMapper.transformProfileUpdateError(error), ErrorUtils.getDcpErrorCode(error));
                                    }
                                }

                                @Override
                                public void onFailure(@NonNull Call<DcpProfile> call, @NonNull Throwable t) {
                                    GSNetworkError error = new GSNetworkError(call, t);
                                    callback.onProfileLoadedError(UserErrorMapper.transformProfileUpdateError(error), ErrorUtils.getDcpErrorCode(error));
                                }
                            });
                }

                @Override
                public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                    // If the account request fails in transport, the chain stops here and the DCP
                    // update is never sent.
                    GSNetworkError error = new GSNetworkError(call, t);
                    callback.onProfileLoadedError(UserErrorMapper.transformProfileUpdateError(error), ErrorUtils.getDcpErrorCode(error));
                }
            });
        }
    }



    @Override
    public void resetData() {
        // Nothing to do here
    }

    /**
     * From here on, the accessors return null, 0 or false and the setters store nothing, because
     * this source keeps no login, token or cache timestamp.
     */
    @Override
    public String getLogin() {
        // Nothing to do here
        return null;
    }

    @Override
    public String saveLogin(String login) {
        // Nothing to do here
        return null;
    }

    @Override
    public String getToken() {
        // Nothing to do here
        return null;
    }

    @Override
    public String saveToken(String token) {
        // Nothing to do here
        return null;
    }

    @Override
    public String getIdToken() {
        // Nothing to do here
        return null;
    }

    @Override
    public String saveIdToken(String token) {
        // Nothing to do here
        return null;
    }

    @Override
    public String getRefreshToken() {
        // Nothing to do here
        return null;
    }

    @Override
    public String saveRefreshToken(String token) {
        // Nothing to do here
        return null;
    }

    @Override
    public long getCacheTimestamp() {
        // Nothing to do here
        return 0;
    }

    @Override
    public void updateCacheTimestamp(long timeStamp) {
        // Nothing to do here
    }

    @Override
    public void updatePassword(String password, UpdatePasswordBody updatePasswordBody, @NonNull GetProfileCallback callback) {
        // Nothing to do here
    }

    @Override
    public boolean isUserAuthenticated() {
        // Nothing to do here
        return false;
    }

    @Override
    public void get(final UserCacheQuery args, final DataProviderCallback<UserCacheError> dataProviderCallback) {
        // For ACCOUNT queries the query id is the account id; PROFILE queries ignore the id; any
        // other type calls back nothing.
        if (args.getType() == UserCacheQuery.QUERY_TYPE.ACCOUNT) {
            getAccount(args.getId(), new GetAccountCallback() {
                @Override
                public void onAccountLoaded(com.zensavo.mod.user.data.model.SFAccount account) {
                    // The account was already mapped inside getAccount, so it is handed to the
                    // cache as is.
                    dataProviderCallback.onSuccess(account);
                }

                @Override
                public void onAccountLoadedError(UserError error, int errorCode) {
                    dataProviderCallback.onFail(new UserCacheError(error, "Error:" + error.name(), errorCode));

                }
            });
        } else if (args.getType() == UserCacheQuery.QUERY_TYPE.PROFILE) {
            getProfile(new GetProfileCallback() {
                @Override
                public void onProfileLoaded(Profile profile) {
                    dataProviderCallback.onSuccess(profile);
                }

                @Override
                public void onProfileLoadedError(UserError error, int errorCode) {
                    dataProviderCallback.onFail(new UserCacheError(error, "Error:" + error.name(), errorCode));
                }
            });
        }
    }
}
