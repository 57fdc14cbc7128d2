/*
 * Holds the RCU part of the settings (brand, market, language and base URL) as a Realm object
 * linked from LocalApplicationSettings. Its public getters and setters delegate to
 * realmGet$/realmSet$ accessors, so a Realm proxy can replace the field storage. Only a proxy
 * instance triggers context injection in the constructor. Market and language are stored
 * separately from the DCP values, so the two can differ.
 */
package com.zensavo.mod.settings.data.model;

import io.realm.LocalRcuSettingsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class LocalRcuSettings extends RealmObject implements LocalRcuSettingsRealmProxyInterface {
    private String mBrand;
    private String mMarket;
    private String mLang;
    private String mBaseUrl;

    public LocalRcuSettings() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getBrand() {
        return realmGet$mBrand();
    }

    public void setBrand(String brand) {
        realmSet$mBrand(brand);
    }

    public String getMarket() {
        return realmGet$mMarket();
    }

    public void setMarket(String market) {
        realmSet$mMarket(market);
    }

    public String getLang() {
        return realmGet$mLang();
    }

    public void setLang(String lang) {
        realmSet$mLang(lang);
    }

    /**
     * The base URL is kept as an unchecked string. An empty or malformed value is stored as given.
     */
    public String getBaseUrl() {
        return realmGet$mBaseUrl();
    }

    public void setBaseUrl(String baseUrl) {
        realmSet$mBaseUrl(baseUrl);
    }

    /**
     * Plain field access backs unmanaged instances. Setting a field on an unmanaged copy changes
     * only that Java object.
     */
    @Override
    public String realmGet$mBaseUrl() {
        return mBaseUrl;
    }

    @Override
    public String realmGet$mBrand() {
        return mBrand;
    }

    @Override
    public String realmGet$mLang() {
        return mLang;
    }

    @Override
    public String realmGet$mMarket() {
        return mMarket;
    }

    @Override
    public void realmSet$mBaseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
    }

    @Override
    public void realmSet$mBrand(String brand) {
        this.mBrand = brand;
    }

    @Override
    public void realmSet$mLang(String lang) {
        this.mLang = lang;
    }

    @Override
    public void realmSet$mMarket(String market) {
        this.mMarket = market;
    }
}
