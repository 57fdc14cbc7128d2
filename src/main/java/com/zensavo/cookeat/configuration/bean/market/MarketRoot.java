/*
 * Top-level market configuration: a "markets" map from key to Market, a "fallbackMarket" string
 * and a "secondaryMarkets" string-to-string map. The empty-map initialisers are replaced by
 * whatever the sole constructor receives, so null arguments leave null maps. The map key is not
 * written into the Market's name field here.
 */
package com.zensavo.cookeat.configuration.bean.market;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class MarketRoot {

    @SerializedName("fallbackMarket")
    @Expose
    private String fallbackMarket;
    @SerializedName("markets")
    @Expose
    private Map<String, Market> markets = new HashMap<>();

    @SerializedName("secondaryMarkets")
    @Expose
    private Map<String, String> secondaryMarkets = new HashMap<>();

    /**
     * Stores the references as given, without copying, so the caller's maps and this object share
     * the same instances.
     */
    public MarketRoot(String fallbackMarket, Map<String, Market> markets, Map<String, String> secondaryMarkets) {
        this.fallbackMarket = fallbackMarket;
        this.markets = markets;
        this.secondaryMarkets = secondaryMarkets;
    }

    public String getFallbackMarket() {
        return fallbackMarket;
    }

    public void setFallbackMarket(String fallbackMarket) {
        this.fallbackMarket = fallbackMarket;
    }

    public Map<String, Market> getMarkets() {
        return markets;
    }

    public void setMarkets(Map<String, Market> markets) {
        this.markets = markets;
    }

    public Map<String, String> getSecondaryMarkets() {
        return secondaryMarkets;
    }

    public void setSecondaryMarkets(Map<String, String> secondaryMarkets) {
        this.secondaryMarkets = secondaryMarkets;
    }

}
