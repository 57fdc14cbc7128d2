/*
 * Retrofit declaration of the after-sales content sync call.
 */
package com.zensavo.mod_android_sav.api;

import com.zensavo.mod_android_sav.api.beans.SavDataRoot;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RetrofitSavInterface {

    /**
     * now fills a path segment as a long and the API key travels as a query parameter; the leading
     * slash makes the path start from the host root.
     */
    @GET("/common-api/{apiVersion}/sync/sav/{now}/")
    Call<SavDataRoot> syncSav(@Path("apiVersion") String apiVersion, @Path("now") long now,
                              @Query("lang") String lang, @Query("market") String market,
                              @Query("apiKey") String apiKey);
}
