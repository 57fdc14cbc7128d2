/*
 * Fetches links for a tag through the Retrofit service, adding the market and language from the
 * module config, and passes the asynchronous result to the caller's callback.
 */
package com.zensavo.cookeat.dynamiclink.data;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.dynamiclink.api.DynamicLinkApi;
import com.zensavo.cookeat.dynamiclink.beans.Link;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DynamicLinkRemoteDataSource implements DynamicLinkDataSource {
    /**
     * These initializers call getInstance, so building this before initialize throws
     * IllegalStateException; the values are read once and stay fixed after later reconfiguration.
     */
    private final RetrofitDynamicLinkInterface mService = DynamicLinkApi.getInstance().getService();

    private final String mLang = DynamicLinkApi.getInstance().getModuleConfiguration().getLang();
    private final String mMarket = DynamicLinkApi.getInstance().getModuleConfiguration().getMarket();

    @Override
    public void getLink(String tag, String urlParameters, final DynamicLinkCallback callback) {
        Call<List<Link>> response = mService.getLink(tag, urlParameters, mMarket, mLang);
        response.enqueue(new Callback<List<Link>>() {
            @Override
            public void onResponse(@NonNull Call<List<Link>> call, @NonNull Response<List<Link>> response) {
                // Every HTTP response arrives here, error codes included; the body is null when
                // the response is not successful.
                callback.onResponse(response.body(), response.isSuccessful(), response.code());
            }
            @Override
            public void onFailure(@NonNull Call<List<Link>> call, @NonNull Throwable t) {
                callback.onFailure(t);
            }
        });
    }
}
