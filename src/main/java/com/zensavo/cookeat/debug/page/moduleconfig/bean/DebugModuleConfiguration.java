/*
 * Editable copy of one module's settings for the module configuration debug page. The name is
 * fixed, while the base URL, language, market and API key can be changed through setters.
 */
package com.zensavo.cookeat.debug.page.moduleconfig.bean;

import com.zensavo.modcore.GSModuleConfig;

/**
 * One row of the module configuration debug page.
 */
public class DebugModuleConfiguration {

    private final String mModuleName;
    private String mBaseUrl;
    private String mLang;
    private String mMarket;
    private String mApiKey;

    /**
     * Leaves every setting null until a setter fills it.
     */
    public DebugModuleConfiguration(String moduleName) {
        mModuleName = moduleName;
    }

    /**
     * Reads the four settings from the config once. Later setters change only this row, not the
     * config.
     */
    public DebugModuleConfiguration(String moduleName, GSModuleConfig config) {
        this(moduleName);
        mBaseUrl = config.getBaseUrl();
        mLang = config.getLang();
        mMarket = config.getMarket();
        mApiKey = config.getApiKey();
    }

    public String getModuleName() {
        return mModuleName;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public String getLang() {
        return mLang;
    }

    public void setLang(String lang) {
        mLang = lang;
    }

    public String getMarket() {
        return mMarket;
    }

    public void setMarket(String market) {
        mMarket = market;
    }

    public String getApiKey() {
        return mApiKey;
    }

    public void setApiKey(String apiKey) {
        mApiKey = apiKey;
    }
}
