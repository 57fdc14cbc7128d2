/*
 * Applies the recipes module's configured theme and wraps the base context with its configured
 * language and market for every activity extending it.
 */
package com.zensavo.modrecipes;

import android.content.Context;
import android.os.Bundle;

import com.zensavo.mod_android_cookeat_charte.activity.GSThemeActivity;
import com.zensavo.modcore.component.ContextWrapper;
import com.zensavo.modrecipes.api.RecipesApi;

/**
 * Base Activity used to manage styles and to update context lang.
 */
public class BaseActivity extends GSThemeActivity {

    /**
     * onCreate Activity
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme id of 0 means none is configured, so the theme from the parent class is kept.
        if (RecipesApi.getInstance().getModuleConfiguration().getTheme() != 0) {
            setTheme(RecipesApi.getInstance().getModuleConfiguration().getTheme());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so the RecipesApi configuration must already be
        // available here.
        super.attachBaseContext(ContextWrapper.wrap(newBase, RecipesApi.getInstance().getModuleConfiguration().getLang(),
            RecipesApi.getInstance().getModuleConfiguration().getMarket()));
    }
}
