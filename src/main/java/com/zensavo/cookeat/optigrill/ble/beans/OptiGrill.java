/*
 * Models one grill appliance reached over Bluetooth LE. The constructor builds a GSBleProtocol
 * from fixed service and characteristic UUIDs and an access code. It then creates one holder each
 * for state, parameters, sensor, expert sensor, type, version and memory. Each onActionFor*
 * callback copies decoded values into one of those holders, overwriting what was there, and only
 * the functional-state callback also tells registered PropertyChangeListeners. Identity and
 * connection queries are forwarded to an injected AddonApplianceInterface, and the nested PROGRAM
 * enum maps program ids to icon and label resources.
 */
package com.zensavo.cookeat.optigrill.ble.beans;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.optigrill.ble.beans.subbeans.OptiGrillExpertSensor;
import com.zensavo.cookeat.optigrill.ble.beans.subbeans.OptiGrillMemory;
import com.zensavo.cookeat.optigrill.ble.beans.subbeans.OptiGrillParams;
import com.zensavo.cookeat.optigrill.ble.beans.subbeans.OptiGrillSensor;
import com.zensavo.cookeat.optigrill.ble.beans.subbeans.OptiGrillState;
import com.zensavo.cookeat.optigrill.ble.beans.subbeans.OptiGrillStateBakingTimes;
import com.zensavo.cookeat.optigrill.ble.beans.subbeans.OptiGrillType;
import com.zensavo.cookeat.optigrill.ble.beans.subbeans.OptiGrillVersion;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.services.GSBleProtocol;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

/**
 * Suppresses Android lint's ParcelCreator check for this class.
 */
@SuppressLint("ParcelCreator")
public class OptiGrill extends GSBleAppliance implements AddonApplianceInterface {
    /**
     * Handed, together with ACCESS_CHARACTERISTIC_UUID, to the GSBleProtocol built in the
     * constructor.
     */
    private static final String BLE_ACCESS_CODE = "47534F7074696772696C6C536D617274";

    /**
     * Public, and also the service UUID given to the protocol; the read, write and access
     * characteristic UUIDs below are passed alongside it.
     */
    public static final UUID APPLIANCE_SERVICE_UUID = UUID.fromString("04ccd500-ba9e-11e5-86f1-0002a5d5c51b");

    /**
     * The write characteristic is public while the read one stays private; both reach
     * GSBleProtocol only through the constructor call.
     */
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("0d9473a0-ba9e-11e5-aff2-0002a5d5c51b");
    private static final UUID READ_CHARACTERISTIC_UUID = UUID.fromString("13ca6ae0-ba9e-11e5-bd7f-0002a5d5c51b");

    private static final UUID ACCESS_CHARACTERISTIC_UUID = UUID.fromString("672b49c0-d053-11e3-ad6e-0002a5d5c51b");

    /**
     * The holders are final and created once in the constructor. The callbacks change them in
     * place rather than replacing them, so a reference from getState or getParams stays valid and
     * keeps reflecting later reports.
     */
    private final OptiGrillState mState;
    private final OptiGrillParams mParams;
    private final OptiGrillSensor mSensor;
    private final OptiGrillExpertSensor mExpertSensor;
    private final OptiGrillType mType;
    private final OptiGrillVersion mVersion;
    private final OptiGrillMemory mMemory;

    /**
     * A plain ArrayList keeps listeners in registration order. Duplicates are allowed and each
     * copy is notified, and null entries are accepted but skipped when notifying.
     */
    private List<PropertyChangeListener> mChangeListeners = new ArrayList<>();

    /**
     * Changed only through setRecipeStarted; nothing in this class derives it from the reported
     * grill state.
     */
    private boolean mIsRecipeStarted;
    /**
     * Delegate for the identity and connection getters. Only the one-argument constructor sets it,
     * so those getters need an instance built that way.
     */
    private AddonApplianceInterface mAddonApplianceInterface;

    public OptiGrill() {
        // From Android N (API 24) on, the inherited autoAcceptPairingRequest flag is switched off.
        // On older versions it keeps whatever value GSBleAppliance gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            autoAcceptPairingRequest = false;
        }

        // Arguments go in the order this constructor call uses: service UUID, then the read, write
        // and access characteristic UUIDs, then the access code.
        setBleProtocol(new GSBleProtocol(APPLIANCE_SERVICE_UUID, READ_CHARACTERISTIC_UUID, WRITE_CHARACTERISTIC_UUID, ACCESS_CHARACTERISTIC_UUID, BLE_ACCESS_CODE));

        mState = new OptiGrillState();
        mParams = new OptiGrillParams();
        mSensor = new OptiGrillSensor();
        mExpertSensor = new OptiGrillExpertSensor();
        mType = new OptiGrillType();
        mVersion = new OptiGrillVersion();
        mMemory = new OptiGrillMemory();
    }

    public OptiGrill(AddonApplianceInterface addonApplianceInterface) {
        // Runs the default constructor first, so the protocol and all holders exist before the
        // delegate is stored.
        this();
        this.mAddonApplianceInterface = addonApplianceInterface;
    }

    public boolean isRecipeStarted() {
        return mIsRecipeStarted;
    }

    public void setRecipeStarted(boolean recipeStarted) {
        mIsRecipeStarted = recipeStarted;
    }

    /**
     * The only callback that notifies listeners. It captures the previous functional state, stores
     * the new one, then fires an event tagged FunctionalState.TAG carrying old and new values.
     */
    public void onActionForState(OptiGrillState.FunctionalState functionalState) {
        Timber.d("onActionForState() called with: functionalState = [" + functionalState + "]");
        OptiGrillState.FunctionalState old = mState.getFunctionalState();
        mState.setFunctionalState(functionalState);
        // The new value is read back from mState rather than taken from the argument, so listeners
        // see what the holder actually kept.
        notifyListeners(OptiGrillState.FunctionalState.TAG, old, mState.getFunctionalState());
    }

    /**
     * Default and calibration updates are stored without telling any listener.
     */
    public void onActionForStateDefault(OptiGrillState.Default defaultValue) {
        Timber.d("onActionForStateDefault() called with: defaultValue = [" + defaultValue + "]");
        mState.setDefault(defaultValue);
    }

    public void onActionForStateCalibration(OptiGrillState.Calibration calibration) {
        Timber.d("onActionForStateCalibration() called with: calibration = [" + calibration + "]");
        mState.setCalibration(calibration);
    }

    /**
     * Copies a manual-baking report into mState field by field. Nothing is notified, and fields
     * not passed here, such as baking step or progression, keep their previous values.
     */
    public void onActionForStateManualBaking(boolean frozenProgramSelected,
                                             OptiGrillState.Program program,
                                             OptiGrillState.ManualLevel manualLevel,
                                             OptiGrillState.GrillState grillState,
                                             boolean orderTemperatureReached,
                                             int orderTemperature,
                                             short preHeatingRemainingTime,
                                             short sleepTimeout,
                                             short alarm) {
        Timber.d("onActionForStateManualBaking() called with: " +
            "wasFrozenProgramSelected = [" + frozenProgramSelected + "], " +
            "program = [" + program + "], " +
            "manualLevel = [" + manualLevel + "], " +
            "grillState = [" + grillState + "], " +
            "isOrderTemperatureReached = [" + orderTemperatureReached + "], " +
            "orderTemperature = [" + orderTemperature + "], " +
            "preheatingRemainingTime = [" + preHeatingRemainingTime + "], " +
            "sleepTimeout = [" + sleepTimeout + "], " +
            "alarm = [" + alarm + "]");

        mState.setFrozenProgramSelected(frozenProgramSelected);
        mState.setProgram(program);
        mState.setManualLevel(manualLevel);
        mState.setGrillState(grillState);
        mState.setOrderTemperatureReached(orderTemperatureReached);
        mState.setOrderTemperature(orderTemperature);
        mState.setPreHeatingRemainingTime(preHeatingRemainingTime);
        mState.setSleepTimeout(sleepTimeout);
        mState.setAlarm(alarm);
    }

    /**
     * Keeping-warm report. Besides the frozen flag, program, grill state and sleep timeout, it
     * sets timeUntilNext to zero, which clears any count left by an earlier baking report.
     */
    public void onActionForStateKeepingWarm(boolean frozenProgramSelected,
                                            OptiGrillState.Program program,
                                            OptiGrillState.GrillState grillState,
                                            short sleepTimeout) {
        Timber.d("onActionForStateKeepingWarm() called with: wasFrozenProgramSelected = [" + frozenProgramSelected +
            "], program = [" + program +
            "], grillState = [" + grillState +
            "], sleepTimeout = [" + sleepTimeout + "]");
        mState.setFrozenProgramSelected(frozenProgramSelected);
        mState.setProgram(program);
        mState.setGrillState(grillState);

        mState.setSleepTimeout(sleepTimeout);

        //Unused for this mode:
        mState.setTimeUntilNext((short) 0);
    }

    /**
     * Baking report. The three baking times are stored under the T1, T2 and T3 keys, alongside
     * step, charge level, progression, time until next step and sleep timeout.
     */
    public void onActionForStateBaking(boolean frozenProgramSelected,
                                       OptiGrillState.Program program,
                                       OptiGrillState.GrillState grillState,
                                       OptiGrillState.BakingStep bakingStep,
                                       byte chargeLevel,
                                       short bakingTimeT1,
                                       short bakingTimeT2,
                                       short bakingTimeT3,
                                       OptiGrillState.Progression progression,
                                       short timeUntilNext,
                                       short sleepTimeout) {
        Timber.d("onActionForStateBaking() called with: wasFrozenProgramSelected = [" + frozenProgramSelected +
            "], program = [" + program +
            "], grillState = [" + grillState +
            "], bakingStep = [" + bakingStep +
            "], chargeLevel = [" + chargeLevel +
            "], bakingTimeT1 = [" + bakingTimeT1 +
            "], bakingTimeT2 = [" + bakingTimeT2 +
            "], bakingTimeT3 = [" + bakingTimeT3 +
            "], progression = [" + progression +
            "], timeUntilNext = [" + timeUntilNext +
            "], sleepTimeout = [" + sleepTimeout + "]");

        mState.setFrozenProgramSelected(frozenProgramSelected);
        mState.setProgram(program);
        mState.setGrillState(grillState);

        mState.setBakingStep(bakingStep);
        mState.setChargeLevel(chargeLevel);

        mState.setBakingTime(OptiGrillStateBakingTimes.BakingTimesType.T1, bakingTimeT1);
        mState.setBakingTime(OptiGrillStateBakingTimes.BakingTimesType.T2, bakingTimeT2);
        mState.setBakingTime(OptiGrillStateBakingTimes.BakingTimesType.T3, bakingTimeT3);

        mState.setProgression(progression);
        mState.setTimeUntilNext(timeUntilNext);

        mState.setSleepTimeout(sleepTimeout);
    }

    /**
     * Waiting-for-food report. Preheating remaining time is set to zero here, so a value from an
     * earlier preheating report does not carry over into this phase.
     */
    public void onActionForStateWaitingFood(boolean frozenProgramSelected,
                                            OptiGrillState.Program program,
                                            OptiGrillState.GrillState grillState,
                                            short sleepTimeout,
                                            boolean hadAction) {
        Timber.d("onActionForStateWaitingFood() called with: wasFrozenProgramSelected = [" + frozenProgramSelected +
            "], program = [" + program +
            "], grillState = [" + grillState +
            "], sleepTimeout = [" + sleepTimeout +
            "], hadAction = [" + hadAction + "]");

        mState.setFrozenProgramSelected(frozenProgramSelected);
        mState.setProgram(program);
        mState.setGrillState(grillState);

        mState.setSleepTimeout(sleepTimeout);
        mState.setHadAction(hadAction);
        mState.setPreHeatingRemainingTime((short) 0);
    }

    /**
     * Preheating report. It updates only the frozen flag, program, remaining preheat time and
     * sleep timeout; grill state and manual level keep their previous values.
     */
    public void onActionForStatePreheating(boolean frozenProgramSelected,
                                           OptiGrillState.Program program,
                                           short preHeatingRemainingTime,
                                           short sleepTimeout) {
        Timber.d("onActionForStatePreheating() called with: wasFrozenProgramSelected = [" + frozenProgramSelected +
            "], program = [" + program +
            "], preheatingRemainingTime = [" + preHeatingRemainingTime +
            "], sleepTimeout = [" + sleepTimeout + "]");
        mState.setFrozenProgramSelected(frozenProgramSelected);
        mState.setProgram(program);
        mState.setPreHeatingRemainingTime(preHeatingRemainingTime);
        mState.setSleepTimeout(sleepTimeout);
    }

    /**
     * Setting report, the one state callback that writes no log line. It stores the estimated
     * preheating time, not the remaining one, along with manual level and set temperature.
     */
    public void onActionForStateSetting(boolean frozenProgramSelected,
                                        OptiGrillState.Program program,
                                        OptiGrillState.GrillState grillState,
                                        short preHeatingEstimatedTime,
                                        OptiGrillState.ManualLevel manualLevel,
                                        int orderTemperature,
                                        short sleepTimeout) {
        mState.setFrozenProgramSelected(frozenProgramSelected);
        mState.setProgram(program);
        mState.setGrillState(grillState);
        mState.setPreHeatingEstimatedTime(preHeatingEstimatedTime);
        mState.setManualLevel(manualLevel);
        mState.setOrderTemperature(orderTemperature);
        mState.setSleepTimeout(sleepTimeout);
    }

    /**
     * Type byte and country group are stored as given, with no range check.
     */
    public void onActionForType(byte type, OptiGrillType.CountryGroup countryGroup) {
        Timber.d("onActionForType() called with: type = [" + type + "], countryGroup = [" + countryGroup + "]");
        mType.setType(type);
        mType.setCountryGroup(countryGroup);
    }

    /**
     * All eight sensor readings are stored as received, with no unit conversion or validation in
     * this class.
     */
    public void onActionForSensor(short thickness,
                                  short cTNTemperature,
                                  short orderTemperature,
                                  byte regulationByte,
                                  boolean heaterRelay,
                                  byte overShoot,
                                  short inclinationTime,
                                  short deltaTemperature) {
        Timber.d("onActionForSensor() called with: thickness = [" + thickness +
            "], cTNTemperature = [" + cTNTemperature +
            "], orderTemperature = [" + orderTemperature +
            "], regulationByte = [" + regulationByte +
            "], heaterRelay = [" + heaterRelay +
            "], overShoot = [" + overShoot +
            "], inclinationTime = [" + inclinationTime +
            "], deltaTemperature = [" + deltaTemperature + "]");
        mSensor.setThickness(thickness);
        mSensor.setCTNTemperature(cTNTemperature);
        mSensor.setOrderTemperature(orderTemperature);
        mSensor.setRegulationByte(regulationByte);
        mSensor.setHeaterRelay(heaterRelay);
        mSensor.setOverShoot(overShoot);
        mSensor.setInclinationTime(inclinationTime);
        mSensor.setDeltaTemperature(deltaTemperature);
    }

    /**
     * Expert readings, including both calibration points, the calibration-done flag and the leak
     * value, overwrite the matching fields of mExpertSensor.
     */
    public void onActionForExpertSensor(short potentiometer, short cTNTemperature, short calibration0, short calibration40, boolean calibrationDone, short cTNLeak) {
        Timber.d("onActionForExpertSensor() called with: potentiometer = [" + potentiometer + "], cTNTemperature = [" +
            cTNTemperature + "], calibration0 = [" + calibration0 + "], calibration40 = [" + calibration40 +
            "], calibrationDone = [" + calibrationDone + "], cTNLeak = [" + cTNLeak + "]");
        mExpertSensor.setPotentiometer(potentiometer);
        mExpertSensor.setCTNTemperature(cTNTemperature);
        mExpertSensor.setCalibration0(calibration0);
        mExpertSensor.setCalibration40(calibration40);
        mExpertSensor.setCalibrationDone(calibrationDone);
        mExpertSensor.setCTNLeak(cTNLeak);
    }

    /**
     * Parameters arrive over three frames. This first one fills coefficients 1 to 7, the second
     * fills 8 to 10 plus temperatures and frozen settings, and the third the selection flags and
     * mode. Each frame writes distinct fields, so this class imposes no order on them.
     */
    public void onActionForParamsFirstFrame(short coeff1,
                                            short coeff2,
                                            short coeff3,
                                            short coeff4,
                                            short coeff5,
                                            short coeff6,
                                            short coeff7) {
        Timber.d("onActionForParamsFirstFrame() called with: coeff1 = [" + coeff1 +
            "], coeff2 = [" + coeff2 +
            "], coeff3 = [" + coeff3 +
            "], coeff4 = [" + coeff4 +
            "], coeff5 = [" + coeff5 +
            "], coeff6 = [" + coeff6 +
            "], coeff7 = [" + coeff7 + "]");
        mParams.setCoeff(OptiGrillParams.Coeff.COEF_1, coeff1);
        mParams.setCoeff(OptiGrillParams.Coeff.COEF_2, coeff2);
        mParams.setCoeff(OptiGrillParams.Coeff.COEF_3, coeff3);
        mParams.setCoeff(OptiGrillParams.Coeff.COEF_4, coeff4);
        mParams.setCoeff(OptiGrillParams.Coeff.COEF_5, coeff5);
        mParams.setCoeff(OptiGrillParams.Coeff.COEF_6, coeff6);
        mParams.setCoeff(OptiGrillParams.Coeff.COEF_7, coeff7);
    }

    public void onActionForParamsSecondFrame(short coeff8,
                                             short coeff9,
                                             short coeff10,
                                             byte temperature1,
                                             byte temperature2,
                                             byte temperature3,
                                             byte preHeatingTemperature,
                                             byte coreTemperature,
                                             byte frozenTemperature,
                                             byte conf1,
                                             byte conf2) {
        Timber.d("onActionForParamsSecondFrame() called with: coeff8 = [" + coeff8 +
            "], coeff9 = [" + coeff9 +
            "], coeff10 = [" + coeff10 +
            "], temperature1 = [" + temperature1 +
            "], temperature2 = [" + temperature2 +
            "], temperature3 = [" + temperature3 +
            "], preHeatingTemperature = [" + preHeatingTemperature +
            "], coreTemperature = [" + coreTemperature +
            "], frozenTemperature = [" + frozenTemperature +
            "], conf1 = [" + conf1 +
            "], conf2 = [" + conf2 + "]");
        mParams.setCoeff(OptiGrillParams.Coeff.COEF_8, coeff8);
        mParams.setCoeff(OptiGrillParams.Coeff.COEF_9, coeff9);
        mParams.setCoeff(OptiGrillParams.Coeff.COEF_10, coeff10);

        // The three byte temperatures go to the T1, T2 and T3 slots of the parameter holder, which
        // are separate from the baking-time slots of the same names in mState.
        mParams.setTemperature(OptiGrillParams.TemperatureType.T1, temperature1);
        mParams.setTemperature(OptiGrillParams.TemperatureType.T2, temperature2);
        mParams.setTemperature(OptiGrillParams.TemperatureType.T3, temperature3);

        mParams.setPreHeatingTemperature(preHeatingTemperature);
        mParams.setCoreTemperature(coreTemperature);

        mParams.setFrozenTemperature(frozenTemperature);

        // conf1 and conf2 are stored under the FROZEN_F1 and FROZEN_F2 slots.
        mParams.setFrozen(OptiGrillParams.Frozen.FROZEN_F1, conf1);
        mParams.setFrozen(OptiGrillParams.Frozen.FROZEN_F2, conf2);
    }

    public void onActionForParamsThirdFrame(boolean isFrozenSelected, boolean isTimeAnalysed, short cookingTime, OptiGrillParams.Mode mode) {
        Timber.d("onActionForParamsThirdFrame() called with: isFrozenSelected = [" + isFrozenSelected + "], " +
            "isTimeAnalysed = [" + isTimeAnalysed + "], cookingTime = [" + cookingTime + "], mode = [" + mode + "]");
        mParams.setFrozenSelected(isFrozenSelected);
        mParams.setTimeAnalysed(isTimeAnalysed);
        mParams.setMode(mode);
    }

    /**
     * Both version strings are passed to the holder unchecked.
     */
    public void onActionForVersion(String softwareVersion, String bleFirmwareVersion) {
        Timber.d("onActionForVersion() called with: softwareVersion = [" + softwareVersion + "], bleFirmwareVersion = [" + bleFirmwareVersion + "]");
        mVersion.setSoftwareVersion(softwareVersion);
        mVersion.setBleFirmwareVersion(bleFirmwareVersion);
    }

    public void onActionForMemory(String memory) {
        Timber.d("onActionForMemory() called with: memory = [" + memory + "]");
        mMemory.setMemory(memory);
    }

    /**
     * Returns the live holder, not a copy, so later callbacks change what callers see through it.
     */
    public OptiGrillState getState() {
        return mState;
    }

    public OptiGrillParams getParams() {
        return mParams;
    }

    /**
     * Each identity and connection getter forwards to mAddonApplianceInterface, so they answer for
     * whatever appliance record that delegate represents.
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

    /**
     * Reads the state's time until end. None of the callbacks here calls a setter by that name, so
     * the value is whatever OptiGrillState holds or derives.
     */
    public int getTotalRemainingTime() {
        return mState.getTimeUntilEnd();
    }

    /**
     * Decided by the functional state's own isCookingState, so it follows the last value stored
     * through onActionForState.
     */
    public boolean isApplianceCooking() {
        return mState.getFunctionalState().isCookingState();
    }

    public void addChangeListener(PropertyChangeListener listener) {
        mChangeListeners.add(listener);
    }

    /**
     * Removes one registration only. A listener added twice is still notified once for the copy
     * that remains.
     */
    public void removeChangeListener(PropertyChangeListener listener) {
        mChangeListeners.remove(listener);
    }

    /**
     * Builds a fresh PropertyChangeEvent with this appliance as source for each non-null listener
     * and calls it synchronously. There is no equality check, so an unchanged state still fires. A
     * listener that adds or removes listeners inside its callback would make the for-each loop
     * throw ConcurrentModificationException.
     */
    private void notifyListeners(String fieldName, Object oldValue, Object newValue) {
        for (PropertyChangeListener listener : mChangeListeners) {
            if(listener != null) {
                listener.propertyChange(new PropertyChangeEvent(this, fieldName, oldValue, newValue));
            }
        }
    }

    /**
     * Maps program ids to a drawable and a string resource for display. Ids P1 to P6 cover the
     * named food programs, and LEVEL_1 to LEVEL_4 the four manual colour levels.
     */
    public enum PROGRAM {
        /**
         * UNKNOWN uses -1 for both resources, which is not a usable resource id, so callers must
         * check for it before loading the icon or label.
         */
        UNKNOWN("UNKNOWN", -1, -1),
        BURGER("P1", R.drawable.ic_prog_burger, R.string.optigrill_dashboardcontainer_program_burger),
        CHICKEN("P2", R.drawable.ic_prog_poulet, R.string.optigrill_dashboardcontainer_program_chicken),
        SANDWICH("P3", R.drawable.ic_prog_sandwich, R.string.optigrill_dashboardcontainer_program_sandwich),
        SAUSAGE("P4", R.drawable.ic_prog_sausage, R.string.optigrill_dashboardcontainer_program_sausage),
        BEEF("P5", R.drawable.ic_prog_redmeat, R.string.optigrill_dashboardcontainer_program_redmeat),
        FISH("P6", R.drawable.ic_prog_fish, R.string.optigrill_dashboardcontainer_program_fish),
        MANUEL_GREEN("LEVEL_1", R.drawable.ic_prog_manuel_green, R.string.optigrill_dashboardcontainer_manual_green),
        MANUEL_YELLOW("LEVEL_2", R.drawable.ic_prog_manuel_yellow, R.string.optigrill_dashboardcontainer_manual_yellow),
        MANUEL_ORANGE("LEVEL_3", R.drawable.ic_prog_manuel_orange, R.string.optigrill_dashboardcontainer_manual_orange),
        MANUEL_RED("LEVEL_4", R.drawable.ic_prog_manuel_red, R.string.optigrill_dashboardcontainer_manual_red);

        private final String mProgramId;
        @DrawableRes private final int mProgramResId;
        @StringRes private final int mProgramName;

        PROGRAM(String programId, @DrawableRes int programResId, @StringRes int programName) {
            this.mProgramId = programId;
            this.mProgramResId = programResId;
            this.mProgramName = programName;
        }

        /**
         * Linear, case-sensitive scan: "P3" returns SANDWICH, while "p3" or "P7" fall through to
         * UNKNOWN. The constant's id is the receiver of equals, so a null argument also yields
         * UNKNOWN instead of throwing. The literal "UNKNOWN" matches the UNKNOWN constant.
         */
        public static PROGRAM fromProgramId(@NonNull String programId) {
            for (PROGRAM program : PROGRAM.values()) {
                if (program.getProgramId().equals(programId)) {
                    return program;
                }
            }
            return UNKNOWN;
        }

        public String getProgramId() {
            return mProgramId;
        }

        @DrawableRes
        public int getProgramResId() {
            return mProgramResId;
        }

        @StringRes
        public int getProgramName() {
            return mProgramName;
        }
    }
}
