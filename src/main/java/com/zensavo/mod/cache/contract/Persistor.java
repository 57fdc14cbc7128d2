package com.zensavo.mod.cache.contract;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.cache.CachePolicy;

/**
 * A persistor to store data somewhere. Could be some memory, files, database, ...
 *
 * @param <T> Type of the storage identifier.
 * @param <E> Type of the error message. The error message returned in case of a failure of any action.
 */
public interface Persistor<T, E> {

    /**
     * Retrieve data from this persistor.
     *
     * @param identifier       The identifier of the data to retrieve.
     * @param providerCallback Result callback.
     */
    void get(@NonNull T identifier, @Nullable DataProviderCallback<E> providerCallback);

    /**
     * Save data in this persistor.
     *
     * @param data             The data to save.
     * @param providerCallback Result callback.
     */
    void save(@NonNull CacheObject data, @Nullable DataProviderCallback<E> providerCallback);

    /**
     * Clear cache managed by this persistor.
     *
     * @param policy           The policy used to indicate what should be cleared in cache.
     * @param providerCallback Result callback.
     */
    void clearCache(@NonNull CachePolicy policy, @Nullable CacheProviderCallback<E> providerCallback);

    /**
     * Trim cache managed by this holder depending on the max entry count defined in the cache policy.
     *
     * @param policy The policy used to indicate the count of entries required here.
     */
    void trimCache(@NonNull CachePolicy policy);
}
