/*
 * Plain bean for the DcpSettings group: profile perimeter, market and language strings, each
 * settable and possibly null, with a hash built from whichever are set.
 */
package com.zensavo.mod.settings.beans;

public class DcpSettings {
    private String mProfilePerimeter;
    private String mMarket;
    private String mLang;

    public String getProfilePerimeter() {
        return mProfilePerimeter;
    }

    public void setProfilePerimeter(String profilePerimeter) {
        mProfilePerimeter = profilePerimeter;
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

    @Override
    public int hashCode() {
        // Non-null fields fold in the order perimeter, market, lang; with only market set the
        // result is 31 * 17 + market.hashCode(), that is 527 + market.hashCode().
        int result = 17;
        if (mProfilePerimeter != null) result = 31 * result + mProfilePerimeter.hashCode();
        if (mMarket != null) result = 31 * result + mMarket.hashCode();
        if (mLang != null) result = 31 * result + mLang.hashCode();
        return result;
    }
}
