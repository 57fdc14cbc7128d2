package com.zensavo.mod.settings.data.local;

import com.zensavo.mod.settings.data.model.LocalApplicationSettings;
import com.zensavo.mod.settings.data.model.LocalDcpSettings;
import com.zensavo.mod.settings.data.model.LocalRcuSettings;

import io.realm.annotations.RealmModule;

/**
 * Specific module of Setting lib for realm configuration.
 *
 */
@RealmModule(classes = {
        LocalApplicationSettings.class, LocalDcpSettings.class, LocalRcuSettings.class
}, library = true)
public class SettingsRealmModule {
}
