/*
 * Callback contract with two events: loaded settings, carrying an ApplicationSettings, and a new
 * rcu base URL passed as a string.
 */
package com.zensavo.mod.settings.listeners;

import com.zensavo.mod.settings.beans.ApplicationSettings;

public interface SettingsChangedListener {

    void onSettingsLoaded(ApplicationSettings applicationSettings);

    void onRcuBaseUrlChanged(String sfBaseUrl);
}
