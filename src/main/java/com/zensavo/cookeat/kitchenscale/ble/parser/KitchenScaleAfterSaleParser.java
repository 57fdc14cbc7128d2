package com.zensavo.cookeat.kitchenscale.ble.parser;

import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.gsbleframework.components.ByteUtils;

/**
 * Handles after-sale packets, which carry content id 146. The byte at data index 4 selects which
 * layout the rest of the frame follows.
 */
class KitchenScaleAfterSaleParser {

    private static final String TAG = "KitchenScaleAfterSaleParser";

    /**
     * Parse the received String frame
     *
     * @param pKitchenScale the device which send the frame
     * @param pFrame        the frame received
     */
    public static void parse(KitchenScale pKitchenScale, String pFrame) {
        // The scale argument is not used; only the frame is read.
        actionForContentSendInfoSw(pFrame);
    }

    private static void actionForContentSendInfoSw(String pFrame) {
        int infoGroup = ByteUtils.getIntInHexAtIndex(pFrame, KitchenScaleFrameParser.INDEX_DATA_4);

        switch (infoGroup) {
            case 0:
                // Packet type SW (group #0)
                int swId = ByteUtils.getIntInHexAtIndex(pFrame, KitchenScaleFrameParser.INDEX_DATA_5);
                int swMajor = ByteUtils.getIntInHexAtIndex(pFrame, KitchenScaleFrameParser.INDEX_DATA_6);
                int swMinor = ByteUtils.getIntInHexAtIndex(pFrame, KitchenScaleFrameParser.INDEX_DATA_7);
                int swLabel = ByteUtils.getIntInHexAtIndex(pFrame, KitchenScaleFrameParser.INDEX_DATA_8);
                // SW info is read but not used
                break;
            case 1:
                // Packet type HW (group #1)
                int hwId = ByteUtils.getIntInHexAtRange(pFrame, KitchenScaleFrameParser.INDEX_DATA_5, KitchenScaleFrameParser.INDEX_DATA_6);
                int hwRevH = ByteUtils.getIntInHexAtRange(pFrame, KitchenScaleFrameParser.INDEX_DATA_7, KitchenScaleFrameParser.INDEX_DATA_8);
                int hwRevL = ByteUtils.getIntInHexAtRange(pFrame, KitchenScaleFrameParser.INDEX_DATA_9, KitchenScaleFrameParser.INDEX_DATA_10);
                int option = ByteUtils.getIntInHexAtIndex(pFrame, KitchenScaleFrameParser.INDEX_DATA_11);
                // HW info is read but not used
                break;
            // An unknown group is only logged, and nothing else is done with the frame.
            default:
                CLog.logBleError(TAG + " - actionForContentSendInfoSw: infoGroup UNKNOWN (" + infoGroup + ")");
        }
    }
}
