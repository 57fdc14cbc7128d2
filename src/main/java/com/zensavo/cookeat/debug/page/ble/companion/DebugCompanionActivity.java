/*
 * Debug screen for a BLE companion appliance. It hosts two tabbed fragments in a ViewPager and
 * acts as their shared host: it hands them the companion through getAppliance and collects their
 * messages through onLogAdded into a timestamped, scrolling console. The companion is looked up
 * once in onCreate from the start-up addons' connection holders. If none is found or it is not
 * ready, a dialog closes the screen on OK. While resumed, the activity is registered with the
 * GSBle manager as an appliance event listener, and it unregisters in onPause.
 */
package com.zensavo.cookeat.debug.page.ble.companion;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.companion.ble.beans.Companion;
import com.zensavo.cookeat.companion.dashboard.CompanionConnectionHolder;
import com.zensavo.cookeat.debug.api.bean.DebugPage;
import com.zensavo.cookeat.debug.page.ble.GetDebugApplianceCallback;
import com.zensavo.cookeat.debug.page.ble.LogAddedListener;
import com.zensavo.cookeat.debug.ui.adapter.DebugTabsPagerAdapter;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.AbsGSBleManager;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DebugCompanionActivity extends FragmentActivity implements LogAddedListener,
        GetDebugApplianceCallback<Companion>, AbsGSBleManager.OnBleApplianceEventListener,
        View.OnClickListener, View.OnLongClickListener {
    /**
     * Console view whose text is the only log store; it is trimmed in addLineToConsole and cleared
     * by a long press.
     */
    private TextView mTvConsole;
    private AlertDialog mAlertDialog;
    /**
     * Companion taken from the first CompanionConnectionHolder found in onCreate. It stays null
     * when no start-up addon has one, and the fragments read it through getAppliance.
     */
    private Companion mCompanion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_companion);
        mTvConsole = (TextView) findViewById(R.id.tv_console);
        mTvConsole.setMovementMethod(new ScrollingMovementMethod());
        mTvConsole.setOnLongClickListener(this);
        mTvConsole.setOnClickListener(this);
        mTvConsole.setText("");

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_ble_action);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Create an adapter with the fragments we show on the ViewPager
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_ble_debug);
        DebugTabsPagerAdapter adapter = new DebugTabsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
        List<DebugPage> debugPageList = new ArrayList<>();
        debugPageList.add(new DebugPage("Basic", DebugCompanionBasicFragment.class));
        debugPageList.add(new DebugPage("Multi-operations", DebugCompanionMultiOperationFragment.class));
        // Pages are added after the adapter is attached, so notifyDataSetChanged is needed for the
        // pager and the linked tabs to show them.
        adapter.addPages(debugPageList);
        adapter.notifyDataSetChanged();

        // Get current companion
        for (AbsAddon addon : AddonManager.getInstance().getStartUpAddons()) {
            ConnectionHolder connectionHolder = addon.getConnectionHolder();
            if (connectionHolder instanceof CompanionConnectionHolder) {
                mCompanion = ((CompanionConnectionHolder) connectionHolder).getBleAppliance();
                break;
            }
        }

        // Readiness is checked only here, so a companion that drops later does not bring the
        // dialog back.
        if (mCompanion == null || !mCompanion.isReady()) {
            showDialog(true);
        }

    }

    /**
     * Builds the dialog lazily and reuses it on later calls. Its OK button finishes the activity,
     * so the debug pages cannot be used without a ready companion. Passing false only dismisses a
     * dialog that is currently showing.
     */
    private void showDialog(boolean shouldShow) {
        if (shouldShow) {
            if (mAlertDialog == null) {
                mAlertDialog = new AlertDialog.Builder(DebugCompanionActivity.this)
                        .setMessage(
                                "Companion must be init in connection holder and must be ready before debugging!")
                        .setPositiveButton("OK", (dialog, which) -> finish()).create();
            }

            mAlertDialog.show();
        } else if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSBleManager.getInstance().addOnBleApplianceEventListener(this);
    }

    @Override
    protected void onPause() {
        // Unregistering here mirrors the registration in onResume, so the manager holds this
        // activity only while it is in the foreground.
        GSBleManager.getInstance().removeOnBleApplianceEventListener(this);
        super.onPause();
    }

    /**
     * Appends one line, prefixed with the current time to the millisecond, after capping the old
     * text.
     */
    private void addLineToConsole(String text) {
        String hour = new SimpleDateFormat("HH:mm:ss.SSS", Locale.FRANCE).format(new Date());

        String oldText = mTvConsole.getText().toString();

        // Once the text exceeds 15000 characters, only its last 13000 are kept. For example, 15500
        // characters are cut from index 2500, so the oldest lines drop and the new line goes after
        // the rest. Trimming happens before appending, so the result can be a little over 13000.
        if (oldText.length() > 15000) {
            oldText = oldText.substring(oldText.length() - 13000);
        }

        mTvConsole.setText(oldText + "\n" + hour + " : " + text);

    }

    @Override
    public boolean onLongClick(View v) {
        // A long press clears the console; returning false leaves the event unconsumed.
        mTvConsole.setText("");
        return false;
    }

    @Override
    public void onClick(View v) {
        // A tap appends an empty line, which spaces apart the log lines that follow.
        mTvConsole.setText(String.format("%s\n", mTvConsole.getText().toString()));
    }

    @Override
    public Companion getAppliance() {
        return mCompanion;
    }

    @Override
    public void onLogAdded(String text) {
        addLineToConsole(text);
    }

    /**
     * The appliance event callbacks have empty bodies, so BLE events received while resumed are
     * not written to the console.
     */
    @Override
    public void onDeviceBonding(@NonNull GSBleAppliance appliance) {

    }

    @Override
    public void onDeviceConnected(@NonNull GSBleAppliance appliance) {

    }

    @Override
    public void onDeviceConnecting(@NonNull GSBleAppliance appliance) {

    }

    @Override
    public void onDeviceDetected(@NonNull BluetoothDevice device, int rssi, byte[] scanRecord, @Nullable UUID serviceUuid) {

    }

    @Override
    public void onDeviceDisconnected(@NonNull GSBleAppliance appliance) {

    }

    @Override
    public void onDeviceNotFound(@NonNull GSBleAppliance appliance) {

    }

    @Override
    public void onDeviceReady(@NonNull GSBleAppliance appliance) {

    }

    @Override
    public void onDeviceRemoved(@NonNull GSBleAppliance appliance) {

    }

    @Override
    public void onFrameReceived(@NonNull GSBleAppliance appliance, UUID serial, @NonNull String frame) {

    }

    @Override
    public void onProgressChanged(@NonNull GSBleAppliance appliance, UUID transactionUuid, int percent) {

    }

    @Override
    public void onRequestCompleted(@NonNull GSBleAppliance appliance, UUID transactionUuid, long timeToSend, boolean status) {

    }
}
