/*
 * Combines the remote and local sources, tagging each result with a DataSource location that tells
 * whether it came from the local override store or from the bundled configuration. Values backed
 * only by JSON come from the remote source and are tagged REMOTE. Environment, domain, CDN and
 * theme check the local store first and fall back to the remote default when it returns null.
 * Environment URL, API key and RCU client id resolve keys that way and then look them up in the
 * parsed JSON, so loadJSONFiles must have succeeded first. Setters write only to the local store.
 */
package com.zensavo.cookeat.configuration.data;

import android.content.Context;

import com.zensavo.cookeat.configuration.bean.DataSource;
import com.zensavo.cookeat.configuration.bean.analytics.Analytics;
import com.zensavo.cookeat.configuration.bean.feature.Feature;
import com.zensavo.cookeat.configuration.bean.market.MarketRoot;

import java.util.ArrayList;
import java.util.List;

/**
 * Main Repository which will decide the getting data source either from remote or local
 */
public class ConfigurationRepository {

  private final RemoteDataSource mRemoteDataSource;
  private final LocaleDataSource mLocaleDataSource;

  public ConfigurationRepository(RemoteDataSource remoteDataSource, LocaleDataSource localeDataSource) {
    mRemoteDataSource = remoteDataSource;
    mLocaleDataSource = localeDataSource;
  }

  public void loadJSONFiles(Context context, RemoteDataSource.LoadJSONCallback callback) {
    mRemoteDataSource.loadJSONFiles(context, callback);
  }

  public DataSource<Feature> getFeatures() {
    return new DataSource<>(DataSource.LOCATION.REMOTE, mRemoteDataSource.getFeatures());
  }

  public DataSource<MarketRoot> getMarketRoot() {
    return new DataSource<>(DataSource.LOCATION.REMOTE, mRemoteDataSource.getMarketRoot());
  }

  public DataSource<List<String>> getEnvironmentNames() {
    return new DataSource<>(DataSource.LOCATION.REMOTE, mRemoteDataSource.getEnvironmentNames());
  }

  public DataSource<List<String>> getDomainNames() {
    return new DataSource<>(DataSource.LOCATION.REMOTE, mRemoteDataSource.getDomainNames());
  }

  public DataSource<String> getEnvironmentKey(Context context) {
    // Example: with nothing stored this returns the resource value tagged REMOTE; after
    // setEnvironmentKey("x") it returns "x" tagged LOCAL.
    String environmentKey = mLocaleDataSource.getEnvironmentKey();
    DataSource.LOCATION location = DataSource.LOCATION.LOCAL;

    // Default value in Shared Preferences to a remote value if null
    if (environmentKey == null) {
      environmentKey = mRemoteDataSource.getEnvironmentKey(context);
      location = DataSource.LOCATION.REMOTE;
    }

    return new DataSource<>(location, environmentKey);
  }

  public DataSource<String> getDomainKey(Context context) {
    String domainKey = mLocaleDataSource.getDomainKey();
    DataSource.LOCATION location = DataSource.LOCATION.LOCAL;

    // Default value in Shared Preferences to a remote value if null
    if (domainKey == null) {
      domainKey = mRemoteDataSource.getDomainKey(context);
      location = DataSource.LOCATION.REMOTE;
    }

    return new DataSource<>(location, domainKey);
  }

  public DataSource<String> getEnvironmentUrl(Context context) {
    DataSource<String> environmentKey = getEnvironmentKey(context);
    // The URL takes the location of the environment key, not of the JSON, so LOCAL means the
    // environment was chosen locally.
    return new DataSource<>(environmentKey.getLocation(), mRemoteDataSource.getEnvironmentUrl(environmentKey.getData()));
  }

  public DataSource<String> getApiKey(Context context) {
    DataSource<String> domainKey = getDomainKey(context);
    DataSource<String> environmentKey = getEnvironmentKey(context);
    // Location follows only the domain key: a REMOTE domain with a LOCAL environment gives a
    // REMOTE result.
    return new DataSource<>(domainKey.getLocation(), mRemoteDataSource.getApiKey(domainKey.getData(), environmentKey.getData()));
  }

  public DataSource<String> getRcuClientId(Context context) {
    DataSource<String> domainKey = getDomainKey(context);
    DataSource<String> environmentKey = getEnvironmentKey(context);
    // Same resolution and location rule as getApiKey, but the value comes from rcu.json.
    return new DataSource<>(domainKey.getLocation(), mRemoteDataSource.getRcuClientId(domainKey.getData(), environmentKey.getData()));
  }

  public DataSource<Boolean> isCdnEnabled(Context context) {
    Boolean isCdnEnabled = mLocaleDataSource.isCdnEnabled();
    DataSource.LOCATION location = DataSource.LOCATION.LOCAL;

    // Default value in Shared Preferences to a remote value if null
    if (isCdnEnabled == null) {
      // The resource boolean is boxed here, so the returned data is never null on this path.
      isCdnEnabled = mRemoteDataSource.isCdnEnabled(context);
      location = DataSource.LOCATION.REMOTE;
    }

    return new DataSource<>(location, isCdnEnabled);
  }

  public DataSource<Analytics> getAnalytics() {
    return new DataSource<>(DataSource.LOCATION.REMOTE, mRemoteDataSource.getAnalytics());
  }

  // Locale part
  public void setEnvironmentKey(String environmentKey) {
    mLocaleDataSource.setEnvironmentKey(environmentKey);
  }

  public void setDomain(String domain) {
    // Writes the value that getDomainKey later reads back as a LOCAL override.
    mLocaleDataSource.setDomain(domain);
  }

  public void setCdn(boolean isEnabled) {
    mLocaleDataSource.setCdn(isEnabled);
  }

  public void resetLocaleSource() {
    // Afterwards environment, domain, CDN and theme all resolve to remote defaults again.
    mLocaleDataSource.resetDataSource();
  }

  public DataSource<List<String>> getThemes() {
    // Collects distinct brands in the map's key order; e.g. markets with brands A, B, A give [A,
    // B].
    List<String> tempBrands = new ArrayList<>();
    for (String marketName : mRemoteDataSource.getMarketRoot().getMarkets().keySet()) {
      if (!tempBrands.contains(mRemoteDataSource.getMarketRoot().getMarkets().get(marketName).getBrand())) {
        tempBrands.add(mRemoteDataSource.getMarketRoot().getMarkets().get(marketName).getBrand());
      }
    }

    return new DataSource<>(DataSource.LOCATION.REMOTE, tempBrands);
  }

  public DataSource<String> getTheme(String marketKey) {
    // A stored theme overrides the market's brand whatever marketKey is passed.
    String brandKey = mLocaleDataSource.getThemeKey();
    DataSource.LOCATION location = DataSource.LOCATION.LOCAL;

    // Default value in Shared Preferences to a remote value if null
    if (brandKey == null) {
      // An unknown marketKey yields null data tagged REMOTE.
      brandKey = mRemoteDataSource.getThemeKey(marketKey);
      location = DataSource.LOCATION.REMOTE;
    }

    return new DataSource<>(location, brandKey);
  }

  public void setTheme(String themeKey) {
    mLocaleDataSource.setThemeKey(themeKey);
  }

  public String getFallbackMarket() {
    // Throws IllegalArgumentException through getMarketRoot if market.json was never loaded.
    return mRemoteDataSource.getMarketRoot().getFallbackMarket();
  }
}
