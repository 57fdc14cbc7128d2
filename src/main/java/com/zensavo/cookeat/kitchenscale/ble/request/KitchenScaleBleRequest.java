/*
 * Builds zero-padded hex strings and writes frames to the scale's write characteristic through the
 * shared GSBleManager, reporting each write's outcome to an optional listener. Each instance is
 * bound to the KitchenScale given to its package-private constructor.
 */
package com.zensavo.cookeat.kitchenscale.ble.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.managers.GSRequestCallback;

import java.util.UUID;

public class KitchenScaleBleRequest {

    private KitchenScale mKitchenScale;

    // package
    KitchenScaleBleRequest(KitchenScale pKitchenScale) {
        mKitchenScale = pKitchenScale;
    }

    /**
     * Left-pads with zeros to two hex digits per byte; for example, (10, 2) gives "a", then
     * "000a". Longer results are not cut: (300, 1) gives "12c". Negative values give the
     * eight-digit form of Integer.toHexString.
     */
    static String createHexString(int pValue, int pNbByte) {
        String lHexString = Integer.toHexString(pValue);
        int lLength = pNbByte * 2;
        while (lHexString.length() < lLength) {
            lHexString = "0" + lHexString;
        }
        return lHexString;
    }

    /**
     * One-byte shorthand, so 5 becomes "05".
     */
    static String createHexString(int pValue) {
        return createHexString(pValue, 1);
    }

    /**
     * Returns the request id from GSBleManager.write right away, and the callback later reports
     * the outcome with a request id. The frame is captured so both outcomes can log it. A null
     * listener means outcomes are only logged.
     */
    final long sendFrameToAppliance(@NonNull final String pFrame, @Nullable final OnFrameSentListener listener) {
        long lRequestId = GSBleManager.getInstance().write(mKitchenScale,
                KitchenScale.WRITE_CHARACTERISTIC_UUID,
                pFrame,
                true,
                new GSRequestCallback() {
                    @Override
                    public void onSuccess(GSBleAppliance pAppliance, long pRequestId, UUID pCharacteristicUuid, int pStatus) {
                        CLog.logBleDebug("sendFrameToAppliance() succeed: requestId=" + pRequestId + " frame=" + pFrame);
                        if (listener != null) {
                            listener.onSuccess(pRequestId);
                        }
                    }

                    @Override
                    public void onFail(GSBleAppliance pAppliance, long pRequestId, UUID pCharacteristicUuid) {
                        CLog.logBleError("sendFrameToAppliance() failed: requestId=" + pRequestId + " frame=" + pFrame);
                        if (listener != null) {
                            listener.onFail(pRequestId);
                        }
                    }
                });
        return lRequestId;
    }

    /**
     * Callbacks carry only the request id, so callers match it against the id returned by
     * sendFrameToAppliance to know which frame finished.
     */
    public interface OnFrameSentListener {
        void onSuccess(long pRequestId);
        void onFail(long pRequestId);
    }

}
