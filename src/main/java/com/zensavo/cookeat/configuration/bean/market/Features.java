/*
 * Groups market-level option sections under the JSON keys "ugc", "feedback", "vocal", "weighing"
 * and "onboarding", each bound by Gson to its own type. None of the fields has an initialiser, so
 * any section missing from a market's JSON comes back null from its getter.
 */
package com.zensavo.cookeat.configuration.bean.market;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Features {

    @SerializedName("ugc")
    @Expose
    private Ugc ugc;
    @SerializedName("feedback")
    @Expose
    private Feedback feedback;
    @SerializedName("vocal")
    @Expose
    private Vocal vocal;
    @SerializedName("weighing")
    @Expose
    private Weighing weighing;
    @SerializedName("onboarding")
    @Expose
    private OnBoarding onboarding;

    public Ugc getUgc() {
        return ugc;
    }

    public void setUgc(Ugc ugc) {
        this.ugc = ugc;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
    }

    public Vocal getVocal() {
        return vocal;
    }

    public void setVocal(Vocal vocal) {
        this.vocal = vocal;
    }

    public Weighing getWeighing() {
        return weighing;
    }

    public void setWeighing(Weighing weighing) {
        this.weighing = weighing;
    }

    public OnBoarding getOnBoarding() {
        return onboarding;
    }

    public void setOnBoarding(OnBoarding onboarding) {
        this.onboarding = onboarding;
    }
}
