/*
 * Holds the per-identifier caching rules that CacheProvider reads. An object whose age since its
 * cache date is within the refresh duration is valid; within the expiration duration it needs a
 * background refresh; beyond it, it is expired. For example, with 60000 and 300000 ms, an object
 * cached 120000 ms ago needs refresh.
 */
package com.zensavo.mod.cache;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

/**
 * This class describe how the CacheProvider need to behave with every data stored
 *
 */
public class CachePolicy {
    /**
     * Max-element value that makes CacheProvider skip trimming.
     */
    public static final int UNLIMITED_CACHE_ELEMENT = -1;

    private String mIdentifier;
    private long mRefreshDurationInMs;
    private long mExpirationDurationInMs;
    private int mMaxElement = 1;

    public CachePolicy(@NonNull String identifier, @IntRange(from = UNLIMITED_CACHE_ELEMENT)
            int maxElement, long refreshDurationInMs, long expirationDurationInMs) {
        mIdentifier = identifier;
        mMaxElement = maxElement;
        mRefreshDurationInMs = refreshDurationInMs;
        mExpirationDurationInMs = expirationDurationInMs;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    /**
     * CacheProvider keys policies by identifier when they are added; changing the identifier
     * afterwards doesn't move the map entry.
     */
    public void setIdentifier(String identifier) {
        this.mIdentifier = identifier;
    }

    @IntRange(from = UNLIMITED_CACHE_ELEMENT)
    public int getMaxElement() {
        return mMaxElement;
    }

    public void setMaxElement(@IntRange(from = UNLIMITED_CACHE_ELEMENT) int maxElement) {
        this.mMaxElement = maxElement;
    }

    public long getRefreshDurationInMs() {
        return mRefreshDurationInMs;
    }

    public void setRefreshDurationInMs(long refreshDurationInMs) {
        this.mRefreshDurationInMs = refreshDurationInMs;
    }

    public long getExpirationDurationInMs() {
        return mExpirationDurationInMs;
    }

    public void setExpirationDurationInMs(long expirationDurationInMs) {
        this.mExpirationDurationInMs = expirationDurationInMs;
    }
}
