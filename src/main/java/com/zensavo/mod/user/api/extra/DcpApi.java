/*
 * Sends DCP account requests through the Retrofit interface, adding the current market to each
 * one; sign-up also sends the source system. Results reach GSDCPCallback through GenericCallback
 * when the body is parsed, and reach GSDCPResponseCallback through GenericResponseCallback when it
 * is not. The repository, source system and market are mutable, so each call uses the values set
 * last; logout and the profile lookup both go through the repository.
 */
package com.zensavo.mod.user.api.extra;

import android.support.annotation.NonNull;
import android.util.Log;

import com.zensavo.mod.user.api.interfaces.GSDCPCallback;
import com.zensavo.mod.user.api.interfaces.GSDCPResponseCallback;
import com.zensavo.mod.user.beans.DcpProfile;
import com.zensavo.mod.user.beans.LoginBody;
import com.zensavo.mod.user.beans.LoginResponse;
import com.zensavo.mod.user.beans.RefreshTokenBody;
import com.zensavo.mod.user.beans.ResetPasswordBody;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.UserRepository;
import com.zensavo.mod.user.data.remote.DCPUserInterface;
import com.zensavo.mod.user.data.remote.callbacks.GenericCallback;
import com.zensavo.mod.user.data.remote.callbacks.GenericResponseCallback;

import java.io.IOException;

/**
 * DCP account requests: login, sign-up, token refresh, password reset, logout, and the profile of
 * the repository of the current mode. The tokens that login and refresh return are stored by
 * ResponseInterceptor.
 */
public final class DcpApi {

    private static final String TAG = "DcpApi";

    /**
     * Not final: setRepository swaps it, so logout and getAuthenticatedProfile use whichever
     * repository was set last.
     */
    @NonNull
    private UserRepository mRepository;
    @NonNull
    private final DCPUserInterface mDCPUserInterface;
    private String mSourceSystem;
    private String mMarket;

    public DcpApi(@NonNull UserRepository repository, @NonNull DCPUserInterface dcpUserInterface,
                  String sourceSystem, String market) {
        mRepository = repository;
        mDCPUserInterface = dcpUserInterface;
        mSourceSystem = sourceSystem;
        mMarket = market;
    }

    public void setRepository(@NonNull UserRepository repository) {
        mRepository = repository;
    }

    public void setSourceSystem(String sourceSystem) {
        mSourceSystem = sourceSystem;
    }

    public void setMarket(String market) {
        mMarket = market;
    }

    public void login(LoginBody loginBody, GSDCPCallback<LoginResponse> callback) {
        // enqueue returns at once; the outcome arrives later on the callback, never as a return
        // value.
        mDCPUserInterface.login(mMarket, loginBody).enqueue(new GenericCallback<>(callback));
    }

    public void createUser(DcpProfile profile, GSDCPCallback<DcpProfile> callback) {
        // Sign-up is the only request here that sends the source system as well as the market.
        mDCPUserInterface.createUser(mSourceSystem, mMarket, profile).enqueue(new GenericCallback<>(callback));
    }

    public void resetPassword(ResetPasswordBody resetPasswordBody, GSDCPResponseCallback callback) {
        mDCPUserInterface.resetPassword(mMarket, resetPasswordBody).enqueue(new GenericResponseCallback<>(callback));
    }

    /**
     * The stored token is sent as the body.
     */
    public void logout(GSDCPResponseCallback callback) {
        // The token is read from the repository at call time, so after setRepository it comes from
        // the new repository.
        mDCPUserInterface.logout(mMarket, mRepository.getToken()).enqueue(new GenericResponseCallback<>(callback));
    }

    /**
     * Refreshes the token now, on the calling thread, so that a request replayed right after it
     * carries the new token.
     */
    public void refreshToken(String login) {
        try {
            // execute blocks until the reply arrives, so on Android this must run off the main
            // thread; the response is discarded here.
            mDCPUserInterface.refreshToken(new RefreshTokenBody(login)).execute();
        } catch (IOException e) {
            // An I/O failure is only logged, and the method returns normally either way, so the
            // caller cannot tell success from failure.
            Log.e(TAG, "#refreshToken - Fail to refresh the token: ", e);
        }
    }

    /**
     * Asynchronous variant: the request is queued, and the caller learns the new token or the
     * error through callback instead of waiting.
     */
    public void refreshToken(String login, GSDCPCallback<LoginResponse> callback) {
        mDCPUserInterface.refreshToken(new RefreshTokenBody(login)).enqueue(new GenericCallback<>(callback));
    }

    public void getAuthenticatedProfile(@NonNull UserDataSource.GetProfileCallback callback) {
        // Delegates entirely to the current repository, which decides how the profile is obtained.
        mRepository.getProfile(callback);
    }
}
