/*
 * Connects the app's step-by-step recipe dashboard to a Cookeo appliance over BLE. It sends recipe
 * or pack binaries, starts and stops recipes, and turns the appliance's property-change events
 * into updates of the recipe holder and the dashboard container. A recipe starts in one of two
 * ways. In the normal path, sendAndStartRecipe connects and hands the binary to the transfer
 * helper, whose listener calls startRecipe once the binary is on the appliance; startRecipe then
 * attaches mRecipePropertyChangeListener, which drives the step index, the timer, the lid and
 * cooking states and the errors. In the recovery path, a connection or a recipe started on the
 * appliance leads to askStateAndRecoverRecipeIfNeeded, which uses one-shot listeners registered
 * before each BLE request to match the running recipe to a local or fetched one, check its
 * version, and show the dashboard or an error.
 */
package com.zensavo.cookeat.cookeo.dashboard;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.AnalyticsUtils;
import com.zensavo.cookeat.cookeo.CookeoConstants;
import com.zensavo.cookeat.cookeo.CookeoUtils;
import com.zensavo.cookeat.cookeo.ble.beans.Cookeo;
import com.zensavo.cookeat.cookeo.ble.helper.CookeoTransferBinaryHelper;
import com.zensavo.cookeat.cookeo.ble.helper.OnCookeoTransferBinaryStateChanged;
import com.zensavo.cookeat.cookeo.ble.requests.RecipeCookeoBleRequest;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.parsers.AbsGSFrameParser;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.modpairing.api.GSPairingUiParams;
import com.zensavo.modrecipes.ClassificationsHelper;
import com.zensavo.modrecipes.RecipesHelper;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesBinary;
import com.zensavo.modrecipes.beans.get.RecipesPack;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.events.DownloadEvent;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;
import com.zensavo.modrecipes.recipe.sbs.dashboard.DashboardManager;
import com.zensavo.modrecipes.recipe.sbs.dashboard.DashboardTransferWidget;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class CookeoConnectionHolder extends AbsBleConnectionHolder<Cookeo> {

    /**
     * Domain key used for four things: connecting, analytics events, finding the startup addon's
     * dashboard container, and finding the user's registered Cookeo.
     */
    private static final String COOKEO_DOMAIN = "PRO_COO";
    /**
     * Passed as the pairing mode to every connectToAppliance call in this class.
     */
    private static final int COOKEO_PAIRING_MODE = 2;
    /**
     * Tolerance, in seconds, between the appliance's reported elapsed time and the local timer
     * before the local timer is resynced. For example, local 125 s and appliance 130 s gives a
     * difference of 5, which is above 3, so the timer is updated.
     */
    private static final int MAX_TIME_DIFFERENCE_ALLOWED = 3;

    /**
     * Created once in the constructor for this appliance and released at the start of stopRecipe;
     * both recipe and pack transfers go through it.
     */
    private CookeoTransferBinaryHelper mBleApplianceTransferBinaryHelper;

    /**
     * Attached only by startRecipe, so it reacts only while a recipe sent or recovered by this
     * holder is running. It removes itself when the recipe finishes or an error code arrives, and
     * onRemoved also removes it.
     */
    private PropertyChangeListener mRecipePropertyChangeListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent event) {
            switch (event.getPropertyName()) {
                case "isRecipeStarted":
                    // Only a true-to-false transition counts as the end of the recipe. Repeated
                    // false values are ignored.
                    if (!((boolean) event.getNewValue()) && (boolean) event.getOldValue()) {
                        // The recipe is finished
                        getCookeoRecipeHolder().finishRecipe();
                        // Detaching here stops later appliance events from driving a holder whose
                        // recipe is already finished.
                        mBleAppliance.removeChangeListener(this);
                        getDashboardContainer().reset();
                        getDashboardContainer().refreshView();
                    }
                    break;

                case "STATE":
                    int newState = (int) event.getNewValue();
                    int oldState = (int) event.getOldValue();
                    // The dashboard and timer are refreshed on every STATE event, even when the
                    // value repeats. Analytics is sent only on an actual change.
                    setDashboardState(newState);
                    setTimerState(newState);

                    if (newState != oldState) {
                        // The appliance step is 1-based and the recipe step list is 0-based, so 1
                        // is subtracted before the step is reported.
                        AnalyticsUtils.sendApplianceBakingEvent(mBleAppliance.getRecipe(), mBleAppliance.getCurrentApplicationStep() - 1, newState, COOKEO_DOMAIN);
                    }
                    break;

                case "currentApplicationStep":
                    int currentAppStep = (int) event.getNewValue();

                    if (currentAppStep != (int) event.getOldValue()) {
                        // Converts the appliance's 1-based step to the holder's index. For
                        // example, application step 3 becomes index 2. Repeated values cause no
                        // refresh.
                        getCookeoRecipeHolder().setStepIndex(currentAppStep - 1);
                        getDashboardContainer().refreshView();
                    }
                    break;

                case "cookingElapsedTime":
                    int cookingElapsedTime = (Integer) event.getNewValue();

                    // The holder is null when no addon exists for mAddonId. The event is then only
                    // logged, locally and as an Answers custom event, and the timer is left
                    // untouched.
                    if (getCookeoRecipeHolder() == null) {
                        SLog.e("COOKING_ELAPSED_TIME event received & CookeoRecipeHolder is null !!\n" +
                                "elapsed time value : " + cookingElapsedTime + "\n" +
                                "Cookeo current recipe ID : " + mBleAppliance.getCookeoCurrentRecipeId() +
                                " | step index : " + mBleAppliance.getCookeoCurrentRecipeStepIndex() +
                                " | yield : " + mBleAppliance.getCookeoCurrentRecipeYield() +
                                "\nlast BLE frame received : " + mBleAppliance.getLastFrame());

                        Answers.getInstance().logCustom(new CustomEvent("Cookeo COOKING_ELAPSED_TIME with null RecipeHolder")
                                .putCustomAttribute("Elapsed Time value", cookingElapsedTime)
                                .putCustomAttribute("Cookeo current Recipe ID", mBleAppliance.getCookeoCurrentRecipeId())
                                .putCustomAttribute("Cookeo current Recipe Yield", mBleAppliance.getCookeoCurrentRecipeYield())
                                .putCustomAttribute("Cookeo current Recipe Step index", mBleAppliance.getCookeoCurrentRecipeStepIndex())
                                .putCustomAttribute("Cookeo state", mBleAppliance.getState())
                                .putCustomAttribute("Cookeo last BLE frame", mBleAppliance.getLastFrame()));
                        return;
                    }

                    // The holder's timer value is in milliseconds and is converted to seconds only
                    // when positive. For example, 125000 ms becomes 125 s, while 0 is compared as
                    // it is.
                    long currentMarkerOffset = getCookeoRecipeHolder().getTimerValue();
                    if (currentMarkerOffset > 0) {
                        currentMarkerOffset = TimeUnit.MILLISECONDS.toSeconds(currentMarkerOffset);
                    }

                    long elapsedTimeDifference = Math.abs(cookingElapsedTime - currentMarkerOffset);
                    if (elapsedTimeDifference > MAX_TIME_DIFFERENCE_ALLOWED) {
                        CookeoRecipeHolder recipeHolder = getCookeoRecipeHolder();
                        // The step comes from the holder's own step index. With no recipe the step
                        // is null, and the countdown branch is taken.
                        RecipesStep step = recipeHolder.getRecipe() == null ? null : recipeHolder.getRecipe().getSteps().get(recipeHolder.getStepIndex());
                        // A KEEP_WARM step shows time counting up from the appliance's elapsed
                        // value. Every other step shows the remaining time.
                        if (step != null && step.getType() != null && "KEEP_WARM".equalsIgnoreCase(step.getType().getKey())) {
                            // If Keep Warm step : display an elapsed timer
                            getCookeoRecipeHolder().updateTimer(cookingElapsedTime, false, true);
                        } else {
                            // In this case display a countdown
                            int cookingTotalTime = mBleAppliance.getCookingTotalTime();
                            // The remaining time is total minus elapsed. For example, a total of
                            // 600 s with 130 s elapsed restarts the countdown at 470 s.
                            getCookeoRecipeHolder().updateTimer(cookingTotalTime - cookingElapsedTime, true, true);
                        }
                    }
                    break;

                case "ERROR_CODE":
                    // Any ERROR_CODE event, whatever its value, ends the recipe, detaches this
                    // listener and shows the generic error.
                    getCookeoRecipeHolder().finishRecipe();
                    mBleAppliance.removeChangeListener(this);
                    getDashboardContainer().setGenericError();
                    break;
            }
        }
    };

    /**
     * Attached for the whole time this holder is the startup holder, from onBecameStartup to
     * onRemoved, whether or not a recipe is running. It watches the manual mode and recipes
     * started directly on the appliance.
     */
    private PropertyChangeListener mBleAppliancePropertyChangeListener = event -> {

        switch (event.getPropertyName()) {
            case "isManualMode":
                // Only a real change of manual mode refreshes the view and sends the manual-baking
                // analytics event.
                if ((boolean)event.getNewValue() != (boolean) event.getOldValue()) {
                    getDashboardContainer().refreshView();
                    AnalyticsUtils.sendApplianceManualBakingEvent(mBleAppliance.getState(), COOKEO_DOMAIN);
                }
                break;
            case "isRecipeStarted":
                // Only a false-to-true transition triggers recovery, so a recipe started from the
                // appliance side can be picked up by the app.
                if ((boolean)event.getNewValue() /* isStarted */ && !(boolean) event.getOldValue()) {
                    // A recipe has just started on the appliance: check whether it must be recovered
                    askStateAndRecoverRecipeIfNeeded();
                }
                break;
        }
    };

    /**
     * Sets the inherited addon id, frame parser and appliance fields. The transfer helper is then
     * built on that same appliance.
     */
    CookeoConnectionHolder(long addonID, Cookeo appliance, AbsGSFrameParser frameParser) {
        mAddonId = addonID;
        mFrameParser = frameParser;
        mBleAppliance = appliance;

        mBleApplianceTransferBinaryHelper = new CookeoTransferBinaryHelper(mBleAppliance);
    }

    @Override
    public UUID getApplianceServiceUUID() {
        return Cookeo.APPLIANCE_SERVICE_UUID;
    }

    @Override
    @NonNull
    public GSPairingUiParams.Builder getPairingUiParamsBuilder() {
        // The name stays empty when no Cookeo is registered for the domain. The same value fills
        // the step-3 pairing message.
        String applianceName = "";
        if (getSelectedCookeo() != null) {
            applianceName = getSelectedCookeo().getName();
        }

        return super.getPairingUiParamsBuilder()
                .setApplianceName(applianceName)
                .setApplianceActionStepMessage(R.string.cookeo_pairing_step3_description, applianceName);
    }

    // **** [START] Listener Cookeo transfer binary ***

    private OnCookeoTransferBinaryStateChanged getTransferRecipeListener() {
        // A new listener is built for every recipe transfer, so isSbsAlreadyRefreshed starts false
        // for each one.
        return new OnCookeoTransferBinaryStateChanged() {

            // Makes refreshSteps run once per transfer, on the first progress update, instead of
            // on every update.
            boolean isSbsAlreadyRefreshed = false;

            @Override
            public void onTransferAllowed() {
                // The event is posted sticky so subscribers that register later still get the
                // latest download state. Every outcome below posts a new one to replace it.
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.IN_PROGRESS, 0));
                // Assumes the holder already holds the recipe being transferred, because its title
                // labels the transfer widget.
                getDashboardContainer().setBinaryTransferProgress(0, DashboardTransferWidget.TRANSFER_TYPE.RECIPE, getCookeoRecipeHolder().getRecipe().getTitle());
            }

            @Override
            public void onTransferProgressChanged(int progress) {
                // Negative progress values are dropped, and nothing is posted for them.
                if (progress >= 0) {
                    // Post to main thread
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // SBS list is refreshed on the first progress update and not only at the end of the transfer.
                        if (!isSbsAlreadyRefreshed) {
                            isSbsAlreadyRefreshed = true;
                            getCookeoRecipeHolder().refreshSteps();
                        }
                        // At 100 only the SUCCESS event is posted here. Starting the recipe waits
                        // for the helper's onSuccess callback.
                        if (progress == 100) {
                            EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.SUCCESS));
                        } else {
                            EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.IN_PROGRESS, progress));
                        }
                        getDashboardContainer().setBinaryTransferProgress(progress, DashboardTransferWidget.TRANSFER_TYPE.RECIPE, getCookeoRecipeHolder().getRecipe().getTitle());
                    });
                }
            }

            @Override
            public void onSuccess() {
                // The order matters. Steps are refreshed first, then startRecipe attaches the
                // recipe listener and sends the start request, and finally the dashboard's
                // transfer display is reset.
                getCookeoRecipeHolder().refreshSteps();
                startRecipe(getCookeoRecipeHolder().getRecipe());
                getDashboardContainer().reset();
            }

            // The binary is already on the appliance, so the recipe is started directly. Unlike
            // onSuccess, no step refresh or dashboard reset happens here.
            @Override
            public void onBinaryAlreadySaved() {
                // The recipe is already saved & the transfer is not send again to the appliance
                startRecipe(getCookeoRecipeHolder().getRecipe());
            }

            @Override
            public void onCookeoBusy(String recipeId, String recipeYield, int stepIndex) {
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                // An empty recipe id means the appliance is busy without a recipe, which is shown
                // as a busy error. Otherwise the appliance is already cooking a recipe, and
                // recoverRecipe matches it against the holder's recipe by id.
                if (TextUtils.isEmpty(recipeId)) {
                    // Appliance busy
                    getCookeoRecipeHolder().finishRecipe();
                    getDashboardContainer().setApplianceBusyError();
                } else {
                    // Appliance already cooking
                   recoverRecipe(getCookeoRecipeHolder().getRecipe(), recipeId, recipeYield, stepIndex);
                }
            }

            @Override
            public void onCookeoMemoryFull() {
                // Every failure callback follows the same pattern: it clears the sticky download
                // state with NONE, shows its own error, and refreshes the steps so the list no
                // longer shows a transfer in progress.
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setApplianceMemoryFullError();
                getCookeoRecipeHolder().refreshSteps();
            }

            @Override
            public void onTransferCancelled() {
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setBinaryTransferFail();
                getCookeoRecipeHolder().refreshSteps();
            }

            @Override
            public void onLangMissingError() {
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setLangMissingError();
                getCookeoRecipeHolder().refreshSteps();
            }

            @Override
            public void onLangIncompatibleError() {
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setLangIncompatibleError();
                getCookeoRecipeHolder().refreshSteps();
            }

            @Override
            public void onError() {
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setBinaryTransferFail();
                getCookeoRecipeHolder().refreshSteps();
            }
        };
    }

    /**
     * Builds a new pack-transfer listener. It forwards each outcome to the caller's listener,
     * which may be null, and mirrors it to the sticky DownloadEvent and to the dashboard's PACK
     * transfer widget labelled with contentName.
     */
    private OnCookeoTransferBinaryStateChanged getTransferPackListener(String contentName, final ConnectionHolder.OnTransferBinaryStateChanged listener) {
        return new OnCookeoTransferBinaryStateChanged() {

            // Makes onPackTransferStarted fire once, on the first progress update that gets
            // through.
            boolean isPackTransferStartedNotified = false;
            // Set by every failure callback. Progress callbacks that arrive afterwards are
            // ignored, so a failed pack transfer does not later report progress or success.
            boolean packTransferErrorFlag = false;

            @Override
            public void onTransferAllowed() {
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.IN_PROGRESS, 0));
            }

            @Override
            public void onTransferProgressChanged(int progress) {
                if (progress >= 0 && !packTransferErrorFlag) {
                    // Post to main thread
                    new Handler(Looper.getMainLooper()).post(() -> {

                        if (!isPackTransferStartedNotified) {
                            isPackTransferStartedNotified = true;
                            if (listener != null) {
                                listener.onPackTransferStarted();
                            }
                        }

                        // Reaching 100 is what completes a pack transfer. The caller's onSuccess
                        // and the SUCCESS event are both sent from here.
                        if (progress == 100) {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                            EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.SUCCESS));
                        } else {
                            if (listener != null) {
                                listener.onProgressChanged(progress);
                            }
                            EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.IN_PROGRESS, progress));
                        }
                        getDashboardContainer().setBinaryTransferProgress(progress, DashboardTransferWidget.TRANSFER_TYPE.PACK, contentName);
                    });
                }
            }

            // Completion was already reported at progress 100, so nothing is left to do here.
            @Override
            public void onSuccess() {
                //Do nothing
            }

            @Override
            public void onBinaryAlreadySaved() {
                // An already-saved pack is reported as complete, and the widget is shown at 100
                // even though nothing was transferred.
                if (listener != null) {
                    listener.onPackAlreadySaved();
                }
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.SUCCESS));
                getDashboardContainer().setBinaryTransferProgress(100, DashboardTransferWidget.TRANSFER_TYPE.PACK, contentName);
            }

            @Override
            public void onCookeoBusy(String recipeId, String recipeYield, int stepIndex) {
                // During a pack transfer, a busy appliance is always a failure, whatever recipe it
                // reports. The recipe listener instead tries recovery in that case.
                packTransferErrorFlag = true;
                if (listener != null) {
                    listener.onError();
                }
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setBinaryTransferFail();
            }

            @Override
            public void onCookeoMemoryFull() {
                packTransferErrorFlag = true;
                if (listener != null) {
                    listener.onError();
                }
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setApplianceMemoryFullError();
            }

            @Override
            public void onTransferCancelled() {
                packTransferErrorFlag = true;
                if (listener != null) {
                    listener.onError();
                }
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setBinaryTransferFail();
            }

            @Override
            public void onLangMissingError() {
                packTransferErrorFlag = true;
                if (listener != null) {
                    listener.onError();
                }
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setLangMissingError();
            }

            @Override
            public void onLangIncompatibleError() {
                packTransferErrorFlag = true;
                if (listener != null) {
                    listener.onError();
                }
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setLangIncompatibleError();
            }

            @Override
            public void onError() {
                packTransferErrorFlag = true;
                if (listener != null) {
                    listener.onError();
                }
                EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));
                getDashboardContainer().setBinaryTransferFail();
            }
        };
    }

    // **** [END] Listener Cookeo transfer binary ***

    @Override
    public void connect(boolean connectAutomatically) {
        // Returns early without connecting when the appliance is not connectible.
        if (!isApplianceConnectible()) {
            CLog.logBleDebug("Appliance cannot be connected (not connectible)");
            return;
        }

        // After the connection, the state is asked so that a recipe already running on the
        // appliance can be recovered.
        connectToAppliance(COOKEO_DOMAIN, COOKEO_PAIRING_MODE, this::askStateAndRecoverRecipeIfNeeded, connectAutomatically);
    }

    @Override
    public void disconnect() {
        // Disconnects through the BLE manager, using the same appliance instance that was
        // connected.
        GSBleManager.getInstance().disconnect(mBleAppliance);
    }

    @Override
    public void onBecameStartup() {
        super.onBecameStartup();
        // Starts watching manual mode and recipe starts once this holder becomes the startup
        // holder.
        mBleAppliance.addChangeListener(mBleAppliancePropertyChangeListener);
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        mBleAppliance.removeChangeListener(mBleAppliancePropertyChangeListener);
        // Both listeners are removed, including the recipe listener if a recipe was still running,
        // so a removed holder gets no more appliance events.
        mBleAppliance.removeChangeListener(mRecipePropertyChangeListener);
    }

    protected CookeoDashboardContainer getDashboardContainer() {
        // Looked up on every call from the startup addon of the Cookeo domain, not cached, so it
        // always targets the current startup addon's container.
        return (CookeoDashboardContainer) AddonManager.getInstance().getStartupAddonForDomain(COOKEO_DOMAIN).getDashboardContainer();
    }

    @Override
    public boolean isApplianceCooking() {
        // Cooking requires four things: the appliance is ready, a recipe is set, the step is in
        // range, and the step type key contains COOKING or BROWNING, ignoring case.
        boolean isCooking = false;
        RecipesRecipe recipe = mBleAppliance.getRecipe();

        if (mBleAppliance.isReady() && recipe != null) {
            int currentStepIndex = mBleAppliance.getCurrentApplicationStep() - 1;
            // Application steps are 1-based. With 5 steps, only application steps 1 to 5 map to
            // indexes 0 to 4; step 0 gives -1, and any of these out-of-range cases returns false.
            if (currentStepIndex < 0 || currentStepIndex > mBleAppliance.getRecipe().getSteps().size() - 1) {
                // index out of bounds
                return false;
            }
            RecipesStep step = mBleAppliance.getRecipe().getSteps().get(currentStepIndex);

            if (step != null && step.getType() != null) {
                // Search in step Type if it's a baking step
                isCooking = CookeoUtils.containsIgnoreCase(step.getType().getKey(), "COOKING")
                        || CookeoUtils.containsIgnoreCase(step.getType().getKey(), "BROWNING");
            }
        }
        return isCooking;
    }

    @Override
    public boolean isApplianceTransferring() {
        // A transfer counts only while the appliance is also ready.
        return mBleAppliance.isReady() && mBleAppliance.isTransferring();
    }

    @Override
    public void transferPackBinary(RecipesBinary pack, String packId, String lang, String name, final ConnectionHolder.OnTransferBinaryStateChanged listener) {
        // Connects first, then transfers the pack with the listener from getTransferPackListener.
        // The fourth argument is -1 here, where recipe transfers pass 1.
        connectToAppliance(COOKEO_DOMAIN, COOKEO_PAIRING_MODE,
                () -> mBleApplianceTransferBinaryHelper.transferBinary(pack, packId, lang, -1, name, getTransferPackListener(name, listener)));
    }

    // **** Tools methods ****

    public void sendAndStartRecipe(RecipesRecipe recipe) {
        // Does nothing when the appliance is not connectible.
        if (isApplianceConnectible()) {
            // The binary is chosen for this appliance's group.
            RecipesBinary recipeBinary = RecipesHelper.getBinary(recipe.getBinaries(), getApplianceGroup());

            // When the binary or its data is missing, some cases return silently because no
            // transfer is expected. The others show an error.
            if (recipeBinary == null || recipeBinary.getData() == null) {
                // If recipe type is "UGC", it doesn't have binary
                if (recipe.getRecipeType() == null || "UGC".equalsIgnoreCase(recipe.getRecipeType().getKey())) {
                    return;
                } else if (ClassificationsHelper.isFoodCookingRecipe(recipe)) {
                    // Food cooking recipes have no binary
                    return;
                } else if (!TextUtils.isEmpty(mBleAppliance.getCookeoCurrentRecipeId()) &&
                        recipe != null &&
                        mBleAppliance.getCookeoCurrentRecipeId().equalsIgnoreCase(CookeoUtils.extractStringIdFromDCPId(recipe.getGroupingId().getFunctionalId()))) {
                    // The recipe is the one currently known by the appliance (matched by recipe ID)
                    return;
                } else {
                    // A missing binary shows the binary-missing error. A binary without data shows
                    // the transfer failure.
                    if (recipeBinary == null) {
                        getDashboardContainer().setBinaryMissingError();
                    } else {
                        getDashboardContainer().setBinaryTransferFail();
                    }
                    return;
                }
            }

            // Connects first, then sends the binary with the recipe's grouping functional id,
            // language and title. The recipe itself starts from the transfer listener's onSuccess
            // or onBinaryAlreadySaved.
            connectToAppliance(COOKEO_DOMAIN, COOKEO_PAIRING_MODE,
                    () -> mBleApplianceTransferBinaryHelper.transferBinary(recipeBinary, recipe.getGroupingId().getFunctionalId(), recipe.getLang(), 1, recipe.getTitle(), getTransferRecipeListener()));
        }
    }

    /**
     * Change Step and keep the Cookeo step in sync
     * @param recipe : the recipe being followed
     * @param stepIndex : index of the step to be consumed
     * @param globalLastValidationStep
     */
    public void changeStep(RecipesRecipe recipe, int stepIndex, int globalLastValidationStep) {
        // It is the same recipe only when the appliance is ready and holds a recipe whose grouping
        // functional id matches, ignoring case.
        boolean isSameRecipe = mBleAppliance.isReady() && mBleAppliance.getRecipe() != null
                && mBleAppliance.getRecipe().getGroupingId().getFunctionalId().equalsIgnoreCase(recipe.getGroupingId().getFunctionalId());

        // Appliance is ready with the same recipe, it's authorized to change step
        if (isSameRecipe) {
            // Update Cookeo step
            int currentAppliStep = mBleAppliance.getCurrentApplicationStep();
            // Moves the appliance one step forward only while it has not passed the last validated
            // step. For example, appliance step 3 with last validation 3 becomes 4, while
            // appliance step 4 stays put.
            if (currentAppliStep <= globalLastValidationStep) {
                mBleAppliance.incrementApplicationStep();
            }
        }

        // The step comes from the app's stepIndex, not from the appliance's step. An
        // ADD_INGREDIENT step on the same recipe also sends OK to the appliance.
        RecipesStep step = recipe.getSteps().get(stepIndex);
        if (step.getType() != null && "ADD_INGREDIENT".equalsIgnoreCase(step.getType().getKey()) && isSameRecipe) {
            new RecipeCookeoBleRequest(mBleAppliance).sendOK();
        }
    }

    public boolean stopRecipe(RecipesRecipe recipeToStart) {
        // The transfer helper is released first, before any running transfer is cancelled.
        mBleApplianceTransferBinaryHelper.release();
        // A running transfer is cancelled on both sides: the BLE large transfer and the
        // appliance's recipe transfer. The flag is then reset, and the sticky download state and
        // the dashboard are cleared.
        if (isApplianceTransferring()) {
            EventBus.getDefault().postSticky(new DownloadEvent(DownloadEvent.DownloadState.NONE));

            GSBleManager.getInstance().cancelCurrentLargeTransfer(mBleAppliance);
            new RecipeCookeoBleRequest(mBleAppliance).cancelRecipeTransfer();

            mBleAppliance.setIsTransferring(false);
            getCookeoRecipeHolder().refreshSteps();
            getDashboardContainer().reset();
        }

        // When the appliance is running recipeToStart itself, matched by functional id, a stop
        // request is sent and the dashboard asks about stopping. The method then returns false; in
        // every other case it returns true.
        if (mBleAppliance.isReady() && recipeToStart != null && mBleAppliance.getRecipe() != null
                && recipeToStart.getFunctionalId() != null && recipeToStart.getFunctionalId().equalsIgnoreCase(mBleAppliance.getRecipe().getFunctionalId())) {
            new RecipeCookeoBleRequest(mBleAppliance).stopCurrentRecipe();
            getDashboardContainer().setAskStopRecipe();
            return false;
        }
        return true;
    }

    private void startRecipe(RecipesRecipe recipe) {
        // The recipe is set on the appliance even when it is not connectible. The listener and the
        // start request are used only when it is connectible.
        mBleAppliance.setRecipe(recipe);

        if (isApplianceConnectible()) {
            // The listener is attached before the start request, so the appliance's first
            // responses to the start are not missed.
            mBleAppliance.addChangeListener(mRecipePropertyChangeListener);
            new RecipeCookeoBleRequest(mBleAppliance).startRecipe(recipe);
        }
    }

    /**
     * Maps an appliance state to a dashboard display. States not listed leave the dashboard as it
     * is.
     */
    private void setDashboardState(int currentState) {
        switch (currentState) {
            case CookeoConstants.DATA_2_STATE_OPEN:
                getDashboardContainer().setOpenLid();
                break;
            case CookeoConstants.DATA_2_STATE_CLOSE:
                getDashboardContainer().setCloseLid();
                break;
            case CookeoConstants.DATA_2_STATE_PREHEAT:
                // The progress is read from the appliance when the event arrives.
                int progress = mBleAppliance.getProgress();
                getDashboardContainer().setPreheating(progress);
                break;
            case CookeoConstants.DATA_2_STATE_DEPRESSURING:
                progress = mBleAppliance.getProgress();
                getDashboardContainer().setDepressuring(progress);
                break;
            case CookeoConstants.DATA_2_STATE_COOKING:
            case CookeoConstants.DATA_2_STATE_KEEP_WARM:
            case CookeoConstants.DATA_2_STATE_KEEP_WARM_TXT:
            case CookeoConstants.DATA_2_STATE_STEP_ADD_INGREDIENT:
            case CookeoConstants.DATA_2_STATE_STEP_BROWNING:
            case CookeoConstants.DATA_2_STATE_START_COOKING:
                // These states all share the same cooking display on the dashboard.
                getDashboardContainer().setCookingOrBrowning();
                break;
        }
    }

    private void setTimerState(int currentState) {
        // The keep-warm text, add-ingredient and start-cooking states show cooking on the dashboard
        // but leave the timer as it is.
        // Unlisted states do not touch the timer.
        switch (currentState) {
            // The timer is started or paused only from STATE events.
            case CookeoConstants.DATA_2_STATE_COOKING:
            case CookeoConstants.DATA_2_STATE_KEEP_WARM:
            case CookeoConstants.DATA_2_STATE_STEP_BROWNING:
                getCookeoRecipeHolder().startTimer();
                break;
            case CookeoConstants.DATA_2_STATE_OPEN:
            case CookeoConstants.DATA_2_STATE_CLOSE:
            case CookeoConstants.DATA_2_STATE_PREHEAT:
                getCookeoRecipeHolder().pauseTimer();
                break;
            default:
                break;
        }
    }

    /**
     * One-shot listener, registered before askState so the reply cannot be missed. It removes
     * itself on the first STATE event and ignores every other property.
     */
    private void askStateAndRecoverRecipeIfNeeded() {
        mBleAppliance.addChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                // Launch recover recipe only if the appliance has returned the STATE property
                if ("STATE".equalsIgnoreCase(event.getPropertyName())) {
                    mBleAppliance.removeChangeListener(this);

                    String cookeoCurrentRecipeId = mBleAppliance.getCookeoCurrentRecipeId();
                    String cookeoCurrentRecipeYield = mBleAppliance.getCookeoCurrentRecipeYield();
                    // A null step index becomes 0, which recoverRecipe treats as no recipe to
                    // recover.
                    int cookeoCurrentRecipeStepIndex = mBleAppliance.getCookeoCurrentRecipeStepIndex() == null ? 0 : mBleAppliance.getCookeoCurrentRecipeStepIndex();

                    Log.d("Cookeo",
                            "Current State = " + event.getNewValue() + "\n" +
                            "Cookeo Current Recipe --> ID : " + cookeoCurrentRecipeId +
                            " | Yield : " + cookeoCurrentRecipeYield +
                            " | StepIndex : " + cookeoCurrentRecipeStepIndex);

                    // An empty recipe id means nothing is cooking, so nothing is recovered.
                    if (!TextUtils.isEmpty(cookeoCurrentRecipeId)) {
                        // Passes the holder's current recipe so recoverRecipe can reuse it when
                        // its id matches the appliance's.
                        recoverRecipe(getCookeoRecipeHolder().getRecipe(), cookeoCurrentRecipeId, cookeoCurrentRecipeYield, cookeoCurrentRecipeStepIndex);
                    }
                }
            }
        });
        new RecipeCookeoBleRequest(mBleAppliance).askState();
    }

    /**
     * The appliance is currently in cooking. Recover the recipe (locally or with an API call),
     * check that it is up to date on the appliance & then display the dashboard.
     * Otherwise an error is displayed on the dashboard container.
     *
     * @param localRecipe : the recipe currently held by the app, if any
     * @param cookeoCurrentRecipeId
     * @param cookeoCurrentRecipeYield
     * @param cookeoCurrentRecipeStepIndex
     */
    private void recoverRecipe(@Nullable RecipesRecipe localRecipe, String cookeoCurrentRecipeId, String cookeoCurrentRecipeYield, int cookeoCurrentRecipeStepIndex) {
        // This check runs before any BLE or network request is made.
        if (cookeoCurrentRecipeStepIndex == 0) {
            // A step index of 0 means there is no recipe to recover
            return;
        }
        // The local recipe matches when the recipe ID extracted from its functional ID equals the appliance's recipe ID.
        if (localRecipe != null && cookeoCurrentRecipeId.equalsIgnoreCase(CookeoUtils.extractStringIdFromDCPId(localRecipe.getGroupingId().getFunctionalId()))) {
            // The version is asked over BLE, and the callback runs once, when the appliance
            // reports currentRecipeVersion.
            getCurrentCookeoRecipeVersion((cookeoCurrentRecipeVersion, cookeoCurrentRecipePackId, cookeoCurrentRecipePackVersion) -> {
                RecipesBinary recipeBinary = RecipesHelper.getBinary(localRecipe.getBinaries(), getApplianceGroup());
                // Only the first pack of the recipe, and that pack's binary for this appliance
                // group, take part in the up-to-date check.
                RecipesPack firstPack = (localRecipe.getPacks() != null && !localRecipe.getPacks().isEmpty()) ? localRecipe.getPacks().first() : null;
                if (CookeoUtils.isCookeoRecipeUpToDate(cookeoCurrentRecipeVersion, cookeoCurrentRecipePackId, cookeoCurrentRecipePackVersion, recipeBinary, firstPack,
                        (firstPack == null) ? null : RecipesHelper.getBinary(firstPack.getBinaries(), getApplianceGroup()))) {
                    // The recipe is available && up to date: display the recipe
                    if (getCookeoRecipeHolder().isRecipeStarted()) {
                        // If the recipe is started: start it again to set the listener on the BleAppliance
                        startRecipe(localRecipe);
                        // The holder's step index is resynced from the appliance's 1-based step.
                        // For example, appliance step 2 becomes index 1.
                        getCookeoRecipeHolder().setStepIndex(mBleAppliance.getCurrentApplicationStep() - 1);
                    } else {
                        // If the recipe is not started, call the start method to initialize it
                        getCookeoRecipeHolder().startRecipe(mBleAppliance.getCurrentApplicationStep() - 1);
                    }
                    // The dashboard for this addon is shown only when the recipe is up to date.
                    DashboardManager.getInstance().showDashboard(mAddonId);
                }
                // The recipe is available but is not up to date
                else if (cookeoCurrentRecipePackVersion != null && cookeoCurrentRecipePackVersion > 0) {
                        // A positive pack version from the appliance selects the obsolete-pack
                        // error. A null or zero value selects the obsolete-recipe error.
                        getDashboardContainer().setObsoletePackError();
                    } else {
                        getDashboardContainer().setObsoleteRecipeError();
                    }
            });
        } else {
            // The local recipe is not the one cooking on the appliance: fetch it from the api
            if (getCookeoRecipeHolder().isRecipeStarted()) {
                // A different recipe is cooking, so the holder's started recipe is finished before
                // it is replaced.
                getCookeoRecipeHolder().finishRecipe();
            }
            Appliance appliance = getSelectedCookeo();
            // The appliance group id stays empty when no Cookeo is registered.
            String appGroupId = appliance != null ? appliance.getApplianceGroup().getId() : "";
            // Fetches the recipe by the appliance's recipe id and yield. The callback is either
            // onResponse or onFailure.
            RecipesApi.getInstance().getRecipesDataSource()
                    .getRecipe(cookeoCurrentRecipeId, cookeoCurrentRecipeYield, appGroupId, new RecipesApi.RecipeCallback<RecipesRecipe>() {
                        @Override
                        public void onResponse(RecipesRecipe recipe, boolean fromDatabase, int status) {
                            // A null recipe in the response is treated as a failure and shows the
                            // recipe-not-available error.
                            if (recipe != null) {
                                // The recipe is available: get current recipe version
                                getCurrentCookeoRecipeVersion((cookeoCurrentRecipeVersion, cookeoCurrentRecipePackId, cookeoCurrentRecipePackVersion) -> {
                                    // Check integrity of the recipe binaries
                                    RecipesBinary recipeBinary  = RecipesHelper.getBinary(recipe.getBinaries(), getApplianceGroup());
                                    RecipesPack firstPack = (recipe.getPacks() != null && !recipe.getPacks().isEmpty()) ? recipe.getPacks().first() : null;
                                    if (CookeoUtils.isCookeoRecipeUpToDate(cookeoCurrentRecipeVersion, cookeoCurrentRecipePackId, cookeoCurrentRecipePackVersion, recipeBinary, firstPack,
                                            (firstPack == null) ? null : RecipesHelper.getBinary(firstPack.getBinaries(), getApplianceGroup()))) {
                                        // The recipe is available && up to date: display the recipe
                                        getCookeoRecipeHolder().setRecipe(recipe);
                                        getCookeoRecipeHolder().startRecipe(cookeoCurrentRecipeStepIndex - 1);
                                        startRecipe(recipe);
                                        getDashboardContainer().refreshView();
                                        DashboardManager.getInstance().showDashboard(mAddonId);
                                    }
                                    // The recipe is available but is not up to date
                                    else if (cookeoCurrentRecipePackVersion != null && cookeoCurrentRecipePackVersion > 0) {
                                            getDashboardContainer().setObsoletePackError();
                                        } else {
                                            getDashboardContainer().setObsoleteRecipeError();
                                        }
                                });
                            } else {
                                getDashboardContainer().setRecipeNotAvailableError();
                            }
                        }

                        // A failed request shows the same error as a null recipe.
                        @Override
                        public void onFailure(Throwable throwable) {
                            // The recipe is not available
                            getDashboardContainer().setRecipeNotAvailableError();
                        }
                    });
        }
    }

    /**
     * This method is used to recover the current recipe that is in cooking
     * Send an ask current version BLE request and wait for the current version result
     */
    private void getCurrentCookeoRecipeVersion(@NonNull CookeoRecipeVersionCallback callback) {
        // Same one-shot pattern as askStateAndRecoverRecipeIfNeeded: the listener is registered
        // before the request, removes itself on the first matching event, and ignores other
        // properties.
        mBleAppliance.addChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                if ("currentRecipeVersion".equalsIgnoreCase(event.getPropertyName())) {
                    mBleAppliance.removeChangeListener(this);

                    // Check the current recipe version
                    callback.onSuccess(
                            mBleAppliance.getCookeoCurrentRecipeVersion(),
                            mBleAppliance.getCookeoCurrentRecipePackId(),
                            mBleAppliance.getCookeoCurrentRecipePackVersion());
                }
            }
        });
        // The appliance's answer arrives as a currentRecipeVersion property change, which the
        // listener above turns into the callback.
        new RecipeCookeoBleRequest(mBleAppliance).askCurrentRecipeVersion();
    }

    /**
     * Fetched fresh from the addon registered under mAddonId on every call. Returns null when that
     * addon does not exist.
     */
    private CookeoRecipeHolder getCookeoRecipeHolder() {
        if (AddonManager.getInstance().getAddonForId(mAddonId) != null) {
            return (CookeoRecipeHolder) AddonManager.getInstance().getAddonForId(mAddonId).getRecipeHolder();
        }
        return null;
    }

    @Nullable
    private Appliance getSelectedCookeo() {
        // When several Cookeo appliances are registered, the first one in the list is used. Null
        // is returned when there are none.
        List<UserAppliance> userAppliance = ApplianceApi.getInstance().getUserAppliancesFromDomain(COOKEO_DOMAIN);
        Appliance appliance = null;
        if (userAppliance != null && !userAppliance.isEmpty()) {
            appliance = userAppliance.get(0).getAppliance();
        }
        return appliance;
    }

    /**
     * Receives the appliance's current recipe version, pack id and pack version. The versions are
     * boxed Integers, so they can be null, as recoverRecipe checks for the pack version.
     */
    public interface CookeoRecipeVersionCallback {
        void onSuccess(Integer recipeVersion, String packId, Integer packVersion);
    }
}
