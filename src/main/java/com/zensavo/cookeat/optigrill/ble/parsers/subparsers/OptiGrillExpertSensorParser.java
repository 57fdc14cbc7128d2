/*
 * Decodes the payload of an expert sensor frame (ID 0x83) at fixed offsets and passes every value
 * to OptiGrill.onActionForExpertSensor in a single call.
 */
package com.zensavo.cookeat.optigrill.ble.parsers.subparsers;

import com.zensavo.cookeat.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.optigrill.ble.beans.frame.OptiGrillFrame;
import com.zensavo.cookeat.optigrill.ble.utils.OptiGrillBleHelper;

/**
 * Parsing frames coming from the appliance with content type EXPERT_SENSOR.
 */

public final class OptiGrillExpertSensorParser {
    /**
     * OptiGrillFrameParser compares the frame ID with this byte to route frames here.
     */
    public static final byte CONTENT_ID = (byte) 0x83; //FROM GRILL

    private OptiGrillExpertSensorParser() {
    }

    public static void parse(OptiGrill optiGrill, OptiGrillFrame optiGrillFrame) {

        byte[] data = optiGrillFrame.getData();

        // parse data
        short imageTemperatureAdc = OptiGrillBleHelper.getShortFromBytes(data, 0);
        // Shorts start two bytes apart at offsets 0, 2, 4 and 6, then a single byte sits at 8 and
        // one more short starts at 9, so the payload must reach past offset 9.
        short electroTemperatureAdc = OptiGrillBleHelper.getShortFromBytes(data, 2);
        short imageTemperatureExtrapolate = OptiGrillBleHelper.getShortFromBytes(data, 4);
        short temperatureGradient = OptiGrillBleHelper.getShortFromBytes(data, 6);
        // Only 0xAA gives true; any other byte, including 0x01, gives false, unlike the 0x01 test
        // the plain sensor parser uses for its sign flag.
        boolean gradientSign = data[8] == (byte) 0xAA;
        short tSlider = OptiGrillBleHelper.getShortFromBytes(data, 9);

        // notify appliance
        optiGrill.onActionForExpertSensor(imageTemperatureAdc, electroTemperatureAdc, imageTemperatureExtrapolate,
                temperatureGradient,
                gradientSign,
                tSlider);
    }
}
