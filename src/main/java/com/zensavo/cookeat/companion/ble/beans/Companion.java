/*
 * Keeps the last known state of a Bluetooth LE cooking appliance and announces each change as a
 * java.beans PropertyChangeEvent to the registered listeners. Each onActionFor... method applies
 * one kind of appliance report. It first copies the old values, then writes all new values through
 * the setters, and only then fires one event per property, so any listener that reads the getters
 * sees the complete new snapshot. The nested enums turn two-character hex codes and program id
 * strings into typed values and fall back to UNKNOWN when nothing matches. Identity and connection
 * queries are forwarded to an AddonApplianceInterface, and the GATT UUIDs and access code are
 * passed to the GSBleProtocol that the constructor installs.
 */
package com.zensavo.cookeat.companion.ble.beans;

import android.annotation.SuppressLint;

import com.zensavo.cookeat.utils.ApplianceMemoryUtils;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.services.GSBleProtocol;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressLint("ParcelCreator")
public class Companion extends GSBleAppliance implements AddonApplianceInterface {

    /**
     * Passed as the last GSBleProtocol constructor argument, next to ACCESS_CHARACTERISTIC_UUID.
     */
    static final public String BLE_ACCESS_CODE = "4753454220692D436F6D70616E696F6E";
    /******************************************************************************************
     **************************              PUBLIC ATTRIBUTES                      ***************
     ******************************************************************************************/
    /**
     * APPLIANCE_SERVICE_UUID - GATT Service UUID used to get the service
     */
    public static final UUID APPLIANCE_SERVICE_UUID = UUID.fromString("636400A0-0FBA-11E5-9597-0002A5D5C51B");
    /**
     * WRITE_CHARACTERISTIC_UUID - GATT characteristic UUID used to write
     */
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("6E570AC0-0FBA-11E5-A008-0002A5D5C51B");
    /**
     * READ_CHARACTERISTIC_UUID - GATT characteristic UUID is used to get the notifications
     */
    public static final UUID READ_CHARACTERISTIC_UUID = UUID.fromString("7707C600-0FBA-11E5-B31D-0002A5D5C51B");
    /**
     * ACCESS_CHARACTERISTIC_UUID - GATT characteristic UUID used in the handshake to access the
     * appliance
     */
    public static final UUID ACCESS_CHARACTERISTIC_UUID = UUID.fromString("672B49C0-D053-11E3-AD6E-0002A5d5C51B");

    /**
     * Property names used in the events from notifyListeners; each string equals its constant's
     * name. Listeners tell events apart by comparing getPropertyName() with these constants, so
     * renaming a value changes what listeners receive.
     */
    public static final String APPLIANCE_TYPE = "APPLIANCE_TYPE";
    public static final String MEMORY = "MEMORY";
    public static final String APPLICATION_VARIANT_ID = "APPLICATION_VARIANT_ID";
    public static final String STATE = "STATE";
    public static final String TEMPERATURE_CHANGED = "TEMPERATURE_CHANGED";
    public static final String FAILURE = "FAILURE";
    public static final String PROGRAM_TYPE = "PROGRAM_TYPE";
    public static final String STEP_COUNT = "STEP_COUNT";
    public static final String CURRENT_APPLIANCE_STEP = "CURRENT_APPLIANCE_STEP";
    public static final String SELECTION_CHANGED = "SELECTION_CHANGED";
    public static final String MOTOR_SPEED_CHANGED = "MOTOR_SPEED_CHANGED";
    public static final String TIMER_STATE_CHANGED = "TIMER_STATE_CHANGED";
    public static final String TIMER_STOPWATCH_ENABLING_CHANGED = "TIMER_STOPWATCH_ENABLING_CHANGED";
    public static final String KEEP_WARM_TIME = "KEEP_WARM_TIME";
    public static final String TIME_DISPLAYED = "TIME_DISPLAYED";
    public static final String LID_STATUS_CHANGED = "LID_STATUS_CHANGED";
    public static final String ALARM_1_STATE = "ALARM_1_STATE";
    public static final String ALARM_2_STATE = "ALARM_2_STATE";
    public static final String ALARM_3_STATE = "ALARM_3_STATE";
    public static final String ALARM_4_STATE = "ALARM_4_STATE";
    public static final String ALARM_5_STATE = "ALARM_5_STATE";
    public static final String TIME_ALARM_1 = "TIME_ALARM_1";
    public static final String TIME_ALARM_2 = "TIME_ALARM_2";
    public static final String TIME_ALARM_3 = "TIME_ALARM_3";
    public static final String TIME_ALARM_4 = "TIME_ALARM_4";
    public static final String TIME_ALARM_5 = "TIME_ALARM_5";
    /**
     * Listeners notified in insertion order. Duplicates are allowed, so a listener added twice is
     * called twice per change, and removeChangeListener drops only one copy per call because
     * ArrayList.remove(Object) removes the first match.
     */
    protected List<PropertyChangeListener> changeListeners = new ArrayList<>();
    /**
     * Target for the identity and connection methods at the end of the class. It is set only by
     * the one-argument constructor and stays null after the no-argument constructor.
     */
    private AddonApplianceInterface mAddonApplianceInterface;
    private COMPANION_TYPE mCompanionType;
    private String mMemory;
    /**
     * Holds a COMPANION_STATE int value, not the enum. reset() sets it to -1, which fromIntValue
     * maps to UNKNOWN.
     */
    private int mState;
    private COMPANION_PROG_TYPE mProgType;
    private COMPANION_MOTOR_SPEED mMotorSpeed;
    private SELECTION mSelection;
    private int mTemperature;
    private int mStepCount;
    /**
     * Step index reported by the appliance. It is set by the setting, connected-program, keep-warm
     * and operation reports, and reset() sets it to -1.
     */
    private int currentApplianceStep;
    private int mTimeKeepWarm;
    private int mTimeDisplayed;
    private boolean mIsTimerRunning;
    private boolean mIsTimerStopwatchEnabling;
    private boolean isRecipeStarted;
    /**
     * The constructor sets this to true, but reset() runs after that and leaves it false. Every
     * state report that carries a lid flag then overwrites it.
     */
    private boolean misLidClosed;
    private int mFailureId;
    private String currentApplianceStepId;
    private int currentApplicationStep;
    private COMPANION_ALARM_STATE mAlarm1State;
    private COMPANION_ALARM_STATE mAlarm2State;
    private COMPANION_ALARM_STATE mAlarm3State;
    private COMPANION_ALARM_STATE mAlarm4State;
    private COMPANION_ALARM_STATE mAlarm5State;
    private int mTimeAlarm1;
    private int mTimeAlarm2;
    private int mTimeAlarm3;
    private int mTimeAlarm4;
    private int mTimeAlarm5;
    /**
     * Written by setApplicationVariantId and read by getApplicationVariantId. It is null until a
     * memory is parsed, and again after reset().
     */
    private String mApplicationVariantId = null;

    /******************************************************************************************
     *************************             CONSTRUCT AND DESTRUCT               ***************
     ******************************************************************************************/

    public Companion() {
        // Defaults for a fresh object. reset() at the end of the constructor assigns most of these
        // fields again, so reset() decides the state a new instance starts in.
        mCompanionType = COMPANION_TYPE.UNKNOWN;
        mMemory = ApplianceMemoryUtils.getEmptyMemory();
        mProgType = COMPANION_PROG_TYPE.UNKNOWN;
        mMotorSpeed = COMPANION_MOTOR_SPEED.UNKNOWN;
        mSelection = SELECTION.UNKNOWN;
        mTemperature = -1;
        mStepCount = -1;
        mTimeKeepWarm = -1;
        mTimeDisplayed = -1;
        // Overridden by reset() later in this constructor, so a new instance reports isLidClosed()
        // == false.
        misLidClosed = true;
        mFailureId = -1;
        mAlarm1State = COMPANION_ALARM_STATE.UNKNOWN;
        mAlarm2State = COMPANION_ALARM_STATE.UNKNOWN;
        mAlarm3State = COMPANION_ALARM_STATE.UNKNOWN;
        mAlarm4State = COMPANION_ALARM_STATE.UNKNOWN;
        mAlarm5State = COMPANION_ALARM_STATE.UNKNOWN;
        mTimeAlarm1 = -1;
        mTimeAlarm2 = -1;
        mTimeAlarm3 = -1;
        mTimeAlarm4 = -1;
        mTimeAlarm5 = -1;

        // Installs the protocol before reset(), so it is in place however reset() is handled.
        setBleProtocol(new GSBleProtocol(APPLIANCE_SERVICE_UUID, READ_CHARACTERISTIC_UUID,
                WRITE_CHARACTERISTIC_UUID, ACCESS_CHARACTERISTIC_UUID, BLE_ACCESS_CODE));

        // Runs last, so its values win. It also sets mState and currentApplianceStep to -1 and the
        // variant id to null, fields the lines above leave alone.
        reset();
    }

    /**
     * @param applianceInterface interface the appliance information is delegated to
     */
    public Companion(AddonApplianceInterface applianceInterface) {
        // this() runs first, so all defaults and the BLE protocol are set before the delegate is
        // stored.
        this();
        mAddonApplianceInterface = applianceInterface;
    }

    /**
     * Private setters are written only from the onActionFor... methods, which fire the matching
     * events. Public setters such as setState or setTemperature change the value without notifying
     * anyone.
     */
    private void setMemory(String memory) {
        mMemory = memory;
    }

    private void setIsTimerRunning(boolean isTimerRunning) {
        mIsTimerRunning = isTimerRunning;
    }

    private void setTimeKeepWarm(int timeKeepWarm) {
        mTimeKeepWarm = timeKeepWarm;
    }

    public void setCurrentApplicationStep(int currentStep) {
        currentApplicationStep = currentStep;
    }

    private void setFailureId(int failureId) {
        mFailureId = failureId;
    }

    public String getApplicationVariantId() {
        return mApplicationVariantId;
    }

    private void setApplicationVariantId(String applicationVariantId) {
        mApplicationVariantId = applicationVariantId;
    }

    public void setCurrentApplianceStepId(String currentStepId) {
        currentApplianceStepId = currentStepId;
    }

    public int getTimeDisplayed() {
        return mTimeDisplayed;
    }

    private void setTimeDisplayed(int timeDisplayed) {
        mTimeDisplayed = timeDisplayed;
    }

    public int getKeepWarmTime() {
        return mTimeKeepWarm;
    }

    public int getStepCount() {
        return mStepCount;
    }

    private void setStepCount(int stepCount) {
        mStepCount = stepCount;
    }

    public COMPANION_PROG_TYPE getProgramType() {
        return mProgType;
    }

    private void setProgramType(COMPANION_PROG_TYPE progType) {
        mProgType = progType;
    }

    public COMPANION_TYPE getCompanionType() {
        return mCompanionType;
    }

    private void setCompanionType(COMPANION_TYPE companionType) {
        mCompanionType = companionType;
    }

    public COMPANION_MOTOR_SPEED getMotorSpeed() {
        return mMotorSpeed;
    }

    /**
     * Public and silent: no MOTOR_SPEED_CHANGED event fires here, so listeners do not learn of the
     * new speed until the next report sends one.
     */
    public void setMotorSpeed(COMPANION_MOTOR_SPEED motorSpeed) {
        mMotorSpeed = motorSpeed;
    }

    public SELECTION getSelection() {
        return mSelection;
    }

    public void setSelection(SELECTION selection) {
        mSelection = selection;
    }

    public int getTemperature() {
        return mTemperature;
    }

    public void setTemperature(int temperature) {
        mTemperature = temperature;
    }

    public int getCurrentApplianceStep() {
        return currentApplianceStep;
    }

    public void setCurrentApplianceStep(int step) {
        this.currentApplianceStep = step;
    }

    private void setTimerStopwatchEnabling(boolean isTimerStopwatchEnabling) {
        mIsTimerStopwatchEnabling = isTimerStopwatchEnabling;
    }

    public boolean isTimerRunning() {
        return mIsTimerRunning;
    }

    public boolean isTimerStopwatchEnabling() {
        return mIsTimerStopwatchEnabling;
    }

    /**
     * True only when a positive time is shown and the state is none of KEEP_WARM, UNKNOWN or
     * SETTING. Example: mState 2 (PROGRAM) and time 120 gives true, the same time in state 4
     * (KEEP_WARM) gives false, and after reset() mState is -1, equal to UNKNOWN's int value, so
     * the result is false.
     */
    public boolean isApplianceCooking() {
        return getTimeDisplayed() > 0 && mState != COMPANION_STATE.KEEP_WARM.getIntValue()
                && mState != COMPANION_STATE.UNKNOWN.getIntValue()
                && mState != COMPANION_STATE.SETTING.getIntValue();
    }

    /**
     * Defers to ApplianceMemoryUtils. Right after construction or reset() it checks the value from
     * getEmptyMemory().
     */
    public boolean isMemoryEmpty() {
        return ApplianceMemoryUtils.isMemoryEmpty(mMemory);
    }

    public COMPANION_ALARM_STATE getAlarm1State() {
        return mAlarm1State;
    }

    private void setAlarm1State(COMPANION_ALARM_STATE alarm1State) {
        mAlarm1State = alarm1State;
    }

    public COMPANION_ALARM_STATE getAlarm2State() {
        return mAlarm2State;
    }

    private void setAlarm2State(COMPANION_ALARM_STATE alarm2State) {
        mAlarm2State = alarm2State;
    }

    public COMPANION_ALARM_STATE getAlarm3State() {
        return mAlarm3State;
    }

    private void setAlarm3State(COMPANION_ALARM_STATE alarm3State) {
        mAlarm3State = alarm3State;
    }

    public COMPANION_ALARM_STATE getAlarm4State() {
        return mAlarm4State;
    }

    private void setAlarm4State(COMPANION_ALARM_STATE alarm4State) {
        mAlarm4State = alarm4State;
    }

    public COMPANION_ALARM_STATE getAlarm5State() {
        return mAlarm5State;
    }

    private void setAlarm5State(COMPANION_ALARM_STATE alarm5State) {
        mAlarm5State = alarm5State;
    }

    public int getTimeAlarm1() {
        return mTimeAlarm1;
    }

    private void setTimeAlarm1(int timeAlarm1) {
        mTimeAlarm1 = timeAlarm1;
    }

    public int getTimeAlarm2() {
        return mTimeAlarm2;
    }

    private void setTimeAlarm2(int timeAlarm2) {
        mTimeAlarm2 = timeAlarm2;
    }

    public int getTimeAlarm3() {
        return mTimeAlarm3;
    }

    private void setTimeAlarm3(int timeAlarm3) {
        mTimeAlarm3 = timeAlarm3;
    }

    public int getTimeAlarm4() {
        return mTimeAlarm4;
    }

    private void setTimeAlarm4(int timeAlarm4) {
        mTimeAlarm4 = timeAlarm4;
    }

    public int getTimeAlarm5() {
        return mTimeAlarm5;
    }

    private void setTimeAlarm5(int timeAlarm5) {
        mTimeAlarm5 = timeAlarm5;
    }

    public int getState() {
        return mState;
    }

    /**
     * Public setter with no event. The onActionForState... methods call it and then fire STATE
     * themselves.
     */
    public void setState(int state) {
        mState = state;
    }

    public boolean isLidClosed() {
        return misLidClosed;
    }

    public void setLidClosed(boolean isLidClosed) {
        misLidClosed = isLidClosed;
    }

    /**
     * State and program type are checked independently. Example: state MANUAL (1) with program
     * type CONNECTED_AUTO still returns true, and state PROGCONNECT returns true whatever the
     * program type is.
     */
    public boolean shouldUpdateCurrentStepTimer() {
        // We only want to distribute step timer information in automatic/connected cases
        return getState() == COMPANION_STATE.PROGCONNECT.getIntValue()
                || getState() == COMPANION_STATE.KEEP_WARM.getIntValue()
                || getProgramType() == COMPANION_PROG_TYPE.CONNECTED_MANUAL
                || getProgramType() == COMPANION_PROG_TYPE.CONNECTED_AUTO;
    }

    /**
     * Sets every tracked value back to its unknown form (-1, UNKNOWN, false, empty memory, null
     * variant id) and fires no events, so listeners keep the old values until the next report.
     * Listeners and the delegate are left in place.
     */
    @Override
    public void reset() {
        mCompanionType = COMPANION_TYPE.UNKNOWN;
        mMemory = ApplianceMemoryUtils.getEmptyMemory();
        mState = -1;
        mProgType = COMPANION_PROG_TYPE.UNKNOWN;
        mSelection = SELECTION.UNKNOWN;
        mMotorSpeed = COMPANION_MOTOR_SPEED.UNKNOWN;
        mTemperature = -1;
        mStepCount = -1;
        currentApplianceStep = -1;
        mTimeDisplayed = -1;
        mIsTimerRunning = false;
        misLidClosed = false;
        mIsTimerStopwatchEnabling = false;
        mTimeKeepWarm = -1;
        mFailureId = -1;

        mAlarm1State = COMPANION_ALARM_STATE.UNKNOWN;
        mAlarm2State = COMPANION_ALARM_STATE.UNKNOWN;
        mAlarm3State = COMPANION_ALARM_STATE.UNKNOWN;
        mAlarm4State = COMPANION_ALARM_STATE.UNKNOWN;
        mAlarm5State = COMPANION_ALARM_STATE.UNKNOWN;
        mTimeAlarm1 = -1;
        mTimeAlarm2 = -1;
        mTimeAlarm3 = -1;
        mTimeAlarm4 = -1;
        mTimeAlarm5 = -1;
        setApplicationVariantId(null);
    }

    public void onActionForType(COMPANION_TYPE type) {
        // The old value is kept before the set so the event carries both. An event fires even when
        // the type has not changed.
        COMPANION_TYPE tmpType = mCompanionType;
        setCompanionType(type);
        notifyListeners(APPLIANCE_TYPE, tmpType, mCompanionType);
    }

    public void onActionForMemory(String memory) {
        // Step count and current step are not changed here, so their events carry equal old and
        // new values. The variant id is parsed from the new memory and notified before MEMORY, so
        // a MEMORY listener already sees the updated getApplicationVariantId().
        String tmpMemory = mMemory;
        int tmpCurrentStep = currentApplianceStep;
        int tmpStepCount = mStepCount;
        String tmpApplicationVariantId = mApplicationVariantId;

        setMemory(memory);

        setApplicationVariantId(ApplianceMemoryUtils.getReadVariantIdFromMemory(memory));
        notifyListeners(APPLICATION_VARIANT_ID, tmpApplicationVariantId, mApplicationVariantId);

        notifyListeners(CURRENT_APPLIANCE_STEP, tmpCurrentStep, currentApplianceStep);
        notifyListeners(STEP_COUNT, tmpStepCount, mStepCount);

        notifyListeners(MEMORY, tmpMemory, mMemory);
    }

    /**
     * Sets the state to SETTING and the keep-warm time to 0, and sets both timer flags to false
     * whatever the appliance sent. Twelve events follow, STATE first, all fired after every field
     * is written.
     */
    public void onActionForStateSetting(COMPANION_PROG_TYPE type, int stepCount, int currentStep, SELECTION sel, COMPANION_MOTOR_SPEED motor, int temp,
                                        int timeDisplayed, boolean isLidClosed) {
        int tmpState = mState;
        COMPANION_PROG_TYPE tmpType = mProgType;
        int tmpStepCount = mStepCount;
        int tmpCurrentStep = currentApplianceStep;
        SELECTION tmpSel = mSelection;
        COMPANION_MOTOR_SPEED tmpMotor = mMotorSpeed;
        int tmpTemp = mTemperature;
        int tmpTimeKeepWarm = mTimeKeepWarm;
        int tmpTimeDisplayed = mTimeDisplayed;
        boolean tmpIsTimerRunning = mIsTimerRunning;
        boolean tmpIsTimerStopwatchEnabling = mIsTimerStopwatchEnabling;
        boolean tmpIsLidClosed = misLidClosed;

        // All setters run before the first notify, so a listener that handles STATE and reads
        // getTemperature() already sees the new temperature.
        setState(COMPANION_STATE.SETTING.getIntValue());
        setProgramType(type);
        setStepCount(stepCount);
        setCurrentApplianceStep(currentStep);
        setSelection(sel);
        setMotorSpeed(motor);
        setTemperature(temp);
        // Keep-warm time is forced to 0 outside the keep-warm report, so KEEP_WARM_TIME only shows
        // a non-zero value while keeping warm.
        setTimeKeepWarm(0);
        setTimeDisplayed(timeDisplayed);
        setIsTimerRunning(false);
        setTimerStopwatchEnabling(false);
        setLidClosed(isLidClosed);
        notifyListeners(STATE, tmpState, mState);
        notifyListeners(PROGRAM_TYPE, tmpType, mProgType);
        notifyListeners(STEP_COUNT, tmpStepCount, mStepCount);
        notifyListeners(CURRENT_APPLIANCE_STEP, tmpCurrentStep, currentApplianceStep);
        notifyListeners(SELECTION_CHANGED, tmpSel, mSelection);
        notifyListeners(MOTOR_SPEED_CHANGED, tmpMotor, mMotorSpeed);
        notifyListeners(TEMPERATURE_CHANGED, tmpTemp, mTemperature);
        notifyListeners(KEEP_WARM_TIME, tmpTimeKeepWarm, mTimeKeepWarm);
        notifyListeners(TIME_DISPLAYED, tmpTimeDisplayed, mTimeDisplayed);
        notifyListeners(TIMER_STATE_CHANGED, tmpIsTimerRunning, mIsTimerRunning);
        notifyListeners(TIMER_STOPWATCH_ENABLING_CHANGED, tmpIsTimerStopwatchEnabling, mIsTimerStopwatchEnabling);
        notifyListeners(LID_STATUS_CHANGED, tmpIsLidClosed, misLidClosed);
    }

    /**
     * Manual report: state MANUAL, program type MANUAL and selection MANUAL are fixed. Step count
     * and current step are not touched and get no events, so they keep their last values.
     */
    public void onActionForStateManual(boolean isTimerRunning, boolean isTimerStopwatchEnabling, COMPANION_MOTOR_SPEED motor, int temp, int timeDisplayed,
                                       boolean isLidClosed) {
        int tmpState = mState;
        COMPANION_PROG_TYPE tmpType = mProgType;
        SELECTION tmpSel = mSelection;
        COMPANION_MOTOR_SPEED tmpMotor = mMotorSpeed;
        int tmpTemp = mTemperature;
        boolean tmpIsTimerRunning = mIsTimerRunning;
        boolean tmpIsTimerStopwatchEnabling = mIsTimerStopwatchEnabling;
        int tmpTimeKeepWarm = mTimeKeepWarm;
        int tmpTimeDisplayed = mTimeDisplayed;
        boolean tmpIsLidClosed = misLidClosed;

        setState(COMPANION_STATE.MANUAL.getIntValue());
        setProgramType(COMPANION_PROG_TYPE.MANUAL);
        setSelection(SELECTION.MANUAL);
        setMotorSpeed(motor);
        setTemperature(temp);
        setIsTimerRunning(isTimerRunning);
        setTimerStopwatchEnabling(isTimerStopwatchEnabling);
        setTimeKeepWarm(0);
        setTimeDisplayed(timeDisplayed);
        setLidClosed(isLidClosed);
        // Events fire even when old and new values are equal. Unlike PropertyChangeSupport,
        // notifyListeners does not filter out unchanged values, so listeners must tolerate
        // repeats.
        notifyListeners(STATE, tmpState, mState);
        notifyListeners(PROGRAM_TYPE, tmpType, mProgType);
        notifyListeners(SELECTION_CHANGED, tmpSel, mSelection);
        notifyListeners(MOTOR_SPEED_CHANGED, tmpMotor, mMotorSpeed);
        notifyListeners(TEMPERATURE_CHANGED, tmpTemp, mTemperature);
        notifyListeners(TIMER_STATE_CHANGED, tmpIsTimerRunning, mIsTimerRunning);
        notifyListeners(KEEP_WARM_TIME, tmpTimeKeepWarm, mTimeKeepWarm);
        notifyListeners(TIME_DISPLAYED, tmpTimeDisplayed, mTimeDisplayed);
        notifyListeners(TIMER_STOPWATCH_ENABLING_CHANGED, tmpIsTimerStopwatchEnabling, mIsTimerStopwatchEnabling);
        notifyListeners(LID_STATUS_CHANGED, tmpIsLidClosed, misLidClosed);
    }

    /**
     * Same flow as the manual report, but with state PROGRAM, program type AUTO and the selection
     * the caller passes in. Steps are again left as they were.
     */
    public void onActionForStateProgram(SELECTION sel, COMPANION_MOTOR_SPEED motor, int temp, boolean isTimerRunning, boolean isTimerStopwatchEnabling,
                                        int timeDisplayed, boolean isLidClosed) {
        int tmpState = mState;
        COMPANION_PROG_TYPE tmpType = mProgType;
        SELECTION tmpSel = mSelection;
        COMPANION_MOTOR_SPEED tmpMotor = mMotorSpeed;
        int tmpTemp = mTemperature;
        boolean tmpIsTimerRunning = mIsTimerRunning;
        boolean tmpIsTimerStopwatchEnabling = mIsTimerStopwatchEnabling;
        int tmpTimeKeepWarm = mTimeKeepWarm;
        int tmpTimeDisplayed = mTimeDisplayed;
        boolean tmpIsLidClosed = misLidClosed;

        setState(COMPANION_STATE.PROGRAM.getIntValue());
        setProgramType(COMPANION_PROG_TYPE.AUTO);
        setSelection(sel);
        setMotorSpeed(motor);
        setTemperature(temp);
        setIsTimerRunning(isTimerRunning);
        setTimerStopwatchEnabling(isTimerStopwatchEnabling);
        setTimeKeepWarm(0);
        setTimeDisplayed(timeDisplayed);
        setLidClosed(isLidClosed);
        notifyListeners(STATE, tmpState, mState);
        notifyListeners(PROGRAM_TYPE, tmpType, mProgType);
        notifyListeners(SELECTION_CHANGED, tmpSel, mSelection);
        notifyListeners(MOTOR_SPEED_CHANGED, tmpMotor, mMotorSpeed);
        notifyListeners(TEMPERATURE_CHANGED, tmpTemp, mTemperature);
        notifyListeners(TIMER_STATE_CHANGED, tmpIsTimerRunning, mIsTimerRunning);
        notifyListeners(KEEP_WARM_TIME, tmpTimeKeepWarm, mTimeKeepWarm);
        notifyListeners(TIME_DISPLAYED, tmpTimeDisplayed, mTimeDisplayed);
        notifyListeners(TIMER_STOPWATCH_ENABLING_CHANGED, tmpIsTimerStopwatchEnabling, mIsTimerStopwatchEnabling);
        notifyListeners(LID_STATUS_CHANGED, tmpIsLidClosed, misLidClosed);
    }

    /**
     * Connected-program report: state PROGCONNECT, with the program type, step count and current
     * step taken from the caller. Here TEMPERATURE_CHANGED is fired before MOTOR_SPEED_CHANGED,
     * the reverse of the other state reports.
     */
    public void onActionForStateConnectedProgram(COMPANION_PROG_TYPE type, int stepCount, int currentStep, SELECTION sel,
                                                 COMPANION_MOTOR_SPEED motor, int temp, boolean isTimerRunning, boolean isTimerStopwatchEnabling,
                                                 int timeDisplayed, boolean isLidClosed) {
        int tmpState = mState;
        COMPANION_PROG_TYPE tmpType = mProgType;
        int tmpStepCount = mStepCount;
        int tmpCurrentStep = currentApplianceStep;
        SELECTION tmpSel = mSelection;
        COMPANION_MOTOR_SPEED tmpMotor = mMotorSpeed;
        int tmpTemp = mTemperature;
        boolean tmpIsTimerRunning = mIsTimerRunning;
        boolean tmpIsTimerStopwatchEnabling = mIsTimerStopwatchEnabling;
        int tmpTimeKeepWarm = mTimeKeepWarm;
        int tmpTimeDisplayed = mTimeDisplayed;
        boolean tmpIsLidClosed = misLidClosed;

        setState(COMPANION_STATE.PROGCONNECT.getIntValue());
        setProgramType(type);
        setStepCount(stepCount);
        setCurrentApplianceStep(currentStep);
        setSelection(sel);
        setMotorSpeed(motor);
        setTemperature(temp);
        setIsTimerRunning(isTimerRunning);
        setTimerStopwatchEnabling(isTimerStopwatchEnabling);
        setTimeKeepWarm(0);
        setTimeDisplayed(timeDisplayed);
        setLidClosed(isLidClosed);
        notifyListeners(STATE, tmpState, mState);
        notifyListeners(PROGRAM_TYPE, tmpType, mProgType);
        notifyListeners(STEP_COUNT, tmpStepCount, mStepCount);
        notifyListeners(CURRENT_APPLIANCE_STEP, tmpCurrentStep, currentApplianceStep);
        notifyListeners(SELECTION_CHANGED, tmpSel, mSelection);
        notifyListeners(TEMPERATURE_CHANGED, tmpTemp, mTemperature);
        notifyListeners(MOTOR_SPEED_CHANGED, tmpMotor, mMotorSpeed);
        notifyListeners(TIMER_STATE_CHANGED, tmpIsTimerRunning, mIsTimerRunning);
        notifyListeners(KEEP_WARM_TIME, tmpTimeKeepWarm, mTimeKeepWarm);
        notifyListeners(TIME_DISPLAYED, tmpTimeDisplayed, mTimeDisplayed);
        notifyListeners(TIMER_STOPWATCH_ENABLING_CHANGED, tmpIsTimerStopwatchEnabling, mIsTimerStopwatchEnabling);
        notifyListeners(LID_STATUS_CHANGED, tmpIsLidClosed, misLidClosed);
    }

    /**
     * Keep-warm report: the roles of the two times are swapped. The keep-warm time comes from the
     * caller and the displayed time is forced to 0, which also makes isApplianceCooking() false.
     */
    public void onActionForStateKeepingWarm(COMPANION_PROG_TYPE type, int stepCount, int currentStep, SELECTION sel, COMPANION_MOTOR_SPEED motor,
                                            int temp, boolean isTimerRunning, boolean isTimerStopwatchEnabling, int timeKeepWarm, boolean isLidClosed) {
        int tmpState = mState;
        COMPANION_PROG_TYPE tmpType = mProgType;
        int tmpStepCount = mStepCount;
        int tmpCurrentStep = currentApplianceStep;
        SELECTION tmpSel = mSelection;
        COMPANION_MOTOR_SPEED tmpMotor = mMotorSpeed;
        int tmpTemp = mTemperature;
        boolean tmpIsTimerRunning = mIsTimerRunning;
        boolean tmpIsTimerStopwatchEnabling = mIsTimerStopwatchEnabling;
        int tmpTimeKeepWarm = mTimeKeepWarm;
        int tmpTimeDisplayed = mTimeDisplayed;
        boolean tmpIsLidClosed = misLidClosed;

        setState(COMPANION_STATE.KEEP_WARM.getIntValue());
        setProgramType(type);
        setStepCount(stepCount);
        setCurrentApplianceStep(currentStep);
        setSelection(sel);
        setMotorSpeed(motor);
        setTemperature(temp);
        setIsTimerRunning(isTimerRunning);
        setTimerStopwatchEnabling(isTimerStopwatchEnabling);
        setTimeKeepWarm(timeKeepWarm);
        // With a displayed time of 0 the first condition of isApplianceCooking() already fails,
        // whatever the state is.
        setTimeDisplayed(0);
        setLidClosed(isLidClosed);
        notifyListeners(STATE, tmpState, mState);
        notifyListeners(PROGRAM_TYPE, tmpType, mProgType);
        notifyListeners(STEP_COUNT, tmpStepCount, mStepCount);
        notifyListeners(CURRENT_APPLIANCE_STEP, tmpCurrentStep, currentApplianceStep);
        notifyListeners(SELECTION_CHANGED, tmpSel, mSelection);
        notifyListeners(MOTOR_SPEED_CHANGED, tmpMotor, mMotorSpeed);
        notifyListeners(TEMPERATURE_CHANGED, tmpTemp, mTemperature);
        notifyListeners(TIMER_STATE_CHANGED, tmpIsTimerRunning, mIsTimerRunning);
        notifyListeners(KEEP_WARM_TIME, tmpTimeKeepWarm, mTimeKeepWarm);
        notifyListeners(TIME_DISPLAYED, tmpTimeDisplayed, mTimeDisplayed);
        notifyListeners(TIMER_STOPWATCH_ENABLING_CHANGED, tmpIsTimerStopwatchEnabling, mIsTimerStopwatchEnabling);
        notifyListeners(LID_STATUS_CHANGED, tmpIsLidClosed, misLidClosed);
    }

    /**
     * Changes only the state. Temperature, selection, timers and every other field keep their
     * previous values, and only STATE is fired.
     */
    public void onActionForStateStandby() {
        int tmpState = mState;
        setState(COMPANION_STATE.STANDBY.getIntValue());
        notifyListeners(STATE, tmpState, mState);
    }

    /**
     * STATE is fired before FAILURE, but both fields are written first, so a STATE listener can
     * already read the new failure id.
     */
    public void onActionForStateFailure(int failureId) {
        int tmpState = mState;
        int tmpFailureId = mFailureId;
        setState(COMPANION_STATE.FAILURE.getIntValue());
        setFailureId(failureId);
        notifyListeners(STATE, tmpState, mState);
        notifyListeners(FAILURE, tmpFailureId, mFailureId);
    }

    /**
     * Like standby, only the state changes and only STATE is fired.
     */
    public void onActionForStateScanning() {
        int tmpState = mState;
        setState(COMPANION_STATE.SCANNING.getIntValue());
        notifyListeners(STATE, tmpState, mState);
    }

    /**
     * Updates the step count and current step without touching the state, then fires STEP_COUNT
     * before CURRENT_APPLIANCE_STEP.
     */
    public void onActionForOperation(int stepCount, int currentStep) {
        int tmpStepCount = mStepCount;
        int tmpCurrentApplianceStep = currentApplianceStep;
        setStepCount(stepCount);
        setCurrentApplianceStep(currentStep);
        notifyListeners(STEP_COUNT, tmpStepCount, mStepCount);
        notifyListeners(CURRENT_APPLIANCE_STEP, tmpCurrentApplianceStep, currentApplianceStep);
    }

    /**
     * Takes five state/time pairs and writes all ten fields. It then fires the five state events
     * followed by the five time events, so while handling ALARM_1_STATE a listener can already
     * read every new alarm time.
     */
    public void onActionForAlarms(COMPANION_ALARM_STATE alarm1State, int time1, COMPANION_ALARM_STATE alarm2State, int time2,
                                  COMPANION_ALARM_STATE alarm3State, int time3, COMPANION_ALARM_STATE alarm4State, int time4, COMPANION_ALARM_STATE alarm5State, int time5) {
        COMPANION_ALARM_STATE tmpAlarm1State = mAlarm1State;
        COMPANION_ALARM_STATE tmpAlarm2State = mAlarm2State;
        COMPANION_ALARM_STATE tmpAlarm3State = mAlarm3State;
        COMPANION_ALARM_STATE tmpAlarm4State = mAlarm4State;
        COMPANION_ALARM_STATE tmpAlarm5State = mAlarm5State;
        int tmpTime1 = mTimeAlarm1;
        int tmpTime2 = mTimeAlarm2;
        int tmpTime3 = mTimeAlarm3;
        int tmpTime4 = mTimeAlarm4;
        int tmpTime5 = mTimeAlarm5;

        setAlarm1State(alarm1State);
        setAlarm2State(alarm2State);
        setAlarm3State(alarm3State);
        setAlarm4State(alarm4State);
        setAlarm5State(alarm5State);
        setTimeAlarm1(time1);
        setTimeAlarm2(time2);
        setTimeAlarm3(time3);
        setTimeAlarm4(time4);
        setTimeAlarm5(time5);
        notifyListeners(ALARM_1_STATE, tmpAlarm1State, mAlarm1State);
        notifyListeners(ALARM_2_STATE, tmpAlarm2State, mAlarm2State);
        notifyListeners(ALARM_3_STATE, tmpAlarm3State, mAlarm3State);
        notifyListeners(ALARM_4_STATE, tmpAlarm4State, mAlarm4State);
        notifyListeners(ALARM_5_STATE, tmpAlarm5State, mAlarm5State);
        notifyListeners(TIME_ALARM_1, tmpTime1, mTimeAlarm1);
        notifyListeners(TIME_ALARM_2, tmpTime2, mTimeAlarm2);
        notifyListeners(TIME_ALARM_3, tmpTime3, mTimeAlarm3);
        notifyListeners(TIME_ALARM_4, tmpTime4, mTimeAlarm4);
        notifyListeners(TIME_ALARM_5, tmpTime5, mTimeAlarm5);
    }

    /****************************************************************
     ************************  Listener  ****************************
     *****************************************************************/

    private void notifyListeners(String propertyName, Object oldValue, Object newValue) {
        // Iterates over an array copy of the list, so a listener may add or remove listeners
        // during the callback without a ConcurrentModificationException. Listeners added this way
        // are first called on the next change. A new event object is built for each listener.
        for (PropertyChangeListener listener : changeListeners.toArray(new PropertyChangeListener[changeListeners.size()])) {
            listener.propertyChange(new PropertyChangeEvent(this, propertyName, oldValue, newValue));
        }
    }

    /**
     * Appliance states, each with a two-character hex code and an int. The int is what mState
     * stores.
     */
    public enum COMPANION_STATE {

        UNKNOWN("", -1),
        SETTING("00", 0),
        MANUAL("01", 1),
        PROGRAM("02", 2),
        PROGCONNECT("03", 3),
        KEEP_WARM("04", 4),
        STANDBY("05", 5),
        FAILURE("06", 6),
        TEST_PROD_MAY("07", 7),
        TEST_AFF_MAY("08", 8),
        DEMO("09", 9),
        TEST_QUALITY("0A", 10),
        SCANNING("0B", 11);

        private final String hexValue;
        private final int intValue;

        COMPANION_STATE(String hexValue, int intValue) {
            this.hexValue = hexValue;
            this.intValue = intValue;
        }

        /**
         * Case-sensitive exact match: "0B" gives SCANNING, while "0b", null or any unlisted code
         * gives UNKNOWN, since String.equals(null) is false.
         */
        public static COMPANION_STATE fromHexValue(String hexValue) {
            for (COMPANION_STATE value : COMPANION_STATE.values()) {
                if (value.getHexValue().equals(hexValue)) {
                    return value;
                }
            }
            return COMPANION_STATE.UNKNOWN;
        }

        /**
         * Returns the first constant whose int matches. -1 and any value above 11 give UNKNOWN.
         */
        public static COMPANION_STATE fromIntValue(int intValue) {
            for (COMPANION_STATE value : COMPANION_STATE.values()) {
                if (value.getIntValue() == intValue) {
                    return value;
                }
            }
            return COMPANION_STATE.UNKNOWN;
        }

        public String getHexValue() {
            return hexValue;
        }

        public int getIntValue() {
            return intValue;
        }

    }

    /*******************************************************************************
     *                              Enumerations
     *******************************************************************************/

    public enum COMPANION_ALARM_STATE {

        /**
         * The hex codes are distinct, so fromHexValue has exactly one match for each listed code.
         */
        UNKNOWN("", false),
        INACTIVE("FF", false),
        OPERATION0("00", true),
        OPERATION1("01", true),
        OPERATION2("02", true),
        OPERATION3("03", true),
        OPERATION4("04", true),
        OPERATION5("05", true),
        OPERATION6("06", true),
        OPERATION7("07", true),
        OPERATION8("08", true),
        OPERATION9("09", true);

        private final String mHexValue;
        private final boolean mIsActive;

        COMPANION_ALARM_STATE(String hexValue, boolean isActive) {
            this.mHexValue = hexValue;
            this.mIsActive = isActive;
        }

        /**
         * "FF" maps to INACTIVE and "00" to "09" map to OPERATION0 to OPERATION9. Other strings,
         * including lowercase or null, give UNKNOWN.
         */
        public static COMPANION_ALARM_STATE fromHexValue(String hexValue) {
            for (COMPANION_ALARM_STATE value : COMPANION_ALARM_STATE.values()) {
                if (value.getHexValue().equals(hexValue)) {
                    return value;
                }
            }
            return COMPANION_ALARM_STATE.UNKNOWN;
        }

        public String getHexValue() {
            return mHexValue;
        }

        /**
         * True only for the OPERATION constants. UNKNOWN and INACTIVE both return false.
         */
        public boolean isActive() {
            return mIsActive;
        }

    }

    /**
     * Each program selection has a hex code and four program ids, in constructor order
     * non-connected, non-connected XL, connected, connected XL. Hex codes repeat ("00" for MANUAL,
     * UNKNOWN and TIMER, "04" to "06" for both MIJOTE and SLOW_COOK), so declaration order decides
     * the lookups.
     */
    public enum SELECTION {
        // Same enum value for connected and non connected
        MANUAL(
                "00",
                "PROGRAM_000013",
                "PROGRAM_200033",
                "PROGRAM_000031",
                "PROGRAM_200018"),
        UNKNOWN("00",
                "",
                "",
                "",
                ""),
        SAUCE(
                "01",
                "PROGRAM_000001",
                "PROGRAM_200021",
                "PROGRAM_000034",
                "PROGRAM_200006"),
        SOUP_P1("02",
                "PROGRAM_000002",
                "PROGRAM_200022",
                "PROGRAM_000021",
                "PROGRAM_200007"),
        SOUP_P2("03",
                "PROGRAM_000003",
                "PROGRAM_200023",
                "PROGRAM_000022",
                "PROGRAM_200008"),
        /**
         * The "NONE" entries are plain strings that fromParsedStepIdDb can match, so a lookup of
         * "NONE" returns MIJOTE_P1, the first constant holding it.
         */
        MIJOTE_P1("04",
                "NONE",
                "NONE",
                "PROGRAM_000023",
                "PROGRAM_200009"),
        MIJOTE_P2("05",
                "NONE",
                "NONE",
                "PROGRAM_000024",
                "PROGRAM_200010"),
        MIJOTE_P3("06",
                "NONE",
                "NONE",
                "PROGRAM_000025",
                "PROGRAM_200011"),
        /**
         * Shares hex "04" with MIJOTE_P1, which is declared earlier, so fromHexValue("04") never
         * returns this constant.
         */
        SLOW_COOK_P1("04",
                "PROGRAM_000004",
                "PROGRAM_200024",
                "NONE",
                "NONE"),
        SLOW_COOK_P2("05",
                "PROGRAM_000005",
                "PROGRAM_200025",
                "NONE",
                "NONE"),
        SLOW_COOK_P3("06",
                "PROGRAM_000006",
                "PROGRAM_200026",
                "NONE",
                "NONE"),
        STEAM_P1("07",
                "PROGRAM_000007",
                "PROGRAM_200027",
                "PROGRAM_000026",
                "PROGRAM_200012"),
        STEAM_P2("08",
                "PROGRAM_000008",
                "PROGRAM_200028",
                "PROGRAM_000027",
                "PROGRAM_200013"),
        PASTRY_P1("09",
                "PROGRAM_000009",
                "PROGRAM_200029",
                "PROGRAM_000028",
                "PROGRAM_200014"),
        PASTRY_P2("0A",
                "PROGRAM_000010",
                "PROGRAM_200030",
                "PROGRAM_000029",
                "PROGRAM_200015"),
        PASTRY_P3("0B",
                "PROGRAM_000011",
                "PROGRAM_200031",
                "PROGRAM_000030",
                "PROGRAM_200016"),
        DESSERT("0C",
                "PROGRAM_000012",
                "PROGRAM_200032",
                "PROGRAM_000035",
                "PROGRAM_200017"),
        /**
         * Shares hex "00" with MANUAL, so fromHexValue("00") returns MANUAL, never TIMER or
         * UNKNOWN.
         */
        TIMER("00",
                "PROGRAM_000015",
                "PROGRAM_200035",
                "PROGRAM_000033",
                "PROGRAM_200020");

        private final String mProgIdConnect;
        private final String mProgIdConnectXL;
        private final String mHexValue;
        private final String mProgIdNonConnect;
        private final String mProgIdNonConnectXL;

        /**
         * The arguments are stored into fields declared in a different order, so when adding a
         * constant follow the parameter order here, not the field list.
         */
        SELECTION(String hexValue, String progIdNonConnect, String progIdNonConnectXL, String progIdConnect, String progIdConnectXL) {
            mHexValue = hexValue;
            mProgIdNonConnect = progIdNonConnect;
            mProgIdNonConnectXL = progIdNonConnectXL;
            mProgIdConnect = progIdConnect;
            mProgIdConnectXL = progIdConnectXL;
        }

        /**
         * Returns the first constant in declaration order whose hex matches. Example: "05" gives
         * MIJOTE_P2, not SLOW_COOK_P2, and "0C" gives DESSERT.
         */
        public static SELECTION fromHexValue(String hexValue) {
            for (SELECTION value : SELECTION.values()) {
                if (value.getHexValue().equals(hexValue)) {
                    return value;
                }
            }
            return SELECTION.UNKNOWN;
        }

        /**
         * Checks each constant's four ids (connected XL, connected, non-connected, non-connected
         * XL) and returns the first constant with any match. Example: "PROGRAM_000024" matches
         * MIJOTE_P2's connected id, and "" matches UNKNOWN, whose ids are all empty.
         */
        public static SELECTION fromParsedStepIdDb(String parsedStepIdDb, COMPANION_TYPE type) {
            for (SELECTION value : SELECTION.values()) {
                if (value.getProgIdConnectXL().equals(parsedStepIdDb)
                        || value.getProgIdConnect().equals(parsedStepIdDb)
                        || value.getProgIdNonConnect().equals(parsedStepIdDb)
                        || value.getProgIdNonConnectXL().equals(parsedStepIdDb)) {
                    return value;
                }
            }
            return SELECTION.UNKNOWN;
        }

        public String getHexValue() {
            return mHexValue;
        }

        public String getProgIdConnect() {
            return mProgIdConnect;
        }

        public String getProgIdConnectXL() {
            return mProgIdConnectXL;
        }

        public String getProgIdNonConnect() {
            return mProgIdNonConnect;
        }

        public String getProgIdNonConnectXL() {
            return mProgIdNonConnectXL;
        }
    }

    /**
     * Motor speeds. The constructor order is hex, step value, readable name, so V10 has step value
     * "V10" and readable name "10".
     */
    public enum COMPANION_MOTOR_SPEED {

        /**
         * OFF and UNKNOWN share hex "00", and OFF comes first, so fromHexValue("00") returns OFF.
         */
        OFF("00", "OFF", "0"),
        UNKNOWN("00", "", "-"),
        V1("01", "V1", "1"),
        V2("02", "V2", "2"),
        V3("03", "V3", "3"),
        V4("04", "V4", "4"),
        V5("05", "V5", "5"),
        V6("06", "V6", "6"),
        V7("07", "V7", "7"),
        V8("08", "V8", "8"),
        V9("09", "V9", "9"),
        V10("0A", "V10", "10"),
        V11("0B", "V11", "11"),
        V12("0C", "V12", "12"),
        V13("0D", "V13", "13"),
        TURBO("0E", "TURBO", "TURBO"),
        PULSE("0F", "PULSE", "PULSE");

        private final String mStepValue;
        private final String mReadableName;
        private String mHexValue;

        COMPANION_MOTOR_SPEED(String hexValue, String stepValue, String readableName) {
            mHexValue = hexValue;
            mStepValue = stepValue;
            mReadableName = readableName;
        }

        /**
         * Returns the first match in declaration order. An unlisted code returns UNKNOWN, whose
         * hex is "00", the same as OFF's.
         */
        public static COMPANION_MOTOR_SPEED fromHexValue(String hexValue) {
            for (COMPANION_MOTOR_SPEED value : COMPANION_MOTOR_SPEED.values()) {
                if (value.getHexValue().equals(hexValue)) {
                    return value;
                }
            }
            return COMPANION_MOTOR_SPEED.UNKNOWN;
        }

        /**
         * Matches the step value, e.g. "V5" gives V5 and "TURBO" gives TURBO. The readable names
         * such as "5" are not matched and give UNKNOWN.
         */
        public static COMPANION_MOTOR_SPEED fromParsedStepValue(String stepValue) {
            for (COMPANION_MOTOR_SPEED value : COMPANION_MOTOR_SPEED.values()) {
                if (value.getStepValue().equals(stepValue)) {
                    return value;
                }
            }
            return COMPANION_MOTOR_SPEED.UNKNOWN;
        }

        public String getHexValue() {
            return mHexValue;
        }

        public String getStepValue() {
            return mStepValue;
        }

        /**
         * Every constant passes a non-null readable name, so this returns it; for UNKNOWN that is
         * "-".
         */
        public String getReadableName() {
            return mReadableName != null ? mReadableName : name();
        }

    }

    /**
     * Program types with no codes. The manual and program reports set MANUAL and AUTO; the other
     * reports store whatever type the caller passes.
     */
    public enum COMPANION_PROG_TYPE {

        MANUAL,
        AUTO,
        CONNECTED_MANUAL,
        CONNECTED_AUTO,
        UNKNOWN;

    }

    /**
     * Appliance variants, each with a four-character hex code. Empty or unlisted codes map to
     * UNKNOWN.
     */
    public enum COMPANION_TYPE {

        ICOMPANION("0001"),
        XL("0003"),
        UNKNOWN("");

        private final String mHexValue;

        COMPANION_TYPE(String hexValue) {
            mHexValue = hexValue;
        }


        /**
         * Exact match on the hex code. Example: "0003" gives XL, and "0002" gives UNKNOWN.
         */
        public static COMPANION_TYPE fromHexValue(String hexValue) {
            for (COMPANION_TYPE value : COMPANION_TYPE.values()) {
                if (value.gethexValue().equals(hexValue)) {
                    return value;
                }
            }
            return COMPANION_TYPE.UNKNOWN;
        }

        public String gethexValue() {
            return mHexValue;
        }
    }

    /**
     * Replaces all current listeners with this one, unlike addChangeListener, which appends.
     */
    public void registerChangeListener(PropertyChangeListener propertyChangeListener) {
        changeListeners.clear();
        changeListeners.add(propertyChangeListener);
    }

    public void addChangeListener(PropertyChangeListener propertyChangeListener) {
        changeListeners.add(propertyChangeListener);
    }

    /**
     * Removes one occurrence if present. Removing a listener that was never added has no effect.
     */
    public void removeChangeListener(PropertyChangeListener propertyChangeListener) {
        changeListeners.remove(propertyChangeListener);
    }

    @Override
    public String getApplianceGroupId() {
        // Forwards to the delegate. With the no-argument constructor the delegate is null, so this
        // and the four methods below throw NullPointerException.
        return mAddonApplianceInterface.getApplianceGroupId();
    }

    @Override
    public String getApplianceId() {
        // Forwarded as is; this class keeps no appliance id of its own.
        return mAddonApplianceInterface.getApplianceId();
    }

    @Override
    public String getApplianceDomain() {
        // Forwarded as is; no value is cached here.
        return mAddonApplianceInterface.getApplianceDomain();
    }

    @Override
    public boolean isApplianceConnectable() {
        // Answered by the delegate, not by any BLE state held in this object.
        return mAddonApplianceInterface.isApplianceConnectable();
    }

    @Override
    public ConnectionType getConnectionType() {
        // The connection type comes from the delegate, independent of mState.
        return mAddonApplianceInterface.getConnectionType();
    }
}
