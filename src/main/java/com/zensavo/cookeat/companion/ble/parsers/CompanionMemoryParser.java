package com.zensavo.cookeat.companion.ble.parsers;

import com.zensavo.cookeat.companion.ble.beans.Companion;
import com.zensavo.gsbleframework.components.SLog;

public class CompanionMemoryParser {

    public static final String CONTENT_ID = "84";

    public static void parse(Companion companion, String frame) {

        // Text runs from char 8, which is byte 4, up to char 36, so at most 28 chars; a 10-char
        // frame yields 2.
        if (frame.length() >= 10) {

            // PARSE content ID and CONTENT-- ATTENTION parsing index start at 0

            String veryLongText = frame.substring(8, Math.min(36, frame.length()));

            // DATA SENDING to Appliance / Companion

            companion.onActionForMemory(veryLongText);

        } else {

            SLog.e("# CompanionMemoryParser # parse : Frame NOT PARSED ! " +
                    "Frame is SHORTER than " + " 10 chars ! Frame = [" + frame + "]");
        }

    }
}
