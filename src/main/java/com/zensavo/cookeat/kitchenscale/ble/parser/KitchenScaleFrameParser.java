/*
 * Receives each complete frame from the BLE framework for a kitchen scale and first hands the raw
 * frame to the scale. It then routes the frame by its type byte and content id to the type, state,
 * memory or after-sale parser. The package-private INDEX constants give the byte positions that
 * those sibling parsers also read, so all of them agree on one frame layout. It also copies
 * framework BLE state and progress onto the appliance.
 */
package com.zensavo.cookeat.kitchenscale.ble.parser;

import android.content.Context;

import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.CRC16Utils;
import com.zensavo.gsbleframework.parsers.GSFrameParser;

public class KitchenScaleFrameParser extends GSFrameParser {

    private static final String TAG = "KitchenScaleFrameParser";

    /**
     * Byte position whose value selects the frame origin; only 0 is handled.
     */
    private static final int INDEX_TYPE = 1;
    /**
     * Byte position whose value selects which packet parser runs.
     */
    static final int INDEX_CONTENT_ID = 3;
    static final int INDEX_DATA_4 = 4;
    static final int INDEX_DATA_5 = 5;
    static final int INDEX_DATA_6 = 6;
    static final int INDEX_DATA_7 = 7;
    static final int INDEX_DATA_8 = 8;
    static final int INDEX_DATA_9 = 9;
    static final int INDEX_DATA_10 = 10;
    static final int INDEX_DATA_11 = 11;

    public KitchenScaleFrameParser(Context pContext, Class<? extends GSBleAppliance> pApplianceClass) {
        super(pContext, pApplianceClass);
    }

    @Override
    protected void actionForBleState(GSBleAppliance pAppliance, int pState) {
        // The state is written only when it differs from the current one, and a null appliance is
        // ignored.
        if ((pAppliance != null) && (pAppliance.getBleState() != pState)) {
            pAppliance.setBleState(pState);
        }
    }

    @Override
    protected void actionForBleProgress(GSBleAppliance pAppliance, int pProgress) {
        pAppliance.setBleProgress(pProgress);
    }

    /**
     * Method called when a complete frame has been detected
     *
     * @param pAppliance is the kitchen scale the frame comes from
     * @param pFrame     is the frame to be parsed
     * @return empty string
     */
    @Override
    protected String actionForFrame(GSBleAppliance pAppliance, String pFrame) {
        // A null appliance or a null or empty frame is skipped, and the method still returns an
        // empty string.
        if ((pAppliance != null) && (pFrame != null) && !pFrame.isEmpty()) {
            // The check expects the CRC16 computed over the whole frame to equal "0000". Any other
            // value is only logged, and the frame is still processed below.
            if (!CRC16Utils.createHexCRC16(pFrame).equals("0000")) {
                CLog.logBleDebug(TAG + " - actionForFrame: frame=[" + pFrame + "] WARNING CRC is false : " + CRC16Utils.createHexCRC16(pFrame));
            }

            // The cast assumes every appliance given to this parser is a KitchenScale; any other
            // type throws ClassCastException.
            KitchenScale lKitchenScale = (KitchenScale) pAppliance;
            // The scale sees the raw frame before any content parser runs on it.
            lKitchenScale.onActionForFrame(pFrame);
            actionForFirstByte(lKitchenScale, pFrame);
            CLog.logBleDebug(TAG + " - actionForFrame: frame correctly parsed");
        }
        return "";
    }

    private void actionForFirstByte(KitchenScale pKitchenScale, String pFrame) {
        int firstByte = ByteUtils.getIntInHexAtIndex(pFrame, INDEX_TYPE);
        // Only 0 leads to content dispatch; other values are logged and the frame goes no further.
        switch (firstByte) {
            case 0: // a frame from device
                actionForContent(pKitchenScale, pFrame);
                break;
            default:
                CLog.logBleError(TAG + " - actionForFirstByte: byte UNKNOWN=" + firstByte);
        }
    }

    private void actionForContent(KitchenScale pKitchenScale, String pFrame) {
        int contentId = ByteUtils.getIntInHexAtIndex(pFrame, INDEX_CONTENT_ID);
        // For example, a content byte of 146 goes to the after-sale parser. Ids not listed fall
        // through with no log, unlike unknown type bytes.
        switch (contentId) {
            case 128: // Packet Type
                KitchenScaleTypeParser.parse(pKitchenScale, pFrame);
                break;
            case 129: // Packet State
                KitchenScaleStateParser.parse(pKitchenScale, pFrame);
                break;
            case 8: // Packet Memory
                KitchenScaleMemoryParser.parse(pKitchenScale, pFrame);
                break;
            case 146: // Packet After Sale
                KitchenScaleAfterSaleParser.parse(pKitchenScale, pFrame);
        }
    }
}
