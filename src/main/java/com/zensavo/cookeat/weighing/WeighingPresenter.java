/*
 * Steps a user through a list of ingredients, weighing each on a Bluetooth kitchen scale reached
 * through the connection holder and showing the reading on the view. mIndex is the cursor into the
 * list, which is fetched again from the provider on every access and may be narrowed by filtered
 * ids. A property change listener routes scale weight, unit, key and error changes to handlers,
 * and mShouldUpdateWeight decides whether live weight still reaches the screen. start() registers
 * the listeners that stop() removes; validation marks the ingredient weighed and has the scheduler
 * move on after a delay.
 */
package com.zensavo.cookeat.weighing;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.zensavo.cookeat.kitchenscale.KitchenScaleWeightUtils;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScaleConnectionHolder;
import com.zensavo.cookeat.kitchenscale.ble.mapper.UnitCodeMapper;
import com.zensavo.cookeat.kitchenscale.data.IngredientUnit;
import com.zensavo.cookeat.kitchenscale.data.WeighingIngredient;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.cookeat.weighing.manager.WeighingIngredientProvider;
import com.zensavo.cookeat.weighing.manager.WeighingManager;
import com.zensavo.cookeat.weighing.utils.WeighingFormatter;
import com.zensavo.cookeat.weighing.utils.WeighingUtils;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RecipesSearchApi;
import com.zensavo.modrecipes.beans.get.RecipesUnit;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class WeighingPresenter implements WeighingContract.Presenter {
    @NonNull
    private KitchenScaleConnectionHolder mConnectionHolder;

    @NonNull
    private WeighingContract.View mView;

    @NonNull
    private WeighingContract.Scheduler mScheduler;

    @Nullable
    private WeighingIngredientProvider mWeighingIngredientProvider;

    @NonNull
    private WeighingContract.DataTracker mDataTracker;

    /**
     * Tolerance handed to WeighingUtils.isInIngredientRange together with the target in grams to
     * decide whether the current weight counts as reaching the target.
     */
    private float mRangePercent;

    // --------------------------
    //  Search only //
    // --------------------------
    private static final int DEFAULT_MAX_WEIGHING_QUANTITY = 1000;
    /**
     * In search mode progress is the weight as a share of DEFAULT_MAX_WEIGHING_QUANTITY scaled to
     * this value, so a reading of 250 shows 25.
     */
    private static final float MAX_PROGRESS_PERCENT = 100f;
    private RecipesApi mRecipesApiInstance;

    // ----------------------------------------------------------------------/
    int mIndex;
    private static final int NEXT_INGREDIENT_DELAY = 800; //Delay before to go to next ingredient after weighing validation
    /**
     * Set from isAlreadyWeighed on every load, cleared on validation and set again by
     * redoWeighing; the scale callbacks check it before touching the view.
     */
    private boolean mShouldUpdateWeight = true; //Indicate that the ingredient is in force weighing
    /**
     * Never null: the setter swaps null or empty input for a new empty list, and an empty list
     * means no filtering.
     */
    private List<String> mFilteredIngredientIds = new ArrayList<>();

    private WeighingManager mWeighingManager;
    private RecipesSearchApi mRecipesSearchApi;
    /**
     * Switches progress scaling, whether the target is displayed, how the unit is handled at
     * validation and the boolean passed to the provider.
     */
    private boolean mIsSearchWeighing = false;
    //By default automatically scan is on
    private boolean mAutoScanOnStart = true;

    public WeighingPresenter(@NonNull KitchenScaleConnectionHolder connectionHolder,
                             @NonNull WeighingContract.View view,
                             @NonNull WeighingContract.Scheduler scheduler,
                             @NonNull WeighingContract.DataTracker dataTracker,
                             @Nullable WeighingIngredientProvider providerWeighing,
                             float rangePercentFromSettings,
                             @Nullable String startIngredientReference,
                             boolean isSearch,
                             RecipesApi recipesApi,
                             WeighingManager pWeighingManager,
                             RecipesSearchApi pRecipesSearchApi) {
        // Only the connection holder, view, scheduler and data tracker are checked for null; a
        // null provider just skips the start-reference search below.
        mConnectionHolder = Preconditions.checkNotNull(connectionHolder);
        mView = Preconditions.checkNotNull(view);
        mScheduler = Preconditions.checkNotNull(scheduler);
        mWeighingIngredientProvider = providerWeighing;
        mDataTracker = Preconditions.checkNotNull(dataTracker);
        mRangePercent = rangePercentFromSettings;
        mIsSearchWeighing = isSearch;
        mRecipesApiInstance = recipesApi;
        mWeighingManager = pWeighingManager;
        mRecipesSearchApi = pRecipesSearchApi;

        mIndex = 0;

        //Set the correct index if a start ingredient reference is set
        if (startIngredientReference != null && mWeighingIngredientProvider != null) {
            // Walks forward until the functional id matches; with three ingredients and a
            // reference matching none, mIndex stops at 3.
            while (mIndex < getWeighingIngredientsList().size() && !startIngredientReference.equals(getIngredient().getFunctionalId())) {
                mIndex++;
            }

            //If the reference is not in the list then start at the beginning
            if (mIndex == getWeighingIngredientsList().size()) {
                // An unmatched reference leaves mIndex equal to the size, so it falls back to the
                // first ingredient.
                mIndex = 0;
            }
        }
    }

    public void setFilteredIngredientIds(@Nullable List<String> filteredIngredientIds) {
        // Null or empty input clears the filter but leaves mIndex unchanged, even though it now
        // points into the unfiltered list.
        if (filteredIngredientIds == null || filteredIngredientIds.isEmpty()) {
            mFilteredIngredientIds = new ArrayList<>();
        } else {
            // The caller's list is kept by reference, so later changes to it change which
            // ingredients the provider returns.
            mFilteredIngredientIds = filteredIngredientIds;

            mIndex = 0;
            // Puts the cursor on the first filtered ingredient not yet weighed; if all are weighed
            // the loop ends at the size and the check below restarts at zero.
            while (mIndex < getWeighingIngredientsList().size() && getWeighingIngredientsList().get(mIndex).isAlreadyWeighed()) {
                mIndex++;
            }

            if (mIndex == getWeighingIngredientsList().size()) {
                mIndex = 0;
            }
        }
    }

    @Override
    public void autoValidate(boolean autoValidationEnabled) {
        //Auto validation is not implemented
    }

    /**
     * Only has an effect if called before start(), because the flag is read in
     * initConnectionHolderAndConnect.
     */
    public void disableAutoScanOnStart() {
        mAutoScanOnStart = false;
    }

    private void loadIngredient() {
        // Guards against an index past the last ingredient, which also covers an empty list.
        if (mIndex > getWeighingIngredientsList().size() - 1) {
            return;
        }

        boolean previousButtonVisible = mIndex > 0;

        //If the ingredient has already been weighed
        mShouldUpdateWeight = !isIngredientAlreadyWeighed();

        //Setup the localKitchenScale
        if (mShouldUpdateWeight) {
            // The scale is configured before the view-active check so it receives the ingredient
            // even when nothing is shown; setupKitchenScale itself does nothing unless the
            // appliance is ready.
            setupKitchenScale(false);
        }

        if (!mView.isActive()) {
            return;
        }

        //Load the new ingredient to the ui
        if (!mIsSearchWeighing) {
            mView.showLoadedIngredient(getIngredient().getNameDisplayed(), WeighingFormatter.formatWeightInDcpFormat(getIngredient().getTargetQuantity(), getIngredient().getUnit()));
        } else {
            //Display only name for search
            mView.showLoadedIngredient(getIngredient().getNameDisplayed(), null);
        }
        // The next arrow is hidden on the last ingredient and the previous arrow on the first.
        mView.showNavigationArrow(previousButtonVisible, mIndex < getWeighingIngredientsList().size() - 1);

        //Show whether the weight is in the targeted weight
        mView.showTargetWeightReached(isIngredientInRange(getKitchenScaleWeightGram()));

        if (mShouldUpdateWeight) {
            float weightProgress = 0f;
            // With no ready scale the progress stays at 0 and a BLE state refresh is requested;
            // the connection callbacks finish the setup once the scale connects.
            if (mConnectionHolder.isApplianceReady()) {
                mView.showWeightInProgress();
                weightProgress = getIngredientProgress(getKitchenScaleWeightGram());
            } else {
                mConnectionHolder.refreshBleState();
            }

            mView.showWeightUpdate(weightProgress, getWeightFormatted());
        } else {
            // An already weighed ingredient shows its stored quantity converted from grams into
            // its unit, not the live scale reading.
            mView.showAlreadyWeighed();
            final int ingredientWeight = getIngredientWeighingQuantityGram();
            float ingredientProgress = getIngredientProgress(ingredientWeight);
            mView.showWeightUpdate(ingredientProgress, WeighingFormatter.convertAndFormatGramWeightInDcpFormat(ingredientWeight, getIngredient().getUnit()));
        }
    }


    // PROXIFY KITCHEN SCALE CALLBACKS

    @NonNull
    private KitchenScaleConnectionHolder.OnApplianceConnectionListener createOnApplianceConnectionListener() {
        // Each callback reaches the view only while it is active and the current ingredient is
        // still being weighed.
        return new KitchenScaleConnectionHolder.OnApplianceConnectionListener() {
            @Override
            public void onApplianceConnecting() {
                if (mView.isActive() && mShouldUpdateWeight) {
                    mView.showBleConnecting();
                }
            }

            @Override
            public void onApplianceDisconnected() {
                // The cancel runs whatever the view state, dropping any pending delayed move to
                // the next ingredient.
                mScheduler.cancel();
                if (mView.isActive() && mShouldUpdateWeight) {
                    mView.showBleDisconnected();
                }
            }

            @Override
            public void onApplianceConnected() {
                if (mView.isActive() && mShouldUpdateWeight) {
                    // Passing true asks the holder to reset the weight when the ingredient is sent
                    // again after connecting.
                    setupKitchenScale(true);
                    mView.showWeightInProgress();
                }
            }
        };
    }

    // KITCHEN SCALE CALLBACKS
    @VisibleForTesting
    void onKitchenScaleWeightValue() {
        // After validation, or on an already weighed ingredient, live readings are ignored so the
        // validated value stays on screen.
        if (!mShouldUpdateWeight) {
            return;
        }
        if (!mView.isActive()) {
            return;
        }

        //Update the progress view and text fields
        mView.showWeightUpdate(getIngredientProgress(getKitchenScaleWeightGram()), getWeightFormatted());
        //Show whether the targeted weight is reached
        mView.showTargetWeightReached(isIngredientInRange(getKitchenScaleWeightGram()));
    }

    /**
     * Compares the scale's unit code with the ingredient unit mapped to scale codes and sends the
     * ingredient again on mismatch; in search mode, or for an ingredient without a unit, the
     * scale's unit is left as set.
     */
    private void onKitchenScaleUnitChanged() {
        //If the unit of the kitchen scale is different from the unit of the ingredient then apply the ingredient unit to the kitchen scale
        if (getIngredient().getUnit() != null
                && UnitCodeMapper.transformIngredientUnitToKitchenScaleUnit(getIngredient().getUnit()) != mConnectionHolder.getBleAppliance().getWeightUnit().getUnitCode() && !mIsSearchWeighing) {
            //Re-apply the unit of the ingredient on kitchen scale when another unit is set
            setupKitchenScale(false);
        }
    }

    private void onKitchenScaleKeyPressed(KitchenScale.KS_HMI_KEY keyCode) {
        switch (keyCode) {
            case RETURN:
                previousIngredient();
                break;

            case VALID:
                // already weight ingredient case, you can forward to next ingredient
                if (!mShouldUpdateWeight) {
                    // VALID on an ingredient that is already weighed or just validated advances
                    // instead of validating again.
                    nextIngredient();
                } else {
                    validateWeighing(true);
                }
                break;

            case TARA:
                // Passing true means the tare already happened on the scale, so only the tracking
                // event is sent.
                tare(true);
                break;

            default:
                break;
        }

    }

    private void onKitchenScaleError(KitchenScale.KS_ERROR errorCode) {
        switch (errorCode) {
            // Only these four codes surface an error on the view; every other code is ignored.
            case SENSOR_DEFAULT:
            case MEMORY_CORRUPTION:
            case TARA_OVERLOAD:
            case MAX_WEIGHT_REACHED:
                mView.showError();
                break;

            default:
                break;
        }
    }

    private void setupKitchenScale(boolean resetWeight) {
        if (!mConnectionHolder.isApplianceReady()) {
            return;
        }

        // Sends the current ingredient with the reset flag and whether it is past the first
        // position in the list.
        mConnectionHolder.setWeighingIngredient(getIngredient(), resetWeight, mIndex > 0);
    }

    // Regular ingredient data

    /**
     * @return Current {@link #mIndex}'s ingredient
     */
    private WeighingIngredient getIngredient() {
        // Throws when mIndex is out of range, so callers depend on the bounds checks in
        // loadIngredient, nextIngredient and previousIngredient.
        return getWeighingIngredientsList().get(mIndex);
    }

    private void setWeightOnIngredient(int weightToSet) {
        getIngredient().setWeighingQuantityGram(weightToSet);
    }

    private int getIngredientWeighingQuantityGram() {
        return getIngredient().getWeighingQuantityGram();
    }

    private float getIngredientTargetQuantity() {
        return getIngredient().getTargetQuantity();
    }

    private boolean isIngredientAlreadyWeighed() {
        return getIngredient().isAlreadyWeighed();
    }

    private void setIngredientAlreadyWeighed(boolean alreadyWeighed) {
        getIngredient().setAlreadyWeighed(alreadyWeighed);
    }

    private void setIngredientUnit(IngredientUnit unit) {
        getIngredient().setUnit(unit);
    }

    private float getIngredientProgress(int weightGram) {
        if (mIsSearchWeighing) {
            return (weightGram * MAX_PROGRESS_PERCENT) / DEFAULT_MAX_WEIGHING_QUANTITY;
        } else {
            // Scaled so the target sits at 50 and twice the target at 100; a 200 g target gives 50
            // at 200 g and 100 at 400 g.
            return (MAX_PROGRESS_PERCENT * weightGram) / (WeighingUtils.convertWeightValueFromUnitToGram(getIngredientTargetQuantity(), getIngredient().getUnit()) * 2);
        }
    }

    /**
     * @return current ingredient target quantity converted to gram
     */
    private float getIngredientTargetQuantityGram() {
        return WeighingUtils.convertWeightValueFromUnitToGram(getIngredientTargetQuantity(), getIngredient().getUnit());
    }

    private String getWeightFormatted() {
        // Before the scale is ready, zero is formatted in the ingredient's own unit rather than
        // the scale's.
        if (mConnectionHolder.getBleAppliance().isReady()) {
            return KitchenScaleWeightUtils.formatWeightInApplianceFormat(getKitchenScaleWeightGram(), mConnectionHolder.getBleAppliance().getWeightUnit());
        } else {
            return WeighingFormatter.formatWeightInDcpFormat(0f, getIngredient().getUnit());
        }
    }

    /**
     * @return current weight of kitchen scale in gram
     */
    private int getKitchenScaleWeightGram() {
        // Callers treat this value as grams, both for progress and for the range check.
        return mConnectionHolder.getBleAppliance().getWeightValue();
    }

    private boolean isIngredientInRange(int weightToCompare) {
        return WeighingUtils.isInIngredientRange(weightToCompare, getIngredientTargetQuantityGram(), mRangePercent);
    }

    /**
     * Return the list of ingredients to weigh.
     * This list will be filtered with the mFilteredIngredientIds attribute (only if this one is not empty)
     *
     * @return the list of ingredients to weigh.
     */
    @VisibleForTesting
    List<WeighingIngredient> getWeighingIngredientsList() {
        // Every call asks the provider afresh, so mIndex stays meaningful only while the provider
        // keeps the same order; the provider must be non-null here.
        if (!mFilteredIngredientIds.isEmpty()) {
            // The boolean passed is true outside search mode and false inside it.
            return mWeighingIngredientProvider.getWeighingIngredients(mFilteredIngredientIds, !mIsSearchWeighing);
        } else {
            return mWeighingIngredientProvider.getWeighingIngredients(!mIsSearchWeighing);
        }
    }

    private void saveSearchIngredientWeighing() {
        mRecipesApiInstance.getOnWeighingIngredientChanged().onWeighingIngredientChanged();
    }

    private void syncUnits() {
        //Refresh the recipe units
        RecipesApi.SyncRecipesUnits syncRecipesUnits = new RecipesApi.SyncRecipesUnits() {
            @Override
            public void onSuccess() {
                Timber.d("recipes units sync done");
            }

            @Override
            public void onFailure(Throwable e) {
                Timber.e(e);
            }
        };
        // The result is only logged; a failed sync does not interrupt weighing.
        mRecipesApiInstance.syncUnits(syncRecipesUnits);
    }

    private void sendMeasureValidationEvent(final boolean fromScale) {
        // No event is sent for an ingredient without a unit, since its key is part of the event;
        // the live scale value is used, which matches the stored weight when called right after
        // setWeightOnIngredient.
        if (getIngredient() == null || getIngredient().getUnit() == null) {
            return;
        }
        mDataTracker.sendMeasureValidation(
                WeighingUtils.convertWeightValueFromGramToUnit(mConnectionHolder.getBleAppliance().getWeightValue(), getIngredient().getUnit()),
                getIngredientTargetQuantity(),
                getIngredient().getUnit().getKey(),
                getIngredient().getNameReferenced(),
                fromScale
        );
    }

    /**
     * Validate the current weighing, send a tracking event and schedule the next ingredient
     *
     * @param fromKitchenScale whether the validation was from kitchen scale or not
     */
    private void validateWeighing(final boolean fromKitchenScale) {
        // The weight is stored and the ingredient marked weighed first, so the unit lookup
        // callbacks and any later load see the final value.
        setWeightOnIngredient(getKitchenScaleWeightGram());
        setIngredientAlreadyWeighed(true);
        if (mIsSearchWeighing) {
            //Update the ingredient unit with Recipe unit
            String unitString = UnitCodeMapper.transformKitchenScaleUnitToIngredientUnit(mConnectionHolder.getBleAppliance().getWeightUnit());
            // This lookup is asynchronous, so both callbacks act on the ingredient captured here.
            // On failure the search body is still updated with the old unit, and no tracking
            // event is sent.
            final WeighingIngredient weighedIngredient = getIngredient();
            RecipesDataSource.GetRecipesUnitCallback getRecipesUnitCallback = new RecipesDataSource.GetRecipesUnitCallback() {
                @Override
                public void onSuccess(RecipesUnit unit) {
                    //save body search
                    IngredientUnit ingredientUnit = mWeighingManager.getIngredientUnitFromRecipeUnit(unit);
                    // Replaces the unit on the captured ingredient with the one mapped from the
                    // recipes unit before the search body is updated.
                    weighedIngredient.setUnit(ingredientUnit);
                    mRecipesSearchApi.getCurrentSearchBodyUsed().updateIngredientSelected(mWeighingManager.getRecipesWeighingIngredientFromWeighingIngredient(weighedIngredient));
                    if (weighedIngredient.getUnit() != null) {
                        mDataTracker.sendMeasureValidation(
                                WeighingUtils.convertWeightValueFromGramToUnit(weighedIngredient.getWeighingQuantityGram(), weighedIngredient.getUnit()),
                                weighedIngredient.getTargetQuantity(),
                                weighedIngredient.getUnit().getKey(),
                                weighedIngredient.getNameReferenced(),
                                fromKitchenScale
                        );
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    //save body search
                    mRecipesSearchApi.getCurrentSearchBodyUsed().updateIngredientSelected(mWeighingManager.getRecipesWeighingIngredientFromWeighingIngredient(weighedIngredient));
                }
            };
            // The unit string comes from the scale's current unit, not from the ingredient's.
            mRecipesApiInstance.getRecipesDataSource().getUnit(unitString, getRecipesUnitCallback);
        } else {
            sendMeasureValidationEvent(fromKitchenScale);
        }
        // Cleared here so no further live readings replace the validated value while the delay
        // runs.
        mShouldUpdateWeight = false; // stop ingredient weight update

        // delay next action
        mScheduler.nextIngredientWithDelay(NEXT_INGREDIENT_DELAY);

        if (!mView.isActive()) {
            return;
        }
        mView.showWeightValidate();
    }

    // ------------------------------------
    //   Tare
    // ------------------------------------

    private void sendTareEvent() {
        mDataTracker.sendTare();
    }

    private void tare(final boolean fromKitchenScale) {
        // no need to send tare twice when you are from kitchen scale
        // (already made on kitchen scale side at this point)
        if (!fromKitchenScale) {
            mConnectionHolder.sendTare();
        }
        sendTareEvent();
    }

    // ----------------------------------------------------------------------/
    // CONTRACT IMPLEMENTATION
    // ----------------------------------------------------------------------/

    @Override
    public void start() {
        // Listeners are registered and a scan possibly started before content loads, which may
        // close the screen at once when there is nothing to weigh.
        initConnectionHolderAndConnect();
        initContentDisplayed();
    }

    public void initConnectionHolderAndConnect() {
        mConnectionHolder.setApplianceConnectionListener(createOnApplianceConnectionListener());
        mConnectionHolder.registerBluetoothListeners();
        mConnectionHolder.getBleAppliance().addChangeListener(mMainPropertyChangeListener);
        // Scanning starts only when enabled and no scale is ready yet; otherwise connect() starts
        // it on demand.
        if (mAutoScanOnStart && !mConnectionHolder.isApplianceReady()) {
            mConnectionHolder.connectToKitchenScale();
        }
    }

    private void initContentDisplayed() {
        // With no provider or no ingredients the screen closes at once, which also powers the
        // scale off.
        if (mWeighingIngredientProvider == null || getWeighingIngredientsList().isEmpty()) {
            finishDisplay();
        } else {
            // first loading
            loadIngredient();
            // Units are synced only when there is content to show.
            syncUnits();
        }
    }

    @Override
    public void nextIngredient() {
        // Cancelling first keeps a pending delayed advance from moving one ingredient further
        // after a manual move.
        mScheduler.cancel();
        // do not cross the limits
        if (mIndex < getWeighingIngredientsList().size() - 1) {
            mIndex++;
            loadIngredient();
        } else {
            // Moving past the last ingredient ends weighing: search data is saved, the scale is
            // powered off and the view closes.
            finishDisplay();
        }
    }

    @Override
    public void previousIngredient() {
        // do not cross the limits
        mScheduler.cancel();
        // On the first ingredient nothing changes apart from the cancelled delay.
        if (mIndex > 0) {
            mIndex--;
            loadIngredient();
        }
    }

    @Override
    public void tare() {
        tare(false);
    }

    @Override
    public void stop() {
        // Undoes each registration made in initConnectionHolderAndConnect; the connection itself
        // is left open.
        mConnectionHolder.setApplianceConnectionListener(null);
        mConnectionHolder.unregisterBluetoothListeners();
        mConnectionHolder.getBleAppliance().removeChangeListener(mMainPropertyChangeListener);
    }

    @Override
    public void validateWeighing() {
        validateWeighing(false);
    }

    @Override
    public void redoWeighing() {
        // Live readings reach the view again and the scale weight is reset, but the ingredient
        // keeps its stored weight and weighed flag until it is validated again, so reloading it
        // still shows it as weighed.
        mShouldUpdateWeight = true;
        setupKitchenScale(true);
        if (!mView.isActive()) {
            return;
        }
        mView.showWeightInProgress();
        mView.showWeightUpdate(0f, getWeightFormatted());
        mConnectionHolder.refreshBleState();
    }

    @Override
    public void connect() {
        mConnectionHolder.connectToKitchenScale();
        // The state refresh follows the connect request so the view can reflect the current BLE
        // state.
        mConnectionHolder.refreshBleState();
    }

    /**
     * Send the power off command to the kitchen scale, then disconnect once it has answered.
     */
    @Override
    public void turnOffAndDisconnect() {
        mConnectionHolder.sendPowerOff(status -> mConnectionHolder.disconnect());
    }

    @Override
    public void finishDisplay() {
        if (mIsSearchWeighing) {
            // Search data is saved before the scale is switched off and the view closed.
            saveSearchIngredientWeighing();
        }
        turnOffAndDisconnect();
        mView.finishDisplay();
    }
    // ---------------------------
    // Listener
    // ---------------------------

    private final PropertyChangeListener mMainPropertyChangeListener = evt -> {
        // Dispatches on the property name; STATE changes are deliberately ignored.
        switch (evt.getPropertyName()) {
            case "STATE":
                break;

            case "error":
                onKitchenScaleError((KitchenScale.KS_ERROR) evt.getNewValue());
                break;

            case "hmiKeyStatus":
                // Events whose old and new values are the same reference are dropped, so only a
                // change of key status counts as a press.
                if (evt.getOldValue() == evt.getNewValue()) {
                    return;
                }
                onKitchenScaleKeyPressed((KitchenScale.KS_HMI_KEY) evt.getNewValue());
                break;

            case "weightUnit":
                // A unit event with the same old and new value is dropped, so only a real unit
                // change triggers the check.
                if (evt.getOldValue() == evt.getNewValue()) {
                    return;
                }
                onKitchenScaleUnitChanged();
                break;

            case "weightValue":
                // Weight events are always forwarded; the handler itself filters on
                // mShouldUpdateWeight and view state.
                onKitchenScaleWeightValue();
                break;

            default:
                break;
        }
    };

}
