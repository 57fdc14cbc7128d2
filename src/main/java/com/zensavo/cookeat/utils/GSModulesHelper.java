/*
 * Builds configuration objects for the app's feature modules from the values ConfigurationManager
 * holds: environment URL, current market, language, API key, themes and feature flags. It hands
 * each one to that module's singleton. refreshModsConfig sets up the shared OkHttp client and then
 * rebuilds module configurations one by one, so every module picks up a changed market, language
 * or environment. Most module getters start from createGenericModuleConfig and differ only in API
 * version or theme. deleteAllModData clears what several modules have stored locally. The
 * appliance configuration also routes manual requests through the content module, so ContentApi
 * must be configured for that router to find manuals.
 */
package com.zensavo.cookeat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.CookeatEventCollector;
import com.zensavo.cookeat.batch.BatchHelper;
import com.zensavo.cookeat.configuration.bean.analytics.Analytics;
import com.zensavo.cookeat.configuration.bean.analytics.GoogleAnalyticsConfig;
import com.zensavo.cookeat.configuration.bean.analytics.SebAnalytics;
import com.zensavo.cookeat.configuration.bean.analytics.TagCommander;
import com.zensavo.cookeat.configuration.bean.market.Market;
import com.zensavo.cookeat.configuration.bean.market.MarketRoot;
import com.zensavo.cookeat.configuration.bean.market.Ugc;
import com.zensavo.cookeat.configuration.service.ConfigurationManager;
import com.zensavo.cookeat.dynamiclink.api.DynamicLinkApi;
import com.zensavo.cookeat.inspiration.block.suggestion.data.SuggestionApi;
import com.zensavo.cookeat.navigation.CookeatUserNavigator;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.GSBleModuleConfig;
import com.zensavo.gsbleframework.services.GSBleService;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.api.ApplianceManualRouter;
import com.zensavo.gsmodappliance.api.ApplianceModuleConfig;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.languageselector.api.SettingApi;
import com.zensavo.languageselector.api.SettingApiUtils;
import com.zensavo.languageselector.api.SettingModuleConfig;
import com.zensavo.languageselector.api.beans.AuthorizedAppliance;
import com.zensavo.languageselector.api.beans.AvailableLang;
import com.zensavo.languageselector.api.beans.DefaultAppliance;
import com.zensavo.languageselector.api.beans.SecondaryMarket;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.content.api.ContentApi;
import com.zensavo.mod.content.data.ContentDataSource;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;
import com.zensavo.mod.settings.api.GSSettingsManager;
import com.zensavo.mod.user.api.Builder;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.data.remote.interceptors.HeaderInterceptor;
import com.zensavo.mod.user.data.remote.interceptors.ResponseInterceptor;
import com.zensavo.mod.user.data.remote.interceptors.UserAgentInterceptor;
import com.zensavo.mod_android_legal.api.LegalApi;
import com.zensavo.mod_android_sav.api.SavApi;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modnews.api.NewsApi;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.GSPairingUiParams;
import com.zensavo.modpairing.api.beans.GSPairingConfig;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesModuleConfig;
import com.zensavo.modrecipes.data.searchhistory.api.SearchHistoryApi;
import com.zensavo.modrecipes.notebook.data.NotebookApi;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modtimer.GSTimerManager;
import com.sollenia.datatracking.SebAnaTracker;
import com.sollenia.datatracking.SebAnaTrackerModuleConfig;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * A static-only holder of module configuration logic; the private constructor keeps it from being
 * instantiated.
 */
public class GSModulesHelper {

    public static final String TAG = "GSModulesHelper";

    private GSModulesHelper() {
        // Helper should not be instantiated
    }

    /**
     * Rebuilds configuration for every module after a market, language or environment change.
     * InitHelper.initOkHttpClient runs first because most of the getters below pass
     * InitHelper.getOkHttpClient() into their builders. The Batch user data and the add-on manager
     * are updated last, after all module configurations have been replaced.
     */
    public static void refreshModsConfig(Context context) {
        InitHelper.initOkHttpClient(context);
        refreshSebAnaApiConfig();
        refreshRecipesApiConfig();
        refreshNotebookApiConfig();
        refreshCommentApiConfig();
        refreshLegalApiConfig();
        refreshSettingApiConfig();
        refreshContentApiConfig();
        refreshSavApiConfig();
        refreshNewsApiConfig();
        refreshPairingApiConfig();
        // The user module is reconfigured late in the sequence and reads the Context from its own
        // existing configuration, so GSUserManager must already have been configured once.
        refreshUserApiConfig();
        refreshApplianceApiConfig();
        refreshDynamicLinkApiConfig();
        // Timers are reset rather than reconfigured; no config object is built for that module
        // here.
        resetModTimerClientsAndTimers();
        BatchHelper.updateUserLangAndMarket(context);
        AddonManager.getInstance().reset();
    }

    /**
     * Pushes a fresh analytics configuration into the existing SebAnaTracker instance with
     * updateConfig instead of replacing the tracker.
     */
    private static void refreshSebAnaApiConfig() {
        SebAnaTrackerModuleConfig moduleConfig = getAnalyticsConfig();
        SebAnaTracker.getInstance().updateConfig(moduleConfig);
    }

    /**
     * InitHelper.initAppliancesAndKitchenwareHelper is called only after the appliance module has
     * been reset and reconfigured with the new market data.
     */
    private static void refreshApplianceApiConfig() {
        ApplianceModuleConfig config = getApplianceApiConfig();
        ApplianceApi.getInstance().resetAndReconfigure(config);
        InitHelper.initAppliancesAndKitchenwareHelper();
    }

    private static void refreshSavApiConfig() {
        GSModuleConfig config = getSavApiConfig();
        SavApi.getInstance().resetAndReconfigure(config);
    }

    /**
     * No reset call is made for the user module. Building a new configuration through
     * getUserConfiguration is the whole refresh. The Context comes from the previous
     * configuration, so a null module configuration there would fail.
     */
    private static void refreshUserApiConfig() {
        getUserConfiguration(GSUserManager.getInstance().getModuleConfiguration().getContext());
    }

    /**
     * The comments module is reset with resetAndConfigure, while most others use
     * resetAndReconfigure.
     */
    private static void refreshCommentApiConfig() {
        GSModuleConfig config = getCommentsApiConfig();
        CommentsApi.getInstance().resetAndConfigure(config);
    }

    private static void refreshRecipesApiConfig() {
        RecipesModuleConfig config = getRecipesApiConfig();
        RecipesApi.getInstance().resetAndReconfigure(config);
    }

    private static void refreshNotebookApiConfig() {
        GSModuleConfig config = getNotebookApiConfig();
        NotebookApi.getInstance().resetAndReconfigure(config);
    }

    private static void refreshLegalApiConfig() {
        GSModuleConfig config = getLegalApiConfig();
        LegalApi.getInstance().resetAndReconfigure(config);
    }

    /**
     * The version code is read back from the SettingApi's current configuration and carried into
     * the new one, so the setting module must have been configured before any refresh.
     */
    private static void refreshSettingApiConfig() {
        int versionCode = SettingApi.getInstance().getModuleConfiguration().getVersionCode();
        SettingModuleConfig config = getSettingApiConfig(versionCode);
        SettingApi.getInstance().resetAndReconfigure(config);
    }

    private static void refreshContentApiConfig() {
        GSModuleConfig config = getContentApiConfig();
        ContentApi.getInstance().resetAndReconfigure(config);
    }

    private static void refreshNewsApiConfig() {
        GSModuleConfig newsConfig = getNewsApiConfig();
        NewsApi.getInstance().resetAndReconfigure(newsConfig);
    }

    /**
     * Pairing gets no new configuration here. It is only released, and a pairing config is built
     * later per use through getPairingApiConfig.
     */
    private static void refreshPairingApiConfig() {
        GSPairingApi.release();
    }

    private static void refreshDynamicLinkApiConfig() {
        GSModuleConfig config = getDynamicLinkApiConfig();
        DynamicLinkApi.getInstance().resetAndConfigure(config);
    }

    /**
     * Combines the three analytics sections of the remote configuration with device locale, the
     * selected language and the market code into one tracker configuration. Tag Commander and
     * Google Analytics details are added only for the tools that are enabled.
     */
    public static SebAnaTrackerModuleConfig getAnalyticsConfig() {
        Analytics analyticsConfig = ConfigurationManager.getInstance().getAnalytics();
        SebAnalytics sebAnalytics = analyticsConfig.getSebAnalytics();
        TagCommander tagCommander = analyticsConfig.getTagCommander();
        GoogleAnalyticsConfig googleAnalytics = analyticsConfig.getGoogleAnalytics();

        // Resources.getSystem() reflects the device locale, not any locale the app applies to
        // itself. So country and language describe the device, while selectedLang describes the
        // app's chosen language.
        String language =
                Resources.getSystem().getConfiguration().locale.getLanguage();
        String country =
                Resources.getSystem().getConfiguration().locale.getCountry();
        AvailableLang presentedLang = SettingApi.getInstance().getSelectedLanguage();
        // With no language selected, the fallback is the language of the default system locale.
        String selectedLang = presentedLang != null ? presentedLang.getName() : SettingApi.getDefSystemLanguage().getLanguage();
        // The current market name is split on SettingApiUtils.MARKET_CODE_SEPARATOR and the second
        // piece is kept. A name of the form A, separator, B yields B. A name with no separator
        // leaves a one-element array, and index 1 would throw ArrayIndexOutOfBoundsException.
        String market = ConfigurationManager.getInstance().getCurrentMarket().getName().split(SettingApiUtils.MARKET_CODE_SEPARATOR)[1];

        SebAnaTrackerModuleConfig.Builder builder = new SebAnaTrackerModuleConfig.Builder(sebAnalytics.getAppName(),
                sebAnalytics.getSsid(),
                sebAnalytics.getEnvironment(),
                country,
                language,
                market,
                selectedLang)
                .setVerboseModeEnabled(sebAnalytics.isVerboseMode())
                .setTagCommanderEnabled(tagCommander.isEnabled())
                .setGoogleAnalyticsEnabled(googleAnalytics.isEnabled())
                .setFlagsEnabled(true);

        // Site id, verbose mode and container id are set only when Tag Commander is enabled; when
        // it is disabled the builder keeps only the enabled flag set above.
        if (tagCommander.isEnabled()) {
            builder.setTagCommanderSiteId(tagCommander.getSiteId())
                    .setTagCommanderVerboseModeEnabled(tagCommander.isVerboseMode())
                    .setTagCommanderContainerId(tagCommander.getContainerId());
        }

        // Likewise, the tracking id and auto activity tracking are passed only when Google
        // Analytics is enabled.
        if (googleAnalytics.isEnabled()) {
            builder.setGoogleAnalyticsAutoActivityTracking(googleAnalytics.isAutoActivityTracking())
                    .setGoogleAnalyticsTrackingId(googleAnalytics.getTrackingId());
        }

        return builder.build();
    }

    /**
     * Builds the recipes module configuration from the current market. The main activity theme
     * uses getCurrentTheme, and the cooking, vocal, fridge, pack, kitchenware and search-filter
     * screens all get getCurrentThemeForDialog. Search autocomplete follows the weighing flag of
     * the configuration.
     */
    static RecipesModuleConfig getRecipesApiConfig() {
        ConfigurationManager configManager = ConfigurationManager.getInstance();
        Market market = configManager.getCurrentMarket();

        RecipesModuleConfig.RecipesBuilder moduleConfigBuilder =
                new RecipesModuleConfig.RecipesBuilder(configManager.getCurrentEnvironmentUrl(),
                        "PRO",
                        market.getName(),
                        configManager.getCurrentLang(),
                        configManager.getCurrentApiKey())
                        .setBrandLabel(configManager.getBrand())
                        .setDomainKeyNameResId(buildApplianceDomainKeyName())
                        .setEventCollector(CookeatEventCollector.getInstance())
                        .setOkHttpClient(InitHelper.getOkHttpClient())
                        .setActivityTheme(configManager.getCurrentTheme())
                        .setFoodCookingTheme(configManager.getCurrentThemeForDialog())
                        .setVocalTheme(configManager.getCurrentThemeForDialog())
                        .setMyFridgeIngredientSelectionTheme(configManager.getCurrentThemeForDialog())
                        .setPackTheme(configManager.getCurrentThemeForDialog())
                        .setKitchenwareDeclarationTheme(configManager.getCurrentThemeForDialog())
                        .setSearchRecipesFiltersTheme(configManager.getCurrentThemeForDialog())
                        .setSearchAutocompleteEnabled(configManager.isWeighingEnabled());

        // The UGC enabled flag is set in every case. The create-recipe URL and report email are
        // read and passed only when UGC is enabled, so a disabled market need not provide them.
        // Market features and their UGC section must be non-null here.
        Ugc ugc = market.getFeatures().getUgc();
        moduleConfigBuilder.setUgcEnabled(ugc.isEnabled());
        if (ugc.isEnabled()) {
            moduleConfigBuilder.setUgcCreateRecipeUrl(ugc.getCreateRecipeUrl())
                    .setUgcReportRecipeEmail(ugc.getReportRecipeEmail());
        }

        return moduleConfigBuilder.build();
    }

    static GSModuleConfig getNotebookApiConfig() {
        return createGenericModuleConfig().build();
    }

    /**
     * Maps appliance domain keys to the string resource of each app name. The recipes and
     * appliance configurations both use it. A new map is created on each call, so callers cannot
     * share or alter one another's copy.
     */
    private static Map<String, Integer> buildApplianceDomainKeyName() {
        Map<String, Integer> map = new HashMap<>();
        map.put("PRO_ACT", R.string.actifry_app_name);
        map.put("PRO_AUT", R.string.snt_app_name);
        map.put("PRO_COM", R.string.companion_app_name);
        map.put("PRO_COO", R.string.cookeo_app_name);
        map.put("PRO_COP", R.string.cookingconnect_app_name);
        map.put("PRO_COOKEAT", R.string.common_app_name);
        map.put("PRO_CAK", R.string.cakefactory_app_name);
        map.put("PRO_OPG", R.string.optigrill_app_name);
        return map;
    }

    /**
     * Builds the appliance module configuration for the current market, including its default user
     * appliances. The dialog theme serves as the activity theme. The attached
     * ApplianceManualRouter answers manual requests by querying the content module and opening the
     * first result.
     */
    static ApplianceModuleConfig getApplianceApiConfig() {
        return new ApplianceModuleConfig.ApplianceBuilder(ConfigurationManager.getInstance().getCurrentEnvironmentUrl(),
                "PRO",
                ConfigurationManager.getInstance().getCurrentMarket().getName(),
                ConfigurationManager.getInstance().getCurrentLang(),
                ConfigurationManager.getInstance().getCurrentApiKey()
        ).setApplianceDomainKeyNameResId(buildApplianceDomainKeyName())
                .setEventCollector(CookeatEventCollector.getInstance())
                .setActivityTheme(ConfigurationManager.getInstance().getCurrentThemeForDialog())
                .setDefaultUserAppliances(ConfigurationManager.getInstance().getCurrentMarket().getDefaultAppliances())
                .setOkHttpClient(InitHelper.getOkHttpClient())
                .setApplianceManualRouter(new ApplianceManualRouter() {
                    @Override
                    public void goToApplianceManual(String domain, Activity activityContext) {
                        // Appliance manuals are fetched by content type MANUAL. The list holding
                        // only the requested domain is the filter; the second argument is passed
                        // as null.
                        ContentApi.getInstance().getContentsRepository().getContentsByType(
                                ContentType.MANUAL,
                                null,
                                new ArrayList<>(Collections.singletonList(domain)),
                                new ContentDataSource.LoadContentsCallback() {
                                    @Override
                                    public void onContentsLoaded(List<ContentObject> contents) {
                                        // Only the first returned content is used. A null list, an
                                        // empty list or a null first element all fall back to the
                                        // "not found" toast instead of opening a screen.
                                        if (contents == null || contents.isEmpty() || contents.get(0) == null) {
                                            showNoManualFound();
                                            return;
                                        }

                                        // The first content's id and title open the content detail
                                        // screen from the calling activity. Any further results
                                        // are ignored.
                                        ContentApi.getContentNavigator().startContentDetailActivity(activityContext,
                                                ContentType.MANUAL,
                                                contents.get(0).getId(),
                                                contents.get(0).getTitle());
                                    }

                                    // A load failure is treated the same as an empty result: the
                                    // user only sees the "not found" toast, and the Throwable is
                                    // not logged.
                                    @Override
                                    public void onDataNotAvailable(Throwable t) {
                                        // No manual found
                                        showNoManualFound();
                                    }

                                    private void showNoManualFound() {
                                        // No manual found
                                        final String noManualFound = activityContext.getString(R.string.common_settings_manuals_not_found_android);
                                        // The toast is built with the application context, while
                                        // the message string comes from the activity, so the text
                                        // follows the activity's resources.
                                        Toast.makeText(activityContext.getApplicationContext(), noManualFound, Toast.LENGTH_LONG).show();
                                    }
                                });
                    }

                    @Override
                    public void goToKitchenwareManual(String domain, Activity activityContext) {
                        // Kitchenware manuals are looked up differently from appliance manuals.
                        // The query asks for EXTERNAL_URL contents of the given domain, and the
                        // two remaining filters are null.
                        ContentApi.getInstance().getContentsRepository().getContentsByTypeAndDomain(
                                ContentType.EXTERNAL_URL,
                                domain,
                                null,
                                null,
                                new ContentDataSource.LoadContentsCallback() {
                                    @Override
                                    public void onContentsLoaded(List<ContentObject> contents) {
                                        if (contents == null || contents.isEmpty() || contents.get(0) == null) {
                                            showNoManualFound();
                                            return;
                                        }

                                        // The first content's external link is parsed into a Uri
                                        // and opened with ACTION_VIEW, so another app handles it.
                                        // If no installed app can handle that Uri, startActivity
                                        // throws ActivityNotFoundException.
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(contents.get(0).getExternalLink()));
                                        activityContext.startActivity(intent);
                                    }

                                    @Override
                                    public void onDataNotAvailable(Throwable t) {
                                        // No manual found
                                        showNoManualFound();
                                    }

                                    private void showNoManualFound() {
                                        // No manual found
                                        final String noManualFound = activityContext.getString(R.string.common_settings_manuals_not_found_android);
                                        Toast.makeText(activityContext.getApplicationContext(), noManualFound, Toast.LENGTH_LONG).show();
                                    }
                                });
                    }
                }).build();
    }

    /**
     * Same generic configuration as the notebook module, but pinned to API version "v2".
     */
    static GSModuleConfig getLegalApiConfig() {
        return createGenericModuleConfig()
                .setAPIVersion("v2")
                .build();
    }

    /**
     * Built by hand instead of through createGenericModuleConfig because the comments module uses
     * the dialog theme as its activity theme, where the generic builder uses getCurrentTheme. It
     * also uses API version "v2".
     */
    static GSModuleConfig getCommentsApiConfig() {
        return new GSModuleConfig.Builder(ConfigurationManager.getInstance().getCurrentEnvironmentUrl(),
                "PRO",
                ConfigurationManager.getInstance().getCurrentMarket().getName(),
                ConfigurationManager.getInstance().getCurrentLang(),
                ConfigurationManager.getInstance().getCurrentApiKey())
                .setActivityTheme(ConfigurationManager.getInstance().getCurrentThemeForDialog())
                .setEventCollector(CookeatEventCollector.getInstance())
                .setOkHttpClient(InitHelper.getOkHttpClient())
                .setAPIVersion("v2")
                .build();
    }

    /**
     * Returns an unbuilt pairing builder so callers can still change options before building. The
     * user appliance name and id come from the first entry of the user's appliance list.
     */
    public static GSPairingConfig.Builder getPairingApiConfig(GSBleAppliance appliance, int pairingMode, int resumingStep, GSPairingUiParams params) {
        List<UserAppliance> userApplianceList = ApplianceApi.getInstance().getUserAppliances();
        String userApplianceName = "";
        String userApplianceId = "";
        // With no user appliances, both name and id stay empty strings, and the builder receives
        // "" for each. With several, only the first entry counts.
        if (!userApplianceList.isEmpty()) {
            userApplianceName =  userApplianceList.get(0).getAppliance().getName();
            userApplianceId = userApplianceList.get(0).getAppliance().getId();
        }

        return new GSPairingConfig.Builder(appliance,
                ConfigurationManager.getInstance().getCurrentLang(),
                ConfigurationManager.getInstance().getCurrentMarket().getName(),
                userApplianceName,
                userApplianceId)
                .setActivityTheme(ConfigurationManager.getInstance().getCurrentTheme())
                .setPairingMode(pairingMode)
                .setResumingStep(resumingStep)
                .setEventCollector(CookeatEventCollector.getInstance())
                .setBleCompatible(true)
                .setUiParams(params);
    }

    /**
     * Converts the market file into the language selector's own Market and SecondaryMarket beans.
     * For each market it copies its default appliances, coaching-authorized appliances, default
     * language and available languages. It then passes the list together with the fallback market
     * and the version code.
     */
    static SettingModuleConfig getSettingApiConfig(int versionCode) {

        MarketRoot marketRoot = ConfigurationManager.getInstance().getMarketFile();

        List<com.zensavo.languageselector.api.beans.Market> markets = new ArrayList<>();
        // Markets are visited in the key order of the map returned by getMarkets. Each bean takes
        // its name from the market object itself, not from the map key.
        for (String marketName : marketRoot.getMarkets().keySet()) {
            Market fileMarket = marketRoot.getMarkets().get(marketName);
            com.zensavo.languageselector.api.beans.Market market = new com.zensavo.languageselector.api.beans.Market();
            market.setName(fileMarket.getName());

            List<DefaultAppliance> defaultAppliances = new ArrayList<>();
            // Default appliances are keyed by domain. Each becomes one DefaultAppliance holding
            // that domain and the id of the nested appliance. For example, two domain entries give
            // two beans.
            for (String domain : fileMarket.getDefaultAppliances().keySet()) {
                String applianceId = fileMarket.getDefaultAppliances().get(domain).getAppliance().getId();
                DefaultAppliance appliance = new DefaultAppliance();
                appliance.setDomain(domain);
                appliance.setApplianceId(applianceId);
                defaultAppliances.add(appliance);
            }
            // The lists are turned into arrays so they can feed the RealmList varargs constructor;
            // an empty list gives an empty RealmList.
            market.setDefaultAppliance(new RealmList<>(defaultAppliances.toArray(new DefaultAppliance[defaultAppliances.size()])));

            List<AuthorizedAppliance> authorizedAppliances = new ArrayList<>();
            // Each coaching-authorized domain string is wrapped in its own AuthorizedAppliance
            // bean. Duplicates in the source list stay duplicated.
            for (String domain : fileMarket.getCoachingAuthorizedAppliances()) {
                AuthorizedAppliance appliance = new AuthorizedAppliance();
                appliance.setValue(domain);
                authorizedAppliances.add(appliance);
            }
            market.setAuthorizedAppliance(new RealmList<>(authorizedAppliances.toArray(new AuthorizedAppliance[authorizedAppliances.size()])));

            market.setDefaultLang(fileMarket.getDefaultLang());

            List<AvailableLang> availableLangs = new ArrayList<>();
            for (String name : fileMarket.getAvailableLang()) {
                AvailableLang lang = new AvailableLang();
                lang.setName(name);
                availableLangs.add(lang);
            }

            market.setAvailableLang(new RealmList<>(availableLangs.toArray(new AvailableLang[availableLangs.size()])));

            markets.add(market);
        }

        List<SecondaryMarket> secondaryMarkets = new ArrayList<>();
        // Secondary markets map a market name to the name of the market they refer to. Each entry
        // becomes one SecondaryMarket with both values copied as they are.
        for (String secondaryMarketName : marketRoot.getSecondaryMarkets().keySet()) {
            String referenceMarkets = marketRoot.getSecondaryMarkets().get(secondaryMarketName);
            SecondaryMarket secondaryMarket = new SecondaryMarket();
            secondaryMarket.setName(secondaryMarketName);
            secondaryMarket.setReferenceMarket(referenceMarkets);
            secondaryMarkets.add(secondaryMarket);

        }

        // This module takes the current domain name instead of "PRO", and empty market and
        // language values.
        return new SettingModuleConfig.SettingBuilder(ConfigurationManager.getInstance().getCurrentEnvironmentUrl(),
                ConfigurationManager.getInstance().getCurrentDomainName(),
                "",
                "",
                ConfigurationManager.getInstance().getCurrentApiKey(),
                versionCode)
                .setActivityTheme(ConfigurationManager.getInstance().getCurrentThemeForDialog())
                .setFallbackMarket(marketRoot.getFallbackMarket())
                .setMarkets(markets)
                .setSecondaryMarkets(secondaryMarkets)
                .setEventCollector(CookeatEventCollector.getInstance())
                .setOkHttpClient(InitHelper.getOkHttpClient()).build();
    }

    static GSModuleConfig getContentApiConfig() {
        return createGenericModuleConfig()
                .setAPIVersion("v2")
                .build();
    }

    /**
     * Builds the Bluetooth module configuration around GSBleService. On Android O and above, a
     * notification on the BLE notification channel is attached. On older versions the builder gets
     * no notification.
     */
    public static GSBleModuleConfig getBleConfig(Context context) {
        GSBleModuleConfig.Builder builder = new GSBleModuleConfig.Builder(context,
                GSBleService.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setNotification(
                  new android.support.v4.app.NotificationCompat.Builder(context, NotificationChannelsUtils.getBleChannelId(context))
                          .setContentTitle(context.getString(R.string.common_notification_bluetooth_title))
                          .setContentText(context.getString(R.string.common_notification_bluetooth_message))
                          .setSmallIcon(R.drawable.ic_notification)
                          .build()
            );
        }

        return builder.build();
    }

    /**
     * The shopping list module uses the generic configuration with no extra settings.
     */
    public static GSModuleConfig getShoppingListApiConfig() {
        return createGenericModuleConfig().build();
    }

    /**
     * The news module uses the generic configuration with the module's default API version.
     */
    static GSModuleConfig getNewsApiConfig() {
        return createGenericModuleConfig()
                .build();
    }

    /**
     * The dynamic link configuration is private because only refreshDynamicLinkApiConfig uses it.
     */
    private static GSModuleConfig getDynamicLinkApiConfig() {
        return createGenericModuleConfig().build();
    }

    /**
     * The after-sales module uses the generic configuration pinned to API version "v2", like legal
     * and content.
     */
    static GSModuleConfig getSavApiConfig() {
        return createGenericModuleConfig()
                .setAPIVersion("v2")
                .build();
    }

    /**
     * Search history gets the plain generic configuration.
     */
    static GSModuleConfig getHistoryApiConfig() {
        return createGenericModuleConfig().build();
    }

    /**
     * Assembles the user module's configuration with the "PRO" domain and the app label, and calls
     * build(). The built value is not kept or returned.
     */
    static void getUserConfiguration(Context context) {
        Builder builder = new Builder(
                context,
                ConfigurationManager.getInstance().getCurrentEnvironmentUrl(),
                ConfigurationManager.getInstance().getCurrentMarket().getName(),
                ConfigurationManager.getInstance().getCurrentLang(),
                ConfigurationManager.getInstance().getCurrentApiKey(),
                "PRO",
                "Cookeat")
                .setBrandLabel(ConfigurationManager.getInstance().getBrand())
                .setActivityTheme(ConfigurationManager.getInstance().getCurrentThemeForDialog())
                .setUserNavigator(new CookeatUserNavigator())
                .setOkHttpClient(InitHelper.getOkHttpClient())
                .setEventCollector(CookeatEventCollector.getInstance());
        // In RCU mode the user module also gets a second HTTP client from getOkHttpClientBuilder,
        // a base URL and the RCU client id. When the application settings are null, the base URL
        // passed is the empty string.
        if (RcuHelper.isRcuEnabledMode()) {
            builder.setSFOkHttpClient(getOkHttpClientBuilder(context))
                    .setSFBaseUrl(InitHelper.getApplicationSettings() != null ? InitHelper.getApplicationSettings().getRcuSettings().getBaseUrl() : "")
                    .setClientId(ConfigurationManager.getInstance().getCurrentRcuClientId());
        }

        builder.build();
    }

    /**
     * Creates a client builder for the user module's RCU calls. Connect and read timeouts come
     * from one integer resource read as seconds. Interceptors run in the order added: response,
     * header, user agent, then logging. The user agent is the package name, a slash, then the
     * app's version name.
     */
    static OkHttpClient.Builder getOkHttpClientBuilder(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(context.getResources().getInteger(R.integer.dcp_timeout_in_secs), TimeUnit.SECONDS)
                .readTimeout(context.getResources().getInteger(R.integer.dcp_timeout_in_secs), TimeUnit.SECONDS)
                .addInterceptor(new ResponseInterceptor())
                .addInterceptor(new HeaderInterceptor(ConfigurationManager.getInstance().getCurrentApiKey(), RcuHelper.isRcuEnabledMode()))
                .addInterceptor(new UserAgentInterceptor(context.getPackageName() + "/" + Constants.getVersionName(context)));

        // Headers carry the API key and credentials, so only request lines are logged
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> Crashlytics.log(TAG + " - " + message));
        // BASIC level records only request and response lines, never headers or bodies. Each line
        // is sent to Crashlytics with the TAG prefix.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(logging);
        return builder;
    }

    /**
     * Clears locally stored data for recipes, notebook, appliances, news, content, legal,
     * after-sales, search history, settings and suggestions, then resets the add-on manager. User,
     * comments, timers, pairing and dynamic links are not cleared by this method.
     */
    public static void deleteAllModData() {
        deleteRecipesData();
        deleteNotebookData();
        deleteAppliancesData();
        deleteModNewsData();
        deleteModContentData();
        deleteModLegalData();
        deleteModSAVData();
        deleteSearchHistoryData();
        deleteModSettingsData();
        deleteSuggestionRecipeData();
        AddonManager.getInstance().reset();

    }

    /**
     * Returns an unbuilt builder so callers can still set an API version before build().
     * Environment URL, "PRO" domain, market name, language, API key, main theme, event collector
     * and shared OkHttp client are filled in.
     */
    private static GSModuleConfig.Builder createGenericModuleConfig() {
        return new GSModuleConfig.Builder(ConfigurationManager.getInstance().getCurrentEnvironmentUrl(), "PRO", ConfigurationManager.getInstance().getCurrentMarket().getName(), ConfigurationManager.getInstance().getCurrentLang(), ConfigurationManager.getInstance().getCurrentApiKey())
                .setActivityTheme(ConfigurationManager.getInstance().getCurrentTheme())
                .setEventCollector(CookeatEventCollector.getInstance())
                .setOkHttpClient(InitHelper.getOkHttpClient());
    }

    private static void deleteAppliancesData() {
        ApplianceApi.getInstance().deleteData();
    }

    /**
     * Public, unlike most delete helpers here, so recipe data can be cleared without wiping the
     * other modules.
     */
    public static void deleteRecipesData() {
        RecipesApi.getInstance().deleteData();
    }

    private static void deleteNotebookData() {
        NotebookApi.getInstance().deleteData();
    }

    private static void deleteModLegalData() {
        LegalApi.getInstance().deleteData();
    }

    private static void deleteModContentData() {
        ContentApi.getInstance().deleteData();
    }

    private static void deleteModSAVData() {
        SavApi.getInstance().deleteData();
    }

    private static void deleteModNewsData() {
        NewsApi.getInstance().deleteData();
    }

    private static void deleteSearchHistoryData() {
        SearchHistoryApi.getInstance().deleteData();
    }

    /**
     * Used by the configuration refresh, not by deleteAllModData, so changing market resets timers
     * but clearing data does not.
     */
    private static void resetModTimerClientsAndTimers() {
        GSTimerManager.getInstance().resetClientsAndTimers();
    }

    /**
     * The settings module is cleared through resetData on GSSettingsManager rather than a
     * deleteData call on an API singleton.
     */
    private static void deleteModSettingsData() {
        GSSettingsManager.getInstance().resetData();
    }

    /**
     * Public so suggestion data can be cleared on its own, and also called from deleteAllModData.
     */
    public static void deleteSuggestionRecipeData() {
        SuggestionApi.getInstance().deleteData();
    }

}
