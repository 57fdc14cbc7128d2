/*
 * Builds OAuth sign-in and account-page URLs for the SalesForce interface, reads tokens and state
 * from the sign-in redirect, and wraps SalesForce calls for public keys, logout, account update
 * and token refresh. Brand, market, language and client id are set through setters and used in
 * every URL built afterwards. getSignInUrl stores a random state, and isSignInStateValid later
 * compares a redirect against it, so each sign-in link must be built before its redirect is
 * checked. setRepository takes the account id from the stored id token, and that id becomes the
 * path for getAccount and updateAccount. Every network call first checks for a missing Retrofit
 * interface and then fails or returns null without sending a request.
 */
package com.zensavo.mod.user.api.extra;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.api.interfaces.GSDCPCallback;
import com.zensavo.mod.user.api.interfaces.GSDCPResponseCallback;
import com.zensavo.mod.user.beans.GSDcpError;
import com.zensavo.mod.user.beans.GSNetworkError;
import com.zensavo.mod.user.beans.GSNetworkResponse;
import com.zensavo.mod.user.beans.SFAccount;
import com.zensavo.mod.user.beans.SFPublicKey;
import com.zensavo.mod.user.beans.SFPublicKeysResponseBody;
import com.zensavo.mod.user.beans.SFRefreshTokenResponseBody;
import com.zensavo.mod.user.beans.jwt.SFJWTPayload;
import com.zensavo.mod.user.data.RcuRepository;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.local.JWTHelper;
import com.zensavo.mod.user.data.remote.SalesForceInterface;
import com.zensavo.mod.user.data.remote.callbacks.GenericCallback;
import com.zensavo.mod.user.data.remote.callbacks.GenericResponseCallback;
import com.zensavo.mod.user.helpers.StringUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

public class RcuApi {

    private static final String TAG = "RcuApi";

    /**
     * The same constant goes into every sign-in link as redirect_uri and is returned by
     * getSignInRedirectUri.
     */
    private static final String SIGN_IN_REDIRECT_URI = "gsmoduser://tokens";
    /**
     * Arguments 1 to 3 are brand, market and language, joined by "000". %4$b prints the boolean as
     * "true" or "false". For example, brand "ab", market "fr", language "fr" and false give
     * expid_ab000fr000fr000false. Arguments 5 to 8 are the client id, redirect URI, state and
     * nonce.
     */
    private static final String SIGN_IN_URL = "services/oauth2/authorize/expid_%1$s000%2$s000%3$s000%4$b"
            + "?response_type=token+id_token+refresh_token&client_id=%5$s&redirect_uri=%6$s&state=%7$s&nonce=%8$s";
    /**
     * %1 is the session id and %2 the base URL that the page path is appended to inside retURL, so
     * the base URL appears twice in the result. Arguments 3 to 5 build the same expid as sign-in,
     * without the boolean.
     */
    private static final String CONNECTION_IDENTIFIERS_URL = "secur/frontdoor.jsp?sid=%1$s&retURL=%2$sMyAccount?expid=%3$s000%4$s000%5$s";
    private static final String PERSONAL_INFORMATION_URL = "secur/frontdoor.jsp?sid=%1$s&retURL=%2$sMyInformation?expid=%3$s000%4$s000%5$s";
    private static final String NEWSLETTERS_URL = "secur/frontdoor.jsp?sid=%1$s&retURL=%2$sMyNewsletters?expid=%3$s000%4$s000%5$s";

    private static final String ACCESS_TOKEN_QUERY_PARAMETER_KEY = "access_token";
    private static final String REFRESH_TOKEN_QUERY_PARAMETER_KEY = "refresh_token";
    private static final String ID_TOKEN_QUERY_PARAMETER_KEY = "id_token";
    private static final String STATE_QUERY_PARAMETER_KEY = "state";

    /**
     * These config fields stay null until their setters run, and String.format then writes the
     * text "null" into the URL.
     */
    private String mBaseUrl;
    private String mClientId;
    private String mBrand;
    private String mSFMarket;
    private String mSFLang;
    private String mProfilePerimeter;
    @Nullable
    private final SalesForceInterface mSalesForceInterface;

    /**
     * Until setRepository runs, getAccount reports a generic error and makes no request.
     */
    private RcuRepository mRepository;

    private String mAccountId;

    /**
     * The random state of the last sign-in link, which its redirection must carry back.
     */
    private String mSignInState;

    public RcuApi(String baseUrl, @Nullable SalesForceInterface salesForceInterface, String clientId) {
        mBaseUrl = baseUrl;
        mSalesForceInterface = salesForceInterface;
        mClientId = clientId;
    }

    /**
     * The repository must be non-null. The account id is replaced only when a stored id token
     * exists and its payload has custom attributes; otherwise the old mAccountId stays.
     */
    public void setRepository(RcuRepository repository) {
        mRepository = repository;

        String idToken = mRepository.getIdToken();
        if (!StringUtils.isEmpty(idToken)) {
            SFJWTPayload idTokenPayload = JWTHelper.loadSalesForceToken(idToken).getSalesForceJWTPayload();
            if (null != idTokenPayload && null != idTokenPayload.getCustomAttributes()) {
                mAccountId = idTokenPayload.getCustomAttributes().getAccountId();
            }
        }
    }

    public void setClientId(String mClientId) {
        this.mClientId = mClientId;
    }

    @Nullable
    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(@Nullable String mAccountId) {
        this.mAccountId = mAccountId;
    }

    public void setBrand(String brand) {
        mBrand = brand;
    }

    public void setMarket(String sfMarket) {
        mSFMarket = sfMarket;
    }

    public void setLang(String sfLang) {
        mSFLang = sfLang;
    }

    public String getProfilePerimeter() {
        return mProfilePerimeter;
    }

    public void setProfilePerimeter(String profilePerimeter) {
        mProfilePerimeter = profilePerimeter;
    }

    /**
     * Each call overwrites mSignInState, so only the redirect from the most recent link passes
     * validation. The nonce is a second UUID that is not kept.
     */
    public String getSignInUrl(boolean forceAuthentication) {
        mSignInState = UUID.randomUUID().toString();
        return String.format(mBaseUrl + SIGN_IN_URL,
                mBrand, mSFMarket, mSFLang, forceAuthentication, mClientId, SIGN_IN_REDIRECT_URI,
                mSignInState, UUID.randomUUID());
    }

    /**
     * Returns false before any link has been built, and when the redirect has no state, because
     * the null default never equals a stored state.
     */
    public boolean isSignInStateValid(String urlString) {
        return mSignInState != null && mSignInState.equals(
                UriQueryParameterHelper.getStringQueryParameter(Uri.parse(urlString), STATE_QUERY_PARAMETER_KEY, null));
    }

    public String getConnectionIdentifiersUrl(String sid) {
        return String.format(mBaseUrl + CONNECTION_IDENTIFIERS_URL,
                sid, mBaseUrl, mBrand, mSFMarket, mSFLang);
    }

    public String getPersonalInformationUrl(String sid) {
        return String.format(mBaseUrl + PERSONAL_INFORMATION_URL,
                sid, mBaseUrl, mBrand, mSFMarket, mSFLang);
    }

    public String getNewslettersUrl(String sid) {
        return String.format(mBaseUrl + NEWSLETTERS_URL,
                sid, mBaseUrl, mBrand, mSFMarket, mSFLang);
    }

    /**
     * Returns an empty string when the parameter is missing, so callers get a non-null value and
     * can test it with areTokensValid.
     */
    @NonNull
    public String getAccessTokenFromUrl(String urlString) {
        Uri uri = Uri.parse(urlString);
        return UriQueryParameterHelper.getStringQueryParameter(uri, ACCESS_TOKEN_QUERY_PARAMETER_KEY, "");
    }

    @NonNull
    public String getRefreshTokenFromUrl(String urlString) {
        Uri uri = Uri.parse(urlString);
        return UriQueryParameterHelper.getStringQueryParameter(uri, REFRESH_TOKEN_QUERY_PARAMETER_KEY, "");
    }

    public String getIdTokenFromUrl(String urlString) {
        Uri uri = Uri.parse(urlString);
        return UriQueryParameterHelper.getStringQueryParameter(uri, ID_TOKEN_QUERY_PARAMETER_KEY, "");
    }

    /**
     * The access and refresh tokens are only checked for being non-empty, while the id token must
     * also pass JWTHelper's signature check.
     */
    public boolean areTokensValid(String accessToken, String refreshToken, String idToken) {
        return !StringUtils.isEmpty(accessToken) && !StringUtils.isEmpty(refreshToken)
                && JWTHelper.loadSalesForceToken(idToken).isSignatureValid();
    }

    /**
     * Runs a blocking execute(), so on Android it must not be called from the main thread. It also
     * returns null when the request fails with an IOException, and Retrofit's body() is null for a
     * non-successful response.
     */
    @Nullable
    public SFPublicKeysResponseBody getPublicKeys() {
        if (mSalesForceInterface == null) {
            Log.e(TAG, "#getPublicKeys - Null retrofit interface");
            return null;
        }

        try {
            return mSalesForceInterface.getPublicKeys().execute().body();
        } catch (IOException e) {
            Log.e(TAG, "#getPublicKeys - Fail to retrieve public keys: ", e);
        }
        return null;
    }

    /**
     * Fetches the whole key set on every call and scans it for the first key whose id equals kid.
     * Returns null when nothing matches or the fetch gave no body.
     */
    @Nullable
    public SFPublicKey getPublicKey(String kid) {
        SFPublicKeysResponseBody publicKeysResponseBody = getPublicKeys();
        if (publicKeysResponseBody != null) {
            for (SFPublicKey publicKey : publicKeysResponseBody.getKeys()) {
                if (publicKey.getId().equals(kid)) {
                    return publicKey;
                }
            }
        }
        return null;
    }

    public void logout(String accessToken, final GSDCPResponseCallback callback) {
        if (mSalesForceInterface == null) {
            callback.onFailure(new GSNetworkError(new MalformedURLException("Invalid base URL")));
            return;
        }

        mSalesForceInterface.logout(accessToken).enqueue(new GenericResponseCallback<>(callback));
    }

    /**
     * Sends mAccountId as it stands, which is still null if neither the id token nor setAccountId
     * has set it.
     */
    public void getAccount(final UserDataSource.GetAccountCallback callback) {
        if (mRepository != null) {
            mRepository.getAccount(mAccountId, callback);
        } else {
            callback.onAccountLoadedError(UserError.GENERIC_ERROR,
                    Integer.valueOf(GSDcpError.BAD_REQUEST_ERROR_CODE.AN_ERROR_OCCURRED.getStringValue()));
        }
    }

    public void updateAccount(SFAccount sfAccount, final GSDCPResponseCallback callback) {
        if (mSalesForceInterface == null) {
            callback.onFailure(new GSNetworkError(new MalformedURLException("Invalid base URL")));
            return;
        }
        // The request is keyed by mAccountId and sends the result of sfAccount.cloneForUpdate(),
        // not sfAccount itself.
        mSalesForceInterface.updateAccount(mAccountId, sfAccount.cloneForUpdate())
                .enqueue(new GenericResponseCallback<>(new GSDCPResponseCallback() {

            // The caller's response is held back until cache invalidation ends, whether it
            // succeeds or fails, so the next account read cannot come from the old session cache.
            @Override
            public void onResponse(final GSNetworkResponse response) {
                // Delete previous session cache (to get up to date data)
                GSUserManager.getInstance().invalidCache(new UserDataSource.GenericCallback() {
                    @Override
                    public void onSuccess() {
                        callback.onResponse(response);
                    }

                    // The update itself has already succeeded, so a failed invalidation is only
                    // logged and the caller still gets the response.
                    @Override
                    public void onError(UserError userError, int callResult) {
                        Log.e(TAG, "Error when trying to invalidate local cache: "
                                + userError.name() + " (" + callResult + ")");
                        callback.onResponse(response);
                    }
                });
            }

            // Network failures go straight to the caller with no cache invalidation.
            @Override
            public void onFailure(GSNetworkError gsNetworkError) {
                callback.onFailure(gsNetworkError);
            }
        }));
    }

    /**
     * Synchronous version for use off the main thread. Returns null on an IOException, on a
     * missing interface, or when the response has no body.
     */
    public SFRefreshTokenResponseBody refreshToken(String refreshToken) {
        if (mSalesForceInterface != null) {
            try {
                Response<SFRefreshTokenResponseBody> sfRefreshTokenResponse =
                        mSalesForceInterface.refreshToken(mClientId, refreshToken).execute();
                return sfRefreshTokenResponse.body();
            } catch (IOException e) {
                Log.e(TAG, "#refreshToken - Error occurred when trying" +
                        " to refresh token : " + e.getMessage());
            }
            return null;
        } else {
            Log.e(TAG, "#refreshToken - Null retrofit interface");
            return null;
        }
    }

    /**
     * Asynchronous version: the call is queued and its result is sent to the callback through
     * GenericCallback.
     */
    public void refreshToken(String refreshToken, GSDCPCallback<SFRefreshTokenResponseBody> callback) {
        if (mSalesForceInterface != null) {
            Call<SFRefreshTokenResponseBody> call = mSalesForceInterface.refreshToken(mClientId, refreshToken);
            call.enqueue(new GenericCallback<>(callback));
        } else {
            callback.onFailure(new GSNetworkError(new MalformedURLException("Invalid base URL")));
        }
    }

    public String getSignInRedirectUri() {
        return SIGN_IN_REDIRECT_URI;
    }
}
