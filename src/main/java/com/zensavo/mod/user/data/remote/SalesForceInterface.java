/*
 * Declares, for Retrofit, the endpoints of the account service: read and patch an account by id,
 * fetch public keys, refresh a token and revoke a token. Paths are relative and resolve against
 * the base URL of the Retrofit instance that builds this interface.
 */
package com.zensavo.mod.user.data.remote;

import android.support.annotation.NonNull;

import com.zensavo.mod.user.beans.SFAccount;
import com.zensavo.mod.user.beans.SFPublicKeysResponseBody;
import com.zensavo.mod.user.beans.SFRefreshTokenResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Interface to call the SalesForce webservices
 */
public interface SalesForceInterface {

    /**
     * @param accountId Sales Force account identifier
     * @return Account sales force
     */
    @GET("services/data/v20.0/sobjects/Account/{account_id}")
    Call<SFAccount> getAccount(@Path("account_id") @NonNull String accountId);

    /**
     * Fetches the Sales Force public keys.
     */
    @GET("id/keys")
    Call<SFPublicKeysResponseBody> getPublicKeys();

    static final String URL_REFRESH_TOKEN = "services/oauth2/token?grant_type=refresh_token";

    @POST(URL_REFRESH_TOKEN)
    Call<SFRefreshTokenResponseBody> refreshToken(@Query("client_id") @NonNull String clientId,
                                                  @Query("refresh_token") @NonNull String refreshToken);

    static final String URL_LOGOUT = "services/oauth2/revoke";

    /**
     * The token travels as a query parameter; the Void result means only the status of the reply
     * matters.
     */
    @POST(URL_LOGOUT)
    Call<Void> logout(@Query("token") String idToken);

    /**
     * Uses the same path as getAccount but with PATCH, sending the account as the JSON body;
     * RcuRemoteDataSource.updateProfile calls it as its first step.
     */
    @PATCH("services/data/v20.0/sobjects/Account/{account_id}")
    Call<Void> updateAccount(@Path("account_id") @NonNull String accountId, @Body SFAccount account);
}
