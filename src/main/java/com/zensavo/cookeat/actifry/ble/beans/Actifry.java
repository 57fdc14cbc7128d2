/*
 * Keeps the last known state of a BLE appliance and republishes every change as a java.beans
 * PropertyChangeEvent to registered listeners. The no-argument constructor hands the service and
 * characteristic UUIDs and an access code to a GSBleProtocol. The onActionFor... callbacks each
 * take already-decoded values, save the old field values, apply the private setters, and then
 * notify, mostly only for fields whose value changed. reset() clears recipe and step tracking
 * silently, and the memory string is read as hex digits to give a step number and a trailing byte.
 * The AddonApplianceInterface methods forward to a wrapped instance given at construction.
 */
package com.zensavo.cookeat.actifry.ble.beans;

import android.util.Log;

import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.services.GSBleProtocol;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Actifry extends GSBleAppliance implements AddonApplianceInterface {

    private final static String TAG = "Actifry";

    public final static String SAVAGE_DISCONNECTED_TAG = "SAVAGE DISC";

    /**
     * These four UUIDs go to GSBleProtocol in the no-argument constructor in the order service,
     * read, write, access; they name the GATT service and characteristics the protocol talks to.
     */
    public final static UUID APPLIANCE_SERVICE_UUID = UUID.fromString("aedad6c0-0918-11e4-a1c2-0002a5d5c51b");
    public final static UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("b52196e0-0918-11e4-823d-0002a5d5c51b");
    public final static UUID READ_CHARACTERISTIC_UUID = UUID.fromString("bb29c760-0918-11e4-b0c2-0002a5d5c51b");
    public final static UUID ACCESS_CHARACTERISTIC_UUID = UUID.fromString("672b49c0-d053-11e3-ad6e-0002a5d5c51b");

    /**
     * This is an instance field, not static, but Java runs field initialisers right after super()
     * and before the rest of the constructor body, so it is already set when setBleProtocol reads
     * it.
     */
    public final String BLE_ACCESS_CODE = "5345424163747269667279536D617274";
    /**
     * These property names become the PropertyChangeEvent property names, and listeners match on
     * the exact strings. Some events use literals instead: "STATE", "LAST_FRAME",
     * "currentApplianceStep", "currentApplicationStep", "currentApplianceStepId" (same text as
     * CURRENT_APPLIANCE_STEP_ID) and "isRecipeStarted".
     */
    public static final String CONNECTED_PROGRAM = "connectedProgram";
    public static final String AUTO_END_COOKING = "autoEndCooking";
    public static final String PAUSE_COOKING = "pauseCooking";
    public static final String TOTAL_REMAINING_TIME = "totalRemainingTime";
    public static final String OPERATION_INDEX = "operationIndex";
    public static final String OPERATION_REMAINING_TIME = "operationRemainingTime";
    public static final String TEMP_INSTRUCTION = "tempInstruction";
    public static final String TEMP_CTN = "tempCTN";
    public static final String ERROR = "error";
    public static final String BLADE_SPEED = "bladeSpeed";
    public static final String VENT_SPEED = "ventSpeed";
    public static final String CURRENT_APPLIANCE_STEP_ID = "currentApplianceStepId";
    public static final String APPLIANCE_TYPE = "applianceType";
    public static final String MEMORY = "memory";
    public static final String HEATER_ON = "heaterOn";

    private String mName;
    /**
     * notifyListeners dispatches to this list. It is an ArrayList, so the same listener can be
     * added twice and will then get each event twice.
     */
    protected List<PropertyChangeListener> changeListeners = new ArrayList<PropertyChangeListener>();

    /**
     * Holds whatever int the state handlers pass in, with no check against APPLIANCE_STATE. Before
     * any handler or reset() runs it is 0, which equals APPLIANCE_STATE.REGLAGE.
     */
    private int state;
    /**
     * reset() sets both step counters to -1, so the first increment after a reset gives 0.
     */
    private int currentApplianceStep;
    private String currentApplianceStepId;
    private int currentApplicationStep;
    private boolean isRecipeStarted;

    /**
     * This starts as true while totalRemainingTime starts at 0, so isRecipeStopped() returns true
     * before any state frame has been handled.
     */
    private boolean pauseCooking = true;
    private boolean autoEndCooking = false;
    private boolean connectedProgram = false;
    private boolean heaterOn = false;
    private int applianceType;
    private int totalRemainingTime = 0;
    private int operationIndex = 0;
    private int operationRemainingTime = 0;
    private int tempInstruction = 0;
    private int tempCTN = 0;
    /**
     * Stays -1 until onActionForStateError stores a code; reset() does not clear it.
     */
    private int mError = -1;
    /**
     * Stays -1 until setBoardTestYear is called; nothing else in this class reads or writes it.
     */
    private int mBoardTestYear = -1;
    private int bladeSpeed = 0;
    private int ventSpeed = 0;

    /**
     * Hex digits parsed by getStepInMemory and getDirectBakingInMemory. oldMemory holds the value
     * before the last onMemoryChanged call, which is the old value in the MEMORY event.
     */
    private String mMemory = "";
    private String oldMemory = "";
    /**
     * Only stored and returned here; no handler in this class sets or reads it.
     */
    private boolean mIsSavageDisconnected = false;

    /**
     * Only stored and returned here; reset() leaves it alone.
     */
    private int stepIdToGoOnReconnexion = 0;

    /**
     * Set only by the one-argument constructor. With the no-argument constructor it stays null,
     * and every AddonApplianceInterface method below would throw NullPointerException.
     */
    private AddonApplianceInterface mAddonApplianceInterface;

    /**
     * Configures the BLE protocol with the four UUIDs and the access code; the arguments go in the
     * order service, read, write, access, code.
     */
    public Actifry() {
        super();
        setBleProtocol(new GSBleProtocol(APPLIANCE_SERVICE_UUID, READ_CHARACTERISTIC_UUID, WRITE_CHARACTERISTIC_UUID, ACCESS_CHARACTERISTIC_UUID, BLE_ACCESS_CODE));
    }

    /**
     * Calling this() first makes sure the BLE protocol is set up before the delegate is stored.
     */
    public Actifry(AddonApplianceInterface addonApplianceInterface) {
        this();
        this.mAddonApplianceInterface =  addonApplianceInterface;

    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public boolean isPauseCooking() {
        return pauseCooking;
    }

    private void setPauseCooking(boolean pauseCooking) {
        this.pauseCooking = pauseCooking;
    }

    public boolean isAutoEndCooking() {
        return autoEndCooking;
    }

    private void setAutoEndCooking(boolean autoEndCooking) {
        this.autoEndCooking = autoEndCooking;
    }

    public boolean isProgramConnected() {
        return connectedProgram;
    }

    private void setConnectedProg(boolean connectedProgram) {
        this.connectedProgram = connectedProgram;
    }

    public boolean isHeaterOn() {
        return heaterOn;
    }

    private void setHeaterOn(boolean heaterOn) {
        this.heaterOn = heaterOn;
    }

    public int getApplianceType() {
        return applianceType;
    }

    private void setApplianceType(int applianceType) {
        this.applianceType = applianceType;
    }

    public int getTotalRemainingTime() {
        return totalRemainingTime;
    }

    private void setTotalRemainingTime(int totalRemainingTime) {
        this.totalRemainingTime = totalRemainingTime;
    }

    public int getOperationIndex() {
        return operationIndex;
    }

    private void setOperationIndex(int operationIndex) {
        this.operationIndex = operationIndex;
    }

    public int getOperationRemainingTime() {
        return operationRemainingTime;
    }

    private void setOperationRemainingTime(int operationRemainingTime) {
        this.operationRemainingTime = operationRemainingTime;
    }

    public int getTempInstruction() {
        return tempInstruction;
    }

    private void setTempInstruction(int tempInstruction) {
        this.tempInstruction = tempInstruction;
    }

    public int getTempCTN() {
        return tempCTN;
    }

    private void setTempCTN(int tempCTN) {
        this.tempCTN = tempCTN;
    }

    public int getError() {
        return mError;
    }

    private void setError(int error) {
        mError = error;
    }

    public int getBladeSpeed() {
        return bladeSpeed;
    }

    private void setBladeSpeed(int bladeSpeed) {
        this.bladeSpeed = bladeSpeed;
    }

    public int getVentSpeed() {
        return ventSpeed;
    }

    private void setVentSpeed(int ventSpeed) {
        this.ventSpeed = ventSpeed;
    }

    public String getMemory() {
        return mMemory;
    }

    public int getBoardTestYear() {
        return mBoardTestYear;
    }

    public void setBoardTestYear(int year) {
        mBoardTestYear = year;
    }

    /**
     * State codes from -1 to 7. reset() writes RESET (-1); the handlers store whatever value they
     * receive.
     */
    public static final class APPLIANCE_STATE {
        public final static int RESET = -1;
        public final static int REGLAGE = 0;
        public final static int CUISSON = 1;
        public final static int VEILLE = 2;
        public final static int ERREUR = 3;
        public final static int AUTOTEST = 4;
        public final static int TEST_PROD = 5;
        public final static int REGLAGE_TEMPERATURE_CONSIGNE = 6;

        public final static int ACCEPTATION_PREMIERE_CONNEXION = 7;
    }

    /**
     * Fires MEMORY without checking whether the value changed, using whatever oldMemory was saved
     * by the last onMemoryChanged call.
     */
    public void notifyOnMemoryChanged() {
        notifyListeners(this, MEMORY, oldMemory, mMemory);
    }

    /**
     * Takes every hex digit except the last stepMemoryLen characters and returns its value as a
     * decimal string; it returns "" when memory is null or empty. Example: "00A305" gives prefix
     * "A3", which is 163, so the result is "163". The memory must be hex, and the prefix value
     * must fit in an int; otherwise Integer.parseInt throws NumberFormatException.
     */
    public String getStepInMemory() {

        final int stepMemoryLen = 2;
        String res = "";
        if(mMemory!=null && !mMemory.isEmpty()) {
            int deb = 0;
            // Searches only the prefix for the first non-'0' character. If the prefix is all
            // zeros, deb stays 0 and the whole prefix is parsed, giving "0". Example: "000005"
            // gives "0".
            for(int i=0; i < mMemory.length() - stepMemoryLen; ++i){
                if (mMemory.charAt(i) != '0') {
                    deb = i;
                    break;
                }
            }
            // A memory of exactly two characters leaves an empty prefix here, and Integer.parseInt
            // rejects that with NumberFormatException.
            res = String.valueOf(Integer.parseInt(
                    mMemory.substring(deb, mMemory.length() - stepMemoryLen), 16));
        }

        return res;
    }

    /**
     * Reads the last two characters of memory as a hex byte, 0 to 255, and returns 0 when memory
     * is null or empty. Example: "00A305" gives 5. A one-character memory makes substring throw.
     */
    public int getDirectBakingInMemory() {
        int directBaking = 0;
        if(mMemory != null && !mMemory.isEmpty()) {
            directBaking = Integer.parseInt(mMemory.substring(mMemory.length()-2), 16);
        }

        return directBaking;
    }

    /**
     * Reports the inherited device field along with the sensor and cooking fields. The name, step
     * counters and recipe flag are left out.
     */
    @Override
    public String toString() {
        return "ActiFry{" +
                "device=" + device +
                ", state=" + state +
                ", pauseCooking=" + pauseCooking +
                ", autoEndCooking=" + autoEndCooking +
                ", connectedProgram=" + connectedProgram +
                ", heaterOn=" + heaterOn +
                ", applianceType=" + applianceType +
                ", totalRemainingTime=" + totalRemainingTime +
                ", operationIndex=" + operationIndex +
                ", operationRemainingTime=" + operationRemainingTime +
                ", tempInstruction=" + tempInstruction +
                ", tempCTN=" + tempCTN +
                ", error=" + mError +
                ", bladeSpeed=" + bladeSpeed +
                ", ventSpeed=" + ventSpeed +
                ", memory='" + mMemory + '\'' +
                '}';
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isRecipeStarted() {
        return isRecipeStarted;
    }

    /**
     * true only raises the flag. false calls reset(), which also sets state to RESET and the step
     * fields to -1 and "", and none of this fires an event.
     */
    public void setRecipeStarted(boolean recipeStarted) {
        if (recipeStarted)
            isRecipeStarted = recipeStarted;
        else
            reset();
    }

    public int getCurrentApplianceStep() {
        return currentApplianceStep;
    }

    public void setCurrentApplianceStep(int currentApplianceStep) {
        this.currentApplianceStep = currentApplianceStep;
    }

    public String getCurrentApplianceStepId() {
        return currentApplianceStepId;
    }

    public void setCurrentApplianceStepId(String currentApplianceStepId) {
        this.currentApplianceStepId = currentApplianceStepId;
    }

    /**
     * Always fires, because the value always changes by one. Example: after reset() the step goes
     * from -1 to 0.
     */
    public void incrementApplianceStep() {
        int oldCurrentApplianceStep = currentApplianceStep;
        currentApplianceStep += 1;
        notifyListeners(this, "currentApplianceStep", oldCurrentApplianceStep,
                currentApplianceStep);
    }

    public int getCurrentApplicationStep() {
        return currentApplicationStep;
    }

    /**
     * Fires even when the new value equals the old one. The listeners are called directly rather
     * than through PropertyChangeSupport, so nothing filters out equal values.
     */
    public void setCurrentApplicationStep(int currentApplicationStep) {
        Integer oldCurrentApplicationStep = this.currentApplicationStep;

        this.currentApplicationStep = currentApplicationStep;
        notifyListeners(this, "currentApplicationStep", oldCurrentApplicationStep,
                currentApplicationStep);
    }

    public void incrementApplicationStep() {
        int oldCurrentApplicationStep = currentApplicationStep;
        currentApplicationStep += 1;
        notifyListeners(this, "currentApplicationStep", oldCurrentApplicationStep,
                currentApplicationStep);
    }

    /**
     * Sets state to APPLIANCE_STATE.RESET and clears the recipe and step tracking without
     * notifying listeners. Memory, error, temperatures and speeds are left untouched.
     */
    @Override
    public void reset() {
        state = APPLIANCE_STATE.RESET;
        currentApplicationStep = -1;
        isRecipeStarted = false;
        currentApplianceStep = -1;
        currentApplianceStepId = "";
    }

    /**
     * The object argument is ignored, and every event uses this as its source. Listeners run one
     * after another on the calling thread, and an exception from one stops delivery to the rest.
     */
    protected void notifyListeners(Object object, String property, Object oldValue, Object newValue) {
        // Dispatching from an array copy lets a listener add or remove listeners during the
        // callback without a ConcurrentModificationException. Listeners added during dispatch get
        // only later events.
        PropertyChangeListener[] listeners = changeListeners.toArray(
                new PropertyChangeListener[changeListeners.size()]);
        for (PropertyChangeListener listener : listeners) {
            listener.propertyChange(
                    new PropertyChangeEvent(this, property, oldValue, newValue));
        }
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a listener added twice needs two
     * removals.
     */
    public void addChangeListener(PropertyChangeListener listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(PropertyChangeListener listener) {
        changeListeners.remove(listener);
    }

    public void removeAllChangeListeners() {
        changeListeners.clear();
    }

    /**
     * Saves the previous memory and then stores the new one. An empty memory resets the step
     * tracking only when no recipe is marked started, so a started recipe keeps its steps through
     * an empty frame.
     */
    public void onMemoryChanged(String memory) {
        oldMemory = mMemory;
        mMemory = memory;
        if (isMemoryEmpty() && !isRecipeStarted())
            reset();
        // Notifies only when the previous memory was non-null and differs ignoring case. The first
        // non-empty value after construction fires because oldMemory starts as "". Changing only
        // the case fires nothing.
        if (!(oldMemory == null || oldMemory.equalsIgnoreCase(memory))) {
            notifyOnMemoryChanged();
        }
    }

    /**
     * Treats null, "" and the thirty-character all-zero string the same; any other length of
     * zeros, such as "0000", does not count as empty.
     */
    public boolean isMemoryEmpty() {
        return getMemory() == null
                || getMemory().isEmpty()
                || getMemory().equalsIgnoreCase("000000000000000000000000000000");
    }

    public void setIsSavageDisconnected(boolean isSavageDisconnected) {
        mIsSavageDisconnected = isSavageDisconnected;
    }

    public boolean isSavageDisconnected() {
        return mIsSavageDisconnected;
    }

    public int getStepIdToGoOnReconnexion() {
        return stepIdToGoOnReconnexion;
    }

    public void setStepIdToGoOnReconnexion(int stepIdToGoOnReconnexion) {
        this.stepIdToGoOnReconnexion = stepIdToGoOnReconnexion;
    }

    /**
     * Stores the raw frame through the inherited setLastFrame and always fires LAST_FRAME, even
     * when the frame repeats.
     */
    public void onActionForFrame(String frame) {
        Log.d(TAG, "# ActiFry # onActionForFrame : frame = [" + frame + "]");
        String oldLastFrame = this.lastFrame;
        setLastFrame(frame);
        notifyListeners(this, "LAST_FRAME", oldLastFrame, this.lastFrame);
    }

    /**
     * The index argument is only logged. The seven remaining arguments overwrite their fields, and
     * each changed field fires its own event.
     */
    public void onActionForContentSendOpXAction(int index, int opIndex, int remainingTime, int tempIns,
                                                boolean autoEndCooking,
                                                boolean heaterOn, int ventSpeed, int bladeSpeed) {
        Log.d(TAG, "# ActiFry # onActionForContentSendOpXAction : " +
                "index = [" + index +
                "], opIndex = [" + opIndex +
                "], remainingTime = [" + remainingTime +
                "], tempIns = [" + tempIns +
                "], autoEndCooking = [" + autoEndCooking +
                "], heaterOn = [" + heaterOn +
                "], ventSpeed = [" + ventSpeed +
                "], bladeSpeed = [" + bladeSpeed + "]");
        int oldOpIndex = this.operationIndex;
        int oldOpRemainingTime = this.operationRemainingTime;
        int oldTempIns = this.tempInstruction;
        boolean oldAutoEndCooking = this.autoEndCooking;
        boolean oldHeaterOn = this.heaterOn;
        int oldVentSpeed = this.ventSpeed;
        int oldBladeSpeed = this.bladeSpeed;

        // All setters run before any event, so a listener reading other getters during any of
        // these events already sees the whole new set of values.
        setOperationIndex(opIndex);
        setOperationRemainingTime(remainingTime);
        setTempInstruction(tempIns);
        setAutoEndCooking(autoEndCooking);
        setHeaterOn(heaterOn);
        setVentSpeed(ventSpeed);
        setBladeSpeed(bladeSpeed);

        if(oldOpIndex != operationIndex)
            notifyListeners(this, OPERATION_INDEX, oldOpIndex, operationIndex);
        if(oldOpRemainingTime != operationRemainingTime)
            notifyListeners(this, OPERATION_REMAINING_TIME, oldOpRemainingTime, operationRemainingTime);
        if(oldTempIns != tempInstruction)
            notifyListeners(this, TEMP_INSTRUCTION, oldTempIns, tempInstruction);
        if(oldAutoEndCooking != autoEndCooking)
            notifyListeners(this, AUTO_END_COOKING, oldAutoEndCooking, this.autoEndCooking);
        if(oldHeaterOn != heaterOn)
            notifyListeners(this, HEATER_ON, oldHeaterOn, this.heaterOn);
        if(oldVentSpeed != ventSpeed)
            notifyListeners(this, VENT_SPEED, oldVentSpeed, this.ventSpeed);
        if(oldBladeSpeed != bladeSpeed)
            notifyListeners(this, BLADE_SPEED, oldBladeSpeed, bladeSpeed);
    }

    /**
     * Both events fire even when the step number or id is unchanged, with currentApplianceStep
     * first and then currentApplianceStepId.
     */
    public void onCurrentApplianceStepChanged(int stepNumber, String idDb) {
        Log.d(TAG, "# ActiFry # onCurrentApplianceStepChanged : stepNumber = [" + stepNumber +
                "], idDb = [" + idDb + "]");
        int oldCurrentApplianceStep = currentApplianceStep;
        String oldCurrentApplianceStepId = currentApplianceStepId;

        setCurrentApplianceStep(stepNumber);
        setCurrentApplianceStepId(idDb);

        notifyListeners(this, "currentApplianceStep",
                oldCurrentApplianceStep, this.currentApplianceStep);
        notifyListeners(this, "currentApplianceStepId",
                oldCurrentApplianceStepId, this.currentApplianceStepId);
    }

    /**
     * Updates state, connected-program flag, auto-end flag and total remaining time. Operation,
     * temperature and speed fields are left as they were.
     */
    public void onActionForStateReglage(int state, boolean isProgramConnected,
                                         boolean isAutoCooking, int remainingTime) {
        Log.d(TAG, "# ActiFry # onActionForStateReglage : state = [" + state +
                "], isProgramConnected = [" + isProgramConnected +
                "], isAutoCooking = [" + isAutoCooking +
                "], remainingTime = [" + remainingTime + "]");
        int oldState = this.state;
        boolean oldConnectedProg = this.connectedProgram;
        boolean oldAutoEnd = this.autoEndCooking;
        int oldRemainingTime = this.totalRemainingTime;
        boolean oldPauseCooking = this.pauseCooking;
        setState(state);
        setConnectedProg(isProgramConnected);
        setAutoEndCooking(isAutoCooking);
        setTotalRemainingTime(remainingTime);
        // Pause is forced to true whatever the frame says. As a result isRecipeStopped() becomes
        // true as soon as remainingTime here is 0.
        setPauseCooking(true);

        if(oldState != this.state)
            notifyListeners(this, "STATE", oldState, this.state);
        if(oldConnectedProg != this.connectedProgram)
            notifyListeners(this, CONNECTED_PROGRAM, oldConnectedProg,
                    this.connectedProgram);
        if(oldAutoEnd != this.autoEndCooking)
            notifyListeners(this, AUTO_END_COOKING, oldAutoEnd, this.autoEndCooking);
        if(oldRemainingTime != totalRemainingTime)
            notifyListeners(this, TOTAL_REMAINING_TIME, oldRemainingTime,
                    this.totalRemainingTime);
        if(oldPauseCooking != pauseCooking)
            notifyListeners(this, PAUSE_COOKING, oldPauseCooking, pauseCooking);
    }

    /**
     * Applies a full cooking snapshot and marks the recipe started. Events then fire only for
     * fields that changed: the step fields first, then state, then the cooking values, and
     * isRecipeStarted last.
     */
    public void onActionForStateCuisson(int state,
                                        boolean isProgramConnected,
                                        boolean isAutoCooking,
                                        int remainingTime,
                                        boolean pause,
                                        boolean heaterOn,
                                        int ventSpeed,
                                        int bladeSpeed,
                                        int operationIndex,
                                        int operationRemainingTime,
                                        int tempInstruction,
                                        int tempCTN) {
        Log.d(TAG, "# ActiFry # onActionForStateCuisson : state = [" + state +
                "], isProgramConnected = [" + isProgramConnected +
                "], isAutoCooking = [" + isAutoCooking +
                "], remainingTime = [" + remainingTime +
                "], pause = [" + pause +
                "], heaterOn = [" + heaterOn +
                "], ventSpeed = [" + ventSpeed +
                "], bladeSpeed = [" + bladeSpeed +
                "], opIndex = [" + operationIndex +
                "], opRemainingTime = [" + operationRemainingTime +
                "], tempIns = [" + tempInstruction +
                "], tempCTN = [" + tempCTN +
                "], isRecipeStarted = [" + isRecipeStarted + "]");
        int oldState = this.state;
        boolean oldConnectedProg = this.connectedProgram;
        boolean oldAutoEnd = this.autoEndCooking;
        int oldRemainingTime = this.totalRemainingTime;
        // This is a Boolean while pauseCooking is a boolean, so the != below unboxes it and
        // compares values, not references. oldRecipeStarted works the same way.
        Boolean oldPauseCooking = this.pauseCooking;
        boolean oldHeaterOn = this.heaterOn;
        int oldVentSpeed = this.ventSpeed;
        int oldBladeSpeed = this.bladeSpeed;
        int oldOpIndex = this.operationIndex;
        int oldOpRemainingTime = this.operationRemainingTime;
        int oldTempIns = this.tempInstruction;
        int oldTempCtn = this.tempCTN;
        Boolean oldRecipeStarted = this.isRecipeStarted;

        int oldCurrentApplicationStep = this.currentApplicationStep;
        int oldCurrentApplianceStep = this.currentApplianceStep;
        String oldCurrentApplianceStepId = this.currentApplianceStepId;

        setState(state);
        setConnectedProg(isProgramConnected);
        setAutoEndCooking(isAutoCooking);
        setTotalRemainingTime(remainingTime);
        setPauseCooking(pause);
        setHeaterOn(heaterOn);
        setVentSpeed(ventSpeed);
        setBladeSpeed(bladeSpeed);
        setOperationIndex(operationIndex);
        setOperationRemainingTime(operationRemainingTime);
        setTempInstruction(tempInstruction);
        setTempCTN(tempCTN);
        // Passing true only raises the flag and never calls reset(), so the step fields keep the
        // values captured above.
        setRecipeStarted(true);

        if (oldCurrentApplicationStep != this.currentApplicationStep)
            notifyListeners(this, "currentApplicationStep",
                    oldCurrentApplicationStep, this.currentApplicationStep);

        if (oldCurrentApplianceStep != this.currentApplianceStep)
            notifyListeners(this, "currentApplianceStep",
                    oldCurrentApplianceStep, this.currentApplianceStep);

        if (oldCurrentApplianceStepId != this.currentApplianceStepId)
            notifyListeners(this, "currentApplianceStepId",
                    oldCurrentApplianceStepId, this.currentApplianceStepId);

        if (oldState != this.state)
            notifyListeners(this, "STATE", oldState, this.state);
        if (oldConnectedProg != this.connectedProgram)
            notifyListeners(this, CONNECTED_PROGRAM,
                    oldConnectedProg, this.connectedProgram);
        if (oldAutoEnd != this.autoEndCooking)
            notifyListeners(this, AUTO_END_COOKING, oldAutoEnd, this.autoEndCooking);
        if (oldRemainingTime != totalRemainingTime)
            notifyListeners(this, TOTAL_REMAINING_TIME,
                    oldRemainingTime, this.totalRemainingTime);
        if (oldPauseCooking != pauseCooking)
            notifyListeners(this, PAUSE_COOKING, oldPauseCooking, pauseCooking);
        if (oldHeaterOn != this.heaterOn)
            notifyListeners(this, HEATER_ON, oldHeaterOn, this.heaterOn);
        if (oldVentSpeed != this.ventSpeed)
            notifyListeners(this, VENT_SPEED, oldVentSpeed, this.ventSpeed);
        if (oldBladeSpeed != this.bladeSpeed)
            notifyListeners(this, BLADE_SPEED, oldBladeSpeed, this.bladeSpeed);
        if (oldOpIndex != this.operationIndex)
            notifyListeners(this, OPERATION_INDEX, oldOpIndex, this.operationIndex);
        if (oldOpRemainingTime != this.operationRemainingTime)
            notifyListeners(this, OPERATION_REMAINING_TIME,
                    oldOpRemainingTime, this.operationRemainingTime);
        if (oldTempIns != this.tempInstruction)
            notifyListeners(this, TEMP_INSTRUCTION, oldTempIns, this.tempInstruction);
        if (oldTempCtn != tempCTN)
            notifyListeners(this, TEMP_CTN, oldTempCtn, this.tempCTN);
        if (oldRecipeStarted != this.isRecipeStarted)
            notifyListeners(this, "isRecipeStarted",
                    oldRecipeStarted, this.isRecipeStarted);
    }

    public void onActionForStateVeille(int state) {
        Log.d(TAG, "# ActiFry # onActionForStateVeille : state = [" + state + "]");
        int oldState = this.state;
        setState(state);
        if(oldState != this.state)
            notifyListeners(this, "STATE", oldState, this.state);
    }

    /**
     * Returns true only when cooking is paused and no total time remains. Example: pause=true with
     * time 0 gives true, while pause=false with time 0, or pause=true with time 30, gives false.
     */
    public boolean isRecipeStopped() {
        if(pauseCooking && totalRemainingTime == 0) {
            Log.d(TAG, "# ActiFry # isRecipeStopped : is TRUE !");
            return true;
        }
        return false;
    }

    /**
     * All five events fire even when a value is unchanged. The STATE event carries the state
     * passed in, not RESET, because setState runs after reset().
     */
    public void onActionForStateError(int state, int error) {
        Log.d(TAG, "# ActiFry # onActionForStateError : state = [" + state +
                "], error = [" + error + "]");
        int oldState = this.state;
        int oldError = this.mError;
        int oldCurrentApplianceStep = this.currentApplianceStep;
        int oldCurrentApplicationStep = this.currentApplicationStep;
        Boolean oldRecipeStarted = this.isRecipeStarted;
        setError(error);
        // reset() runs after setError and before setState, so the error code and state survive
        // while the step and recipe fields are cleared. The events below report the cleared values.
        reset();
        setState(state);
        notifyListeners(this, ERROR, oldError, this.mError);
        notifyListeners(this, "STATE", oldState, this.state);
        notifyListeners(this, "currentApplianceStep",
                oldCurrentApplianceStep, this.currentApplianceStep);
        notifyListeners(this, "currentApplicationStep",
                oldCurrentApplicationStep, this.currentApplicationStep);
        notifyListeners(this, "isRecipeStarted",
                oldRecipeStarted, this.isRecipeStarted);
    }

    /**
     * Always fires APPLIANCE_TYPE, even when the type is the same as before.
     */
    public void onActionForContentActifryType(int applianceType) {
        Log.d(TAG, "# ActiFry # onActionForContentActifryType : applianceType = [" +
                applianceType + "]");
        int oldAppType = this.applianceType;
        setApplianceType(applianceType);
        notifyListeners(this, APPLIANCE_TYPE, oldAppType, this.applianceType);
    }

    /**
     * Stores the manual temperature as tempInstruction but fires only STATE, and that event fires
     * even when unchanged. Listeners see the new temperature only by calling getTempInstruction.
     */
    public void onActionForStateReglageTemperature(int state, int tempManual) {
        Log.d(TAG, "# ActiFry # onActionForStateReglageTemperature : state = [" +
                state + "], tempManual = [" + tempManual + "]");
        int oldState = this.state;
        setTempInstruction(tempManual);
        setState(state);
        notifyListeners(this, "STATE", oldState, this.state);
    }

    /**
     * motorCurrentMa and outletVoltage are only logged and never stored. The other five values
     * fire events only when they change.
     */
    public void onActionForContentSendCaptAct(int tempIns,
                                              int tempCTN,
                                              int motorCurrentMa,
                                              int outletVoltage,
                                              boolean heaterOn,
                                              int ventSpeed,
                                              int bladeSpeed) {
        Log.d(TAG, "# ActiFry # onActionForContentSendCaptAct : " +
                "tempIns = [" + tempIns +
                "], tempCTN = [" + tempCTN +
                "], motorCurrentMa (unused) = [" + motorCurrentMa +
                "], outletVoltage (unused) = [" + outletVoltage +
                "], heaterOn = [" + heaterOn +
                "], ventSpeed = [" + ventSpeed +
                "], bladeSpeed = [" + bladeSpeed + "]");
        int oldTempIns = this.tempInstruction;
        int oldTempCtn = this.tempCTN;
        boolean oldHeaterOn = this.heaterOn;
        int oldVentSpeed = this.ventSpeed;
        int oldBladeSpeed = this.bladeSpeed;

        setTempInstruction(tempIns);
        setTempCTN(tempCTN);
        setHeaterOn(heaterOn);
        setVentSpeed(ventSpeed);
        setBladeSpeed(bladeSpeed);

        if(oldTempIns != this.tempInstruction)
            notifyListeners(this, TEMP_INSTRUCTION, oldTempIns, this.tempInstruction);
        if(oldTempCtn != tempCTN)
            notifyListeners(this, TEMP_CTN, oldTempCtn, this.tempCTN);
        if(oldHeaterOn != this.heaterOn)
            notifyListeners(this, HEATER_ON, oldHeaterOn, this.heaterOn);
        if(oldVentSpeed != this.ventSpeed)
            notifyListeners(this, VENT_SPEED, oldVentSpeed, this.ventSpeed);
        if(oldBladeSpeed != this.bladeSpeed)
            notifyListeners(this, BLADE_SPEED, oldBladeSpeed, this.bladeSpeed);
    }

    /**
     * This and the next three state handlers store the state and fire STATE every time. Unlike
     * onActionForStateVeille, they do not skip the event when the state is unchanged.
     */
    public void onActionForStateAutoTest(int state) {
        Log.d(TAG, "# ActiFry # onActionForStateAutoTest : state = [" + state + "]");
        int oldState = this.state;
        setState(state);
        notifyListeners(this, "STATE", oldState, this.state);
    }

    public void onActionForStateTestProd(int state) {
        Log.d(TAG, "# ActiFry # onActionForStateTestProd : state = [" + state + "]");
        int oldState = this.state;
        setState(state);
        notifyListeners(this, "STATE", oldState, this.state);
    }

    public void onActionForStateFirstConnection(int state) {
        Log.d(TAG, "# ActiFry # onActionForStateFirstConnection : state = [" + state + "]");
        int oldState = this.state;
        setState(state);
        notifyListeners(this, "STATE", oldState, this.state);
    }

    public void onActionForStateUnkown(int state) {
        Log.d(TAG, "# ActiFry # onActionForStateUnkown : state = [" + state + "]");
        int oldState = this.state;
        setState(state);
        notifyListeners(this, "STATE", oldState, this.state);
    }

    /**
     * This and the following overrides forward to the wrapped AddonApplianceInterface. They only
     * work on instances built with the one-argument constructor and given a non-null argument.
     */
    @Override
    public String getApplianceGroupId() {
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
}
