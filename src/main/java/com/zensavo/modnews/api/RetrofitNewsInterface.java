/*
 * Retrofit declaration of the news sync endpoint; the returned Call yields a parsed NewsDataRoot
 * once executed or enqueued.
 */
package com.zensavo.modnews.api;

import com.zensavo.modnews.beans.NewsDataRoot;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RetrofitNewsInterface {

    /**
     * lastUpdate fills the path segment, while lang and market are added as query parameters after
     * format=mobile.
     */
    @GET("/common-api/v2/sync/news/{lastUpdate}/?format=mobile")
    Call<NewsDataRoot> syncNews(@Path("lastUpdate") int lastUpdate, @Query("lang") String lang,
                                @Query("market") String market);
}
