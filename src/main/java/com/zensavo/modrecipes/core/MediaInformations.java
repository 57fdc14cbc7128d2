/*
 * Holds the thumbnail URI and key of a cover media item, chosen from a list of
 * RecipesResourceMedia by getCoverMediaInformations. When no cover is found, the method returns an
 * instance with both fields null. isValid reports that instance as false, so callers can check it
 * before using the values.
 */
package com.zensavo.modrecipes.core;

import android.text.TextUtils;

import com.zensavo.modrecipes.beans.get.RecipesResourceMedia;

import java.util.List;

import timber.log.Timber;

public class MediaInformations {

    private String mMediaThumbnailUri;
    private String mMediaKey;

    /**
     * Only code in this class can call it, and here it builds the empty result.
     */
    private MediaInformations() {

    }

    public MediaInformations(final String mediaThumbnailUri, final String mediaKey) {
        mMediaThumbnailUri = mediaThumbnailUri;
        mMediaKey = mediaKey;
    }

    public String getMediaKey() {
        return mMediaKey;
    }

    public void setMediaKey(final String key) {
        mMediaKey = key;
    }

    public String getMediaThumbnailUri() {
        return mMediaThumbnailUri;
    }

    public void setMediaThumbnailUri(final String mediaThumbnailUri) {
        mMediaThumbnailUri = mediaThumbnailUri;
    }

    /**
     * @return {@code true} if attributes are defined; {@code false} if any are missing or empty
     */
    public boolean isValid() {
        // TextUtils.isEmpty treats null and a zero-length string alike, so the empty instance
        // fails this check.
        return !TextUtils.isEmpty(mMediaThumbnailUri) && !TextUtils.isEmpty(mMediaKey);
    }

    public static MediaInformations getCoverMediaInformations(
            final List<RecipesResourceMedia> mediasResourceList) {

        // If mediasResourceList is null or empty, return an empty MediaInformations object
        if (mediasResourceList == null || mediasResourceList.isEmpty()) {
            Timber.w("No RecipesResourceMedia");
            return new MediaInformations();
        }

        // Returns on the first non-null entry flagged as a cover. For [null, plain, coverA,
        // coverB] the result comes from coverA and coverB is ignored.
        for (final RecipesResourceMedia mediaResource : mediasResourceList) {
            if (mediaResource != null && mediaResource.getIsCover()) {
                return new MediaInformations(
                        mediaResource.getMedia().getThumbnail(),
                        mediaResource.getMedia().getId());
            }
        }

        return new MediaInformations();
    }
}
