/*
 * Shows a debug screen with ten frame buttons and a scrolling text console, and forwards each
 * button press to the presenter, which sends the matching BLE frame. The fragment is registered
 * with the GSBleManager singleton as an appliance listener only between onResume and onPause.
 * While registered, each received frame is added to the console as a timestamped line that starts
 * with the device address. The presenter must be set through setPresenter before onResume, because
 * onResume calls start() on it and every click calls it.
 */
package com.zensavo.cookeat.debug.page.ble.optigrill;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.recipe.AbsBleConnectionHolder;
import com.zensavo.cookeat.utils.Utils;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.AbsGSBleManager;
import com.zensavo.gsbleframework.managers.GSBleManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Fragment display for {@link DebugOptiGrillActivity}
 */
public class DebugOptiGrillFragment extends Fragment
        implements DebugOptiGrillContract.View, View.OnClickListener, View.OnLongClickListener,
        AbsGSBleManager.OnBleApplianceEventListener {

    /**
     * The activity uses this tag to find an existing instance before it creates a new one, and to
     * replace the container with it.
     */
    public static final String TAG = DebugOptiGrillFragment.class.getSimpleName();

    /**
     * Not null-checked: onResume and every button click use it directly.
     */
    private DebugOptiGrillContract.Presenter mPresenter;
    /**
     * Built on the first showDialog(true) and reused on later calls.
     */
    private AlertDialog mAlertDialog;

    private TextView mTvConsole;

    public static DebugOptiGrillFragment newInstance() {
        return new DebugOptiGrillFragment();
    }

    @CallSuper
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                          @Nullable Bundle savedInstanceState) {
        // Inflate view
        android.view.View root = inflater.inflate(R.layout.fragment_debug_optigrill, container, false);

        // init buttons
        initButton(root, R.id.btn_raz_prog);
        // Starts disabled, unlike the other buttons, which use the overload that enables them.
        initButton(root, R.id.btn_frozen_mode, false);
        initButton(root, R.id.btn_sensors_info);
        initButton(root, R.id.btn_expert_sensors_info);
        initButton(root, R.id.btn_params_connect);
        initButton(root, R.id.btn_memory_frame);
        initButton(root, R.id.btn_software_version);
        initButton(root, R.id.btn_appliance_type);
        initButton(root, R.id.btn_send_manual_operation);
        initButton(root, R.id.btn_state);

        // init console
        mTvConsole = (TextView) root.findViewById(R.id.tv_console);
        // Lets the text view scroll its own content as logged lines pile up.
        mTvConsole.setMovementMethod(new ScrollingMovementMethod());
        // A long press clears the console and a tap adds an empty line; both go through the shared
        // listeners below.
        mTvConsole.setOnLongClickListener(this);
        mTvConsole.setOnClickListener(this);
        // Starts empty, so every logged line begins with the "\n" separator added in
        // addLineToConsole.
        mTvConsole.setText("");

        return root;
    }

    /**
     * Defaults to enabled.
     */
    private void initButton(android.view.View root, @IdRes int buttonId) {
        initButton(root, buttonId, true);
    }

    /**
     * Every button shares this fragment as its click listener, and onClick tells them apart by
     * view ID.
     */
    private void initButton(android.view.View root, @IdRes int buttonId, boolean enabled) {
        android.view.View btn = root.findViewById(buttonId);
        btn.setOnClickListener(this);
        btn.setEnabled(enabled);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the appliance lookup and the missing-appliance or not-ready
        // checks repeat each time the screen comes back to the foreground.
        mPresenter.start();
        GSBleManager.getInstance().addOnBleApplianceEventListener(this);
    }

    @Override
    public void onPause() {
        // Unregistered before the superclass pause, so frames that arrive while the screen is
        // paused are not logged.
        GSBleManager.getInstance().removeOnBleApplianceEventListener(this);
        super.onPause();
    }

    @Override
    public void setPresenter(DebugOptiGrillContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before it touches the view, so nothing is shown unless the
        // fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public void showDialog(boolean show) {
        if (show) {
            if (mAlertDialog == null) {
                // getActivity() is called only when OK is pressed, so the dialog expects the
                // fragment to still be attached at that point.
                mAlertDialog = new AlertDialog.Builder(getContext())
                        .setMessage(
                                "OptiGrill must be init in connection holder and must be ready before debugging!")
                        .setPositiveButton(
                                "OK",
                                (dialog, which) -> getActivity().finish()).create();
            }
            mAlertDialog.show();
        } else if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * Opens no screen; it calls connect(false) directly on the holder that the presenter passes
     * in.
     */
    @Override
    public void launchTutorialPairingActivity(AbsBleConnectionHolder connectionHolder) {
        // Launch pairing process
        connectionHolder.connect(false);
    }

    @Override
    public boolean onLongClick(android.view.View v) {
        mTvConsole.setText("");
        // Returns false, so this listener does not consume the long press.
        return false;
    }

    @Override
    public void onClick(android.view.View v) {
        // IDs not listed here fall through to default and are ignored.
        switch (v.getId()) {
            case R.id.btn_raz_prog:
                mPresenter.onRazClicked();
                break;
            case R.id.btn_frozen_mode:
                mPresenter.onToggleFrozenModeClicked();
                break;
            case R.id.btn_sensors_info:
                mPresenter.onAskSensorsInfoClicked();
                break;
            case R.id.btn_expert_sensors_info:
                mPresenter.onAskExpertSensorsInfoClicked();
                break;
            case R.id.btn_params_connect:
                mPresenter.onAskParamsConnectClicked();
                break;
            case R.id.btn_memory_frame:
                mPresenter.onAskMemoryFrameClicked();
                break;
            case R.id.btn_software_version:
                mPresenter.onAskSoftwareVersionClicked();
                break;
            case R.id.btn_appliance_type:
                mPresenter.onAskApplianceTypeClicked();
                break;
            case R.id.btn_send_manual_operation:
                mPresenter.onSendManualOperationClicked();
                break;
            case R.id.btn_state:
                mPresenter.onAskState();
                break;
            case R.id.tv_console:
                // Adds a blank line to the end of the console, which can be used to mark a point
                // between frames.
                mTvConsole.setText(String.format("%s\n", mTvConsole.getText().toString()));
                break;
            default:
                break;
        }
    }

    /**
     * Add a new timestamped line to the console
     *
     * @param log Line to add to the console
     */
    private void addLineToConsole(String log) {
        // Uses a 24-hour clock with milliseconds and a fixed locale, so the stamp does not depend
        // on the device settings, for example 14:03:07.125.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.FRANCE);
        String dateString = dateFormat.format(new Date());

        String text = mTvConsole.getText().toString();
        // Trims only after the text grows past 15000 characters and then keeps the last 13000. For
        // example, 15200 characters are cut to substring(2200), so the next trim waits for about
        // 2000 more characters. The cut can fall in the middle of a line.
        if (text.length() > 15000) {
            // Don't display too much lines (else the console will be resource and time consuming)
            text = text.substring(text.length() - 13000);
        }
        // Produces, for example, "\n14:03:07.125 : <log>" after the existing text.
        mTvConsole.setText(text + "\n" + dateString + " : " + log);
    }

    /*
     ##################################
     #   OptiGrill callbacks   #
     ##################################
     */

    @Override
    public void onDeviceDetected(@NonNull BluetoothDevice device, int rssi, byte[] scanRecord,
                                 @Nullable UUID uuidRequest) {
    }

    /**
     * These lifecycle callbacks are left empty; only onFrameReceived writes to the console.
     */
    @Override
    public void onDeviceReady(@NonNull GSBleAppliance device) {
    }

    @Override
    public void onDeviceConnected(@NonNull GSBleAppliance device) {
    }

    @Override
    public void onDeviceConnecting(@NonNull GSBleAppliance device) {
    }

    @Override
    public void onDeviceBonding(@NonNull GSBleAppliance device) {
    }

    @Override
    public void onDeviceDisconnected(@NonNull GSBleAppliance device) {
    }

    @Override
    public void onRequestCompleted(@NonNull GSBleAppliance device, UUID requestUuid, long count, boolean isKeepAlive) {
    }

    @Override
    public void onFrameReceived(@NonNull GSBleAppliance device, UUID requestUuid, @NonNull String response) {
        // The raw response string is passed through Utils.helpHumanUnderstandBleFrame before it is
        // shown.
        addLineToConsole(device.getDevice().getAddress() + ": RECEIVED " + Utils.helpHumanUnderstandBleFrame(response));
    }

    @Override
    public void onProgressChanged(@NonNull GSBleAppliance device, UUID requestUuid, int progress) {
    }

    @Override
    public void onDeviceRemoved(@NonNull GSBleAppliance device) {
    }

    @Override
    public void onDeviceNotFound(@NonNull GSBleAppliance device) {
    }
}
