/*
 * Decodes a sensor frame (ID 0x82) at fixed offsets into three shorts, three single bytes and two
 * more shorts, and forwards them in one onActionForSensor call.
 */
package com.zensavo.cookeat.optigrill.ble.parsers.subparsers;

import com.zensavo.cookeat.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.optigrill.ble.beans.frame.OptiGrillFrame;
import com.zensavo.cookeat.optigrill.ble.utils.OptiGrillBleHelper;

/**
 * Parsing frames coming from the appliance with content type SENSOR.
 */

public final class OptiGrillSensorParser {
    public static final byte CONTENT_ID = (byte) 0x82; //FROM GRILL

    private OptiGrillSensorParser() {
    }

    public static void parse(OptiGrill optiGrill, OptiGrillFrame optiGrillFrame) {

        byte[] data = optiGrillFrame.getData();

        // parse data
        short imageTemperatureAdc = OptiGrillBleHelper.getShortFromBytes(data, 0);
        // Shorts start at offsets 0, 2 and 4, bytes 6, 7 and 8 are single values, and srcHigh and
        // srcLow are shorts at 9 and 11.
        short electroTemperatureAdc = OptiGrillBleHelper.getShortFromBytes(data, 2);
        short imageTemperatureExtrapolate = OptiGrillBleHelper.getShortFromBytes(data, 4);
        byte top_grill = data[6]; // 0 or 1
        // Only 0x01 gives true here, while the expert sensor frame uses 0xAA for the same flag.
        boolean gradient_sign = data[7] == 0x01; // 0 or 1
        // Kept as a signed Java byte, so a raw value above 127 reaches the callback as a negative
        // number.
        byte tSlider = data[8]; // en %
        short srcHigh = OptiGrillBleHelper.getShortFromBytes(data, 9);
        short srcLow = OptiGrillBleHelper.getShortFromBytes(data, 11);

        // notify appliance
        optiGrill.onActionForSensor(imageTemperatureAdc, electroTemperatureAdc, imageTemperatureExtrapolate,
                top_grill,
                gradient_sign,
                tSlider,
                srcHigh,
                srcLow);
    }
}
