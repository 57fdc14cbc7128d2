/*
 * Runs Bluetooth LE work for a set of appliances as an Android foreground service. Intents from
 * onStartCommand go to a background HandlerThread. There they are dispatched by code either to
 * state actions (start, scan, connect, disconnect, remove) or to a GATT queue that runs one write
 * or read at a time. Each appliance has an AbsGSBleServiceCallback, held in a copy-on-write list,
 * which does the GATT connection and calls back here to write, read and broadcast. Results go out
 * as broadcasts on the action from GSBleConstants.getActionBleResponse. After a scan ends, a
 * device disconnects or a command is handled, the service checks whether anything is still in use
 * and otherwise stops itself after a short delay.
 */
package com.zensavo.gsbleframework.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.zensavo.gsbleframework.GSBleConstants;
import com.zensavo.gsbleframework.R;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.GSBleUtils;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.services.callbacks.AbsGSBleServiceCallback;
import com.zensavo.gsbleframework.services.scanner.GSBleScanner;
import com.zensavo.gsbleframework.services.scanner.ScanParameter;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class GSBleService extends Service
{

	/**
	 * Prefix for most log lines; TAG is used only when logging the PIN encoding error.
	 */
	private static final String CLASS_NAME = "BleService";
	private static final String TAG = "GSBleService";

	/**
	 * Used with startForeground when the module config gives no notification id.
	 */
	public static final int DEFAULT_NOTIFICATION_ID = 1;
	/**
	 * Milliseconds between connectDevice marking a callback as connecting and the delayed
	 * connectGatt call on the main looper.
	 */
	public static final int CONNECT_GATT_DELAY = 250;
	/**
	 * Milliseconds addToGattQueue waits on the queue monitor before running a command that arrives
	 * into an empty, idle queue.
	 */
	public static final int FRAME_MIN_DELAY = 10;
	/**
	 * Milliseconds between the adapter reaching STATE_OFF after an error and the call to enable()
	 * that turns it back on.
	 */
	public static final int BT_REBOOT_DELAY = 5000;
	/**
	 * Milliseconds between killService and the delayed quit, stopForeground and stopSelf.
	 */
	public static final int KILL_DELAY = 1000;
	/**
	 * Encoding used to turn the appliance PIN string into bytes for setPin.
	 */
	private static final String CHARSET_NAME = "UTF-8";

	/**
	 * Bound to the HandlerThread created in onCreate, so every start intent is handled off the
	 * main thread, one at a time.
	 */
	protected ServiceHandler	mServiceHandler;
	/**
	 * FIFO of pending GATT commands. The command being executed is polled out and held in
	 * mProcessingGattCommand. Every access here is synchronized on the queue object itself.
	 */
	protected final Queue<GSServiceCommand>	mGattQueue = new LinkedBlockingQueue<>();

	/**
	 * Cap on how many callbacks getBleServiceCb will register; overwritten from resources in
	 * onCreate.
	 */
	protected int	mMaxDevicesConnectedAllowed = 1;// from resources

	protected BluetoothManager mBtManager = null;
	protected BluetoothAdapter	mBtAdapter = null;
	/**
	 * Copy-on-write, so the scanner callback, the broadcasts and the lookups can iterate while
	 * callbacks are added or removed without a ConcurrentModificationException.
	 */
	protected CopyOnWriteArrayList<AbsGSBleServiceCallback>	mBleServiceCallbacks = new CopyOnWriteArrayList<>();
	protected BroadcastReceiver	mBtAdapterReceiver = null;
	/**
	 * -1 is the reset value, and broadcastServiceUpdate never sends -1.
	 */
	protected int	mServiceState = -1;
	/**
	 * Set true only by initService when the adapter is enabled. While false, broadcastDeviceUpdate
	 * sends nothing, and actionForMainCommand calls initService first.
	 */
	protected boolean	mIsStarted = false;
	/**
	 * Null means no GATT command is running, and addToGattQueue only starts processing in that
	 * case.
	 */
	protected GSServiceCommand mProcessingGattCommand;
	/**
	 * True from disableBluetoothOnError until the next reset. While true, service-state broadcasts
	 * and scan, connect and disconnect commands are skipped, and an adapter STATE_OFF leads to a
	 * restart instead of a kill.
	 */
	protected boolean mBtOffForError = false;
	protected Handler mBleRestartHandler;
	protected Handler mConnectGattHandler;
	/**
	 * Counts every non-success status passed to broadcastStatusError; reset() does not clear it.
	 */
	protected int mErrorCounter = 0;
	/**
	 * Set before the adapter is disabled for an error; initService reads and clears it to rescan
	 * known appliances once Bluetooth is back on.
	 */
	protected boolean mIsScanRequiredOnReboot = false;
	/**
	 * Integer.MIN_VALUE until initBluetooth or setBleState stores a real adapter state.
	 */
	protected int mBluetoothState = Integer.MIN_VALUE;
	protected int mLocationState = 86000;
	/**
	 * Non-null only from startLeScan until finishScanAction, and isServiceBeingUsed treats any
	 * non-null scanner as activity.
	 */
	protected GSBleScanner mGSBleScanner;
	/**
	 * Makes killService run once; cleared by abortKillService and by reset.
	 */
	private boolean mBeingKilled = false;

	/**
	 * This value, mForceLegacyLeScan and mMaxScanRetry are replaced from resources on every
	 * reset().
	 */
	private int mDefaultScanDuration = 30;
	private boolean mForceLegacyLeScan = false;
	private int mMaxScanRetry = 2;
	private Handler mKillHandler;
	/**
	 * Both a normal stop and an error end in finishScanAction, which drops the scanner and may
	 * kill the service.
	 */
	private GSBleScanner.ScannerCallback mScannerCallback = new GSBleScanner.ScannerCallback()
	{
		@Override
		public void onScanStart()
		{
			// The receiver compares mServiceState with this same code to decide whether location
			// is in use.
			setServiceState( 87452 );
		}

		@Override
		public void onScanStop()
		{
			finishScanAction();
		}

		@Override
		public void onScanError( final String msg )
		{
			// The error message goes out with code 88100 before the scanner is released.
			broadcastServiceUpdate( 88100, msg );
			SLog.ble( "GSBleService : ERROR scan failed " + msg );
			finishScanAction();
		}

		@Override
		public void onDeviceDetected( @NonNull final BluetoothDevice bluetoothDevice, final int rssi, final byte[] scanRecord, final UUID serviceUuid )
		{
			// Each detected device is broadcast first, whether or not any callback claims it.
			broadcastDetectedDevice( bluetoothDevice, rssi, scanRecord, serviceUuid );
			for ( AbsGSBleServiceCallback serviceCb : mBleServiceCallbacks )
			{
				// A callback takes part only if it accepts the device in onDeviceFoundCb and
				// already has an appliance.
				if ( serviceCb.onDeviceFoundCb( bluetoothDevice, rssi, scanRecord, serviceUuid ) && serviceCb.getBleAppliance() != null )
				{
					// check if bluetooth device is already in use
					if ( isBluetoothDeviceAlreadyInUse( bluetoothDevice ) )
					{
						// do connect only for the already started service
						if ( !serviceCb.getAddress().equals( bluetoothDevice.getAddress() ) )
						{
							continue;
						}
					}
					// init bluetooth device when first connection
					else if ( serviceCb.getBleAppliance().getDevice() == null )
					{
						serviceCb.getBleAppliance().setDevice( bluetoothDevice );
					}
					else
					{
						continue;
					}
					// check if device is autoConnectOnScan
					if ( serviceCb.getBleAppliance().isAutoConnectOnScan() )
					{
						updateBondState( serviceCb );
						SLog.ble( CLASS_NAME + " : connect on scan " + bluetoothDevice.getAddress() );
						connectDevice( serviceCb );
					}
				}
			}
		}

		@Override
		public void onServiceUuidNotFound( @NonNull UUID serviceUuid )
		{
			// Runs for every callback when the scanner reports that a service UUID was not seen.
			for ( AbsGSBleServiceCallback serviceCb : mBleServiceCallbacks )
			{
				int connectionState = serviceCb.getConnectionState();
				UUID applianceServiceUuid = serviceCb.getBleAppliance().getBleProtocol().getApplianceServiceUuid();
				// Devices that are still disconnected or at -1 are told that their service UUID was not
				// seen.
				if ( applianceServiceUuid != null && applianceServiceUuid.equals( serviceUuid ) && ( connectionState == BluetoothProfile.STATE_DISCONNECTED || connectionState == -1 ) )
				{
					// Sent with code 87453 through the short broadcastDeviceUpdate overload, so
					// progress is -10 and rssi is -1.
					broadcastDeviceUpdate( serviceCb.getBleAppliance(), 87453 );
				}
			}
		}
	};

	/**
	 * In use means a scanner exists, or some callback is connecting, or some callback has a state
	 * other than -1 and 0 together with a device. Because && binds tighter than ||, a callback in
	 * state 2 with no device counts only if it is connecting.
	 */
	private boolean isServiceBeingUsed()
	{
		if ( mGSBleScanner != null )
		{
			return true;
		}
		else if ( mBleServiceCallbacks.isEmpty() )
		{
			return false;
		}
		else
		{
			for ( int i = 0; i < mBleServiceCallbacks.size(); i++ )
			{
				AbsGSBleServiceCallback serviceCb = mBleServiceCallbacks.get( i );
				if ( serviceCb.isConnecting() || ( serviceCb.getConnectionState() != -1 && serviceCb.getConnectionState() != 0 ) && serviceCb.getBleAppliance().getDevice() != null )
				{
					return true;
				}
			}
		}

		return false;
	}
	/**
	 * Called when the scan ends: releases the scanner and kills the service if it is no longer used.
	 */
	private void finishScanAction()
	{
		// Code 87455 is broadcast before the scanner is released.
		broadcastServiceUpdate( 87455, null );

		// The scanner is reset and nulled before the usage check, so the finished scan itself no
		// longer counts as activity.
		mGSBleScanner.reset();
		mGSBleScanner = null;
		// If something else is still active, the state returns to 220; otherwise the delayed kill
		// starts.
		if ( isServiceBeingUsed() )
		{
			setServiceState( 220 );
		}
		else
		{
			killService();
		}
	}

	@Override
	public void onCreate()
	{
		// The device cap must be read before any command can register callbacks.
		setConfParameters();
		// Commands are handled on this background thread and never on the main thread.
		HandlerThread thread = new HandlerThread( "ServiceStartArguments",
				Process.THREAD_PRIORITY_BACKGROUND );
		thread.start();

		Looper serviceLooper = thread.getLooper();
		mServiceHandler = new ServiceHandler( serviceLooper );

		// The module config, if present, supplies both the notification and its id; otherwise a
		// default is built with DEFAULT_NOTIFICATION_ID.
		Notification notification = null;
		int notificationId = DEFAULT_NOTIFICATION_ID;

		if ( GSBleManager.getModuleConfig() != null ) {
			notification = GSBleManager.getModuleConfig().getNotification();
			notificationId = GSBleManager.getModuleConfig().getNotificationId();
		}

		// Start service in foreground
		if ( notification == null )
		{
			// Android 8.0 and later need a channel before a notification can be shown, so one is
			// created under the package name.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				String channelId = getPackageName() + ".channel.bluetooth";
				String channelName = "Bluetooth connection";

				NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
				NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.createNotificationChannel(notificationChannel);
				notification = new NotificationCompat.Builder(this, channelId).build();
			}
			else
			{
				// Dummy notification for Android versions older than 8.0
				notification = new NotificationCompat.Builder( this )
						.setContentTitle( "Bluetooth connection" )
						.setContentText( "Notification for version older than 8.0" )
						.setSmallIcon( R.mipmap.ic_launcher )
						.build();
			}
		}
		// Foreground is entered on every creation, before any command is handled.
		startForeground(notificationId, notification);
	}

	@Override
	public int onStartCommand( Intent intent, int flags, int startId )
	{
		// A sticky restart can deliver a null intent, and that case queues no message.
		if ( intent != null )
		{
			// A missing type gives -1, which actionForMainCommand ignores after any initService;
			// the handler's usage check may then kill the service.
			int command = intent.getIntExtra( "ibletype", -1 );

			// Hand the request over to the worker thread
			Message msg = mServiceHandler.obtainMessage();
			msg.arg1 = command;
			msg.obj = intent;
			mServiceHandler.sendMessage( msg );
		}

		// If we get killed, after returning from here, restart
		return START_STICKY;
	}

	@Override
	public IBinder onBind( Intent intent )
	{
		// Only started through intents; binding returns no interface.
		return null; // not used
	}

	@Override
	public void onDestroy()
	{
		// The receiver is unregistered before the worker looper quits.
		close();
		mServiceHandler.getLooper().quit();

		super.onDestroy();
	}

	@Override
	public void onTaskRemoved( Intent rootIntent )
	{
		super.onTaskRemoved( rootIntent );

		// Removing the app task goes through the same delayed kill as an idle service.
		killService();
	}

	private void setConfParameters()
	{
		// Resource value that caps how many appliance callbacks getBleServiceCb will register.
		mMaxDevicesConnectedAllowed = getResources().getInteger( R.integer.max_devices_connected );
	}

	/**
	 * Initialize service and be ready to receive multiple request by processing PENDING INTENT order
	 */
	public void initService()
	{
		SLog.ble( CLASS_NAME + " : initService()" );

		// reset clears the queue (broadcasting a failure for each pending command), the scanner,
		// the pending connects and the old receiver, and reloads resource settings.
		reset();

		for ( AbsGSBleServiceCallback serviceCb : mBleServiceCallbacks )
		{
			// Each registered callback gets only a weak reference to the service.
			serviceCb.onInitServiceCb( new WeakReference<>( this ) );
		}

		// If there is no manager, adapter or LE hardware, code 211 goes out as the Bluetooth
		// state, the service state and every callback's connection state, and then the service
		// stops.
		if ( !initBluetooth() || !isBleAvailable() )
		{
			setBleState( 211 );
			setServiceState( 211 );
			// broadcast to all pool
			for ( AbsGSBleServiceCallback serviceCb : mBleServiceCallbacks )
			{
				serviceCb.setConnectionState( 211, true );
			}

			stopForeground( true );
			// Kill the service
			stopSelf();

			return;
		}

		// reset unregistered any previous receiver, so at most one is registered at a time.
		initBluetoothStateChangeCallback();

		// With the adapter off, the service stops; isBtEnabled has already broadcast STATE_OFF.
		if ( isBtEnabled() )
		{
			mIsStarted = true;
			setServiceState( 220 );

			// After an error reboot, appliances that already had a device are looked for again.
			if ( mIsScanRequiredOnReboot )
			{
				mIsScanRequiredOnReboot = false;
				reconnectAppliances();
			}
		}
		else
		{
			stopForeground( true );
			// Kill the service
			stopSelf();
		}
	}

	/**
	 * Scan again for all appliances which already have a known device
	 */
	private void reconnectAppliances()
	{
		// Collects the service UUID of each appliance that has a device; two appliances with the
		// same protocol UUID add it twice.
		List<UUID> uuids = new ArrayList<>();
		for ( AbsGSBleServiceCallback serviceCb : mBleServiceCallbacks )
		{
			if ( serviceCb.getBleAppliance() != null && serviceCb.getBleAppliance().getDevice() != null )
			{
				uuids.add( serviceCb.getBleAppliance().getBleProtocol().getApplianceServiceUuid() );
			}
		}
		// Start new scan.
		if ( !uuids.isEmpty() )
		{
			// With no known devices, no scan is started.
			startLeScan( mDefaultScanDuration, uuids.toArray( new UUID[ uuids.size() ] ) );
		}
	}

	/**
	 * Initializes a reference to the local Bluetooth adapter.
	 *
	 * @return Return true if the initialization is successful.
	 */
	public boolean initBluetooth()
	{
		SLog.ble( CLASS_NAME + " : initBluetooth()" );
		// For API level 18 and above, get a reference to BluetoothAdapter through
		// BluetoothManager.
		mBtManager = (BluetoothManager) getSystemService( BLUETOOTH_SERVICE );

		if ( mBtManager != null )
		{
			mBtAdapter = mBtManager.getAdapter();

		}

		if ( mBtAdapter != null )
		{
			// Records the adapter's current state without broadcasting it.
			mBluetoothState = mBtAdapter.getState();
		}

		if ( mBtManager == null || mBtAdapter == null )
		{
			return false;
		}

		return true;
	}

	public boolean isBleAvailable()
	{
		// The error is logged only when LE hardware exists but initBluetooth did not set up the
		// manager or adapter.
		boolean isBleHardwareAvailable = GSBleUtils.isBleHardwareAvailable( this );
		if ( !isBleHardwareAvailable || mBtManager == null || mBtAdapter == null )
		{
			if ( isBleHardwareAvailable )
			{
				SLog.ble( "ERROR " + CLASS_NAME + " : NOT INIT!" );
			}

			return false;
		}

		return true;
	}

	public boolean isBtEnabled()
	{
		// Has a side effect: when the adapter exists but is off, STATE_OFF is stored and
		// broadcast.
		if ( mBtAdapter != null && mBtAdapter.isEnabled() )
		{
			return true;
		}
		else
		{
			if ( mBtAdapter != null )
			{
				SLog.ble( CLASS_NAME + " : BT is disabled. Use Setting to enable it and then come back to this app" );
				setBleState( BluetoothAdapter.STATE_OFF );
			}
			return false;
		}
	}

	public void initBluetoothStateChangeCallback()
	{
		mBtAdapterReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive( Context context, Intent intent )
			{
				final String action = intent.getAction();

				if ( action == null )
				{
					return;
				}

				// Null for the adapter-state and location actions, which do not carry a device.
				BluetoothDevice device =  intent.getParcelableExtra( BluetoothDevice.EXTRA_DEVICE );

				switch ( action )
				{
					case BluetoothAdapter.ACTION_STATE_CHANGED:
						onBluetoothHardwareStateChanged( intent );
						break;
					case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
						onBluetoothBondingStateChanged( intent, device );
						break;
					case BluetoothDevice.ACTION_PAIRING_REQUEST:
						onBluetoothPairingStateChanged( device );
						break;
					case LocationManager.PROVIDERS_CHANGED_ACTION:
						// Location counts as in use only while the service state is the scanning
						// code set by onScanStart.
						boolean scanning = mServiceState == 87452;
						setLocationState( GSBleUtils.isLocationEnabled( GSBleService.this ), scanning );
						break;
				}
			}
		};

		// Listen to adapter state, bonding, pairing and location provider changes
		IntentFilter filter = new IntentFilter( BluetoothAdapter.ACTION_STATE_CHANGED );
		filter.addAction( BluetoothDevice.ACTION_BOND_STATE_CHANGED );
		filter.addAction( BluetoothDevice.ACTION_PAIRING_REQUEST );
		filter.addAction( LocationManager.PROVIDERS_CHANGED_ACTION );

		try
		{
			// A failed registration is only logged, and the service then gets no adapter, bond,
			// pairing or location updates.
			registerReceiver( mBtAdapterReceiver, filter );
		}
		catch ( IllegalArgumentException e )
		{
			SLog.e( CLASS_NAME + " : registerReceiver has failed : " + e.getMessage() );
		}
	}

	public void onBluetoothPairingStateChanged( @Nullable BluetoothDevice device )
	{
		SLog.ble( CLASS_NAME + " : ###### Pairing request received." );

		if ( device == null )
		{
			SLog.e( "# BLE # Auto pairing aborted because device is null" );
			return;
		}

		// Pairing requests are answered only for devices whose address belongs to a registered
		// callback.
		AbsGSBleServiceCallback serviceCb = getBleServiceCbForDevice( device );
		if ( serviceCb == null )
		{
			SLog.ble( CLASS_NAME + " : ###### Auto pairing aborted because no AbsGSBleServiceCallback found for BluetoothDevice " + device.getName() + " in the server list" );
			return;
		}
		String pinCode = serviceCb.getBleAppliance().getPinCode();

		// ensure to use non null pin code
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && pinCode != null )
		{
			try
			{
				final byte[] pinBytes = pinCode.getBytes( CHARSET_NAME );
				device.setPin( pinBytes );
				SLog.ble( CLASS_NAME + " : ###### Auto pairing setting PIN code " + pinCode + " for " + device.getName() );
			}
			catch ( UnsupportedEncodingException e )
			{
				SLog.e( TAG + " " + e.getMessage() );
			}
		}

		// Below Android 7.0, an appliance that opts in has pairing confirmed and the system
		// pairing prompt cancelled.
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.N && serviceCb.getBleAppliance().isAutoAcceptPairingRequest() )
		{
			try
			{
				// new API
				if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
				{
					device.setPairingConfirmation( true );
				}
				// @hidden -- reflection method
				else
				{
					// Before API 19, setPairingConfirmation is reached by reflection.
					final Method setPairingConfirmation = device.getClass().getMethod( "setPairingConfirmation", boolean.class );
					setPairingConfirmation.invoke( device, true );
				}

				// cancelPairingUserInput is always called by reflection.
				final Method cancelPairingUserInput = device.getClass().getMethod( "cancelPairingUserInput" );
				cancelPairingUserInput.invoke( device );
			}
			catch ( IllegalAccessException | InvocationTargetException | NoSuchMethodException e )
			{
				SLog.e( "# BLE # Auto pairing reflexion failed : " + e.toString() );
			}
			catch (Exception e1)
			{
				SLog.e( "# BLE # Auto pairing failed : " + e1.toString() );
			}
		}
	}

	public void onBluetoothBondingStateChanged( @NonNull Intent intent, @NonNull BluetoothDevice bluetoothDevice )
	{
		AbsGSBleServiceCallback serviceCb = getBleServiceCbForDevice( bluetoothDevice );

		if ( serviceCb == null )
		{
			return;
		}
		// The callback may map the raw bond state, and its return value drives the checks below.
		int bondState = serviceCb.onBondStateChangedCb( intent.getIntExtra( BluetoothDevice.EXTRA_BOND_STATE, BluetoothAdapter.ERROR ) );
		int previousBondState = intent.getIntExtra( BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothAdapter.ERROR );

		SLog.ble( CLASS_NAME + " : ###### BOND " + bluetoothDevice.getAddress() + " state = " + bondState + " prev State " + previousBondState );
		// Only the bonding step is broadcast; bonded and unbonded transitions are only logged.
		if ( bondState == BluetoothDevice.BOND_BONDING )
		{
			broadcastDeviceUpdate( serviceCb.getBleAppliance(), BluetoothDevice.BOND_BONDING );
		}
		else if ( bondState == BluetoothDevice.BOND_BONDED && previousBondState == BluetoothDevice.BOND_BONDING )
		{
			SLog.ble( CLASS_NAME + " : ###### " + bluetoothDevice.getAddress() + " Paired with device " );
		}
		else if ( bondState == BluetoothDevice.BOND_NONE && previousBondState == BluetoothDevice.BOND_BONDED )
		{
			SLog.ble( CLASS_NAME + " : ###### " + bluetoothDevice.getAddress() + " Unpaired" );
		}
	}

	public void onBluetoothHardwareStateChanged( @NonNull final Intent intent )
	{
		// Every adapter state, including the turning-on and turning-off steps, is stored and
		// broadcast.
		int btState = intent.getIntExtra( BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR );
		setBleState( btState );
		SLog.ble( CLASS_NAME + " : onBluetoothHardwareStateChanged " + GSBleConstants.bleStateToString( btState ) );

		switch ( btState )
		{
			case BluetoothAdapter.STATE_ON:
				// Turning on re-runs initService, whose reset clears the error flag and which
				// rescans if a reboot asked for it.
				initService();
				break;
			case BluetoothAdapter.STATE_OFF:
				// connection issue occurred because of Gatt service so shutdown and reboot bluetooth hardware
				if ( mBtOffForError )
				{
					suspendService();
					// The callback list is kept, because suspendService stops callbacks but does
					// not remove them.
					mBleRestartHandler = new Handler( getMainLooper() );
					mBleRestartHandler.postDelayed( new Runnable()
					{
						@Override
						public void run()
						{
							// Restart bluetooth hardware
							SLog.ble( CLASS_NAME + " : Restarting bluetooth because of error." );
							// The STATE_ON that follows returns to this method and runs
							// initService.
							mBtAdapter.enable();
						}
					}, BT_REBOOT_DELAY );
				}
				// user decide to disable bluetooth
				else
				{
					// Bluetooth turned off by anything else stops the service.
					killService();
				}
				break;
		}
	}

	public boolean isBluetoothDeviceAlreadyInUse( @NonNull BluetoothDevice bluetoothDevice )
	{
		for ( int j = 0; j < mBleServiceCallbacks.size(); j++ )
		{
			String address = mBleServiceCallbacks.get( j ).getAddress();
			// Empty addresses are skipped, so a callback without a device never claims one.
			if ( !address.isEmpty() && address.equals( bluetoothDevice.getAddress() ) )
			{
				return true;
			}
		}
		return false;
	}

	public void connectDevice( @NonNull final AbsGSBleServiceCallback serviceCb )
	{
		final GSBleAppliance appliance = serviceCb.getBleAppliance();

		// Connects only when the appliance has a device and the callback is neither ready nor
		// already connecting.
		if ( appliance.getDevice() != null && !serviceCb.isReady() && !serviceCb.isConnecting() )
		{
			// The flag is set before the delay, so repeat calls during the 250 ms wait fall into
			// the abort branch.
			serviceCb.setIsConnecting( true );
			// Broadcasts device state 1 with progress -10 and the callback's current RSSI.
			broadcastDeviceUpdate( serviceCb.getBleAppliance(), 1, null, null, -10, serviceCb.getRssi() );

			// Any running scan is stopped before connecting.
			stopLeScan();
			updateBondState( serviceCb );

			// reset() removes any connect still pending on this handler.
			mConnectGattHandler = new Handler( getMainLooper() );
			final Runnable r = new Runnable()
			{
				public void run()
				{
					if ( serviceCb != null )
					{
						if ( ( appliance != null ) && ( appliance.getDevice() != null ) )
						{
							SLog.ble( CLASS_NAME + " : Connecting to the device NAME: " + ( appliance != null && appliance.getDevice() != null ? appliance.getDevice().getName() : "" ) + " HWADDR: " + serviceCb.getAddress() );
						}
						// connectGatt is passed false.
						serviceCb.connectGatt( false );
					}
				}
			};
			mConnectGattHandler.postDelayed( r, CONNECT_GATT_DELAY );
		}
		else
		{
			SLog.ble( CLASS_NAME + " : connectDevice() ABORTED : appliance is either already connected or lacking a BluetoothDevice." );
		}
	}

	/**
	 * Stop BLE scan.
	 *
	 * @return false if scan job is null.
	 */
	private boolean stopLeScan()
	{
		// Returns whether a scanner existed to stop; the scanner is not nulled here.
		if ( mGSBleScanner != null )
		{
			mGSBleScanner.stopLeScan();
		}
		else
		{
			return false;
		}

		return true;
	}

	/**
	 * Distribute the received frame
	 *
	 * @param appliance  the Appliance
	 * @param uuid       characteristic uuid
	 * @param frame      the frame
	 */
	public void distributeFrame( @NonNull GSBleAppliance appliance, UUID uuid, @NonNull byte[] frame )
	{
		// The frame is stored on the appliance as hex, and that hex string becomes the broadcast
		// message.
		appliance.setLastFrame( ByteUtils.convertByteToHex( frame ) );
		SLog.ble( CLASS_NAME + " : frame received from " + appliance.getDevice().getAddress() + " = " + appliance.getLastFrame() );

		// Uses the appliance's current state and progress, with rssi -1.
		broadcastDeviceUpdate( appliance, appliance.getBleState(), uuid, appliance.getLastFrame(), appliance.getBleProgress(), -1 );
	}

	/**
	 * Write data to BLE Vessel
	 *
	 * @param serviceCallback         AbsGSBleServiceCallback from the concerned appliance
	 * @param bluetoothGattCharacteristic the characteristic wrapper
	 * @param dataHex                     the Hex String
	 */
	public void writeDataToCharacteristic( @NonNull AbsGSBleServiceCallback serviceCallback,
										   @NonNull BluetoothGattCharacteristic bluetoothGattCharacteristic,
										   @NonNull String dataHex )
	{
		// Get the Gatt from the Callback in order to manage multiple ALIM at the same time and not constraints to only one device.
		BluetoothGatt bluetoothGatt = serviceCallback.getBluetoothGatt();

		boolean writeOk = true;
		// The characteristic is written through the callback's own GATT, so each appliance uses
		// its own connection.
		if ( mBtAdapter != null && bluetoothGattCharacteristic != null && bluetoothGatt != null )
		{
			// The hex string is decoded to bytes before it is set as the characteristic value.
			bluetoothGattCharacteristic.setValue( ByteUtils.hexStringToByteArray( dataHex ) );
			// the write method will call us back with onCharacteristicWrite
			writeOk = bluetoothGatt.writeCharacteristic( bluetoothGattCharacteristic );
			SLog.ble( CLASS_NAME + " : Written : " + dataHex + " status = " + writeOk + " to " + bluetoothGattCharacteristic.getUuid() );
		}
		else
		{
			SLog.ble( CLASS_NAME + " : ERROR at writeDataToCharacteristic BluetoothGattCharacteristic IS NULL." );
			writeOk = false;
		}

		// On failure, the running command is reported as failed and the queue moves on. On
		// success, the queue is not advanced here.
		if ( !writeOk )
		{
			SLog.ble( CLASS_NAME + " : ERROR at writeDataToCharacteristic write FAIL " + dataHex );
			broadcastGattCommandState( serviceCallback.getBleAppliance().getSeqNum(), getProcessingGattCommand(), bluetoothGattCharacteristic.getUuid(), false );
			nextToQueue();
		}

	}

	/**
	 * Read data from a BLE Vessel
	 *
	 * @param serviceCallback         AbsGSBleServiceCallback from the concerned appliance
	 * @param bluetoothGattCharacteristic the characteristic wrapper
	 */
	@TargetApi( Build.VERSION_CODES.JELLY_BEAN_MR2 )
	public void readDataFromCharacteristic( @NonNull AbsGSBleServiceCallback serviceCallback,
											@NonNull BluetoothGattCharacteristic bluetoothGattCharacteristic )
	{
		// Get the Gatt from the Callback in order to manage multiple ALIM at the same time and not constraints to only one device.
		BluetoothGatt bluetoothGatt = serviceCallback.getBluetoothGatt();
		// As with writes, each appliance's reads go through that appliance's own GATT connection.
		boolean readOk = true;
		if ( ( mBtAdapter != null || bluetoothGattCharacteristic != null ) && bluetoothGatt != null )
		{
			// the read method will call us back with onCharacteristicRead
			readOk = bluetoothGatt.readCharacteristic( bluetoothGattCharacteristic );
			SLog.ble( CLASS_NAME + " : Read :  status = " + readOk + " to " + bluetoothGattCharacteristic.getUuid() );
		}
		else
		{
			readOk = false;
		}

		// A failed or skipped read reports the running command as failed and moves to the next
		// one.
		if ( !readOk )
		{
			SLog.ble( CLASS_NAME + " : ERROR at readDataFromCharacteristic BluetoothGattCharacteristic IS NULL." );
			broadcastGattCommandState( serviceCallback.getBleAppliance().getSeqNum(), getProcessingGattCommand(), bluetoothGattCharacteristic.getUuid(), false );
			nextToQueue();
		}
	}

	/**
	 * Reset service partially for sync to work properly
	 */
	public void reset()
	{
		SLog.ble( CLASS_NAME + " : reset()" );

		// Each pending command is broadcast as failed before the queue is emptied.
		clearGattQueue();
		if ( mGSBleScanner != null )
		{
			mGSBleScanner.reset();
		}

		if ( mConnectGattHandler != null )
		{
			mConnectGattHandler.removeCallbacksAndMessages( null );
		}
		// Dropping the handler means a later connectDevice creates a new one.
		mConnectGattHandler = null;
		// initBluetooth sets the adapter again after reset.
		mBtAdapter = null;

		if ( mBtAdapterReceiver != null )
		{
			unregisterReceiver( mBtAdapterReceiver );
			mBtAdapterReceiver = null;
		}

		mBeingKilled = false;
		mServiceState = -1;
		mBluetoothState = Integer.MIN_VALUE;
		mIsStarted = false;
		mBtOffForError = false;
		// Location state is recomputed with inUse false, since no scan is running after a reset.
		setLocationState( GSBleUtils.isLocationEnabled( this ), false );
		// Scan duration, legacy scan flag and retry count are reloaded on every reset.
		mDefaultScanDuration = getResources().getInteger( R.integer.default_scan_duration_sec );
		mForceLegacyLeScan = getResources().getBoolean( R.bool.force_jellybean_scan );
		mMaxScanRetry = getResources().getInteger( R.integer.max_scan_attempt );
	}

	/**
	 * Clear queue for new connection.
	 */
	public void clearGattQueue()
	{
		// Holds the queue lock while the pending commands are reported and removed.
		synchronized ( mGattQueue )
		{
			int i = 0;
			for ( GSServiceCommand command : mGattQueue )
			{
				// The appliance id comes from each command's intent, with -1 if absent.
				broadcastGattCommandState( command.getIntent().getLongExtra( "ibleextraapplianceid", -1 ), command, null, false );
				i++;
			}
			SLog.ble( CLASS_NAME + " : clearGattQueue() cleared : " + mGattQueue.size() + " aborted : " + i );

			// The nextToQueue call that follows polls an empty queue and so sets
			// mProcessingGattCommand to null, which marks the queue idle.
			mGattQueue.clear();
			// process queue since we clear it
			nextToQueue();
		}
	}

	/**
	 * Disable bluetooth when there is any error
	 */
	public void disableBluetoothOnError()
	{
		// Only one reboot can be in progress at a time; further errors are logged until reset
		// clears the flag.
		if ( !mBtOffForError && mBtAdapter != null )
		{
			SLog.ble( CLASS_NAME + " : disableBluetoothOnError() total error " + mErrorCounter );
			mBtOffForError = true;
			// Status 88500 is sent with no appliance. It is not 133, 129 or GATT_FAILURE, so
			// broadcastStatusError does not call this method again.
			broadcastStatusError( null, mServiceState, 88500, "disableBluetoothOnError" );
			// when bluetooth is back on, scan again
			mIsScanRequiredOnReboot = true;

			// The STATE_OFF that follows is handled by onBluetoothHardwareStateChanged, which
			// schedules the re-enable.
			mBtAdapter.disable();
		}
		else
		{
			SLog.ble( CLASS_NAME + " : disableBluetoothOnError() already rebooting BLE hardware" );
		}
	}

	/**
	 * suspend service
	 * <ul>
	 * <li>Stop scan (if any)</li>
	 * <li>Disconnect all devices if any connected</li>
	 * <li>Clear job list</li>
	 * </ul>
	 */
	public void suspendService()
	{
		// Scanning stops first, so no new detection connects a device while the callbacks are
		// stopped.
		stopLeScan();

		SLog.ble( CLASS_NAME + " : Suspend service." );

		clearGattQueue();
		// suspend ALIM
		for ( AbsGSBleServiceCallback serviceCb : mBleServiceCallbacks )
		{
			// Each callback is told the service is stopping; none is removed from the list.
			serviceCb.onServiceStopCb();
		}

		// Obtained messages have what 0, so this drops start intents that have not been handled
		// yet.
		mServiceHandler.removeMessages( 0 );

		// State 221 is not broadcast while the error flag is set.
		setServiceState( 221 );
	}

	public void killService()
	{
		// Later calls do nothing until abortKillService or reset clears the flag.
		if ( !mBeingKilled )
		{
			mBeingKilled = true;
			suspendService();

			SLog.ble( CLASS_NAME + " : killService called." );
			// State 222 is broadcast before the delayed stop.
			setServiceState( 222 );
			mKillHandler = new Handler( getMainLooper() );
			final Runnable r = new Runnable()
			{
				public void run()
				{
					// The worker looper quits before the service leaves the foreground and stops.
					mServiceHandler.getLooper().quit();
					stopForeground( true );
					stopSelf();
				}
			};
			mKillHandler.postDelayed( r, KILL_DELAY );
		}
	}

	public void abortKillService()
	{
		// Clears pending work on the kill handler and the flag, so a new command or a scan request
		// keeps the service alive.
		if ( mBeingKilled )
		{
			if ( mKillHandler != null )
			{
				mKillHandler.removeMessages( 0 );
			}
			mBeingKilled = false;
		}
	}

	/**
	 * Disconnects an existing connection or cancel a pending connection. We
	 * stop the GATT communication with the device. But we keep staying
	 * registered in the appliance list.
	 *
	 * @param serviceCb      appliance service callback
	 * @param isForceDisconnect true if the user wants to disconnect
	 */
	public void disconnectDevice( @NonNull AbsGSBleServiceCallback serviceCb, boolean isForceDisconnect )
	{
		// Appliances without a device have no connection to drop, so nothing happens.
		if ( serviceCb.getBleAppliance() == null || serviceCb.getBleAppliance().getDevice() == null )
		{
			return;
		}

		SLog.ble( CLASS_NAME + " : Disconnecting from device " + serviceCb.getAddress() );
		// Disconnect and cleanup are handed to the callback, which stays in the list.
		serviceCb.onDisconnectDeviceCb( isForceDisconnect, true );
	}

	public void removeDevice( @NonNull AbsGSBleServiceCallback serviceCb )
	{
		// The callback is destroyed before it leaves the list.
		serviceCb.destroy();
		mBleServiceCallbacks.remove( serviceCb );
	}

	public void close()
	{
		// Safe to call again, because the field is nulled after unregistering.
		if ( mBtAdapterReceiver != null )
		{
			unregisterReceiver( mBtAdapterReceiver );
			mBtAdapterReceiver = null;
		}
	}

	/**
	 * Action to do for the appliance connection state
	 *
	 * @param intent the action intent
	 */
	private void actionForStateCommand( @NonNull Intent intent )
	{
		// The appliance comes from the manager by seq number, with -1 when the extra is missing.
		long applianceId = intent.getLongExtra( "ibleextraapplianceid", -1 );
		GSBleAppliance appliance = GSBleManager.getInstance().getBleAppliance( applianceId );
		// The lookup can create and register a callback, even for commands that never use it.
		AbsGSBleServiceCallback serviceCb = getBleServiceCb( appliance );
		String state = intent.getStringExtra( "ibleextracommand" );
		SLog.ble( CLASS_NAME + " : handleMessage state = " + state );

		if ( state != null )
		{
			switch ( state )
			{
				case "iblestart":
					initService();
					break;
				case "iblestateservice":
					// Replays the stored Bluetooth, location and service states to clients.
					broadcastHardwareBtState( mBluetoothState, null );
					broadcastHardwareLocationState( mLocationState, null );
					broadcastServiceUpdate( mServiceState, null );
					break;
				case "ibleserverdevice":
					if ( serviceCb != null )
					{
						broadcastDeviceUpdate( serviceCb.getBleAppliance(), serviceCb.getConnectionState(), null, null, serviceCb.getLargeDataProgress(), serviceCb.getRssi() );
					}
					break;
				case "ibledisable":
					suspendService();
					break;
				case "iblestop":
					killService();
					break;
				case "iblescan":
					if ( !mBtOffForError )
					{
						int duration = intent.getIntExtra( "iblescanduration", mDefaultScanDuration );
						// Requires the UUID extra to be present. Arrays.copyOf into UUID[] fails
						// with ArrayStoreException if an element is not a UUID.
						Object[] tab = ( Object[] ) intent.getSerializableExtra( "iblescanuuids" );

						UUID [] serviceUUIDs = Arrays.copyOf( tab, tab.length, UUID[].class );
						// A negative duration falls back to the resource default.
						startLeScan( duration < 0 ? mDefaultScanDuration : duration, serviceUUIDs );
					}
					break;
				case "iblescanstop":
					if ( !mBtOffForError )
					{
						stopLeScan();
					}
					break;
				case "ibleconnect":
					// The same error log covers a missing callback and a Bluetooth reboot in
					// progress.
					if ( serviceCb == null || mBtOffForError )
					{
						SLog.ble( "ERROR cannot connect with a NULL serviceCb !" );
					}
					else
					{
						connectDevice( serviceCb );
					}
					break;
				case "ibledisconnect":
					if ( !mBtOffForError )
					{
						// Scanning stops even if no callback matches the appliance.
						stopLeScan();
						if ( serviceCb != null )
						{
							disconnectDevice( serviceCb, true );
						}
					}
					break;
				case "iblelistdevices":
					// Only the broadcasts matter on this path; the returned list is not used.
					listConnectedDevices();
					break;
				case "ibleremoveappliance":
					if ( serviceCb != null )
					{
						removeDevice( serviceCb );
					}
					break;
				default:
					break;
			}
		}

	}

	/**
	 * Start BLE scan.
	 */
	private void startLeScan( int durationInSeconds, UUID [] serviceUUIDs )
	{
		// A scanner that is already running is reused with new parameters instead of being
		// replaced.
		if ( mGSBleScanner == null )
		{
			mGSBleScanner = new GSBleScanner( this, mBtAdapter );
		}


		ScanParameter scanParam = new ScanParameter( durationInSeconds, serviceUUIDs );
		scanParam.setForcedLegacyScan( mForceLegacyLeScan );
		scanParam.setMaxScanRetry( mMaxScanRetry );
		// The shared callback receives start, stop, errors and detections for every scan.
		mGSBleScanner.startScan( scanParam, mScannerCallback );
	}

	/**
	 * Broadcast response information about the scan action.
	 *
	 * @param device       device discovered
	 * @param rssi         signal strength
	 * @param scanRecord   advertisement data
	 * @param serviceUuid  service UUID, may be null
	 */
	public void broadcastDetectedDevice( @NonNull final BluetoothDevice device, final int rssi, final byte[] scanRecord, @Nullable final UUID serviceUuid ) {
		final Intent intent = new Intent();
		// Add action constant
		intent.setAction( GSBleConstants.getActionBleResponse( this ) );
		// Add default category value android.intent.category.DEFAULT
		intent.addCategory( Intent.CATEGORY_DEFAULT );
		intent.putExtra( "obledevice", device );
		// Code 87454 marks a detection broadcast; the advertised UUID is added only when known.
		intent.putExtra( "obledevicestate", 87454 );
		intent.putExtra( "oblerssi", rssi );
		intent.putExtra( "oblescanrecord", scanRecord );

		if ( serviceUuid != null )
		{
			intent.putExtra( "obleadvertiseuuid", serviceUuid.toString() );
		}
		sendBroadcast( intent );
	}

	public void broadcastServiceUpdate( int serviceState, String msg )
	{
		// -1 is the reset value and is never broadcast.
		if ( serviceState != -1 )
		{

			Intent intent = new Intent();
			// Add action constant
			intent.setAction( GSBleConstants.getActionBleResponse( this ) );
			// Add default category value android.intent.category.DEFAULT
			intent.addCategory( Intent.CATEGORY_DEFAULT );
			intent.putExtra( "oblemsg", msg );
			intent.putExtra( "obleservicestate", serviceState );
			sendBroadcast( intent );
		}
	}

	public void broadcastDeviceUpdate( @NonNull GSBleAppliance appliance, int deviceState,
									   @Nullable UUID characteristicUuid, String msg, int progress, int rssi )
	{
		// Before initService succeeds, nothing is sent and the appliance's state is not updated
		// either.
		if ( mIsStarted )
		{
			if ( appliance.getBleState() != deviceState )
			{
				// The appliance keeps the last state broadcast for it, which distributeFrame
				// reuses.
				appliance.setBleState( deviceState );
			}

			SLog.ble( CLASS_NAME + " : mBleServiceCallbacks size = " + mBleServiceCallbacks.size() );

			Intent intent = new Intent();
			// Add action constant
			intent.setAction( GSBleConstants.getActionBleResponse( this ) );
			// Add default category value android.intent.category.DEFAULT
			intent.addCategory( Intent.CATEGORY_DEFAULT );
			intent.putExtra( "obleapplianceid", appliance.getSeqNum() );
			intent.putExtra( "oblemsg", msg );
			intent.putExtra( "characteristic_uuid", characteristicUuid );
			intent.putExtra( "obledevicestate", deviceState );
			intent.putExtra( "obleprogress", progress );
			intent.putExtra( "oblerssi", rssi );
			sendBroadcast( intent );
		}
	}

	private void broadcastDeviceUpdate( @NonNull GSBleAppliance appliance, int deviceState )
	{
		// Progress -10 and rssi -1 are sent when the caller has no values.
		broadcastDeviceUpdate( appliance, deviceState, null, null, -10, -1 );
	}

	/**
	 * Broadcast any error to the upper layer
	 *
	 * @param appliance   the Appliance
	 * @param deviceState the Device state
	 * @param status      classic Gatt error or internal error
	 * @param method      the method which encountered the error
	 */
	public void broadcastStatusError( GSBleAppliance appliance, int deviceState, int status, String method )
	{
		// GATT_SUCCESS is ignored completely; every other status is counted and broadcast.
		if ( status != BluetoothGatt.GATT_SUCCESS )
		{
			mErrorCounter++;

			SLog.e( "# BLE # broadcastStatusError " + GSBleConstants.statusErrorToString( status ) + " at " + method + " total error : " + mErrorCounter );
			Intent intent = new Intent();
			// Add action constant
			intent.setAction( GSBleConstants.getActionBleResponse( this ) );
			// Add default category value android.intent.category.DEFAULT
			intent.addCategory( Intent.CATEGORY_DEFAULT );
			// Appliance id and device state are added only when an appliance is given, as in the
			// error-reboot call, which passes none.
			if ( appliance != null )
			{
				intent.putExtra( "obleapplianceid", appliance.getSeqNum() );
				intent.putExtra( "obledevicestate", deviceState );
			}
			intent.putExtra( "obleservicestate", mServiceState );
			intent.putExtra( "obleerror", status );
			intent.putExtra( "obleerrormethod", method );
			sendBroadcast( intent );

			// these statuses require a reboot of the bluetooth hardware
			if ( status == 133 || status == 129 || status == BluetoothGatt.GATT_FAILURE )
			{
				disableBluetoothOnError();
			}
		}
	}

	/**
	 * Broadcast the state of a GATT command
	 * @param applianceId appliance seqNum
	 * @param currentCommand type of the command
	 * @param stateValue the execution result of the commande. True is SUCCESS and False is FAILURE
	 */
	public void broadcastGattCommandState( long applianceId,
										   GSServiceCommand currentCommand,
										   UUID characteristicUuid,
										   boolean stateValue )
	{
		// A null command sends nothing, for example when a write fails while no command is
		// running.
		if ( currentCommand == null )
		{
			return;
		}
		Intent intent = new Intent();
		// Add action constant
		intent.setAction( GSBleConstants.getActionBleResponse( this ) );
		// Add default category value android.intent.category.DEFAULT
		intent.addCategory( Intent.CATEGORY_DEFAULT );
		intent.putExtra( "obleapplianceid", applianceId );
		intent.putExtra( "obleservicestate", mServiceState );
		intent.putExtra( "characteristic_uuid", characteristicUuid );
		intent.putExtra( "oblegattstate", stateValue );
		// The request id and type let clients match the result to their request.
		intent.putExtra( "oblerequestid", currentCommand.getRequestId() );
		intent.putExtra( "oblerequesttype", currentCommand.getType() );
		sendBroadcast( intent );
	}

	protected void broadcastHardwareBtState( int bleState, @Nullable String msg )
	{
		Intent intent = new Intent();
		// Add action constant
		intent.setAction( GSBleConstants.getActionBleResponse( this ) );
		// Add default category value android.intent.category.DEFAULT
		intent.addCategory( Intent.CATEGORY_DEFAULT );
		intent.putExtra( "oblemsg", msg );
		intent.putExtra( "ostatehardwareble", bleState );
		sendBroadcast( intent );
	}

	protected void broadcastHardwareLocationState( int locationState, @Nullable String msg )
	{
		Intent intent = new Intent();
		// Add action constant
		intent.setAction( GSBleConstants.getActionBleResponse( this ) );
		// Add default category value android.intent.category.DEFAULT
		intent.addCategory( Intent.CATEGORY_DEFAULT );
		intent.putExtra( "oblemsg", msg );
		intent.putExtra( "ostatehardwarelocation", locationState );
		sendBroadcast( intent );
	}

	/**
	 * Process command
	 *
	 * @param mainCommand commands types
	 * @param intent      the pending intent details
	 */
	public void actionForMainCommand( int mainCommand, @NonNull Intent intent )
	{
		SLog.ble( CLASS_NAME + " : actionForMainCommand = " + mainCommand );

		// The first command initializes the service, and may stop it if Bluetooth is unavailable.
		if ( !mIsStarted )
		{
			initService();
		}

		switch ( mainCommand )
		{
			// Write
			case 10:
			// Large data write
			case 20:
			// Read
			case 70:
				// Write, large write and read commands are queued with the client's request id, -1
				// if missing, and run one at a time.
				long requestId = intent.getLongExtra( "ibleextrarequestid", -1 );
				addToGattQueue( new GSServiceCommand( requestId, mainCommand, intent ) );
				break;
			// GATT states (connect, disconnect...)
			case 30:
				// State commands skip the GATT queue and run at once.
				actionForStateCommand( intent );
				break;
			// Clean the current pending command or state
			case 80:
				clearGattQueue();
				break;
			// Cancel transfer
			case 40:
				// Cancel looks up the callback the same way the state commands do.
				long applianceId = intent.getLongExtra( "ibleextraapplianceid", -1 );
				GSBleAppliance appliance = GSBleManager.getInstance().getBleAppliance( applianceId );
				AbsGSBleServiceCallback serviceCb = getBleServiceCb( appliance );

				if ( serviceCb != null )
				{
					// The callback cancels its own transfer.
					serviceCb.cancelTransfer();
				}
				else
				{
					// With no callback, the queue is advanced so it does not stall.
					nextToQueue();
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Process command
	 *
	 * @param actionCommand the user command
	 * @param intent        the pending intent details
	 */
	public void actionForGattCommand( int actionCommand, @NonNull Intent intent )
	{
		// Every GATT command resolves the appliance, its callback and the characteristic from the
		// intent extras.
		long applianceId = intent.getLongExtra( "ibleextraapplianceid", -1 );
		GSBleAppliance appliance = GSBleManager.getInstance().getBleAppliance( applianceId );
		UUID characUuid = ( UUID ) intent.getSerializableExtra( "ibleextracharacteristic" );
		AbsGSBleServiceCallback serviceCb = getBleServiceCb( appliance );
		BluetoothGattCharacteristic characteristic = null;
		// The characteristic is looked up only when both a UUID and a callback exist; otherwise
		// the command falls to its failure path.
		if ( characUuid != null && serviceCb != null )
		{
			characteristic = serviceCb.getCharacteristic( characUuid );
		}
		switch ( actionCommand )
		{
			case 10:
				// single frame writing
				final String frame = intent.getStringExtra( "ibleextraframe" );
				if ( frame != null && serviceCb != null && characteristic != null )
				{
					// Completion then comes through the callback's write result, not through this
					// method.
					writeDataToCharacteristic( serviceCb, characteristic, frame );
				}
				else
				{
					// A command that cannot run is reported as failed, and the next queued command
					// starts so the queue keeps moving.
					broadcastGattCommandState( applianceId, getProcessingGattCommand(), characUuid, false );
					nextToQueue();
				}
				break;
			// Large data writing
			case 20:
				final ArrayList<String> data = intent.getStringArrayListExtra( "ibleextraframe" );
				if ( data == null || serviceCb == null || characteristic == null )
				{
					broadcastGattCommandState( applianceId, getProcessingGattCommand(), characUuid, false );
					nextToQueue();
				}
				else
				{
					// The callback sends the frames itself and drives the queue onward when it is
					// done.
					serviceCb.writeLargeDataToCharacteristic( characteristic, data, true );
				}
				break;
			// Reading
			case 70:
				if ( serviceCb != null && characteristic != null )
				{
					readDataFromCharacteristic( serviceCb, characteristic );
				}
				else
				{
					broadcastGattCommandState( applianceId, getProcessingGattCommand(), characUuid, false );
					nextToQueue();
				}
				break;
			// Clean the current pending command or state
			case 80:
				clearGattQueue();
				break;
			// Cancel transfer
			case 40:
				if ( serviceCb != null )
				{
					serviceCb.cancelTransfer();
				}
				else
				{
					nextToQueue();
				}
				break;
			default:
				// An unknown type is only logged and does not advance the queue.
				SLog.ble( CLASS_NAME + " : command type unknown : " + actionCommand );
				break;
		}
	}

	/**
	 * Add a new message to the client command queue
	 *
	 * @param command The intent request from the client
	 */
	public void addToGattQueue( @NonNull GSServiceCommand command )
	{
		synchronized ( mGattQueue )
		{
			// mGattQueue contains command either :
			// + to be processed
			// + being processed
			mGattQueue.offer( command );
			// The command stays in the queue until nextToQueue polls it.
			SLog.ble( CLASS_NAME + " : addToGattQueue size = " + mGattQueue.size() + " command : " + command.getSeqNum() );
			// if our command is the only one in the queue
			// and no command is currently being processed
			if ( mGattQueue.size() == 1 && mProcessingGattCommand == null )
			{
				// wait briefly then process it
				try
				{
					// wait releases the queue lock for up to 10 ms. For example, with an empty,
					// idle queue, adding A starts A after the wait. Adding B while A runs leaves B
					// queued until A's completion or failure calls nextToQueue.
					mGattQueue.wait( FRAME_MIN_DELAY );
				}
				catch ( InterruptedException e )
				{
					SLog.ble( CLASS_NAME + " : ERROR at addToGattQueue InterruptedException see StackTrace : " + e.toString() );
				}

				nextToQueue();
			}
		}
	}

	/**
	 * Peeks for the next command in the queue and processes it
	 */
	public void nextToQueue()
	{
		// poll removes the head and marks it as running at once. An empty queue yields null, which
		// marks the queue idle. Failure paths in actionForGattCommand call back here under the
		// same reentrant lock, so consecutive failures run through the queue.
		synchronized ( mGattQueue )
		{
			// use command as follow :
			// + getting command
			// + removing from list
			mProcessingGattCommand = mGattQueue.poll();
			if ( mProcessingGattCommand != null )
			{
				actionForGattCommand( mProcessingGattCommand.getType(), mProcessingGattCommand.getIntent() );
			}
		}
	}

	/**
	 * Broadcast new Service state
	 *
	 * @param state the service state
	 */
	public void setServiceState( int state )
	{
		// The state is stored even when the broadcast is suppressed, so a later status query still
		// reports it.
		mServiceState = state;
		if ( !mBtOffForError )
		{
			broadcastServiceUpdate( mServiceState, null );
		}
	}

	/**
	 * Broadcast new Bt Adapter state
	 *
	 * @param state the service state
	 */
	public void setBleState( int state )
	{
		// Stored so status queries can replay it, and always broadcast.
		mBluetoothState = state;
		broadcastHardwareBtState( mBluetoothState, null );
	}

	public void setLocationState( boolean enabled, boolean inUse )
	{
		// The stored value is computed by GSBleUtils from whether location is enabled and whether
		// a scan needs it.
		mLocationState = GSBleUtils.computeLocationState( this, enabled, inUse );
		broadcastHardwareLocationState( mLocationState, null );
	}

	/**
	 * @return the pending command currently processing
	 */
	public GSServiceCommand getProcessingGattCommand()
	{
		// Null when the queue is idle.
		return mProcessingGattCommand;
	}

	/**
	 * Allows to get the BLE profile to optimise the data transmission
	 *
	 * @param appliance the current BleAppliance
	 * @return the corresponding profile
	 */
	@Nullable
	protected AbsGSBleServiceCallback getBleServiceCb( GSBleAppliance appliance )
	{
		AbsGSBleServiceCallback serviceCb = null;

		// Without an appliance or protocol there is nothing to look up or create.
		if ( appliance == null || appliance.getBleProtocol() == null )
		{
			return serviceCb;
		}

		// An existing callback is matched by appliance seq number.
		serviceCb = getBleServiceCbForApplianceId( appliance.getSeqNum() );

		if ( serviceCb == null )
		{
			// The protocol creates a new callback. It is registered only while the list is below
			// the cap; above the cap it is still returned but not added to the list.
			serviceCb = appliance.getBleProtocol().getBleServiceCallback( this, appliance );
			if ( serviceCb != null && mBleServiceCallbacks.size() < mMaxDevicesConnectedAllowed )
			{
				serviceCb.setApplianceConnectionStateListener( new AbsGSBleServiceCallback.ApplianceConnectionStateListener()
				{
					@Override
					public void onStateChange( final int connectionState )
					{
						// When a device drops to disconnected and nothing else is busy, the service
						// shuts itself down.
						if ( connectionState == BluetoothProfile.STATE_DISCONNECTED )
						{
							// A disconnect with nothing else active starts the delayed kill.
							boolean serviceBeingUsed = isServiceBeingUsed();
							if ( !serviceBeingUsed )
							{
								killService();
							}
						}
					}

					@Override
					public void onScanRequest( final int finalDurationInSec, @Nullable final UUID [] serviceUUIDs )
					{
						SLog.ble( "GSBleService : onScanRequest durationInSec= " + finalDurationInSec );
						// The scan starts 500 ms later on the main looper, after any pending kill
						// is cancelled.
						Handler scanHandler = new Handler( getMainLooper() );
						final Runnable r = new Runnable()
						{
							public void run()
							{
								abortKillService();
								startLeScan( finalDurationInSec, serviceUUIDs );
							}
						};
						scanHandler.postDelayed( r, 500 );
					}
				} );

				mBleServiceCallbacks.add( serviceCb );
			}
			else
			{
				SLog.e( "# BLE # GSBleService : no more devices allowed " + mBleServiceCallbacks.size() + " max = " + mMaxDevicesConnectedAllowed );
			}
		}

		return serviceCb;
	}

	@Nullable
	private AbsGSBleServiceCallback getBleServiceCbForApplianceId( long applianceId )
	{
		AbsGSBleServiceCallback serviceCbFound = null;
		if ( !mBleServiceCallbacks.isEmpty() )
		{
			// Returns the first callback whose appliance has the given seq number.
			for ( AbsGSBleServiceCallback serviceCb : mBleServiceCallbacks )
			{
				GSBleAppliance appliance = serviceCb.getBleAppliance();
				if ( appliance != null )
				{
					SLog.ble( "getBleServiceCbForDevice serviceCb with applianceId = " + appliance );
				}
				if ( appliance != null && appliance.getSeqNum() == applianceId )
				{
					serviceCbFound = serviceCb;
					break;
				}
			}
		}
		if ( serviceCbFound == null )
		{
			SLog.ble( "ERROR appliance " + applianceId + " is NOT linked to any ServiceCallbacks." );
		}
		return serviceCbFound;
	}

	/**
	 * Update GSBleAppliance bond state
	 *
	 * @param serviceCb AbsGSBleServiceCallback
	 */
	public void updateBondState( @NonNull AbsGSBleServiceCallback serviceCb )
	{
		if ( serviceCb.getBleAppliance() != null )
		{
			// Get list of paired devices. We are interested in bond couple (device-bleAppliance) so we can directly perform an action if we are already paired
			Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
			if ( !pairedDevices.isEmpty() )
			{
				for (BluetoothDevice device : pairedDevices)
				{
					if ( device.getAddress().equals( serviceCb.getAddress() ) )
					{
						SLog.ble( CLASS_NAME + " : Device " + device.getAddress() + " is already paired." );
						// Each bonded device whose address matches the callback is reported as
						// BOND_BONDED.
						serviceCb.onBondStateChangedCb( BluetoothDevice.BOND_BONDED );
					}
				}
			}
			else
			{
				SLog.ble( CLASS_NAME + " : No bluetooth device paired." );
			}
		}
	}

	@Nullable
	public AbsGSBleServiceCallback getBleServiceCbForDevice( @NonNull BluetoothDevice device )
	{
		AbsGSBleServiceCallback serviceCbFound = null;
		if ( !mBleServiceCallbacks.isEmpty() )
		{
			for ( AbsGSBleServiceCallback serviceCb : mBleServiceCallbacks )
			{
				if ( serviceCb.getBleAppliance() != null )
				{
					SLog.ble( "getBleServiceCbForDevice serviceCb with device = " + serviceCb.getAddress() );
				}
				else
				{
					SLog.ble( "getBleServiceCbForDevice serviceCb without device " + serviceCb );
				}
				// Returns the first callback with an appliance whose address equals the device's.
				if ( serviceCb.getBleAppliance() != null && serviceCb.getAddress().equals( device.getAddress() ) )
				{
					serviceCbFound = serviceCb;
					break;
				}
			}
		}
		if ( serviceCbFound == null )
		{
			SLog.ble( "ERROR device " + device.getAddress() + " is NOT linked to any ServiceCallbacks." );
		}
		return serviceCbFound;
	}

	/**
	 * List all currently connected devices
	 */
	public List<GSBleAppliance> listConnectedDevices()
	{
		List<GSBleAppliance> list = new ArrayList<>();

		GSBleAppliance appliance;
		for ( AbsGSBleServiceCallback serviceCb : mBleServiceCallbacks )
		{
			appliance = serviceCb.getBleAppliance();
			// Only callbacks in connection state 5532 are listed, and each is also broadcast.
			if ( appliance != null && serviceCb.getConnectionState() == 5532 )
			{
				list.add( appliance );
				SLog.ble( CLASS_NAME + " : listConnectedDevices " + appliance.getDevice().getAddress() );
				broadcastDeviceUpdate( appliance, serviceCb.getConnectionState() );
			}
		}

		return list;
	}

	@Override
	public String toString()
	{
		// Lists configuration and state fields for logging; the callbacks appear only as a count.
		return "GSBleService{" +
				", mMaxDevicesConnectedAllowed=" + mMaxDevicesConnectedAllowed +
				", mBtManager=" + mBtManager +
				", mBtAdapter=" + mBtAdapter +
				", mBleServiceCallbacks size=" + mBleServiceCallbacks.size() +
				", mBtAdapterReceiver=" + mBtAdapterReceiver +
				", mServiceState=" + mServiceState +
				", mIsStarted=" + mIsStarted +
				", mProcessingGattCommand=" + mProcessingGattCommand +
				", mBtOffForError=" + mBtOffForError +
				", mBleRestartHandler=" + mBleRestartHandler +
				", mConnectGattHandler=" + mConnectGattHandler +
				", mErrorCounter=" + mErrorCounter +
				", mIsScanRequiredOnReboot=" + mIsScanRequiredOnReboot +
				'}';
	}

	public boolean isBeingKilled()
	{
		// True from killService until the kill is aborted or reset.
		return mBeingKilled;
	}

	/**
	 * Handler to asynchronously process data
	 */
	private final class ServiceHandler extends Handler
	{
		ServiceHandler( Looper looper )
		{
			super( looper );
		}

		@Override
		public void handleMessage( Message msg )
		{
			// Checked for every message; without LE support, code 211 goes out as the Bluetooth
			// and service state and the service stops.
			if ( !getPackageManager().hasSystemFeature( PackageManager.FEATURE_BLUETOOTH_LE ) )
			{
				setBleState( 211 );
				setServiceState( 211 );
				stopForeground( true );
				// Kill the service
				stopSelf();
				return;
			}

			// a new command arrived, cancel any pending kill
			abortKillService();
			int actionCommand = msg.arg1;
			Intent intent = ( Intent ) msg.obj;

			actionForMainCommand( actionCommand, intent );

			// After each command, an idle service starts the delayed kill.
			if ( !isServiceBeingUsed() )
			{
				killService();
			}
		}
	}
}
