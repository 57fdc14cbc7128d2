package com.zensavo.cookeat.optigrill.ble.parsers.subparsers;

import com.zensavo.cookeat.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.optigrill.ble.beans.frame.OptiGrillFrame;

/**
 * Parsing frames coming from the appliance with content MEMORY.
 */

public final class OptiGrillMemoryParser {
    public static final byte CONTENT_ID = (byte) 0x88; //FROM GRILL

    private OptiGrillMemoryParser() {
    }

    /**
     * The whole payload becomes one string. trim() strips leading and trailing characters up to
     * U+0020, so NUL padding is removed as well.
     */
    public static void parse(OptiGrill optiGrill, OptiGrillFrame optiGrillFrame) {

        byte[] data = optiGrillFrame.getData();

        // parse data
        String memoryState = new String(data).trim();

        // notify appliance
        optiGrill.onActionForMemory(memoryState);
    }
}
