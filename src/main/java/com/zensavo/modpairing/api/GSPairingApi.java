/*
 * Runs a Bluetooth LE pairing tutorial as a state machine over GSPairingStepState, held in one
 * process-wide instance that initialize creates and getInstance returns. loadConfiguration stores
 * the appliance to pair and registers this object with the shared GSBleManager. From then on,
 * hardware and appliance callbacks move the step, and the public request methods move it on user
 * action. Transitions other than the exit reset go through goToStep, which records and announces
 * the step, then lets startStepProcess start or stop scanning and publish a connection status.
 * Step, status, detection and early-connect fields are shared by all of these paths and cleared by
 * unloadConfiguration.
 */
package com.zensavo.modpairing.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.zensavo.gsbleframework.GSBleConstants;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.GSBleUtils;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.gsbleframework.managers.AbsGSBleManager;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modpairing.GSPairingConstant;
import com.zensavo.modpairing.api.beans.GSPairingConfig;
import com.zensavo.modpairing.api.beans.GSPairingConnectionStatus;
import com.zensavo.modpairing.api.beans.GSPairingStepState;
import com.zensavo.modpairing.interfaces.GSPairingApplianceDetectionListener;
import com.zensavo.modpairing.interfaces.GSPairingConnectionStatusListener;
import com.zensavo.modpairing.interfaces.GSPairingExitTutorialListener;
import com.zensavo.modpairing.interfaces.GSPairingPrerequisiteActivationListener;
import com.zensavo.modpairing.interfaces.GSPairingStepChangeListener;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Implements the four BLE manager listener interfaces, so this one object receives location,
 * Bluetooth, service and appliance events once loadConfiguration registers it.
 */
@SuppressWarnings("ConstantConditions")
public class GSPairingApi implements AbsGSBleManager.OnLocationHardwareEventListener,
        AbsGSBleManager.OnBleHardwareEventListener,
        AbsGSBleManager.OnBleServiceEventListener,
        AbsGSBleManager.OnBleApplianceEventListener {

    private static final String TAG = "GSPairingApi";

    /**
     * Singleton holder: null before initialize and after release, and getInstance throws in both
     * cases.
     */
    private static GSPairingApi sApi;

    /**
     * Appliance taken from the configuration; callbacks are matched to it by sequence number, and
     * other managed appliances are told apart from it by reference.
     */
    private GSBleAppliance mBleAppliance;
    private GSPairingConfig mPairingConfig;
    private GSEventCollector mEventCollector;

    /**
     * UNKNOWN means no tutorial is running: refreshActualStepState then picks a starting step, and
     * isBlockingStep treats it as blocking.
     */
    private GSPairingStepState mActualStep = GSPairingStepState.UNKNOWN;
    /**
     * Last connection status published; updateConnectionStatusAndNotify only notifies listeners
     * when this value changes.
     */
    private GSPairingConnectionStatus mConnectionStatus = GSPairingConnectionStatus.UNKNOWN;
    /**
     * Set when a scan record carries the appliance's service UUID, and cleared when discovery
     * starts without early connect; onDeviceNotFound reads it at DISCOVER.
     */
    private boolean mApplianceDetected = false;
    /**
     * True once a connection scan was started from PREREQUISITE in resuming mode. Later steps then
     * skip starting their own scans, and failure events are gated by
     * checkIsNotBlockingStepForEarlyConnect.
     */
    private boolean mEarlyConnect = false;
    /**
     * Appliance's original auto-scan-on-disconnect (first) and auto-connect-on-scan (second)
     * flags, captured at load and restored once on exit.
     */
    private Pair<Boolean, Boolean> mApplianceScanningState;

    /**
     * Copy-on-write sets let a listener add or remove itself while a notification loop iterates,
     * and they ignore duplicate registrations.
     */
    private CopyOnWriteArraySet<GSPairingStepChangeListener> mStepChangeListeners = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet<GSPairingConnectionStatusListener> mConnectionStateListeners = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet<GSPairingExitTutorialListener> mExitTutorialListeners = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet<GSPairingPrerequisiteActivationListener> mPrerequisiteActivationListeners = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet<GSPairingApplianceDetectionListener> mApplianceDetectionListeners = new CopyOnWriteArraySet<>();

    /**
     * Used for the package manager feature check and for BLE readiness checks.
     */
    private final Context mContext;

    private GSPairingApi(Context appContext) {
        mContext = appContext;
    }

    /**
     * Only the first call creates the instance; later calls log a warning and keep the existing
     * instance and its context.
     */
    public static void initialize(@NonNull Context appContext) {
        if (sApi == null) {
            SLog.v(TAG + " - initialize(): API is initializing.");
            sApi = new GSPairingApi(appContext);
        } else {
            SLog.w(TAG + " - initialize(): API is already initialized.");
        }
    }

    /**
     * Unloads the configuration, which unregisters from the BLE manager, before dropping the
     * instance; with no instance it only sets null again.
     */
    public static void release() {
        if (sApi != null) {
            sApi.unloadConfiguration();
        }
        sApi = null;
    }

    /**
     * Throws IllegalStateException before initialize or after release, so callers never receive
     * null.
     */
    public static GSPairingApi getInstance() {
        if (sApi == null) {
            throw new IllegalStateException(TAG + " has not been initialized or was released.");
        }
        return sApi;
    }

    //region *** R E T R I E V A L  M E T H O D S ***

    public String getApplianceName() {
        // Like the two getters below, this reads through mPairingConfig, so it needs a loaded
        // configuration; after unloadConfiguration the field is null.
        return mPairingConfig.getApplianceName();
    }

    public String getApplianceID() {
        return mPairingConfig.getApplianceID();
    }

    public GSPairingUiParams getUiParams() {
        return mPairingConfig.getUiParams();
    }

    //endregion

    //region *** C O N F I G U R A T I O N  M A N A G E M E N T ***

    public void loadConfiguration(@NonNull GSPairingConfig config) {
        // Only one configuration is held at a time: a second load is ignored with a warning rather
        // than replacing the first.
        if (mPairingConfig != null) {
            SLog.w(TAG + " - loadConfiguration(): configuration already loaded. If you want to " +
                    "change the configuration, you must unload current configuration first.");
            return;
        }
        // Validation runs before any listener is registered, so a rejected configuration throws
        // with nothing registered.
        setConfiguration(config);

        getBleManager().addOnBleServiceEventListener(this);
        getBleManager().addOnBleHardwareEventListener(this);
        // The location listener is added only under this condition, and unloadConfiguration checks
        // the same condition, so add and remove stay paired.
        if (GSBleUtils.isAppMarshmallowReady(mContext)) {
            getBleManager().addOnLocationHardwareEventListener(this);
        }
        getBleManager().addOnBleApplianceEventListener(this);

        SLog.v(TAG + " - loadConfiguration(): configuration loaded!");
    }

    public void unloadConfiguration() {
        if (mPairingConfig == null) {
            SLog.w(TAG + " - unloadConfiguration(): configuration already unloaded.");
            return;
        }

        // Listeners are removed before the fields are cleared, so the manager stops calling
        // handlers that read mBleAppliance and mPairingConfig.
        getBleManager().removeOnBleServiceEventListener(this);
        getBleManager().removeOnBleHardwareEventListener(this);
        if (GSBleUtils.isAppMarshmallowReady(mContext)) {
            getBleManager().removeOnLocationHardwareEventListener(this);
        }
        getBleManager().removeOnBleApplianceEventListener(this);

        resetConfiguration();

        SLog.w(TAG + " - unloadConfiguration(): configuration unloaded!");
    }

    public GSPairingConfig getPairingConfiguration() {
        return mPairingConfig;
    }

    public int getPairingMode() {
        return mPairingConfig.getPairingMode();
    }

    public int getMaxStepNumber() {
        // Matches the path in goToAlternativeStep: auto mode runs PREREQUISITE, DISCOVER and
        // PAIRING_IN_PROGRESS (3), and other modes add APPLIANCE_ACTION (4).
        return (GSPairingConstant.isAutoPairingMode(mPairingConfig.getPairingMode()))?3:4;
    }

    //endregion

    //region *** C O N T R O L  M E T H O D S ***

    public void refreshActualStepState() {
        // With a step already set, this replays it to listeners. With UNKNOWN it picks the start:
        // INCOMPATIBLE without BLE, PREREQUISITE when not resuming, or else the configured resume
        // step.
        SLog.v(TAG + " - refreshActualStepState()");

        // L'appel peut venir du tutoriel. Il faut donc demander à celui-ci quoi faire.
        if (!isActualStep(GSPairingStepState.UNKNOWN)) {
            // Calls the notifier directly, bypassing the change check in updateStepAndNotify, so
            // listeners hear the unchanged step again.
            notifyOnStepChanged(mActualStep);
        } else {
            // On vient d'initialiser le tutoriel.
            if (!isBleCompatible()) {
                goToStep(GSPairingStepState.INCOMPATIBLE);
            } else {
                if (!isConfigInResumingMode()) {
                    goToStep(GSPairingStepState.PREREQUISITE);
                } else {
                    // Reprise (resume) : démarre l'étape appropriée en fonction du scénario souhaité.
                    resumeToStep(mPairingConfig.getResumingStep());
                }
            }
        }
    }

    public GSPairingStepState getActualState() {
        return mActualStep;
    }

    public void refreshBleConnectionStatus() {
        SLog.v(TAG + " - refreshBleConnectionStatus()");
        // Re-sends the cached status even though it has not changed, unlike
        // updateConnectionStatusAndNotify.
        notifyOnConnectionStateChanged(mConnectionStatus);
    }

    public void refreshApplianceDetectionStatus() {
        SLog.v(TAG + " - refreshApplianceDetectionStatus()");
        notifyOnApplianceDetectedState(mApplianceDetected);
    }

    public void requestNextStep() {
        SLog.v(TAG + " - requestNextStep()");
        // What "next" means depends on mActualStep; see goToNextStep.
        goToNextStep();
    }

    public void requestCancelPairing() {
        SLog.v(TAG + " - requestCancelPairing()");
        // goToStep ignores this once PAIRING_SUCCEED has been reached.
        goToStep(GSPairingStepState.PAIRING_CANCELED);
    }

    public void requestNextToFailedStep(boolean canRetry) {
        SLog.v(TAG + " - requestNextToFailedStep()");

        // The step is reset to UNKNOWN and the appliance flags restored before exit listeners run,
        // so a listener calling refreshActualStepState starts the tutorial over.
        startExitStepProcess();
        notifyOnExitFail(canRetry);
    }

    public boolean isBluetoothPrerequisiteValid() {
        return checkBlePrerequisite();
    }

    //endregion

    //region *** U T I L S ***

    private static void checkValidConfig(GSPairingConfig config) {
        // A null configuration or one without an appliance throws IllegalStateException;
        // setConfiguration calls this before assigning any field, so a rejected configuration
        // leaves state untouched.
        if (config == null) {
            throw new IllegalStateException(TAG + " initialized without a pairing configuration.");
        }
        if (config.getBleAppliance() == null) {
            throw new IllegalStateException(TAG + " initialized without a valid configuration " +
                    "(appliance not set).");
        }
    }

    /**
     * Fetches the manager singleton on every call instead of caching it.
     */
    private static GSBleManager getBleManager() {
        return GSBleManager.getInstance();
    }

    private void setConfiguration(GSPairingConfig config) {
        checkValidConfig(config);
        mPairingConfig = config;

        mBleAppliance = mPairingConfig.getBleAppliance();
        mEventCollector = mPairingConfig.getEventCollector();

        // Snapshots the two auto-connect flags before setAutoConnectAppliance starts changing
        // them, so prepareAppliancesForEndingScan can put them back.
        mApplianceScanningState = new Pair<>(mBleAppliance.isAutoScanOnDisconnect(),
                mBleAppliance.isAutoConnectOnScan());
    }

    private void resetConfiguration() {
        // Listener sets are kept, so registrations survive an unload and reload;
        // mApplianceScanningState is overwritten by the next setConfiguration.
        mPairingConfig = null;
        mBleAppliance = null;
        mEventCollector = null;

        mActualStep = GSPairingStepState.UNKNOWN;
        mConnectionStatus = GSPairingConnectionStatus.UNKNOWN;
        mApplianceDetected = false;
        mEarlyConnect = false;
    }

    private boolean isBleCompatible() {
        // Both the device feature FEATURE_BLUETOOTH_LE and the configuration's own flag must be
        // true.
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) &&
                mPairingConfig.isBleCompatible();
    }

    private boolean isConfigInResumingMode(){
        // Resuming whenever the configured step differs from DEFAULT_VALUE_PAIRING_NOT_RESUMING.
        return (mPairingConfig.getResumingStep() != GSPairingConfig.DEFAULT_VALUE_PAIRING_NOT_RESUMING);
    }

    private boolean checkIsNotBlockingStepForEarlyConnect(boolean elseCase) {
        // In early-connect mode elseCase is ignored, and events pass unless the step is UNKNOWN,
        // PAIRING_SUCCEED, PAIRING_FAILED or PAIRING_CANCELED; PREREQUISITE passes here. Without
        // early connect elseCase decides: at PREREQUISITE with elseCase false the result is false.
        return (mEarlyConnect && !isBlockingStep(false)) || (!mEarlyConnect && elseCase);
    }

    //endregion

    //region *** N A V I G A T I O N ***

    private void resumeToStep(int resumeStepValue) {
        // Index 0 goes to PREREQUISITE, 1 to DISCOVER (which still needs BLE ready), 2 to the
        // mode-dependent alternative, and 3 to APPLIANCE_ACTION outside auto mode; any other index
        // logs an error and starts at PREREQUISITE.
        switch (resumeStepValue) {
            case 0: goToStep(GSPairingStepState.PREREQUISITE); break;
            case 1: goToStep(GSPairingStepState.DISCOVER); break;
            case 2: goToAlternativeStep(); break;
            case 3:
                if (GSPairingConstant.isAutoPairingMode(mPairingConfig.getPairingMode())) {
                    SLog.e(TAG + " - resumeToStep(): cannot resume to step index = " + resumeStepValue +
                            " in AUTO_PAIRING mode.");
                    goToStep(GSPairingStepState.PREREQUISITE);
                } else {
                    goToStep(GSPairingStepState.APPLIANCE_ACTION);
                }
                break;
            default:
                SLog.e(TAG + " - resumeToStep() resume to step index '" + resumeStepValue + "' is not supported.");
                goToStep(GSPairingStepState.PREREQUISITE);
        }
    }

    private void goToNextStep() {
        SLog.v(TAG + " - goToNextStep(): actual step = " + mActualStep);

        // PAIRING_IN_PROGRESS has no case, so a next request there does nothing; that step is left
        // through the BLE callbacks.
        switch (mActualStep) {
            case PREREQUISITE:
                // Depuis le prérequis, continuer ce tutoriel ne peut qu'être suivi par le pairage.
                goToStep(GSPairingStepState.DISCOVER);
                break;

            case DISCOVER:
                // Depuis l'étape de découverte, deux alternatives viennent ensuite.
                goToAlternativeStep();
                break;

            case APPLIANCE_ACTION:
                // Depuis l'étape d'action sur l'appareil, il n'y a qu'une seule alternative disponible.
                goToStep(GSPairingStepState.PAIRING_IN_PROGRESS);
                break;

            // Sortie du tutoriel sur annulation.
            case PAIRING_CANCELED:
            // Both exit through onExitCancel; the exit reset runs first, so listeners already see
            // UNKNOWN.
            case INCOMPATIBLE:
                startExitStepProcess();
                notifyOnExitCancel();
                break;

            case PAIRING_SUCCEED:
                startExitStepProcess();
                notifyOnExitSuccess();
                break;

            // Falls through to the UNKNOWN case, so a retry after failure restarts at
            // PREREQUISITE.
            case PAIRING_FAILED:
                // Depuis l'étape d'échec du pairing, relancer mène à l'étape de prérequis
            case UNKNOWN:
                goToStep(GSPairingStepState.PREREQUISITE);
                break;
        }
    }

    private void goToAlternativeStep() {
        // Auto mode skips APPLIANCE_ACTION and goes straight to PAIRING_IN_PROGRESS.
        if (GSPairingConstant.isAutoPairingMode(mPairingConfig.getPairingMode())) {
            goToStep(GSPairingStepState.PAIRING_IN_PROGRESS);
        } else {
            goToStep(GSPairingStepState.APPLIANCE_ACTION);
        }
    }

    private void goToStep(GSPairingStepState step) {
        SLog.v(TAG + " - goToStep(step=" + step + ")");

        // Step listeners are notified before startStepProcess runs, so they hear the new step
        // before connection listeners hear its status.
        switch (step) {
            case PREREQUISITE:
            case APPLIANCE_ACTION:
            case INCOMPATIBLE:
            case PAIRING_SUCCEED:
            case PAIRING_IN_PROGRESS:
                updateStepAndNotify(step);
                startStepProcess(step);
                break;

            case DISCOVER:
                // Without BLE ready, DISCOVER is redirected to PREREQUISITE; the recursion ends
                // because PREREQUISITE has no check.
                if (checkBlePrerequisite()) {
                    updateStepAndNotify(step);
                    startStepProcess(step);
                } else {
                    goToStep(GSPairingStepState.PREREQUISITE);
                }
                break;

            case PAIRING_CANCELED:
            case PAIRING_FAILED:
                // Once pairing has succeeded, a late cancel or failure is dropped, so a disconnect
                // afterwards does not replace the success.
                if (isActualStep(GSPairingStepState.PAIRING_SUCCEED)) {
                    break;
                }
                // Un échec depuis le prérequis n'est pris en compte qu'en connexion anticipée.
                if (step == GSPairingStepState.PAIRING_CANCELED || mEarlyConnect
                        || !isActualStep(GSPairingStepState.PREREQUISITE)) {
                    updateStepAndNotify(step);
                    startStepProcess(step);
                }
                break;
        }
    }

    private void startStepProcess(GSPairingStepState step) {
        SLog.v(TAG + " - startStepProcess(step=" + step + ")");

        // Runs even when updateStepAndNotify saw no change, so entering DISCOVER twice restarts
        // detection.
        switch (step) {
            case PREREQUISITE:
                updateConnectionStatusAndNotify(GSPairingConnectionStatus.DISCONNECTED);
                break;

            case DISCOVER:
                // With early connect a connection scan is already running, so no detection scan
                // starts and the detection flag is kept.
                if (!mEarlyConnect) {
                    mApplianceDetected = false;
                    startApplianceDetection();
                }
                updateConnectionStatusAndNotify(GSPairingConnectionStatus.CONNECTING);
                break;

            case APPLIANCE_ACTION:
                // Only pairing mode 2 starts connecting here; PAIRING_IN_PROGRESS starts it only
                // for modes 0 and 1.
                if (!mEarlyConnect && mPairingConfig.getPairingMode() == 2) {
                    startConnecting();
                }
                // CONNECTING is published even when this step started no scan.
                updateConnectionStatusAndNotify(GSPairingConnectionStatus.CONNECTING);
                break;

            case PAIRING_IN_PROGRESS:
                if (!mEarlyConnect && (mPairingConfig.getPairingMode() == 0 ||
                        mPairingConfig.getPairingMode() == 1)) {
                    startConnecting();
                }
                updateConnectionStatusAndNotify(GSPairingConnectionStatus.CONNECTING);
                break;

            case PAIRING_CANCELED:
            case PAIRING_FAILED:
                // Scanning stops, the appliance is disconnected, auto-connect is disabled and the
                // early flag is cleared before DISCONNECTED is published.
                stopConnecting();
                updateConnectionStatusAndNotify(GSPairingConnectionStatus.DISCONNECTED);
                break;

            case INCOMPATIBLE:
                updateConnectionStatusAndNotify(GSPairingConnectionStatus.OFF);
                break;

            case PAIRING_SUCCEED:
                updateConnectionStatusAndNotify(GSPairingConnectionStatus.READY);
                break;
        }
    }

    /**
     * Resets the step without notifying step listeners, and leaves mConnectionStatus as last
     * published.
     */
    private void startExitStepProcess() {
        mActualStep = GSPairingStepState.UNKNOWN;
        mEarlyConnect = false;

        prepareAppliancesForEndingScan();
    }

    private void updateStepAndNotify(GSPairingStepState step) {
        // Only a real change updates the field and notifies listeners.
        if (!isActualStep(step)) {
            SLog.d(TAG + " - updateStepAndNotify(step=" + step + ")");
            mActualStep = step;
            notifyOnStepChanged(mActualStep);
        }
    }

    private boolean isActualStep(GSPairingStepState step) {
        return mActualStep.equals(step);
    }

    private boolean isBlockingStep() {
        // The full blocking check, which also counts PREREQUISITE.
        return isBlockingStep(true);
    }

    private boolean isBlockingStep(boolean considerAllBlockingState) {
        boolean isBlocking = isActualStep(GSPairingStepState.UNKNOWN) ||
                isActualStep(GSPairingStepState.PAIRING_SUCCEED) ||
                isActualStep(GSPairingStepState.PAIRING_FAILED) ||
                isActualStep(GSPairingStepState.PAIRING_CANCELED);
        // PREREQUISITE gives true when considerAllBlockingState is true and false when it is
        // false; the four other states give true either way.
        return considerAllBlockingState ?  isBlocking | isActualStep(GSPairingStepState.PREREQUISITE) :
                isBlocking;

    }

    //endregion

    //region *** S T A T U S  U P D A T E S ***

    private void updateConnectionStatusAndNotify(GSPairingConnectionStatus status) {
        if (!isActualConnectionStep(status)) {
            SLog.v(TAG + " - updateConnectionStatusAndNotify(status=" + status + ")");

            mConnectionStatus = status;
            notifyOnConnectionStateChanged(mConnectionStatus);
        }
    }

    private boolean isActualConnectionStep(GSPairingConnectionStatus status) {
        return mConnectionStatus.equals(status);
    }

    private boolean checkBlePrerequisite() {
        // Delegates to the manager's readiness check, which isBluetoothPrerequisiteValid also
        // exposes.
        return getBleManager().isBleReady(mContext);
    }

    //endregion

    //region *** B L E  U S E   M E T H O D S ***

    private void startApplianceDetection() {
        SLog.v(TAG + " - startApplianceDetection()");
        // Turns auto-connect off on every appliance, the target included, so this scan filtered by
        // the service UUID only reports presence through onDeviceDetected.
        prepareAppliancesForStartingScan(false);
        getBleManager().scan(15, mBleAppliance.getBleProtocol().getApplianceServiceUuid());
    }

    private void setAutoConnectAppliance(boolean enable) {
        setAutoConnectAppliance(mBleAppliance, enable);
    }

    /**
     * Keeps both auto flags equal; the separate original values are restored only from
     * mApplianceScanningState.
     */
    private static void setAutoConnectAppliance(GSBleAppliance appliance, boolean enable) {
        appliance.setIsAutoScanOnDisconnect(enable);
        appliance.setIsAutoConnectOnScan(enable);
    }

    private void prepareAppliancesForStartingScan(boolean enable) {
        // Other managed appliances lose auto-connect so they don't connect while pairing runs; the
        // target gets the requested value.
        for (GSBleAppliance appliance : getBleManager().getBleAppliances()) {
            if (appliance != mBleAppliance) {
                setAutoConnectAppliance(appliance, false);
            }
        }
        setAutoConnectAppliance(enable);
    }

    private void prepareAppliancesForEndingScan() {
        // The null check restores the flags at most once per load, because the snapshot is cleared
        // afterwards.
        if (mApplianceScanningState != null) {
            mBleAppliance.setIsAutoScanOnDisconnect(mApplianceScanningState.first);
            mBleAppliance.setIsAutoConnectOnScan(mApplianceScanningState.second);
            mApplianceScanningState = null;
        }
    }

    private void startConnecting() {
        SLog.v(TAG + " - startConnecting()");
        // Enables auto-connect on the target before scanning for it, so the manager can connect
        // once it is found.
        prepareAppliancesForStartingScan(true);
        getBleManager().scan(15, mBleAppliance);
    }

    private void startConnectingEarly() {
        // The flag is set first so that later DISCOVER, APPLIANCE_ACTION and PAIRING_IN_PROGRESS
        // steps skip their own scans.
        mEarlyConnect = true;
        updateConnectionStatusAndNotify(GSPairingConnectionStatus.CONNECTING);
        startConnecting();
    }

    private void stopConnecting() {
        SLog.v(TAG + " - stopConnecting()");
        getBleManager().scanStop();
        // Order stops the scan before disconnecting, then disables auto-connect so the appliance
        // is not reconnected.
        getBleManager().disconnect(mBleAppliance);
        setAutoConnectAppliance(false);
        mEarlyConnect = false;
    }

    private boolean isTargetAppliance(byte[] scanRecord) {
        // Parses the advertised UUIDs from the raw record; a null record or no loaded appliance
        // gives false.
        return (mBleAppliance != null && scanRecord != null &&
                GSBleUtils.parseUUIDs(scanRecord).contains(mBleAppliance.getBleProtocol().getApplianceServiceUuid()));

    }

    private boolean isTargetAppliance(GSBleAppliance appliance) {
        // Compares sequence numbers, not references; a null appliance gives false.
        return (appliance != null && mBleAppliance.getSeqNum() == appliance.getSeqNum());
    }

    //endregion

    //region *** N O T I F Y   A N D   L I S T E N E R S ***

    private void notifyOnStepChanged(GSPairingStepState step) {
        // Each notifier iterates a snapshot of its set, so listeners can unregister inside their
        // callback.
        for (GSPairingStepChangeListener l : mStepChangeListeners) l.onStateChanged(step);
    }

    private void notifyOnExitSuccess() {
        for (GSPairingExitTutorialListener l : mExitTutorialListeners) l.onExitSuccess();
    }

    private void notifyOnExitCancel() {
        for (GSPairingExitTutorialListener l : mExitTutorialListeners) l.onExitCancel();
    }

    private void notifyOnExitFail(boolean canRetry) {
        for (GSPairingExitTutorialListener l : mExitTutorialListeners) l.onExitFail(canRetry);
    }

    private void notifyOnConnectionStateChanged(GSPairingConnectionStatus status) {
        for (GSPairingConnectionStatusListener l : mConnectionStateListeners)
            l.onConnectionStatusChanged(status);
    }

    private void notifyOnBluetoothActivationChanged(boolean active) {
        for (GSPairingPrerequisiteActivationListener l : mPrerequisiteActivationListeners)
            l.onBluetoothActivationChanged(active);
    }

    private void notifyOnLocationActivationChanged(boolean active) {
        for (GSPairingPrerequisiteActivationListener l : mPrerequisiteActivationListeners)
            l.onLocationActivationChanged(active);
    }

    private void notifyOnApplianceDetectedState(boolean detected) {
        for (GSPairingApplianceDetectionListener l : mApplianceDetectionListeners)
            l.onApplianceDetectedState(detected);
    }

    public void addConnectionStateListener(GSPairingConnectionStatusListener listener) {
        // Adding the same listener twice has no effect, since the set ignores duplicates.
        mConnectionStateListeners.add(listener);
    }

    public void removeConnectionStateListener(GSPairingConnectionStatusListener listener) {
        mConnectionStateListeners.remove(listener);
    }

    public void addStateChangeListener(GSPairingStepChangeListener listener) {
        mStepChangeListeners.add(listener);
    }

    public void removeStateChangeListener(GSPairingStepChangeListener listener) {
        mStepChangeListeners.remove(listener);
    }

    public void addExitTutorialListener(GSPairingExitTutorialListener listener) {
        mExitTutorialListeners.add(listener);
    }

    public void removeExitTutorialListener(GSPairingExitTutorialListener listener) {
        mExitTutorialListeners.remove(listener);
    }

    public void addPrerequisiteActivationListener(GSPairingPrerequisiteActivationListener listener) {
        mPrerequisiteActivationListeners.add(listener);
    }

    public void removePrerequisiteActivationListener(GSPairingPrerequisiteActivationListener listener) {
        mPrerequisiteActivationListeners.remove(listener);
    }

    public void addApplianceDetectionListener(GSPairingApplianceDetectionListener listener) {
        mApplianceDetectionListeners.add(listener);
    }

    public void removeApplianceDetectionListener(GSPairingApplianceDetectionListener listener) {
        mApplianceDetectionListeners.remove(listener);
    }

    //endregion

    //region *** B L U E T O O T H   H A R D W A R E   E V E N T   L I S T E N E R S ***

    @Override
    public void onLocationHardwareStateChanged(int state) {
        SLog.v(TAG + " - onLocationHardwareStateChanged(state=" + GSBleConstants.bleStateToString(state) + ")");
        switch (state) {
            // For these two states, the current step and BLE readiness decide: BLE ready at
            // PREREQUISITE in resuming mode starts connecting early, before the user advances.
            // Listeners are told location is active in all cases.
            case 86010:
            case 86011:
                if (getBleManager().isBleReady(mContext) &&
                        isActualStep(GSPairingStepState.PREREQUISITE) &&
                        isConfigInResumingMode()) {
                    startConnectingEarly();
                }
                notifyOnLocationActivationChanged(true);
                break;

            // Location loss sends listeners back to PREREQUISITE, which publishes DISCONNECTED,
            // unless the step is blocking, that is PREREQUISITE, UNKNOWN or a final step.
            case 86000:
            case 86001:
                notifyOnLocationActivationChanged(false);
                if (!isBlockingStep()) {
                    stopConnecting();
                    goToStep(GSPairingStepState.PREREQUISITE);
                }
                break;
        }
    }

    @Override
    public void onBluetoothHardwareStateChanged(int state) {
        SLog.v(TAG + " - onBluetoothHardwareStateChanged(state=" + GSBleConstants.bleStateToString(state) + ")");
        switch (state) {
            // This state moves the tutorial to INCOMPATIBLE, which publishes OFF.
            case 211:
                goToStep(GSPairingStepState.INCOMPATIBLE);
                break;

            case BluetoothAdapter.STATE_ON:
                // Same early-connect rule as the location handler.
                if (getBleManager().isBleReady(mContext) &&
                        isActualStep(GSPairingStepState.PREREQUISITE) &&
                        isConfigInResumingMode()) {
                    startConnectingEarly();
                }
                notifyOnBluetoothActivationChanged(true);
                break;

            case BluetoothAdapter.STATE_TURNING_ON:
                // Ne fait rien.
                break;

            case BluetoothAdapter.STATE_TURNING_OFF:
            case BluetoothAdapter.STATE_OFF:
                notifyOnBluetoothActivationChanged(false);
                // Same rule as location loss: non-blocking steps stop connecting and return to
                // PREREQUISITE.
                if (!isBlockingStep()) {
                    stopConnecting();
                    goToStep(GSPairingStepState.PREREQUISITE);
                }
                break;
        }
    }

    @Override
    public void onBleServiceStateChanged(int state) {

    }

    //endregion

    //region *** B L E   A P P L I A N C E   E V E N T   L I S T E N E R S ***

    @Override
    public void onBleError(int errorCode, String message, @Nullable GSBleAppliance appliance) {
        SLog.d(TAG + " - onBleError(error=" + errorCode + ")");
        // Only error code 88400 for the target appliance counts, and only if the early-connect
        // gate lets it through; then it becomes PAIRING_FAILED.
        if (errorCode == 88400 &&
                isTargetAppliance(appliance) &&
                checkIsNotBlockingStepForEarlyConnect(!isBlockingStep())) {
            goToStep(GSPairingStepState.PAIRING_FAILED);
        }
    }

    @Override
    public void onDeviceDetected(@NonNull BluetoothDevice device, int rssi, byte[] scanRecord, @Nullable UUID applianceProtocol) {
        // The flag is set at any step, but the scan stops at DISCOVER outside early connect, since
        // discovery needs only presence.
        if (isTargetAppliance(scanRecord)) {
            SLog.d(TAG + " - onDeviceDetected()");
            mApplianceDetected = true;
            if (!mEarlyConnect && isActualStep(GSPairingStepState.DISCOVER)) {
                getBleManager().scanStop();
            }
            notifyOnApplianceDetectedState(true);
        }
    }

    @Override
    public void onDeviceNotFound(@NonNull GSBleAppliance appliance) {
        // Without early connect, failure follows at DISCOVER with nothing detected, at
        // APPLIANCE_ACTION in mode 2, or at PAIRING_IN_PROGRESS; with early connect, at any
        // non-blocking step. DISCOVER after a detection does not fail.
        if (!isTargetAppliance(appliance)) return;

        SLog.d(TAG + " - onDeviceNotFound()");
        if (checkIsNotBlockingStepForEarlyConnect(
                (isActualStep(GSPairingStepState.DISCOVER) && !mApplianceDetected) ||
                        (isActualStep(GSPairingStepState.APPLIANCE_ACTION) && getPairingMode() == 2) ||
                        isActualStep(GSPairingStepState.PAIRING_IN_PROGRESS))) {
            // Listeners hear that the appliance is not detected before the step turns to failure.
            notifyOnApplianceDetectedState(false);
            goToStep(GSPairingStepState.PAIRING_FAILED);
        }
    }

    @Override
    public void onDeviceConnecting(@NonNull GSBleAppliance appliance) {

    }

    @Override
    public void onDeviceBonding(@NonNull GSBleAppliance appliance) {

    }

    @Override
    public void onDeviceConnected(@NonNull GSBleAppliance appliance) {

    }

    @Override
    public void onDeviceReady(@NonNull GSBleAppliance appliance) {
        // Readiness of the target moves to PAIRING_SUCCEED from any step, which then blocks later
        // cancel and failure.
        if (isTargetAppliance(appliance)) {
            SLog.d(TAG + " - onDeviceReady()");
            goToStep(GSPairingStepState.PAIRING_SUCCEED);
        }
    }

    @Override
    public void onDeviceDisconnected(@NonNull GSBleAppliance appliance) {
        // Uses the same gate as onBleError, so a disconnect at PREREQUISITE or a final step is
        // ignored outside early connect.
        if (isTargetAppliance(appliance) && checkIsNotBlockingStepForEarlyConnect(!isBlockingStep())) {
            SLog.d(TAG + " - onDeviceDisconnected()");
            goToStep(GSPairingStepState.PAIRING_FAILED);
        }
    }

    @Override
    public void onDeviceRemoved(@NonNull GSBleAppliance appliance) {
        if (isTargetAppliance(appliance)) {
            SLog.d(TAG + " - onDeviceRemoved()");
            // Clears only the device reference on the stored appliance; the step is unchanged.
            mBleAppliance.setDevice(null);
        }
    }

    @Override
    public void onRequestCompleted(@NonNull GSBleAppliance appliance, UUID characteristic, long timestamp, boolean success) {

    }

    @Override
    public void onFrameReceived(@NonNull GSBleAppliance appliance, UUID uuid, @NonNull String data) {

    }

    @Override
    public void onProgressChanged(@NonNull GSBleAppliance appliance, UUID characteristic, int progressValue) {

    }

    //endregion

    //region *** E V E N T   C O L L E C T I N G ***

    public GSEventCollector getEventCollector() {
        // Comes from the configuration, so this is null when none is loaded.
        return mEventCollector;
    }

    //endregion
}
