/*
 * Model of a Bluetooth kitchen scale: it configures the BLE protocol to use, keeps the latest
 * values decoded from the scale, and broadcasts each change to registered PropertyChangeListeners.
 * The onActionFor... methods are the entry points: each records the old values, applies the new
 * ones through private setters, then fires one event per key. The key constants below serve as the
 * property names. Raw device codes map to the nested enums through their from...Code lookups,
 * which fall back to a default constant when nothing matches. Weight is kept in grams next to a
 * copy converted to the active unit by KitchenScaleWeightUtils.
 */
package com.zensavo.cookeat.kitchenscale.ble;

import android.support.v4.util.ArraySet;

import com.zensavo.cookeat.kitchenscale.KitchenScaleWeightUtils;
import com.zensavo.cookeat.kitchenscale.ble.service.callback.KitchenScaleBleServiceCallback;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.services.GSBleProtocol;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;
import java.util.UUID;

public class KitchenScale extends GSBleAppliance {
    private static final String TAG = "KitchenScale";

    /**
     * Gram readings whose absolute value reaches this limit are relabelled as kilograms in
     * setWeightValueAndUnit.
     */
    private static final int WEIGHT_LIMIT_SWITCH_G_TO_KG = 1000;

    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("43aaa260-2c0d-11e3-90c6-0002a5d5c51b");

    // GS Ble Appliance Service Path
    public static final UUID APPLIANCE_SERVICE_UUID = UUID.fromString("358432a0-2c0d-11e3-a895-0002a5d5c51b");

    // Notify/Read GS Ble Appliance Service Path
    private static final UUID READ_CHARACTERISTIC_UUID = UUID.fromString("e3344f20-2c0d-11e3-8b13-0002a5d5c51b");

    // Access characteristic
    private static final UUID ACCESS_CHARACTERISTIC_UUID = UUID.fromString("672b49c0-d053-11e3-ad6e-0002a5d5c51b");

    /**
     * Passed with the access characteristic into the GSBleProtocol built in the constructor.
     */
    private static final String ACCESS_CODE = "2353454220436F6F6B696E67436F6E6E65637423";

    // Change listener keys
    public static final String STATE = "STATE";
    public static final String LAST_FRAME = "LAST_FRAME";
    public static final String APPLIANCE_TYPE = "applianceType";
    public static final String WEIGHT_VALUE = "weightValue";

    public static final String CURRENT_OPERATING_MODE = "currentOperatingMode";
    public static final String WEIGHT_UNIT = "weightUnit";
    public static final String ENERGY_SAVING_MODE_TIMEOUT = "energySavingModeTimeout";
    public static final String HMI_KEY_STATUS = "hmiKeyStatus";
    public static final String BATTERY_LEVEL = "batteryLevel";

    public static final String ERROR = "error";
    public static final String MEMORY = "memory";

    /**
     * A set, so adding a listener that is already present keeps a single entry and it is notified
     * once per event.
     */
    private Set<PropertyChangeListener> mChangeListeners = new ArraySet<>();

    // KS content
    private int mState;
    private int applianceType;

    // Weighting
    private int weightValue;
    /**
     * Weight expressed in weightUnit, recomputed from the gram value on every weight update.
     */
    private double convertedWeightValue;
    /**
     * Stays UNKNOWN until the first weighing update arrives.
     */
    private KS_ACTIVE_UNIT weightUnit = KS_ACTIVE_UNIT.UNKNOWN;
    private KS_BATTERY_LEVEL batteryLevel = KS_BATTERY_LEVEL.UNKNOWN;
    private int currentOperatingMode;
    private int energySavingModeTimeOut;
    private KS_HMI_KEY hmiKeyStatus = KS_HMI_KEY.NONE;

    // KS error
    private KS_ERROR mError = KS_ERROR.NONE;
    // Memory
    private String mMemory = "";

    /**
     * Unit codes as sent by the scale; UNKNOWN is the fallback for codes not listed.
     */
    public enum KS_ACTIVE_UNIT {
        UNKNOWN(-1),
        KG(0x36),
        CL(0x37),
        G(0x39),
        ML(0x40),
        LB_OZ(0x41),
        FL_OZ(0x42);

        private final int unitCode;

        KS_ACTIVE_UNIT(int code) {
            this.unitCode = code;
        }

        /**
         * Scans from the last constant down to the first and stops at the first equal code; if
         * none matches, i ends at -1 and UNKNOWN is returned. For example, 0x39 gives G and 0x99
         * gives UNKNOWN.
         */
        public static KS_ACTIVE_UNIT fromUnitCode(int unitCode) {
            int i = KS_ACTIVE_UNIT.values().length - 1;
            while (i >= 0) {
                if (unitCode == KS_ACTIVE_UNIT.values()[i].getUnitCode()) {
                    break;
                }
                i--;
            }
            return i >= 0 ? KS_ACTIVE_UNIT.values()[i] : KS_ACTIVE_UNIT.UNKNOWN;
        }

        public int getUnitCode() {
            return unitCode;
        }
    }

    public enum KS_HMI_KEY {
        NONE(0xAA),
        DISABLE(0x2F),
        ON_OFF(0x4F),
        TARA(0x41),
        UNIT(0x42),
        RETURN(0x47),
        VALID(0x50);

        private final int keyCode;

        KS_HMI_KEY(int keyCode) {
            this.keyCode = keyCode;
        }

        /**
         * Same reverse scan; an unlisted code such as 0x00 maps to NONE, which is also the field's
         * initial value.
         */
        public static KS_HMI_KEY fromKeyCode(int keyCode) {
            int i = KS_HMI_KEY.values().length - 1;
            while (i >= 0) {
                if (keyCode == KS_HMI_KEY.values()[i].keyCode) {
                    break;
                }
                i--;
            }
            return i >= 0 ? KS_HMI_KEY.values()[i] : KS_HMI_KEY.NONE;
        }
    }

    public enum KS_BATTERY_LEVEL {
        UNKNOWN(-1),
        FULL(0x64),
        MEDIUM(0x32),
        LOW(0x10);

        private final int batteryCode;

        KS_BATTERY_LEVEL(int code) {
            this.batteryCode = code;
        }

        /**
         * Only exact codes match, so 0x20, which lies between LOW and MEDIUM, maps to UNKNOWN
         * rather than to the nearer level.
         */
        public static KS_BATTERY_LEVEL fromBatteryCode(int batteryCode) {
            int i = KS_BATTERY_LEVEL.values().length - 1;
            while (i >= 0) {
                if (batteryCode == KS_BATTERY_LEVEL.values()[i].batteryCode) {
                    break;
                }
                i--;
            }
            return i >= 0 ? KS_BATTERY_LEVEL.values()[i] : KS_BATTERY_LEVEL.UNKNOWN;
        }
    }

    public enum KS_ERROR {
        NONE(-1),
        SENSOR_DEFAULT(0x00),
        LOW_BATTERY(0x01),
        MEMORY_CORRUPTION(0x02),
        TARA_OVERLOAD(0x03),
        MAX_WEIGHT_REACHED(0x04);

        private final int errorCode;

        KS_ERROR(int code) {
            this.errorCode = code;
        }

        /**
         * 0x00 maps to SENSOR_DEFAULT; every code outside 0x00 to 0x04 gives NONE, the same value
         * used for the no-error state.
         */
        public static KS_ERROR fromErrorCode(int errorCode) {
            int i = KS_ERROR.values().length - 1;
            while (i >= 0) {
                if (errorCode == KS_ERROR.values()[i].errorCode) {
                    break;
                }
                i--;
            }
            return i >= 0 ? KS_ERROR.values()[i] : KS_ERROR.NONE;
        }
    }

    public KitchenScale() {
        super();

        // The protocol ties the service, read, write and access characteristics and the access
        // code to KitchenScaleBleServiceCallback; reset() runs only after it is set.
        setBleProtocol(new GSBleProtocol(KitchenScaleBleServiceCallback.class, APPLIANCE_SERVICE_UUID, READ_CHARACTERISTIC_UUID, WRITE_CHARACTERISTIC_UUID, ACCESS_CHARACTERISTIC_UUID, ACCESS_CODE));

        reset();
    }

    // Change listener
    public void registerChangeListener(PropertyChangeListener listener) {
        // Clearing first makes this listener the only one and drops any added earlier;
        // addChangeListener keeps the existing ones.
        mChangeListeners.clear();
        mChangeListeners.add(listener);
    }

    public void addChangeListener(PropertyChangeListener listener) {
        mChangeListeners.add(listener);
    }

    public void removeChangeListener(PropertyChangeListener listener) {
        mChangeListeners.remove(listener);
    }

    private void notifyListeners(String key, Object oldValue, Object newValue) {
        // The loop runs over a copy, so a listener can add or remove listeners inside
        // propertyChange without disturbing it. Each listener gets its own event object, and
        // events fire even when the old and new values are equal.
        PropertyChangeListener[] changeListenerArray = new PropertyChangeListener[mChangeListeners.size()];
        mChangeListeners.toArray(changeListenerArray);
        for (PropertyChangeListener listener : changeListenerArray) {
            listener.propertyChange(new PropertyChangeEvent(this, key, oldValue, newValue));
        }
    }

    // Getters / Setters
    public int getApplianceType() {
        return applianceType;
    }

    private void setApplianceType(int applianceType) {
        this.applianceType = applianceType;
    }

    public KS_ERROR getError() {
        return mError;
    }

    private void setError(KS_ERROR error) {
        mError = error;
    }

    public String getMemory() {
        return mMemory;
    }

    private void setMemory(String memory) {
        mMemory = memory;
    }

    /**
     * Parses the memory string as hexadecimal without its last two characters; null or empty gives
     * 0.
     */
    public int getStepInMemory() {
        if (mMemory == null || mMemory.isEmpty()) {
            return 0;
        }
        // Skips leading zeros; when only zeros precede the last two characters, the whole prefix is parsed
        int start = 0;
        while (start < mMemory.length() - 2 && mMemory.charAt(start) == '0') {
            start++;
        }
        if (start >= mMemory.length() - 2) {
            start = 0;
        }
        // For example, "000A12" skips three zeros and parses "A" as 10. In "0012" every character
        // before the last two is zero, so start resets to 0 and "00" parses as 0.
        return Integer.parseInt(mMemory.substring(start, mMemory.length() - 2), 16);
    }

    public double getConvertedWeightValue() {
        return convertedWeightValue;
    }

    public int getWeightValue() {
        return weightValue;
    }

    /**
     * weightValue always stays in grams; only the unit label and convertedWeightValue follow the
     * active unit.
     */
    private void setWeightValueAndUnit(int weightValue, KS_ACTIVE_UNIT weightUnit) {
        // For example, 1250 reported in G is stored with unit KG and weightValue still 1250, while
        // convertedWeightValue becomes 1250 times the KG factor. A reading of -1000 also switches,
        // because the absolute value is compared.
        if (weightUnit == KS_ACTIVE_UNIT.G && Math.abs(weightValue) >= KitchenScale.WEIGHT_LIMIT_SWITCH_G_TO_KG) {
            weightUnit = KS_ACTIVE_UNIT.KG;
            CLog.d(TAG + " - setWeightValueAndUnit: simulate unit change on KS over 1000g. New unit is KG.");
        }
        this.weightUnit = weightUnit;
        this.weightValue = weightValue;
        this.convertedWeightValue = KitchenScaleWeightUtils.convertWeightValueFromGramToOtherUnit(weightValue, weightUnit);
    }

    public KS_ACTIVE_UNIT getWeightUnit() {
        return weightUnit;
    }

    public KS_BATTERY_LEVEL getBatteryLevel() {
        return batteryLevel;
    }

    private void setBatteryLevel(KS_BATTERY_LEVEL batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public KS_HMI_KEY getHmiKeyStatus() {
        return hmiKeyStatus;
    }

    private void setHmiKeyStatus(KS_HMI_KEY hmiKeyStatus) {
        this.hmiKeyStatus = hmiKeyStatus;
    }

    public int getCurrentOperatingMode() {
        return currentOperatingMode;
    }

    private void setCurrentOperatingMode(int currentOperatingMode) {
        this.currentOperatingMode = currentOperatingMode;
    }

    public int getEnergySavingModeTimeOut() {
        return energySavingModeTimeOut;
    }

    private void setEnergySavingModeTimeOut(int energySavingModeTimeOut) {
        this.energySavingModeTimeOut = energySavingModeTimeOut;
    }

    /**
     * Sets the state without notifying anyone; the STATE event only comes from
     * onActionForWeighting and onActionForError.
     */
    public void setState(int stateCode) {
        mState = stateCode;
    }

    public void onActionForFrame(String frame) {
        CLog.d(TAG + " - onActionForFrame: frame = [" + frame + "]");
        // lastFrame and setLastFrame come from GSBleAppliance; the event carries the previous
        // frame as its old value.
        String oldValue = lastFrame;
        setLastFrame(frame);
        notifyListeners(LAST_FRAME, oldValue, lastFrame);
    }

    public void onActionForContentType(int type) {
        CLog.d(TAG + " - onActionForContentType: applianceType = [" + type + "]");
        int oldValue = applianceType;
        setApplianceType(type);
        notifyListeners(APPLIANCE_TYPE, oldValue, applianceType);
    }

    public void onActionForWeighting(int state,
                                     int energySavingModeTimeout,
                                     int currentOperationMode,
                                     int weight,
                                     KS_HMI_KEY hmiKeyStatus,
                                     KS_ACTIVE_UNIT unit,
                                     KS_BATTERY_LEVEL batteryLevel) {
        CLog.d(TAG + " - onActionForWeighting: state = " + state +
                ", energySavingModeTimeout = " + energySavingModeTimeout +
                ", currentOperationMode = " + currentOperationMode +
                ", weight = " +
                weight +
                ", hmiKeyStatus = " + hmiKeyStatus +
                ", unit = " + unit +
                ", batteryLevel = " + batteryLevel);

        // All old values are captured before any setter runs, so each event carries the previous
        // value even though setWeightValueAndUnit may change the unit as well as the weight.
        int oldValueState = mState;
        int oldValueEnergySavingModeTimeOut = energySavingModeTimeOut;
        int oldValueCurrentOperatingMode = currentOperatingMode;
        KS_HMI_KEY oldValueHmiKeyStatus = this.hmiKeyStatus;
        int oldValueWeightValue = weightValue;
        KS_ACTIVE_UNIT oldValueUnit = weightUnit;
        KS_BATTERY_LEVEL oldValueBatteryLevel = this.batteryLevel;

        // Every field is updated before the first event fires, so a listener that reads other
        // getters while handling STATE already sees the new weight, unit and battery level.
        setState(state);
        setEnergySavingModeTimeOut(energySavingModeTimeout);
        setCurrentOperatingMode(currentOperationMode);
        setHmiKeyStatus(hmiKeyStatus);
        setWeightValueAndUnit(weight, unit);
        setBatteryLevel(batteryLevel);

        // Seven events fire in this fixed order on every call, changed or not; the WEIGHT_UNIT
        // event may report KG even when G was passed in.
        notifyListeners(STATE, oldValueState, mState);
        notifyListeners(ENERGY_SAVING_MODE_TIMEOUT, oldValueEnergySavingModeTimeOut, energySavingModeTimeOut);
        notifyListeners(CURRENT_OPERATING_MODE, oldValueCurrentOperatingMode, currentOperatingMode);
        notifyListeners(HMI_KEY_STATUS, oldValueHmiKeyStatus, this.hmiKeyStatus);
        notifyListeners(WEIGHT_VALUE, oldValueWeightValue, weightValue);
        notifyListeners(WEIGHT_UNIT, oldValueUnit, weightUnit);
        notifyListeners(BATTERY_LEVEL, oldValueBatteryLevel, this.batteryLevel);
    }

    /**
     * Error updates touch only the state and the error; weight, unit and battery keep their last
     * values.
     */
    public void onActionForError(int state, KS_ERROR error) {
        int oldValueState = mState;
        KS_ERROR oldValueError = mError;
        setState(state);
        setError(error);
        notifyListeners(STATE, oldValueState, mState);
        notifyListeners(ERROR, oldValueError, mError);
    }

    /**
     * Replaces the string that getStepInMemory parses, then fires MEMORY with the previous string
     * as the old value.
     */
    public void onActionForMemory(String memory) {
        String oldValue = mMemory;
        setMemory(memory);
        notifyListeners(MEMORY, oldValue, mMemory);
    }
}
