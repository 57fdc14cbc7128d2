/*
 * Retrofit endpoint declarations for the content sync calls, both GET requests under common-api
 * with the API version placed in the path and filters sent as query parameters.
 */
package com.zensavo.mod.content.api;

import com.zensavo.mod.content.data.remote.bean.DataRoot;
import com.zensavo.mod.content.data.remote.bean.content.DcpContentObjects;
import com.zensavo.mod.content.data.remote.bean.faq.DcpFaqObjects;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RetrofitContentInterface {
    @GET("common-api/{apiVersion}/sync/contents/0")
    Call<DataRoot<DcpContentObjects>> syncContents(@Path("apiVersion") String apiVersion, @Query("type") String type,
                                                   @Query("lang") String lang, @Query("market") String market);

    /**
     * Unlike syncContents, this call is paged through its page and size query parameters.
     */
    @GET("common-api/{apiVersion}/sync/libraries/0")
    Call<DataRoot<DcpFaqObjects>> syncFaq(@Path("apiVersion") String apiVersion, @Query("lang") String lang,
                                          @Query("market") String market, @Query("type") String type,
                                          @Query("page") int page, @Query("size") int size);
}
