/*
 * Configuration for the content module: on top of the common settings it carries a refresh
 * interval, an expiration interval and an optional navigator. It is built through ContentBuilder,
 * whose chained setters collect the values and whose build copies them into the immutable config.
 * ContentApi reads the intervals as seconds, falling back to its resources for zero or negative
 * values, and refuses to create its instance if refresh ends up greater than expiration. A
 * navigator set here is used as is, and the default navigator is built only for configurations of
 * other types.
 */
package com.zensavo.mod.content.api;

import android.support.annotation.NonNull;

import com.zensavo.mod.content.navigation.ContentNavigator;
import com.zensavo.modcore.GSModuleConfig;

public class ContentModuleConfig extends GSModuleConfig {

    private long mRefreshInterval;
    private long mExpirationInterval;
    private ContentNavigator mContentNavigator;

    public ContentModuleConfig(ContentBuilder builder) {
        super(builder);
        mRefreshInterval = builder.refreshInterval;
        mExpirationInterval = builder.expirationInterval;
        mContentNavigator = builder.contentNavigator;
    }

    public long getRefreshInterval() {
        return mRefreshInterval;
    }

    public long getExpirationInterval() {
        return mExpirationInterval;
    }

    public ContentNavigator getContentNavigator() {
        return mContentNavigator;
    }

    public static class ContentBuilder extends GSModuleConfig.GenericBuilder<ContentBuilder> {

        /**
         * Left unset these are 0 and null; a 0 interval makes ContentApi use its resource default.
         */
        private long refreshInterval;
        private long expirationInterval;
        private ContentNavigator contentNavigator;

        public ContentBuilder(@NonNull String baseUrl,
                              @NonNull String sourceSystem,
                              @NonNull String market,
                              @NonNull String lang,
                              @NonNull String apiKey) {
            super(baseUrl, sourceSystem, market, lang, apiKey);
        }

        public ContentBuilder setRefreshInterval(long refreshInterval) {
            this.refreshInterval = refreshInterval;
            return this;
        }

        public ContentBuilder setExpirationInterval(long expirationInterval) {
            this.expirationInterval = expirationInterval;
            return this;
        }

        public ContentBuilder setContentNavigator(ContentNavigator contentNavigator) {
            this.contentNavigator = contentNavigator;
            return this;
        }

        /**
         * Covariant return, so callers get a ContentModuleConfig without casting.
         */
        @Override
        public ContentModuleConfig build() {
            return new ContentModuleConfig(this);
        }

        /**
         * Lets the generic builder's inherited setters return ContentBuilder, so content-specific
         * setters can follow them in one chain.
         */
        @Override
        public ContentBuilder getThis() {
            return this;
        }
    }
}
