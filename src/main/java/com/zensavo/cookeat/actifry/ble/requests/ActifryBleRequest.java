/*
 * Holds one Actifry appliance and hands hex frame strings to the shared GSBleManager singleton,
 * which writes them to the appliance's write characteristic. One method sends a single frame; the
 * other passes a list of frames in one write call. Both only log the request id when the callback
 * reports success or failure, so callers get no result back.
 */
package com.zensavo.cookeat.actifry.ble.requests;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.actifry.ble.beans.Actifry;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.managers.GSRequestCallback;

import java.util.List;
import java.util.UUID;

/**
 * Package-private base: subclasses build the frame strings and call the two send methods.
 */
class ActifryBleRequest {

    /**
     * Appliance to which frames are sent.
     */
    private Actifry mActiFry;

    /**
     * Constructor.
     * @param actifry appliance to work with.
     */
    ActifryBleRequest(Actifry actifry) {
        // Every write made by this object or its subclasses targets this appliance.
        mActiFry = actifry;
    }

    /**
     * Send a frame to the appliance.
     * @param hexFrame frame to send to appliance.
     */
    void sendFrameToAppliance(@NonNull String hexFrame) {
        // Nothing is returned or rethrown; the outcome reaches only the log through the callback
        // below.
        GSBleManager.getInstance().write(mActiFry, Actifry.WRITE_CHARACTERISTIC_UUID, hexFrame,
                true,
                new GSRequestCallback() {

                    @Override
                    public void onSuccess(GSBleAppliance appliance, long requestId, UUID service, int editorId) {
                        SLog.ble("onSuccess sendFrameToAppliance: requestId = " + requestId);
                    }

                    @Override
                    public void onFail(GSBleAppliance appliance, long requestId, UUID service) {
                        SLog.ble("ERROR sendFrameToAppliance: requestId = " + requestId);
                    }
                });
    }

    /**
     * Send a frame to the appliance.
     * @param hexFrame List of frames to send sequentially.
     */
    void sendLargeFrameToAppliance(@NonNull List<String> hexFrame) {
        // Uses the list overload of write, which takes no boolean flag; its log text matches the
        // single-frame path, so log lines don't show which path ran.
        GSBleManager.getInstance().write(mActiFry, Actifry.WRITE_CHARACTERISTIC_UUID, hexFrame,
                new GSRequestCallback() {

                    @Override
                    public void onSuccess(GSBleAppliance appliance, long requestId, UUID service, int editorId) {
                        SLog.ble("onSuccess sendFrameToAppliance: requestId = " + requestId);
                    }

                    @Override
                    public void onFail(GSBleAppliance appliance, long requestId, UUID service) {
                        SLog.ble("ERROR sendFrameToAppliance: requestId = " + requestId);
                    }
                });
    }
}
