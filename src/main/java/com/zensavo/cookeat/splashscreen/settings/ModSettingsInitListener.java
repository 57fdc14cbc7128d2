package com.zensavo.cookeat.splashscreen.settings;

/**
 * Interface to notify success/failure of Mods init for the Splash Screen Activity
 */
public interface ModSettingsInitListener {

    /**
     * Called when mod settings finished initialising.
     */
    void onModSettingsInitSucceed();

    /**
     * Called when mod settings could not be initialised.
     */
    void onModSettingsInitFailed();

}
