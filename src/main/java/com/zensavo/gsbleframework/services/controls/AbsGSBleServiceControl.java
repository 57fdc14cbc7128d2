package com.zensavo.gsbleframework.services.controls;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zensavo.gsbleframework.beans.GSBleAppliance;

import java.util.UUID;

/**
 * Class supposed to communicate with a {@link GSBleService} as an entry point
 */
abstract class AbsGSBleServiceControl {

    /**
     * Application's context
     */
    protected Context mContext;

    /**
     * Builds and initialize an instance of a {@link GSBleService} driver.
     *
     * @param context the application's context
     */
    protected AbsGSBleServiceControl(@NonNull Context context) {
        // Subclasses build every command Intent from this context and start the service with it.
        // It is stored as given and must outlive the control object for commands to keep working.
        // The constructor marks it non-null.
        this.mContext = context;
    }

    /**
     * Start the {@link GSBleService}
     */
    public abstract void startService();

    /**
     * Control the {@link GSBleService}.
     *
     * @param command : the command to run ie "iblescan".
     */
    public abstract void controlService(@NonNull String command);

    /**
     * Control the {@link GSBleService} in order to control a {@link GSBleAppliance}.
     *
     * @param command : the command to run ie "iblescan".
     * @param appliance to set as the control target
     */
    public abstract void controlDevice(@NonNull String command, @NonNull GSBleAppliance appliance);

    /**
     * Cancels an ongoing large frame tranfert between a {@link GSBleAppliance} and the current
     * instance of the {@link GSBleService}.
     *
     * @param appliance the {@link GSBleAppliance} the large frame transfert is related to.
     */
    public abstract void cancelLargeTransfer(@NonNull GSBleAppliance appliance);

    /**
     * Asks the {@link GSBleService} to scan for the given service UUIDs
     */
    public abstract void controlScan(final int duration, UUID[] application);

    /**
     * Clears ordered commands queue.
     */
    abstract void clearServiceQueue();
}
