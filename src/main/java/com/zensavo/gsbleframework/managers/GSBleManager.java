package com.zensavo.gsbleframework.managers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;

import com.zensavo.gsbleframework.GSBleConstants;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.GSBleUtils;
import com.zensavo.gsbleframework.components.GSPermissionUtils;
import com.zensavo.gsbleframework.components.MalformedBleRequestException;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.gsbleframework.parsers.AbsGSFrameParser;
import com.zensavo.gsbleframework.requests.GSBleRequest;
import com.zensavo.gsbleframework.services.GSBleService;
import com.zensavo.gsbleframework.services.controls.GSBleServiceControl;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Manager providing functions to interact with :
 *      <li>BLE Services
 *      <li>BLE Managed Appliances
 *
 * A singleton that must be used to scan, connect, write, read, and disconnect appliances.
 * This manager must be initialized before every use.
 * <p/>
 * The {@link GSBleManager} can be initialized from single or multiple modules with
 * different {@link GSBleModuleConfig} but you have to ensure the call of
 * {@link GSBleManager#reset()} method before initializing with a new module configuration to be
 * sure to reset the BLE service between different modules context implementation.
 */
public final class GSBleManager extends AbsGSBleManager {

    private static GSBleManager instance;

    private static GSBleManagerRouter sBleManagerRouter;
    private static GSBleModuleConfig sModuleConfig;
    private static Class<? extends GSBleService> sServiceClass;

    private List<OnBleServiceEventListener> mBleServiceEventListener;
    private List<OnBleApplianceEventListener> mBleApplianceEventListener;
    private List<OnBleHardwareEventListener> mBleHardwareEventListener;
    private List<OnLocationHardwareEventListener> mLocationHardwareEventListener;

    private final ArrayList<GSBleAppliance> mBleAppliances = new ArrayList<>();

    /**
     * List used for managing request callbacks
     */
    private LongSparseArray<GSRequestCallback> mRequestCallbacks;

    private List<AbsGSFrameParser> mFrameParsers;

    private GSBleManager() {
    }

    /**
     * Init the {@link GSBleManager}, a context, and the {@link GSBleService} implementation.
     *
     * @param config must not be null
     */
    public static void initialize(GSBleModuleConfig config) {
        // Stores the application context so the static field holds no Activity. Calling this again
        // replaces the config, service class and router, but keeps the existing instance with its
        // listeners and appliances.
        sContext = config.getContext().getApplicationContext();
        sServiceClass = config.getServiceClass();
        sModuleConfig = config;
        sBleManagerRouter = new GSBleManagerRouter(sServiceClass);
    }

    /**
     * Check if the {@link #initialize(GSBleModuleConfig)} method has been called
     *
     * @return true if both context and service class have been initialized, false otherwise.
     */
    public static boolean hasBeenInitialized() {
        return sContext != null && sServiceClass != null;
    }

    /**
     * A method to get the unique instance of {@link GSBleManager} if it has been initialized.
     *
     * @return the instance
     */
    public static synchronized GSBleManager getInstance() {
        // Only the context is checked here, while hasBeenInitialized also requires the service
        // class. A call before initialize throws instead of returning null.
        if (sContext == null) {
            throw new IllegalArgumentException("Impossible to get the instance. This class must be initialized before");
        }

        // The instance is created once per process. A later initialize does not recreate it, so
        // reset() is the way to clear appliances and parsers between module configurations.
        if (instance == null) {
            instance = new GSBleManager();
        }
        return instance;
    }

    /**
     * A getter for sBleManagerRouter, an object containing classes used when interacting with the
     * BLE module
     *
     * @return The managerRouter, containing the classes for the BLE module
     */
    public static GSBleManagerRouter getBleManagerRouter() {
        return sBleManagerRouter;
    }

    public static GSBleModuleConfig getModuleConfig() {
        return sModuleConfig;
    }

    /**
     * Defined the receiver and the intent filters provided by the module
     *
     * <p>|-----GSBleService--------|</p>
     * <p>|-----hardware all states-|</p>
     * <p>|-----location provider---|</p>
     */
    @Override
    public void registerBleReceiver() {
        // Makes registration idempotent. Registering the same receiver twice would deliver each
        // broadcast twice.
        if (mBleBroadcastReceiver != null) {
            return;
        }
        mBleBroadcastReceiver = new BleBroadcastReceiver();

        // declare BleResponse as a service action filter
        IntentFilter intentFilter = new IntentFilter(GSBleConstants.getActionBleResponse(sContext));
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

        // add actions to the filter
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);

        // register the receiver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13, RECEIVER_NOT_EXPORTED stops other apps from sending the BleResponse
            // action to this receiver. The adapter and location system broadcasts are still
            // delivered.
            sContext.registerReceiver(mBleBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            sContext.registerReceiver(mBleBroadcastReceiver, intentFilter);
        }
    }

    @Override
    public void unregisterBleReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered. That case is only logged.
            sContext.unregisterReceiver(mBleBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            SLog.e("GSBleService was not registered ! " + e.toString());
        }
        // Cleared so a later registerBleReceiver creates and registers a fresh receiver.
        mBleBroadcastReceiver = null;
    }

    /**
     * @param intent the BleResponse filtered and received intent
     */
    @Override
    protected void onReceiveBleData(Intent intent) {
        // retrieve a BLE Service state change
        if (intent.hasExtra("obleservicestate")) {
            // The extras are checked independently rather than with else-if, because one intent
            // may carry a service state, hardware states and appliance data together.
            int state = intent.getIntExtra("obleservicestate", -1);
            // The state is stored before listeners are notified, so listeners reading the manager
            // see the new value and the started flag is already updated.
            setBleServiceState(state);
            onBleServiceStateChange(mBleServiceState);
        }

        // retrieve a BLE hardware state change
        if (intent.hasExtra("ostatehardwareble")) {
            int hardwareState = intent.getIntExtra("ostatehardwareble", -1);
            dispatchHardwareState(hardwareState);
        }

        // retrieve a Location hardware state change
        if (intent.hasExtra("ostatehardwarelocation")) {
            int locationState = intent.getIntExtra("ostatehardwarelocation", -1);
            dispatchLocationState(locationState);
        }

        // retrieve a Location provider state change
        if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
            boolean isLocationEnabled = GSBleUtils.isLocationEnabled(sContext);
            // The third argument depends on the service state just stored above, so that block
            // must stay before this one.
            int computedLocationState =
                    GSBleUtils.computeLocationState(sContext, isLocationEnabled, mBleServiceState == 87452);
            dispatchLocationState(computedLocationState);
        }

        // retrieve Bluetooth connection update when the service is not started
        if (!mIsBleServiceStarted) {
            // While the service is started, the system adapter broadcast is ignored here. The
            // hardware state then comes only from the "ostatehardwareble" extra.
            if (intent.hasExtra(BluetoothAdapter.EXTRA_STATE)) {
                mBleHardwareState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                dispatchHardwareState(mBleHardwareState);
            }
        }

        // try to retrieve an available GSBleAppliance instance from intent
        long applianceId = intent.getLongExtra("obleapplianceid", -1L);
        GSBleAppliance appliance = GSBleManager.getInstance().getBleAppliance(applianceId);

        // dispatch a potential BLE error
        onBleError(intent.getIntExtra("obleerror", -10),
                intent.getStringExtra("obleerrormethod"),
                appliance);

        // dispatch a potential appliance state change
        onBleApplianceStateChange(intent);
    }

    /**
     * Set a {@link GSBleService} event listener.
     *
     * @param listener must not be null
     */
    @Override
    public void addOnBleServiceEventListener(OnBleServiceEventListener listener) {

        if (mBleServiceEventListener == null) {
            mBleServiceEventListener = new ArrayList<>();
        }
        // Duplicates are not filtered, so adding a listener twice delivers each event twice.
        // isBleServiceListener can be used to check first.
        mBleServiceEventListener.add(listener);
    }

    /**
     * Remove a {@link GSBleService} event listener, if registered
     *
     * @param listener must not be null
     */
    @Override
    public void removeOnBleServiceEventListener(OnBleServiceEventListener listener) {

        if (mBleServiceEventListener != null)
            mBleServiceEventListener.remove(listener);
    }

    /**
     * Set a {@link GSBleAppliance} event listener.
     *
     * @param listener must not be null
     */
    @Override
    public void addOnBleApplianceEventListener(OnBleApplianceEventListener listener) {

        if (mBleApplianceEventListener == null) {
            mBleApplianceEventListener = new ArrayList<>();
        }
        // Duplicates are not filtered. isBleApplianceListener can be used to check first.
        mBleApplianceEventListener.add(listener);
    }

    /**
     * Remove a {@link GSBleAppliance} event listener, if registered
     *
     * @param listener must not be null
     */
    @Override
    public void removeOnBleApplianceEventListener(OnBleApplianceEventListener listener) {

        if (mBleApplianceEventListener != null)
            mBleApplianceEventListener.remove(listener);
    }

    /**
     * Add a new {@link OnBleHardwareEventListener}.
     *
     * @param listener must not be null
     */
    @Override
    public void addOnBleHardwareEventListener(OnBleHardwareEventListener listener) {
        if (mBleHardwareEventListener == null) {
            mBleHardwareEventListener = new ArrayList<>();
        }

        mBleHardwareEventListener.add(listener);
    }

    /**
     * Remove a {@link OnBleHardwareEventListener}.
     *
     * @param listener must not be null
     */
    @Override
    public void removeOnBleHardwareEventListener(OnBleHardwareEventListener listener) {
        if (mBleHardwareEventListener != null) {
            mBleHardwareEventListener.remove(listener);
        }
    }

    /**
     * Add a new {@link OnLocationHardwareEventListener}.
     *
     * @param listener must not be null
     */
    @Override
    public void addOnLocationHardwareEventListener(OnLocationHardwareEventListener listener) {
        if (mLocationHardwareEventListener == null) {
            mLocationHardwareEventListener = new ArrayList<>();
        }

        mLocationHardwareEventListener.add(listener);
    }

    /**
     * Remove a {@link OnLocationHardwareEventListener}.
     *
     * @param listener must not be null
     */
    @Override
    public void removeOnLocationHardwareEventListener(OnLocationHardwareEventListener listener) {
        if (mLocationHardwareEventListener != null) {
            mLocationHardwareEventListener.remove(listener);
        }
    }

    /**
     * Add a new {@link AbsGSFrameParser} to the frame parsers list
     *
     * @param frameParser The frame parser to add to the frame parsers list
     */
    @Override
    public void addFrameParser(@NonNull AbsGSFrameParser frameParser) {
        if (mFrameParsers == null) {
            mFrameParsers = new ArrayList<>();
        }

        mFrameParsers.add(frameParser);
    }

    /**
     * Remove a {@link AbsGSFrameParser} from the frame parsers list
     *
     * @param frameParser The frame parser to remove from the frame parsers list
     */
    @Override
    public void removeFrameParser(@NonNull AbsGSFrameParser frameParser) {
        if (mFrameParsers != null) {
            // The parser's receiver is unregistered whenever the list exists, even if this parser
            // was never added to it.
            frameParser.unregisterReceiver();
            mFrameParsers.remove(frameParser);
        }
    }

    /**
     * Returns the list of managed BleAppliances.
     *
     * @return the list of {@link GSBleAppliance}
     */
    @Override
    public List<GSBleAppliance> getBleAppliances() {
        // Returns the managed list itself, not a copy.
        synchronized (mBleAppliances) {
            return mBleAppliances;
        }
    }

    /**
     * Returns the {@link GSBleAppliance} managed instance from the given index
     *
     * @param index of the wanted appliance
     * @return GSBleAppliance performing the index in the list,
     * or null if nothing is returned.
     */
    @Override
    public GSBleAppliance getBleAppliance(int index) {

        GSBleAppliance appliance = null;

        synchronized (mBleAppliances) {
            if (index >= 0 && index < mBleAppliances.size())
                appliance = mBleAppliances.get(index);
        }
        return appliance;
    }

    /**
     * Returns the {@link GSBleAppliance} managed instance with the same sequence number ID.
     *
     * @param id of the wanted appliance
     * @return the appliance with the same sequence number, or null if nothing is returned.
     */
    @Override
    public GSBleAppliance getBleAppliance(long id) {

        synchronized (mBleAppliances) {
            // Linear scan that returns the first appliance whose sequence number matches. An empty
            // list gives null.
            for (GSBleAppliance appliance : mBleAppliances) {
                if (appliance.getSeqNum() == id) {
                    return appliance;
                }
            }
        }
        return null;
    }

    /**
     * Returns the {@link GSBleAppliance} managed instance equal to the given one.
     *
     * @param appliance to verify
     * @return the managed appliance equal to the given one, or null if nothing is returned.
     */
    @Override
    public GSBleAppliance getBleAppliance(@NonNull GSBleAppliance appliance) {

        GSBleAppliance returnedBleAppliance = null;

        synchronized (mBleAppliances) {
            // Matching uses equals, so the returned object is the managed instance and may differ
            // from the argument.
            int index = mBleAppliances.indexOf(appliance);

            if (index != -1)
                returnedBleAppliance = mBleAppliances.get(index);
        }
        return returnedBleAppliance;
    }

    /**
     * Request connection on the specified Bluetooth appliance.
     *
     * @param appliance to add to the managed list.
     */
    @Deprecated
    @Override
    public synchronized void addBleAppliance(@NonNull GSBleAppliance appliance) {

        synchronized (mBleAppliances) {
            // Duplicates are ignored entirely, so no second connect request is sent for an
            // appliance already in the list.
            if (!mBleAppliances.contains(appliance)) {
                mBleAppliances.add(appliance);
                new GSBleServiceControl(sContext).controlDevice("ibleconnect", appliance);
            }
        }
    }

    /**
     * Request disconnection on the specified managed appliance. The removal won't start an auto scan.
     *
     * @param appliance to remove from the managed list.
     */
    @Deprecated
    @Override
    public synchronized void removeBleAppliance(@NonNull GSBleAppliance appliance) {

        synchronized (mBleAppliances) {
            if (mBleAppliances.contains(appliance)) {
                // This does not remove the appliance from the list. Removal happens in
                // onBleApplianceStateChange when the service reports state 87600.
                appliance.setIsAutoScanOnDisconnect(false); // Prevent a new scan from being started after the disconnection
                new GSBleServiceControl(sContext).controlDevice("ibleremoveappliance", appliance);
            }
        }
    }

    /**
     * Removes all the appliance in the list.
     */
    @Override
    public synchronized void removeAllBleAppliances() {

        // Safe to iterate here because removeBleAppliance only sends a command and never changes
        // mBleAppliances.
        if (!mBleAppliances.isEmpty()) {
            for (GSBleAppliance appliance : mBleAppliances)
                removeBleAppliance(appliance);
        }
    }

    /**
     * Start a basic scan to discover BLE Appliances.
     */
    @Override
    public void scan() {
        // Passes timeout 0 and an empty UUID array.
        new GSBleServiceControl(sContext).controlScan(0, new UUID[0]);
    }

    /**
     * Start a basic scan for the given {@code scanTimeout} to discover BLE Appliances in range.
     *
     * @param scanTimeout the scan duration
     */
    @Override
    public void scan(int scanTimeout) {
        new GSBleServiceControl(sContext).controlScan(scanTimeout, new UUID[0]);
    }

    /**
     * Start a basic scan for the given {@code scanTimeout} to discover the BLE Appliance with the corresponding {@link UUID}.
     *
     * @param scanTimeout the scan duration
     * @param uuid        the BLE service uuid to look for
     */
    @Override
    public void scan(int scanTimeout, UUID... uuid) {
        new GSBleServiceControl(sContext).controlScan(scanTimeout, uuid);
    }

    /**
     * Start a basic scan for the given {@code scanTimeout} to discover BLE Appliances in range.
     *
     * @param scanTimeout the scan duration
     * @param appliance   the GSBleAppliance you are looking for
     */
    @Override
    public void scan(int scanTimeout, @NonNull GSBleAppliance appliance) {
        synchronized (mBleAppliances) {
            // Adding the appliance first lets later broadcasts carrying its sequence number
            // resolve to this instance.
            if (!mBleAppliances.contains(appliance)) {
                mBleAppliances.add(appliance);
            }
            new GSBleServiceControl(sContext).controlScan(scanTimeout, appliance);
        }
    }

    /**
     * Stop the scan of BLE Appliances.
     */
    @Override
    public void scanStop() {
        new GSBleServiceControl(sContext).controlService("iblescanstop");
    }

    /**
     * Write a frame of information to the appliance.
     *
     * @param appliance    to send the message to
     * @param uuid         of the characteristic to access
     * @param frame        to send
     * @param hasResponse  parameter defines if response data is expected or not
     * @return the identifier of the request as a long
     */
    @Deprecated
    @Override
    public long write(@NonNull GSBleAppliance appliance, @NonNull UUID uuid, String frame, boolean hasResponse) throws MalformedBleRequestException {

        // An odd-length frame is rejected, so "0A1B" passes and "0A1" throws. A null frame fails
        // here with a NullPointerException.
        if (!mBleAppliances.contains(appliance) || frame.length() % 2 != 0)
            throw new MalformedBleRequestException("Unknown appliance OR incorrect frame length, request won't be executed.");

        return new GSBleRequest(sContext).writeFrameToAppliance(appliance, uuid, frame, hasResponse);
    }

    /**
     * Write a frame of information to the appliance. For long-frame which need to be split.
     *
     * @param appliance     to send large frame to
     * @param uuid          of the characteristic to access
     * @param largeFrame    to send
     * @return the identifier of the request as a long
     */
    @Deprecated
    @Override
    public long write(@NonNull GSBleAppliance appliance, @NonNull UUID uuid, List<String> largeFrame) throws MalformedBleRequestException {

        if (!mBleAppliances.contains(appliance) || largeFrame == null || largeFrame.isEmpty())
            throw new MalformedBleRequestException("Unknown appliance OR empty frame, request won't be executed.");

        return new GSBleRequest(sContext).writeLargeFrameToAppliance(appliance, uuid, largeFrame);
    }

    /**
     * Write a frame of information to the appliance with possible callback registration.
     *
     * @param appliance       is the {@link GSBleAppliance} to send the message to
     * @param uuid            is the characteristic {@link UUID} concerned by the write request
     * @param frame           is the data to send to the appliance
     * @param withResponse    defines if the appliance should send a response or not
     * @param requestCallback is the callback with actions on success or fail
     * @return the identifier of the request as a long
     */
    @Override
    public long write(@NonNull GSBleAppliance appliance, @NonNull UUID uuid, String frame, boolean withResponse,
                      @Nullable GSRequestCallback requestCallback) {
        long requestId = -1L;
        // A null frame throws a NullPointerException here. Otherwise an unknown appliance or odd
        // length calls onFail synchronously with request id -1 and does not store the callback.
        if (!mBleAppliances.contains(appliance) || frame.length() % 2 != 0) {
            if (requestCallback != null) {
                requestCallback.onFail(appliance, requestId, uuid);
            }
        } else {
            requestId = new GSBleRequest(sContext).writeFrameToAppliance(appliance, uuid, frame, withResponse);
            if (requestCallback != null) {
                // Stored under the id returned by the request. dispatchRequestState looks it up
                // when the service reports on that id.
                addRequestCallback(requestCallback, requestId);
            }
        }
        return requestId;
    }

    /**
     * Write a frame of information to the appliance, register a request callback. For long-frame which need to be split.
     *
     * @param appliance       is the {@link GSBleAppliance} to send the message to
     * @param uuid            is the characteristic {@link UUID} concerned by the write request
     * @param largeFrame      is the data to send to the appliance
     * @param requestCallback is the callback with actions on success or fail
     * @return the identifier of the request as a long
     */
    @Override
    public long write(@NonNull GSBleAppliance appliance, @NonNull UUID uuid, List<String> largeFrame,
                      @Nullable GSRequestCallback requestCallback) {
        long requestId = -1L;
        // Null or empty input calls onFail synchronously with id -1, so callers must not wait for
        // an asynchronous failure.
        if (!mBleAppliances.contains(appliance) || largeFrame == null || largeFrame.isEmpty()) {
            if (requestCallback != null) {
                requestCallback.onFail(appliance, requestId, uuid);
            }
        } else {
            requestId = new GSBleRequest(sContext).writeLargeFrameToAppliance(appliance, uuid, largeFrame);
            if (requestCallback != null) {
                addRequestCallback(requestCallback, requestId);
            }
        }
        return requestId;
    }

    /**
     * Send a Read GATT request to the appliance. Triggers {@link OnBleApplianceEventListener#onFrameReceived(GSBleAppliance, UUID, String)}
     * or {@link OnBleApplianceEventListener#onProgressChanged(GSBleAppliance, UUID, int)} in success.
     *
     * @param appliance to send the message to.
     * @param uuid      of the characteristic to access.
     * @return the identifier of the request as a long
     */
    @Deprecated
    @Override
    public long read(@NonNull GSBleAppliance appliance, @NonNull UUID uuid) throws MalformedBleRequestException {
        // Only membership is checked. The UUID is passed through as given.
        if (!mBleAppliances.contains(appliance))
            throw new MalformedBleRequestException("Unknown appliance OR null UUID, frame won't be sent.");

        return new GSBleRequest(sContext).readFrameFromAppliance(appliance, uuid);
    }

    /**
     * Send a Read GATT request to the appliance. Triggers {@link OnBleApplianceEventListener#onFrameReceived(GSBleAppliance, UUID, String)}
     * or {@link OnBleApplianceEventListener#onProgressChanged(GSBleAppliance, UUID, int)} in success.
     *
     * @param appliance       to send the message to.
     * @param uuid            of the characteristic to access.
     * @param requestCallback is an interface describing callbacks to be executed on Success or Fail
     * @return the identifier of the request as a long
     */
    @Override
    public long read(@NonNull GSBleAppliance appliance, @NonNull UUID uuid, @Nullable GSRequestCallback requestCallback) {
        long requestId = -1L;
        if (!mBleAppliances.contains(appliance)) {
            if (requestCallback != null) {
                requestCallback.onFail(appliance, requestId, uuid);
            }
        } else {
            requestId = new GSBleRequest(sContext).readFrameFromAppliance(appliance, uuid);
            if (requestCallback != null) {
                addRequestCallback(requestCallback, requestId);
            }
        }
        return requestId;
    }

    /**
     * Request an update on the stated values currently in the application.
     * <p/>
     * If the service is running, it is asked to send its state and the state of each managed appliance.
     * Otherwise the Bluetooth and location hardware states are computed locally and dispatched.
     */
    @Override
    public void refreshState() {

        // The service is asked to report only when both the receiver exists and the service is
        // started, because otherwise no answer could be received.
        if (mBleBroadcastReceiver != null && mIsBleServiceStarted) {
            new GSBleServiceControl(sContext).controlService("iblestateservice");
            for (GSBleAppliance appliance : mBleAppliances) {
                new GSBleServiceControl(sContext).controlDevice("ibleserverdevice", appliance);
            }
        } else {
            if (GSBleUtils.isBluetoothEnabled()) {
                mBleHardwareState = BluetoothAdapter.STATE_ON;
            } else {
                mBleHardwareState = BluetoothAdapter.STATE_OFF;
            }

            dispatchHardwareState(mBleHardwareState);

            final boolean enable = GSBleUtils.isLocationEnabled(sContext);
            // Unlike the broadcast path, the third argument is always true here.
            mLocationHardwareState = GSBleUtils.computeLocationState(sContext, enable, true);

            dispatchLocationState(mLocationHardwareState);
        }
    }

    /**
     * Requests BLEService interruption.
     */
    @Override
    public void stop() {

        // Only the started flag is cleared. The service, hardware and location states keep their
        // last values, unlike reset().
        sContext.stopService(new Intent(sContext, getBleManagerRouter().getBleServiceClass()));
        mIsBleServiceStarted = false;
    }

    /**
     * Resets module and service.
     * <p/>
     * Removes all the appliances and frame parsers, stop the service
     */
    @Override
    public void reset() {

        // Appliance removal commands are issued before the stop command.
        removeAllBleAppliances();
        if (mFrameParsers != null) {
            // iterate backwards as removeFrameParser shrinks the list
            for (int i = mFrameParsers.size() - 1; i >= 0; i--) {
                removeFrameParser(mFrameParsers.get(i));
            }
        }

        new GSBleServiceControl(sContext).controlService("iblestop");

        mIsBleServiceStarted = false;
        // -1 makes the dispatch methods skip listeners until real states arrive. Registered
        // listeners themselves are kept.
        mBleServiceState = -1;
        mBleHardwareState = -1;
        mLocationHardwareState = -1;
    }

    /**
     * Cancels the current large write request made on the GSBleAppliance
     *
     * @param appliance Appliance for which to cancel large write requests.
     */
    @Override
    public void cancelCurrentLargeTransfer(@NonNull GSBleAppliance appliance) {
        new GSBleServiceControl(sContext).cancelLargeTransfer(appliance);
    }

    /**
     * Clears the service queue.
     */
    @Override
    public void clearQueue() {
        new GSBleServiceControl(sContext).clearServiceQueue();
    }

    /**
     * Connect with the given device and add it to the list of managed appliances
     * if it is not already there.
     *
     * @param appliance {@link GSBleAppliance} to connect to.
     * @param device    {@link BluetoothDevice} found or retrieved from cache.
     */
    @Override
    public void connect(@NonNull GSBleAppliance appliance, @NonNull BluetoothDevice device) {
        synchronized (mBleAppliances) {
            if (!mBleAppliances.contains(appliance)) {
                mBleAppliances.add(appliance);
            }
            // The device is attached before the connect command so the command carries it. The
            // appliance is added to the list first so its broadcasts resolve to it.
            appliance.setDevice(device);
            new GSBleServiceControl(sContext).controlDevice("ibleconnect", appliance);
        }
    }

    /**
     * Disconnect the specified Bluetooth appliance from the list of connected devices
     * and remove it.
     *
     * @param appliance {@link GSBleAppliance} to disconnect.
     */
    @Override
    public void disconnect(@NonNull GSBleAppliance appliance) {
        // Unlike removeBleAppliance, this leaves the appliance's auto-scan-on-disconnect setting
        // unchanged.
        if (mBleAppliances.contains(appliance)) {
            new GSBleServiceControl(sContext).controlDevice("ibleremoveappliance", appliance);
        } else {
            SLog.ble("Unknown appliance, can't disconnect.");
        }
    }

    /**
     * Return true if the location permission has been granted and the hardware is enabled
     * (see {@link #isHardwareEnabled()}), false otherwise.
     *
     * @return True if BLE is ready to be used, false otherwise
     */
    @Override
    public boolean isBleReady(Context context) {
        // Both the location permission and the hardware must pass. Without the permission the
        // hardware is not queried.
        return GSPermissionUtils.isLocationPermissionGranted(context) && isHardwareEnabled();
    }

    /**
     * Allow to check if the device hardware has its BLE enabled or not.
     * And (if the Build SDK Version is Marshmallow+) if the location is enabled.
     *
     * @return true if the BLE hardware is enabled and, on Marshmallow+, if the location is enabled
     */
    @Override
    public boolean isHardwareEnabled() {
        boolean isLocationOk = true;

        // location must be enabled with BLE on Marshmallow+
        if (GSBleUtils.isMarshmallowOrNewer() && !GSBleUtils.isLocationEnabled(sContext)) {
            isLocationOk = false;
        }
        return GSBleUtils.isBluetoothEnabled() && isLocationOk;
    }

    /**
     * Returns a list of appliance with the corresponding {@link UUID} in their BLEProtocol.
     *
     * @param uuid to look for in the appliance BLEProtocol.
     * @return the list of the appliances with the same UUID.
     */
    @Override
    public List<GSBleAppliance> getBleAppliances(@NonNull UUID uuid) {

        // Returns a new list, so callers may modify it without affecting the managed appliances.
        // Every managed appliance must have a BLE protocol here.
        List<GSBleAppliance> filterList = new ArrayList<>();

        synchronized (mBleAppliances) {
            for (GSBleAppliance appliance : mBleAppliances) {
                if (appliance.getBleProtocol().getApplianceServiceUuid().equals(uuid)) {
                    filterList.add(appliance);
                }
            }
        }

        return filterList;
    }

    /**
     * Dispatch the appliance's current request state to the {@link GSRequestCallback}
     *
     * @param intent         Intent containing all the extra value (shouldn't be null)
     * @param bleAppliance   the {@link GSBleAppliance} on which the request will be executed
     * @param requestId      the id of the current request
     * @param characteristic the {@link UUID} of the characteristic on which the request will be executed
     * @param result         the state of the request (true if sent successfully or false otherwise)
     */
    private void dispatchRequestState(Intent intent, GSBleAppliance bleAppliance, long requestId,
                                      UUID characteristic, boolean result) {
        // Request callbacks
        if (requestId != -1L && mRequestCallbacks != null && mRequestCallbacks.size() > 0 &&
                mRequestCallbacks.get(requestId) != null) {
            // -10 is the default when no progress extra is present.
            int progress = intent.getIntExtra("obleprogress", -10);
            if (result) {
                // A multi-part transfer can call onSuccess several times on one callback, once per
                // progress report.
                mRequestCallbacks.get(requestId).onSuccess(bleAppliance, requestId, characteristic, progress);
            } else {
                mRequestCallbacks.get(requestId).onFail(bleAppliance, requestId, characteristic);
            }

            // Remove callback at completion
            if (!result || progress == 100 || progress == -10) {
                mRequestCallbacks.remove(requestId);
            }
            SLog.ble("dispatchRequestState mRequestCallbacks size = " + mRequestCallbacks.size());
        }
    }

    /**
     * Dispatch the appliance current state to the {@link OnBleApplianceEventListener}
     *
     * @param intent                the {@link Intent} containing the appliance current state information
     * @param state                 the appliance state dispatched
     * @param bleDevice             the detected {@link BluetoothDevice}
     * @param bleAppliance          the associated {@link GSBleAppliance}
     * @param requestId             the request internal id
     * @param characteristic        the {@link UUID} of the characteristic on which the request is executed
     * @param result                the result of the last request
     */
    private void dispatchApplianceState(Intent intent, int state, BluetoothDevice bleDevice,
                                        GSBleAppliance bleAppliance, long requestId, UUID characteristic,
                                        boolean result) {
        if (mBleApplianceEventListener == null || mBleApplianceEventListener.isEmpty()) {
            return;
        }

        for (int i = 0; i < mBleApplianceEventListener.size(); i++) {
            // onRequestCompleted goes to every listener for any intent carrying a request id,
            // whatever the state value.
            if (requestId != -1L) {
                mBleApplianceEventListener.get(i).onRequestCompleted(bleAppliance, characteristic, requestId, result);
            }

            // meanwhile application is scanning
            if (state == 87454) {

                // State 87454 triggers onDeviceDetected even when no managed appliance matches, so
                // bleAppliance may be null for this event.
                int rssi = intent.getIntExtra("oblerssi", -1);
                byte[] scanRecord = intent.getByteArrayExtra("oblescanrecord");
                // UUID.fromString throws IllegalArgumentException if the advertised string is not
                // a valid UUID.
                UUID serviceUuid = (intent.hasExtra("obleadvertiseuuid")) ? UUID.fromString(intent.getStringExtra("obleadvertiseuuid")) : null;

                mBleApplianceEventListener.get(i).onDeviceDetected(bleDevice, rssi, scanRecord, serviceUuid);
            }

            // appliance state events are only dispatched when an appliance is known
            if (null != bleAppliance && state != -1) {
                // One state extra carries both BluetoothProfile connection states (0 to 3) and
                // BluetoothDevice bond states (10 to 12), which do not overlap. Only BOND_BONDING
                // among the bond states is handled.
                switch (state) {
                    case BluetoothProfile.STATE_CONNECTED:
                        mBleApplianceEventListener.get(i).onDeviceConnected(bleAppliance);
                        break;

                    case BluetoothProfile.STATE_CONNECTING:
                        mBleApplianceEventListener.get(i).onDeviceConnecting(bleAppliance);
                        break;

                    case BluetoothProfile.STATE_DISCONNECTED:
                        mBleApplianceEventListener.get(i).onDeviceDisconnected(bleAppliance);
                        break;

                    case BluetoothDevice.BOND_BONDING:
                        mBleApplianceEventListener.get(i).onDeviceBonding(bleAppliance);
                        break;

                    case 5532:
                        // For state 5532 each listener gets the progress, then the frame, then
                        // onDeviceReady, in that order. The first two are skipped when their
                        // extras are missing.
                        int progress = intent.getIntExtra("obleprogress", -10);
                        if (progress != -10) {
                            mBleApplianceEventListener.get(i).onProgressChanged(bleAppliance, characteristic, progress);
                        }

                        String message = intent.getStringExtra("oblemsg");
                        if (null != message) {
                            mBleApplianceEventListener.get(i).onFrameReceived(bleAppliance, characteristic, message);
                        }
                        mBleApplianceEventListener.get(i).onDeviceReady(bleAppliance);
                        break;

                    case 87600:
                        mBleApplianceEventListener.get(i).onDeviceRemoved(bleAppliance);
                        break;

                    case 87453:
                        mBleApplianceEventListener.get(i).onDeviceNotFound(bleAppliance);
                        break;

                    default:
                        break;

                }
            }
        }
    }

    /**
     * Update the Ble service current state.
     *
     * @param state the Ble service current state
     */
    private void setBleServiceState(int state) {
        // The state is stored whatever its value. Only 222 and 220 change the started flag, and
        // any other value leaves it as it was.
        this.mBleServiceState = state;

        if (222 == this.mBleServiceState) {
            mIsBleServiceStarted = false;
        } else if (220 == this.mBleServiceState) {
            mIsBleServiceStarted = true;
        }
    }

    /**
     * Dispatch the location hardware state to available location hardware event listener
     *
     * @param state the location hardware current state to dispatch
     */
    private void dispatchLocationState(int state) {
        // -1 is still stored, but listeners are not notified for it.
        this.mLocationHardwareState = state;

        if (mLocationHardwareEventListener != null && !mLocationHardwareEventListener.isEmpty() && state != -1) {
            for (int i = 0; i < mLocationHardwareEventListener.size(); i++) {
                mLocationHardwareEventListener.get(i).onLocationHardwareStateChanged(mLocationHardwareState);
            }
        }
    }

    /**
     * Dispatch the Ble hardware state to available Ble hardware event listener
     *
     * @param state the Ble hardware current state to dispatch
     */
    private void dispatchHardwareState(int state) {
        // -1 is still stored, but listeners are not notified for it.
        this.mBleHardwareState = state;

        if (mBleHardwareEventListener != null && !mBleHardwareEventListener.isEmpty() && state != -1) {
            for (int i = 0; i < mBleHardwareEventListener.size(); i++) {
                mBleHardwareEventListener.get(i).onBluetoothHardwareStateChanged(state);
            }
        }
    }

    /**
     * Dispatch the Ble service state to available Ble service event listener
     *
     * @param state the Ble service current state to dispatch
     */
    private void onBleServiceStateChange(int state) {
        if (mBleServiceEventListener != null && !mBleServiceEventListener.isEmpty()) {
            for (int i = 0; i < mBleServiceEventListener.size(); i++) {
                // The check runs inside the loop, so -1 reaches no listener.
                if (state != -1) {
                    mBleServiceEventListener.get(i).onBleServiceStateChanged(state);
                }
            }
        }
    }

    /**
     * @param errorId the error id to dispatch to the available Ble service event listener
     * @param info    the error description to dispatch to the available Ble service event listener
     */
    private void onBleError(int errorId, String info, GSBleAppliance appliance) {
        if (mBleServiceEventListener != null && !mBleServiceEventListener.isEmpty()) {
            for (int i = 0; i < mBleServiceEventListener.size(); i++) {
                // -10 means no error extra was present, so no listener is called.
                if (errorId != -10) {
                    mBleServiceEventListener.get(i).onBleError(errorId, info, appliance);
                }
            }
        }
    }

    /**
     * Retrieve parameters from received intent, and then retrieve from this parameters a
     * {@link GSBleAppliance} instance (that can be null if it's a scan broadcast for example),
     * and dispatch the information to its different event listeners.
     *
     * @param intent the Intent to read
     */
    private void onBleApplianceStateChange(Intent intent) {
        int state = intent.getIntExtra("obledevicestate", -1);
        BluetoothDevice bleDevice = (BluetoothDevice) intent.getParcelableExtra("obledevice");

        // try to retrieve an available GSBleAppliance instance from intent
        long applianceId = intent.getLongExtra("obleapplianceid", -1L);
        // The appliance is looked up before the removal below, so onDeviceRemoved still receives
        // the instance even though it has already left the list.
        GSBleAppliance bleAppliance = GSBleManager.getInstance().getBleAppliance(applianceId);

        // if we retrieve that the appliance is remove, we delete it from the managed appliance list
        if (state == 87600) {
            if (bleAppliance != null) {
                synchronized (mBleAppliances) {
                    // This is the only place in this class where an appliance leaves
                    // mBleAppliances.
                    mBleAppliances.remove(bleAppliance);
                }
            }
        }

        // Request handling runs before appliance state dispatch, so a request callback fires
        // before the listeners' onRequestCompleted for the same intent.
        long requestId = intent.getLongExtra("oblerequestid", -1);
        boolean result = intent.getBooleanExtra("oblegattstate", false);
        UUID characteristic = intent.hasExtra("characteristic_uuid") ? (UUID) intent.getSerializableExtra("characteristic_uuid") : null;

        dispatchRequestState(intent, bleAppliance, requestId, characteristic, result);
        dispatchApplianceState(intent, state, bleDevice, bleAppliance, requestId, characteristic, result);
    }

    /**
     * @return never returns
     * @throws CloneNotSupportedException is thrown upon cloning call
     */
    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Throws unconditionally so no second manager can be obtained by cloning the singleton.
        throw new CloneNotSupportedException("Clone is not allowed.");
    }

    /**
     * @param listener the {@link OnBleServiceEventListener} to check
     * @return true if it is already a register listener, or false
     */
    public boolean isBleServiceListener(OnBleServiceEventListener listener) {
        return mBleServiceEventListener != null && mBleServiceEventListener.contains(listener);
    }

    /**
     * @param listener the {@link OnBleApplianceEventListener} to check
     * @return true if it is already a register listener, or false
     */
    public boolean isBleApplianceListener(OnBleApplianceEventListener listener) {
        return mBleApplianceEventListener != null && mBleApplianceEventListener.contains(listener);
    }

    /**
     * Adds a request callback to the request callbacks list
     *
     * @param requestCallback Callback to add and execute upon GATT request results (success/fail callbacks)
     * @param requestId       Request identifier
     */
    private void addRequestCallback(@NonNull GSRequestCallback requestCallback, long requestId) {
        if (mRequestCallbacks == null) {
            mRequestCallbacks = new LongSparseArray<>();
        }
        // put replaces any callback already stored for the same request id.
        mRequestCallbacks.put(requestId, requestCallback);
    }
}
