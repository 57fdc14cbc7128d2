/*
 * Plain bean for the RcuSettings group: brand, market, language and base URL strings, with a hash
 * folded from whichever of them are non-null.
 */
package com.zensavo.mod.settings.beans;

public class RcuSettings {
    private String mBrand;
    private String mMarket;
    private String mLang;
    private String mBaseUrl;

    public String getBrand() {
        return mBrand;
    }

    public void setBrand(String brand) {
        mBrand = brand;
    }

    public String getMarket() {
        return mMarket;
    }

    public void setMarket(String market) {
        mMarket = market;
    }

    public String getLang() {
        return mLang;
    }

    public void setLang(String lang) {
        mLang = lang;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    @Override
    public int hashCode() {
        // Fields fold in the order brand, market, lang, base URL; all four null leaves 17, and
        // order matters because each step multiplies the prior result by 31.
        int result = 17;
        if (mBrand != null) result = 31 * result + mBrand.hashCode();
        if (mMarket != null) result = 31 * result + mMarket.hashCode();
        if (mLang != null) result = 31 * result + mLang.hashCode();
        if (mBaseUrl != null) result = 31 * result + mBaseUrl.hashCode();
        return result;
    }
}
