package com.zensavo.mod.cache.contract;

/**
 * Callback triggered by a CacheProvider when data has been found by this provider.
 *
 * @param <E> The type of the potential error message returned by a failed provider.
 */
public interface DataProviderCallback<E> {

    /**
     * Called when a data has been found by this provider.
     *
     * @param cacheObject The retrieved object.
     *                    The value of the object should be checked by @link{CacheManager} before going
     *                    further to check the validity of date.
     */
    void onSuccess(CacheObject cacheObject);

    /**
     * Called when an error occurred in this provider during the process of finding a value.
     *
     * @param errorMessage The error message describing what occurred.
     */
    void onFail(E errorMessage);

}
