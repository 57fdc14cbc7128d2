package com.zensavo.stubs.ble;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.CRC16Utils;
import com.zensavo.gsbleframework.services.GSBleProtocol;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Device stand-in (stubs/): a simulated BLE appliance, put under Robolectric's Bluetooth shadows so
 * that the app's own BLE code (GSBleService, its scanner, GATT callbacks, requests, frames and
 * parsers) runs unchanged against it. It advertises the appliance's service, connects when the
 * app calls connectGatt, offers the service with its access, write and read characteristics,
 * bonds when it receives its access code (a wrong code leaves it unbonded), acknowledges
 * notification subscriptions and writes, and answers each request frame of its table with an
 * idle frame: [00][10][content id][15 zero bytes][CRC16]; any other frame gets an ACK "06".
 * GATT callbacks reach the app later on the main looper, as Android delivers them.
 * <p>
 * Robolectric creates no service on startService: {@link #runUntil} also plays the host, handing
 * the started service commands to the service and running the loopers.
 */
public final class SimulatedAppliance {

    public static final String DEFAULT_ADDRESS = "C0:FF:EE:00:00:01";
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** request frame -> content id of the idle frame answering it (shared/notes/ble.md) */
    private static final String[][] ANSWERS = {
            {"000100", "80"}, {"000101", "81"}, {"000105", "84"}, {"000107", "86"}, {"000109", "88"}, {"00020065", "00"}};

    private static ServiceController<? extends Service> sService;
    private static int sStartId;

    private final Context mContext = RuntimeEnvironment.getApplication();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final GSBleProtocol mProtocol;
    private final BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
    private final BluetoothDevice mDevice;
    private final Map<String, String> mAnswers = new HashMap<>();
    private final List<String> mReceivedFrames = new ArrayList<>();
    private BluetoothGatt mGatt;
    private BluetoothGattCallback mAppCallback;
    private BluetoothGattCharacteristic mReadCharacteristic;
    private boolean mNotifying;

    private SimulatedAppliance(GSBleProtocol protocol, String address) {
        mProtocol = protocol;
        mDevice = mAdapter.getRemoteDevice(address);
        for (String[] answer : ANSWERS) {
            mAnswers.put(answer[0], answer[1]);
        }
    }

    /**
     * Switches the phone's Bluetooth and location on, grants the location permission, and puts a
     * simulated appliance of the given protocol in range, not yet bonded.
     */
    public static SimulatedAppliance install(GSBleProtocol protocol) {
        return install(protocol, DEFAULT_ADDRESS);
    }

    public static SimulatedAppliance install(GSBleProtocol protocol, String address) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        SimulatedAppliance appliance = new SimulatedAppliance(protocol, address);
        shadowOf(appliance.mAdapter).setEnabled(true);
        shadowOf(appliance.mDevice).setName("Simulated " + address);
        shadowOf(appliance.mDevice).setGattConnectionInterceptor(appliance::onConnectGatt);
        shadowOf(appliance.mAdapter.getBluetoothLeScanner()).addScanResult(new ScanResult(appliance.mDevice,
                ScanRecord.parseFromBytes(appliance.advertisement()), -50, SystemClock.elapsedRealtimeNanos()));
        return appliance;
    }

    /** Makes the appliance answer the request frame with an idle frame of the given content id. */
    public SimulatedAppliance answer(String requestFrame, String contentId) {
        mAnswers.put(requestFrame.toUpperCase(), contentId);
        return this;
    }

    /** Sends a frame (hex digits) to the app as a notification of the read characteristic. */
    public void push(final String frame) {
        if (!mNotifying) {
            return;
        }
        mMainHandler.post(() -> {
            mReadCharacteristic.setValue(ByteUtils.hexStringToByteArray(frame));
            mAppCallback.onCharacteristicChanged(mGatt, mReadCharacteristic);
        });
    }

    /** @return the frames the app wrote to the write characteristic, in order */
    public List<String> getReceivedFrames() {
        return mReceivedFrames;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public static String idleFrame(String contentId) {
        String frame = "0010" + contentId + ByteUtils.fillWithZero(30, "", true);
        return frame + CRC16Utils.createHexCRC16(frame);
    }

    /**
     * Plays the host until the condition holds: hands the commands sent to the BLE service to it
     * (creating it again after it stopped itself), runs its worker thread and advances the main
     * looper by 100 ms steps, for up to two minutes of simulated time.
     */
    public static void runUntil(BooleanSupplier condition) {
        for (int step = 0; step < 1200; step++) {
            runServices();
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("The simulated appliance did not reach the expected state");
    }

    @SuppressWarnings("unchecked")
    private static void runServices() {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        if (sService != null && sService.get().getApplication() != RuntimeEnvironment.getApplication()) {
            sService = null;
        }
        if (sService != null && (shadowOf(sService.get()).isStoppedBySelf() || application.getNextStoppedService() != null)) {
            sService.destroy();
            sService = null;
        }
        Intent intent;
        while ((intent = application.getNextStartedService()) != null) {
            if (sService == null) {
                try {
                    Class<? extends Service> serviceClass = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                    sService = Robolectric.buildService(serviceClass, intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            sService.withIntent(intent).startCommand(0, ++sStartId);
        }
    }

    private byte[] advertisement() {
        UUID service = mProtocol.getApplianceServiceUuid();
        return ByteBuffer.allocate(21).order(ByteOrder.LITTLE_ENDIAN)
                .put(new byte[]{2, 0x01, 0x06, 17, 0x07})
                .putLong(service.getLeastSignificantBits()).putLong(service.getMostSignificantBits()).array();
    }

    private void onConnectGatt(BluetoothGatt gatt) {
        mGatt = gatt;
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(mProtocol.getApplianceServiceUuid(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        mReadCharacteristic = new BluetoothGattCharacteristic(mProtocol.getReadCharacteristicUuid(),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        mReadCharacteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        mReadCharacteristic.setValue(ByteUtils.hexStringToByteArray(idleFrame("81")));
        service.addCharacteristic(mReadCharacteristic);
        for (UUID uuid : new UUID[]{mProtocol.getWriteCharacteristicUuid(), mProtocol.getAccessCharacteristicUuid()}) {
            if (service.getCharacteristic(uuid) == null) {
                service.addCharacteristic(new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            }
        }
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(mReadCharacteristic);
        mAppCallback = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new Relay());
        mMainHandler.post(() -> shadowOf(mGatt).notifyConnection(mDevice.getAddress()));
    }

    private void onWrite(BluetoothGattCharacteristic characteristic) {
        String frame = ByteUtils.convertByteToHex(characteristic.getValue());
        if (characteristic.getUuid().equals(mProtocol.getAccessCharacteristicUuid())) {
            if (frame.equalsIgnoreCase(mProtocol.getAccessCode()) && mDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                bond();
            }
            return;
        }
        mReceivedFrames.add(frame);
        if (!frame.equals("06") && !frame.equals("15")) {
            String contentId = mAnswers.get(frame);
            push(contentId != null ? idleFrame(contentId) : "06");
        }
    }

    private void bond() {
        shadowOf(mDevice).setBondState(BluetoothDevice.BOND_BONDED);
        Set<BluetoothDevice> bonded = new HashSet<>(mAdapter.getBondedDevices());
        bonded.add(mDevice);
        shadowOf(mAdapter).setBondedDevices(bonded);
        for (int[] states : Arrays.asList(new int[]{BluetoothDevice.BOND_NONE, BluetoothDevice.BOND_BONDING},
                new int[]{BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_BONDED})) {
            mContext.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, mDevice)
                    .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, states[0])
                    .putExtra(BluetoothDevice.EXTRA_BOND_STATE, states[1]));
        }
    }

    /** Hands the shadow's GATT callbacks to the app later on the main looper, and reacts to writes. */
    private final class Relay extends BluetoothGattCallback {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mMainHandler.post(() -> mAppCallback.onConnectionStateChange(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mMainHandler.post(() -> mAppCallback.onServicesDiscovered(gatt, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mNotifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            mMainHandler.post(() -> mAppCallback.onDescriptorWrite(gatt, descriptor, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mMainHandler.post(() -> mAppCallback.onCharacteristicWrite(gatt, characteristic, status));
            onWrite(characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mMainHandler.post(() -> mAppCallback.onCharacteristicRead(gatt, characteristic, status));
        }
    }
}
