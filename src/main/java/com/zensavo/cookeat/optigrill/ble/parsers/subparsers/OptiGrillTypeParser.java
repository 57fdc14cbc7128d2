package com.zensavo.cookeat.optigrill.ble.parsers.subparsers;

import com.zensavo.cookeat.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.optigrill.ble.beans.frame.OptiGrillFrame;
import com.zensavo.cookeat.optigrill.ble.beans.subbeans.OptiGrillType;

/**
 * Parsing frames coming from the appliance with content type TYPE.
 */
public final class OptiGrillTypeParser {
    public static final byte CONTENT_ID = (byte) 0x80; //FROM GRILL

    private OptiGrillTypeParser() {
    }

    /**
     * The model byte is passed on raw, with no conversion. The second byte is mapped to a country
     * group.
     */
    public static void parse(OptiGrill optiGrill, OptiGrillFrame optiGrillFrame) {
        byte[] data = optiGrillFrame.getData();

        // parse data
        byte model = data[0];
        OptiGrillType.CountryGroup country = OptiGrillType.CountryGroup.fromByteValue(data[1]);

        // notify appliance
        optiGrill.onActionForType(model, country);
    }

}
