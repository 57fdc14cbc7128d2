/*
 * Retrofit endpoint for links: the type and functional id go in the path, market and lang as query
 * parameters.
 */
package com.zensavo.cookeat.dynamiclink.data;

import com.zensavo.cookeat.dynamiclink.beans.Link;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RetrofitDynamicLinkInterface {

    /**
     * The leading slash makes Retrofit drop any path in the base URL.
     */
    @GET("/common-api/dynamicLinks/{type}/{functionalId}")
    Call<List<Link>> getLink(@Path("type") String type, @Path("functionalId") String functionalId,
                             @Query("market") String market, @Query("lang") String lang);
}
