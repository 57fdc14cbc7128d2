/*
 * Parses five bundled JSON asset files into in-memory beans and answers configuration lookups from
 * them; environment key, domain key and CDN flag come from Android resources instead.
 * loadJSONFiles must run first, because each getter that reads a parsed bean throws
 * IllegalArgumentException while that bean is still null. The five root fields are the shared
 * state written by the private load methods, and market.json goes through MarketDeserializer. Only
 * the feature bean survives repeated loads untouched; the other four files are read again on every
 * loadJSONFiles call.
 */
package com.zensavo.cookeat.configuration.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.configuration.bean.analytics.Analytics;
import com.zensavo.cookeat.configuration.bean.domain.DomainRoot;
import com.zensavo.cookeat.configuration.bean.feature.Feature;
import com.zensavo.cookeat.configuration.bean.market.MarketRoot;
import com.zensavo.cookeat.configuration.bean.rcu.RcuRoot;
import com.zensavo.cookeat.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link RemoteDataSource}
 */
public final class ConfigurationRemoteDataSource implements RemoteDataSource {

    private static final String FEATURE_FILE_NAME = "features_config.json";
    private static final String DOMAIN_FILE_NAME = "domain.json";
    private static final String MARKET_FILE_NAME = "market.json";
    private static final String ANALYTICS_FILE_NAME = "analytics.json";
    private static final String RCU_FILE_NAME = "rcu.json";

    /**
     * The %s is replaced by the name of the missing item, e.g. "feature" or "apiKey".
     */
    private static final String EXCEPTION_MESSAGE =
            "Unable to get %s, JSON has never be loaded." + " Did you forget to initialize ConfigurationManager ?";

    /**
     * Each root stays null until its asset yields non-empty JSON, and the getters and
     * loadJSONFiles test exactly this.
     */
    private Feature mFeatureRoot = null;
    private DomainRoot mDomainRoot = null;
    private MarketRoot mMarketRoot = null;
    private Analytics mAnalyticsRoot = null;
    private RcuRoot mRcuRoot = null;


    /* ------ */
    /* TOOLS */
    /* ------ */

    private void loadFeaturesJSON(Context context) {
        // From JSON
        if (mFeatureRoot == null) {
            // Reached only while mFeatureRoot is null, so features are parsed at most once per
            // instance.
            String json = Utils.loadStringFromAssetFile(context, FEATURE_FILE_NAME);

            // TextUtils.isEmpty is true for null or "", so a missing or empty asset leaves the
            // field as it was and loadJSONFiles can then report an error.
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                mFeatureRoot = gson.fromJson(json, Feature.class);
            }
        }
    }

    private void loadDomainJSON(Context context) {
        // Unlike features, domains are re-read on every call; an empty read keeps any value parsed
        // earlier.
        String json = Utils.loadStringFromAssetFile(context, DOMAIN_FILE_NAME);

        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            mDomainRoot = gson.fromJson(json, DomainRoot.class);
        }
    }

    private void loadRcuJSON(Context context) {
        String json = Utils.loadStringFromAssetFile(context, RCU_FILE_NAME);

        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            mRcuRoot = gson.fromJson(json, RcuRoot.class);
        }
    }

    private void loadMarketJSON(Context context) {
        String json = Utils.loadStringFromAssetFile(context, MARKET_FILE_NAME);

        if (!TextUtils.isEmpty(json)) {
            // The adapter fills each market's name from its map key; a plain Gson would leave the
            // names unset.
            Gson gson = new GsonBuilder().registerTypeAdapter(MarketRoot.class, new MarketDeserializer()).create();
            mMarketRoot = gson.fromJson(json, MarketRoot.class);
        }
    }

    private void loadAnalyticsJSON(Context context) {
        String json = Utils.loadStringFromAssetFile(context, ANALYTICS_FILE_NAME);

        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            mAnalyticsRoot = gson.fromJson(json, Analytics.class);
        }
    }


    /* --------- */
    /* INTERFACE */
    /* --------- */

    @Override public void loadJSONFiles(Context context, LoadJSONCallback callback) {
        loadFeaturesJSON(context);
        loadDomainJSON(context);
        loadMarketJSON(context);
        loadAnalyticsJSON(context);
        loadRcuJSON(context);

        // Success requires all five roots to be parsed; any single missing file makes the whole
        // load report onError. The callback runs synchronously on the calling thread, after all
        // five loads.
        if (mFeatureRoot == null
                || mDomainRoot == null
                || mMarketRoot == null
                || mAnalyticsRoot == null
                || mRcuRoot == null) {
            callback.onError();
        } else {
            callback.onSuccess();
        }
    }

    @Override public Feature getFeatures() {
        if (mFeatureRoot == null) {
            throw new IllegalArgumentException(String.format(EXCEPTION_MESSAGE, "feature"));
        }

        return mFeatureRoot;
    }

    @Override public MarketRoot getMarketRoot() {
        if (mMarketRoot == null) {
            throw new IllegalArgumentException(String.format(EXCEPTION_MESSAGE, "markets"));
        }

        return mMarketRoot;
    }

    @Override public Analytics getAnalytics() {
        if (mAnalyticsRoot == null) {
            throw new IllegalArgumentException(String.format(EXCEPTION_MESSAGE, "analytics"));
        }

        return mAnalyticsRoot;
    }

    @Override public String getEnvironmentUrl(String environmentKey) {
        if (mDomainRoot == null) {
            throw new IllegalArgumentException(String.format(EXCEPTION_MESSAGE, "environmentUrl"));
        }

        // Looks the key up in the environments section of domain.json, e.g. the key from
        // getEnvironmentKey.
        return mDomainRoot.getEnvironments().get(environmentKey);
    }

    @Override public String getEnvironmentKey(Context context) {
        // Read from a string resource, not from JSON, so it works even before loadJSONFiles.
        return context.getResources().getString(R.string.environmentKey);
    }

    @Override public List<String> getEnvironmentNames() {
        if (mDomainRoot == null) {
            throw new IllegalArgumentException(String.format(EXCEPTION_MESSAGE, "environmentNames"));
        }

        // Copies the keys into a new list, so callers can change it without touching the bean.
        return new ArrayList<>(mDomainRoot.getEnvironments().keySet());
    }

    @Override public String getDomainKey(Context context) {
        return context.getResources().getString(R.string.domainKey);
    }

    @Override public String getApiKey(String domainKey, String environmentKey) {
        if (mDomainRoot == null) {
            throw new IllegalArgumentException(String.format(EXCEPTION_MESSAGE, "apiKey"));
        }

        // Two-level lookup: domains maps a domain key to a map of environment keys to API keys, so
        // getApiKey("d", "e") reads domains["d"]["e"].
        return (String) ((Map) mDomainRoot.getDomains().get(domainKey)).get(environmentKey);
    }

    @Override public String getRcuClientId(String domainKey, String environment) {
        if (mRcuRoot == null) {
            throw new IllegalArgumentException(String.format(EXCEPTION_MESSAGE, "RCU client ID"));
        }

        // Same two-level shape as the API keys, taken from rcu.json.
        return (String) ((Map) mRcuRoot.getDomains().get(domainKey)).get(environment);
    }

    @Override public List<String> getDomainNames() {
        if (mDomainRoot == null) {
            throw new IllegalArgumentException(String.format(EXCEPTION_MESSAGE, "domainNames"));
        }

        return new ArrayList<>(mDomainRoot.getDomains().keySet());
    }

    @Override public boolean isCdnEnabled(Context context) {
        // Build default taken from a boolean resource.
        return context.getResources().getBoolean(R.bool.cdnEnabled);
    }

    @Override public String getThemeKey(String marketKey) {
        if (mMarketRoot == null) {
            throw new IllegalArgumentException(String.format(EXCEPTION_MESSAGE, "brand"));
        }

        // An unknown market gives null instead of an exception, so the repository's getTheme
        // returns null data.
        if (!mMarketRoot.getMarkets().containsKey(marketKey)) {
            return null;
        }

        return mMarketRoot.getMarkets().get(marketKey).getBrand();
    }
}
