/*
 * Holds the settings of one pairing session, assembled with the nested Builder. The Builder's
 * constructor takes the appliance and four required strings and seeds defaults, and the optional
 * setters chain by returning the Builder. build() then copies every Builder field into a new
 * config that exposes them only through getters. Activities in this module read the config from
 * GSPairingApi to get the theme, language and market.
 */
package com.zensavo.modpairing.api.beans;

import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modpairing.api.GSPairingUiParams;

public class GSPairingConfig {
    /**
     * Resuming step value that means the session starts fresh instead of resuming; the Builder
     * sets it by default.
     */
    public static final int DEFAULT_VALUE_PAIRING_NOT_RESUMING = -1;

    private int mPairingMode;
    private boolean mBleCompatible;
    private GSEventCollector mEventCollector;
    private GSBleAppliance mBleAppliance;
    private int mResumingStep;
    private final String mLang;
    private final String mMarket;
    private final String mApplianceName;
    private final String mApplianceID;
    /**
     * Style resource for the pairing activities; 0 means none, in which case GSBasePairingActivity
     * does not call setTheme.
     */
    @StyleRes
    private final int mTheme;
    private final GSPairingUiParams mUiParams;

    /**
     * Private, so instances come only from Builder.build(). The values are copied here, so later
     * setter calls on the Builder do not change this config, and one Builder can produce several
     * configs.
     */
    private GSPairingConfig(Builder builder) {
        mBleAppliance = builder.mBleAppliance;
        mEventCollector = builder.eventCollector;
        mPairingMode = builder.pairingMode;
        mResumingStep = builder.resumingStep;
        mBleCompatible = builder.bleCompatible;
        mTheme = builder.mTheme;
        mLang = builder.mLang;
        mMarket = builder.mMarket;
        mApplianceName = builder.mName;
        mApplianceID = builder.mID;
        mUiParams = builder.mUiParams;
    }

    public GSBleAppliance getBleAppliance() {
        return mBleAppliance;
    }

    public int getPairingMode() {
        return mPairingMode;
    }

    public int getResumingStep() {
        return mResumingStep;
    }

    public boolean isBleCompatible() {
        return mBleCompatible;
    }

    public GSEventCollector getEventCollector() {
        return mEventCollector;
    }

    public int getTheme() {
        return mTheme;
    }

    public String getLang() {
        return mLang;
    }

    public String getMarket() {
        return mMarket;
    }

    public String getApplianceName() {
        return mApplianceName;
    }

    public String getApplianceID() {
        return mApplianceID;
    }

    public GSPairingUiParams getUiParams() {
        return mUiParams;
    }

    public static class Builder {

        /**
         * Protected and defaulting to 0, the value GSBasePairingActivity treats as no theme
         * override.
         */
        @StyleRes
        protected int mTheme = 0;

        private GSBleAppliance mBleAppliance;
        private String mLang;
        private String mMarket;
        private String mName;
        private String mID;
        private int pairingMode;
        private int resumingStep;
        private GSEventCollector eventCollector;
        private boolean bleCompatible;
        private GSPairingUiParams mUiParams;

        /**
         * Defaults are pairing mode 0, resuming step DEFAULT_VALUE_PAIRING_NOT_RESUMING (-1) and
         * BLE compatible true. The event collector and UI params stay null, and the theme stays 0,
         * unless their setters are called.
         */
        public Builder(@NonNull GSBleAppliance bleAppliance, @NonNull String lang, @NonNull String market, @NonNull String name, @NonNull String id) {
            mBleAppliance = bleAppliance;
            setPairingMode(0);
            setResumingStep(DEFAULT_VALUE_PAIRING_NOT_RESUMING);
            setBleCompatible(true);
            mLang = lang;
            mMarket = market;
            mName = name;
            mID = id;
        }

        public Builder setPairingMode(int pairingMode) {
            this.pairingMode = pairingMode;
            return this;
        }

        public Builder setResumingStep(int step) {
            this.resumingStep = step;
            return this;
        }

        public Builder setBleCompatible(boolean bleCompatible) {
            this.bleCompatible = bleCompatible;
            return this;
        }

        public Builder setEventCollector(GSEventCollector eventCollector) {
            this.eventCollector = eventCollector;
            return this;
        }

        public Builder setActivityTheme(@StyleRes int theme) {
            this.mTheme = theme;
            return this;
        }

        public Builder setUiParams(GSPairingUiParams uiParams) {
            this.mUiParams = uiParams;
            return this;
        }

        /**
         * Can be called more than once; each call yields a separate config from the Builder's
         * current values.
         */
        public GSPairingConfig build() {
            return new GSPairingConfig(this);
        }
    }

}
