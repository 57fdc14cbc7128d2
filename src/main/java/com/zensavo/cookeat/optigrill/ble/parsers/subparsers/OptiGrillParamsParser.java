/*
 * Decodes parameter frames (ID 0x84), which arrive as three sub-frames. The first payload byte
 * says which sub-frame it is, and the remaining bytes are read at offsets that differ per
 * sub-frame. Each sub-frame goes to its own OptiGrill callback, so the appliance receives the
 * parameter set in pieces and nothing here combines them.
 */
package com.zensavo.cookeat.optigrill.ble.parsers.subparsers;

import com.zensavo.cookeat.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.optigrill.ble.beans.frame.OptiGrillFrame;
import com.zensavo.cookeat.optigrill.ble.beans.subbeans.OptiGrillParams;
import com.zensavo.cookeat.optigrill.ble.utils.OptiGrillBleHelper;

/**
 * Parsing frames coming from the appliance with content type PARAMS.
 */

public final class OptiGrillParamsParser {
    public static final byte CONTENT_ID = (byte) 0x84; //FROM GRILL

    private OptiGrillParamsParser() {}

    public static void parse(OptiGrill optiGrill, OptiGrillFrame optiGrillFrame) {
        byte[] data = optiGrillFrame.getData();

        // Byte 0 is the sub-frame selector, so every value offset in the helpers below starts at
        // 1.
        OptiGrillParams.SettingsFrame settingsFrameId = OptiGrillParams.SettingsFrame.fromByteValue(data[0]);
        switch (settingsFrameId) {
            case FIRST:
                parseFirstFrame(optiGrill, data);
                break;
            case SECOND:
                parseSecondFrame(optiGrill, data);
                break;
            case THIRD:
                parseThirdFrame(optiGrill, data);
                break;
            // A selector that maps to none of the three sub-frames is dropped silently, with no
            // callback and no log.
            default:
                break;
        }
    }

    /**
     * Reads seven shorts back to back from offset 1 to 13, four top temperatures and then three
     * bottom ones; this sub-frame has no bottom low value.
     */
    private static void parseFirstFrame(OptiGrill optiGrill, byte[] data) {
        // parse data
        final short topTemperatureNormal = OptiGrillBleHelper.getShortFromBytes(data, 1);
        final short topTemperatureIntense = OptiGrillBleHelper.getShortFromBytes(data, 3);
        final short topTemperatureHigh = OptiGrillBleHelper.getShortFromBytes(data, 5);
        final short topTemperatureLow = OptiGrillBleHelper.getShortFromBytes(data, 7);
        final short bottomTemperatureNormal = OptiGrillBleHelper.getShortFromBytes(data, 9);
        final short bottomTemperatureIntense = OptiGrillBleHelper.getShortFromBytes(data, 11);
        final short bottomTemperatureHigh = OptiGrillBleHelper.getShortFromBytes(data, 13);

        // notify appliance
        optiGrill.onActionForParamsFirstFrame(topTemperatureNormal, topTemperatureIntense, topTemperatureHigh,
                topTemperatureLow,
                bottomTemperatureNormal,
                bottomTemperatureIntense,
                bottomTemperatureHigh);
    }

    /**
     * Reads three shorts at offsets 1, 3 and 5, then eight single bytes at 7 through 14, and hands
     * those bytes on raw with no conversion or sign handling.
     */
    private static void parseSecondFrame(OptiGrill optiGrill, byte[] data) {
        // parse data
        final short intermediateTemperatureIntense = OptiGrillBleHelper.getShortFromBytes(data, 1);
        final short intermediateTemperatureHigh = OptiGrillBleHelper.getShortFromBytes(data, 3);
        final short intermediateTemperatureLow = OptiGrillBleHelper.getShortFromBytes(data, 5);
        final byte top = data[7];
        final byte middleHigh = data[8];
        final byte middleLow = data[9];
        final byte bottom = data[10];
        final byte preheat24v = data[11];
        final byte preheat120v = data[12];
        final byte defrosting = data[13];
        final byte warming = data[14];

        // notify appliance
        optiGrill.onActionForParamsSecondFrame(intermediateTemperatureIntense, intermediateTemperatureHigh, intermediateTemperatureLow,
                top,
                middleHigh,
                middleLow,
                bottom,
                preheat24v,
                preheat120v,
                defrosting,
                warming);
    }

    /**
     * Only an exact 0x01 turns on the two flags at offsets 1 and 2; any other byte is false. The
     * alarm short starts at 3, and the byte at 5 is mapped through OptiGrillParams.Mode.
     */
    private static void parseThirdFrame(OptiGrill optiGrill, byte[] data) {
        // parse data
        final boolean isSoundOn = data[1] == (byte) 0x01;
        final boolean isAlarmWarmingOn = data[2] == (byte) 0x01;
        final short alarmWarming = OptiGrillBleHelper.getShortFromBytes(data, 3);
        final OptiGrillParams.Mode mode = OptiGrillParams.Mode.fromByteValue(data[5]);

        // notify appliance
        optiGrill.onActionForParamsThirdFrame(isSoundOn, isAlarmWarmingOn, alarmWarming, mode);
    }
}
