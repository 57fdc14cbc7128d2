/*
 * Reads the appliance type byte at INDEX_DATA_4 of a type packet and passes it unchanged to the
 * scale.
 */
package com.zensavo.cookeat.kitchenscale.ble.parser;

import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.gsbleframework.components.ByteUtils;

class KitchenScaleTypeParser {

    public static void parse(KitchenScale pKitchenScale, String pFrame) {
        int applianceType = ByteUtils.getIntInHexAtIndex(pFrame, KitchenScaleFrameParser.INDEX_DATA_4);
        pKitchenScale.onActionForContentType(applianceType);
    }
}
