package com.zensavo.cookeat.kitchenscale.ble.parser;

import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.gsbleframework.components.ByteUtils;

/**
 * Parses memory packets (content id 8): the data bytes, from data index 4 to the end that the
 * length byte gives, are handed to the scale as its memory.
 */
class KitchenScaleMemoryParser {

    public static void parse(KitchenScale pKitchenScale, String pFrame) {
        int length = ByteUtils.getIntInHexAtIndex(pFrame, 2);
        pKitchenScale.onActionForMemory(pFrame.substring(2 * (KitchenScaleFrameParser.INDEX_DATA_4 - 1), 2 * (length + 2)));
    }
}
