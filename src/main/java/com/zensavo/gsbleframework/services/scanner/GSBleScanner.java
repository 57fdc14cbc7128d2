package com.zensavo.gsbleframework.services.scanner;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.ParcelUuid;
import android.support.annotation.NonNull;

import com.zensavo.gsbleframework.components.GSBleUtils;
import com.zensavo.gsbleframework.components.GSPermissionUtils;
import com.zensavo.gsbleframework.components.SLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static android.os.Build.VERSION_CODES.LOLLIPOP;

/**
 * Scanner class controlling a BLE device scan and notifying scan events through a {@link ScannerCallback} interface.
 * Scan settings (UUID filters, forced legacy scan, and scan duration) can be modified on startScan method.
 */

public class GSBleScanner {

    /**
     * Default duration in seconds, used when a negative duration is requested. On API 21 and
     * higher, durations from 1 up to this value also select low-latency scan mode.
     */
    private static final int SHORT_SCAN_DURATION = 30;
    /** Context used for permission checks and the handler looper **/
    private Context mContext;
    /** BLE scanner interface **/
    private BluetoothLeScanner mLeScanner;
    /** Bluetooth Adapter **/
    private final BluetoothAdapter mBtAdapter;
    /** Bluetooth Adapter can be forced to scan in legacy mode (before Android L) by default it is false **/
    private boolean mForceLegacyScan = false;
    /** Number of scan retry allowed if the current one don't start properly **/
    private int mMaxScanAttempts = 2;
    /** BLE search time out in second **/
    private int mScanDurationInSecond = SHORT_SCAN_DURATION; // in second
    /** Number of currently scan retry left **/
    private int mScanAttemptLeft = mMaxScanAttempts;
    /** the Android's callback class **/
    private BluetoothAdapter.LeScanCallback mLegacyScanCb = null;
    /** the Android-L (API 21 and higher) callback **/
    private ScanCallback mLollipopScanCb;
    /** Devices that have already been seen, by MAC address **/
    private HashMap<String, ScanDevice> mDetectedDevices = new HashMap<>();
    /** List of found UUID **/
    private List<UUID> mFoundUuids = new ArrayList<>();
    /** Handler to stop automatically the scan **/
    private Handler mSearchHandler = null;
    /** Filtered UUIDs : only services advertising with one of this UUID will fire device detected **/
    private UUID[] mFilteredUuids = new UUID[0];
    /** Scanner client for result callback on this scanner **/
    private ScannerCallback mScanClient;
    /** Current state of the scanner **/
    private SCAN_STATE mState = SCAN_STATE.READY;

    /**
     * The context is kept for the location and permission checks and for the main looper that runs
     * the auto-stop timer.
     */
    public GSBleScanner(@NonNull Context context, @NonNull BluetoothAdapter adapter) {
        mContext = context;
        mBtAdapter = adapter;
    }

    public SCAN_STATE getState() {
        return mState;
    }

    /**
     * Every state change is also reported to the client. SCANNING, OVER and ERROR map to the
     * start, stop and error callbacks, while READY notifies nothing.
     */
    private void setState(SCAN_STATE state) {
        mState = state;
        if (mScanClient != null) {
            switch (state) {
                case SCANNING:
                    mScanClient.onScanStart();
                    break;
                case OVER:
                    mScanClient.onScanStop();
                    break;
                case ERROR:
                    mScanClient.onScanError(null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Start a BLE scan, detected devices will be notified through callback onDeviceDetected
     *
     * @param scanParameter All scan parameter available
     * @param scanClient scan callback to send detection event to
     */

    public void startScan(@NonNull ScanParameter scanParameter, @NonNull ScannerCallback scanClient) {
        // While the adapter reports discovery in progress, no new scan is started. The devices
        // already collected are replayed instead, and the new parameters and client are not
        // stored.
        if (isScanRunning()) {
            broadcastDetectedDevices(mDetectedDevices.values());
        } else {
            // reset drops the previous client, callbacks and detected devices before the new
            // parameters are stored.
            reset();

            mScanDurationInSecond = scanParameter.getScanDurationInSecond();
            mForceLegacyScan = scanParameter.isForcedLegacyScan();
            mMaxScanAttempts = scanParameter.getMaxScanRetry();
            mScanAttemptLeft = mMaxScanAttempts;
            mFilteredUuids = scanParameter.getUUIDs();
            mScanClient = scanClient;

            //Starting Scan
            startScan(mScanDurationInSecond, mFilteredUuids);
        }
    }

    /**
     * Preconditions are checked in order: the adapter must be on, then, for apps ready for runtime
     * permissions, location must be on and permitted. Any failure ends in ERROR without scanning.
     */
    private void startScan(int duration, UUID[] filteredUuids) {

        if (!mBtAdapter.isEnabled()) {
            SLog.ble("GSBleScanner : ERROR scan BLE is OFF");
            setState(SCAN_STATE.ERROR);
            return;
        }

        if (GSBleUtils.isAppMarshmallowReady(mContext)) {
            if (!(GSBleUtils.isLocationEnabled(mContext) && GSPermissionUtils.isLocationPermissionGranted(mContext))) {
                SLog.ble("GSBleScanner : ERROR Check your LOCALISATION permission, scan can't continue !");
                setState(SCAN_STATE.ERROR);
                return;
            }
        }

        // Callbacks are created before the start call, so the start methods and stopLeScan use the
        // instance for this scan.
        initLeScanCb();

        // A negative duration falls back to 30 seconds. Zero is kept and means no automatic stop.
        if (duration < 0) {
            duration = SHORT_SCAN_DURATION;
        }

        SLog.ble("GSBleScanner : startScan for " + duration + " s");

        // This is the same condition used in initLeScanCb and stopLeScan, so start, callback and
        // stop always go through the same API.
        if (mForceLegacyScan || !GSBleUtils.isLollipopReady()) {
            startLegacyLeScan(duration, filteredUuids);
        } else {
            startLollipopScan(duration, filteredUuids);
        }
    }

    /**
     * The client is notified from a copy of the values, so changes to the detected map during a
     * callback do not disturb this loop.
     */
    private void broadcastDetectedDevices(Collection<ScanDevice> devices) {
        if (mScanClient != null) {
            //Creating a copy with a thread-safe list to notify detected devices to mScanClient
            CopyOnWriteArrayList<ScanDevice> detectedDevices = new CopyOnWriteArrayList<>(devices);

            for (ScanDevice device : detectedDevices) {
                mScanClient.onDeviceDetected(device.getBluetoothDevice(), device.getRssi(), device.getScanRecordLegacy(), device.getAdvertisedUuid());
            }
        }
    }

    /**
     * Stop a BLE device scan
     */

    public void stopLeScan() {
        stopLeScan(false);
    }

    /**
     * isRetrying keeps the attempt counter from being restored while a failed start is being
     * retried.
     */
    private void stopLeScan(boolean isRetrying) {
        // With the adapter off, the platform stop calls are skipped, but the stop is still
        // reported to the client.
        if (!mBtAdapter.isEnabled()) {
            SLog.ble("GSBleScanner : scan ERROR BLE is OFF");
            onLeScanStopped(isRetrying);
            return;
        }

        if (mForceLegacyScan || !GSBleUtils.isLollipopReady()) {
            mBtAdapter.stopLeScan(mLegacyScanCb);
        } else if (mLollipopScanCb != null) {
            mLeScanner.stopScan(mLollipopScanCb);
            // Requests delivery of batched results still pending for this callback.
            mLeScanner.flushPendingScanResults(mLollipopScanCb);
        }

        //Force stopping discovery as well
        mBtAdapter.cancelDiscovery();

        // Clears the found lists and moves the state through OVER to READY.
        onLeScanStopped(isRetrying);
    }

    /**
     * Called when a BLE service advertising is discovered.
     *
     * @param scanDevice device found during the scan
     */

    private void onLeScanResult(ScanDevice scanDevice) {
        //Ignore results when the BLE module is off
        if (!mBtAdapter.isEnabled()) {
            return;
        }

        //Notifying listener about this product only if it has not been recognized yet
        if (!mDetectedDevices.containsKey(scanDevice.getMacAddress())) {
            // Devices are keyed by MAC address, so each device is reported at most once until the
            // map is cleared on stop or reset.
            mDetectedDevices.put(scanDevice.getMacAddress(), scanDevice);
            // This can add null when the record advertised no service UUID. Equal UUIDs from
            // different devices are all kept.
            mFoundUuids.add(scanDevice.getAdvertisedUuid());
            SLog.ble("GSBleScanner : device detected : "
                    + scanDevice.getBluetoothDevice().getName()
                    + " " + scanDevice.getMacAddress());
            if (mScanClient != null) {
                mScanClient.onDeviceDetected(scanDevice.getBluetoothDevice(), scanDevice.getRssi(), scanDevice.getScanRecordLegacy(), scanDevice.getAdvertisedUuid());
            }
        }
    }

    private void initLeScanCb() {
        if (mForceLegacyScan || !GSBleUtils.isLollipopReady()) {
            mLegacyScanCb = initLegacyLeScanCb();
        } else {
            mLollipopScanCb = initLollipopScanCb();
        }
    }

    private BluetoothAdapter.LeScanCallback initLegacyLeScanCb() {

        return new BluetoothAdapter.LeScanCallback() {

            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

                // Manual UUID filtering happens whenever at least one filter is set. Without
                // filters every advertisement is reported.
                if (mFilteredUuids.length > 0) {

                    List<UUID> foundUuids = GSBleUtils.parseUUIDs(scanRecord);
                    if (!foundUuids.isEmpty()) {

                        for (UUID srv : foundUuids) {
                            for (UUID filterUuid : mFilteredUuids) {
                                if (filterUuid.equals(srv)) {
                                    // A record matching several filters creates one ScanDevice per
                                    // match, and onLeScanResult keeps only the first for each MAC
                                    // address.
                                    ScanDevice scanDevice = new ScanDevice(device, rssi);
                                    scanDevice.setScanRecordLegacy(scanRecord);
                                    onLeScanResult(scanDevice);
                                }
                            }
                        }
                    }
                } else {
                    ScanDevice scanDevice = new ScanDevice(device, rssi);
                    scanDevice.setScanRecordLegacy(scanRecord);
                    onLeScanResult(scanDevice);
                }
            }
        };
    }

    /**
     * Called during a BLE scan, from Android-L
     */

    @TargetApi(LOLLIPOP)
    private ScanCallback initLollipopScanCb() {

        return new ScanCallback() {

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                onLeScanResult(new ScanDevice(result));
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);

                // Batched results go through the same once-per-MAC check as single results.
                for (ScanResult scanResult : results) {
                    onLeScanResult(new ScanDevice(scanResult));
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                // The error is reported first, then stopLeScan moves the state through OVER to
                // READY.
                setState(SCAN_STATE.ERROR);
                stopLeScan(true);

                // With a budget of 2, two retries follow the first failure, so there are three
                // start attempts in total before the final ERROR.
                if (mScanAttemptLeft > 0) {
                    SLog.ble("GSBleScanner : ERROR scan didn't start properly, retrying... mScanAttemptLeft = " + mScanAttemptLeft);
                    // The retried scan gets a fresh callback instance.
                    initLeScanCb();
                    mScanAttemptLeft--;
                    startScan(mScanDurationInSecond, mFilteredUuids);
                } else {
                    setState(SCAN_STATE.ERROR);
                }
            }
        };
    }

    /**
     * Executes the low level legacy BT scan call and starts the automatic stop timer
     *
     * @param duration (in seconds) The scan duration before stopping automatically.
     *                 0 means infinite scan.
     */

    private void startLegacyLeScan(int duration, UUID[] filteredUUIDs) {

        // A false result means the legacy scan did not start. The retry goes back through
        // startScan, so the adapter and permission checks run again.
        if (!mBtAdapter.startLeScan(mLegacyScanCb)) {
            stopLeScan(true);

            if (mScanAttemptLeft > 0) {
                SLog.ble("GSBleScanner : ERROR legacy scan didn't start properly, retrying... mScanAttemptLeft = " + mScanAttemptLeft);
                initLeScanCb();
                mScanAttemptLeft--;
                startScan(duration, filteredUUIDs);
            } else {
                setState(SCAN_STATE.ERROR);
            }
        } else {
            setState(SCAN_STATE.SCANNING);
            SLog.ble("GSBleScanner : startLegacyLeScan : Search for devices started for " + duration + " seconds.");

            //Stop searching for devices after a certain time and notify event listeners
            if (mSearchHandler != null) {
                // A timer left from an earlier start is cancelled so that only one auto-stop is
                // pending.
                mSearchHandler.removeCallbacksAndMessages(null);
            }
            // Zero means the scan runs until stopLeScan is called. Otherwise, for example, 30 s
            // becomes a 30000 ms delayed stop on the main looper.
            if (duration > 0) {
                mSearchHandler = new Handler(mContext.getMainLooper());
                mSearchHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopLeScan(false);
                    }
                }, TimeUnit.MILLISECONDS.convert(duration, TimeUnit.SECONDS));
            }
        }
    }

    /**
     * This depends only on BluetoothAdapter.isDiscovering. When it is true it also sets SCANNING,
     * which calls onScanStart again.
     */
    public boolean isScanRunning() {

        if (mBtAdapter.isDiscovering()) {
            SLog.ble("GSBleScanner : Already scanning.");
            setState(SCAN_STATE.SCANNING);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called after the scan stops
     */

    private void onLeScanStopped(boolean isRetrying) {
        // Only a final stop restores the retry budget.
        if (!isRetrying) {
            mScanAttemptLeft = mMaxScanAttempts;
        }

        SLog.ble("GSBleScanner : Searching for devices stopped");

        //Notify detection of filtered UUID not found
        if (mScanClient != null && mFilteredUuids.length > 0) {
            // Each filter UUID that no detected device advertised as its first UUID is reported as
            // not found, before the lists are cleared below.
            for (UUID filterUuid : mFilteredUuids) {
                if (!mFoundUuids.contains(filterUuid)) {
                    mScanClient.onServiceUuidNotFound(filterUuid);
                }
            }
        }

        // Cleared so that the next scan reports every device again.
        mFoundUuids.clear();
        mDetectedDevices.clear();
        // OVER triggers onScanStop, and READY follows at once without a callback.
        setState(SCAN_STATE.OVER);
        if (mSearchHandler != null) {
            mSearchHandler.removeCallbacksAndMessages(null);
        }
        setState(SCAN_STATE.READY);
    }

    @TargetApi(LOLLIPOP)
    private void startLollipopScan(int duration, UUID[] filteredUUIDs) {

        //Scan Setting
        int scanMode = ScanSettings.SCAN_MODE_LOW_POWER;    // Default to save battery
        // Scans of 1 to 30 seconds use low latency. Unlimited scans (zero) and longer scans stay
        // in low power.
        if (duration > 0 && duration <= SHORT_SCAN_DURATION) {
            scanMode = ScanSettings.SCAN_MODE_LOW_LATENCY;
            SLog.ble("GSBleScanner : startLollipopScan with SCAN_MODE_LOW_LATENCY & filteredUuids = " + filteredUUIDs.length);
        }

        ScanSettings scanSettings = new ScanSettings.Builder()
                .setScanMode(scanMode)
                .build();
        // A null filter list lets the platform report every advertiser.
        List<ScanFilter> scanFilters = null;

        //Scan Filters
        if (filteredUUIDs.length > 0) {
            scanFilters = new ArrayList<>();

            // There is one filter per UUID, and a result passing any of them is delivered.
            for (UUID filteredUuid : filteredUUIDs) {
                ParcelUuid uuid = new ParcelUuid(filteredUuid);
                ScanFilter.Builder builder = new ScanFilter.Builder();
                builder.setServiceUuid(uuid).build();

                scanFilters.add(builder.build());
            }
            SLog.ble("GSBleScanner : startLollipopScan with UUID filters");
        }

        // The scanner is fetched on each start, and stopLeScan uses this stored instance.
        mLeScanner = mBtAdapter.getBluetoothLeScanner();
        mLeScanner.startScan(scanFilters, scanSettings, mLollipopScanCb);
        setState(SCAN_STATE.SCANNING);

        // This uses the same auto-stop rule as the legacy path: zero leaves the scan running.
        if (duration > 0) {
            mSearchHandler = new Handler(mContext.getMainLooper());
            mSearchHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopLeScan(false);
                }
            }, TimeUnit.MILLISECONDS.convert(duration, TimeUnit.SECONDS));
        }
    }

    /**
     * Stops a running scan, cancels any pending stop timer, and drops the client, callbacks and
     * collected devices.
     */
    public void reset() {

        if (isScanRunning() || mState == SCAN_STATE.SCANNING) {
            // The client is dropped first, so a scan stopped by a reset is not reported as over.
            mScanClient = null;
            stopLeScan();
        }

        if (mSearchHandler != null) {
            mSearchHandler.removeCallbacksAndMessages(null);
        }
        
        //initialization
        mSearchHandler = new Handler();
        mLegacyScanCb = null;
        mLollipopScanCb = null;
        mScanClient = null;
        // The attempt budget comes from whatever maximum is currently stored.
        mScanAttemptLeft = mMaxScanAttempts;
        mFoundUuids.clear();
        mDetectedDevices.clear();
    }

    /**
     * READY is the idle state. startScan does not check it; the only guard is the discovery check.
     */
    protected enum SCAN_STATE {SCANNING, ERROR, OVER, READY}

    @Override
    public String toString() {
        return "GSBleScanner{" +
                "mState=" + mState +
                ", mScanDurationInSecond=" + mScanDurationInSecond +
                ", mMaxScanAttempts=" + mMaxScanAttempts +
                ", mScanAttemptLeft=" + mScanAttemptLeft +
                ", mDetectedDevices=" + mDetectedDevices +
                '}';
    }

    public interface ScannerCallback {

        /**
         * Method triggered by the scanner when a new device matched the filtered UUIDs
         *
         * @param device  the BluetoothDevice detected
         * @param uuid    the advertised UUID Key matched
         */
        void onDeviceDetected(@NonNull BluetoothDevice device, int rssi, byte[] advertisingData, UUID uuid);

        /**
         * Method triggered by the scanner when a filtered UUID has not been found
         *
         * @param uuid the UUID Key not matched
         */
        void onServiceUuidNotFound(@NonNull UUID uuid);

        /**
         * Method triggered by the scanner when a scan starts
         */
        void onScanStart();

        /**
         * Method triggered by the scanner when a scan stops
         */
        void onScanStop();

        /**
         * Method triggered by the scanner when a scan error occurs
         *
         * @param error error message
         */
        void onScanError(String error);

    }
}
