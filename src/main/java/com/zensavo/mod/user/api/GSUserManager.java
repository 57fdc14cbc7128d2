/*
 * Serves as the process-wide entry point of the user module. Its constructor takes a Builder
 * configuration and builds one Retrofit interface for the DCP base URL, the API facades, and two
 * repositories that share one local data source; in RCU mode it also builds a Salesforce
 * interface. Most token, login and profile calls go to whichever repository the RCU-mode flag
 * selects. Login, token setting and logout record the authenticated state before they act and
 * notify the event collector and listeners only when that state changes. getInstance throws until
 * a constructor has run.
 */
package com.zensavo.mod.user.api;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.webkit.URLUtil;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodnavigation.bean.NavigationPath;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.user.analytics.events.SuccessfullyLoginEvent;
import com.zensavo.mod.user.analytics.events.SuccessfullyLogoutEvent;
import com.zensavo.mod.user.api.extra.AccountApi;
import com.zensavo.mod.user.api.extra.DcpApi;
import com.zensavo.mod.user.api.extra.HouseholdApi;
import com.zensavo.mod.user.api.extra.MeasureApi;
import com.zensavo.mod.user.api.extra.ProductApi;
import com.zensavo.mod.user.api.extra.RcuApi;
import com.zensavo.mod.user.api.extra.TransactionApi;
import com.zensavo.mod.user.api.interfaces.GSDCPCallback;
import com.zensavo.mod.user.api.interfaces.GSDCPResponseCallback;
import com.zensavo.mod.user.beans.DcpProfile;
import com.zensavo.mod.user.beans.GSNetworkError;
import com.zensavo.mod.user.beans.GSNetworkResponse;
import com.zensavo.mod.user.beans.GSResponse;
import com.zensavo.mod.user.beans.LoginBody;
import com.zensavo.mod.user.beans.LoginResponse;
import com.zensavo.mod.user.beans.ResetPasswordBody;
import com.zensavo.mod.user.beans.UpdatePasswordBody;
import com.zensavo.mod.user.beans.jwt.SFJWTPayload;
import com.zensavo.mod.user.data.LegacyRepository;
import com.zensavo.mod.user.data.RcuRepository;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.UserRepository;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.error.UserErrorMapper;
import com.zensavo.mod.user.data.local.JWTHelper;
import com.zensavo.mod.user.data.local.SharedPreferencesManager;
import com.zensavo.mod.user.data.local.UserLocalDataSource;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.mod.user.data.model.SFAccount;
import com.zensavo.mod.user.data.model.mapper.AccountMapper;
import com.zensavo.mod.user.data.remote.DCPUserInterface;
import com.zensavo.mod.user.data.remote.LegacyRemoteDataSource;
import com.zensavo.mod.user.data.remote.RcuRemoteDataSource;
import com.zensavo.mod.user.data.remote.SalesForceInterface;
import com.zensavo.mod.user.factories.TLSSocketFactory;
import com.zensavo.mod.user.helpers.StringUtils;
import com.zensavo.mod.user.helpers.net.ErrorUtils;
import com.zensavo.mod.user.navigation.UserNavigationDictionary;
import com.zensavo.mod.user.navigation.UserNavigator;

import io.realm.Realm;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GSUserManager {

    private static final String TAG = GSUserManager.class.getSimpleName();

    /**
     * Assigned by the constructor rather than by a lazy getter, so the last manager built replaces
     * any earlier one; volatile makes the new reference visible to other threads once it is set.
     */
    private static volatile GSUserManager sGSUserManager;

    private final OkHttpClient mClient;
    private final Converter.Factory mConverterFactory;
    /**
     * The builder is kept so that later calls can re-read the mode flag and the Salesforce
     * settings; resetRcuApi writes a new Salesforce URL into it and rebuilds from it.
     */
    private final Builder mModuleConfig;

    public interface UserStatusChangedListener {
        void onUserConnected();

        void onUserDisconnected();
    }

    public interface UserCallback {
        void onSuccess();

        void onError(UserError userError, int errorCode);
    }

    private LegacyRepository mLegacyRepository;
    private RcuRepository mRcuRepository;
    private RcuApi mRcuApi;
    /**
     * Stays null until buildRcuApi runs in RCU mode with a valid Salesforce URL; the RCU remote
     * data source receives whatever value this field holds when the repository is built.
     */
    private SalesForceInterface mSalesForceInterface = null;

    private DcpApi mDcpApi;
    private HouseholdApi mHouseholdApi;
    private MeasureApi mMeasureApi;
    private ProductApi mProductApi;
    private AccountApi mAccountApi;
    private TransactionApi mTransactionApi;


    private String mMarket;
    private String mLang;
    private String mSourceSystem;
    private String mBrandLabel;
    @StyleRes
    private int mActivityStyle;

    private UserNavigator mUserNavigator;
    private GSEventCollector mEventCollector;


    /**
     * Iteration works on a snapshot, so a listener may add or remove listeners during a
     * notification without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<UserStatusChangedListener> mUserStatusChangedListeners = new CopyOnWriteArrayList<>();

    GSUserManager(Builder configBuilder) {

        // The singleton is published first because code run later in this constructor needs it:
        // logoutHard leads to notifyOnUserDisconnected, which calls getInstance and would
        // otherwise throw.
        sGSUserManager = this;
        mModuleConfig = configBuilder;
        Realm.init(configBuilder.getContext());

        mMarket = configBuilder.getMarket();
        mLang = configBuilder.getLang();
        mClient = configBuilder.getDcpClient();
        mSourceSystem = configBuilder.getSourceSystem();
        mConverterFactory = configBuilder.getConverterFactory();
        mBrandLabel = configBuilder.getBrandLabel();

        mEventCollector = configBuilder.getEventCollector();
        mUserNavigator = configBuilder.getUserNavigator();
        // The navigator is optional; without one, no navigator initialisation takes place.
        if (null != mUserNavigator) {
            mUserNavigator.initNavigator(configBuilder.getContext());
        }

        mActivityStyle = configBuilder.getTheme();

        // This single DCP interface is shared by every facade and by both remote data sources, so
        // they all use the same base URL, converter and HTTP client.
        final DCPUserInterface dcpUserInterface = new Retrofit.Builder()
                .baseUrl(configBuilder.getBaseUrl())
                .addConverterFactory(mConverterFactory)
                .client(mClient)
                .build()
                .create(DCPUserInterface.class);

        // Must run before the RCU repository is built below, because it sets mSalesForceInterface,
        // which that repository's remote data source receives.
        buildRcuApi();
        mMeasureApi = new MeasureApi(dcpUserInterface, mSourceSystem);
        mProductApi = new ProductApi(dcpUserInterface, mSourceSystem, mMarket);
        mAccountApi = new AccountApi(dcpUserInterface, mSourceSystem, mMarket);
        mTransactionApi = new TransactionApi(dcpUserInterface);

        // In RCU mode, each redirection path given in the configuration replaces the navigation
        // path registered under the RCU success or fail tag; a null path leaves that tag
        // unchanged.
        if (configBuilder.isRcuMode()) {
            if (null != configBuilder.getSuccessfulRegistrationRedirectionPath()) {
                NavigationManager.getInstance().replaceNavigationPath(UserNavigationDictionary.RcuAuthenticationSuccessPath.TAG, new NavigationPath.Builder(UserNavigationDictionary.RcuAuthenticationSuccessPath.TAG, configBuilder.getSuccessfulRegistrationRedirectionPath()).build());
            }

            if (null != configBuilder.getFailRegistrationRedirectionPath()) {
                NavigationManager.getInstance().replaceNavigationPath(UserNavigationDictionary.RcuAuthenticationFailPath.TAG, new NavigationPath.Builder(UserNavigationDictionary.RcuAuthenticationFailPath.TAG, configBuilder.getFailRegistrationRedirectionPath()).build());
            }
        }

        // Both repositories and HouseholdApi share one local data source, opened with the
        // encryption key from shared preferences, so they read and write the same stored user
        // data.
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(configBuilder.getContext());
        UserLocalDataSource localDataSource = new UserLocalDataSource(sharedPreferencesManager.getEncryptionKey());

        mRcuRepository = new RcuRepository(localDataSource, new RcuRemoteDataSource(dcpUserInterface, mSalesForceInterface, mMarket), sharedPreferencesManager, this);
        mLegacyRepository = new LegacyRepository(localDataSource, new LegacyRemoteDataSource(dcpUserInterface, mSourceSystem, mMarket), sharedPreferencesManager, this);

        mHouseholdApi = new HouseholdApi(localDataSource, dcpUserInterface, mSourceSystem);
        // DcpApi gets the repository for the configured mode, the same choice that getRepository
        // makes.
        mDcpApi = new DcpApi(configBuilder.isRcuMode() ? mRcuRepository : mLegacyRepository, dcpUserInterface, mSourceSystem, mMarket);

        // mRcuApi is null outside RCU mode, so the repository is attached only when an RcuApi
        // exists.
        if(mRcuApi != null) {
            mRcuApi.setRepository(mRcuRepository);
        }

        // Legacy mode calls the deprecated callback refresh, which does nothing unless the stored
        // token needs a refresh; a failure is only logged. RCU mode with no stored id token clears
        // user data locally, and listeners hear of it only if the repository still reported an
        // authenticated user.
        if (!configBuilder.isRcuMode()) {
            // Refresh the token at the beginning of the module's life.
            refreshToken(new GSDCPCallback<LoginResponse>() {
                @Override
                public void onResponse(GSResponse<LoginResponse> response) {
                    Log.d(TAG, "Token refreshed successfully");
                }

                @Override
                public void onFailure(GSNetworkError error) {
                    if (null != error.getDcpError()) {
                        Log.w(TAG, "Get error " + error.getDcpError().getErrorType() + " when trying to refresh token: " + error.getDcpError().getMessage());
                    }
                }
            });
        } else if (StringUtils.isEmpty(getIdToken())){
            logoutHard();
        }
    }

    /**
     * Has three outcomes. Outside RCU mode it sets mRcuApi to null. In RCU mode with an invalid
     * URL it builds an RcuApi with only the client id. With a valid URL it builds a Salesforce
     * Retrofit interface and an RcuApi around it.
     */
    private void buildRcuApi() {
        if (mModuleConfig.isRcuMode()) {
            if (!URLUtil.isValidUrl(mModuleConfig.getSFBaseUrl())) {
                mRcuApi = new RcuApi(null, null, mModuleConfig.getClientId());
            } else {
                String SFBaseUrl = mModuleConfig.getSFBaseUrl();
                // Retrofit rejects a base URL that does not end in a slash, so a URL ending in
                // /api becomes one ending in /api/, while a URL that already ends in a slash is
                // kept as it is.
                SFBaseUrl = SFBaseUrl.endsWith("/") ? SFBaseUrl : SFBaseUrl + "/";

                OkHttpClient.Builder clientBuilder = mModuleConfig.getSalesForceClientBuilder();

                // On API 19 and below, the Salesforce client gets a TLSSocketFactory paired with
                // the platform trust manager. If no single X509 trust manager is found, or a setup
                // exception is logged, the builder keeps its default socket factory.
                if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
                    try {
                        if (getTrustManager() != null) {
                            clientBuilder.sslSocketFactory(new TLSSocketFactory(), getTrustManager());
                        }
                    } catch (KeyManagementException | NoSuchAlgorithmException exc) {
                        Log.e(TAG, "Trying to enable TLS 1.1 and TLS 1.2", exc);
                    }
                }

                mSalesForceInterface = new Retrofit.Builder()
                        .baseUrl(SFBaseUrl)
                        .addConverterFactory(mConverterFactory)
                        .client(clientBuilder.build())
                        .build()
                        .create(SalesForceInterface.class);
                mRcuApi = new RcuApi(SFBaseUrl, mSalesForceInterface, mModuleConfig.getClientId());
            }
        } else {
            mRcuApi = null;
        }
    }

    /**
     * Lets callers test for a manager without triggering the IllegalStateException that
     * getInstance throws.
     */
    public static boolean isInitialized() {
        return null != sGSUserManager;
    }

    public Builder getModuleConfiguration() {
        return mModuleConfig;
    }

    public OkHttpClient getHttpClient() {
        return mClient;
    }

    public Converter.Factory getConverterFactory() {
        return mConverterFactory;
    }

    public String getMarket() {
        return mMarket;
    }

    /**
     * Passes the new market to the three facades that were given a market when they were built, so
     * their later requests use the new value.
     */
    public void setMarket(String market) {
        mMarket = market;
        mDcpApi.setMarket(mMarket);
        mProductApi.setMarket(mMarket);
        mAccountApi.setMarket(mMarket);
    }

    public String getLang() {
        return mLang;
    }

    /**
     * Only stores the value; nothing in this class reads mLang except getLang.
     */
    public void setLang(String lang) {
        mLang = lang;
    }

    public String getSourceSystem() {
        return mSourceSystem;
    }

    /**
     * Passes the new source system to the five facades that take one; TransactionApi was built
     * without one.
     */
    public void setSourceSystem(String sourceSystem) {
        this.mSourceSystem = sourceSystem;
        mDcpApi.setSourceSystem(this.mSourceSystem);
        mMeasureApi.setSourceSystem(this.mSourceSystem);
        mProductApi.setSourceSystem(this.mSourceSystem);
        mAccountApi.setSourceSystem(this.mSourceSystem);
        mHouseholdApi.setSourceSystem(this.mSourceSystem);
    }

    public String getBrandLabel() {
        return mBrandLabel;
    }

    @StyleRes
    public int getActivityStyle() {
        return mActivityStyle;
    }

    public UserNavigator getUserNavigator() {
        return mUserNavigator;
    }

    @Nullable
    public GSEventCollector getEventCollector() {
        return mEventCollector;
    }

    public static GSUserManager getInstance() {
        if (null == sGSUserManager) {
            throw new IllegalStateException("Use instance builder before getInstance() !");
        }
        return sGSUserManager;
    }

    public void addUserStatusChangedListener(UserStatusChangedListener listener) {
        mUserStatusChangedListeners.add(listener);
    }

    public void removeUserStatusChangedListener(UserStatusChangedListener listener) {
        mUserStatusChangedListeners.remove(listener);
    }

    @NonNull
    public final MeasureApi getMeasureApi() {
        return mMeasureApi;
    }

    @NonNull
    public final ProductApi getProductApi() {
        return mProductApi;
    }

    @NonNull
    public final AccountApi getAccountApi() {
        return mAccountApi;
    }

    @NonNull
    public final HouseholdApi getHouseholdApi() {
        return mHouseholdApi;
    }

    @NonNull
    public TransactionApi getTransactionApi() {
        return mTransactionApi;
    }


    @NonNull
    public DcpApi getDcpApi() {
        return mDcpApi;
    }

    public RcuApi getRcuApi() {
        return mRcuApi;
    }

    /**
     * Reads the mode flag on every call, so each token, login and profile operation goes to the
     * RCU repository in RCU mode and to the legacy repository otherwise.
     */
    private UserRepository getRepository() {
        return mModuleConfig.isRcuMode() ? mRcuRepository : mLegacyRepository;
    }

    /**
     * In RCU mode the account id on RcuApi is also cleared, so RcuApi no longer holds the previous
     * user's account id after the stored data is reset.
     */
    private void resetUserData() {
        getRepository().resetData();
        if (mModuleConfig.isRcuMode()) {
            mRcuApi.setAccountId(null);
        }
    }

    /**
     * The callback may be null; it is handed straight to the repository's refreshProfile.
     */
    public void invalidCache(@Nullable UserDataSource.GenericCallback callback) {
        getRepository().refreshProfile(callback);
    }

    /**
     * Returns false and changes nothing when RcuApi rejects the tokens. The authenticated state is
     * read before the tokens are saved, so the connected event fires only when the user goes from
     * unauthenticated to authenticated; replacing the tokens of a signed-in user returns true with
     * no event. The id token is saved last because setIdToken derives the account id from it.
     */
    public boolean setRcuTokens(String accessToken, String refreshToken, String idToken) {
        if (mRcuApi.areTokensValid(accessToken, refreshToken, idToken)) {
            boolean initialIsUserNotAuthenticated = !isUserAuthenticated();
            setUserToken(accessToken);
            setRefreshToken(refreshToken);
            setIdToken(idToken);
            if(initialIsUserNotAuthenticated) {
                notifyOnUserConnected();
            }
            return true;
        } else {
            return false;
        }
    }

    public String getUserToken() {
        return getRepository().getToken();
    }

    public void setUserToken(@NonNull String userToken) {
        getRepository().saveToken(userToken);
    }

    public String getRefreshToken() { return getRepository().getRefreshToken(); }

    public void setRefreshToken(@NonNull String refreshToken) { getRepository().saveRefreshToken(refreshToken); }

    public String getIdToken() { return getRepository().getIdToken(); }
    /**
     * After saving, RCU mode reads the stored id token back, decodes it as a Salesforce JWT and
     * passes its custom account id to RcuApi; a missing payload or missing attributes yield a null
     * account id.
     */
    public void setIdToken(@NonNull String idToken) {
        getRepository().saveIdToken(idToken);
        if (mModuleConfig.isRcuMode()) {
            SFJWTPayload payload = JWTHelper.loadSalesForceToken(getInstance().getIdToken()).getSalesForceJWTPayload();
            String accountId = payload != null && payload.getCustomAttributes() != null ? payload.getCustomAttributes().getAccountId() : null;
            mRcuApi.setAccountId(accountId);
        }
    }

    public boolean isUserAuthenticated() {
        return getRepository().isUserAuthenticated();
    }

    /**
     * Get the last login used
     *
     * @return Last login let by the user
     */
    @Nullable
    private String getLastLoginUsed() {
        // Uses the saved login, which legacy mode sends as the identifier when it refreshes the
        // DCP token.
        return getLogin();
    }

    /**
     * Check if the token is expired
     *
     * @return true if the token is expired, false otherwise
     */
    @Deprecated
    public boolean isTokenExpired() {
        // Always false in RCU mode. In legacy mode it decodes the stored user token and reports
        // whether JWTHelper says a refresh is needed.
        return !mModuleConfig.isRcuMode() && JWTHelper.loadDcpToken(getUserToken()).isTokenRefreshNeeded();
    }

    /**
     * Method to get the login of the account
     *
     * @return the saved login
     */
    public String getLogin() {
        return getRepository().getLogin();
    }

    public void resetRcuApi(String SFBaseUrl) {
        // The new URL is stored before buildRcuApi runs, because buildRcuApi reads the URL from
        // the configuration.
        mModuleConfig.setSFBaseUrl(SFBaseUrl);
        buildRcuApi();

        // Must follow buildRcuApi so the RCU repository receives the interface that was just
        // built.
        mRcuRepository.setRemoteDataSourceSalesForceInterface(mSalesForceInterface);

        if(mModuleConfig.isRcuMode()) {
            mDcpApi.setRepository(mRcuRepository);
        }

        // buildRcuApi may have replaced RcuApi with a new instance, which has no repository until
        // one is attached here.
        if(mRcuApi != null) {
            mRcuApi.setRepository(mRcuRepository);
        }
    }

    /**
     * Logout current user and reset components data
     */
    public void logout(final UserCallback callback) {
        // Captured before the network call, because resetUserData clears it in both outcomes.
        // Success and failure each clear local data, report to the callback, and then notify
        // listeners, so a failed server logout still ends the session locally. RCU mode sends the
        // refresh token through RcuApi; legacy mode uses DcpApi.
        final boolean initialIsUserAuthenticated = isUserAuthenticated();

        if (mModuleConfig.isRcuMode()) {
            mRcuApi.logout(getRefreshToken(), new GSDCPResponseCallback() {
                @Override
                public void onResponse(GSNetworkResponse response) {
                    resetUserData();

                    if (null != callback) {
                        callback.onSuccess();
                    }

                    if (initialIsUserAuthenticated) {
                        notifyOnUserDisconnected();
                    }
                }

                @Override
                public void onFailure(GSNetworkError error) {
                    resetUserData();

                    if (null != callback) {
                        // The network error is mapped to a logout UserError, and its DCP error
                        // code is passed along for the caller.
                        callback.onError(UserErrorMapper.transformLogoutError(error), ErrorUtils.getDcpErrorCode(error));
                    }

                    if (initialIsUserAuthenticated) {
                        notifyOnUserDisconnected();
                    }
                }
            });
        } else {
            mDcpApi.logout(new GSDCPResponseCallback() {
                @Override
                public void onResponse(GSNetworkResponse response) {
                    resetUserData();

                    if (null != callback) {
                        callback.onSuccess();
                    }

                    if (initialIsUserAuthenticated) {
                        notifyOnUserDisconnected();
                    }
                }

                @Override
                public void onFailure(GSNetworkError error) {
                    resetUserData();
                    if (null != callback) {
                        callback.onError(UserErrorMapper.transformLogoutError(error), ErrorUtils.getDcpErrorCode(error));
                    }

                    if (initialIsUserAuthenticated) {
                        notifyOnUserDisconnected();
                    }
                }
            });
        }
    }

    /**
     * Allowed because every callback use in logout is guarded by a null check.
     */
    public void logout() {
        logout(null);
    }

    /**
     * Clears local data with no network call, and notifies listeners only when a user was
     * authenticated before the reset.
     */
    public void logoutHard() {
        boolean initialIsUserAuthenticated = isUserAuthenticated();

        resetUserData();

        if (initialIsUserAuthenticated) {
            notifyOnUserDisconnected();
        }
    }


    /**
     * Method to update the profile
     *
     * @param profile  The profile to save
     * @param callback callback for success or failure
     */
    public void updateProfile(final Profile profile, UserDataSource.GetProfileCallback callback) {
        getRepository().updateProfile(profile, callback);
    }

    /**
     * Check if the profile cached is up to date
     *
     * @return true if it is up to date, false otherwise
     */
    @Deprecated
    public boolean isProfileUpToDate() {
        return getRepository().isCacheUpToDate();
    }

    public void getAuthenticatedProfile(final UserDataSource.GetProfileCallback callback) {
        // Uses the cached data without forcing a refresh.
        getAuthenticatedProfile(false, callback);
    }

    /**
     * Method to get the profile of the authenticated user
     * In RCU mode, the Salesforce account is merged with the profile
     *
     * @param invalidateCache indicates, if the cache needs to be refresh
     * @param callback        callback for success or failure
     */
    public void getAuthenticatedProfile(boolean invalidateCache, final UserDataSource.GetProfileCallback callback) {
        // The refresh is started with no callback, and its result is not observed before the
        // profile request below.
        if (invalidateCache) {
            invalidCache(null);
        }
        String idToken = getIdToken();

        // In RCU mode with an id token, the account id comes from the token payload and may be
        // null. The Salesforce account is loaded first, then the profile, and AccountMapper merges
        // the two. A failure at either step goes to onProfileLoadedError. Legacy mode, or an empty
        // id token, loads only the profile.
        if (mModuleConfig.isRcuMode() && !StringUtils.isEmpty(idToken)) {
            SFJWTPayload payload = JWTHelper.loadSalesForceToken(idToken).getSalesForceJWTPayload();
            String accountId = payload != null && payload.getCustomAttributes() != null ? payload.getCustomAttributes().getAccountId() : null;

            getRepository().getAccount(accountId, new UserDataSource.GetAccountCallback() {
                @Override
                public void onAccountLoaded(final SFAccount account) {
                    getRepository().getProfile(new UserDataSource.GetProfileCallback() {
                        @Override
                        public void onProfileLoaded(Profile profile) {
                            Profile resultProfile = AccountMapper.merge(account, profile);
                            callback.onProfileLoaded(resultProfile);
                        }

                        @Override
                        public void onProfileLoadedError(UserError error, int errorCode) {
                            callback.onProfileLoadedError(error, errorCode);
                        }
                    });
                }

                @Override
                public void onAccountLoadedError(UserError error, int errorCode) {
                    callback.onProfileLoadedError(error, errorCode);
                }
            });
        } else {
            getRepository().getProfile(callback);
        }
    }

    /**
     * Method to reset the password of an account
     *
     * @param resetPasswordBody Body of the reset password request
     * @param callback          callback for success or failure
     */
    public void resetPassword(ResetPasswordBody resetPasswordBody, final UserCallback callback) {
        // The callback is used without a null check, so callers must supply one; failures are
        // mapped by transformResetPasswordError.
        mDcpApi.resetPassword(resetPasswordBody, new GSDCPResponseCallback() {
            @Override
            public void onResponse(GSNetworkResponse response) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(GSNetworkError error) {
                callback.onError(UserErrorMapper.transformResetPasswordError(error), ErrorUtils.getDcpErrorCode(error));
            }
        });
    }

    /**
     * Method to update password of an account
     *
     * @param login                  The email address
     * @param updatePasswordDcpModel Body of the update password request
     * @param callback               callback for success or failure
     */
    public void updatePassword(String login, UpdatePasswordBody updatePasswordDcpModel, UserDataSource.GetProfileCallback callback) {
        getRepository().updatePassword(login, updatePasswordDcpModel, callback);
    }

    /**
     * Method to force refreshment of token
     */
    public void refreshToken() {
        // Gives the caller no result. RCU mode refreshes with the stored refresh token; legacy
        // mode uses the last saved login.
        if (mModuleConfig.isRcuMode()) {
            mRcuApi.refreshToken(getRefreshToken());
        } else {
            mDcpApi.refreshToken(getLastLoginUsed());
        }
    }

    /**
     * Method to refresh the token
     * The token is refreshed only if not valid
     *
     * @param callback callback for success or failure
     */
    @Deprecated
    public void refreshToken(final GSDCPCallback<LoginResponse> callback) {
        // When the token needs no refresh, which is always the case in RCU mode, nothing is
        // requested and the callback is never invoked.
        if (isTokenExpired()) {
            mDcpApi.refreshToken(getLastLoginUsed(), callback);
        }
    }

    /**
     * Method to create an account
     *
     * @deprecated see {@link DcpApi#createUser(DcpProfile, GSDCPCallback)}
     */
    @Deprecated
    public void createAccount(final DcpProfile profileToCreate, final UserDataSource.GetProfileCallback callback) {
        mDcpApi.createUser(profileToCreate, new GSDCPCallback<DcpProfile>() {
            @Override
            public void onResponse(GSResponse<DcpProfile> response) {
                // The new email is saved as the login before signing in, and the login call below
                // supplies the profile result to the callback.
                getRepository().saveLogin(profileToCreate.getEmail());

                login(profileToCreate, callback);
            }

            @Override
            public void onFailure(GSNetworkError error) {
                callback.onProfileLoadedError(UserErrorMapper.transformAccountCreationError(error), ErrorUtils.getDcpErrorCode(error));
            }
        });
    }

    /**
     * Method to login with DCP
     *
     * @param loginBody login and password of the account
     * @deprecated see {@link DcpApi#login(LoginBody, GSDCPCallback)}
     */
    @Deprecated
    public void login(final LoginBody loginBody, final UserDataSource.GetProfileCallback callback) {
        // Captured before the request so the connected event fires only on a change from
        // unauthenticated to authenticated.
        final boolean initialIsUserNotAuthenticated = !isUserAuthenticated();

        mDcpApi.login(loginBody, new GSDCPCallback<LoginResponse>() {
            @Override
            public void onResponse(GSResponse<LoginResponse> response) {
                getRepository().saveLogin(loginBody.getLogin());

                // The connected event below does not wait for this profile request, so listeners
                // may hear of the login before the callback receives a profile.
                getAuthenticatedProfile(callback);
                if (initialIsUserNotAuthenticated) {
                    notifyOnUserConnected();
                }
            }

            @Override
            public void onFailure(GSNetworkError error) {
                callback.onProfileLoadedError(UserErrorMapper.transformSignInError(error), ErrorUtils.getDcpErrorCode(error));
            }
        });
    }

    /**
     * @param profile the profile
     * @see GSUserManager#login
     * @deprecated see {@link DcpApi#login(LoginBody, GSDCPCallback)}
     */
    @Deprecated
    private void login(final DcpProfile profile, final UserDataSource.GetProfileCallback callback) {
        // Signs in with the email and password taken from the profile that was just created.
        login(new LoginBody(profile.getEmail(), profile.getPassword()), callback);
    }

    private void notifyOnUserConnected() {

        // The collector is read through the singleton; if none was configured, only the listeners
        // are notified, in the order they were registered.
        GSEventCollector eventCollector = GSUserManager.getInstance().getEventCollector();
        if (null != eventCollector) {
            eventCollector.collectEvent(new SuccessfullyLoginEvent());
        }

        for (UserStatusChangedListener listener : mUserStatusChangedListeners) {
            listener.onUserConnected();
        }
    }

    private void notifyOnUserDisconnected() {

        // Follows the same order as the connected case: an optional analytics event first, then
        // each registered listener.
        GSEventCollector eventCollector = GSUserManager.getInstance().getEventCollector();
        if (null != eventCollector) {
            eventCollector.collectEvent(new SuccessfullyLogoutEvent());
        }

        for (UserStatusChangedListener listener : mUserStatusChangedListeners) {
            listener.onUserDisconnected();
        }
    }

    @Nullable
    private static X509TrustManager getTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            TrustManager[] trustManagers = factory.getTrustManagers();

            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                return null;
            }

            return (X509TrustManager) trustManagers[0];
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            Log.e(TAG, "#getTrustManager", e);
            return null;
        }
    }
}
