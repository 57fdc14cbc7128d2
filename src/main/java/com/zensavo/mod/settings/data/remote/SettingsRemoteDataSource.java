/*
 * Loads application settings over the network and reports them in two forms. getSettings enqueues
 * the Retrofit call and hands an ApplicationSettings bean, or an error code, to a
 * GetSettingsCallback. get is the Fetcher entry used with a SettingsCacheQuery. It checks that the
 * query has a market and a language, reuses getSettings, and turns its outcome into a
 * LocalApplicationSettings or a SettingsCacheError for the cache layer. Results arrive
 * asynchronously on the Retrofit callback, never on the calling stack. The only state kept is the
 * injected SettingsInterface.
 */
package com.zensavo.mod.settings.data.remote;

import android.support.annotation.NonNull;

import com.zensavo.mod.cache.contract.DataProviderCallback;
import com.zensavo.mod.cache.contract.Fetcher;
import com.zensavo.mod.settings.beans.ApplicationSettings;
import com.zensavo.mod.settings.data.SettingsDataSource;
import com.zensavo.mod.settings.data.error.SettingsError;
import com.zensavo.mod.settings.data.error.network.NetworkError;
import com.zensavo.mod.settings.data.local.cache.SettingsCacheError;
import com.zensavo.mod.settings.data.local.cache.SettingsCacheQuery;
import com.zensavo.mod.settings.data.model.mapper.ApplicationSettingsMapper;
import com.zensavo.mod.settings.data.remote.beans.JsonApplicationSettings;
import com.zensavo.mod.settings.utils.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Get Application Settings from remote data service
 */
public class SettingsRemoteDataSource implements SettingsDataSource, Fetcher<SettingsCacheQuery, SettingsCacheError> {
    /**
     * Set once in the constructor and used for every request. A null service fails with a
     * NullPointerException on the first getSettings call.
     */
    private SettingsInterface mSettingsInterface;

    public SettingsRemoteDataSource(SettingsInterface settingsInterface) {
        mSettingsInterface = settingsInterface;
    }

    /**
     * Market and language are passed to the server unchanged. Null checking is done only in get,
     * so calling this method directly skips it.
     */
    @Override
    public void getSettings(String market, String language, @NonNull final GetSettingsCallback callback) {
        Call<JsonApplicationSettings> call = mSettingsInterface.getApplicationSettings(market, language);
        call.enqueue(new Callback<JsonApplicationSettings>() {
            @Override
            public void onResponse(@NonNull Call<JsonApplicationSettings> call, @NonNull Response<JsonApplicationSettings> response) {
                // A successful response can still have a null body, for example with no content.
                // The mapper then returns null, and the callback receives null settings instead of
                // an error.
                if (response.isSuccessful()) {
                    callback.onSettingsLoaded(ApplicationSettingsMapper.transform(response.body()));
                } else {
                    // Non-2xx replies are all reported as GENERIC_ERROR. Only the numeric code
                    // derived from the NetworkError by ErrorUtils tells them apart.
                    NetworkError error = new NetworkError(call, response);
                    callback.onSettingsLoadedError(SettingsError.GENERIC_ERROR, ErrorUtils.getDcpErrorCode(error));
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonApplicationSettings> call, @NonNull Throwable t) {
                NetworkError error = new NetworkError(call, t);
                callback.onSettingsLoadedError(SettingsError.GENERIC_ERROR, ErrorUtils.getDcpErrorCode(error));
            }
        });
    }

    @Override
    public void get(SettingsCacheQuery param, final DataProviderCallback<SettingsCacheError> dataProviderCallback) {
        // Either value being null fails at once with MISSING_PARAMETER, and no request is sent. Empty
        // strings are not caught here and still reach the server.
        if (param.getMarket() == null || param.getLanguage() == null) {
            // Cancel query
            dataProviderCallback.onFail(new SettingsCacheError(SettingsError.GENERIC_ERROR,
                    "Trying to get application settings from remote without valid market or language",
                    SettingsError.MISSING_PARAMETER));
            // Returning here means getSettings is never called, so the callback gets exactly one
            // onFail and no network request is made.
            return;
        }

        getSettings(param.getMarket(), param.getLanguage(), new GetSettingsCallback() {
            @Override
            public void onSettingsLoaded(ApplicationSettings applicationSettings) {
                // The static type ApplicationSettings selects the bean-to-local overload. Because
                // the bean came from JSON, the LocalApplicationSettings passed to onSuccess has a
                // null cache date and policy identifier.
                dataProviderCallback.onSuccess(ApplicationSettingsMapper.transform(applicationSettings));
            }

            @Override
            public void onSettingsLoadedError(SettingsError error, int errorCode) {
                dataProviderCallback.onFail(new SettingsCacheError(
                        error,
                        "Error:" + error.name(),
                        errorCode
                ));
            }
        });
    }

    @Override
    public void resetData() {
        // Nothing to do for remote data source
    }
}
