/*
 * Stores four configuration overrides (environment key, domain key, CDN flag and theme key) in
 * Hawk's key-value storage, each under its own fixed key. Every getter passes null as the default,
 * so a value never set comes back as null, which the repository reads as having no local override.
 * resetDataSource deletes all four entries at once.
 */
package com.zensavo.cookeat.configuration.data;

import com.orhanobut.hawk.Hawk;

/**
 * Implementation of {@link LocaleDataSource}
 */
public final class ConfigurationLocaleDataSource implements LocaleDataSource {

  /**
   * Storage keys; each must stay distinct and must match between its setter, its getter and
   * resetDataSource.
   */
  private static final String ENVIRONMENT_KEY = "ENVIRONMENT_KEY";
  private static final String DOMAIN_KEY = "DOMAIN_KEY";
  private static final String CDN_KEY = "CDN_KEY";
  private static final String THEME_KEY = "THEME_KEY";

  @Override public String getEnvironmentKey() {
    return Hawk.get(ENVIRONMENT_KEY, null);
  }

  @Override public void setEnvironmentKey(String environmentKey) {
    Hawk.put(ENVIRONMENT_KEY, environmentKey);
  }

  @Override public void setDomain(String domain) {
    Hawk.put(DOMAIN_KEY, domain);
  }

  @Override public String getDomainKey() {
    return Hawk.get(DOMAIN_KEY, null);
  }

  @Override public void setCdn(boolean isEnabled) {
    Hawk.put(CDN_KEY, isEnabled);
  }

  /**
   * Returns a boxed Boolean so that an unset flag can be null, which is distinct from a stored
   * false.
   */
  @Override public Boolean isCdnEnabled() {
    return Hawk.get(CDN_KEY, null);
  }

  @Override public String getThemeKey() {
    return Hawk.get(THEME_KEY, null);
  }

  @Override public void setThemeKey(String themeKey) {
    Hawk.put(THEME_KEY, themeKey);
  }

  @Override
  public void resetDataSource() {
    // After these deletes every getter returns null again, so callers fall back to remote
    // defaults.
    Hawk.delete(ENVIRONMENT_KEY);
    Hawk.delete(DOMAIN_KEY);
    Hawk.delete(CDN_KEY);
    Hawk.delete(THEME_KEY);
  }
}
