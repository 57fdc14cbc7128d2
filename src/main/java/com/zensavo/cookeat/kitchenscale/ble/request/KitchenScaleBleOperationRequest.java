/*
 * Builds and sends the kitchen scale's operation packet. Each argument becomes hex in a fixed
 * order, and a CRC16 of the whole string is appended. The result goes to sendFrameToAppliance,
 * whose long result is returned.
 */
package com.zensavo.cookeat.kitchenscale.ble.request;

import android.support.annotation.Nullable;

import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.gsbleframework.components.CRC16Utils;

/**
 * Operation packet (content id 1): weight mode, unit, target weight (two bytes), energy saving
 * mode, LCD backlight level, backlight mode, HMI mode, the five remote display digits and the
 * remote display picto, one byte each, then the CRC.
 */
public class KitchenScaleBleOperationRequest extends KitchenScaleBleRequest {

    private static final int CONTENT_ID_OPERATION = 1;
    private static final int CONTENT_LENGTH = 16;

    public KitchenScaleBleOperationRequest(KitchenScale pKitchenScale) {
        super(pKitchenScale);
    }

    /**
     * Sends the same packet with no listener.
     */
    public long sendOperation(int weightMode, int weightUnit, int targetWeight, int energySavingMode, int lcdBacklightLevel,
                              int backlightMode, int hmiMode, int remoteDisplay5, int remoteDisplay4, int remoteDisplay3,
                              int remoteDisplay2, int remoteDisplay1, int remoteDisplayPicto) {
        return sendOperation(weightMode, weightUnit, targetWeight, energySavingMode, lcdBacklightLevel, backlightMode, hmiMode,
                remoteDisplay5, remoteDisplay4, remoteDisplay3, remoteDisplay2, remoteDisplay1, remoteDisplayPicto, null);
    }

    /**
     * The listener may be null; it is passed to sendFrameToAppliance with the frame.
     */
    public long sendOperation(int weightMode, int weightUnit, int targetWeight, int energySavingMode, int lcdBacklightLevel,
                              int backlightMode, int hmiMode, int remoteDisplay5, int remoteDisplay4, int remoteDisplay3,
                              int remoteDisplay2, int remoteDisplay1, int remoteDisplayPicto, @Nullable OnFrameSentListener listener) {
        // The order here is the packet layout: a leading 0 byte, the length, the content id, then
        // the fields. targetWeight takes two bytes, so moving an argument shifts every later byte.
        String frame = createHexString(0) + createHexString(CONTENT_LENGTH) + createHexString(CONTENT_ID_OPERATION)
                + createHexString(weightMode) + createHexString(weightUnit) + createHexString(targetWeight, 2)
                + createHexString(energySavingMode) + createHexString(lcdBacklightLevel) + createHexString(backlightMode)
                + createHexString(hmiMode) + createHexString(remoteDisplay5) + createHexString(remoteDisplay4)
                + createHexString(remoteDisplay3) + createHexString(remoteDisplay2) + createHexString(remoteDisplay1)
                + createHexString(remoteDisplayPicto);
        // The CRC covers every byte before it, including the leading 0 byte and the length, and is
        // appended as hex.
        return sendFrameToAppliance(frame + CRC16Utils.createHexCRC16(frame), listener);
    }
}
