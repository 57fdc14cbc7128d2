/*
 * Registers itself as a receiver for the BLE response action as soon as it is constructed, and
 * stays registered until unregisterReceiver is called. Each broadcast is resolved through
 * GSBleManager to an appliance by id and filtered to this parser's appliance class. It is then
 * split into up to three callbacks, for state, progress and frame, which subclasses implement.
 */
package com.zensavo.gsbleframework.parsers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.NonNull;

import com.zensavo.gsbleframework.GSBleConstants;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.gsbleframework.managers.GSBleManager;

/**
 * Receives the service's broadcasts about appliances of one class, from its creation until
 * {@link #unregisterReceiver()}, and hands their state, transfer progress and frames (hex
 * strings) to the subclass.
 */
public abstract class AbsGSFrameParser extends BroadcastReceiver {

    protected final Context mContext;
    protected final Class<? extends GSBleAppliance> mApplianceClass;

    public AbsGSFrameParser(@NonNull Context context, @NonNull Class<? extends GSBleAppliance> applianceClass) {
        mContext = context;
        mApplianceClass = applianceClass;
        // The action name is derived from the context.
        IntentFilter filter = new IntentFilter(GSBleConstants.getActionBleResponse(context));
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // From API 33 a receiver is registered with an export flag; when not exported, it receives
        // only broadcasts sent from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregisterReceiver() {
        // Unregistering a receiver that is not registered, for example a second time, throws
        // IllegalArgumentException; the exception is logged instead of propagated.
        try {
            mContext.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            SLog.e("AbsGSFrameParser was not registered ! " + e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before GSBleManager is initialized are dropped without touching
        // the manager.
        if (!GSBleManager.hasBeenInitialized()) {
            return;
        }
        // A missing id reads as -1, and an id with no appliance yields null; isInstance(null) is
        // false, so such broadcasts are ignored.
        GSBleAppliance appliance = GSBleManager.getInstance().getBleAppliance(intent.getLongExtra("obleapplianceid", -1L));
        // Subclasses of the appliance class also match.
        if (!mApplianceClass.isInstance(appliance)) {
            return;
        }
        // The three parts are checked independently and in this order, so a broadcast carrying a
        // state, a progress and a frame triggers all three callbacks.
        if (intent.hasExtra("obledevicestate")) {
            actionForBleState(appliance, intent.getIntExtra("obledevicestate", -1));
        }
        int progress = intent.getIntExtra("obleprogress", -10);
        if (progress != -10) {
            actionForBleProgress(appliance, progress);
        }
        String frame = intent.getStringExtra("oblemsg");
        if (frame != null) {
            // The String the subclass returns is not used here.
            actionForFrame(appliance, frame);
        }
    }

    protected abstract void actionForBleState(GSBleAppliance appliance, int state);

    protected abstract void actionForBleProgress(GSBleAppliance appliance, int progress);

    /**
     * @param frame the frame received from the appliance, as hex digits
     */
    protected abstract String actionForFrame(GSBleAppliance appliance, String frame);
}
