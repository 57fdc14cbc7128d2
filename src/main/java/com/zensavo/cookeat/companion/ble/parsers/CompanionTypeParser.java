/*
 * Decodes a type frame with content ID "80". The hex text of data bytes 4 and 5 is joined into one
 * key, for example "01" and "02" give "0102". That key is mapped through
 * COMPANION_TYPE.fromHexValue and passed to onActionForType, with no length check.
 */
package com.zensavo.cookeat.companion.ble.parsers;

import com.zensavo.cookeat.companion.ble.beans.Companion;
import com.zensavo.gsbleframework.components.ByteUtils;

public class CompanionTypeParser {
    public static final String CONTENT_ID = "80"; // String content ID

    public static void parse(Companion companionObserver, String frame) {

        //******************************
        // GET PARAMETERS
        //******************************

        // ***** compaNumber
        Companion.COMPANION_TYPE compaNumber = Companion.COMPANION_TYPE.fromHexValue(ByteUtils.getHexInByteAtIndex(frame, 4) + ByteUtils.getHexInByteAtIndex(frame, 5));

        //******************************
        // DISPATCH this event
        //******************************
        companionObserver.onActionForType(compaNumber);
    }

}
