package com.zensavo.languageselector.presenter.selection;

import android.support.annotation.NonNull;

import com.zensavo.languageselector.api.beans.AvailableLang;
import com.zensavo.languageselector.api.beans.Market;
import com.zensavo.languageselector.presenter.selection.beans.Region;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers that turn markets into {language, market} pairs for the selection list.
 */
public class LanguageSelectionUtil {

    /**
     * Converts Market into Regions list ie a list of {Language, Country}
     */
    public static List<Region> getRegionsFromMarket(@NonNull Market market) {
        // A null market or a null language list yields an empty list, never null.
        List<Region> regions = new ArrayList<>();
        if(market != null && market.getAvailableLang() != null) {
            for (AvailableLang language : market.getAvailableLang()) {
                // Produces one Region per language, and all of them share the same Market
                // instance.
                regions.add(new Region(market, language));
            }
            return regions;
        }
        return regions;
    }

    /**
     * Converts all Markets into Regions list ie a list of {Language, Country}
     */
    public static List<Region> getRegionsFromAllMarkets(@NonNull List<Market> marketList) {
        List<Region> regions = new ArrayList<>();
        // A null or empty market list yields an empty list, never null.
        if(marketList != null && !marketList.isEmpty()) {
            for (Market market : marketList) {
                // If Market has no Languages or is REFERRED then it is discarded
                // otherwise it adds to regions list
                if(market.getAvailableLang() != null && market.getReferredMarket() == null)
                    regions.addAll(getRegionsFromMarket(market));
            }
            return regions;
        }
        return regions;
    }

    /**
     * Returns a simple Locale to set for global use in this library
     * @return Current Locale from country code and language code
     */
    public static Locale getLocaleFromLanguageCode(@NonNull String languageCode,
                                                   @NonNull String countryCode) {
        return new Locale(languageCode, countryCode);
    }
}
