/*
 * Pairs a market with one of its languages, plus a selection flag, and names both in that language
 * through java.util.Locale.
 */
package com.zensavo.languageselector.presenter.selection.beans;

import com.zensavo.languageselector.api.SettingApiUtils;
import com.zensavo.languageselector.api.beans.AvailableLang;
import com.zensavo.languageselector.api.beans.Market;

import java.util.Locale;

/**
 * One choice of the language list: a language of a market, named in that language, e.g.
 * "Français (Canada)".
 */
public class Region {

    private final Market mMarket;
    private final AvailableLang mAvailableLang;
    private boolean mSelected;

    public Region(Market market, AvailableLang availableLang) {
        mMarket = market;
        mAvailableLang = availableLang;
    }

    public Market getMarket() {
        return mMarket;
    }

    public AvailableLang getAvailableLang() {
        return mAvailableLang;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public String getLanguageName() {
        Locale language = new Locale(mAvailableLang.getName());
        String name = language.getDisplayLanguage(language);
        // Capitalizes the display name with the language's own casing rules; an empty name is
        // returned as is, so substring is never called on it.
        return name.isEmpty() ? name : name.substring(0, 1).toUpperCase(language) + name.substring(1);
    }

    public String getCountryName() {
        // The country code comes from the market, and the country is named in the language being
        // offered.
        return new Locale(mAvailableLang.getName(), SettingApiUtils.getCountryCodeFromMarket(mMarket))
                .getDisplayCountry(new Locale(mAvailableLang.getName()));
    }
}
