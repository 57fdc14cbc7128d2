/*
 * Holds one cached settings snapshot: a DcpSettings group and an RcuSettings group, plus the cache
 * date and policy identifier that the CacheObject contract reads and writes. Its hash is built
 * only from the two settings groups, so the cache metadata never changes it.
 */
package com.zensavo.mod.settings.beans;

import com.zensavo.mod.cache.contract.CacheObject;

import java.util.Date;

public class ApplicationSettings implements CacheObject {
    private DcpSettings mDcpSettings;
    private RcuSettings mRcuSettings;

    /**
     * Cache metadata set and read through the CacheObject contract; not part of hashCode.
     */
    private Date mCacheDate;
    private String mCachePolicyIdentifier;

    public DcpSettings getDcpSettings() {
        return mDcpSettings;
    }

    public void setDcpSettings(DcpSettings dcpSettings) {
        mDcpSettings = dcpSettings;
    }

    public RcuSettings getRcuSettings() {
        return mRcuSettings;
    }

    public void setRcuSettings(RcuSettings rcuSettings) {
        mRcuSettings = rcuSettings;
    }

    @Override
    public Date getCacheDate() {
        return mCacheDate;
    }

    @Override
    public void setCacheDate(Date cacheDate) {
        mCacheDate = cacheDate;
    }

    @Override
    public String getCachePolicyIdentifier() {
        return mCachePolicyIdentifier;
    }

    @Override
    public void setCachePolicyIdentifier(String cachePolicyIdentifier) {
        mCachePolicyIdentifier = cachePolicyIdentifier;
    }

    @Override
    public int hashCode() {
        // Starts at 17 and folds in each non-null group as 31 * result + hash, skipping null
        // groups, so with both groups null the result stays 17.
        int result = 17;
        if (mDcpSettings != null) result = 31 * result + mDcpSettings.hashCode();
        if (mRcuSettings != null) result = 31 * result + mRcuSettings.hashCode();
        return result;
    }
}
