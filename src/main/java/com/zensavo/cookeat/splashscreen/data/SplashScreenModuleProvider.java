/*
 * Gives the splash screen one object for its calls into app-wide singletons. These cover mod
 * setup, settings sync and language, theme and voice, analytics market and language, cookies,
 * onboarding, and appliance and kitchenware selection and migration. Nearly every method forwards
 * straight to a getInstance() call, so the matching module must already be set up. The object
 * itself keeps only the Application, a configuration flag fixed at construction, and a flag raised
 * by initModsConfig(). Migration values live in the appliance migration data source under fixed
 * string keys.
 */
package com.zensavo.cookeat.splashscreen.data;

import android.app.Application;
import android.support.annotation.NonNull;

import com.zensavo.cookeat.configuration.service.ConfigurationManager;
import com.zensavo.cookeat.splashscreen.settings.ModSettingsInitListener;
import com.zensavo.cookeat.utils.InitHelper;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.api.AutoSelectApplianceListener;
import com.zensavo.gsmodappliance.data.kitchenware.KitchenwareDataSource;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.util.PrefHelper;
import com.zensavo.languageselector.api.SettingApi;
import com.zensavo.languageselector.api.SettingApiUtils;
import com.zensavo.languageselector.api.beans.SettingApiConfiguration;
import com.zensavo.languageselector.api.beans.SettingJson;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod_android_legal.api.LegalApi;
import com.zensavo.modcore.callback.GSSyncCallback;
import com.zensavo.modnews.api.NewsApi;
import com.zensavo.modvocal.managers.VocalManager;
import com.orhanobut.hawk.Hawk;
import com.sollenia.datatracking.SebAnaTracker;

import java.util.List;

public class SplashScreenModuleProvider {

    private Application mApplication;
    /**
     * Fixed once in the constructor and never refreshed, so it reports the SettingApi state at the
     * moment this provider was built.
     */
    private final boolean mHasSelectedConfiguration;

    /**
     * Only this instance's initModsConfig() raises it, so it knows nothing of mods initialized
     * elsewhere.
     */
    private boolean mAreModsInitialized = false;

    public SplashScreenModuleProvider(Application application) {
        mApplication = application;
        // True when SettingApi is not initialized or has no selected configuration; the ||
        // short-circuits, so getInstance() is reached only after isInitialized() returned true.
        mHasSelectedConfiguration = !SettingApi.isInitialized() || SettingApi.getInstance().getSelectedConfiguration() == null;
    }

    public void initModsConfig() {
        InitHelper.initMods(mApplication);
        // Set only after initMods returns, so an exception thrown during initialization leaves the
        // flag false.
        mAreModsInitialized = true;
    }

    public void loadApplicationSettings(@NonNull ModSettingsInitListener listener) {
        InitHelper.initModSettings(mApplication, listener);
    }

    /**
     * Pushes the current market and selected language into the analytics module config. The market
     * name is split on SettingApiUtils.MARKET_CODE_SEPARATOR and the second piece is kept, so the
     * name must contain that separator or the [1] index throws ArrayIndexOutOfBoundsException.
     */
    public void setCurrentLanguage() {
        // Track application language
        SebAnaTracker.getInstance().getModuleConfig().setAppMarket(ConfigurationManager.getInstance().getCurrentMarket().getName().split(SettingApiUtils.MARKET_CODE_SEPARATOR)[1]);
        SebAnaTracker.getInstance().getModuleConfig().setAppLanguage(SettingApi.getInstance().getSelectedLanguage().getName());

    }

    public void setDefaultCountryAndLanguage() {
        SettingApi.getInstance().setDefaultCountryAndLanguage();
    }

    public void setShouldUpgrade() {
        // News application update
        NewsApi.getInstance().setShouldUpgrade(SettingApi.getInstance().getSettingJson().getShouldUpgrade());
    }

    public void setConfiguration() {
        // Theme
        SettingApi.getInstance().getModuleConfiguration().setTheme(ConfigurationManager.getInstance().getCurrentTheme());

        // Vocal activation status
        VocalManager.getInstance().setVocalEnabled(ConfigurationManager.getInstance().getIsVocalEnabled());
    }

    public void loadCookies() {
        LegalApi.getInstance().loadCookies();
    }

    public void loadSettingJson(GSSyncCallback callback) {
        SettingApi.getInstance().sync(callback);
    }

    public void autoSelectAppliance(AutoSelectApplianceListener listener) {
        ApplianceApi.getInstance().autoSelectAppliance(listener);
    }

    /**
     * Asks InitHelper for its own state, independent of the flag this provider keeps.
     */
    public boolean areMandatoryModsInitialized() {
        return InitHelper.isModInitialized();
    }

    public boolean areModsInitialized() {
        return mAreModsInitialized;
    }

    public boolean isModUserInitialized() {
        return GSUserManager.isInitialized();
    }

    public boolean hasSelectedConfiguration() {
        return mHasSelectedConfiguration;
    }

    public String getBrand() {
        return ConfigurationManager.getInstance().getBrand();
    }

    public SettingJson getSettingJson() {
        return SettingApi.getInstance().getSettingJson();
    }

    public SettingApiConfiguration getBestMatchingConfiguration(SettingJson settingJson) {
        return SettingApiUtils.getBestMatchingSettingConfiguration(settingJson);
    }

    public boolean isDeviceMarketAndLangAvailable() {
        return SettingApi.getInstance().isDeviceMarketLangAvailable();
    }

    public boolean hasSelectedAppliance() {
        return ApplianceApi.getInstance().hasUserAppliance();
    }

    /**
     * True only when onboarding is enabled in configuration, Hawk storage is built, and the
     * ONBOARDING_DISPLAYED entry is either missing or stored as false. Since && short-circuits, an
     * unbuilt Hawk store gives false without any read.
     */
    public boolean isOnBoardingEnabled() {
        return ConfigurationManager.getInstance().getIsOnBoardinglEnabled() &&
                Hawk.isBuilt() && (!Hawk.contains("ONBOARDING_DISPLAYED") ||
                !Hawk.get("ONBOARDING_DISPLAYED", true));

    }

    public List<UserAppliance> getUserAppliances() {
        return ApplianceApi.getInstance().getUserAppliances();
    }

    public void selectInPackUserKitchenware(String applianceGroup, String kitchenwareKey) {
        ApplianceApi.getInstance().selectInPackUserKitchenware(applianceGroup, kitchenwareKey);
    }

    /**
     * The cast unboxes the stored Object, so the entry must hold a non-null Boolean; null or
     * another type throws at runtime.
     */
    public boolean getKitchenwareAutoSelectionPref() {
        return (boolean) ApplianceApi.getInstance().getMigrationDataSource().get("KITCHENWARE_AUTO_SELECTION");
    }

    public Kitchenware getKitchenwareByKey(@NonNull String key, @NonNull String applianceGroup) {
        return ApplianceApi.getInstance().getKitchenwareByKey(key, applianceGroup);
    }

    public void setKitchenwareAutoSelectionPref(boolean value) {
        ApplianceApi.getInstance().getMigrationDataSource().set("KITCHENWARE_AUTO_SELECTION", value);
    }

    public void syncKitchenwareFromAppliances(List<Appliance> applianceList,
                                              KitchenwareDataSource.KitchenwareSyncFromApplianceCallback callback) {
        ApplianceApi.getInstance().getKitchenwareDataSource().syncKitchenwareFromAppliances(applianceList, callback);
    }

    /**
     * The stored value is cast without checking element types, hence the suppressed warning; a
     * list of another type fails only when an element is read as a String.
     */
    @SuppressWarnings("unchecked")
    public List<String> getGrameezMigrationValue() {
        return (List<String>) ApplianceApi.getInstance().getMigrationDataSource().get("GRAMEEZ_MIGRATION");
    }

    public void setGrameezMigrationValue(List<String> list) {
        ApplianceApi.getInstance().getMigrationDataSource().set("GRAMEEZ_MIGRATION", list);
    }

    public void removeGrameezMigrationValue() {
        ApplianceApi.getInstance().getMigrationDataSource().remove("GRAMEEZ_MIGRATION");
    }

    public void addUserKitchenware(Kitchenware kitchenware, String language) {
        ApplianceApi.getInstance().getUserKitchenwareRepository().addUserKitchenware(kitchenware.getKey(), language,
                kitchenware.getApplianceGroup(), kitchenware.isSelectable(), null);
    }

    /**
     * Validation is asked for only when cookies are available and none have been saved yet.
     */
    public boolean shouldRequestCookiesValidation() {
        return LegalApi.getInstance().isCookiesAvailable() && !LegalApi.getInstance().isSavedCookies();
    }

    public void resetCookies() {
        LegalApi.getInstance().resetAllCookiesTrackers();
    }

    public void applianceSelectionDone() {
        PrefHelper.setFirstLaunchSelectionDone(true);
    }

    public String getLang() {
        return ConfigurationManager.getInstance().getCurrentLang();
    }

    /**
     * Removes every "GS_" occurrence from the market name, so GS_FR becomes FR; unlike
     * setCurrentLanguage it does not split on the separator.
     */
    public String getMarket() {
        return ConfigurationManager.getInstance().getCurrentMarket().getName().replace("GS_", "");
    }
}
