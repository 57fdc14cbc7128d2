/*
 * Declares the realmGet$/realmSet$ pairs through which Realm reads and writes the four string
 * fields of LocalRcuSettings; mLang and mMarket also appear in LocalDcpSettings.
 */
package io.realm;

/**
 * Accessor pairs for LocalRcuSettings's persisted fields.
 */
public interface LocalRcuSettingsRealmProxyInterface {
    public String realmGet$mBaseUrl();
    public void realmSet$mBaseUrl(String value);
    public String realmGet$mBrand();
    public void realmSet$mBrand(String value);
    public String realmGet$mLang();
    public void realmSet$mLang(String value);
    public String realmGet$mMarket();
    public void realmSet$mMarket(String value);
}
