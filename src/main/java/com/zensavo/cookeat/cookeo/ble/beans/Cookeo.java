/*
 * Models a Bluetooth cooking appliance as a source of property-change events. The appliance's
 * parsed state reports come in three kinds: general (CookeoState), recipe transfer
 * (CookeoRecipeState) and pack transfer (CookeoPackState). The matching setCookeo*State method
 * merges each report into this object's fields and then fires one PropertyChangeEvent per reported
 * kind of value to the registered listeners through notifyListeners. A binary transfer is tracked
 * by the object id and pack flag set before sending. onAckReceived closes it once the inherited
 * bleProgress reaches its end marker, and emits a recipe-added or pack-added event. The identity
 * and connection getters delegate to an AddonApplianceInterface that only the one-argument
 * constructor supplies.
 */
package com.zensavo.cookeat.cookeo.ble.beans;

import android.util.Log;

import com.zensavo.cookeat.cookeo.ble.parsers.CookeoPackState;
import com.zensavo.cookeat.cookeo.ble.parsers.CookeoRecipeState;
import com.zensavo.cookeat.cookeo.ble.parsers.CookeoState;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.services.GSBleProtocol;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * bleProgress, used by setBleProgress and onAckReceived, is not declared here, so it is inherited
 * from GSBleAppliance.
 */
public class Cookeo extends GSBleAppliance implements AddonApplianceInterface {

    /**
     * The public names are the property names listeners receive in
     * PropertyChangeEvent.getPropertyName(); the private ones below are fired only from inside
     * this class but reach the same listeners.
     */
    public static final String IS_TRANSFERRING = "isTransferring";
    public static final String ERROR_CODE = "ERROR_CODE";
    public static final String IS_RECIPE_STARTED = "isRecipeStarted";
    public static final String IS_MANUAL_MODE = "isManualMode";
    public static final String CURRENT_RECIPE_VERSION = "currentRecipeVersion";
    public static final String CURRENT_APPLICATION_STEP = "currentApplicationStep";
    public static final String STATE = "STATE";
    public static final String CONTENT_EVENT = "contentEvent";
    public static final String COOKING_ELAPSED_TIME = "cookingElapsedTime";
    public static final String BLE_PROGRESS = "bleProgress";
    public static final String COOKEO_RECIPE_ADDED = "COOKEO_RECIPE_ADDED";
    public static final String COOKEO_PACK_ADDED = "COOKEO_PACK_ADDED";
    /**
     * Together with the read and access characteristics below, these identify the GATT service and
     * characteristics handed to GSBleProtocol in the constructor.
     */
    public static final UUID APPLIANCE_SERVICE_UUID = UUID.fromString("3c63cc60-364a-11e3-808b-0002a5d5c51b");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("471846e0-364a-11e3-a7ad-0002a5d5c51b");

    /**
     * Passed unchanged as the last argument of GSBleProtocol; nothing else in this class reads it.
     */
    private static final String BLE_ACCESS_CODE = "000102030405060708090A0B0C0D0E0F";

    private static final UUID ACCESS_CHARACTERISTIC_UUID = UUID.fromString("672b49c0-d053-11e3-ad6e-0002a5d5c51b");
    private static final UUID READ_CHARACTERISTIC_UUID = UUID.fromString("4fcc0f60-364a-11e3-98e0-0002a5d5c51b");
    private static final String COOKEO_RECIPE_DELETED = "COOKEO_RECIPE_DELETED";
    private static final String COOKEO_PACK_DELETED = "COOKEO_PACK_DELETED";
    private static final String SYNC_CONFIGURATION_GET = "SYNC_CONFIGURATION_GET";
    private static final String START_FOOD_COOKING_FAIL = "START_FOOD_COOKING_FAIL";
    private static final String BINARY_NULL_OR_EMPTY = "BINARY_NULL_OR_EMPTY";
    private static final String RECIPE_NOT_FOUND = "RECIPE_NOT_FOUND";
    private static final String PROGRESS = "progress";

    private static final String SYNC_PROGRESS = "SYNC_PROGRESS";

    private static final String BLE_SYNC_STATE = "bleSyncState";
    private static final String ACTION = "action";
    private static final String CURRENT_APPLIANCE_STEP = "currentApplianceStep";
    private static final String COOKING_TOTAL_TIME = "cookingTotalTime";

    /**
     * Only stored and returned here; callers drive the transitions, and a new instance starts at
     * UNSET.
     */
    public enum COOKEO_INITIALIZE_PROCESS_STATE {UNSET, ASK_CONFIGURATION, SET_CONFIGURATION, ASK_SYNC, FINISH};

    /**
     * Stays -1 until a recipe or pack report carries bleSyncState.
     */
    private int bleSyncState;
    private int cookingTotalTime;
    private int cookingElapsedTime;
    private int currentApplianceStep;
    private int currentApplicationStep;
    /**
     * -1 means no CookeoState has reported a state yet; protected so subclasses can read it
     * directly.
     */
    protected int mState;
    private boolean isManualMode;
    protected boolean isRecipeStarted;
    private boolean mIsTransferring;
    private boolean mIsTransferringPack;
    /**
     * Database id of the recipe or pack being sent; it becomes both the old and new value of the
     * added event fired by onAckReceived.
     */
    private String mTransferringObjectIdDB;
    /**
     * Frame counters of a running sync; they are only ever updated together, and only when a
     * report has both frameNb and totalNbFrames.
     */
    private int mNbFrame;
    private int mTotalNbFrame;
    private int mAction;
    private int mMode;
    private int mProgress;

    private String mErrorCode;

    protected RecipesRecipe recipe;

    private int contentEvent;

    /**
     * Snapshot of the recipe the appliance reports as current; every setCookeoState overwrites all
     * six fields, including with null.
     */
    private String cookeoCurrentRecipeId;
    private Integer cookeoCurrentRecipeStepIndex;
    private String cookeoCurrentRecipeYield;
    private Integer cookeoCurrentRecipeVersion;
    private String cookeoCurrentRecipePackId;
    private Integer cookeoCurrentRecipePackVersion;


    private COOKEO_INITIALIZE_PROCESS_STATE mInitializeProcessState = COOKEO_INITIALIZE_PROCESS_STATE.UNSET;


    /**
     * Registration order is dispatch order; addChangeListener keeps out duplicates.
     */
    private List<PropertyChangeListener> changeListeners = new ArrayList<>();

    /**
     * Null under the no-argument constructor, which the delegating overrides at the end of the
     * class rely on not being the case.
     */
    private AddonApplianceInterface mAddonApplianceInterface;

    /**
     * The -1 values stand for "not yet reported"; an incrementApplicationStep from here gives step
     * 0.
     */
    public Cookeo() {
        super();

        currentApplianceStep = -1;
        currentApplicationStep = -1;
        mState = -1;
        mProgress = 0;

        bleSyncState = -1;

        isRecipeStarted = false;
        isManualMode = false;

        mIsTransferring = false;
        mIsTransferringPack = false;

        setBleProtocol(new GSBleProtocol(APPLIANCE_SERVICE_UUID, READ_CHARACTERISTIC_UUID, WRITE_CHARACTERISTIC_UUID, ACCESS_CHARACTERISTIC_UUID, BLE_ACCESS_CODE));
    }

    public Cookeo(AddonApplianceInterface addonApplianceInterface){
        this();
        mAddonApplianceInterface = addonApplianceInterface;
    }

    public COOKEO_INITIALIZE_PROCESS_STATE getInitializeProcessState() {
        return mInitializeProcessState;
    }

    public void setInitializeProcessState(COOKEO_INITIALIZE_PROCESS_STATE initializeProcessStep) {
        mInitializeProcessState = initializeProcessStep;
    }

    /**
     * Acts only when both a transfer is flagged and bleProgress has reached -10; any other
     * acknowledgement is ignored.
     */
    public void onAckReceived() {

        // A BLE progress of -10 marks the end of the binary transfer
        if (isTransferring() && bleProgress == -10) {
            boolean oldTransferringValue = mIsTransferring;

            // Cleared before the added event is fired, so listeners handling COOKEO_RECIPE_ADDED
            // or COOKEO_PACK_ADDED already see isTransferring() as false.
            mIsTransferring = false;

            // The pack flag is reset only after a pack; a recipe transfer leaves it false, as it
            // was.
            if (isTransferringPack()) {
                onPackBinaryTransferred(getTransferringObjectIdDB());
                setTransferringPack(false);
            } else {
                onRecipeBinaryTransferred(getTransferringObjectIdDB());
            }

            notifyListeners(this, IS_TRANSFERRING, oldTransferringValue, mIsTransferring);
        }
    }

    public int getAction() {
        return mAction;
    }

    public int getProgress() { return mProgress; }

    /**
     * Fires PROGRESS on every call, even when the value is unchanged, because notifyListeners does
     * no equality filtering.
     */
    public void setProgress(int progress) {
        Integer oldProgress = mProgress;
        mProgress = progress;

        notifyListeners(this, PROGRESS, oldProgress, mProgress);
    }

    @Override
    public void setBleProgress(int progress){
        Integer oldProgress = bleProgress;
        bleProgress = progress;

        notifyListeners(this, BLE_PROGRESS, oldProgress, bleProgress);
    }

    public int getCookingTotalTime() {
        return cookingTotalTime;
    }

    public boolean isTransferring() {
        return mIsTransferring;
    }

    public void setIsTransferring(boolean isTransferring) {
        Boolean oldValue = mIsTransferring;
        mIsTransferring = isTransferring;
        notifyListeners(this, IS_TRANSFERRING, oldValue, mIsTransferring);
    }

    private String getTransferringObjectIdDB() {
        return mTransferringObjectIdDB;
    }

    /**
     * Must be set before the transfer finishes; otherwise the added event carries whatever id was
     * left from before, or null.
     */
    public void setTransferringObjectIdDb(String transferringObjectIdDB) {
        mTransferringObjectIdDB = transferringObjectIdDB;
    }

    private boolean isTransferringPack() {
        return mIsTransferringPack;
    }

    /**
     * Decides in onAckReceived whether the completion is reported as a pack or as a recipe.
     */
    public void setTransferringPack(boolean isTransferringPack) {
        mIsTransferringPack = isTransferringPack;
    }

    public int getMode() {
        return mMode;
    }

    /**
     * Stored without firing any event.
     */
    public void setMode(int modeHexValue) {
        mMode = modeHexValue;
    }

    /**
     * setCookeoState passes null, so that event has null as both old and new value; it works as a
     * signal, not a change.
     */
    private void onBinaryNullOrEmpty(RecipesRecipe recipe) {
        notifyListeners(this, BINARY_NULL_OR_EMPTY, recipe, recipe);
    }

    /**
     * Signal-only event: both values are this object, so listeners react to the property name
     * alone.
     */
    private void onRecipeNotFound() {
        notifyListeners(this, RECIPE_NOT_FOUND, this, this);
    }

    private void onRecipeBinaryTransferred(String recipeIdDB) {
        notifyListeners(this, COOKEO_RECIPE_ADDED, recipeIdDB, recipeIdDB);
    }

    private void onPackBinaryTransferred(String packIdDB) {
        notifyListeners(this, COOKEO_PACK_ADDED, packIdDB, packIdDB);
    }

    private void notifyOnConfigurationGet(String lang, String market, int unit){
        // Fired as a signal with this object as both values; the three arguments are not stored or
        // placed in the event.
        notifyListeners(this, SYNC_CONFIGURATION_GET, this, this);
    }

    public void notifyStartFoodCookingFail() {
        notifyListeners(this, START_FOOD_COOKING_FAIL, this, this);
    }


    //    !!! GESTION des NOTIFICATIONS !!!
    public void addChangeListener(PropertyChangeListener listener) {
        // contains uses equals, so registering the same listener twice keeps a single entry and it
        // is called once per event.
        if (!changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    public void removeChangeListener(PropertyChangeListener listener) {
        // Removing a listener that is not registered has no effect.
        changeListeners.remove(listener);
    }

    private void notifyListeners(Object object, String property, Object oldValue, Object newValue) {
        // Logs every event before it is sent, including ones whose old and new values are equal.
        Log.d("MBU # Cookeo # Notify", "Property : " + property + " | newValue : " + newValue + " | oldValue : " + oldValue);
        // Iterates over an array copy, so a listener may add or remove listeners during dispatch
        // without a ConcurrentModificationException; such changes apply from the next event.
        for (PropertyChangeListener name : changeListeners.toArray(new PropertyChangeListener[changeListeners.size()])) {
            // Each event is built directly with this as its source and sent unconditionally, with
            // no old-equals-new filtering.
            name.propertyChange(new PropertyChangeEvent(this, property, oldValue, newValue));
        }
    }

    public int getState() {
        return mState;
    }

    public boolean isRecipeStarted() {
        return isRecipeStarted;
    }

    public boolean isManualMode() {
        return isManualMode;
    }

    public RecipesRecipe getRecipe() {
        return recipe;
    }

    public void setRecipe(RecipesRecipe recipe) {
        this.recipe = recipe;
    }

    public int getCurrentApplicationStep() {
        return currentApplicationStep;
    }

    public void incrementApplicationStep() {
        // Changes the field silently; only setCookeoState fires CURRENT_APPLICATION_STEP.
        currentApplicationStep++;
    }

    public String getCookeoCurrentRecipeId() {
        return cookeoCurrentRecipeId;
    }

    public Integer getCookeoCurrentRecipeStepIndex() {
        return cookeoCurrentRecipeStepIndex;
    }

    public String getCookeoCurrentRecipeYield() {
        return cookeoCurrentRecipeYield;
    }

    public Integer getCookeoCurrentRecipeVersion() {
        return cookeoCurrentRecipeVersion;
    }

    public String getCookeoCurrentRecipePackId() {
        return cookeoCurrentRecipePackId;
    }

    public Integer getCookeoCurrentRecipePackVersion() {
        return cookeoCurrentRecipePackVersion;
    }

    /**
     * Works in two passes: it captures the old values, applies every non-null field, and only then
     * notifies. Every listener therefore sees the whole report already applied, whatever event it
     * is handling.
     */
    public void setCookeoPackState(CookeoPackState cookeoPackState) {

        boolean oldIsTransferringValue = mIsTransferring;
        int oldBleProgress = bleSyncState;
        int oldNbFrame = mNbFrame;
        int oldAction = mAction;
        int oldContentEvent = contentEvent;

        if (cookeoPackState.isTransferring != null) {
            mIsTransferring = cookeoPackState.isTransferring.booleanValue();
        }

        if (cookeoPackState.bleSyncState != null) {
            bleSyncState = cookeoPackState.bleSyncState.intValue();
        }

        // Example: a report with frameNb 3 and totalNbFrames 10, after mNbFrame 2, sets the
        // counters to 3 of 10 and later fires SYNC_PROGRESS with old 2 and new 3.
        if (cookeoPackState.frameNb != null && cookeoPackState.totalNbFrames != null) {
            mNbFrame = cookeoPackState.frameNb.intValue();
            mTotalNbFrame = cookeoPackState.totalNbFrames.intValue();
        }

        if (cookeoPackState.action != null) {
            mAction = cookeoPackState.action;
        }

        if (cookeoPackState.contentEvent != null) {
            contentEvent = cookeoPackState.contentEvent.intValue();
        }

        // Events fire in a fixed order: transferring, sync state, frame progress, action, pack
        // deletion, content event.
        if (cookeoPackState.isTransferring != null) {
            notifyListeners(this, IS_TRANSFERRING, oldIsTransferringValue, mIsTransferring);
        }

        if (cookeoPackState.bleSyncState != null) {
            notifyListeners(this, BLE_SYNC_STATE, oldBleProgress, bleSyncState);
        }

        if (cookeoPackState.frameNb != null) {
            notifyListeners(this, SYNC_PROGRESS, oldNbFrame, mNbFrame);
        }

        if (cookeoPackState.action != null) {
            notifyListeners(this, ACTION, oldAction, mAction);
        }

        // A deletion changes no field here; the removed pack id is sent as both old and new value.
        if (cookeoPackState.idPackToRemove != null) {
            notifyListeners(this, COOKEO_PACK_DELETED, cookeoPackState.idPackToRemove, cookeoPackState.idPackToRemove);
        }

        if (cookeoPackState.contentEvent != null) {
            notifyListeners(this, CONTENT_EVENT, oldContentEvent, contentEvent);
        }
    }

    /**
     * Same two-pass pattern as the pack version, without the action field, and reporting recipe
     * deletion.
     */
    public void setCookeoRecipeState(CookeoRecipeState cookeoRecipeState) {

        boolean oldIsTransferringValue = mIsTransferring;
        int oldBleProgress = bleSyncState;
        int oldNbFrame = mNbFrame;
        int oldContentEvent = contentEvent;

        if (cookeoRecipeState.isTransferring != null) {
            mIsTransferring = cookeoRecipeState.isTransferring.booleanValue();
        }

        if (cookeoRecipeState.bleSyncState != null) {
            bleSyncState = cookeoRecipeState.bleSyncState.intValue();
        }

        if (cookeoRecipeState.frameNb != null && cookeoRecipeState.totalNbFrames != null) {
            mNbFrame = cookeoRecipeState.frameNb.intValue();
            mTotalNbFrame = cookeoRecipeState.totalNbFrames.intValue();
        }

        if (cookeoRecipeState.contentEvent != null) {
            contentEvent = cookeoRecipeState.contentEvent.intValue();
        }

        if (cookeoRecipeState.isTransferring != null) {
            notifyListeners(this, IS_TRANSFERRING, oldIsTransferringValue, mIsTransferring);
        }

        if (cookeoRecipeState.bleSyncState != null) {
            notifyListeners(this, BLE_SYNC_STATE, oldBleProgress, bleSyncState);
        }

        if (cookeoRecipeState.frameNb != null) {
            notifyListeners(this, SYNC_PROGRESS, oldNbFrame, mNbFrame);
        }

        if (cookeoRecipeState.idRecipeToRemove != null) {
            // The removed recipe id is both old and new value; no local field tracks it.
            notifyListeners(this, COOKEO_RECIPE_DELETED, cookeoRecipeState.idRecipeToRemove, cookeoRecipeState.idRecipeToRemove);
        }

        if (cookeoRecipeState.contentEvent != null) {
            notifyListeners(this, CONTENT_EVENT, oldContentEvent, contentEvent);
        }
    }

    /**
     * Captures the old values, applies the non-null fields in order, copies the current-recipe
     * snapshot, and then fires one event per reported field, followed by the signal events and the
     * configuration event.
     */
    public void setCookeoState(CookeoState cookeoState) {

        boolean oldIsTransferringValue = mIsTransferring;
        int oldProgress = mProgress;
        boolean oldIsRecipeStartedValue = isRecipeStarted;
        boolean oldIsManualModeValue = isManualMode;
        Integer oldApplianceRemainingTime = cookingTotalTime;
        Integer oldCookingElapsedTime = cookingElapsedTime;
        Integer oldApplianceStep = currentApplianceStep;
        Integer oldApplicationStep = currentApplicationStep;
        String oldErrorCode = mErrorCode;
        Integer oldState = mState;
        Integer oldCurrentRecipeVersion = cookeoCurrentRecipeVersion;

        if (cookeoState.isTransferring != null) {
            mIsTransferring = cookeoState.isTransferring.booleanValue();
        }

        if (cookeoState.progress != null) {
            mProgress = cookeoState.progress.intValue();
        }

        if (cookeoState.isRecipeStarted != null) {
            isRecipeStarted = cookeoState.isRecipeStarted.booleanValue();
            // A true-to-false change of isRecipeStarted resets the step fields before the later
            // assignments in this method run. So a report with isRecipeStarted false and
            // currentApplicationStepIndex 2 ends with step 2, not -1. The step events still use
            // the values captured before the reset as their old values.
            if (!isRecipeStarted && oldIsRecipeStartedValue) {
                //On vient de stopper une recette => Reset de l'appareil
                resetCookeo();
            }
        }

        if (cookeoState.isManualMode != null) {
            isManualMode = cookeoState.isManualMode.booleanValue();
        }

        if (cookeoState.cookingTotalTime != null) {
            cookingTotalTime = cookeoState.cookingTotalTime.intValue();
        }

        if (cookeoState.cookingElapsedTime != null) {
            cookingElapsedTime = cookeoState.cookingElapsedTime.intValue();
        }

        if (cookeoState.currentApplianceStepIndex != null) {
            currentApplianceStep = cookeoState.currentApplianceStepIndex.intValue();
        }

        if (cookeoState.currentApplicationStepIndex != null) {
            currentApplicationStep = cookeoState.currentApplicationStepIndex.intValue();
        }

        if (cookeoState.errorCode != null) {
            mErrorCode = cookeoState.errorCode;
        }

        if (cookeoState.state != null) {
            mState = cookeoState.state;
        }

        // Copied unconditionally, unlike the fields above, so a report without these values clears
        // them to null.
        cookeoCurrentRecipeId = cookeoState.cookeoCurrentRecipeId;
        cookeoCurrentRecipeStepIndex = cookeoState.cookeoCurrentRecipeStepIndex;
        cookeoCurrentRecipeYield = cookeoState.cookeoCurrentRecipeYield;
        cookeoCurrentRecipeVersion = cookeoState.cookeoCurrentRecipeVersion;
        cookeoCurrentRecipePackId = cookeoState.cookeoCurrentRecipePackId;
        cookeoCurrentRecipePackVersion = cookeoState.cookeoCurrentRecipePackVersion;

        if (cookeoState.isTransferring != null) {
            notifyListeners(this, IS_TRANSFERRING, oldIsTransferringValue, mIsTransferring);
        }

        // Boolean.TRUE.equals treats a null flag as false, so absent signals do nothing.
        if (Boolean.TRUE.equals(cookeoState.onRecipeNotFound)) {
            onRecipeNotFound();
        }

        if (Boolean.TRUE.equals(cookeoState.onBinaryNullOrEmpty)) {
            onBinaryNullOrEmpty(null);
        }

        // Notifications come after all assignments and the recipe snapshot, so listeners read a
        // fully updated object.
        if (cookeoState.progress != null) {
            notifyListeners(this, PROGRESS, oldProgress, mProgress);
        }

        if (cookeoState.errorCode != null) {
            notifyListeners(this, ERROR_CODE, oldErrorCode, mErrorCode);
        }

        if (cookeoState.isRecipeStarted != null) {
            notifyListeners(this, IS_RECIPE_STARTED, oldIsRecipeStartedValue, isRecipeStarted);
        }

        if (cookeoState.isManualMode != null) {
            notifyListeners(this, IS_MANUAL_MODE, oldIsManualModeValue, isManualMode);
        }

        if (cookeoState.cookingTotalTime != null) {
            notifyListeners(this, COOKING_TOTAL_TIME, oldApplianceRemainingTime, cookingTotalTime);
        }

        if (cookeoState.cookingElapsedTime != null) {
            notifyListeners(this, COOKING_ELAPSED_TIME, oldCookingElapsedTime, cookingElapsedTime);
        }

        if (cookeoState.currentApplianceStepIndex != null) {
            notifyListeners(this, CURRENT_APPLIANCE_STEP, oldApplianceStep, currentApplianceStep);
        }

        if (cookeoState.currentApplicationStepIndex != null) {
            notifyListeners(this, CURRENT_APPLICATION_STEP, oldApplicationStep, currentApplicationStep);
        }

        // Fires only for a non-null new version; a change to null is stored without an event.
        if (cookeoState.cookeoCurrentRecipeVersion != null) {
            notifyListeners(this, CURRENT_RECIPE_VERSION, oldCurrentRecipeVersion, cookeoCurrentRecipeVersion);
        }

        if (cookeoState.state != null) {
            notifyListeners(this, STATE, oldState, mState);
        }

        // The configuration event needs all three values; if any one is missing, no event is sent.
        if (cookeoState.lang != null && cookeoState.market != null && cookeoState.unit != null) {
            notifyOnConfigurationGet(cookeoState.lang, cookeoState.market, cookeoState.unit);
        }
    }

    /**
     * Fires no events itself, and leaves mState, progress and the transfer fields untouched;
     * setCookeoState reports the started and step changes afterwards.
     */
    private void resetCookeo(){
        currentApplianceStep = -1;
        currentApplicationStep = -1;
        isRecipeStarted = false;
        isManualMode = false;
        recipe = null;
    }

    @Override
    public String getApplianceGroupId() {
        // All five interface methods forward to the delegate, so with the no-argument constructor
        // each one throws NullPointerException.
        return mAddonApplianceInterface.getApplianceGroupId();
    }

    @Override
    public String getApplianceId() {
        return mAddonApplianceInterface.getApplianceId();
    }

    @Override
    public String getApplianceDomain() {
        return mAddonApplianceInterface.getApplianceDomain();
    }

    @Override
    public boolean isApplianceConnectable() {
        return mAddonApplianceInterface.isApplianceConnectable();
    }

    @Override
    public ConnectionType getConnectionType() {
        return mAddonApplianceInterface.getConnectionType();
    }

    /**
     * Measurement unit pairs: toString returns the display label, and getHexValue returns the
     * numeric code kept alongside it, 0x00 or 0x01.
     */
    public enum UNIT {
        UNIT_GR_ML("gr/ml", 0x00), UNIT_OZ_CUP("oz/cup", 0x01);

        private final String name;
        private final int hexValue;

        UNIT(String name, int hexValue) {
            this.name = name;
            this.hexValue = hexValue;
        }

        public int getHexValue() {
            return hexValue;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }
}
