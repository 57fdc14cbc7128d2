/*
 * Holds the few recipe fields the suggestion block shows, plus the time the recipe was saved
 * locally; Gson serializes these fields directly for storage.
 */
package com.zensavo.cookeat.inspiration.block.suggestion.object;

import android.text.format.DateUtils;

import com.zensavo.modrecipes.core.MediaInformations;

public class SuggestionRecipe {
    private String mTitle;
    private MediaInformations mMediaInformation;
    private String mDomain;
    private String mFunctionalId;
    private String mVariantId;
    /**
     * Milliseconds since the epoch, set by the local source when saving; it stays 0 for a recipe
     * that comes straight from the remote search.
     */
    private long mSavedTimestamp;

    public SuggestionRecipe(String title, MediaInformations mediaInformation, String domain, String functionalId, String variantId) {
        mTitle = title;
        mMediaInformation = mediaInformation;
        mDomain = domain;
        mFunctionalId = functionalId;
        mVariantId = variantId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public MediaInformations getMediaInformation() {
        return mMediaInformation;
    }

    public void setMediaInformation(MediaInformations mMediaInformation) {
        this.mMediaInformation = mMediaInformation;
    }

    public String getDomain() {
        return mDomain;
    }

    public void setDomain(String mDomain) {
        this.mDomain = mDomain;
    }

    public String getFunctionalId() {
        return mFunctionalId;
    }

    public void setFunctionalId(String mFunctionalId) {
        this.mFunctionalId = mFunctionalId;
    }

    public String getVariantId() {
        return mVariantId;
    }

    public void setVariantId(String mVariantId) {
        this.mVariantId = mVariantId;
    }

    public long getSavedTimestamp() {
        return mSavedTimestamp;
    }

    public void setSavedTimestamp(long mSavedTimestamp) {
        this.mSavedTimestamp = mSavedTimestamp;
    }

    /**
     * DateUtils.isToday checks whether the timestamp falls on the current calendar day in the
     * device's time zone. A recipe saved at 23:59 therefore goes stale a minute later, and a
     * timestamp of 0 lies in 1970 and is never today.
     */
    public boolean isUpToDate() {
        return DateUtils.isToday(mSavedTimestamp);
    }
}
