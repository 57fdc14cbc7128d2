/*
 * Decodes state packets. The byte at INDEX_DATA_4 selects weighing (0) or error (3), and the
 * matching handler reads the following bytes, maps them to the scale's enums and reports them
 * through one KitchenScale callback. Any other state value is ignored without logging.
 */
package com.zensavo.cookeat.kitchenscale.ble.parser;

import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.gsbleframework.components.ByteUtils;

class KitchenScaleStateParser {

    public static void parse(KitchenScale pKitchenScale, String pFrame) {
        int productState = ByteUtils.getIntInHexAtIndex(pFrame, KitchenScaleFrameParser.INDEX_DATA_4);
        switch (productState) {
            case 0:
                actionForWeighing(pKitchenScale, productState, pFrame);
                break;
            case 3:
                actionForError(pKitchenScale, productState, pFrame);
                break;
        }
    }

    private static void actionForWeighing(KitchenScale pKitchenScale, int state, String pFrame) {
        int stabState = ByteUtils.getIntInHexAtIndex(pFrame, KitchenScaleFrameParser.INDEX_DATA_5);
        int tareState = ByteUtils.getIntInHexAtIndex(pFrame, KitchenScaleFrameParser.INDEX_DATA_6);
        // The two bytes are read as one value and cast to short, so readings above 32767 become
        // negative; if the range reads as 65534, weight is -2.
        short weight = (short) ByteUtils.getIntInHexAtRange(pFrame, KitchenScaleFrameParser.INDEX_DATA_7, KitchenScaleFrameParser.INDEX_DATA_8);
        int hmiKey = ByteUtils.getIntInHexAtIndex(pFrame, KitchenScaleFrameParser.INDEX_DATA_9);
        int activeUnit = ByteUtils.getIntInHexAtIndex(pFrame, KitchenScaleFrameParser.INDEX_DATA_10);
        int batteryLevel = ByteUtils.getIntInHexAtIndex(pFrame, KitchenScaleFrameParser.INDEX_DATA_11);
        // Key, unit and battery bytes are converted through their enum lookups, while the state
        // and the stability and tare bytes are passed unchanged; state is always 0 on this path.
        pKitchenScale.onActionForWeighting(state, stabState, tareState, weight, KitchenScale.KS_HMI_KEY.fromKeyCode(hmiKey), KitchenScale.KS_ACTIVE_UNIT.fromUnitCode(activeUnit), KitchenScale.KS_BATTERY_LEVEL.fromBatteryCode(batteryLevel));
    }

    private static void actionForError(KitchenScale pKitchenScale, int state, String pFrame) {
        int errorCode = ByteUtils.getIntInHexAtIndex(pFrame, KitchenScaleFrameParser.INDEX_DATA_5);
        // State is always 3 on this path; the raw error byte is converted through
        // KS_ERROR.fromErrorCode.
        pKitchenScale.onActionForError(state, KitchenScale.KS_ERROR.fromErrorCode(errorCode));
    }
}
