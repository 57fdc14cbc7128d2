/*
 * Mutable market and language pair used as the key of a settings cache lookup; the local source
 * rejects the query when either is null.
 */
package com.zensavo.mod.settings.data.local.cache;

public class SettingsCacheQuery {
    private String mMarket;
    private String mLanguage;

    public SettingsCacheQuery(String market, String language) {
        mMarket = market;
        mLanguage = language;
    }

    public String getMarket() {
        return mMarket;
    }

    public void setMarket(String market) {
        mMarket = market;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }
}
