/*
 * Sends hex-string frames to a Cookeo's write characteristic through the shared GSBleManager,
 * either one frame per request or a whole list of frames in one request. Subclasses build the
 * frames, and the callbacks here only log the request id.
 */
package com.zensavo.cookeat.cookeo.ble.requests;

import com.zensavo.cookeat.cookeo.ble.beans.Cookeo;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.managers.GSRequestCallback;

import java.util.List;
import java.util.UUID;

public class CookeoBleRequest {

    /**
     * Payload bytes carried by one data frame. It is a float so that dividing a byte count by it
     * keeps the fraction for Math.ceil: 40 bytes give ceil(2.35) = 3 frames.
     */
    static final float MAX_CONTENT_LENGTH = 17.0f;
    Cookeo mCookeo;

    CookeoBleRequest(Cookeo cookeo) {
        mCookeo = cookeo;
    }

    public void sendFrameToAppliance(String frame) {
        GSBleManager.getInstance().write(mCookeo, Cookeo.WRITE_CHARACTERISTIC_UUID, frame, true, new GSRequestCallback() {
            @Override
            public void onSuccess(GSBleAppliance appliance, long requestId, UUID characteristicUuid, int size) {
                SLog.ble("onSuccess sendFrameToAppliance: requestId = " + requestId);
            }

            @Override
            public void onFail(GSBleAppliance appliance, long requestId, UUID characteristicUuid) {
                SLog.ble("ERROR sendFrameToAppliance: requestId = " + requestId);
            }
        });
    }

    /**
     * Used for multi-frame transfers: the whole list goes to the manager in one write call with a
     * single callback.
     */
    void sendLargeFrameToAppliance(final List<String> frames) {
        GSBleManager.getInstance().write(mCookeo, Cookeo.WRITE_CHARACTERISTIC_UUID, frames, new GSRequestCallback() {
            @Override
            public void onSuccess(GSBleAppliance appliance, long requestId, UUID characteristicUuid, int size) {
                SLog.ble("onSuccess sendFrameToAppliance: requestId = " + requestId);
            }

            @Override
            public void onFail(GSBleAppliance appliance, long requestId, UUID characteristicUuid) {
                SLog.ble("ERROR sendFrameToAppliance: requestId = " + requestId);
            }
        });
    }

}
