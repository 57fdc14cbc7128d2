/*
 * Runs the app's startup sequence: it checks the mandatory modules, loads the setting JSON,
 * handles a forced upgrade and language selection, applies brand and configuration, asks for
 * cookie validation, then shows onboarding or resolves the user's appliance before moving on to
 * the next screen. Each step ends either in a view call or, when the view reports it is not
 * active, in a state written to the SplashScreenStateProvider. When the view later calls start(),
 * the provider hands back that stored state, and the switch in start() re-enters the matching
 * step. Module work goes through SplashScreenModuleProvider, whose callbacks chain one step to the
 * next, and every step is traced through logTrace.
 */
package com.zensavo.cookeat.splashscreen;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.crashlytics.android.Crashlytics;
import com.zensavo.cookeat.splashscreen.data.SplashScreenModuleProvider;
import com.zensavo.cookeat.splashscreen.settings.ModSettingsInitListener;
import com.zensavo.gsmodappliance.api.AutoSelectApplianceListener;
import com.zensavo.gsmodappliance.data.kitchenware.KitchenwareDataSource;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.languageselector.api.beans.SettingApiConfiguration;
import com.zensavo.languageselector.api.beans.SettingJson;
import com.zensavo.mod_android_legal.api.LegalApi;
import com.zensavo.modcore.callback.GSSyncCallback;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import static com.zensavo.cookeat.splashscreen.SplashScreenState.ERROR;
import static com.zensavo.cookeat.splashscreen.SplashScreenState.ERROR_APPLIANCE_SELECTION;
import static com.zensavo.cookeat.splashscreen.SplashScreenState.ERROR_LOAD_APPLIANCE;
import static com.zensavo.cookeat.splashscreen.SplashScreenState.FINISHED;
import static com.zensavo.cookeat.splashscreen.SplashScreenState.REQUEST_APPLIANCE_SELECTION;
import static com.zensavo.cookeat.splashscreen.SplashScreenState.REQUEST_COOKIES;
import static com.zensavo.cookeat.splashscreen.SplashScreenState.REQUEST_LANGUAGE_SELECTION;
import static com.zensavo.cookeat.splashscreen.SplashScreenState.REQUEST_MUST_UPGRADE;
import static com.zensavo.cookeat.splashscreen.SplashScreenState.REQUEST_ON_BOARDING;
import static com.zensavo.cookeat.splashscreen.SplashScreenState.REQUEST_UPDATE_DEFAULT_LANGUAGE;
import static com.zensavo.cookeat.splashscreen.SplashScreenState.REQUEST_UPDATE_LANGUAGE;
import static com.zensavo.cookeat.splashscreen.SplashScreenState.RUNNING;
import static com.zensavo.cookeat.splashscreen.SplashScreenState.SETTINGS_LOADING_SUCCEED;
import static com.zensavo.modrecipes.core.Preconditions.checkNotNull;
import static com.zensavo.gsmodappliance.util.ApplianceUtils.getAppliancesListFromUserAppliancesList;

class SplashScreenPresenter implements SplashScreenContract.Presenter {

    /**
     * Prefix for every Crashlytics line written by logTrace.
     */
    private static final String TAG = "SplashScreenPresenter";
    private SplashScreenContract.View mView;
    /**
     * Records where the flow stopped while the view was inactive, so start() can pick it up again.
     */
    private SplashScreenStateProvider mStateProvider;
    private SplashScreenModuleProvider mModuleProvider;
    /**
     * Set once from hasSelectedConfiguration() at construction; with
     * isDeviceMarketAndLangAvailable() it decides whether the locale-not-available dialog is
     * shown.
     */
    @VisibleForTesting
    boolean mIsFirstLaunch;
    /**
     * True from the first pass of processLoadingSettingJsonWithSuccess that opens the language
     * flow until the pass that ends it; the second pass sees it set and goes straight to
     * loadApplicationSettings.
     */
    @VisibleForTesting
    boolean mLanguageSelectorManagementStarted;

    SplashScreenPresenter(@NonNull SplashScreenContract.View configurationView,
                          @NonNull SplashScreenModuleProvider moduleProvider,
                          @NonNull SplashScreenStateProvider stateProvider) {
        mView = checkNotNull(configurationView, "configurationView cannot be null!");
        // Registers back with the view so that its user callbacks reach this presenter.
        mView.setPresenter(this);

        mModuleProvider = checkNotNull(moduleProvider, "module provider cannot be null!");
        mStateProvider = checkNotNull(stateProvider, "state provider cannot be null!");

        mIsFirstLaunch = mModuleProvider.hasSelectedConfiguration();
        mLanguageSelectorManagementStarted = false;

        // Puts the provider in READY with nothing yet resumed, so the first start() dispatches
        // READY and runs initConfiguration.
        mStateProvider.init();
    }

    /**
     * Applies the default country and language, then runs the brand and configuration step; when
     * the view is active, processLanguageChange also restarts initConfiguration before that step.
     */
    @Override
    public void onDefaultLanguageSelected() {
        logTrace("==> onDefaultLanguageSelected()");
        processLanguageChange(true);
        showBrandAndApplyConfiguration(getBrand());
        logTrace("<== onDefaultLanguageSelected()");
    }

    /**
     * Opens the language picker now, or stores REQUEST_LANGUAGE_SELECTION so that start() calls
     * this method again once the view is back.
     */
    @Override
    public void onChooseLanguageSelected() {
        logTrace("==> onChooseLanguageSelected");
        if (mView.isActive()) {
            mView.displayLanguageSelection();
        } else {
            mStateProvider.updateResumingState(REQUEST_LANGUAGE_SELECTION);
        }
        logTrace("<== onChooseLanguageSelected()");
    }

    /**
     * Same sequence as onDefaultLanguageSelected, but the current language is kept instead of
     * being reset to the default.
     */
    @Override
    public void onLanguageSelectorActivityResult() {
        logTrace("==> onLanguageSelectorActivityResult()");
        processLanguageChange(false);
        showBrandAndApplyConfiguration(getBrand());
        logTrace("<== onLanguageSelectorActivityResult()");
    }

    /**
     * A detected appliance marks selection done and leaves the splash screen. Otherwise the screen
     * is closed, or ERROR_APPLIANCE_SELECTION is stored and start() replays this call with false
     * to close it once the view is active.
     */
    @Override
    public void onApplianceSelected(boolean isApplianceDetected) {
        logTrace("==> onApplianceSelected(): success = [" + isApplianceDetected + "]");
        if (isApplianceDetected) {
            mModuleProvider.applianceSelectionDone();
            goToNextActivity();
        } else {
            if (mView.isActive()) {
                mView.finish();
            } else {
                mStateProvider.updateResumingState(ERROR_APPLIANCE_SELECTION);
            }
        }
        logTrace("<== onApplianceSelected()");
    }

    /**
     * Runs the cookie check again rather than assuming it passed, so the dialog comes back if the
     * module still asks for validation.
     */
    @Override
    public void onCookiesValidationFinished() {
        logTrace("==> onCookiesValidationFinished()");
        validateCookies();
        logTrace("<== onCookiesValidationFinished()");
    }

    @Override
    public void start() {
        logTrace("==> start()");

        // The provider calls back only when the stored state differs from the one it last handed
        // back and is neither IDLE nor FINISHED, so a repeated start() with no state change does
        // nothing. Each case re-enters the step that was cut off; for example,
        // SETTINGS_LOADING_SUCCEED reruns the settings check without loading the JSON again.
        // States not listed, such as RUNNING, fall to default and do nothing.
        mStateProvider.start(state -> {
            logTrace("start() resumes to state " + state);
            switch (state) {
                case READY:
                    initConfiguration();
                    break;

                case ERROR:
                    mView.showError();
                    break;

                case FINISHED:
                    goToNextActivity();
                    break;

                case REQUEST_COOKIES:
                    validateCookies();
                    break;

                case REQUEST_ON_BOARDING:
                    displayOnBoarding();
                    break;

                case REQUEST_MUST_UPGRADE:
                    mView.showMustUpgradeDialog();
                    break;

                case REQUEST_UPDATE_LANGUAGE:
                    processLanguageChange(false);
                    break;

                case REQUEST_UPDATE_DEFAULT_LANGUAGE:
                    processLanguageChange(true);
                    break;

                case REQUEST_LANGUAGE_SELECTION:
                    onChooseLanguageSelected();
                    break;

                case REQUEST_APPLIANCE_SELECTION:
                    displayApplianceSelection();
                    break;

                case ERROR_APPLIANCE_SELECTION:
                    onApplianceSelected(false);
                    break;

                case SETTINGS_LOADING_SUCCEED:
                    processLoadingSettingJsonWithSuccess();
                    break;

                // Retries the whole appliance load from the start.
                case ERROR_LOAD_APPLIANCE:
                    loadApplianceSelection();
                    break;

                default:
                    break;
            }

            logTrace("<== start()");
        });
    }

    /**
     * With an appliance already chosen, kitchenware is synced from the user's appliances and
     * selection is marked done. Without one, the module tries to pick an appliance itself; if that
     * fails with no error, the user is asked to choose.
     */
    @Override
    public void loadApplianceSelection() {
        logTrace("==> loadApplianceSelection()");

        if (mModuleProvider.hasSelectedAppliance()) {
            logTrace("loadApplianceSelection(): has selected appliance");
            // Held in a final local so that the sync callback walks the same list once the sync
            // finishes.
            final List<UserAppliance> userAppliances = mModuleProvider.getUserAppliances();
            mModuleProvider.syncKitchenwareFromAppliances(
                    getAppliancesListFromUserAppliancesList(userAppliances),
                    new KitchenwareDataSource.KitchenwareSyncFromApplianceCallback() {

                        @Override
                        public void onSyncFinished() {
                            logTrace("loadApplianceSelection.onSyncFinished()");
                            // goToNextActivity sets this preference to true, so the loop below
                            // runs only until the flow first reaches the next screen.
                            if (!mModuleProvider.getKitchenwareAutoSelectionPref()) {
                                //We should add to InPackUserKitch the user kitchen from appliance.
                                for (UserAppliance userAppliance : userAppliances) {
                                    // For each appliance, in-pack kitchenware for its id and group
                                    // is selected first, and then the pending migration keys are
                                    // matched against that group.
                                    Appliance appliance = userAppliance.getAppliance();
                                    String applianceId = appliance.getId();
                                    String applianceGroup = appliance.getApplianceGroup().getId();

                                    //1) Now kitchenware management is enabled
                                    // so we select in pack all kitchenware
                                    // corresponding to user's appliance
                                    mModuleProvider.selectInPackUserKitchenware(applianceId,
                                            applianceGroup);

                                    //2) Assign user kitchenware to user appliance
                                    addUserKitchenwareFromKitchenwarePreviouslyUserApplianceOnes(
                                            applianceId, applianceGroup);
                                }
                            }

                            // Runs whether or not the migration loop ran.
                            mModuleProvider.applianceSelectionDone();
                            goToNextActivity();
                            logTrace("<== loadApplianceSelection()");
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            logTrace("loadApplianceSelection.onError(): throwable = " + throwable);
                            // The error is shown now, or stored as ERROR_LOAD_APPLIANCE, which
                            // start() turns into a fresh call to loadApplianceSelection.
                            if (mView.isActive()) {
                                mView.showError();
                            } else {
                                mStateProvider.updateResumingState(ERROR_LOAD_APPLIANCE);
                            }
                            logTrace("<== loadApplianceSelection()");
                        }
                    });
        } else {
            logTrace("loadApplianceSelection(): no selected appliance");
            mModuleProvider.autoSelectAppliance(
                    new AutoSelectApplianceListener() {
                        @Override
                        public void onApplianceAutoSelected() {
                            logTrace("loadApplianceSelection.onApplianceAutoSelected()");
                            goToNextActivity();
                            logTrace("<== loadApplianceSelection()");
                        }

                        @Override
                        public void onApplianceNotAutoSelected(boolean hasError) {
                            logTrace("loadApplianceSelection.onApplianceNotAutoSelected(): error=" + hasError);
                            // Only a failure with an error ends in showError or the stored
                            // ERROR_LOAD_APPLIANCE; a plain miss hands the choice to the user.
                            if (hasError && mView.isActive()) {
                                mView.showError();
                            } else if (hasError) {
                                mStateProvider.updateResumingState(ERROR_LOAD_APPLIANCE);
                            } else {
                                displayApplianceSelection();
                            }
                            logTrace("<== loadApplianceSelection()");
                        }
                    });
        }
    }

    @Override
    public void onPause() {
        // Guarded by areModsInitialized() so that LegalApi is not reached before the modules are
        // up.
        if (mModuleProvider.areModsInitialized()) {
            LegalApi.getInstance().resetLegalDialogDismissCallback();
        }
    }

    @VisibleForTesting
    void initConfiguration() {
        logTrace("==> initConfiguration()");

        // Moving off READY means a later start() gets RUNNING, which the switch ignores, so this
        // method is not run a second time while the settings load is under way.
        mStateProvider.updateResumingState(RUNNING);

        if (!mModuleProvider.areMandatoryModsInitialized()) {
            logTrace("initConfiguration(): mod not initialized");
            if (mView.isActive()) {
                mView.showError();
            } else {
                mStateProvider.updateResumingState(ERROR);
            }
        } else {
            logTrace("initConfiguration(): mod correctly initialized");
            // The flow continues in the loadSettingJson callbacks.
            loadSettingJson();
        }

        logTrace("<== initConfiguration()");
    }

    @VisibleForTesting
    void showBrandAndApplyConfiguration(String brand) {
        logTrace("==> showBrandAndApplyConfiguration(): brand=" + brand);

        // A null or empty brand skips only the logo; the configuration below is still applied.
        if (brand != null && !brand.isEmpty() && mView.isActive()) {
            mView.displayBrandLogo(BrandHelper.getBrandLogo(brand));
        }

        mModuleProvider.initModsConfig();

        if (mView.isActive()) {
            // Registration goes through the view, so it is skipped while the view is inactive.
            mView.registerLegalApi();
        }

        // These three module calls run whether or not the view is active.
        mModuleProvider.setShouldUpgrade();
        mModuleProvider.setConfiguration();
        // Cookies are loaded before validateCookies asks whether they need validation.
        mModuleProvider.loadCookies();

        validateCookies();

        logTrace("<== showBrandAndApplyConfiguration()");
    }

    @VisibleForTesting
    void displayOnBoardingOrApplianceSelection() {
        logTrace("==> displayOnBoardingOrApplianceSelection()");
        // When onboarding is enabled it is shown, and the appliance is not loaded here.
        if (mModuleProvider.isOnBoardingEnabled()) {
            displayOnBoarding();
        } else {
            loadApplianceSelection();
        }
        logTrace("<== displayOnBoardingOrApplianceSelection()");
    }

    /**
     * Add the user previously selected kitchenware (from the Grameez migration kitchenware key list)
     * to the user kitchenware object list.
     *
     * @param applianceId    The appliance identifier.
     * @param applianceGroup The appliance group.
     */
    void addUserKitchenwareFromKitchenwarePreviouslyUserApplianceOnes(String applianceId,
                                                                      String applianceGroup) {
        logTrace("==> addUserKitchenwareFromKitchenwarePreviouslyUserApplianceOnes(): applianceId = ["
                + applianceId + "], applianceGroup = [" + applianceGroup + "]");

        //1) Retrieve kitchenware keys to migrate
        List<String> kitchenwareKeys = mModuleProvider.getGrameezMigrationValue();

        // A null value means there is nothing to migrate. An empty list instead falls through and
        // is removed in step 3.
        if (kitchenwareKeys == null) {
            logTrace("<== addUserKitchenwareFromKitchenwarePreviouslyUserApplianceOnes(): " +
                    "no kitchenware to convert");
            return;
        }

        //2) Retrieve each kitchenware by key with the good appliance group & add them to user kitchenware
        List<String> remainingKitchenwareKeys = new ArrayList<>(kitchenwareKeys);
        // The loop walks the original list and removes from the copy, so the list being iterated
        // is never changed. Keys with no kitchenware in this appliance group stay for a later
        // appliance; for example, keys [a, b, c] where only a and c are found here leave [b].
        for (String key : kitchenwareKeys) {
            Kitchenware kitchenware = mModuleProvider.getKitchenwareByKey(key, applianceGroup);

            if (kitchenware != null) {
                mModuleProvider.addUserKitchenware(kitchenware, applianceId);
                // remove drops the first equal entry, so a key listed twice and found both times
                // is added twice and removed twice.
                remainingKitchenwareKeys.remove(key);
            }
        }

        //3) Update/Remove the remaining kitchenware keys if necessary
        if (remainingKitchenwareKeys.isEmpty()) {
            // Once every key has been placed, the stored value is removed; otherwise only the keys
            // not yet placed are written back.
            mModuleProvider.removeGrameezMigrationValue();
        } else {
            mModuleProvider.setGrameezMigrationValue(remainingKitchenwareKeys);
        }

        logTrace("<== addUserKitchenwareFromKitchenwarePreviouslyUserApplianceOnes()");
    }

    @VisibleForTesting
    void loadSettingJson() {
        logTrace("==> loadSettingJson()");
        // Both outcomes continue the flow: a failure can still go on if getSettingJson returns a
        // JSON.
        mModuleProvider.loadSettingJson(new GSSyncCallback() {
            @Override
            public void onSyncFinish() {
                logTrace("loadSettingJson.onSyncFinish()");
                processLoadingSettingJsonWithSuccess();
                logTrace("<== loadSettingJson()");
            }

            @Override
            public void onSyncFail() {
                logTrace("loadSettingJson.onSyncFail()");
                processLoadingSettingJsonWithError();
                logTrace("<== loadSettingJson()");
            }
        });
    }

    @VisibleForTesting
    void loadApplicationSettings() {
        logTrace("==> loadApplicationSettings()");
        // Success moves on to brand and configuration; failure shows an error, or stores ERROR for
        // start() to show later.
        mModuleProvider.loadApplicationSettings(new ModSettingsInitListener() {
            @Override
            public void onModSettingsInitSucceed() {
                logTrace("loadApplicationSettings.onModSettingsInitSucceed()");
                showBrandAndApplyConfiguration(getBrand());
                logTrace("<== loadApplicationSettings()");
            }

            @Override
            public void onModSettingsInitFailed() {
                logTrace("loadApplicationSettings.onModSettingsInitFailed()");
                if (mView.isActive()) {
                    mView.showError();
                } else {
                    mStateProvider.updateResumingState(ERROR);
                }
                logTrace("<== loadApplicationSettings()");
            }
        });
    }

    /**
     * Check if cookies should be validated. If so, reset them and
     * ask user to validate his choices.
     * Otherwise, continue with the rest of the splash screen process.
     */
    @VisibleForTesting
    void validateCookies() {
        logTrace("==> validateCookies()");

        // resetCookies runs before the dialog or the stored REQUEST_COOKIES, and it runs again
        // each time start() replays this method.
        if (mModuleProvider.shouldRequestCookiesValidation()) {
            logTrace("validateCookies(): request cookies validation");
            mModuleProvider.resetCookies();
            if (mView.isActive()) {
                mView.showCookiesValidationDialog();
            } else {
                mStateProvider.updateResumingState(REQUEST_COOKIES);
            }
        } else {
            logTrace("validateCookies(): cookies OK");
            displayOnBoardingOrApplianceSelection();
        }

        logTrace("<== validateCookies()");
    }

    @VisibleForTesting
    void processLoadingSettingJsonWithSuccess() {
        logTrace("==> processLoadingSettingJsonWithSuccess()");

        // Read before the active check, but used only when the view is active; the stored state
        // makes start() call this method again, and that call reads the JSON again.
        SettingJson settingJson = mModuleProvider.getSettingJson();

        if (!mView.isActive()) {
            // Updating the current state to SettingsLoadingSucceed so that, on mView's restoration,
            // this method could be invoked again.
            mStateProvider.updateResumingState(SETTINGS_LOADING_SUCCEED);
            logTrace("<== processLoadingSettingJsonWithSuccess(): doing nothing as view is not active");
            return;
        }

        // A null setting JSON is treated the same as no forced upgrade.
        if (settingJson == null || !settingJson.getMustUpgrade()) {
            logTrace("processLoadingSettingJsonWithSuccess(): language selector mngmt (LSM) started? "
                    + mLanguageSelectorManagementStarted);
            // First pass: if mIsFirstLaunch is set and the device market and language are not
            // available, the language dialog is needed. Otherwise the language flow ends at once
            // and app settings load.
            if (!mLanguageSelectorManagementStarted) {
                logTrace("processLoadingSettingJsonWithSuccess(): start LSM with 1st launch=" + mIsFirstLaunch);
                // Language selector feature management is starting
                mLanguageSelectorManagementStarted = true;

                // Are device market and locale language available?
                if (mIsFirstLaunch && !mModuleProvider.isDeviceMarketAndLangAvailable()) {
                    // The dialog needs the best matching configuration from the JSON, so without
                    // one only an error is shown, and the flag stays set.
                    if (settingJson == null) {
                        logTrace("processLoadingSettingJsonWithSuccess(): cannot show language selection dialog (settingJson is null)");
                        mView.showError();
                    } else {
                        logTrace("processLoadingSettingJsonWithSuccess(): show language selection dialog");
                        // The dialog names the language selected in the best matching
                        // configuration. The user's answer comes back through
                        // onDefaultLanguageSelected or onChooseLanguageSelected, whose language
                        // change reruns initConfiguration and so reaches this method again with
                        // the flag set.
                        SettingApiConfiguration configuration = mModuleProvider.getBestMatchingConfiguration(settingJson);
                        mView.showLocaleLanguageNotAvailableDialog(configuration.getSelectedLang()
                                .getName());
                    }
                } else {
                    logTrace("processLoadingSettingJsonWithSuccess(): end LSM. Market and lang available (1st launch=" + mIsFirstLaunch + ")");

                    // End language selector feature management if there is no case where it is needed.
                    mLanguageSelectorManagementStarted = false;
                    // continue to the rest of the splash screen process
                    loadApplicationSettings();
                }
            } else if (settingJson != null) {
                // Second pass after a language choice: the flag is cleared and settings loading
                // continues. With the flag set and a null JSON, this method does nothing further.
                logTrace("processLoadingSettingJsonWithSuccess(): end LSM");

                // End language selector feature management as this is the end of workflow
                mLanguageSelectorManagementStarted = false;
                // continue to the rest of the splash screen process
                loadApplicationSettings();
            }
        } else {
            // A forced upgrade stops the flow here, and the language flag is left as it was.
            mView.showMustUpgradeDialog();
            logTrace("<== processLoadingSettingJsonWithSuccess(): must upgrade");
            return;
        }

        logTrace("<== processLoadingSettingJsonWithSuccess()");
    }

    @VisibleForTesting
    void processLoadingSettingJsonWithError() {
        logTrace("==> processLoadingSettingJsonWithError()");
        // Any settings failure ends the language flow, so the next successful load starts it again
        // from the first pass.
        mLanguageSelectorManagementStarted = false;

        SettingJson settingJson = mModuleProvider.getSettingJson();

        // A failed load still continues when getSettingJson returns a JSON: must-upgrade is
        // honoured, and otherwise app settings load as usual. Only a null JSON ends in an error.
        if (settingJson != null) {
            if (settingJson.getMustUpgrade()) {
                logTrace("processLoadingSettingJsonWithError(): must upgrade");
                if (mView.isActive()) {
                    mView.showMustUpgradeDialog();
                } else {
                    mStateProvider.updateResumingState(REQUEST_MUST_UPGRADE);
                }
            } else {
                loadApplicationSettings();
            }
        } else {
            logTrace("processLoadingSettingJsonWithError(): error, settingsJson is null");
            if (mView.isActive()) {
                mView.showError();
            } else {
                mStateProvider.updateResumingState(ERROR);
            }
        }
        logTrace("<== processLoadingSettingJsonWithError()");
    }

    @VisibleForTesting
    void processLanguageChange(boolean useDefaultLanguage) {
        logTrace("==> processLanguageChange(): isDefaultSelected = [" + useDefaultLanguage + "]");

        // true resets to the default country and language; false keeps the current language, as
        // after the picker result.
        if (useDefaultLanguage) {
            mModuleProvider.setDefaultCountryAndLanguage();
        } else {
            mModuleProvider.setCurrentLanguage();
        }

        // With an active view, the new language and market are pushed to it and the configuration
        // restarts from initConfiguration. Otherwise the matching REQUEST_UPDATE_* state lets
        // start() replay this call with the same flag, which sets the language again.
        if (mView.isActive()) {
            mView.updateLanguage(mModuleProvider.getLang(), mModuleProvider.getMarket());
            initConfiguration();
        } else {
            mStateProvider.updateResumingState(useDefaultLanguage ? REQUEST_UPDATE_DEFAULT_LANGUAGE : REQUEST_UPDATE_LANGUAGE);
        }
        logTrace("<== processLanguageChange()");
    }

    /**
     * Shows the picker now, or stores REQUEST_APPLIANCE_SELECTION for start() to replay.
     */
    private void displayApplianceSelection() {
        logTrace("==> displayApplianceSelection()");

        if (mView.isActive()) {
            mView.displayApplianceSelection();
        } else {
            mStateProvider.updateResumingState(REQUEST_APPLIANCE_SELECTION);
        }

        logTrace("<== displayApplianceSelection()");
    }

    /**
     * Shows onboarding now, or stores REQUEST_ON_BOARDING for start() to replay.
     */
    private void displayOnBoarding() {
        logTrace("==> displayOnBoarding()");

        if (mView.isActive()) {
            mView.displayOnBoarding();
        } else {
            mStateProvider.updateResumingState(REQUEST_ON_BOARDING);
        }

        logTrace("<== displayOnBoarding()");
    }

    private void goToNextActivity() {
        logTrace("==> goToNextActivity()");
        // Set even when the view is inactive, which keeps the kitchenware migration in
        // loadApplianceSelection from running on later launches of the flow.
        mModuleProvider.setKitchenwareAutoSelectionPref(true);

        if (mView.isActive()) {
            mView.goToNextActivity();
            // finish() puts the provider in FINISHED, after which start() hands back nothing until
            // init() runs.
            mStateProvider.finish();
        } else {
            mStateProvider.updateResumingState(FINISHED);
        }

        logTrace("<== goToNextActivity()");
    }

    private String getBrand() {
        return mModuleProvider.getBrand();
    }

    /**
     * Each trace goes to Timber and also to the Crashlytics log, prefixed with TAG.
     */
    private static void logTrace(String message) {
        Timber.d(message);
        Crashlytics.log(TAG + " - " + message);
    }
}
