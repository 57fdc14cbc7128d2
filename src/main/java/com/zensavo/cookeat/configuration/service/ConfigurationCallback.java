package com.zensavo.cookeat.configuration.service;

/**
 * Notified with the outcome of the configuration JSON load started by ConfigurationManager.
 */
public interface ConfigurationCallback {

    /**
     * Callback fired when the configuration is loaded.
     */
    void onConfigurationLoaded();

    /**
     * Callback fired when there was a problem while loading the configuration files
     */
    void onConfigurationLoadFailed();

}
