/*
 * Retrofit service declaration for the single settings request. Market and language are sent as
 * the "market" and "lang" query parameters, and the caller enqueues or executes the returned Call.
 */
package com.zensavo.mod.settings.data.remote;

import android.support.annotation.NonNull;

import com.zensavo.mod.settings.data.remote.beans.JsonApplicationSettings;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Interface to get application Settings from remote server
 */

public interface SettingsInterface {
    /**
     * Retrofit resolves a path beginning with "/" against the host of the base URL, so any path
     * segment in the base URL is dropped for this request.
     */
    @GET("/common-api/v2/applicationSettings")
    Call<JsonApplicationSettings> getApplicationSettings(@Query("market") @NonNull String market,
                                                         @Query("lang") @NonNull String lang);
}
