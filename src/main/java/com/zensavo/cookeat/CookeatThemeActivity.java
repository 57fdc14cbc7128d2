/*
 * Base activity that applies the configured theme and language. After super.onCreate, it sets the
 * theme from ConfigurationManager, but only once configuration is initialized. When the language
 * setting API is initialized, it replaces the base context with a language-adjusted one.
 */
package com.zensavo.cookeat;

import android.content.Context;
import android.os.Bundle;

import com.zensavo.cookeat.configuration.service.ConfigurationManager;
import com.zensavo.languageselector.api.SettingApi;
import com.zensavo.languageselector.api.SettingApiUtils;
import com.zensavo.mod_android_cookeat_charte.activity.GSThemeActivity;

public class CookeatThemeActivity  extends GSThemeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ConfigurationManager.isInitialized()) {
            setTheme(ConfigurationManager.getInstance().getCurrentTheme());
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        if (SettingApi.isInitialized()) {
            Context newBase = SettingApiUtils.updateContextWithLanguage(base);
            // If no adjusted context is returned, the original context is used.
            if (newBase != null) {
                super.attachBaseContext(newBase);
            } else {
                super.attachBaseContext(base);
            }
        } else {
            super.attachBaseContext(base);
        }
    }
}
