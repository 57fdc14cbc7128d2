/*
 * A debug panel that builds kitchen-scale operation requests from spinners and text fields, and
 * shows the state the scale reports back. The host activity has to implement LogAddedListener and
 * GetDebugApplianceCallback: onAttach captures both, and every request and state read goes through
 * getKitchenScale(). Between onResume and onPause it listens for property changes on the scale. A
 * "STATE" event refreshes five read-only text views, and an "error" event writes a log line. Each
 * update method caches the last value and skips the redraw when it is unchanged. The send button
 * packs the selected byte codes and the parsed numbers into one
 * KitchenScaleBleOperationRequest.sendOperation call, while the toggle button sends one of two
 * fixed presets.
 */
package com.zensavo.cookeat.debug.page.ble.kitchenscale;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.debug.page.ble.GetDebugApplianceCallback;
import com.zensavo.cookeat.debug.page.ble.LogAddedListener;
import com.zensavo.cookeat.debug.page.ble.kitchenscale.bean.RequestByte;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScale.KS_ACTIVE_UNIT;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScale.KS_BATTERY_LEVEL;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScale.KS_ERROR;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScale.KS_HMI_KEY;
import com.zensavo.cookeat.kitchenscale.ble.request.KitchenScaleBleOperationRequest;
import com.zensavo.cookeat.utils.CLog;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

public class DebugKitchenScaleOperationFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "DebugKitchenScaleOperationFragment";

    /**
     * Assigned in onAttach only when the host implements the interface. getKitchenScale
     * dereferences it without a check, so the host must implement it before onResume runs.
     */
    private GetDebugApplianceCallback<KitchenScale> mDebugApplianceCallback ;
    /**
     * Cleared in onDetach. Logging therefore relies on the fragment being attached.
     */
    private LogAddedListener mLogAddedListener;

    private Spinner         mSpinnerWeightMode;
    private Spinner         mSpinnerWeightUnit;
    private Spinner         mSpinnerEnergySavingMode;
    private Spinner         mSpinnerBackLightMode;
    private Spinner         mSpinnerHmi;
    /**
     * The five digit fields and the picto field are sent as plain integers. A blank or non-numeric
     * entry becomes 0 through parseInteger.
     */
    private EditText        mRemDisp5;
    private EditText        mRemDisp4;
    private EditText        mRemDisp3;
    private EditText        mRemDisp2;
    private EditText        mRemDisp1;
    private EditText        mRemDispPicto;
    private EditText        mTargetWeight;
    private EditText        mLcdBackLightLevel;

    /* Read states */
    private TextView mTvReadWeight;
    private TextView mTvReadHmiKeyStatus;
    private TextView mTvReadBatteryLevel;
    private TextView mTvReadOperatingMode;
    private TextView mTvReadEnergySavingTimeout;

    /**
     * Tracks the sensor toggle. It starts false, so the first press flips it to true and sends the
     * "enable" preset.
     */
    private boolean mValidDisableSensor = false;
    /**
     * Double.MIN_VALUE is the smallest positive double, so a first reading of 0.0 still differs
     * from it and is displayed.
     */
    private double mOldWeightValue = Double.MIN_VALUE;
    /**
     * These cached values double as start sentinels. A first HMI reading of NONE or a first
     * battery reading of UNKNOWN matches the sentinel and is not drawn. The two int modes start at
     * -1, so any first non-negative value is drawn.
     */
    private KS_HMI_KEY mOldHmiKey = KS_HMI_KEY.NONE;
    private KS_BATTERY_LEVEL mOldBatteryLevel = KS_BATTERY_LEVEL.UNKNOWN;
    private int mOldOperatingMode = -1;
    private int mOldEnergySavingMode = -1;
    /**
     * Because the cache starts at NONE, a first "error" event that reports NONE logs nothing. Only
     * a real change is logged.
     */
    private KS_ERROR mOldError = KS_ERROR.NONE;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        if (context instanceof LogAddedListener) {
            mLogAddedListener = (LogAddedListener) context;
        }

        if (context instanceof GetDebugApplianceCallback) {
            // This is a raw cast. The generic type argument is not checked at runtime, only the
            // interface.
            mDebugApplianceCallback = (GetDebugApplianceCallback) context;
        }
    }

    @Override
    public void onDetach() {
        mLogAddedListener = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(final @NonNull LayoutInflater inflater, final @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_debug_kitchen_scale_operation, container, false);

        // Spinner
        mSpinnerWeightMode = view.findViewById(R.id.spinner_weight_mode);
        mSpinnerWeightUnit = view.findViewById(R.id.spinner_weight_unit_mode);
        mSpinnerEnergySavingMode = view.findViewById(R.id.spinner_energy_saving_mode);
        mSpinnerBackLightMode = view.findViewById(R.id.spinner_weight_button_backlight_mode);
        mSpinnerHmi = view.findViewById(R.id.spinner_hmi_mode);

        // EditText
        mRemDisp5 = view.findViewById(R.id.rem_display_msg_digit_5);
        mRemDisp4 = view.findViewById(R.id.rem_display_msg_digit_4);
        mRemDisp3 = view.findViewById(R.id.rem_display_msg_digit_3);
        mRemDisp2 = view.findViewById(R.id.rem_display_msg_digit_2);
        mRemDisp1 = view.findViewById(R.id.rem_display_msg_digit_1);
        mRemDispPicto = view.findViewById(R.id.rem_display_msg_digit_picto);
        mTargetWeight = view.findViewById(R.id.target_weight);
        mLcdBackLightLevel = view.findViewById(R.id.lcd_backlight_level);

        // TextView
        mTvReadWeight = view.findViewById(R.id.fragment_debug_weight_read);
        mTvReadHmiKeyStatus = view.findViewById(R.id.fragment_debug_hmi_key_status_read);
        mTvReadBatteryLevel = view.findViewById(R.id.fragment_debug_battery_level_read);
        mTvReadOperatingMode = view.findViewById(R.id.fragment_debug_operating_mode_read);
        mTvReadEnergySavingTimeout = view.findViewById(R.id.fragment_debug_energy_saving_timeout_mode_read);

        final Button buttonSendRequest = view.findViewById(R.id.button_send_request);
        buttonSendRequest.setOnClickListener(this);

        final Button buttonValidDisableSensor = view.findViewById(R.id.button_valid_disable_sensor);
        buttonValidDisableSensor.setOnClickListener(this);

        final Button buttonClearRemDisp = view.findViewById(R.id.button_clear_rem_disp);
        buttonClearRemDisp.setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adapters need the views found in onCreateView, so they are set here. The first item in
        // every list carries code 0, so the spinners default to all-zero codes.
        initWeightChoiceForSpinner();
        initWeightUnitChoicesForSpinner();
        initEnergySavingModeChoicesForSpinner();
        initBacklightModeChoicesForSpinner();
        initHmiChoicesForSpinner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onPause. getKitchenScale must return the same object both
        // times, or the listener stays on the old scale.
        getKitchenScale().addChangeListener(mPropertyChangeListener);
    }

    @Override
    public void onPause() {
        getKitchenScale().removeChangeListener(mPropertyChangeListener);
        super.onPause();
    }

    //region ~~~ Init spinner displays ↴
    private void initWeightChoiceForSpinner() {
        // List order is display order. Each RequestByte pairs a label with the code that
        // sendOperation receives unchanged, and the ArrayAdapter shows each item's toString().
        List<RequestByte> weightChoiceList = new ArrayList<>();
        weightChoiceList.add(new RequestByte(getString(R.string.debug_weight_mode_value_no_tara), 0));
        weightChoiceList.add(new RequestByte(getString(R.string.debug_weight_mode_value_tara), 52));
        weightChoiceList.add(new RequestByte(getString(R.string.debug_weight_mode_value_start_meas), 53));
        weightChoiceList.add(new RequestByte(getString(R.string.debug_weight_mode_value_stop_meas), 54));
        weightChoiceList.add(new RequestByte(getString(R.string.debug_weight_mode_value_tara_start_meas), 55));

        ArrayAdapter<RequestByte> spinnerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, weightChoiceList);
        mSpinnerWeightMode.setAdapter(spinnerAdapter);
    }

    private void initWeightUnitChoicesForSpinner() {
        List<RequestByte> weightUnitChoiceList = new ArrayList<>();
        weightUnitChoiceList.add(new RequestByte(getString(R.string.debug_weight_unit_value_no_change), 0));
        weightUnitChoiceList.add(new RequestByte(getString(R.string.debug_weight_unit_value_kg), 54));
        weightUnitChoiceList.add(new RequestByte(getString(R.string.debug_weight_unit_value_g), 57));
        weightUnitChoiceList.add(new RequestByte(getString(R.string.debug_weight_unit_value_cl), 55));
        weightUnitChoiceList.add(new RequestByte(getString(R.string.debug_weight_unit_value_ml), 64));
        weightUnitChoiceList.add(new RequestByte(getString(R.string.debug_weight_unit_value_lb_oz), 65));
        weightUnitChoiceList.add(new RequestByte(getString(R.string.debug_weight_unit_value_fl_oz), 66));

        ArrayAdapter<RequestByte> spinnerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, weightUnitChoiceList);
        mSpinnerWeightUnit.setAdapter(spinnerAdapter);
    }

    private void initEnergySavingModeChoicesForSpinner() {
        List<RequestByte> energySavingModeChoiceList = new ArrayList<>();
        energySavingModeChoiceList.add(new RequestByte(getString(R.string.debug_energy_saving_mode_no_change), 0));
        energySavingModeChoiceList.add(new RequestByte(getString(R.string.debug_energy_saving_mode_full_power), 52));
        energySavingModeChoiceList.add(new RequestByte(getString(R.string.debug_energy_saving_mode_low_sampling), 1));
        energySavingModeChoiceList.add(new RequestByte(getString(R.string.debug_energy_saving_mode_no_weight), 2));
        energySavingModeChoiceList.add(new RequestByte(getString(R.string.debug_energy_saving_mode_no_backlight), 3));
        energySavingModeChoiceList.add(new RequestByte(getString(R.string.debug_energy_saving_mode_off_state), 51));

        ArrayAdapter<RequestByte> spinnerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, energySavingModeChoiceList);
        mSpinnerEnergySavingMode.setAdapter(spinnerAdapter);
    }

    private void initBacklightModeChoicesForSpinner() {
        List<RequestByte> backlightChoiceList = new ArrayList<>();
        // Codes go up to 131, which is above the signed byte range. They are kept as int, and any
        // narrowing happens inside the request class.
        backlightChoiceList.add(new RequestByte(getString(R.string.debug_button_backlight_mode_standalone), 0));
        backlightChoiceList.add(new RequestByte(getString(R.string.debug_button_backlight_mode_valid_off), 1));
        backlightChoiceList.add(new RequestByte(getString(R.string.debug_button_backlight_mode_valid_on), 2));
        backlightChoiceList.add(new RequestByte(getString(R.string.debug_button_backlight_mode_valid_cycle_1), 3));
        backlightChoiceList.add(new RequestByte(getString(R.string.debug_button_backlight_mode_valid_cycle_2), 4));
        backlightChoiceList.add(new RequestByte(getString(R.string.debug_button_backlight_mode_return_off), 128));
        backlightChoiceList.add(new RequestByte(getString(R.string.debug_button_backlight_mode_return_on), 129));
        backlightChoiceList.add(new RequestByte(getString(R.string.debug_button_backlight_mode_return_valid_off), 130));
        backlightChoiceList.add(new RequestByte(getString(R.string.debug_button_backlight_mode_return_valid_on), 131));

        ArrayAdapter<RequestByte> spinnerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, backlightChoiceList);
        mSpinnerBackLightMode.setAdapter(spinnerAdapter);
    }

    private void initHmiChoicesForSpinner() {
        List<RequestByte> hmiChoiceList = new ArrayList<>();
        hmiChoiceList.add(new RequestByte(getString(R.string.debug_hmi_inactive), 0));
        hmiChoiceList.add(new RequestByte(getString(R.string.debug_hmi_active), 1));
        hmiChoiceList.add(new RequestByte(getString(R.string.debug_hmi_capacitive_disable), 47));

        ArrayAdapter<RequestByte> spinnerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, hmiChoiceList);
        mSpinnerHmi.setAdapter(spinnerAdapter);
    }
    //endregion

    private void sendOperation() {
        // The casts hold because every spinner adapter contains only RequestByte items.
        int weightMode = ((RequestByte) mSpinnerWeightMode.getSelectedItem()).getByteCode();
        int weightUnit = ((RequestByte) mSpinnerWeightUnit.getSelectedItem()).getByteCode();
        int energySavingMode = ((RequestByte) mSpinnerEnergySavingMode.getSelectedItem()).getByteCode();
        int backLightMode = ((RequestByte) mSpinnerBackLightMode.getSelectedItem()).getByteCode();
        int hmi = ((RequestByte) mSpinnerHmi.getSelectedItem()).getByteCode();
        // Blank or invalid input becomes 0. For example, "" gives 0 and " 250 " gives 250 after
        // trim.
        int targetWeight = parseInteger(mTargetWeight.getText().toString().trim(), 0);

        int lcdBlLevel = parseInteger(mLcdBackLightLevel.getText().toString().trim(), 0);

        int remDisp5 = parseInteger(mRemDisp5.getText().toString().trim(), 0);
        int remDisp4 = parseInteger(mRemDisp4.getText().toString().trim(), 0);
        int remDisp3 = parseInteger(mRemDisp3.getText().toString().trim(), 0);
        int remDisp2 = parseInteger(mRemDisp2.getText().toString().trim(), 0);
        int remDisp1 = parseInteger(mRemDisp1.getText().toString().trim(), 0);
        int remDispPicto = parseInteger(mRemDispPicto.getText().toString().trim(), 0);

        // A new request is built on each send, bound to whatever appliance the host returns at
        // this moment.
        new KitchenScaleBleOperationRequest(getKitchenScale())
                .sendOperation(weightMode , weightUnit, targetWeight, energySavingMode, lcdBlLevel,
                                backLightMode, hmi, remDisp5, remDisp4, remDisp3, remDisp2, remDisp1, remDispPicto);

        // The log repeats only the spinner codes, target weight and LCD level. The display digit
        // values are not included.
        logSendingSuccess("sendOperation() success: " + "weightMode=" + weightMode + ", weightUnit=" + weightUnit + ", weightValue="
                + targetWeight + ", energySavingMode=" + energySavingMode + ", backLightMode=" + backLightMode + ", hmiMode=" + hmi
                + ", lcdLevel=" + lcdBlLevel);
    }

    private void sendRequestEnableKitchenScaleSensors(final boolean checked) {
        CLog.v(TAG + " - sendRequestEnableKitchenScaleSensors(enable=" + checked + ")");
        // The same forced weight value is used by both presets below.
        final int forcedWeight = 65535;

        KitchenScaleBleOperationRequest request = new KitchenScaleBleOperationRequest(getKitchenScale());
        // The argument order matches sendOperation above. Enabled sends energy code 52 ("full
        // power" in the spinner list), with backlight and HMI at 0. Disabled sends energy 2 ("no
        // weight"), backlight 131 ("return valid on") and HMI 1 ("active"). All display digits are
        // 0 in both cases.
        if (checked) {
            //                    (weightMode, weightUnit, weightVal, power mode, lcd backlight level )
            request.sendOperation(0, 0, forcedWeight, 52, 0,
                    //      backlight mode, hmiMode, r5 r4 r3 r2 r1 picto
                    0, 0, 0, 0, 0, 0, 0, 0);

        } else {
            request.sendOperation(0,
                    0,
                    forcedWeight,
                    2,
                    0,
                    131,
                    1,
                    0, 0, 0, 0, 0, 0);
        }
    }

    //region ~~~ Utils
    private int parseInteger(final String str, final int defaultValue) {
        try {
            // Accepts an optional sign, for example "-5" gives -5. Input such as "12a", or a value
            // outside the int range, throws NumberFormatException and falls through to the
            // default.
            return Integer.parseInt(str);
        } catch (final NumberFormatException e) {
            CLog.d(TAG + " - parseInteger() exception: string = [" + str + "], defaultValue = [" + defaultValue + "]");
        }
        return defaultValue;
    }

    private void updateWeight(final double value, final KS_ACTIVE_UNIT kitchenScaleUnit) {
        // An exact double comparison, so any tiny change in the converted value triggers a redraw.
        if (mOldWeightValue == value) {
            return;
        }

        mOldWeightValue = value;
        // The number is followed directly by the unit enum's constant name, with no space between
        // them.
        mTvReadWeight.setText(getString(R.string.debug_weight_label, value + kitchenScaleUnit.name()));
    }

    private void updateHmiKeyStatus(final KS_HMI_KEY hmiKeyStatus) {
        if (mOldHmiKey == hmiKeyStatus) {
            return;
        }

        mOldHmiKey = hmiKeyStatus;
        mTvReadHmiKeyStatus.setText(getString(R.string.debug_hmi_key_status_label, hmiKeyStatus.name()));
    }

    private void updateBatteryLevel(final KS_BATTERY_LEVEL batteryLevel) {
        if (mOldBatteryLevel == batteryLevel) {
            return;
        }

        mOldBatteryLevel = batteryLevel;
        mTvReadBatteryLevel.setText(getString(R.string.debug_battery_level_label, batteryLevel.name()));
    }

    private void updateOperatingMode(final int operatingMode) {
        // Same cache-and-skip pattern as the other update methods, so repeated "STATE" events only
        // cost a comparison.
        if (mOldOperatingMode == operatingMode) {
            return;
        }

        mOldOperatingMode = operatingMode;
        mTvReadOperatingMode.setText(getString(R.string.debug_operating_mode_label, String.valueOf(operatingMode)));
    }

    private void updateEnergySavingMode(final int energySavingTimeOutMode) {
        if (mOldEnergySavingMode == energySavingTimeOutMode) {
            return;
        }

        mOldEnergySavingMode = energySavingTimeOutMode;
        mTvReadEnergySavingTimeout.setText(getString(R.string.debug_energy_saving_timeout_mode_label, String.valueOf(energySavingTimeOutMode)));
    }

    private void notifyError(final KS_ERROR error) {
        // Deduplicates errors, so a steady error state is logged once until it changes.
        if (mOldError == error) {
            return;
        }

        mOldError = error;
        if (error == KS_ERROR.NONE) {
            // A return to NONE after an error is logged as a recovery message.
            mLogAddedListener.onLogAdded("Everything OK on kitchen scale");
        } else {
            mLogAddedListener.onLogAdded("Error on kitchen scale: " + error.name());
        }
    }

    private void logSendingSuccess(final String message) {
        // The " ==> " prefix sets the fragment's own actions apart from device events in the
        // console.
        mLogAddedListener.onLogAdded(" ==> " + message);
    }

    private KitchenScale getKitchenScale() {
        return mDebugApplianceCallback.getAppliance();
    }
    //endregion

    private final PropertyChangeListener mPropertyChangeListener = propertyChangeEvent -> {
        // Property names are compared case-sensitively. Any other property change is ignored.
        switch (propertyChangeEvent.getPropertyName()) {
            case "STATE":
                // Every getter call goes back through the host, so all five values are read from
                // its current appliance.
                updateWeight(getKitchenScale().getConvertedWeightValue(), getKitchenScale().getWeightUnit());
                updateHmiKeyStatus(getKitchenScale().getHmiKeyStatus());
                updateBatteryLevel(getKitchenScale().getBatteryLevel());
                updateOperatingMode(getKitchenScale().getCurrentOperatingMode());
                updateEnergySavingMode(getKitchenScale().getEnergySavingModeTimeOut());
                break;
            case "error":
                notifyError(getKitchenScale().getError());
                break;
            default:
                break;
        }
    };

    //═══════════════════════════════════════════════════════════
    //region ~~~ ANDROID LISTENERS ↓
    //═══════════════════════════════════════════════════════════
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.button_send_request:
                sendOperation();
                break;
            case R.id.button_valid_disable_sensor:
                // Flips first, then sends the preset for the new state. The success line is logged
                // right after sendOperation returns, with no check of any result.
                mValidDisableSensor = !mValidDisableSensor;
                sendRequestEnableKitchenScaleSensors(mValidDisableSensor);
                logSendingSuccess("Scale sensors " + (mValidDisableSensor ? "enabled" : "disabled") + " with success");
                break;
            case R.id.button_clear_rem_disp:
                // Only clears the fields and sends nothing. A later send parses them as 0.
                mRemDisp5.setText("");
                mRemDisp4.setText("");
                mRemDisp3.setText("");
                mRemDisp2.setText("");
                mRemDisp1.setText("");
                mRemDispPicto.setText("");
                break;
            default:
                break;
        }
    }
    //endregion
}
