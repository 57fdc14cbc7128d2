/*
 * Holds the DCP part of the settings (profile perimeter, market and language) as a Realm object
 * that LocalApplicationSettings links to. It follows the same pattern as its parent: public
 * getters and setters delegate to realmGet$/realmSet$ accessors, which a Realm proxy can override.
 * Only proxies run the context injection in the constructor. All three values are plain strings
 * that may be null, and nothing here validates them.
 */
package com.zensavo.mod.settings.data.model;

import io.realm.LocalDcpSettingsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class LocalDcpSettings extends RealmObject implements LocalDcpSettingsRealmProxyInterface {
    private String mProfilePerimeter;
    private String mMarket;
    private String mLang;

    public LocalDcpSettings() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Delegating to the accessor lets a managed proxy return the persisted value, while an
     * unmanaged copy returns the field.
     */
    public String getProfilePerimeter() {
        return realmGet$mProfilePerimeter();
    }

    public void setProfilePerimeter(String profilePerimeter) {
        realmSet$mProfilePerimeter(profilePerimeter);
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
     * Direct field access. This is the path used for objects built with new, as
     * ApplicationSettingsMapper does.
     */
    @Override
    public String realmGet$mLang() {
        return mLang;
    }

    @Override
    public String realmGet$mMarket() {
        return mMarket;
    }

    @Override
    public String realmGet$mProfilePerimeter() {
        return mProfilePerimeter;
    }

    @Override
    public void realmSet$mLang(String lang) {
        this.mLang = lang;
    }

    @Override
    public void realmSet$mMarket(String market) {
        this.mMarket = market;
    }

    @Override
    public void realmSet$mProfilePerimeter(String profilePerimeter) {
        this.mProfilePerimeter = profilePerimeter;
    }
}
