package com.zensavo.mod.cache.contract;

/**
 * Fetcher trigger a real request to able to fill a cache holder.
 *
 * @param <T> The type of the cache identifier.
 * @param <E> The type of the potential error message returned by a failed provider.
 */
public interface Fetcher<T, E> {

    /**
     * Triggered by the cache holder when the data is valid but needs to be refreshed.
     *
     * @param identifier       The cache identifier of the data.
     * @param providerCallback The callback to trigger when action is done to keep the sequence.
     */
    void get(T identifier, DataProviderCallback<E> providerCallback);

}
