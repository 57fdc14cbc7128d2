/*
 * Singleton that loads application settings through a SettingsRepository and tells registered
 * listeners when they change. initialize must run first: it initialises Realm, builds an OkHttp
 * client with 60-second timeouts and a header interceptor, configures Gson to read and write
 * RealmList<SettingsRealmString> as a plain JSON string array, and wires a Retrofit service into
 * the remote data source. Each getApplicationSettings result goes to the caller's callback first;
 * then its hashCode is compared with the one persisted in shared preferences, and only a new hash
 * triggers listener notifications and the RCU base URL check.
 */
package com.zensavo.mod.settings.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.zensavo.mod.settings.beans.ApplicationSettings;
import com.zensavo.mod.settings.data.SettingsDataSource;
import com.zensavo.mod.settings.data.SettingsRepository;
import com.zensavo.mod.settings.data.error.SettingsError;
import com.zensavo.mod.settings.data.local.SettingsLocalDataSource;
import com.zensavo.mod.settings.data.local.SettingsSharedPreferences;
import com.zensavo.mod.settings.data.model.SettingsRealmString;
import com.zensavo.mod.settings.data.remote.SettingsInterface;
import com.zensavo.mod.settings.data.remote.SettingsRemoteDataSource;
import com.zensavo.mod.user.data.remote.interceptors.HeaderInterceptor;
import com.zensavo.mod.settings.listeners.SettingsChangedListener;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GSSettingsManager {
    private static final long CONNECT_TIMEOUT = 60;
    private static final long READ_TIMEOUT = 60;
    /**
     * Pattern handed to Gson for parsing and writing Date fields in settings responses.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd\\'T\\'HH:mm:ss";
    private static GSSettingsManager sInstance;

    private SettingsSharedPreferences mSharedPreferences;
    private SettingsRepository mSettingsRepository;
    /**
     * CopyOnWriteArrayList lets listeners add or remove themselves during a notification loop
     * without a ConcurrentModificationException; duplicates are allowed, so a listener added twice
     * is notified twice.
     */
    private CopyOnWriteArrayList<SettingsChangedListener> mSettingsChangedListeners;
    /**
     * Last RCU base URL announced to listeners, held only in memory; it starts null, so the first
     * URL seen after a hash change is always announced.
     */
    private String mRcuBaseUrlValue;

    private GSSettingsManager(@NonNull Context context, @NonNull SettingsLocalDataSource localDataSource,
                              @NonNull SettingsRemoteDataSource remoteDataSource) {
        mSettingsChangedListeners = new CopyOnWriteArrayList<>();
        mRcuBaseUrlValue = null;
        mSettingsRepository = new SettingsRepository(localDataSource, remoteDataSource);
        mSharedPreferences = new SettingsSharedPreferences(context);
    }

    /**
     * Called once to initialize the instance (settings are stored by Realm)
     *
     * @param context     the application context
     * @param buildFlavor value given to the header interceptor
     * @param endpoint    base url of the settings service
     */
    public static void initialize(@NonNull Context context, @NonNull String buildFlavor, @NonNull String endpoint) {

        // Realm must be initialised before the local data source stores or reads settings.
        Realm.init(context);

        // To avoid request timeout
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor(buildFlavor));

        // Conf' to parse the date and use custom adapter for RealmList<SettingsRealmString>
        Gson gson = new GsonBuilder()
                .setDateFormat(DATE_FORMAT)
                .registerTypeAdapter(new TypeToken<RealmList<SettingsRealmString>>() {
                        }.getType(),
                        new TypeAdapter<RealmList<SettingsRealmString>>() {
                            // A null list is written as an empty array "[]"; each element
                            // contributes only its string value.
                            @Override
                            public void write(JsonWriter out, RealmList<SettingsRealmString> value) throws IOException {
                                out.beginArray();
                                if (value != null) {
                                    for (SettingsRealmString item : value) {
                                        out.value(item.getValue());
                                    }
                                }
                                out.endArray();
                            }

                            @Override
                            public RealmList<SettingsRealmString> read(JsonReader in) throws IOException {
                                // Expects a JSON array of strings; ["a","b"] becomes a RealmList
                                // of two SettingsRealmString objects holding "a" and "b".
                                RealmList<SettingsRealmString> returnList = new RealmList<>();

                                in.beginArray();
                                while (in.hasNext()) {
                                    SettingsRealmString settingsRealmString = new SettingsRealmString();
                                    settingsRealmString.setValue(in.nextString());
                                    returnList.add(settingsRealmString);
                                }
                                in.endArray();

                                return returnList;
                            }
                        })
                .create();

        // The Gson instance with the custom adapter is what Retrofit uses to convert responses, so
        // the adapter applies to every SettingsInterface call.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(endpoint).addConverterFactory(GsonConverterFactory.create(gson))
                .client(clientBuilder.build())
                .build();

        SettingsInterface supportService = retrofit.create(SettingsInterface.class);

        // Each call replaces the previous instance, so listeners registered on an earlier instance
        // no longer receive events.
        sInstance = new GSSettingsManager(context, new SettingsLocalDataSource(), new SettingsRemoteDataSource(supportService));

    }

    /**
     * @return the instance
     */
    public static GSSettingsManager getInstance() {
        // Throws IllegalStateException until initialize has run at least once.
        if (sInstance != null) {
            return sInstance;
        } else {
            throw new IllegalStateException("Impossible to get the instance. This class must be initialized before.");
        }
    }

    public void addSettingsChangedListener(SettingsChangedListener settingsChangedListener) {
        mSettingsChangedListeners.add(settingsChangedListener);
    }

    public void removeSettingsChangedListener(SettingsChangedListener settingsChangedListener) {
        mSettingsChangedListeners.remove(settingsChangedListener);
    }

    /**
     * To get application settings
     *
     * @param userId   of the current user
     * @param appId    of the app
     * @param callback notified of the result, may be null
     */
    public void getApplicationSettings(@NonNull String userId, @NonNull String appId, @Nullable SettingsDataSource.GetSettingsCallback callback) {
        // Results are wrapped so the manager can detect changes after forwarding them; errors are
        // only forwarded and leave the stored hash untouched.
        mSettingsRepository.getSettings(userId, appId, new SettingsDataSource.GetSettingsCallback() {
            @Override
            public void onSettingsLoaded(ApplicationSettings settings) {
                // The caller hears the result before listeners are notified and before the stored
                // hash changes.
                if (callback != null) {
                    callback.onSettingsLoaded(settings);
                }

                if (settings != null) {
                    // Update settings values if necessary
                    int settingsHashCode = settings.hashCode();
                    int storedHashCode = mSharedPreferences.getSettingsHashCode();
                    // Settings whose hash equals the persisted value count as unchanged, so
                    // repeated loads of the same settings notify nobody; the hash survives
                    // restarts because it is stored in shared preferences.
                    if (settingsHashCode != storedHashCode) {
                        mSharedPreferences.setSettingsHashCode(settingsHashCode);
                        notifyNewSettingsLoaded(settings);

                        // Update RCU base URL if necessary
                        if (settings.getRcuSettings() != null && settings.getRcuSettings().getBaseUrl() != null) {
                            String newBaseUrlValue = settings.getRcuSettings().getBaseUrl();
                            // The URL is announced only when it differs from the last one held in
                            // memory; a null or absent URL leaves the held value as it was.
                            if (!newBaseUrlValue.equals(mRcuBaseUrlValue)) {
                                mRcuBaseUrlValue = newBaseUrlValue;
                                notifyRcuBaseUrlChanged(mRcuBaseUrlValue);
                            }
                        }
                    }
                }
            }

            @Override
            public void onSettingsLoadedError(SettingsError error, int errorMessageId) {
                if (callback != null) {
                    callback.onSettingsLoadedError(error, errorMessageId);
                }
            }
        });
    }

    /**
     * Reset all Settings Data
     */
    public void resetData() {
        // Clearing the stored hash as well makes the next successful load count as new, so
        // listeners are notified again.
        mSettingsRepository.resetData();
        mSharedPreferences.removeSettingsHashCode();
    }

    private void notifyNewSettingsLoaded(ApplicationSettings newSettings) {
        // Iterates over a snapshot of the list taken when the loop starts, so changes made by a
        // listener affect only later notifications.
        for (SettingsChangedListener listener : mSettingsChangedListeners) {
            listener.onSettingsLoaded(newSettings);
        }
    }

    private void notifyRcuBaseUrlChanged(String newRcuBaseUrl) {
        for (SettingsChangedListener listener : mSettingsChangedListeners) {
            listener.onRcuBaseUrlChanged(newRcuBaseUrl);
        }
    }
}
