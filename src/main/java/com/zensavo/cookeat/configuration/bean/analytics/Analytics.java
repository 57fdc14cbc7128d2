/*
 * Gson-mapped holder for the analytics section of the configuration, grouping three nested
 * settings objects that are read through plain getters; a section absent from the JSON leaves its
 * field null.
 */
package com.zensavo.cookeat.configuration.bean.analytics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Analytics {

    @Expose
    @SerializedName("sebAnalytics")
    private SebAnalytics mSebAnalytics;

    @Expose
    @SerializedName("tagCommander")
    private TagCommander mTagCommander;

    @Expose
    @SerializedName("googleAnalytics")
    private GoogleAnalyticsConfig googleAnalytics;

    public SebAnalytics getSebAnalytics() {
        return mSebAnalytics;
    }

    public TagCommander getTagCommander() {
        return mTagCommander;
    }

    public GoogleAnalyticsConfig getGoogleAnalytics() {
        return googleAnalytics;
    }
}
