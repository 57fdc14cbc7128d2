/*
 * Hosts the Actifry debug screen. On creation it looks up the startup addon for the Actifry domain
 * and takes the appliance from its connection holder. If no appliance is found, or the appliance
 * is not ready, a dialog is shown whose OK button closes the activity. The activity serves the
 * appliance to its fragments through getAppliance and receives their log lines through onLogAdded,
 * which appends each line to a scrolling, timestamped console. BLE appliance events are listened
 * to only between onResume and onPause.
 */
package com.zensavo.cookeat.debug.page.ble.actifry;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.actifry.ble.beans.Actifry;
import com.zensavo.cookeat.actifry.dashboard.ActifryConnectionHolder;
import com.zensavo.cookeat.debug.page.ble.GetDebugApplianceCallback;
import com.zensavo.cookeat.debug.page.ble.LogAddedListener;
import com.zensavo.cookeat.utils.AddonFactory;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.AbsGSBleManager;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class DebugActifryActivity extends FragmentActivity implements LogAddedListener, GetDebugApplianceCallback<Actifry>, AbsGSBleManager.OnBleApplianceEventListener, View.OnClickListener, View.OnLongClickListener {

    private TextView mTvConsole;
    private Actifry mActifry;
    private AlertDialog mAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_debug_actifry);

        mTvConsole = (TextView) findViewById(R.id.tv_console);
        mTvConsole.setMovementMethod(new ScrollingMovementMethod());
        mTvConsole.setOnLongClickListener(this);
        mTvConsole.setOnClickListener(this);
        mTvConsole.setText("");

        // Only the addon for the Actifry domain is consulted, and its holder must be an
        // ActifryConnectionHolder; in every other case mActifry stays null.
        AbsAddon actifryAddon = AddonManager.getInstance()
                .getStartupAddonForDomain(AddonFactory.AddonDomain.ACTIFRY_ADDON_DOMAIN.getDomain());
        if (actifryAddon != null) {
            ConnectionHolder connectionHolder = actifryAddon.getConnectionHolder();
            if (connectionHolder instanceof ActifryConnectionHolder) {
                mActifry = ((ActifryConnectionHolder) connectionHolder).getBleAppliance();
            }
        }

        // A missing appliance and one that exists but is not ready both show the dialog. onCreate
        // still completes, so the screen stays behind the dialog until OK calls finish.
        if (mActifry == null || !mActifry.isReady()) {
            show(true);
        }
    }

    /**
     * Builds the dialog lazily and reuses it on later calls. Passing false dismisses it only when
     * it exists and is showing; otherwise the call does nothing.
     */
    private void show(boolean show) {
        if (show) {
            if (mAlertDialog == null) {
                mAlertDialog = new AlertDialog.Builder(this)
                        .setMessage("Actifry must be init in connection holder and must be ready before debugging!")
                        .setPositiveButton("OK", (dialog, which) -> finish())
                        .create();
            }

            mAlertDialog.show();
        } else if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered here and removed in onPause, so the shared manager holds no reference to this
        // activity while it is paused.
        GSBleManager.getInstance().addOnBleApplianceEventListener(this);
    }

    @Override
    protected void onPause() {
        GSBleManager.getInstance().removeOnBleApplianceEventListener(this);

        super.onPause();
    }

    private void addLineToConsole(String line) {
        // The timestamp shows hour, minute, second and millisecond with a fixed locale rather than
        // the device default.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.FRANCE);
        String text = dateFormat.format(new Date());

        String current = mTvConsole.getText().toString();
        // Caps the console: once it exceeds 15000 characters, only the last 13000 are kept. For
        // example, 15200 characters lose the first 2200. The new line is added after the cut, so
        // the text can grow past the cap again until the next append.
        if (current.length() > 15000) {
            current = current.substring(current.length() - 13000);
        }
        mTvConsole.setText(current + "\n" + text + " : " + line);
    }

    @Override
    public boolean onLongClick(View v) {
        mTvConsole.setText("");
        // Returning false leaves the long press unconsumed, so the click listener can still run
        // afterwards and add a newline to the just-cleared console.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Each tap appends one newline, leaving a visible gap between groups of log lines.
        mTvConsole.setText(String.format("%s\n", mTvConsole.getText().toString()));
    }

    @Override
    public Actifry getAppliance() {
        // Returns null when onCreate found no suitable addon or holder.
        return mActifry;
    }

    @Override
    public void onLogAdded(String log) {
        addLineToConsole(log);
    }

    @Override
    public void onDeviceNotFound(@NonNull GSBleAppliance appliance) {

    }

    @Override
    public void onDeviceConnecting(@NonNull GSBleAppliance appliance) {

    }

    @Override
    public void onDeviceConnected(@NonNull GSBleAppliance appliance) {

    }

    @Override
    public void onDeviceBonding(@NonNull GSBleAppliance appliance) {

    }

    @Override
    public void onDeviceReady(@NonNull GSBleAppliance appliance) {

    }

    @Override
    public void onDeviceDisconnected(@NonNull GSBleAppliance appliance) {

    }

    @Override
    public void onDeviceRemoved(@NonNull GSBleAppliance appliance) {

    }

    @Override
    public void onProgressChanged(@NonNull GSBleAppliance appliance, UUID characteristicUuid, int progress) {

    }

    @Override
    public void onFrameReceived(@NonNull GSBleAppliance appliance, UUID characteristicUuid, @NonNull String frame) {

    }

    @Override
    public void onDeviceDetected(@NonNull BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord, @Nullable UUID appliance) {

    }

    @Override
    public void onRequestCompleted(@NonNull GSBleAppliance appliance, UUID characteristicUuid, long requestId, boolean success) {

    }

}
