package com.zensavo.mod.settings.data;

import android.support.annotation.NonNull;

import com.zensavo.mod.settings.beans.ApplicationSettings;
import com.zensavo.mod.settings.data.error.SettingsError;

/**
 * Source of the application settings, keyed by market and language. Results come back only through
 * the callback.
 */
public interface SettingsDataSource {
    /**
     * Loads the application settings.
     *
     * @param market the market code in the user's country
     * @param lang   the language code for retrieve information
     * @param callback   the callback that is called when the calls ends
     */
    void getSettings(String market,
                     String lang,
                     @NonNull GetSettingsCallback callback);

    /**
     * Drops whatever data this source holds, so the next load starts from nothing.
     */
    void resetData();

    /**
     * Each load ends in one of these two methods.
     */
    interface GetSettingsCallback {
        /**
         * Called when the settings is successfully loaded.
         *
         * @param result the loaded application settings
         */
        void onSettingsLoaded(ApplicationSettings result);

        /**
         * Called when the settings can't be loaded.
         *
         * @param errorType Error type
         * @param errorCode The error code
         */
        void onSettingsLoadedError(SettingsError errorType, int errorCode);
    }
}
