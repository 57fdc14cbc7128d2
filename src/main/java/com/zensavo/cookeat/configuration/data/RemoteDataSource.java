/*
 * Contract for configuration read from the bundled configuration. loadJSONFiles fills the data
 * that the Context-free getters read and reports the outcome through LoadJSONCallback; the
 * repository calls the getters only after that.
 */
package com.zensavo.cookeat.configuration.data;

import android.content.Context;

import com.zensavo.cookeat.configuration.bean.analytics.Analytics;
import com.zensavo.cookeat.configuration.bean.feature.Feature;
import com.zensavo.cookeat.configuration.bean.market.MarketRoot;

import java.util.List;

/**
 * Interface representing the remote source of data for the configuration module
 */
public interface RemoteDataSource {

  /**
   * Must finish with onSuccess before the data getters are called.
   */
  void loadJSONFiles(Context context, LoadJSONCallback callback);

  Feature getFeatures();

  MarketRoot getMarketRoot();

  String getEnvironmentUrl(String environmentKey);

  String getEnvironmentKey(Context context);

  List<String> getEnvironmentNames();

  String getDomainKey(Context context);

  String getApiKey(String domainKey, String environmentKey);

  String getRcuClientId(String domainKey, String environmentKey);

  List<String> getDomainNames();

  boolean isCdnEnabled(Context context);

  String getThemeKey(String marketKey);

  Analytics getAnalytics();

  /**
   * The shown implementation calls exactly one of these per load, synchronously.
   */
  interface LoadJSONCallback {
    void onError();

    void onSuccess();
  }
}
