package com.zensavo.mod.cache.contract;

import java.util.Date;

/**
 * Interface required for every data object cached by the CacheManager#getObjectCache mechanism.
 */
public interface CacheObject {

    /**
     * Get the cache date of this object.
     *
     * @return The cache date of this object.
     */
    Date getCacheDate();

    /**
     * Get the cache policy identifier used to manage this object.
     *
     * @return The cache policy identifier used to manage this object.
     */
    String getCachePolicyIdentifier();

    /**
     * Save the cache date of this object.
     *
     * @param date The date to set.
     */
    void setCacheDate(Date date);

    /**
     * Save the cache policy identifier for this object.
     *
     * @param policyIdentifier The cache policy identifier used to manage this object.
     */
    void setCachePolicyIdentifier(String policyIdentifier);
}
