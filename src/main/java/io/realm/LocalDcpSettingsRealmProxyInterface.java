/*
 * Declares the realmGet$/realmSet$ pairs through which Realm reads and writes the three string
 * fields of LocalDcpSettings: mLang, mMarket and mProfilePerimeter.
 */
package io.realm;

/**
 * Accessor pairs for LocalDcpSettings's persisted fields.
 */
public interface LocalDcpSettingsRealmProxyInterface {
    public String realmGet$mLang();
    public void realmSet$mLang(String value);
    public String realmGet$mMarket();
    public void realmSet$mMarket(String value);
    public String realmGet$mProfilePerimeter();
    public void realmSet$mProfilePerimeter(String value);
}
