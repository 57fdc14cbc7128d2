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

import com.zensavo.cookeat.actifry.ble.beans.Actifry;
import com.zensavo.cookeat.companion.ble.beans.Companion;
import com.zensavo.cookeat.cookeo.ble.beans.Cookeo;
import com.zensavo.cookeat.optigrill.ble.beans.OptiGrill;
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
 * notification subscriptions and writes, and keeps the state that the app's frames set, answering
 * requests from it (shared/notes/ble.md): a Cookeo stores the recipes transferred to it and runs
 * the one started, at its first step, until stopped; a Companion, ActiFry or OptiGrill runs the
 * program of the last operation written (its time and temperature) until stopped, a Companion's
 * until its time is up, a grill's manual program preheating (a second for every 2 °C), then
 * grilling for its minutes; memory and alarms read back as last written, and a Companion stopped
 * forgets its program and memory and tells its state. Each starts idle. Other appliances answer
 * their state, type and memory requests idle.
 * Frames are [00][10][content id][15 data bytes][CRC16]; other writes get an ACK "06".
 * GATT callbacks reach the app later on the main looper, as Android delivers them, and none after
 * the app closed the connection.
 * <p>
 * Robolectric creates no service on startService: {@link #runUntil} also plays the host, handing
 * the started service commands to the service and running the loopers.
 */
public final class SimulatedAppliance {

    public static final String DEFAULT_ADDRESS = "C0:FF:EE:00:00:01";
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** request frame -> content id of the idle frame answering it, for appliances with no state kept here */
    private static final String[][] ANSWERS = {
            {"000100", "80"}, {"000101", "81"}, {"000105", "84"}, {"000107", "86"}, {"000109", "88"}};
    private static final String ZEROS = ByteUtils.fillWithZero(30, "", true);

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
    /** what the app's frames set: memory and alarms as last written, the program or recipe running (null when idle) */
    private String mMemory = ZEROS;
    private String mAlarms = ZEROS;
    private String mProgram;
    private long mProgramEnd;
    private final Map<String, String> mStoredRecipes = new HashMap<>();
    private String mAnnouncedRecipe;
    private int mChunksExpected;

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

    /** Sends a frame (hex digits) to the app as a notification of the read characteristic, as a user's action on the appliance does. */
    public void push(final String frame) {
        if (!mNotifying) {
            return;
        }
        deliver(mGatt, () -> {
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
        if (frame.equals("06") || frame.equals("15")) {
            return;
        }
        UUID service = mProtocol.getApplianceServiceUuid();
        String answer;
        if (Cookeo.APPLIANCE_SERVICE_UUID.equals(service)) {
            answer = cookeo(frame);
        } else if (Companion.APPLIANCE_SERVICE_UUID.equals(service)) {
            answer = companion(frame);
        } else if (Actifry.APPLIANCE_SERVICE_UUID.equals(service)) {
            answer = actifry(frame);
        } else if (OptiGrill.APPLIANCE_SERVICE_UUID.equals(service)) {
            answer = optiGrill(frame);
        } else {
            String contentId = mAnswers.get(frame);
            answer = contentId != null ? idleFrame(contentId) : null;
        }
        push(answer != null ? answer : "06");
    }

    /** [00][10][content id][data, padded with zeros to 15 bytes][CRC16] */
    private static String frame(String contentId, String data) {
        String frame = "0010" + contentId + (data + ZEROS).substring(0, 30);
        return frame + CRC16Utils.createHexCRC16(frame);
    }

    /**
     * Announce of a recipe [000F][02][00][id][version][lang][country][chunks][main recipe] (of a pack
     * [000E][01][00]... with no main recipe), then 17-byte chunks
     * "03...", start "000D0302 01 [course] [id] [start time] [servings]", stop "0002030A".
     */
    private String cookeo(String frame) {
        if (frame.startsWith("000F02") || frame.startsWith("000E01")) {
            mAnnouncedRecipe = frame.substring(8, 16);
            mChunksExpected = Integer.parseInt(frame.substring(28, 32), 16);
            String version = mStoredRecipes.get(mAnnouncedRecipe);
            // transfer allowed for a new recipe (0A) or an update (0B); already saved (0D)
            String event = version == null ? "0A" : version.equals(frame.substring(16, 20)) ? "0D" : "0B";
            mStoredRecipes.remove(mAnnouncedRecipe);
            mAnnouncedRecipe += frame.substring(16, 20);
            String answer = "0002" + frame.substring(4, 6) + event;
            return answer + CRC16Utils.createHexCRC16(answer);
        } else if (frame.startsWith("03") && mAnnouncedRecipe != null && --mChunksExpected == 0) {
            mStoredRecipes.put(mAnnouncedRecipe.substring(0, 8), mAnnouncedRecipe.substring(8));
            mAnnouncedRecipe = null;
        } else if (frame.startsWith("000D0302")) {
            String recipe = frame.substring(frame.length() - 18, frame.length() - 10);
            if (mStoredRecipes.containsKey(recipe)) {
                // recipe, step 1, servings
                mProgram = recipe + "01" + frame.substring(frame.length() - 2);
                push(cookeoState());
            }
        } else if (frame.equals("0002030A")) {
            mProgram = null;
            push(cookeoState());
        } else if (frame.equals("00020065")) {
            return cookeoState();
        } else if (frame.equals("0002030B") && mProgram != null) {
            // recipe, step, servings, recipe version, no pack
            return frame("03", "0B" + mProgram + mStoredRecipes.get(mProgram.substring(0, 8)));
        }
        return null;
    }

    /** cooking (07) the recipe at its step with its servings, or idle (00) */
    private String cookeoState() {
        return frame("00", mProgram == null ? "" : "07" + mProgram);
    }

    /**
     * Operation "000C02 [steps][step][parts][part][program][speed][temperature][duration 2][keep warm][its temperature]",
     * stop "00020902", memory "001004", alarms "001006".
     */
    private String companion(String frame) {
        if (frame.startsWith("000C02")) {
            String program = frame.substring(6);
            long duration = Integer.parseInt(program.substring(14, 18), 16) * 1000L;
            mProgram = program;
            mProgramEnd = SystemClock.uptimeMillis() + duration;
            // when its time is up, the program ends and the Companion tells its state
            mMainHandler.postDelayed(() -> {
                if (program == mProgram) {
                    push(companionState());
                }
            }, duration);
        } else if (frame.equals("00020902")) {
            // stopped and reset, the Companion forgets its program and memory, and tells its state
            mProgram = null;
            mMemory = ZEROS;
            push(companionState());
        } else if (frame.startsWith("001004")) {
            mMemory = frame.substring(6);
        } else if (frame.startsWith("001006")) {
            mAlarms = frame.substring(6);
        } else if (frame.equals("000100")) {
            // Companion XL
            return frame("80", "0003");
        } else if (frame.equals("000105")) {
            return frame("84", mMemory);
        } else if (frame.equals("000107")) {
            return frame("86", mAlarms);
        } else if (frame.startsWith("000203")) {
            return frame("82", mProgram == null ? "" : mProgram.substring(12, 14));
        } else if (frame.equals("000101")) {
            return companionState();
        }
        return null;
    }

    /**
     * Idle; the recipe's step waiting (settings, manual, connected) once its program is over or when
     * it has none; or the connected program running: its selection, speed and temperature, the
     * timer on, the seconds left, the lid closed.
     */
    private String companionState() {
        if (mProgram == null) {
            return frame("81", "");
        }
        String steps = mProgram.substring(0, 4);
        String program = mProgram.substring(8, 14);
        long left = (mProgramEnd - SystemClock.uptimeMillis() + 999) / 1000;
        if (left <= 0) {
            return frame("81", "00C0" + steps + "00" + "00" + "00" + "01" + "0000" + "00000000" + "01");
        }
        return frame("81", "03C" + program.charAt(1) + steps + "00" + program.substring(2) + "02"
                + String.format("%04X", left) + "00000000" + "01");
    }

    /** Operation "0008 02 [count][index][time 2][temperature][fan][blade]", stop "00021002", memory "001008". */
    private String actifry(String frame) {
        if (frame.startsWith("000802")) {
            mProgram = frame.substring(10, 14);
        } else if (frame.equals("00021002")) {
            mProgram = null;
        } else if (frame.startsWith("001008")) {
            mMemory = frame.substring(6);
        } else if (frame.equals("000109")) {
            return frame("88", mMemory);
        } else if (frame.equals("000101")) {
            // idle (settings), or cooking with the heater on and the time left, in seconds then minutes
            return frame("81", mProgram == null ? "" : "0101" + "00" + mProgram + "00"
                    + String.format("%04X", Integer.parseInt(mProgram, 16) / 60));
        } else if (frame.equals("000100")) {
            return frame("80", "");
        }
        return null;
    }

    /**
     * Manual program "0005 07 [temperature][level][minutes 2]", automatic program settings "0010 04 ...",
     * reset "000106", memory "001008"; the grill pushes its state when it changes.
     */
    private String optiGrill(String frame) {
        if (frame.startsWith("000507")) {
            String program = frame.substring(6, 14);
            long preheat = Integer.parseInt(program.substring(0, 2), 16) / 2 * 1000L;
            long grilling = Integer.parseInt(program.substring(4), 16) * 60_000L;
            mProgram = program;
            mProgramEnd = SystemClock.uptimeMillis() + preheat + grilling;
            push(optiGrillState());
            // once preheated the grill grills, and when its minutes are up the program ends
            for (long delay : new long[]{preheat, preheat + grilling}) {
                mMainHandler.postDelayed(() -> {
                    if (program == mProgram) {
                        push(optiGrillState());
                    }
                }, delay);
            }
        } else if (frame.startsWith("001004")) {
            mProgram = "";
            push(optiGrillState());
        } else if (frame.equals("000106")) {
            mProgram = null;
            push(optiGrillState());
        } else if (frame.startsWith("001008")) {
            mMemory = frame.substring(6);
        } else if (frame.equals("000109")) {
            return frame("89", mMemory);
        } else if (frame.equals("000101")) {
            return optiGrillState();
        } else if (frame.equals("000100")) {
            return frame("80", "");
        }
        return null;
    }

    /**
     * Asleep; an automatic program preheating; or the manual program preheating (its seconds left
     * and in all), grilling (its level, closed, its temperature, its seconds left and past, its
     * minutes), or over (its settings: level and temperature).
     */
    private String optiGrillState() {
        if (mProgram == null || mProgram.isEmpty()) {
            return frame("81", mProgram == null ? "" : "02");
        }
        String temperature = mProgram.substring(0, 2);
        String level = mProgram.substring(2, 4);
        int grilling = Integer.parseInt(mProgram.substring(4), 16) * 60;
        int preheat = Integer.parseInt(temperature, 16) / 2;
        long left = (mProgramEnd - SystemClock.uptimeMillis() + 999) / 1000;
        if (left > grilling) {
            return frame("81", "02" + "0000" + String.format("%04X%04X", left - grilling, preheat));
        } else if (left > 0) {
            return frame("81", "07" + "00" + level + "01" + "00" + temperature
                    + String.format("%04X%04X", left, grilling - left) + mProgram.substring(4));
        }
        return frame("81", "01" + "00" + "01" + "0000" + level + temperature);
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

    /** Hands a GATT callback to the app later on the main looper, unless the app has closed that connection by then. */
    private void deliver(BluetoothGatt gatt, Runnable callback) {
        mMainHandler.post(() -> {
            if (!shadowOf(gatt).isClosed()) {
                callback.run();
            }
        });
    }

    /** Hands the shadow's GATT callbacks to the app later on the main looper, and reacts to writes. */
    private final class Relay extends BluetoothGattCallback {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            deliver(gatt, () -> mAppCallback.onConnectionStateChange(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            deliver(gatt, () -> mAppCallback.onServicesDiscovered(gatt, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mNotifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            deliver(gatt, () -> mAppCallback.onDescriptorWrite(gatt, descriptor, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            deliver(gatt, () -> mAppCallback.onCharacteristicWrite(gatt, characteristic, status));
            onWrite(characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            deliver(gatt, () -> mAppCallback.onCharacteristicRead(gatt, characteristic, status));
        }
    }
}
