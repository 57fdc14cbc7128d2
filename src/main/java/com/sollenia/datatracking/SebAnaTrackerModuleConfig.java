/*
 * Holds the analytics module's settings, assembled through the nested Builder and then read
 * through getters. After building, only the app language and the app market can change. The
 * Builder constructor rejects any of the four locale codes that is longer than two characters, and
 * the optional switches keep their defaults unless a setter is called. build() copies every
 * Builder field into a new config. getLocale and getAppLangMarket join a language and a region
 * into one lowercase_UPPERCASE string.
 */
package com.sollenia.datatracking;

public class SebAnaTrackerModuleConfig {

    private String mAppName;
    private String mSsid;
    private String mEnvironment;
    private boolean mVerboseModeEnabled;
    private String mDeviceLanguage;
    private String mDeviceRegion;
    private String mAppMarket;
    private String mAppLanguage;
    private boolean mIsTagCommanderEnabled;
    private boolean mTagCommanderVerboseModeEnabled;
    private int mTagCommanderSiteId;
    private int mTagCommanderContainerId;
    private boolean mIsGoogleAnalyticsEnabled;
    private String mGoogleAnalyticsTrackingId;
    private boolean mIsGoogleAnalyticsAutoActivityTrackingEnabled;
    /**
     * Spelled this way throughout the class. It defaults to true through the Builder, unlike the
     * other switches, which default to false.
     */
    private boolean mIsFlagsEnbaled;

    /**
     * Copies each Builder field when build() runs, so calling Builder setters later does not
     * change a config that was already built.
     */
    private SebAnaTrackerModuleConfig(Builder builder){
        mAppName = builder.appName;
        mSsid = builder.ssid;
        mEnvironment = builder.environment;
        mVerboseModeEnabled = builder.isVerboseModeEnabled;
        mDeviceLanguage = builder.deviceLanguage;
        mDeviceRegion =  builder.deviceRegion;
        mAppMarket = builder.appMarket;
        mAppLanguage = builder.appLanguage;
        mIsTagCommanderEnabled = builder.isTagCommanderEnabled;
        mTagCommanderVerboseModeEnabled = builder.tagCommanderVerboseModeEnabled;
        mTagCommanderSiteId = builder.tagCommanderSiteId;
        mTagCommanderContainerId = builder.tagCommanderContainerId;
        mIsGoogleAnalyticsEnabled = builder.isGoogleAnalyticsEnabled;
        mGoogleAnalyticsTrackingId = builder.googleAnalyticsTrackingId;
        mIsGoogleAnalyticsAutoActivityTrackingEnabled = builder.isGoogleAnalyticsAutoActivityTracking;
        mIsFlagsEnbaled = builder.isFlagsEnabled;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getSsid() {
        return mSsid;
    }

    public String getEnvironment() {
        return mEnvironment;
    }

    /**
     * Lowercases the language and uppercases the region, so language "FR" with region "be" gives
     * "fr_BE". Both values passed the Builder's length check, which calls length() on them, so
     * neither is null here.
     */
    public String getLocale() {
        return mDeviceLanguage.toLowerCase()+"_"+mDeviceRegion.toUpperCase();
    }

    /**
     * Same joining rule as getLocale: app language "en" with market "gb" gives "en_GB". Both
     * fields must be non-null when this runs, because toLowerCase and toUpperCase are called on
     * them directly.
     */
    public String getAppLangMarket() {
        return mAppLanguage.toLowerCase()+"_"+mAppMarket.toUpperCase();
    }

    public boolean isVerboseModeEnabled() {
        return mVerboseModeEnabled;
    }

    public boolean isTagCommanderEnabled() {
        return mIsTagCommanderEnabled;
    }

    public boolean isTagCommanderVerboseModeEnabled() {
        return mTagCommanderVerboseModeEnabled;
    }

    public int getTagCommanderSiteId() {
        return mTagCommanderSiteId;
    }

    public int getTagCommanderContainerId() {
        return mTagCommanderContainerId;
    }

    public boolean isGoogleAnalyticsEnabled() {
        return mIsGoogleAnalyticsEnabled;
    }

    public String getGoogleAnalyticsTrackingId() {
        return mGoogleAnalyticsTrackingId;
    }

    public boolean isGoogleAnalyticsAutoActivityTrackingEnabled() {
        return mIsGoogleAnalyticsAutoActivityTrackingEnabled;
    }

    public boolean isFlagsEnabled() {
        return mIsFlagsEnbaled;
    }


    /**
     * Update the app language of this config.
     * @param appLanguage the 2 letter app language
     */
    public void setAppLanguage(String appLanguage) {
        // Stores the value as given, with none of the Builder's length check. getAppLangMarket
        // reads it on its next call.
        this.mAppLanguage = appLanguage;
    }

    /**
     * Update the app market of this config.
     * @param appMarket the 2 letter app market
     */
    public void setAppMarket(String appMarket) {
        // Stores the value as given. It becomes the uppercased half of getAppLangMarket.
        this.mAppMarket = appMarket;
    }


    /**
     * A Builder to build the {@link SebAnaTrackerModuleConfig}
     */
    public static class Builder {
        private String appName;
        private String ssid;
        private String environment;
        private String deviceRegion;
        private String deviceLanguage;
        private String appMarket;
        private String appLanguage;

        private boolean isVerboseModeEnabled = false;
        private boolean isTagCommanderEnabled = false;
        private boolean tagCommanderVerboseModeEnabled = false;
        /**
         * Left at 0 when the matching setters are never called. The tracker only uses these ids
         * when the tag container is enabled.
         */
        private int tagCommanderSiteId;
        private int tagCommanderContainerId;
        private boolean isGoogleAnalyticsEnabled = false;
        private String googleAnalyticsTrackingId;
        private boolean isGoogleAnalyticsAutoActivityTracking = false;
        /**
         * Default true, so flags stay on unless setFlagsEnabled(false) is called.
         */
        private boolean isFlagsEnabled = true;

        /**
         * The region comes before the language, and the market comes before the app language.
         * Callers must pass them in that order or the fields are swapped silently.
         */
        public Builder(String appName, String ssid, String environment,
                       String deviceRegion, String deviceLanguage,
                       String appMarket, String appLanguage) {
            // Only lengths above two are rejected, so "f" passes while "fra" throws
            // IllegalArgumentException. A null argument throws NullPointerException here, before
            // any field is set.
            if (deviceRegion.length() > 2 ||
                    deviceLanguage.length() > 2 ||
                    appMarket.length() > 2 ||
                    appLanguage.length() > 2) {
                throw new IllegalArgumentException("The deviceRegion, deviceLanguage, appLanguage and appMarket have to have 2 characters");
            }
            this.appName = appName;
            this.ssid = ssid;
            this.environment = environment;
            this.deviceRegion = deviceRegion;
            this.deviceLanguage = deviceLanguage;
            this.appMarket = appMarket;
            this.appLanguage = appLanguage;
        }

        public Builder setVerboseModeEnabled(boolean verboseModeEnabled) {
            isVerboseModeEnabled = verboseModeEnabled;
            return this;
        }

        public Builder setTagCommanderEnabled(boolean tagCommanderEnabled) {
            isTagCommanderEnabled = tagCommanderEnabled;
            return this;
        }

        public Builder setTagCommanderVerboseModeEnabled(boolean tagCommanderVerboseModeEnabled) {
            this.tagCommanderVerboseModeEnabled = tagCommanderVerboseModeEnabled;
            return this;
        }

        public Builder setTagCommanderSiteId(int tagCommanderSiteId) {
            this.tagCommanderSiteId = tagCommanderSiteId;
            return this;
        }

        public Builder setTagCommanderContainerId(int tagCommanderContainerId) {
            this.tagCommanderContainerId = tagCommanderContainerId;
            return this;
        }

        public Builder setGoogleAnalyticsEnabled(boolean googleAnalyticsEnabled) {
            isGoogleAnalyticsEnabled = googleAnalyticsEnabled;
            return this;
        }

        public Builder setGoogleAnalyticsTrackingId(String googleAnalyticsTrackingId) {
            this.googleAnalyticsTrackingId = googleAnalyticsTrackingId;
            return this;
        }

        public Builder setGoogleAnalyticsAutoActivityTracking(boolean googleAnalyticsAutoActivityTracking) {
            isGoogleAnalyticsAutoActivityTracking = googleAnalyticsAutoActivityTracking;
            return this;
        }

        public Builder setFlagsEnabled(boolean flagsEnabled) {
            this.isFlagsEnabled = flagsEnabled;
            return this;
        }

        /**
         * Each call creates a separate config from the Builder's current values, so one Builder
         * can produce several configs.
         */
        public SebAnaTrackerModuleConfig build() {
            return new SebAnaTrackerModuleConfig(this);
        }
    }
}
