/*
 * Sends a hex-string frame to an i-Companion by writing it through the GSBleManager singleton to
 * the companion's write characteristic. Subclasses build the frames and call sendFrameToAppliance.
 * Results are only logged, so callers get no success or failure back.
 */
package com.zensavo.cookeat.companion.ble.requests;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.companion.ble.beans.Companion;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.managers.GSRequestCallback;

import java.util.UUID;

class CompanionBleRequest {

    /**
     * Target of every write; it is only assigned in the constructor.
     */
    private Companion mCompanion;

    /**
     * Base constructor to create request
     *
     * @param companion i-Companion instance
     */
    CompanionBleRequest(Companion companion) {
        this.mCompanion = companion;
    }

    /**
     * Send frame to i-Companion
     */
    void sendFrameToAppliance(@NonNull String frame) {
        // The outcome arrives through the callback rather than a return value, and both callbacks
        // only log the request id, so a failed write is neither retried nor reported to the
        // caller.
        GSBleManager.getInstance().write(mCompanion, Companion.WRITE_CHARACTERISTIC_UUID, frame, true, new GSRequestCallback() {

            @Override
            public void onSuccess(GSBleAppliance appliance, long requestId, UUID characteristicUuid, int responseCode) {
                SLog.ble("onSuccess sendFrameToAppliance: requestId = " + requestId);
            }

            @Override
            public void onFail(GSBleAppliance appliance, long requestId, UUID characteristicUuid) {
                SLog.ble("ERROR sendFrameToAppliance: requestId = " + requestId);
            }
        });
    }
}
