package com.zensavo.cookeat.debug.page.ble;

/**
 * Implemented by the BLE debug activities, whose fragments append lines to the console.
 */
public interface LogAddedListener {

    void onLogAdded(String log);
}
