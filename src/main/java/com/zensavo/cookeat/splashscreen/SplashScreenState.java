/*
 * Lists the splash flow's steps as plain constants with no data attached; each holds only its name
 * and its ordinal, which follows declaration order.
 */
package com.zensavo.cookeat.splashscreen;

/**
 * Steps of the splash flow, kept by {@link SplashScreenStateProvider}.
 */
public enum SplashScreenState {
    IDLE,
    READY,
    RUNNING,
    SETTINGS_LOADING_SUCCEED,
    REQUEST_MUST_UPGRADE,
    REQUEST_LANGUAGE_SELECTION,
    REQUEST_UPDATE_LANGUAGE,
    REQUEST_UPDATE_DEFAULT_LANGUAGE,
    REQUEST_COOKIES,
    REQUEST_ON_BOARDING,
    REQUEST_APPLIANCE_SELECTION,
    ERROR,
    ERROR_LOAD_APPLIANCE,
    ERROR_APPLIANCE_SELECTION,
    FINISHED
}
