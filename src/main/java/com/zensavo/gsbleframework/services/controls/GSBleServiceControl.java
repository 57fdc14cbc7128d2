/*
 * Turns each control request into an Intent for the service class supplied by GSBleManager's
 * router and delivers it with ContextCompat.startForegroundService, so the service gets every
 * request through its start intents. Each Intent carries an integer "ibletype" extra plus
 * request-specific extras: commands, scans and start share type 30, cancelling a transfer uses 40,
 * and clearing the queue uses 80. Appliances travel only as their sequence number, so the service
 * must resolve that number back to an appliance.
 */
package com.zensavo.gsbleframework.services.controls;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.GSBleManager;

import java.util.UUID;

public class GSBleServiceControl extends AbsGSBleServiceControl {

    /**
     * Default constructor
     * @param context the app's context
     */
    public GSBleServiceControl(Context context) {
        super(context);
    }

    @Override
    public void controlDevice(@NonNull String command, @NonNull GSBleAppliance appliance) {
        // The target class is looked up from the router on every call, not cached in this
        // instance.
        Intent intentSupervisor = new Intent(mContext, GSBleManager.getBleManagerRouter ().getBleServiceClass());
        intentSupervisor.putExtra("ibletype", 30);
        intentSupervisor.putExtra("ibleextracommand", command);
        // Only the appliance's sequence number is sent, not the appliance object.
        intentSupervisor.putExtra("ibleextraapplianceid", appliance.getSeqNum());
        // ContextCompat calls startForegroundService on Android 8.0 and later and startService on
        // older versions.
        ContextCompat.startForegroundService(mContext, intentSupervisor);
    }

    @Override
    public void cancelLargeTransfer(@NonNull GSBleAppliance appliance) {
        Intent intentSupervisor = new Intent(mContext, GSBleManager.getBleManagerRouter ().getBleServiceClass());
        intentSupervisor.putExtra("ibletype", 40);
        // A cancel carries no command string, only the type and the appliance id.
        intentSupervisor.putExtra("ibleextraapplianceid", appliance.getSeqNum());
        ContextCompat.startForegroundService(mContext, intentSupervisor);
    }

    @Override
    public void clearServiceQueue() {
        Intent intentSupervisor = new Intent(mContext, GSBleManager.getBleManagerRouter ().getBleServiceClass());
        // With no appliance id, this request is not tied to any single appliance.
        intentSupervisor.putExtra("ibletype", 80);
        ContextCompat.startForegroundService(mContext, intentSupervisor);
    }

    @Override
    public void controlService(@NonNull String command) {
        Intent intentSupervisor = new Intent(mContext, GSBleManager.getBleManagerRouter ().getBleServiceClass());
        // Same type and command key as controlDevice but without an appliance id, so the command
        // addresses the service itself.
        intentSupervisor.putExtra("ibletype", 30);
        intentSupervisor.putExtra("ibleextracommand", command);
        ContextCompat.startForegroundService(mContext, intentSupervisor);
    }

    @Override
    public void controlScan(int duration, UUID[] application) {
        Intent intentSupervisor = new Intent(mContext, GSBleManager.getBleManagerRouter ().getBleServiceClass());
        intentSupervisor.putExtra("ibletype", 30);
        // A scan is sent as the "iblescan" command, with its duration and UUID filter as extras.
        intentSupervisor.putExtra("ibleextracommand", "iblescan");
        intentSupervisor.putExtra("iblescanduration", duration);
        intentSupervisor.putExtra("iblescanuuids", application);
        ContextCompat.startForegroundService(mContext, intentSupervisor);
    }

    /**
     * Asks the service to scan for the given appliance, filtering on the appliance's
     * service UUID.
     */
    public void controlScan(int duration, GSBleAppliance appliance) {
        Intent intentSupervisor = new Intent(mContext, GSBleManager.getBleManagerRouter ().getBleServiceClass());
        intentSupervisor.putExtra("ibletype", 30);
        intentSupervisor.putExtra("ibleextracommand", "iblescan");
        intentSupervisor.putExtra("iblescanduration", duration);
        intentSupervisor.putExtra("ibleextraapplianceid", appliance.getSeqNum());
        // The appliance's single service UUID is wrapped in a one-element array so both overloads
        // fill "iblescanuuids" with the same type.
        intentSupervisor.putExtra("iblescanuuids", new UUID[]{appliance.getBleProtocol().getApplianceServiceUuid()});
        ContextCompat.startForegroundService(mContext, intentSupervisor);
    }

    // ************************************************************************************** //
    // ===================================== GSBleService ==================================== //
    // ************************************************************************************** //

    @Override
    public void startService() {
        Intent intentSupervisor = new Intent(mContext, GSBleManager.getBleManagerRouter ().getBleServiceClass());
        intentSupervisor.putExtra("ibletype", 30);
        // Starting the service is sent as the "iblestart" command.
        intentSupervisor.putExtra("ibleextracommand", "iblestart");

        ContextCompat.startForegroundService(mContext, intentSupervisor);
    }
}
