/*
 * Serves application settings through a CacheProvider wired to the local and remote settings
 * sources and governed by one cache policy. getSettings sends market and language as a
 * SettingsCacheQuery under that policy's identifier, maps a returned LocalApplicationSettings with
 * ApplicationSettingsMapper, and delivers results and failures on the main thread. resetData
 * clears the policy's cache entries, then resets the local source.
 */
package com.zensavo.mod.settings.data;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.zensavo.mod.cache.CachePolicy;
import com.zensavo.mod.cache.CacheProvider;
import com.zensavo.mod.cache.contract.CacheObject;
import com.zensavo.mod.cache.contract.DataProviderCallback;
import com.zensavo.mod.settings.data.local.SettingsLocalDataSource;
import com.zensavo.mod.settings.data.local.cache.SettingsCacheError;
import com.zensavo.mod.settings.data.local.cache.SettingsCacheQuery;
import com.zensavo.mod.settings.data.model.LocalApplicationSettings;
import com.zensavo.mod.settings.data.model.mapper.ApplicationSettingsMapper;
import com.zensavo.mod.settings.data.remote.SettingsRemoteDataSource;

import java.util.concurrent.TimeUnit;

public class SettingsRepository implements SettingsDataSource {
    private static final String CACHE_POLICY_NAME = "SETTINGS_CACHE_POLICY";
    private static final int CACHE_MAX_ELEMENTS = 1;
    private static final long CACHE_REFRESH_DURATION_MS = TimeUnit.MILLISECONDS.convert(
            1, TimeUnit.DAYS); // 1 day
    /**
     * Thirty days is 2,592,000,000 ms and the refresh period above is 86,400,000 ms, both well
     * within long range.
     */
    private static final long CACHE_VALIDITY_DURATION_MS =
            TimeUnit.MILLISECONDS.convert(30, TimeUnit.DAYS);

    @NonNull
    private final SettingsLocalDataSource mLocalDataSource;

    /**
     * The one policy object registered with the provider, whose identifier getSettings passes to
     * get and which resetData clears.
     */
    private final CachePolicy mSettingsCachePolicy;

    private final CacheProvider<SettingsCacheQuery, SettingsCacheError> mCacheProvider;

    public SettingsRepository(@NonNull SettingsLocalDataSource settingsLocalDataSource,
                              @NonNull SettingsRemoteDataSource settingsRemoteDataSource) {
        mLocalDataSource = settingsLocalDataSource;

        mCacheProvider = new CacheProvider<>(mLocalDataSource, settingsRemoteDataSource);
        mSettingsCachePolicy = new CachePolicy(
                CACHE_POLICY_NAME,
                CACHE_MAX_ELEMENTS,
                CACHE_REFRESH_DURATION_MS,
                CACHE_VALIDITY_DURATION_MS
        );
        mCacheProvider.addCachePolicy(mSettingsCachePolicy);
    }

    /**
     * Test constructor taking a ready provider and policy; it still registers the policy with that
     * provider.
     */
    @VisibleForTesting
    SettingsRepository(@NonNull SettingsLocalDataSource settingsLocalDataSource,
                       @NonNull CacheProvider<SettingsCacheQuery, SettingsCacheError> cacheProvider,
                       @NonNull CachePolicy cachePolicy) {
        mLocalDataSource = settingsLocalDataSource;

        mCacheProvider = cacheProvider;
        mSettingsCachePolicy = cachePolicy;
        mCacheProvider.addCachePolicy(mSettingsCachePolicy);
    }

    @Override
    public void getSettings(String market,
                            String lang,
                            @NonNull final GetSettingsCallback callback) {
        mCacheProvider.get(mSettingsCachePolicy.getIdentifier(),
                new SettingsCacheQuery(market, lang), new DataProviderCallback<SettingsCacheError>() {
                    @Override
                    public void onSuccess(final CacheObject cacheObject) {
                        // Only a LocalApplicationSettings result is mapped and delivered; any
                        // other CacheObject type, or null, produces no callback at all.
                        if (cacheObject instanceof LocalApplicationSettings) {
                            // A Handler on the main Looper runs the mapping and callback on the
                            // main thread, whatever thread the provider reports from.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSettingsLoaded(ApplicationSettingsMapper.transform(
                                            (LocalApplicationSettings) cacheObject));
                                }
                            });

                        }
                    }

                    @Override
                    public void onFail(final SettingsCacheError error) {
                        // Failures are posted the same way, splitting the cache error into the
                        // error type and integer code the callback takes.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSettingsLoadedError(error.getErrorType(), error.getErrorCode());
                            }
                        });
                    }
                }
        );
    }

    @Override
    public void resetData() {
        // Cache entries under this policy are cleared first, with no completion callback, and only
        // then is the local source's own data reset.
        mLocalDataSource.clearCache(mSettingsCachePolicy, null);
        mLocalDataSource.resetData();
    }
}
