package com.zensavo.mod.user.data.remote.interceptors;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.beans.GSDcpError;
import com.zensavo.mod.user.beans.LoginResponse;
import com.zensavo.mod.user.beans.SFRefreshTokenResponseBody;
import com.zensavo.mod.user.helpers.net.ErrorUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Inspects every response. Successful login or refresh replies store the new token. On 401 or 403
 * it refreshes the token and repeats the request once. The repeated response comes straight back
 * from chain.proceed without going through this logic again. When the failing call was the refresh
 * itself, or a forbidden profile request, it logs the user out hard.
 */
public final class ResponseInterceptor implements Interceptor {

    private static final String LOG_TAG = "ResponseInterceptor";

    public ResponseInterceptor() {
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {

        Request originalRequest = chain.request();
        Response response = chain.proceed(originalRequest);
        ResponseBody responseBody = response.body();

        // We read the long communication 'canal' between server and app and we clone it in a buffer
        BufferedSource source = responseBody.source();
        // The clone must be taken before string() below, which consumes and closes the original
        // body. After that only the cloned buffer can feed the rebuilt response.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer().clone();
        String responseBodyString = responseBody.string();

        try {

            // Only exactly 200 captures tokens. Other 2xx codes pass through untouched.
            if (response.code() == HttpURLConnection.HTTP_OK) { // 200
                if (isTargetUrl("/common-api/login", originalRequest) || isRefreshTokenUrl(originalRequest)) {
                    // The oauth2 refresh reply carries an access token. Login and
                    // /common-api/refreshToken replies are both parsed as LoginResponse.
                    if (isTargetUrl("services/oauth2/token?grant_type=refresh_token", originalRequest)) {
                        SFRefreshTokenResponseBody refreshTokenResponse =
                            new Gson().fromJson(responseBodyString, SFRefreshTokenResponseBody.class);
                        GSUserManager.getInstance().setUserToken(refreshTokenResponse.getAccessToken());
                    } else {
                        LoginResponse loginResponse = new Gson().fromJson(responseBodyString, LoginResponse.class);
                        GSUserManager.getInstance().setUserToken(loginResponse.getToken());
                    }
                } else if (isTargetUrl("/common-api/profiles/me", originalRequest)) {
                    // Even a 200 from profiles/me triggers a refresh and a repeat when the stored
                    // token has expired.
                    if (GSUserManager.getInstance().isTokenExpired()) {
                        GSUserManager.getInstance().refreshToken();
                        // We have to replicate the originalRequest because we have already read the data from it
                        Request newRequest = originalRequest.newBuilder().build();
                        // We recall the request to get directly the result without asking the user..
                        return chain.proceed(newRequest);
                    }
                }
            } else if (response.code() == HttpURLConnection.HTTP_FORBIDDEN) { // 403
                // An empty body makes Gson return null. The null check below sends that case to
                // the refresh-or-logout branch.
                GSDcpError dcpError = new Gson().fromJson(responseBodyString, GSDcpError.class);

                if (dcpError != null && dcpError.getErrorCode() != null) {
                    if (ErrorUtils.isForbiddenErrorEquals(GSDcpError.FORBIDDEN_ERROR_CODE.TOKEN_EXPIRED, dcpError)
                            || ErrorUtils.isForbiddenErrorEquals(GSDcpError.FORBIDDEN_ERROR_CODE.TOKEN_TOO_OLD, dcpError)
                            || ErrorUtils.isForbiddenErrorEquals(GSDcpError.FORBIDDEN_ERROR_CODE.TOKEN_NOT_WELL_FORMATTED, dcpError)
                            || ErrorUtils.isForbiddenErrorEquals(GSDcpError.FORBIDDEN_ERROR_CODE.TOKEN_INVALIDATED, dcpError)
                            || ErrorUtils.isForbiddenErrorEquals(GSDcpError.FORBIDDEN_ERROR_CODE.TOKEN_DOES_NOT_MATCH_WITH_DATA, dcpError)
                            || ErrorUtils.isForbiddenErrorEquals(GSDcpError.FORBIDDEN_ERROR_CODE.BAD_AUTHORIZATION_HEADER, dcpError)
                            || ErrorUtils.isForbiddenErrorEquals(GSDcpError.FORBIDDEN_ERROR_CODE.BAD_ACCESS_TOKEN, dcpError)) {

                        GSUserManager.getInstance().refreshToken();
                        // We have to replicate the originalRequest because we have already read the data from it
                        Request newRequest = originalRequest.newBuilder().build();
                        // We recall the request to get directly the result without asking the user..
                        return chain.proceed(newRequest);

                    } else if (isTargetUrl("/common-api/profiles/me", originalRequest)) {
                        GSUserManager.getInstance().logoutHard();
                    } else {
                        processForbiddenError(dcpError);
                    }
                } else {
                    // A refresh call that fails is not refreshed again. That would loop, so the
                    // user is logged out instead.
                    if (!isRefreshTokenUrl(originalRequest)) {
                        GSUserManager.getInstance().refreshToken();
                        // We have to replicate the originalRequest because we have already read the data from it
                        Request newRequest = originalRequest.newBuilder().build();
                        // We recall the request to get directly the result without asking the user..
                        return chain.proceed(newRequest);
                    } else {
                        GSUserManager.getInstance().logoutHard();
                    }
                }
            } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) { // 401
                // Same rule as for 403: refresh and repeat, except when the refresh call itself
                // was rejected.
                if (!isRefreshTokenUrl(originalRequest)) {
                    GSUserManager.getInstance().refreshToken();
                    // We have to replicate the originalRequest because we have already read the data from it
                    Request newRequest = originalRequest.newBuilder().build();
                    // We recall the request to get directly the result without asking the user..
                    return chain.proceed(newRequest);
                } else {
                    GSUserManager.getInstance().logoutHard();
                }
            }

        } catch (JsonParseException e) {
            // A malformed body is only logged, and the original response is still returned below.
            // Other exceptions propagate.
            Log.e(LOG_TAG, "intercept: Error while reading json token from response : ", e);
        }

        /*
            Reconstruct the response body for the receiver of this interceptor,
            because everything has been modified and read from it
         */
        ResponseBody wrappedBody = ResponseBody.create(responseBody.contentType(), responseBody.contentLength(), buffer);
        // The body comes from the cloned buffer, with the original content type and length.
        return response.newBuilder().body(wrappedBody).build();
    }

    /**
     * Only logs. No token or session state changes here.
     */
    private void processForbiddenError(@Nullable GSDcpError errorDCP) {
        if (ErrorUtils.isForbiddenErrorEquals(GSDcpError.FORBIDDEN_ERROR_CODE.TOKEN_TOO_YOUNG, errorDCP)) {
            Log.w(LOG_TAG, "processForbiddenError: token too young to be refreshed");
        } else if (ErrorUtils.isForbiddenErrorEquals(GSDcpError.FORBIDDEN_ERROR_CODE.INCORRECT_LOGIN_OR_PASSWORD, errorDCP)) {
            Log.w(LOG_TAG, "processForbiddenError: incorrect login or password");
        } else if (ErrorUtils.isForbiddenErrorEquals(GSDcpError.FORBIDDEN_ERROR_CODE.BAD_API_KEY_HEADER, errorDCP)) {
            Log.w(LOG_TAG, "processForbiddenError: bad API key header");
        } else if (ErrorUtils.isForbiddenErrorEquals(GSDcpError.FORBIDDEN_ERROR_CODE.MISSING_ROLE, errorDCP)) {
            Log.w(LOG_TAG, "processForbiddenError: missing role (not authorized to perform that operation)");
        } else {
            Log.w(LOG_TAG, "Unknown error occurred after refresh process");
        }
    }

    /**
     * Both refresh endpoints are matched so that neither triggers another refresh on failure.
     */
    private static boolean isRefreshTokenUrl(Request currentRequest) {
        return isTargetUrl("/common-api/refreshToken", currentRequest)
                || isTargetUrl("services/oauth2/token?grant_type=refresh_token", currentRequest);
    }

    /**
     * Plain substring test on the full URL, query included. For example,
     * ".../token?grant_type=refresh_token" matches, but ".../token?x=1&grant_type=refresh_token"
     * does not.
     */
    private static boolean isTargetUrl(String url, Request currentRequest) {
        return currentRequest.url().toString().contains(url);
    }
}
