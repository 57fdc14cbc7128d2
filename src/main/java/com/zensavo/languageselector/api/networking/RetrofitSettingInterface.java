package com.zensavo.languageselector.api.networking;

import com.zensavo.languageselector.api.beans.SettingJson;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Path example: domain "x" and versionCode 12 request
 * /assets/x/app/database/android/12/settings.json.
 */
public interface RetrofitSettingInterface {
    /**
     * Get settings.json file
     *
     * @param domain        Domain of configuration module
     * @param versionCode   Version code of Settings module.
     * @return setting root
     */
    @GET(value = "/assets/{domain}/app/database/android/{versionCode}/settings.json")
    Call<SettingJson> getSettings(@Path(value = "domain") String domain, @Path(value = "versionCode") int versionCode);
}
