package com.zensavo.mod.cache.contract;

/**
 * Callback triggered by a CacheProvider when an action has been performed on the cache.
 *
 * @param <E> The type of the potential error message returned by a failed provider.
 */
public interface CacheProviderCallback<E> {

    /**
     * Called when the action has been performed correctly.
     */
    void onSuccess();

    /**
     * Called when an error occurred during this action.
     *
     * @param errorMessage The error message describing what occurred.
     */
    void onFail(E errorMessage);
}
