/*
 * The plain, Realm-free form of the settings, built either by Gson or by
 * SettingJson.getSettingJsonNoRealm. It carries the fallback market name, the market and
 * secondary-market lists and two upgrade flags. removeSecondaryMarketsInMarkets edits the market
 * list in place, removes entries whose names match a secondary market, and returns the same object
 * so calls can be chained.
 */
package com.zensavo.languageselector.api.beans.norealm;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Iterator;
import java.util.List;

public class SettingJsonNoRealm {

    public static final String FALLBACK_MARKET = "fallback_market";
    @SerializedName(FALLBACK_MARKET)
    private String fallback_market;

    public static final String MARKETS = "markets";
    @SerializedName(MARKETS)
    private List<MarketNoRealm> mMarkets;

    public static final String MUST_UPGRADE = "must_upgrade";
    /**
     * Filled from the mustUpgrade key, and the getter returns it; a must_upgrade key goes to the
     * deprecated must_upgrade field further down.
     */
    @SerializedName("mustUpgrade")
    private boolean mMustUpgrade;

    public static final String SHOULD_UPGRADE = "should_upgrade";
    @SerializedName("shouldUpgrade")
    private boolean mShouldUpgrade;

    public static final String SECONDARY_MARKETS = "secondary_markets";
    @SerializedName(SECONDARY_MARKETS)
    private List<SecondaryMarketNoRealm> mSecondary_markets;

    /**
     * These lower-case constants hold the camel-case keys used on the upgrade accessors, while
     * MUST_UPGRADE and SHOULD_UPGRADE hold the snake-case keys of the deprecated fields.
     */
    public static final String mustUpgrade = "mustUpgrade";

    public static final String shouldUpgrade = "shouldUpgrade";

    @Deprecated
    @SerializedName(MUST_UPGRADE)
    private boolean must_upgrade;

    @Deprecated
    @SerializedName(SHOULD_UPGRADE)
    private boolean should_upgrade;

    public SettingJsonNoRealm() {
        // Empty constructor for Gson
    }

    /**
     * Keeps the list references it is given, so removeSecondaryMarketsInMarkets later edits the
     * caller's market list, which must allow removal through its iterator.
     */
    public SettingJsonNoRealm(String fallback_market, List<MarketNoRealm> markets, boolean must_upgrade, boolean should_upgrade, List<SecondaryMarketNoRealm> secondary_markets) {
        this.fallback_market = fallback_market;
        this.mMarkets = markets;
        this.mMustUpgrade = must_upgrade;
        this.mShouldUpgrade = should_upgrade;
        this.mSecondary_markets = secondary_markets;
    }

    @SerializedName(FALLBACK_MARKET)
    public String getFallbackMarket() {
        return fallback_market;
    }

    @SerializedName(FALLBACK_MARKET)
    public void setFallbackMarket(String fallback_market) {
        this.fallback_market = fallback_market;
    }

    @SerializedName(MARKETS)
    public List<MarketNoRealm> getMarkets() {
        return mMarkets;
    }

    @SerializedName(MARKETS)
    public void setMarkets(List<MarketNoRealm> markets) {
        this.mMarkets = markets;
    }

    @SerializedName(mustUpgrade)
    public boolean getMustUpgrade() {
        return mMustUpgrade;
    }

    @SerializedName(mustUpgrade)
    public void setMustUpgrade(boolean must_upgrade) {
        this.mMustUpgrade = must_upgrade;
    }

    @SerializedName(shouldUpgrade)
    public boolean getShouldUpgrade() {
        return mShouldUpgrade;
    }

    @SerializedName(shouldUpgrade)
    public void setShouldUpgrade(boolean should_upgrade) {
        this.mShouldUpgrade = should_upgrade;
    }

    @SerializedName(SECONDARY_MARKETS)
    public List<SecondaryMarketNoRealm> getSecondaryMarkets() {
        return mSecondary_markets;
    }

    @SerializedName(SECONDARY_MARKETS)
    public void setSecondaryMarkets(List<SecondaryMarketNoRealm> secondary_markets) {
        this.mSecondary_markets = secondary_markets;
    }

    /**
     * Removes from the market list every market whose name matches a secondary market.
     *
     * @return SettingJsonNoRealm - this instance, without the duplicated markets.
     */
    public SettingJsonNoRealm removeSecondaryMarketsInMarkets() {
        // For each secondary name, walks the whole market list and removes every match, duplicates
        // included; for example, markets A, B, C with secondary B leave A, C. Both lists must be
        // non-null.
        for (SecondaryMarketNoRealm secondaryMarket : getSecondaryMarkets()) {
            String secondaryMarketName = secondaryMarket.getName();
            Iterator<MarketNoRealm> iterator = getMarkets().iterator();
            while (iterator.hasNext()) {
                // TextUtils.equals treats two nulls as equal, so a secondary market without a name
                // removes any market without a name.
                if (TextUtils.equals(iterator.next().getName(), secondaryMarketName)) {
                    iterator.remove();
                }
            }
        }
        return this;
    }
}
