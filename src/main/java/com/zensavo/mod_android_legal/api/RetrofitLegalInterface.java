/*
 * Retrofit declaration of the legal texts sync call.
 */
package com.zensavo.mod_android_legal.api;

import com.zensavo.mod_android_legal.api.beans.LegalDataRoot;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RetrofitLegalInterface {

    /**
     * The leading slash resolves the path from the host root, ignoring any path in the base URL;
     * each element of types becomes its own types query parameter.
     */
    @GET("/common-api/{apiVersion}/sync/legals/0/")
    Call<LegalDataRoot> syncLegal(@Path("apiVersion") String apiVersion, @Query("lang") String lang,
                                  @Query("market") String market, @Query("types") List<String> types);
}
