/*
 * Decodes an operation frame (content ID "82") of at least 28 characters, reading fields from
 * bytes 4 to 14. Bytes 8 and 9 map to selection and motor-speed values, and the temperature and
 * ramp values are passed to Companion.onActionForOperation. Shorter frames are only logged.
 */
package com.zensavo.cookeat.companion.ble.parsers;

import com.zensavo.cookeat.companion.ble.beans.Companion;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.SLog;

public class CompanionOperationParser {

    public static final String CONTENT_ID = "82";

    public static void parse(Companion companion, String frame)  {

        if (frame.length() >= 28) {

            // PARSE content ID and CONTENT-- ATTENTION parsing index start at 0

            int temperature = ByteUtils.getIntInHexAtIndex(frame, 4);
            int ramp        = ByteUtils.getIntInHexAtIndex(frame, 5);
            int duration    = ByteUtils.getIntInHexAtIndex(frame, 6);
            int remaning    = ByteUtils.getIntInHexAtIndex(frame, 7);

            // Bytes 8 and 9 go through fromHexValue in their two-character hex form instead of
            // being read as integers like the surrounding fields.
            Companion.SELECTION operation = Companion.SELECTION.fromHexValue(ByteUtils.getHexInByteAtIndex(frame, 8));
            Companion.COMPANION_MOTOR_SPEED speed = Companion.COMPANION_MOTOR_SPEED.fromHexValue(ByteUtils.getHexInByteAtIndex(frame, 9));

            int output_temp_srl    =  ByteUtils.getIntInHexAtIndex(frame, 10);
            // Only the counter spans two bytes, 11 and 12, so the battery fields that follow start
            // at byte 13.
            int counter            =  ByteUtils.getIntInHexAtRange(frame, 11, 12);
            int batteryCoverStatus =  ByteUtils.getIntInHexAtIndex(frame, 13);
            int batteryLifeState   =  ByteUtils.getIntInHexAtIndex(frame, 14);

            // DATA SENDING to Appliance / Companion
            companion.onActionForOperation(temperature, ramp);

        } else  {
            SLog.e("# CompanionOperationParser # parse : Frame NOT PARSED ! " +
                    "Frame is SHORTER than " + " 28 chars ! Frame = [" + frame + "]");
        }
    }
}
