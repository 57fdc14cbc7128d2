package com.zensavo.languageselector.api;

import android.support.annotation.NonNull;

import com.zensavo.languageselector.api.beans.Market;
import com.zensavo.languageselector.api.beans.SecondaryMarket;
import com.zensavo.modcore.GSModuleConfig;

import java.util.List;

/**
 * Configuration for a SettingModule
 */

public class SettingModuleConfig extends GSModuleConfig {
  private List<Market> mMarkets;
  private List<SecondaryMarket> mSecondaryMarkets;
  private String mFallbackMarket;

  /**
   * Only SettingBuilder.build calls this. The lists and fallback name are taken as given, and
   * anything left unset on the builder stays null.
   */
  SettingModuleConfig(SettingBuilder builder) {
    super(builder);
    mMarkets = builder.markets;
    mSecondaryMarkets = builder.secondaryMarkets;
    mFallbackMarket = builder.fallbackMarket;
  }

  /**
   * @return the list of markets available for the current module
   */
  public List<Market> getMarkets() {
    return mMarkets;
  }

  /**
   * @return the list of secondary markets available for the current module
   */
  public List<SecondaryMarket> getSecondaryMarkets() {
    return mSecondaryMarkets;
  }

  /**
   * @return the fallback market for this module
   */
  public String getFallbackMarket() {
    return mFallbackMarket;
  }

  /**
   * This builder will help constructing Configuration for a SettingModule
   */
  public static class SettingBuilder
      extends GenericBuilder<SettingBuilder> {
    private List<Market> markets;
    private List<SecondaryMarket> secondaryMarkets;
    private String fallbackMarket;

    /**
     * @param baseUrl The api base url.
     * @param sourceSystem Technical system to be able to make stats.
     * @param market Market identifier.
     * @param lang Lang identifier.
     * @param apiKey Module api key.
     * @param versionCode the module version data
     */
    public SettingBuilder(@NonNull String baseUrl, @NonNull String sourceSystem,
        @NonNull String market, @NonNull String lang, @NonNull String apiKey, int versionCode) {
      super(baseUrl, sourceSystem, market, lang, apiKey);
      // The version code is not a super constructor argument, so it is set right after the base
      // builder is created.
      setVersionCode(versionCode);
    }

    /**
     * Set the list of markets for this setting builder
     */
    public SettingBuilder setMarkets(List<Market> markets) {
      this.markets = markets;
      return this;
    }

    /**
     * Set the list of secondary markets for this setting builder
     */
    public SettingBuilder setSecondaryMarkets(List<SecondaryMarket> secondaryMarkets) {
      this.secondaryMarkets = secondaryMarkets;
      return this;
    }

    /**
     * Set the fallback market for this setting builder
     */
    public SettingBuilder setFallbackMarket(String fallbackMarket) {
      this.fallbackMarket = fallbackMarket;
      return this;
    }

    /**
     * Get a SettingModuleConfig with the definitions provided by this builder
     */
    @Override
    public SettingModuleConfig build() {
      return new SettingModuleConfig(this);
    }

    /**
     * Returning the concrete type keeps setters inherited from GenericBuilder chainable as
     * SettingBuilder.
     */
    @Override public SettingBuilder getThis() {
      return this;
    }
  }
}
