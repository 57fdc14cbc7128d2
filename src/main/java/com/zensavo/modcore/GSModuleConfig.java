/*
 * Bundles the settings a module needs for API calls, local storage and screen styling, filled in
 * through a self-typed builder. GenericBuilder takes the five required strings in its constructor,
 * and each optional setter returns getThis() so chained calls keep the concrete builder type.
 * build() hands the builder to the GSModuleConfig constructor, which copies all thirteen values
 * into fields. After that, only the theme can change, through setTheme.
 */
package com.zensavo.modcore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;

import com.zensavo.gsmodeventcollector.GSEventCollector;

import io.realm.RealmMigration;

import okhttp3.OkHttpClient;

/**
 * This class is used to initialize a module.
 * It contains all the information needed to perform any web call to the API.
 */
public class GSModuleConfig {
    private final String mBaseUrl;
    private final String mSourceSystem;
    private final String mMarket;
    private final String mLang;
    private final String mApiKey;
    private final int mVersionCode;
    private final String mAPIVersion;
    private final GSEventCollector mEventCollector;
    /**
     * Any value never set on the builder keeps its Java default here: 0 for numbers, null for
     * objects.
     */
    private final long mHttpTimeoutSeconds;
    private final OkHttpClient mOkHttpClient;
    private final RealmMigration mCustomRealmMigration;
    /**
     * In bytes, not megabytes: setDiskImageCacheSize has already done the conversion.
     */
    private final long mDiskImageCacheSize;
    @StyleRes
    private int mTheme;

    /**
     * Values are copied when the constructor runs, so builder setters called after build() do not
     * reach this instance. Referenced objects such as the OkHttpClient and the migration are
     * shared, not copied.
     */
    public GSModuleConfig(GenericBuilder<?> builder) {
        this.mBaseUrl = builder.mBaseUrl;
        this.mSourceSystem = builder.mSourceSystem;
        this.mMarket = builder.mMarket;
        this.mLang = builder.mLang;
        this.mApiKey = builder.mApiKey;
        this.mHttpTimeoutSeconds = builder.mHttpTimeoutSeconds;
        this.mDiskImageCacheSize = builder.mDiskImageCacheSize;
        this.mVersionCode = builder.mVersionCode;
        this.mAPIVersion = builder.mAPIVersion;
        this.mCustomRealmMigration = builder.mCustomRealmMigration;
        this.mEventCollector = builder.mEventCollector;
        this.mTheme = builder.mTheme;
        this.mOkHttpClient = builder.mOkHttpClient;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getSourceSystem() {
        return mSourceSystem;
    }

    public String getMarket() {
        return mMarket;
    }

    public String getLang() {
        return mLang;
    }

    public String getApiKey() {
        return mApiKey;
    }

    public long getHttpTimeoutSeconds() {
        return mHttpTimeoutSeconds;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public String getAPIVersion() {
        return mAPIVersion;
    }

    @StyleRes
    public int getTheme() {
        return mTheme;
    }

    /**
     * Changes the theme for this config object only; the builder that made it keeps its own value.
     */
    public void setTheme(@StyleRes int theme) {
        this.mTheme = theme;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public long getDiskImageCacheSize() {
        return mDiskImageCacheSize;
    }

    public RealmMigration getCustomRealmMigration() {
        return mCustomRealmMigration;
    }

    /**
     * Returns null when setEventCollector was never called on the builder.
     */
    @Nullable
    public GSEventCollector getEventCollector() {
        return mEventCollector;
    }

    /**
     * Concrete builder for callers. getThis returns the builder itself, so every inherited setter
     * hands back a Builder.
     */
    public static class Builder extends GenericBuilder<Builder> {

        public Builder(@NonNull String baseUrl, @NonNull String sourceSystem, @NonNull String market, @NonNull String lang,
                       @NonNull String apiKey) {
            super(baseUrl, sourceSystem, market, lang, apiKey);
        }

        @Override
        public Builder getThis() {
            return this;
        }
    }

    /**
     * The recursive bound lets a subclass builder inherit these setters and still get its own type
     * back from each one, with no casts.
     */
    public abstract static class GenericBuilder<T extends GenericBuilder<T>> {

        protected String mBaseUrl;
        protected String mSourceSystem;
        protected String mMarket;
        protected String mLang;
        protected String mApiKey;
        protected String mAPIVersion;
        protected GSEventCollector mEventCollector;
        protected long mHttpTimeoutSeconds;
        protected OkHttpClient mOkHttpClient;
        protected RealmMigration mCustomRealmMigration;
        protected long mDiskImageCacheSize;
        protected int mVersionCode;
        @StyleRes
        protected int mTheme = 0;

        /**
         * @param baseUrl The api base url.
         * @param sourceSystem Technical system to be able to make stats.
         * @param market Market identifier.
         * @param lang Lang identifier.
         * @param apiKey Module api key.
         */
        public GenericBuilder(@NonNull String baseUrl, @NonNull String sourceSystem, @NonNull String market, @NonNull String lang,
                              @NonNull String apiKey) {
            this.mBaseUrl = baseUrl;
            this.mSourceSystem = sourceSystem;
            this.mMarket = market;
            this.mLang = lang;
            this.mApiKey = apiKey;
        }

        public T setHttpTimeoutSeconds(long httpTimeoutSeconds) {
            this.mHttpTimeoutSeconds = httpTimeoutSeconds;
            return getThis();
        }

        /**
         * Each subclass must return itself here; every setter's return value comes from this call.
         */
        public abstract T getThis();

        public T setVersionCode(int mVersionCode) {

            this.mVersionCode = mVersionCode;
            return getThis();
        }

        public T setAPIVersion(String mAPIVersion) {
            this.mAPIVersion = mAPIVersion;
            return getThis();
        }

        /**
         * Set the event collector.
         *
         * @param collector The event collector.
         * @return The builder.
         */
        public T setEventCollector(GSEventCollector collector) {
            this.mEventCollector = collector;
            return getThis();
        }

        /**
         * Set the disk image cache.
         *
         * @param diskImageCacheSize cache size in mo.
         * @return The builder.
         */
        public T setDiskImageCacheSize(int diskImageCacheSize) {
            // The int is widened to long before multiplying so large sizes do not overflow. For
            // example, 4096 gives 4,294,967,296 bytes, more than an int can hold. Likewise, 50
            // gives 52,428,800 bytes. A negative size gives a negative product, which Math.max
            // clamps to 0.
            this.mDiskImageCacheSize = Math.max((long) diskImageCacheSize * 1024 * 1024, 0);
            return getThis();
        }

        /**
         * Set the Realm custom migration.
         *
         * @param migration The migration.
         * @return The builder.
         */
        public T setCustomRealmMigration(RealmMigration migration) {
            this.mCustomRealmMigration = migration;
            return getThis();
        }

        /**
         * Set the activity theme to use for all module activities.
         *
         * @param activityTheme The Activity theme.
         * @return The builder.
         */
        public T setActivityTheme(@StyleRes int activityTheme) {
            this.mTheme = activityTheme;
            return getThis();
        }

        /**
         * Set the Okhttp client.
         *
         * @param okHttpClient The OkHttpClient.
         * @return The builder.
         */
        public T setOkHttpClient(OkHttpClient okHttpClient) {
            this.mOkHttpClient = okHttpClient;
            return getThis();
        }

        /**
         * Every call creates a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        public GSModuleConfig build() {
            return new GSModuleConfig(this);
        }
    }
}
