/*
 * Formats the first five payload bytes of a version frame (ID 0x90) into a software version string
 * and a firmware string, and hands both to onActionForVersion.
 */
package com.zensavo.cookeat.optigrill.ble.parsers.subparsers;

import com.zensavo.cookeat.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.optigrill.ble.beans.frame.OptiGrillFrame;

import java.util.Locale;

/**
 * Parsing frames coming from the appliance with content type VERSION.
 */

public final class OptiGrillVersionParser {

    public static final byte CONTENT_ID = (byte) 0x90; //FROM GRILL

    /**
     * Fixed byte positions read by parse: software uses indexes 0 and 1, and firmware uses 2 to 4.
     */
    private static final int SOFTWARE_VERSION_FIRST_DIGIT_BYTE_INDEX = 0;
    private static final int SOFTWARE_VERSION_SECOND_DIGIT_BYTE_INDEX = 1;
    private static final int FIRMWARE_VERSION_FIRST_DIGIT_BYTE_INDEX = 2;
    private static final int FIRMWARE_VERSION_SECOND_DIGIT_BYTE_INDEX = 3;
    private static final int FIRMWARE_VERSION_THIRD_DIGIT_BYTE_INDEX = 4;

    private OptiGrillVersionParser() {
    }

    public static void parse(OptiGrill optiGrill, OptiGrillFrame optiGrillFrame) {
        // Software example: bytes 1 and 5 give "1.005", because the second byte is padded to three
        // digits. Bytes are signed, so %d prints 0x80 and above as negative numbers, and the
        // default locale can change the digits used.
        byte[] data = optiGrillFrame.getData();

        // parse data
        String softwareVersion = String.format(Locale.getDefault(),
                "%d.%03d",
                data[SOFTWARE_VERSION_FIRST_DIGIT_BYTE_INDEX],
                data[SOFTWARE_VERSION_SECOND_DIGIT_BYTE_INDEX]);
        // Each of the three firmware bytes is zero-padded to two digits, placed after a literal
        // "20" and joined with slashes.
        String firmwareVersion = String.format(Locale.getDefault(),
                "20%02d/%02d/%02d",
                data[FIRMWARE_VERSION_FIRST_DIGIT_BYTE_INDEX],
                data[FIRMWARE_VERSION_SECOND_DIGIT_BYTE_INDEX],
                data[FIRMWARE_VERSION_THIRD_DIGIT_BYTE_INDEX]);

        // notify appliance
        optiGrill.onActionForVersion(softwareVersion, firmwareVersion);
    }
}
