/*
 * Groups per-service configuration sections under the JSON keys "youtube", "applause", "batch",
 * "facebook" and "feedback", each bound by Gson to its own bean type. The fields have no
 * initialisers, so any section absent from the JSON makes its getter return null. Callers need a
 * null check before reading a nested value such as an API key, and the setters simply replace a
 * whole section reference.
 */
package com.zensavo.cookeat.configuration.bean.feature;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Feature {

    @SerializedName("youtube")
    @Expose
    private YoutubeFeature mYoutube;

    @SerializedName("applause")
    @Expose
    private ApplauseFeature mApplause;

    @SerializedName("batch")
    @Expose
    private BatchFeature mBatch;

    @SerializedName("facebook")
    @Expose
    private FacebookFeature mFacebook;

    /**
     * Unlike the string-only sections, this one holds integer thresholds that default to -1 rather
     * than null.
     */
    @SerializedName("feedback")
    @Expose
    private FeedbackFeature mFeedback;

    public YoutubeFeature getYoutube() {
        return mYoutube;
    }

    public void setYoutube(YoutubeFeature youtube) {
        mYoutube = youtube;
    }

    public ApplauseFeature getApplause() {
        return mApplause;
    }

    public void setApplause(ApplauseFeature applause) {
        mApplause = applause;
    }

    public BatchFeature getBatch() {
        return mBatch;
    }

    public void setBatch(BatchFeature batch) {
        mBatch = batch;
    }

    public FacebookFeature getFacebook() {
        return mFacebook;
    }

    public void setFacebook(FacebookFeature facebook) {
        mFacebook = facebook;
    }

    public FeedbackFeature getFeedback() {
        return mFeedback;
    }

    public void setFeedback(FeedbackFeature feedback) {
        mFeedback = feedback;
    }

}
