package com.zensavo.cookeat.configuration.data;

/**
 * Interface representing the local source of data for the configuration module
 */
public interface LocaleDataSource {
  void setEnvironmentKey(String environmentKey);

  String getEnvironmentKey();

  void setDomain(String domain);

  String getDomainKey();

  void setCdn(boolean isEnabled);

  /**
   * Returns null when nothing is stored, so callers can tell unset from false.
   */
  Boolean isCdnEnabled();

  void resetDataSource();

  String getThemeKey();

  void setThemeKey(String themeKey);
}
