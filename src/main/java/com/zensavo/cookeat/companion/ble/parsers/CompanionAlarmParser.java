/*
 * Decodes an alarm frame (content ID "86") into five slots, three alarms and two overflows, each
 * made of a state tag and a weight. It passes all ten values to Companion.onActionForAlarms in a
 * single call. A frame shorter than 36 characters is only logged, and the companion gets no alarm
 * callback.
 */
package com.zensavo.cookeat.companion.ble.parsers;

import com.zensavo.cookeat.companion.ble.beans.Companion;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.SLog;

public class CompanionAlarmParser {

    /**
     * CompanionFrameParser.actionForFrame compares this value with byte 3 of each frame to route
     * alarm frames to parse.
     */
    public static final String CONTENT_ID = "86";

    public static void parse(Companion companion, String frame)  {

        if (frame.length() >= 36) {

            // PARSE content ID and CONTENT--- ATTENTION parsing index start at 0

            Companion.COMPANION_ALARM_STATE alarm1_eventTag    = Companion.COMPANION_ALARM_STATE.fromHexValue(ByteUtils.getHexInByteAtIndex(frame, 4));
            // Tag bytes sit three bytes apart from byte 4, at 4, 7, 10, 13 and 16, because a
            // two-byte weight follows each tag.
            Companion.COMPANION_ALARM_STATE alarm2_eventTag    = Companion.COMPANION_ALARM_STATE.fromHexValue(ByteUtils.getHexInByteAtIndex(frame, 7));
            Companion.COMPANION_ALARM_STATE alarm3_eventTag    = Companion.COMPANION_ALARM_STATE.fromHexValue(ByteUtils.getHexInByteAtIndex(frame, 10));
            Companion.COMPANION_ALARM_STATE overflow1_eventTag = Companion.COMPANION_ALARM_STATE.fromHexValue(ByteUtils.getHexInByteAtIndex(frame, 13));
            Companion.COMPANION_ALARM_STATE overflow2_eventTag = Companion.COMPANION_ALARM_STATE.fromHexValue(ByteUtils.getHexInByteAtIndex(frame, 16));

            // Each weight comes from the two bytes right after its tag. For example, alarm1 has
            // its tag at byte 4 and its weight at 5–6, and overflow2 has its tag at 16 and its
            // weight at 17–18.
            int alarm1_weight    = ByteUtils.getIntInHexAtRange(frame, 5, 6);
            int alarm2_weight    = ByteUtils.getIntInHexAtRange(frame, 8, 9);
            int alarm3_weight    = ByteUtils.getIntInHexAtRange(frame, 11, 12);
            int overflow1_weight = ByteUtils.getIntInHexAtRange(frame, 14, 15);
            int overflow2_weight = ByteUtils.getIntInHexAtRange(frame, 17, 18);

            // DATA SENDING to Appliance / Companion

            companion.onActionForAlarms(
                    alarm1_eventTag   , alarm1_weight   ,
                    alarm2_eventTag   , alarm2_weight   ,
                    alarm3_eventTag   , alarm3_weight   ,
                    overflow1_eventTag, overflow1_weight,
                    overflow2_eventTag, overflow2_weight);
        } else  {
            // The short frame is dropped here without throwing, so the caller carries on as it
            // would for a parsed frame.
            SLog.e("# CompanionAlarmParser # parse : Frame NOT PARSED ! " +
                    "Frame is SHORTER than " + " 36 chars ! Frame = [" + frame + "]");
        }
    }
}
