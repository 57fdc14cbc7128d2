/*
 * Connects to the kitchen scale while this debug screen is in the foreground and prints
 * time-stamped BLE events into a scrolling console. onResume registers this activity with the
 * GSBleManager singleton and then asks the connection holder to connect. onPause disconnects,
 * clears the ready flag and unregisters, so events are only handled between those two calls. Every
 * device event is matched against the holder's appliance by reference, and received frames are
 * printed only while the verbose switch is on. The activity also acts as the log sink and the
 * appliance provider for hosted fragments, through LogAddedListener and GetDebugApplianceCallback.
 */
package com.zensavo.cookeat.debug.page.ble.kitchenscale;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.debug.page.ble.GetDebugApplianceCallback;
import com.zensavo.cookeat.debug.page.ble.LogAddedListener;
import com.zensavo.cookeat.kitchenscale.KitchenScaleHelper;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.cookeat.kitchenscale.ble.KitchenScaleConnectionHolder;
import com.zensavo.cookeat.utils.Utils;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.AbsGSBleManager;
import com.zensavo.gsbleframework.managers.GSBleManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class DebugKitchenScaleActivity extends FragmentActivity implements View.OnLongClickListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, LogAddedListener, GetDebugApplianceCallback<KitchenScale>, AbsGSBleManager.OnBleApplianceEventListener {

    private static final String KEY_CONNECT_SILENT_MODE = "CONNECT_SILENT_MODE";
    /**
     * Set in onCreate and used for the rest of the lifecycle. isTargetAppliance and getAppliance
     * both read the appliance from it.
     */
    private KitchenScaleConnectionHolder          mConnectionHolder;

    private TextView        mTvConsole;
    /**
     * Gates frame logging in onFrameReceived. It starts false, and the switch is initialised from
     * it so the two agree.
     */
    private boolean         mVerboseModeEnabled     = false;

    /**
     * Makes "Device ready" print once per connection even if ready is reported again. It is
     * cleared on not-found, disconnected, removed and in onPause.
     */
    private boolean mApplianceIsAlreadyReady = false;

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //region ~~~ Inflate layout
        setContentView(R.layout.activity_debug_kitchen_scale);

        mTvConsole = (TextView) findViewById(R.id.tv_console);
        // Without a movement method the TextView would not scroll through the accumulated log.
        mTvConsole.setMovementMethod(new ScrollingMovementMethod());
        mTvConsole.setOnLongClickListener(this);
        mTvConsole.setOnClickListener(this);
        mTvConsole.setText("");

        SwitchCompat sw_verbose_mode =(SwitchCompat) findViewById(R.id.sw_verbose_mode);
        sw_verbose_mode.setChecked(mVerboseModeEnabled);
        sw_verbose_mode.setOnCheckedChangeListener(this);
        //endregion

        mConnectionHolder = KitchenScaleHelper.getConnectionHolder(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The listener is registered before connecting so that events raised by the connection
        // attempt are not missed.
        GSBleManager.getInstance().addOnBleApplianceEventListener(this);
        mConnectionHolder.connectToKitchenScale();
    }

    @Override
    protected void onPause() {
        // Disconnects first, then resets the flag so that the next onResume logs "Device ready"
        // again, then stops listening.
        mConnectionHolder.disconnect();
        mApplianceIsAlreadyReady = false;
        GSBleManager.getInstance().removeOnBleApplianceEventListener(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void addLineToConsole(@NonNull String message) {
        // Add date
        message = new SimpleDateFormat("HH:mm:ss.SSS", Locale.FRANCE).format(new Date()) + " : " + message;

        String textContent = mTvConsole.getText().toString();

        // Bounds the console size: once the text is over 15000 characters, only the last 13000 are
        // kept before appending. For example, 15001 characters are cut from index 2001. The cut
        // can fall in the middle of a line.
        if (textContent.length() > 15000) {
            // Only keep last characters
            textContent = textContent.substring(textContent.length() - 13000);
        }

        // The newline goes before the message, so a cleared console starts with an empty first
        // line.
        textContent += "\n" + message;

        mTvConsole.setText(textContent);
    }

    private boolean isTargetAppliance(final GSBleAppliance appliance) {
        // Compares by reference, not equals, so an event about a different appliance object for
        // the same device is ignored.
        return appliance == mConnectionHolder.getBleAppliance();
    }

    @Override
    public void onLogAdded(final @NonNull String log) {
        addLineToConsole(log);
    }

    @Override
    public KitchenScale getAppliance() {
        // Hosted fragments reach the scale through this method, so they get whatever the holder
        // currently holds.
        return mConnectionHolder.getBleAppliance();
    }

    //═══════════════════════════════════════════════════════════
    //region ~~~ ANDROID LISTENERS ↓
    //═══════════════════════════════════════════════════════════
    @Override
    public void onClick(View v) {
        // A short tap appends a blank line, to visually separate groups of log lines.
        mTvConsole.setText(String.format("%s\n", mTvConsole.getText().toString()));
    }

    @Override
    public boolean onLongClick(View v) {
        mTvConsole.setText("");
        // Clears the console and returns false, reporting the long click as not consumed.
        return false;
    }

    //═══════════════════════════════════════════════════════════
    //region ~~~ SWITCH LISTENER ↓
    //═══════════════════════════════════════════════════════════

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int viewId = buttonView.getId();
        switch (viewId) {
            case R.id.sw_verbose_mode:
                // Only the verbose switch is wired to this listener. Its state takes effect from
                // the next received frame.
                mVerboseModeEnabled = isChecked;
                break;
        }
    }
    //endregion

    @Override
    public void onDeviceNotFound(@NonNull final GSBleAppliance gsBleAppliance) {
        if (isTargetAppliance(gsBleAppliance)) {
            mApplianceIsAlreadyReady = false;
            addLineToConsole("Device not found");
        }
    }

    @Override
    public void onDeviceDetected(@NonNull final BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord, @Nullable UUID uuid) {
        // NO-OP
    }

    @Override
    public void onDeviceBonding(@NonNull final GSBleAppliance gsBleAppliance) {

    }

    @Override
    public void onDeviceConnecting(@NonNull final GSBleAppliance gsBleAppliance) {

    }

    @Override
    public void onDeviceConnected(@NonNull final GSBleAppliance gsBleAppliance) {

    }

    @Override
    public void onDeviceReady(@NonNull final GSBleAppliance gsBleAppliance) {
        // Repeated ready events for an appliance that is already ready are ignored.
        if (isTargetAppliance(gsBleAppliance) && !mApplianceIsAlreadyReady) {
            mApplianceIsAlreadyReady = true;
            addLineToConsole("Device ready");
        }
    }

    @Override
    public void onDeviceDisconnected(@NonNull final GSBleAppliance gsBleAppliance) {
        if (isTargetAppliance(gsBleAppliance)) {
            mApplianceIsAlreadyReady = false;
            addLineToConsole("Device disconnected");
        }
    }

    @Override
    public void onDeviceRemoved(@NonNull GSBleAppliance gsBleAppliance) {
        // Removal resets the ready state without writing anything to the console.
        if (isTargetAppliance(gsBleAppliance)) {
            mApplianceIsAlreadyReady = false;
        }
    }

    @Override
    public void onFrameReceived(@NonNull final GSBleAppliance gsBleAppliance, UUID uuid, @NonNull final String frame) {
        // Frames from other appliances are dropped even in verbose mode.
        if (mVerboseModeEnabled && isTargetAppliance(gsBleAppliance)) {
            // The line is the device MAC address followed by the frame text as formatted by the
            // Utils helper.
            addLineToConsole(gsBleAppliance.getDevice().getAddress() + ": RECEIVED " + Utils.helpHumanUnderstandBleFrame(frame));
        }
    }

    @Override
    public void onRequestCompleted(@NonNull final GSBleAppliance gsBleAppliance, UUID uuid, long executionTimeInMs, boolean requestSuccess) {

    }

    @Override
    public void onProgressChanged(@NonNull final GSBleAppliance gsBleAppliance, UUID uuid, int progress) {

    }
    //endregion
}
