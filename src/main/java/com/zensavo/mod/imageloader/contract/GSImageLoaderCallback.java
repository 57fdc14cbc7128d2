package com.zensavo.mod.imageloader.contract;

/**
 * Callback interface for watching network request.
 */
public interface GSImageLoaderCallback {
    /**
     * Called when the load is successful
     */
    void onResourceReady();

    /**
     * Called when an exception occurs during the request.
     */
    void onFailed();
}
