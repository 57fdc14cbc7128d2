package com.zensavo.mod.user.network.interfaces;

/**
 * Told when a screen that needs the network can't be opened.
 */
public interface NetworkAvailabilityListener {
    void onNetworkNotAvailable();
}
