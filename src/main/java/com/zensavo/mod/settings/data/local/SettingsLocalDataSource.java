/*
 * Stores one set of application settings in a dedicated Realm file and serves it both as the
 * settings data source and as a cache persistor. Each method opens its own Realm instance from the
 * shared configuration. Reads deliver their result through a change listener, posted to the main
 * thread. Writes run as asynchronous transactions whose outcome reaches the optional callback. get
 * adapts a cache query to getSettings, save replaces everything stored, and clearCache and
 * trimCache remove entries by policy identifier or by date.
 */
package com.zensavo.mod.settings.data.local;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.cache.CachePolicy;
import com.zensavo.mod.cache.contract.CacheObject;
import com.zensavo.mod.cache.contract.CacheProviderCallback;
import com.zensavo.mod.cache.contract.DataProviderCallback;
import com.zensavo.mod.cache.contract.Persistor;
import com.zensavo.mod.settings.beans.ApplicationSettings;
import com.zensavo.mod.settings.data.SettingsDataSource;
import com.zensavo.mod.settings.data.error.SettingsError;
import com.zensavo.mod.settings.data.local.cache.SettingsCacheError;
import com.zensavo.mod.settings.data.local.cache.SettingsCacheQuery;
import com.zensavo.mod.settings.data.model.LocalApplicationSettings;
import com.zensavo.mod.settings.data.model.mapper.ApplicationSettingsMapper;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;

public class SettingsLocalDataSource implements SettingsDataSource, Persistor<SettingsCacheQuery,SettingsCacheError> {

    /**
     * Raising this version is what makes Realm run SettingsRealmMigration on an older file.
     */
    private static final long REALM_SCHEMA_VERSION = 0;
    private static final String REALM_NAME = "settings.realm";
    private RealmConfiguration mRealmConfiguration;

    public SettingsLocalDataSource() {
        // The configuration is limited to the settings module's classes, so this file holds only
        // those models.
        mRealmConfiguration = new RealmConfiguration.Builder().name(REALM_NAME)
                .modules(new SettingsRealmModule())
                .schemaVersion(REALM_SCHEMA_VERSION)
                .migration(new SettingsRealmMigration())
                .build();
    }

    /**
     * Each call returns an instance that must be closed; every method below closes its own once
     * its work or listener is done.
     */
    private Realm getRealm() {
        return Realm.getInstance(mRealmConfiguration);
    }

    @Override
    public void getSettings(String market, String language, @NonNull final GetSettingsCallback callback) {
        final Realm realm = getRealm();
        // The query takes the first stored settings object; market and language play no part in
        // it. findFirstAsync returns at once, and the result arrives through the listener, which
        // needs the calling thread to have a Looper.
        final LocalApplicationSettings query = realm.where(LocalApplicationSettings.class)
                .findFirstAsync();
        query.addChangeListener(new RealmChangeListener<LocalApplicationSettings>() {
            @Override
            public void onChange(@NonNull final LocalApplicationSettings realmModel) {
                // Not needed anymore, we unsubscribe from the listener
                query.removeAllChangeListeners();
                // The Realm is closed only after the mapping, because realmModel is a managed
                // object that can be read only while its Realm is open. When no row matched, the
                // object is not valid and null is delivered.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSettingsLoaded(realmModel.isValid() ? ApplicationSettingsMapper.transform(realmModel) : null);
                        realm.close();
                    }
                });
            }
        });
    }

    @Override
    public void resetData() {
        final Realm realm = getRealm();
        // The deletion runs in a Realm background transaction; no callback is given, so its
        // completion is not reported.
        realm.executeTransactionAsync(new Realm.Transaction() {

            @Override
            public void execute(@NonNull Realm realm) {
                realm.deleteAll();
            }
        });
        realm.close();
    }

    @Override
    public void get(@NonNull final SettingsCacheQuery query, @Nullable final DataProviderCallback<SettingsCacheError> dataProviderCallback) {
        // Adapts the data-source callbacks to the cache callbacks. Loaded settings are mapped back
        // to their cache object. A load error keeps its SettingsError and code, with a message
        // built from the error name, e.g. "Error: GENERIC_ERROR".
        final GetSettingsCallback callback = new GetSettingsCallback() {
            @Override
            public void onSettingsLoaded(ApplicationSettings settings) {
                if (dataProviderCallback != null) {
                    dataProviderCallback.onSuccess(ApplicationSettingsMapper.transform(settings));
                }
            }

            @Override
            public void onSettingsLoadedError(SettingsError settingsError, int errorCode) {
                if (dataProviderCallback != null) {
                    dataProviderCallback.onFail(
                            new SettingsCacheError(settingsError, "Error: " + settingsError.name(), errorCode));
                }
            }
        };

        // Both market and language must be non-null. Otherwise the lookup is skipped and
        // MISSING_PARAMETER is reported. With a null callback, the result is dropped.
        if (query.getMarket() != null && query.getLanguage() != null) {
            getSettings(query.getMarket(), query.getLanguage(), callback);
        } else if (dataProviderCallback != null) {
            dataProviderCallback.onFail(
                    new SettingsCacheError(SettingsError.GENERIC_ERROR,
                            "Trying to get application settings from local without valid market or language",
                            SettingsError.MISSING_PARAMETER));
        }


    }

    @Override
    public void save(@NonNull final CacheObject cacheObject, @Nullable final DataProviderCallback<SettingsCacheError> dataProviderCallback) {
        final Realm realm = getRealm();
        // The delete and the insert share one transaction, so a failed copy, such as a cacheObject
        // of another type, leaves the earlier settings in place.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // We always erase all previous saves before saving the new one
                realm.deleteAll();
                // cacheObject must be a LocalApplicationSettings. A cast failure here is reported
                // through onError.
                realm.copyToRealm((LocalApplicationSettings) cacheObject);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (dataProviderCallback != null) {
                    dataProviderCallback.onSuccess(cacheObject);
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable e) {
                if (dataProviderCallback != null) {
                    dataProviderCallback.onFail(
                            new SettingsCacheError(SettingsError.GENERIC_ERROR, e.getMessage(), SettingsError.SAVING_CACHE_ERROR_CODE));
                }
            }
        });
        realm.close();
    }

    @Override
    public void clearCache(@NonNull final CachePolicy cachePolicy, @Nullable final CacheProviderCallback<SettingsCacheError> cacheProviderCallback) {
        final Realm realm = getRealm();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull final Realm realm) {
                // Deletes only the entries tagged with this policy's identifier. A failure is
                // reported through onError.
                realm.where(LocalApplicationSettings.class)
                        .equalTo("cachePolicyIdentifier", cachePolicy.getIdentifier())
                        .findAll()
                        .deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (cacheProviderCallback != null) {
                    cacheProviderCallback.onSuccess();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable e) {
                if (cacheProviderCallback != null) {
                    cacheProviderCallback.onFail(new SettingsCacheError(
                            SettingsError.GENERIC_ERROR, e.getMessage(), SettingsError.CLEAR_CACHE_ERROR_CODE));
                }
            }
        });
        realm.close();
    }

    @Override
    public void trimCache(@NonNull CachePolicy policy) {
        final int maxElements = policy.getMaxElement();
        final Realm realm = getRealm();
        RealmResults<LocalApplicationSettings> realmResults = realm.where(LocalApplicationSettings.class)
                .equalTo("mCachePolicyIdentifier", policy.getIdentifier())
                .sort("mCacheDate", Sort.DESCENDING)
                .findAll();

        // Entries are sorted newest first. With maxElements 3 and five entries with distinct
        // dates, the entry at index 2 gives the cut-off date. The delete below then removes every
        // settings entry of any policy dated on or before it, which leaves the two newest.
        if (realmResults.size() > maxElements) {
            LocalApplicationSettings settingsToRemove = realmResults.get(maxElements - 1);
            if (settingsToRemove != null) {
                // We keep the date in memory in order to remove correctly
                Date latestDateToRemove = settingsToRemove.getCacheDate();

                // Unlike the other writes in this class, this delete runs synchronously on the
                // calling thread before the Realm is closed.
                realm.beginTransaction();
                realm.where(LocalApplicationSettings.class)
                        .lessThanOrEqualTo("mCacheDate", latestDateToRemove)
                        .sort("mCacheDate")
                        .findAll().deleteAllFromRealm();
                realm.commitTransaction();
            }
        }
        realm.close();
    }
}
