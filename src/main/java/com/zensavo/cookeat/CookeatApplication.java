/*
 * Application entry point. It installs MultiDex, tracks foreground and background transitions to
 * notify the analytics tracker, and sets up notification channels and core libraries
 * synchronously. The rest of startup (theme, HTTP client, modules, tools, BatchHelper) waits for
 * ConfigurationManager to load configuration through a repository built from remote and local
 * sources. A failed load crashes the app with a RuntimeException. As the AddonCreationInterface,
 * it hands each created addon appliance to InitHelper.
 */
package com.zensavo.cookeat;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;

import com.batch.android.BatchActivityLifecycleHelper;
import com.zensavo.cookeat.batch.BatchHelper;
import com.zensavo.cookeat.configuration.data.ConfigurationLocaleDataSource;
import com.zensavo.cookeat.configuration.data.ConfigurationRemoteDataSource;
import com.zensavo.cookeat.configuration.data.ConfigurationRepository;
import com.zensavo.cookeat.configuration.service.ConfigurationCallback;
import com.zensavo.cookeat.configuration.service.ConfigurationManager;
import com.zensavo.cookeat.utils.ApplicationLifecycleHelper;
import com.zensavo.cookeat.utils.InitHelper;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonCreationInterface;
import com.sollenia.datatracking.SebAnaTracker;

public class CookeatApplication extends Application implements AddonCreationInterface {

    static {
        // In a static block, this runs once when the class loads, before any instance or resource
        // inflation.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private ApplicationLifecycleHelper mApplicationLifecycleHelper;

    @Override
    public void onCreate() {
        initStrictMode();
        super.onCreate();

        // Kept in a field so that other code can reach it through getApplicationLifecycleHelper.
        mApplicationLifecycleHelper = new ApplicationLifecycleHelper();
        registerActivityLifecycleCallbacks(mApplicationLifecycleHelper);
        mApplicationLifecycleHelper.registerListener(new ApplicationLifecycleHelper.OnApplicationLifecycleChanged() {

            @Override
            public void onApplicationBecomeForeground() {

            }

            @Override
            public void onApplicationBecomeBackground() {
                // Only the background transition triggers an action; the other two callbacks do
                // nothing.
                SebAnaTracker.getInstance().applicationBecomeBackground();
            }

            @Override
            public void onApplicationReady() {

            }
        });

        InitHelper.initNotificationChannel(this);

        // Runs before configuration loading starts, so nothing set up here can rely on the loaded
        // configuration.
        InitHelper.initCrucialLibraries(this);


        ConfigurationManager.initialize(this, new ConfigurationRepository(new ConfigurationRemoteDataSource(), new ConfigurationLocaleDataSource())
                , new ConfigurationCallback() {
                    @Override
                    public void onConfigurationLoaded() {
                        // These steps wait for configuration because the theme and later setup
                        // come from it.
                        setTheme(ConfigurationManager.getInstance().getCurrentTheme());
                        InitHelper.initOkHttpClient(CookeatApplication.this);
                        InitHelper.initFirstLaunchMods(CookeatApplication.this);
                        InitHelper.initTools(CookeatApplication.this);
                        InitHelper.initMods(CookeatApplication.this);
                        BatchHelper.initialize(CookeatApplication.this.getApplicationContext());
                        // Registered only after configuration loads, so activities created before
                        // then are not reported to this helper.
                        registerActivityLifecycleCallbacks(new BatchActivityLifecycleHelper());
                    }

                    @Override
                    public void onConfigurationLoadFailed() {
                        // Throwing stops the app rather than letting it run without configuration.
                        throw new RuntimeException("Missing configuration file(s).");
                    }
                });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after super.attachBaseContext and before onCreate, so classes in secondary
        // dex files can be loaded by startup code.
        MultiDex.install(this);
    }

    public ApplicationLifecycleHelper getApplicationLifecycleHelper() {
        return mApplicationLifecycleHelper;
    }

    @Override
    public void onAddonCreated(@NonNull AddonApplianceInterface addonAppliance) {
        // Each created addon is passed on to InitHelper along with this application.
        InitHelper.initAddonManager(this, addonAppliance);
    }

    private void initStrictMode() {
    }

}
