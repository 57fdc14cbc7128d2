/*
 * Starts the app's process-wide libraries and feature modules through static methods that the
 * application calls in stages: crash and debug tooling first, then analytics tools, first-launch
 * navigation and language setup, remote settings, and finally every feature module in initMods.
 * Shared state lives in static fields: the module-initialized flag, a single OkHttpClient, the
 * addon-creation callback and the loaded application settings. initModSettings fills the settings
 * asynchronously, and initModUser reads them later. Appliance addons are kept in step with the
 * user's appliance list: recoverAddons builds them at startup, and a change listener compares the
 * list with the startup addons and hands new ones to the application callback. Many module
 * callbacks are also wired here to navigate, collect analytics or record cookie consent.
 */
package com.zensavo.cookeat.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Pair;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.zensavo.appfeedback.service.FeedbackManager;
import com.zensavo.appfeedback.service.FeedbackModuleConfig;
import com.zensavo.appfeedback.utils.FeedbackConstants;
import com.zensavo.cookeat.CktTimerBroadcastReceiver;
import com.zensavo.cookeat.CookeatApplication;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.actifry.ActifryTimerNotificationInterface;
import com.zensavo.cookeat.actifry.ble.beans.Actifry;
import com.zensavo.cookeat.actifry.ble.parsers.ActifryFrameParser;
import com.zensavo.cookeat.actifry.dashboard.ActifryAddon;
import com.zensavo.cookeat.analytics.CookeatEventCollector;
import com.zensavo.cookeat.analytics.events.weighing.WeighingButtonEvent;
import com.zensavo.cookeat.appliance.UserAppliancesAndKitchenwareHelper;
import com.zensavo.cookeat.batch.BatchHelper;
import com.zensavo.cookeat.bottomnavigation.BottomNavigationFragment;
import com.zensavo.cookeat.comments.CookeatCommentUserInformationListener;
import com.zensavo.cookeat.companion.ble.beans.Companion;
import com.zensavo.cookeat.companion.ble.parsers.CompanionFrameParser;
import com.zensavo.cookeat.companion.dashboard.CompanionAddon;
import com.zensavo.cookeat.configuration.bean.feature.FeedbackFeature;
import com.zensavo.cookeat.configuration.service.ConfigurationManager;
import com.zensavo.cookeat.cookeo.ble.beans.Cookeo;
import com.zensavo.cookeat.cookeo.ble.parsers.CookeoFrameParser;
import com.zensavo.cookeat.cookeo.dashboard.CookeoAddon;
import com.zensavo.cookeat.data.DataSourceInjection;
import com.zensavo.cookeat.debug.api.DebugApi;
import com.zensavo.cookeat.debug.api.bean.DebugPage;
import com.zensavo.cookeat.debug.page.appfeedback.AppFeedbackDebugFragment;
import com.zensavo.cookeat.debug.page.ble.BleDebugFragment;
import com.zensavo.cookeat.debug.page.common.AnalyticsDebugFragment;
import com.zensavo.cookeat.debug.page.common.AppInfoDebugFragment;
import com.zensavo.cookeat.debug.page.common.CommonDebugFragment;
import com.zensavo.cookeat.debug.page.common.NotificationChannelDebugFragment;
import com.zensavo.cookeat.debug.page.moduleconfig.ModuleConfigurationDebugFragment;
import com.zensavo.cookeat.debug.page.navigation.NavigationDebugFragment;
import com.zensavo.cookeat.debug.page.weighing.WeighingDebugFragment;
import com.zensavo.cookeat.dynamiclink.api.DynamicLinkApi;
import com.zensavo.cookeat.fabric.FabricManager;
import com.zensavo.cookeat.firebase.FirebaseAnalyticsHelper;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.notifications.ManualTimerNotificationInterface;
import com.zensavo.cookeat.notifications.TimerNotificationInterfaceImpl;
import com.zensavo.cookeat.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.optigrill.ble.parsers.OptiGrillFrameParser;
import com.zensavo.cookeat.optigrill.dashboard.OptiGrillAddon;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;
import com.zensavo.cookeat.recipe.ShareRecipeHandler;
import com.zensavo.cookeat.recipe.detail.block.custom.TipsBlock;
import com.zensavo.cookeat.splashscreen.settings.ModSettingsInitListener;
import com.zensavo.cookeat.weighing.WeighingHelper;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.data.userkitchenware.UserKitchenwareDataSource;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.bean.NavigationPath;
import com.zensavo.gsmodnavigation.service.NavigationFlowListener;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.languageselector.api.SettingApi;
import com.zensavo.languageselector.api.SettingApiUtils;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.comment.navigation.CommentNavigationDictionary;
import com.zensavo.mod.content.api.ContentApi;
import com.zensavo.mod.content.data.ContentDataSource;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;
import com.zensavo.mod.content.navigation.ContentNavigationDictionary;
import com.zensavo.mod.imageloader.ImageLoaderUtils;
import com.zensavo.mod.imageloader.api.GSImageLoaderConfiguration;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.mod.settings.api.GSSettingsManager;
import com.zensavo.mod.settings.beans.ApplicationSettings;
import com.zensavo.mod.settings.beans.RcuSettings;
import com.zensavo.mod.settings.data.SettingsDataSource;
import com.zensavo.mod.settings.data.error.SettingsError;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.data.UserDataSource;
import com.zensavo.mod.user.data.error.UserError;
import com.zensavo.mod.user.data.model.Profile;
import com.zensavo.mod.user.navigation.UserNavigationDictionary;
import com.zensavo.mod_android_legal.api.LegalApi;
import com.zensavo.mod_android_legal.interfaces.LegalDialogCallback;
import com.zensavo.mod_android_sav.api.SavApi;
import com.zensavo.mod_android_sav.view.GSSavActivity;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modnews.api.NewsApi;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.beans.GSPairingConfig;
import com.zensavo.modpairing.interfaces.GSPairingExitTutorialListener;
import com.zensavo.modpairing.ui.activities.GSPairingTutorialActivity;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.get.RecipesCommunity;
import com.zensavo.modrecipes.data.searchhistory.api.SearchHistoryApi;
import com.zensavo.modrecipes.events.BleEvent;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.notebook.data.NotebookApi;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonCreationInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.addon.DefaultAddon;
import com.zensavo.modrecipes.recipe.sbs.dashboard.DashboardManager;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;
import com.zensavo.modrecipes.utils.RecipesPrefHelper;
import com.zensavo.modrecipes.vocal.slideshow.utils.RecipeVocalPrefHelper;
import com.zensavo.modtimer.GSTimerManager;
import com.zensavo.modvocal.managers.VocalManager;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.sollenia.datatracking.SebAnaTracker;
import com.sollenia.datatracking.utils.SebAnaPrefHelper;
import com.squareup.leakcanary.LeakCanary;

import zensavo.com.shoppinglist.api.ShoppingListApi;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * InitHelper class to init all modules and other libraries
 */
public class InitHelper {
    /**
     * These are the keys that changeCookiesStates expects in the consent map from the legal
     * module; it ignores entries under any other key.
     */
    private static final String ADVERTISING_FLAG = "advertising";
    private static final String AUDIENCE_FLAG = "audience";
    private static final String CUSTOM_FLAG = "custom";

    /**
     * Only initFirstLaunchMods sets this, after navigation and the language selector have run, and
     * nothing in this class resets it to false.
     */
    private static boolean sIsModInitialized = false;
    /**
     * Null until initOkHttpClient runs; getOkHttpClient returns this single shared instance to
     * package callers.
     */
    private static OkHttpClient sHttpClient;
    /**
     * Assigned in initMods by casting the application, so it is null before initMods; createAddon
     * dereferences it and depends on that call having happened.
     */
    private static AddonCreationInterface mAddonCreationInterface;
    /**
     * Filled only by the initModSettings success callback, and null until then or after a failed
     * load; initModUser skips the RCU setup while it is null.
     */
    private static ApplicationSettings sApplicationSettings;

    private InitHelper() {

    }

    public static boolean isModInitialized() {
        return sIsModInitialized;
    }

    /**
     * Init crucial libraries (Fabric, debug libraries, debug menu and crash catcher)
     *
     * @param application Calling application
     */
    public static void initCrucialLibraries(@NonNull Application application) {
        // Fabric with the Crashlytics kit starts before anything else, so crash reporting is
        // running while the debug libraries, debug menu and crash screen are set up.
        initFabric(application);
        initDebugLibraries(application);
        initDebugMenu();
        initCrashCatcher(application);
    }

    /**
     * Init libraries only for debug
     *
     * @param application Calling application
     */
    private static void initDebugLibraries(@NonNull Application application) {
        // The Timber tree and Hawk are set up before the LeakCanary process check, so they also
        // run in the LeakCanary analyzer process; only LeakCanary.install is skipped there.
        Timber.plant(new CrashlyticsTree());

        // Hawk storage is built with NoEncryption, so the values it persists are written without
        // encryption.
        Hawk.init(application)
                .setEncryption(new NoEncryption())
                .build();

        if (LeakCanary.isInAnalyzerProcess(application)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        LeakCanary.install(application);
    }

    /**
     * Initialize navigation and other modules that should be launch only at first launch
     *
     * @param application Calling application
     */
    public static void initFirstLaunchMods(@NonNull Application application) {
        // Navigation has to exist before initMods, because initModRecipes and initModContent
        // replace paths on NavigationManager.getInstance() and several callbacks navigate through
        // it.
        initNavigation(application);
        initLanguageSelector(application);

        // The flag is raised even when initLanguageSelector failed, because that method catches
        // NameNotFoundException and only logs it.
        sIsModInitialized = true;
    }

    /**
     * Init libraries and module that should be use in all activities
     *
     * @param application Calling application
     */
    public static void initMods(@NonNull Application application) {
        // The order matters. ApplianceApi, set up in initApplianceSelection, must be ready before
        // initModRecipes reads it and listens to it. GSUserManager, set up in initModUser, must
        // come before initAppliancesAndKitchenwareHelper checks isInitialized. RecipesApi must
        // come before initRecipesSearch reads its module configuration.
        initBle(application);
        initModTimer(application);
        initApplianceSelection(application);
        initModRecipes(application);
        initModNotebook(application);
        initDashboardManager(application);
        initModUser(application);
        initAppliancesAndKitchenwareHelper();
        initCommentApi(application);
        initModContent(application);
        initModShoppingList(application);
        initModLegal(application);
        initModAppFeedback(application);
        initModNews(application);
        initModPairing(application);
        initModSAV(application);
        initModVocal(application);
        initHistory(application);
        initDynamicLink();
        initRecipesSearch();
        initModImageLoader(application);

        // The cast requires the Application to be a CookeatApplication; any other type throws
        // ClassCastException here. The field is assigned before recoverAddons, and createAddon,
        // which the appliance change listener calls, depends on it.
        mAddonCreationInterface = (CookeatApplication) application;
        recoverAddons(application);
    }

    /**
     * Create addons from user appliances when no addon was started for their domain,
     * then connect the startup addons whose appliance is already paired.
     *
     * @param application Calling application
     */
    private static void recoverAddons(final Application application) {
        //Start Addon for Appliance registered if an Addon is not already started
        final List<UserAppliance> userAppliances = ApplianceApi.getInstance().getUserAppliances();

        // For each user appliance, every AddonDomain is compared case-insensitively with the
        // appliance's first domain. A match is acted on only when no startup addon exists yet for
        // that domain. initAddonManager adds the addon it builds to the startup list, so a later
        // appliance with the same first domain is skipped and the first one in the list wins. For
        // example, appliances A then B, both with first domain PRO_COO, give a single startup
        // addon for A.
        final AddonManager addonManager = AddonManager.getInstance();
        for (final UserAppliance userAppliance : userAppliances) {
            for (final AddonFactory.AddonDomain domain : AddonFactory.AddonDomain.values()) {
                final Appliance appliance = userAppliance.getAppliance();
                if ((domain.getDomain().equalsIgnoreCase(appliance.getFirstDomain())) && addonManager.getStartupAddonForDomain(domain.getDomain()) == null) {
                    initAddonManager(application, new AddonApplianceInfo(domain.getDomain(), appliance.getApplianceGroup().getId(), appliance.getId()));
                }
            }
        }

        // Only startup addons whose domain is marked as already paired in AppliancePrefHelper get
        // connect(true) on their connection holder; the rest stay unconnected here.
        for (final AbsAddon addon : AddonManager.getInstance().getStartUpAddons()) {
            if (AppliancePrefHelper.isApplianceAlreadyPaired(addon.getDomain())) {
                addon.getConnectionHolder().connect(true);
            }
        }
    }

    /**
     * Initialize Tools (analytics, appliance preferences and Facebook SDK)
     * @param application Calling application
     */
    public static void initTools(@NonNull Application application) {
        // This sets up the analytics tracker and the appliance preferences; recoverAddons later
        // reads AppliancePrefHelper to decide which addons to connect.
        SebAnaTracker.initialize(application, GSModulesHelper.getAnalyticsConfig());
        AppliancePrefHelper.init(application);
        // The SDK name and id come from the remote feature configuration, so ConfigurationManager
        // must already hold its features. Both are set before sdkInitialize runs.
        FacebookSdk.setApplicationName(ConfigurationManager.getInstance().getFeature().getFacebook().getAppName());
        FacebookSdk.setApplicationId(ConfigurationManager.getInstance().getFeature().getFacebook().getAppId());
        FacebookSdk.sdkInitialize(application);
    }

    /**
     * Fabric - Crashlytics.
     *
     * @param application Calling application
     */
    private static void initFabric(@NonNull Application application) {
        Fabric.with(new Fabric.Builder(application)
                .kits(new Crashlytics())
                .build());
    }

    /**
     * Init OkHttpClient
     *
     * @param context Calling context
     */
    public static void initOkHttpClient(@NonNull Context context) {
        // Builds one client from the shared module builder; calling this again replaces the stored
        // client for later getOkHttpClient callers.
        sHttpClient = GSModulesHelper.getOkHttpClientBuilder(context).build();
    }

    /**
     * Package-private accessor that returns null until initOkHttpClient has run.
     */
    static OkHttpClient getOkHttpClient() {
        return sHttpClient;
    }

    private static void initNavigation(@NonNull Application application) {
        CookeatNavigationDictionary dictionary = new CookeatNavigationDictionary(application);
        // The manager takes its URI scheme and host from string resources, and the app's own
        // dictionary is added to it afterwards.
        NavigationManager.init(application.getString(R.string.app_scheme), application.getString(R.string.app_host));
        NavigationManager.getInstance().addNavigationDictionary(dictionary);

        // Each activity transition made through the manager is logged to FabricManager before the
        // next activity starts; the after-start hook does nothing.
        NavigationManager.getInstance().registerNavigationFlowListener(new NavigationFlowListener() {
            @Override
            public void onBeforeActivityStarted(String previousActivity, String nextActivity) {
                FabricManager.logNavigationFlow(previousActivity, nextActivity);
            }

            @Override
            public void onAfterActivityStarted(String previousActivity, String nextActivity) {
                // do nothing
            }
        });
    }

    private static void initApplianceSelection(Application application) {
        ApplianceApi.initialize(application, GSModulesHelper.getApplianceApiConfig());

        // Runs on every change to the user's appliance list and brings the startup addons in line
        // with it. The map is keyed by first domain, so when two appliances share a domain, the
        // one later in the list overwrites the earlier one.
        ApplianceApi.getInstance().registerUserAppliancesChangeListener(userAppliances -> {
            // List of appliances to create, with the key = domain and the value = a pair containing
            // applianceGroup, and appliance to insert as parameters
            Map<String, Pair<String, String>> applianceDomainMap = new HashMap<>();
            for (final UserAppliance userAppliance : userAppliances) {
                applianceDomainMap.put(userAppliance.getAppliance().getFirstDomain(), Pair.create(userAppliance.getAppliance().getApplianceGroup().getId(), userAppliance.getAppliance().getId()));
            }

            // List of domain of appliance to create, with the same format as applianceDomainMap (see above)
            Map<String, Pair<String, String>> applianceToCreate = new HashMap<>();
            // List of domain of appliance to delete
            List<String> applianceToRemove = new ArrayList<>();
            final AddonManager addonManager = AddonManager.getInstance();
            // First pass, over the started addons: a domain that no longer appears is queued for
            // removal only; a domain whose appliance id changed is queued for removal and also
            // recreated with the new group and appliance ids.
            for (AbsAddon addon : addonManager.getStartUpAddons()) {
                if (applianceDomainMap.containsKey(addon.getDomain())) {
                    // An addon for this domain is already started
                    // Check if the addon is related to the same appliance,
                    // if not, replace it
                    Pair<String, String> applianceParameters = applianceDomainMap.get(addon.getDomain());
                    if (!applianceParameters.second.equals(addon.getApplianceId())) {
                        applianceToRemove.add(addon.getDomain());
                        applianceToCreate.put(addon.getDomain(), applianceParameters);
                    }
                    // If the addon is already started and is related to the same appliance don't do anything
                } else {
                    // The appliance has been removed, so we must delete it from startup Addons
                    applianceToRemove.add(addon.getDomain());
                }
            }

            // Second pass, over the user's domains: domains without a startup addon are queued for
            // creation, and an id mismatch is queued only if the first pass has not already listed
            // the domain. Example: startup addons {PRO_COO: A} and appliances {PRO_COO: B,
            // PRO_ACT: C}. The first pass queues removal of PRO_COO and creation of PRO_COO with
            // B. The second pass skips PRO_COO, already listed, and queues PRO_ACT with C.
            for (Map.Entry<String, Pair<String, String>> entry : applianceDomainMap.entrySet()) {
                AbsAddon addon = AddonManager.getInstance().getStartupAddonForDomain(entry.getKey());
                if (addon == null) {
                    // No startup Addon for this domain yet, so add it to the creation list
                    applianceToCreate.put(entry.getKey(), entry.getValue());
                    continue;
                }
                if (!addon.getApplianceId().equals(entry.getValue().second)) {
                    // The new appliance is different than the first one
                    // So delete the first appliance from startup addon
                    if (!applianceToRemove.contains(addon.getDomain())) {
                        applianceToRemove.add(addon.getDomain());
                        // Add the new addon to the creation list
                        applianceToCreate.put(addon.getDomain(), entry.getValue());
                    }
                }
            }

            // Removal is by domain, and a replacement for the same domain may be created next, so
            // all removals run before any creation.
            for (String domain : applianceToRemove) {
                // Remove the startup Addons for this domain
                addonManager.removeAddonFromDomain(domain);
            }

            // createAddon passes each entry to the application's AddonCreationInterface instead of
            // building the addon here; keys are domains and the pair holds group id then appliance
            // id.
            for (Map.Entry<String, Pair<String, String>> entry : applianceToCreate.entrySet()) {
                // Create the new addons once the old ones have been removed
                createAddon(new AddonApplianceInfo(entry.getKey(), entry.getValue().first, entry.getValue().second));
            }

            // Cached suggestion recipe data is deleted after every appliance-list change, even
            // when no addon was added or removed.
            GSModulesHelper.deleteSuggestionRecipeData();
        });
    }

    /**
     * Does nothing unless GSUserManager is initialized. The same helper instance is given to
     * ApplianceApi as both saver arguments, for appliances and for kitchenware, between stopping
     * and restarting its user-connection listener.
     */
    static void initAppliancesAndKitchenwareHelper() {
        if (GSUserManager.isInitialized()) {
            UserAppliancesAndKitchenwareHelper userAppliancesAndKitchenwareHelper = UserAppliancesAndKitchenwareHelper.getInstance();

            // stop existing userConnection Listener before create another one
            userAppliancesAndKitchenwareHelper.stopUserConnectionListener();
            ApplianceApi.getInstance().setUserAppliancesAndKitchenwareSaver(userAppliancesAndKitchenwareHelper, userAppliancesAndKitchenwareHelper);
            // start userConnectionListener
            userAppliancesAndKitchenwareHelper.startUserConnectionListener();
        }
    }

    /**
     * Debug pages are added in this order. NotificationChannels is added only from Android O, the
     * first API level that has notification channels.
     */
    private static void initDebugMenu() {
        //manager initialize
        DebugApi.initialize();
        //add all desired debug or core page

        DebugApi.getInstance().addPage(new DebugPage("BLE", BleDebugFragment.class));

        DebugApi.getInstance().addPage(new DebugPage("Common features", CommonDebugFragment.class));
        DebugApi.getInstance().addPage(new DebugPage("AppInfo", AppInfoDebugFragment.class));
        DebugApi.getInstance().addPage(new DebugPage("Analytics", AnalyticsDebugFragment.class));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DebugApi.getInstance().addPage(new DebugPage("NotificationChannels", NotificationChannelDebugFragment.class));
        }

        DebugApi.getInstance().addPage(new DebugPage("AppFeedback feature", AppFeedbackDebugFragment.class));
        DebugApi.getInstance().addPage(new DebugPage("Navigation features", NavigationDebugFragment.class));
        DebugApi.getInstance().addPage(new DebugPage("Modules config", ModuleConfigurationDebugFragment.class));
        DebugApi.getInstance().addPage(new DebugPage("Weighing", WeighingDebugFragment.class));
    }

    private static void initCrashCatcher(@NonNull Application application) {
        // Firebase is initialized with the application context before the crash screen is
        // configured; the crash screen hides error details and shows the crash illustration
        // drawable.
        FirebaseApp.initializeApp(application.getApplicationContext());
        CaocConfig.Builder.create()
                .showErrorDetails(false)
                .errorDrawable(R.drawable.illu_crash_commun)
                .apply();
    }

    private static void initDashboardManager(Application application) {
        // A context adjusted to the selected language is built first. DashboardManager is
        // initialized only when that context is non-null and ConfigurationManager is initialized;
        // otherwise the step is skipped without any log. The configured theme is applied to the
        // context before DashboardManager.init receives it.
        Context context = SettingApiUtils.updateContextWithLanguage(application.getApplicationContext());
        if (context != null && ConfigurationManager.isInitialized()) {
            context.setTheme(ConfigurationManager.getInstance().getCurrentTheme());
            DashboardManager.init(context, application);
        }
    }

    private static void initModUser(@NonNull Application application) {
        GSModulesHelper.getUserConfiguration(application);

        // On connection, the analytics login flag is refreshed and the authenticated profile is
        // fetched asynchronously. The profile's functional id becomes the tracker user id, and in
        // RCU mode the RCU account id is stored as well. On disconnection the user id is removed.
        // A failed profile load is only logged.
        GSUserManager.getInstance().addUserStatusChangedListener(new GSUserManager.UserStatusChangedListener() {
            @Override
            public void onUserConnected() {
                FirebaseAnalyticsHelper.updateIsLoggedIn(application);
                GSUserManager.getInstance().getDcpApi().getAuthenticatedProfile(new UserDataSource.GetProfileCallback() {
                    @Override
                    public void onProfileLoaded(Profile profile) {
                        SebAnaPrefHelper.getInstance().setUserId(profile.getIdentifier().getFunctionalId());
                        if(RcuHelper.isRcuEnabledMode()) {
                            SebAnaPrefHelper.getInstance().setRcuId(GSUserManager.getInstance().getRcuApi().getAccountId());
                        }
                    }

                    @Override
                    public void onProfileLoadedError(UserError error, int errorCode) {
                        Timber.e("onFailure from getAuthenticatedProfile %s |\u00a0error code : %d ", error, errorCode);
                    }
                });
            }

            @Override
            public void onUserDisconnected() {
                SebAnaPrefHelper.getInstance().removeUserId();
                FirebaseAnalyticsHelper.updateIsLoggedIn(application);
            }
        });

        // The RCU brand, market, language and profile perimeter are applied only if
        // initModSettings has already delivered settings and the RCU API exists. Settings that
        // arrive after this point do not reach the RCU API through this method, and each sub-block
        // is skipped when its own settings part is null.
        if (sApplicationSettings != null && GSUserManager.getInstance().getRcuApi() != null) {

            if (sApplicationSettings.getRcuSettings() != null) {
                RcuSettings rcuSettings = sApplicationSettings.getRcuSettings();
                GSUserManager.getInstance().getRcuApi().setBrand(rcuSettings.getBrand());
                GSUserManager.getInstance().getRcuApi().setMarket(rcuSettings.getMarket());
                GSUserManager.getInstance().getRcuApi().setLang(rcuSettings.getLang());
            }

            if (sApplicationSettings.getDcpSettings() != null) {
                GSUserManager.getInstance().getRcuApi().setProfilePerimeter(sApplicationSettings.getDcpSettings().getProfilePerimeter());
            }
        }
    }

    private static void initCommentApi(Application application) {
        CommentsApi.initialize(application, GSModulesHelper.getCommentsApiConfig());
        CommentsApi api = CommentsApi.getInstance();
        // Each rating from the comments module is rounded to a whole number and logged as a
        // recipe-rated feedback action; for example, 4.5 becomes 5 and 4.4 becomes 4.
        api.setOnCommentsClickListener(rating -> FeedbackManager.getInstance()
                .logAction(FeedbackConstants.SCENARIO.USER_RATED_RECIPE, Math.round(rating)));
        api.setOnUserInformationListener(new CookeatCommentUserInformationListener());
    }

    /**
     * Builds at most one startup addon, for the appliance domain in aai. The checks are separate
     * ifs on distinct literals, so at most one branch matches. An unknown domain leaves
     * addonCreated null: nothing is registered and the connection setup is skipped, but the
     * creation listener below is still installed. Every call replaces the manager's default addon
     * and its creation listener.
     */
    public static void initAddonManager(@NonNull Application application, @NonNull AddonApplianceInterface aai) {
        final AddonManager addonManager = AddonManager.getInstance();
        addonManager.setDefaultAddon(new DefaultAddon());

        AbsAddon addonCreated = null;

        // Create only once an AbsFrameParser by Addon used
        if ("PRO_COM".equalsIgnoreCase(aai.getApplianceDomain())) {
            // Each matching branch sets a new frame parser on that addon class where it has one.
            // The companion domain gets manual timer notifications, PRO_COO and PRO_COP get
            // TimerNotificationInterfaceImpl, and PRO_ACT, PRO_AUT, PRO_CAK and PRO_OPG get the
            // Actifry interface.
            CompanionAddon.setFrameParser(new CompanionFrameParser(application, Companion.class));
            addonCreated = AddonFactory.createStartupAddon(AddonFactory.AddonDomain.COMPANION_ADDON_DOMAIN, aai);
            addonCreated.getRecipeHolder().setTimerNotificationInterface(new ManualTimerNotificationInterface(application));

        }
        if ("PRO_COO".equalsIgnoreCase(aai.getApplianceDomain())) {
            CookeoAddon.setFrameParser(new CookeoFrameParser(application, Cookeo.class));
            addonCreated = AddonFactory.createStartupAddon(AddonFactory.AddonDomain.COOKEO_ADDON_DOMAIN, aai);
            addonCreated.getRecipeHolder().setTimerNotificationInterface(new TimerNotificationInterfaceImpl(application));
        }
        if ("PRO_COP".equals(aai.getApplianceDomain())) {
            addonCreated = AddonFactory.createStartupAddon(AddonFactory.AddonDomain.COOKING_CONNECT_DOMAIN, aai);
            addonCreated.getRecipeHolder().setTimerNotificationInterface(new TimerNotificationInterfaceImpl(application));
        }
        if ("PRO_ACT".equalsIgnoreCase(aai.getApplianceDomain())) {
            ActifryAddon.setFrameParser(new ActifryFrameParser(application, Actifry.class));
            addonCreated = AddonFactory.createStartupAddon(AddonFactory.AddonDomain.ACTIFRY_ADDON_DOMAIN, aai);
            addonCreated.getRecipeHolder().setTimerNotificationInterface(new ActifryTimerNotificationInterface(application));
        }
        if ("PRO_AUT".equalsIgnoreCase(aai.getApplianceDomain())) {
            addonCreated = AddonFactory.createStartupAddon(AddonFactory.AddonDomain.SNT_ADDON_DOMAIN, aai);
            addonCreated.getRecipeHolder().setTimerNotificationInterface(new ActifryTimerNotificationInterface(application));
        }
        if ("PRO_CAK".equalsIgnoreCase(aai.getApplianceDomain())) {
            addonCreated = AddonFactory.createStartupAddon(AddonFactory.AddonDomain.CAKE_FACTORY_ADDON_DOMAIN, aai);
            addonCreated.getRecipeHolder().setTimerNotificationInterface(new ActifryTimerNotificationInterface(application));
        }
        if ("PRO_OPG".equalsIgnoreCase(aai.getApplianceDomain())) {
            OptiGrillAddon.setFrameParser(new OptiGrillFrameParser(application, OptiGrill.class));
            addonCreated = AddonFactory.createStartupAddon(AddonFactory.AddonDomain.OPTIGRILL_ADDON_DOMAIN, aai);
            addonCreated.getRecipeHolder().setTimerNotificationInterface(new ActifryTimerNotificationInterface(application));
        }

        if (addonCreated != null) {
            // Add all addons registered to the AddonManager
            addonManager.registerAddon(addonCreated);
            // Add the startup Addons to a special list, only to be able to delete them at
            // the appliances selection update
            addonManager.addStartupAddon(addonCreated);
        }

        // Only appliances that can connect reach this block. The DISCONNECTED event is posted
        // sticky, so subscribers that register later still receive the reset state for this addon
        // id.
        if (addonCreated != null && aai.isApplianceConnectable()) {
            // Send the BleEvent to reset the connection state
            final BleEvent event = new BleEvent(BleEvent.BleState.DISCONNECTED, addonCreated.getId());
            EventBus.getDefault().postSticky(event);

            // The pairing launcher can only be attached to a BLE connection holder. Any other
            // holder type is logged as an error and left without a launcher.
            if (addonCreated.getConnectionHolder() instanceof AbsBleConnectionHolder) {
                AbsBleConnectionHolder connectionHolder = (AbsBleConnectionHolder) addonCreated.getConnectionHolder();
                connectionHolder.setStartPairingActivityListener(createStartPairingActivityListener(application));
            } else {
                Timber.e("Appliance connectible but ConnectionHolder is not AbsBleConnectionHolder. Error in Appliance dataref ?");
            }
        }

        // Set the timer notification interface of the startup Addons created for a recipe, according to its domain
        addonManager.setAddonCreationListener((addon, recipe) -> {

            // Addons that are not startup addons keep whatever timer notification interface they
            // already have.
            if (!addon.isStartupAddon()) {
                return;
            }

            // Unlike the startup mapping above, only PRO_COM and PRO_ACT get specific interfaces
            // here. Every other key, including PRO_AUT, PRO_CAK and PRO_OPG, falls through to
            // TimerNotificationInterfaceImpl, and the keys are matched case-sensitively.
            switch (recipe.getDomain().getKey()) {
                case "PRO_COM":
                    addon.getRecipeHolder().setTimerNotificationInterface(new ManualTimerNotificationInterface(application));
                    break;
                case "PRO_ACT":
                    addon.getRecipeHolder().setTimerNotificationInterface(new ActifryTimerNotificationInterface(application));
                    break;
                default:
                    addon.getRecipeHolder().setTimerNotificationInterface(new TimerNotificationInterfaceImpl(application));
                    break;
            }
        });
    }

    @NonNull
    private static AbsBleConnectionHolder.StartPairingActivityListener createStartPairingActivityListener(@NonNull Application application) {
        // Returns a listener that starts the pairing tutorial from the application context. On
        // each launch it unloads the previous configuration, loads the new one, adds the caller's
        // listener if one is given, adds a cleanup listener, and then starts the activity.
        return new AbsBleConnectionHolder.StartPairingActivityListener() {
            //Remove the listener then unload the modPairing configuration
            private void exitTutorialListener(GSPairingExitTutorialListener exitTutorialListener) {
                // Called with the cleanup listener itself, so every exit outcome removes that
                // listener and leaves no pairing configuration loaded.
                GSPairingApi.getInstance().removeExitTutorialListener(exitTutorialListener);
                GSPairingApi.getInstance().unloadConfiguration();
            }

            @Override
            public void startPairingActivity(GSPairingConfig.Builder configBuilder, GSPairingExitTutorialListener exitTutorialListener) {
                //modPairing will only be launch if the app is in foreground
                if (((CookeatApplication) application).getApplicationLifecycleHelper().isApplicationInForeground()) {
                    // Any configuration still loaded from an earlier request is cleared before the
                    // new builder's configuration is loaded.
                    GSPairingApi.getInstance().unloadConfiguration();
                    //Load the new configuration
                    GSPairingApi.getInstance().loadConfiguration(configBuilder.build());

                    if (exitTutorialListener != null) {
                        //Add listener to the modPairing library
                        GSPairingApi.getInstance().addExitTutorialListener(exitTutorialListener);
                    }

                    //When the tutorial exits we unregister the listener and unload the configuration
                    GSPairingApi.getInstance().addExitTutorialListener(new GSPairingExitTutorialListener() {
                        @Override
                        public void onExitSuccess() {
                            exitTutorialListener(this);
                        }

                        @Override
                        public void onExitCancel() {
                            exitTutorialListener(this);
                        }

                        @Override
                        public void onExitFail(boolean userRequestSAV) {
                            exitTutorialListener(this);
                            //Open the after-sales service screen if the user requested it
                            if (userRequestSAV) {
                                // FLAG_ACTIVITY_NEW_TASK is required because the activity is
                                // started from the application context rather than from an
                                // activity.
                                Intent savIntent = new Intent(application, GSSavActivity.class);
                                savIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                application.startActivity(savIntent);
                            }
                        }
                    });

                    Intent intent = new Intent(application, GSPairingTutorialActivity.class);
                    // CLEAR_TOP brings an existing tutorial activity in the task to the front by
                    // clearing the activities above it; NEW_TASK is required when starting from
                    // the application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    application.startActivity(intent);
                }
            }
        };
    }

    private static void initModLegal(@NonNull Application application) {
        LegalApi.initialize(application, GSModulesHelper.getLegalApiConfig());

        LegalApi.getInstance().setLegalDialogCallback(new LegalDialogCallback() {
            @Override
            public void onUserAccept(Activity activity) {
                // Accepting everything sets the audience, custom and advertising flags to true and
                // enables BatchHelper.
                InitHelper.onUserAcceptCookies(activity, application);
            }

            @Override
            public void onUserChangeCookiesStates(Activity activity, final Map<String, Boolean> map) {
                // With per-flag consent enabled, each flag is updated and the Batch custom user id
                // is refreshed. Otherwise the map is reduced to one yes or no: the first value in
                // its iteration order decides, and an empty map counts as refusal. Example:
                // {audience=true} accepts the tracking policy, and {} refuses it.
                if (SebAnaTracker.getInstance().getModuleConfig().isFlagsEnabled()) {
                    InitHelper.changeCookiesStates(activity, map, application);
                    BatchHelper.updateCustomUserID(application.getApplicationContext());
                } else if (!map.isEmpty() && map.values().toArray()[0].equals(true)) {
                    SebAnaTracker.getInstance().userDidAcceptTrackingPolicy(true);
                } else {
                    SebAnaTracker.getInstance().userDidAcceptTrackingPolicy(false);
                }
            }

            @Override
            public void onUserNeedsToReadMore() {
                //no implementation needed
            }
        });
    }

    /**
     * For each entry, the tracker is called only when the new value differs from the stored
     * preference, so unchanged flags make no tracker calls. The custom flag always passes its
     * value to BatchHelper.enableBatch, whether it changed or not. Keys other than the three
     * constants are ignored.
     */
    private static void changeCookiesStates(@NonNull Activity activity, final Map<String, Boolean> map, @NonNull Application application) {
        for (final Map.Entry<String, Boolean> entry : map.entrySet()) {
            final Boolean flagActivate = entry.getValue();
            final String flagName = entry.getKey();
            switch (flagName) {
                case ADVERTISING_FLAG:
                    if (SebAnaPrefHelper.getInstance().getUserFlagAdvertising() != flagActivate) {
                        SebAnaTracker.getInstance().userDidAcceptFlagAdvertising(flagActivate);
                    }
                    break;
                case AUDIENCE_FLAG:
                    if (SebAnaPrefHelper.getInstance().getUserFlagAudience() != flagActivate) {
                        SebAnaTracker.getInstance().userDidAcceptFlagAudience(flagActivate);
                    }
                    break;
                case CUSTOM_FLAG:
                    if (SebAnaPrefHelper.getInstance().getUserFlagCustom() != flagActivate) {
                        SebAnaTracker.getInstance().userDidAcceptFlagCustom(flagActivate);
                    }
                    BatchHelper.enableBatch(activity, application.getApplicationContext(), flagActivate);
                    break;
                default:
                    // no implementation needed
            }
        }
    }

    private static void onUserAcceptCookies(@NonNull Activity activity, @NonNull Application application) {
        SebAnaTracker.getInstance().userDidAcceptFlagAudience(true);
        SebAnaTracker.getInstance().userDidAcceptFlagCustom(true);
        SebAnaTracker.getInstance().userDidAcceptFlagAdvertising(true);
        BatchHelper.enableBatch(activity, application.getApplicationContext(), true);
    }


    /**
     * The versionCode of the installed package goes into the setting API configuration. If looking
     * up the app's own package throws NameNotFoundException, the message is logged and SettingApi
     * is left uninitialized.
     */
    private static void initLanguageSelector(@NonNull Application application) {
        try {
            SettingApi.initialize(application,
                    GSModulesHelper.getSettingApiConfig(
                            application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            CLog.e(e.getMessage());
        }
    }

    private static void initModRecipes(@NonNull Application application) {
        RecipesApi.initialize(application, GSModulesHelper.getRecipesApiConfig());
        RecipesPrefHelper.init(application);
        RecipesApi recipesApi = RecipesApi.getInstance();

        // TipsBlock is registered as an extra recipe detail block class in the recipes module.
        recipesApi.putRecipeDetailBlockClass(TipsBlock.class);

        NavigationManager navigationManager = NavigationManager.getInstance();
        // The rating and rater count come from the community top recipe and are both 0 when it is
        // null. Example: a rating of 4.2 from 37 raters sends extra_variantId with the variant's
        // functional id, extra_rate 4.2 and extra_raters 37 to the comment path.
        recipesApi.setOnCommentsClickListener((activity, variantRecipe) -> {
            RecipesCommunity community = variantRecipe.getCommunityTopRecipe();
            int raters = community != null ? community.getRaters() : 0;
            float rate = community != null ? community.getRating() : 0;

            List<NavigationParameter> parameters = new ArrayList<>();
            parameters.add(new NavigationParameter("extra_variantId", variantRecipe.getFid().getFunctionalId()));
            parameters.add(new NavigationParameter("extra_rate", rate));
            parameters.add(new NavigationParameter("extra_raters", raters));
            navigationManager.goTo(activity, CommentNavigationDictionary.CommentPath.TAG, parameters.toArray(new NavigationParameter[parameters.size()]));
        });

        recipesApi.setOnShareRecipeClickListener(new ShareRecipeHandler());

        // redirection to CkT inspiration
        recipesApi.setNavigationTagForDashboardShowMeRedirection(CookeatNavigationDictionary.InspirationPath.TAG);

        // The recipes module asks the user module whether someone is logged in; unauthenticated
        // users are sent to the log-incitement path.
        recipesApi.setOnUserInformationListener(new RecipesApi.OnUserInformationListener() {
            @Override
            public boolean isUserAuthenticated() {
                return GSUserManager.getInstance().isUserAuthenticated();
            }

            @Override
            public void showAuthenticationScreen(AppCompatActivity fragmentActivity) {
                navigationManager.goTo(fragmentActivity, UserNavigationDictionary.LogIncitementPath.TAG);
            }
        });

        ApplianceApi applianceApi = ApplianceApi.getInstance();
        // Looks up the kitchenware by key within the appliance group. If it is found, it is added
        // to the user's kitchenware for applianceId and the outcome is passed on to the module's
        // callback. If it is not found, the callback fails at once with a message naming the key
        // and group, and nothing is added.
        recipesApi.setOnAddKitchenwareClickListener((key, applianceId, applianceGroup, addUserKitchenwareCallback) -> {
            Kitchenware kitchenware = applianceApi.getKitchenwareByKey(key, applianceGroup);
            if (kitchenware != null) {
                applianceApi.addUserKitchenware(kitchenware, applianceId,
                        new UserKitchenwareDataSource.UserKitchenwareAddCallback() {
                            @Override
                            public void onSuccess(UserKitchenware userKitchenware) {
                                addUserKitchenwareCallback.onSuccess();
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                addUserKitchenwareCallback.onFailure(throwable);
                            }
                        });
            } else {
                addUserKitchenwareCallback.onFailure(new Exception("The Kitchenware with key=" + key +
                        " and applianceGroup=" + applianceGroup + " not found"));
            }
        });

        // The selected appliances are seeded from the current list and then kept in sync by the
        // listener below. On each change it clears cached recipe data first, then updates the
        // selection and analytics and checks the kitchen scale again. This listener is separate
        // from the addon reconciliation listener in initApplianceSelection.
        List<UserAppliance> userAppliances = applianceApi.getUserAppliances();

        recipesApi.setSelectedAppliances(ModuleModelMapper.transformToRecipesAppliances(userAppliances));
        applianceApi.registerUserAppliancesChangeListener(userAppliancesList -> {
            GSModulesHelper.deleteRecipesData();
            recipesApi.setSelectedAppliances(ModuleModelMapper.transformToRecipesAppliances(userAppliancesList));
            FirebaseAnalyticsHelper.updateSelectedAppliances(application, userAppliancesList);
            updateUiForKitchenScale();
        });

        // The kitchenware given to recipes combines the full catalogue with the user's kitchenware
        // and appliances. It is rebuilt in full on every kitchenware change, followed by a
        // kitchen-scale check.
        recipesApi.setKitchenware(ModuleModelMapper.transformKitchenwareToRecipesKitchenware(applianceApi.getKitchenwareDataSource().getAllKitchenware(),
                applianceApi.getUserKitchenware(),
                applianceApi.getUserAppliances()));

        applianceApi.registerUserKitchenwareChangeListener(userKitchenwareList -> {
            recipesApi.setKitchenware(ModuleModelMapper.transformKitchenwareToRecipesKitchenware(applianceApi.getKitchenwareDataSource().getAllKitchenware(),
                    applianceApi.getUserKitchenware(),
                    applianceApi.getUserAppliances()));
            updateUiForKitchenScale();
        });

        // Resolves an appliance shop link by requesting APPLIANCESHOP contents filtered to that
        // single link. Success requires a non-null, non-empty list whose first item is non-null,
        // and returns that item's external link; any other result, or a data error, calls
        // onFailure.
        recipesApi.setRecipeContentRouter((applianceShopLink, callback) ->
                ContentApi.getInstance().getContentsRepository().getContentsByType(ContentType.APPLIANCESHOP, null, new ArrayList<>(Collections.singletonList(applianceShopLink)), new ContentDataSource.LoadContentsCallback() {
                    @Override
                    public void onContentsLoaded(List<ContentObject> contents) {
                        if (contents != null && !contents.isEmpty() && contents.get(0) != null) {
                            callback.onSuccess(contents.get(0).getExternalLink());
                        } else {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onDataNotAvailable(Throwable throwable) {
                        Timber.e("onDataNotAvailable: ", throwable);
                        callback.onFailure();
                    }
                }));

        // The module's recipe detail, recipes, filters and search-home paths are replaced with app
        // paths whose values come from string resources.
        NavigationPath cktRecipeDetailPath = new NavigationPath.Builder(CookeatNavigationDictionary.CktRecipeDetailPath.TAG, application.getString(R.string.ckt_recipe_detail_path)).build();
        navigationManager.replaceNavigationPath(RecipeNavigationDictionary.RecipeDetailPath.TAG, cktRecipeDetailPath);
        NavigationPath cktRecipesPath = new NavigationPath.Builder(CookeatNavigationDictionary.CktRecipesPath.TAG, application.getString(R.string.ckt_recipes)).build();
        navigationManager.replaceNavigationPath(RecipeNavigationDictionary.RecipesPath.TAG, cktRecipesPath);
        NavigationPath cktRecipesFiltersPath = new NavigationPath.Builder(CookeatNavigationDictionary.CktRecipesFiltersPath.TAG, application.getString(R.string.ckt_recipes_filters)).build();
        navigationManager.replaceNavigationPath(RecipeNavigationDictionary.RecipesFiltersPath.TAG, cktRecipesFiltersPath);
        NavigationPath cktSearchPath = new NavigationPath.Builder(CookeatNavigationDictionary.CktSearchHomePath.TAG, application.getString(R.string.ckt_search_home_path)).build();
        navigationManager.replaceNavigationPath(RecipeNavigationDictionary.SearchHomePath.TAG, cktSearchPath);
        // Search weighing sends the ingredients string as STARTED_INGREDIENT_ID. Step-by-step
        // weighing sends the grouping and variant ids plus one FILTERED_INGREDIENTS_ID parameter
        // per ingredient, repeating the key; two ingredients give four parameters in all. Each
        // click also collects a WeighingButtonEvent with its own value.
        recipesApi.setOnWeighingButtonClickedListener(new RecipesApi.OnWeighingButtonClickedListener() {
            @Override
            public void onSearchWeighingButtonClicked(Activity activity, String ingredients) {
                navigationManager.goTo(activity, CookeatNavigationDictionary.WeighingPath.TAG, new NavigationParameter("STARTED_INGREDIENT_ID", ingredients));
                CookeatEventCollector.getInstance().collectEvent(new WeighingButtonEvent(WeighingButtonEvent.PARAM_VALUE.MEASURE_SEARCH));
            }

            @Override
            public void onSbSWeighingButtonClicked(Activity activity, String groupingId, String variantId, List<String> ingredients) {
                List<NavigationParameter> parameters = new ArrayList<>();
                parameters.add(new NavigationParameter("RECIPE_GROUPING_ID", groupingId));
                parameters.add(new NavigationParameter("RECIPE_VARIANT_ID", variantId));
                for (String ingredient : ingredients) {
                    parameters.add(new NavigationParameter("FILTERED_INGREDIENTS_ID", ingredient));
                }

                navigationManager.goTo(activity, CookeatNavigationDictionary.WeighingPath.TAG, parameters.toArray(new NavigationParameter[parameters.size()]));
                CookeatEventCollector.getInstance().collectEvent(new WeighingButtonEvent(WeighingButtonEvent.PARAM_VALUE.MEASURE_SBS));
            }
        });
        // Requesting and cancelling both set the declaration state to true. The incitement is
        // shown only when weighing is enabled, the user has no kitchen scale and no scale is
        // declared.
        recipesApi.setOnScaleDeclarationCallback(new RecipesApi.OnScaleDeclarationCallback() {
            @Override
            public void onScaleDeclarationRequested(Activity activity) {
                DataSourceInjection.provideScaleDeclarationRepository().setScaleDeclarationState(true);
                navigationManager.goTo(activity, CookeatNavigationDictionary.ScaleDeclarationPath.TAG);
            }

            @Override
            public void onScaleDeclarationCanceled() {
                DataSourceInjection.provideScaleDeclarationRepository().setScaleDeclarationState(true);
            }

            @Override
            public boolean shouldShowScaleDeclarationIncitement() {
                return WeighingHelper.isEnabled() &&
                        !WeighingHelper.hasKitchenScale() &&
                        !DataSourceInjection.provideScaleDeclarationRepository().isScaleDeclared();
            }
        });
        // The range and availability are set once here; updateUiForKitchenScale refreshes
        // availability after appliance and kitchenware changes.
        recipesApi.setWeighingRange(WeighingHelper.getRange());
        recipesApi.setWeighingAvailable(WeighingHelper.hasKitchenScale());
    }

    private static void initModNotebook(@NonNull Application application) {
        NotebookApi.initialize(application, GSModulesHelper.getNotebookApiConfig());
    }

    /**
     * When a scale is present, the declaration state is forced to true; when none is present, the
     * state is left as it was. Recipe weighing availability always ends up matching
     * hasKitchenScale.
     */
    private static void updateUiForKitchenScale() {
        boolean hasKitchenScale = WeighingHelper.hasKitchenScale();
        Timber.i("updateUiForKitchenScale(): hasKitchenScale=" + hasKitchenScale);

        if (hasKitchenScale) {
            // the user has a kitchen scale, so mark the scale declaration as done
            // to prevent displaying a scale declaration incitement
            DataSourceInjection.provideScaleDeclarationRepository().setScaleDeclarationState(true);
        }

        RecipesApi.getInstance().setWeighingAvailable(hasKitchenScale);
    }

    private static void initModNews(@NonNull Application application) {
        NewsApi.initialize(application, GSModulesHelper.getNewsApiConfig());
        // The API key comes from the youtube entry of the remote feature configuration, so
        // ConfigurationManager must already hold its features.
        NewsApi.getInstance().setYoutubeApiKey(ConfigurationManager.getInstance().getFeature().getYoutube().getApiKey());
    }

    private static void initModAppFeedback(@NonNull Application application) {
        // Every threshold of the feedback module comes from the remote feature configuration, and
        // CookeatEventCollector is passed as its event collector.
        FeedbackFeature feedbackFeature = ConfigurationManager.getInstance().getFeature().getFeedback();

        FeedbackModuleConfig config = new FeedbackModuleConfig.Builder()
                .setMinLaunches(feedbackFeature.getMinLaunches())
                .setMinLaunchesInterval(feedbackFeature.getMinLaunchesInterval())
                .setMinTimeWatching(feedbackFeature.getMinTimeWatching())
                .setMinRating(feedbackFeature.getMinRating())
                .setMinRecipesWatched(feedbackFeature.getMinRecipesWatched())
                .setMinRecipeLaunches(feedbackFeature.getMinRecipeLaunches())
                .setMinShoppingListCreated(feedbackFeature.getMinShoppingListCreated())
                .setMinCollectionSize(feedbackFeature.getMinCollectionSize())
                .setFeedbackPositionList(feedbackFeature.getFeedbackPositionList())
                .setEventCollector(CookeatEventCollector.getInstance())
                .build();

        FeedbackManager.init(application, config);
    }

    private static void initModContent(@NonNull Application application) {
        ContentApi.initialize(application, GSModulesHelper.getContentApiConfig());
        // The module's contents and content-detail paths are replaced with app paths built from
        // string resources.
        NavigationPath contentsPath = new NavigationPath.Builder(CookeatNavigationDictionary.CktContentsPath.TAG, application.getString(R.string.ckt_contents_path)).build();
        NavigationManager.getInstance().replaceNavigationPath(ContentNavigationDictionary.ContentsPath.TAG, contentsPath);
        NavigationPath contentDetailPath = new NavigationPath.Builder(CookeatNavigationDictionary.CktContentDetailPath.TAG, application.getString(R.string.ckt_content_detail_path)).build();
        NavigationManager.getInstance().replaceNavigationPath(ContentNavigationDictionary.ContentDetailPath.TAG, contentDetailPath);
    }

    private static void initModShoppingList(@NonNull Application application) {
        ShoppingListApi.initialize(application, GSModulesHelper.getShoppingListApiConfig());

        // When the shopping-list detail dialog calls back, the shopping-list notification is
        // refreshed only if the fragment in R.id.fr_bottom is a BottomNavigationFragment;
        // otherwise nothing happens.
        ShoppingListApi.getInstance().setOnShoppingListDetailDialogCallback(activity -> {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fr_bottom);
            if (fragment instanceof BottomNavigationFragment) {
                ((BottomNavigationFragment) fragment).refreshShoppingListNotification();
            }
        });
    }

    private static void initModPairing(@NonNull Application application) {
        GSPairingApi.initialize(application);
    }

    private static void initModSAV(@NonNull Application application) {
        SavApi.initialize(application, GSModulesHelper.getSavApiConfig(), "");
    }

    private static void initModVocal(@NonNull Application application) {
        RecipeVocalPrefHelper.init(application);
        // Vocal preferences are initialized before VocalManager, which then receives the app's
        // event collector.
        VocalManager.initialize(application);
        VocalManager.getInstance().setEventCollector(CookeatEventCollector.getInstance());
    }

    /**
     * Loads application settings asynchronously for the current market and language, using the
     * current API key and environment URL. On success the settings are stored before the listener
     * is told, so getApplicationSettings already returns them. On failure the error is logged, any
     * stored settings stay unchanged, and the listener, if given, is told of the failure.
     */
    public static void initModSettings(@NonNull Application application, @Nullable ModSettingsInitListener modSettingsInitListener) {
        GSSettingsManager.initialize(application, ConfigurationManager.getInstance().getCurrentApiKey(), ConfigurationManager.getInstance().getCurrentEnvironmentUrl());
        GSSettingsManager.getInstance().getApplicationSettings(
                ConfigurationManager.getInstance().getCurrentMarket().getName(),
                ConfigurationManager.getInstance().getCurrentLang(),
                new SettingsDataSource.GetSettingsCallback() {
                    @Override
                    public void onSettingsLoaded(ApplicationSettings applicationSettings) {
                        sApplicationSettings = applicationSettings;
                        if (modSettingsInitListener != null) {
                            modSettingsInitListener.onModSettingsInitSucceed();
                        }
                    }

                    @Override
                    public void onSettingsLoadedError(SettingsError error, int errorCode) {
                        Timber.e("onFailure from onSettingsLoadedError %s | error code %d", error, errorCode);
                        if (modSettingsInitListener != null) {
                            modSettingsInitListener.onModSettingsInitFailed();
                        }

                    }
                });
    }

    /**
     * Package accessor that returns null until a settings load has succeeded.
     */
    static ApplicationSettings getApplicationSettings() {
        return sApplicationSettings;
    }

    private static void initBle(@NonNull Application application) {
        // This runs first in initMods, so the BLE manager is configured before recoverAddons
        // connects any paired addon.
        GSBleManager.initialize(GSModulesHelper.getBleConfig(application));
    }

    public static void initNotificationChannel(@NonNull Application application) {
        // Channels are created only from Android O, since earlier versions have no notification
        // channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelsUtils.createNotificationChannels(application);
        }
    }

    private static void initHistory(Application application) {
        SearchHistoryApi.initialize(application, GSModulesHelper.getHistoryApiConfig());
    }

    private static void initDynamicLink() {
        DynamicLinkApi.initialize(GSModulesHelper.getHistoryApiConfig());
    }

    private static void initRecipesSearch() {
        // The language, market and UGC flag are read from RecipesApi's module configuration, and
        // the RecipesApi instance itself is passed in, so this must run after initModRecipes.
        String language = RecipesApi.getInstance().getModuleConfiguration().getLang();
        String market = RecipesApi.getInstance().getModuleConfiguration().getMarket();
        RecipesSearchApi.initialize(new RecipesSearchApi.ApiConfig(language, market, RecipesSearchSortType.getDefaultSortType(), RecipesApi.getInstance().getModuleConfiguration().isUgcEnabled(), RecipesApi.getInstance()));
    }

    private static void initModImageLoader(@NonNull Application application) {
        final String size = "{size}";

        // The width and the large-format height are the base for all four derived resolutions.
        int deviceWidthPx = ImageLoaderUtils.getDeviceWidthPx(application);
        int deviceHeightPx = ImageLoaderUtils.getDeviceHeightPxInLargeFormat(application);

        // Resolution of the device when you divide the size by 4
        String quarterResolution = Integer.toString(deviceWidthPx / 4) + "x" + Integer.toString(deviceHeightPx / 4);
        // Resolution of the device when you divide the size by 3
        String thirdResolution = Integer.toString(deviceWidthPx / 3) + "x" + Integer.toString(deviceHeightPx / 3);
        // Resolution of the device when you divide the size by 2
        String halfResolution = Integer.toString(deviceWidthPx / 2) + "x" + Integer.toString(deviceHeightPx / 2);
        // Resolution of the device
        String fullResolution = Integer.toString(deviceWidthPx) + "x" + Integer.toString(deviceHeightPx);

        // The same Resolution object is passed as both resolution arguments of withSizeManagement,
        // together with the tablet flag and the LOW resolution type.
        Resolution qualifiers = new Resolution("thumb", quarterResolution, thirdResolution, halfResolution, fullResolution);

        GSImageLoaderManager.init(application,
                new GSImageLoaderConfiguration.Builder()
                        .useDefaultImpl()
                        .logLevel(GSImageLoaderConfiguration.LOG_LEVEL.NONE)
                        .withSizeManagement(
                                CompatibilityUtil.isTablet(application),
                                size,
                                qualifiers,
                                qualifiers,
                                Resolution.RESOLUTION_TYPE.LOW
                        )
                        .build()
        );

        // The five qualifier strings are logged together as a single ImageLoaderResolutions event
        // through FabricManager.
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("LOW", qualifiers.getLowResolution());
        eventParams.put("QUARTER", qualifiers.getQuarterResolution());
        eventParams.put("THIRD", qualifiers.getThirdResolution());
        eventParams.put("HALF", qualifiers.getHalfResolution());
        eventParams.put("FULL", qualifiers.getFullResolution());

        FabricManager.logEvent("ImageLoaderResolutions", eventParams);
    }

    private static void initModTimer(@NonNull Application application) {
        // The timer module receives both the application context and the application, and
        // CktTimerBroadcastReceiver is registered as its broadcast receiver class.
        GSTimerManager.initialize(application.getApplicationContext(), application);
        GSTimerManager.getInstance().setBroadcastReceiverClass(CktTimerBroadcastReceiver.class);
    }

    /**
     * Passes the appliance info to the application's callback; this throws NullPointerException if
     * initMods has not yet set mAddonCreationInterface.
     */
    private static void createAddon(@NonNull final AddonApplianceInterface aai) {
        mAddonCreationInterface.onAddonCreated(aai);
    }


}
