/*
 * Holds the downloaded settings as a Realm-stored object that Gson fills: the fallback market
 * name, the market and secondary-market lists, two upgrade flags and a remote-control language
 * list. getSettingJsonNoRealm turns it into a SettingJsonNoRealm by asking each Market and
 * SecondaryMarket for its own plain copy, so code outside Realm can work on lists that are not
 * tied to the database.
 */
package com.zensavo.languageselector.api.beans;

import com.google.gson.annotations.SerializedName;
import com.zensavo.languageselector.api.beans.norealm.MarketNoRealm;
import com.zensavo.languageselector.api.beans.norealm.SecondaryMarketNoRealm;
import com.zensavo.languageselector.api.beans.norealm.SettingJsonNoRealm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class SettingJson extends RealmObject {

    /**
     * Every instance gets key 0 from the constructor, and Realm keeps one row per key, so the
     * stored settings live in a single row under 0.
     */
    @PrimaryKey
    private int id;

    public static final String FALLBACK_MARKET = "fallback_market";
    @SerializedName(FALLBACK_MARKET)
    private String fallback_market;

    public static final String MARKETS = "markets";
    @SerializedName(MARKETS)
    private RealmList<Market> mMarkets;

    public static final String MUST_UPGRADE = "must_upgrade";
    /**
     * The JSON key mustUpgrade fills this field, and getMustUpgrade returns it; a must_upgrade key
     * fills the deprecated must_upgrade field further down instead.
     */
    @SerializedName("mustUpgrade")
    private boolean mMustUpgrade;

    public static final String SHOULD_UPGRADE = "should_upgrade";
    /**
     * Same split as the must-upgrade flag: shouldUpgrade lands here, while should_upgrade fills
     * the deprecated field.
     */
    @SerializedName("shouldUpgrade")
    private boolean mShouldUpgrade;

    public static final String SECONDARY_MARKETS = "secondary_markets";
    @SerializedName(SECONDARY_MARKETS)
    private RealmList<SecondaryMarket> mSecondary_markets;

    @Deprecated
    @SerializedName(MUST_UPGRADE)
    private boolean must_upgrade;

    @Deprecated
    @SerializedName(SHOULD_UPGRADE)
    private boolean should_upgrade;

    @SerializedName("remoteControl")
    private RealmList<AvailableLang> remoteControl;

    public SettingJson() {
        this.setId(0);
    }

    public String getFallbackMarket() {
        return fallback_market;
    }

    public void setFallbackMarket(String fallback_market) {
        this.fallback_market = fallback_market;
    }

    public RealmList<Market> getMarkets() {
        return mMarkets;
    }

    public void setMarkets(RealmList<Market> mMarkets) {
        this.mMarkets = mMarkets;
    }

    public boolean getMustUpgrade() {
        return mMustUpgrade;
    }

    public void setMustUpgrade(boolean must_upgrade) {
        this.mMustUpgrade = must_upgrade;
    }

    public boolean getShouldUpgrade() {
        return mShouldUpgrade;
    }

    public void setShouldUpgrade(boolean should_upgrade) {
        this.mShouldUpgrade = should_upgrade;
    }

    public RealmList<SecondaryMarket> getSecondaryMarkets() {
        return mSecondary_markets;
    }

    public void setSecondaryMarkets(RealmList<SecondaryMarket> secondary_markets) {
        this.mSecondary_markets = secondary_markets;
    }

    public RealmList<AvailableLang> getRemoteControl() {
        return remoteControl;
    }

    public void setRemoteControl(RealmList<AvailableLang> remoteControl) {
        this.remoteControl = remoteControl;
    }

    private int getId() {
        return id;
    }

    private void setId(int id) {
        this.id = id;
    }

    /**
     * Builds the plain copies one element at a time and keeps list order, so an empty list gives
     * an empty copy. Both lists must be non-null, because the loops iterate them directly. The
     * remote-control list has no slot in SettingJsonNoRealm and is not carried over.
     */
    public SettingJsonNoRealm getSettingJsonNoRealm() {
        List<MarketNoRealm> marketsNoRealm = new ArrayList<>();
        for (Market market : getMarkets()) {
            marketsNoRealm.add(market.getMarketNoRealm());
        }

        List<SecondaryMarketNoRealm> secondaryMarketsNoRealm = new ArrayList<>();
        for (SecondaryMarket market : getSecondaryMarkets()) {
            secondaryMarketsNoRealm.add(market.getSecondaryMarketNoRealm());
        }

        return new SettingJsonNoRealm(this.getFallbackMarket(), marketsNoRealm, this.getMustUpgrade(), this.getShouldUpgrade(), secondaryMarketsNoRealm);
    }
}
