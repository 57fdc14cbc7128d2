/*
 * Handles BLE input for a Companion appliance by overriding the GSFrameParser hooks.
 * actionForFrame first logs a CRC mismatch and skips ACK and NACK frames. For other frames it
 * reads the content ID at byte 3 and hands the whole frame to the matching content parser, which
 * decodes its own fields and calls back into the Companion. The state and progress hooks copy BLE
 * status onto the appliance. Every path through actionForFrame returns an empty string.
 */
package com.zensavo.cookeat.companion.ble.parsers;

import android.content.Context;

import com.zensavo.cookeat.companion.ble.beans.Companion;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.CRC16Utils;
import com.zensavo.gsbleframework.parsers.GSFrameParser;

public class CompanionFrameParser extends GSFrameParser {

    public CompanionFrameParser(Context context,
                                Class<? extends GSBleAppliance> applianceClass) {
        super(context, applianceClass);
    }

    /////////////
    // CONSTRAINT key = d1 |  d2  | d3  | d4 | d5 | d6 | d7 | d8 | d9 | d10 | d11 | d12 | d13 | d14 | d15 | d16
    // INDEX          =  0 | 1    | 2   | 3  | 4  | 5  | 6  | 7  | 8  | 9   | 10  | 11  | 12  | 13  | 14  | 15
    // Frame struct   = start|type|LGTH|CONT|data|data|data|data|data|data |data |data |data |data |data |data | + CRC

    public static final int INDEX_TYPE         =  1;
    public static final int INDEX_PAYLOAD      =  2;
    /**
     * Byte 3 holds the content ID that actionForFrame switches on. The content parsers read their
     * own data from byte 4 onward, using these same 0-based positions.
     */
    public static final int INDEX_CONTENT_ID   =  3;
    public static final int INDEX_DATA_4       =  4;
    public static final int INDEX_DATA_5       =  5;
    public static final int INDEX_DATA_6       =  6;
    public static final int INDEX_DATA_7       =  7;
    public static final int INDEX_DATA_8       =  8;
    public static final int INDEX_DATA_9       =  9;
    public static final int INDEX_DATA_10      =  10;
    public static final int INDEX_DATA_11      =  11;
    public static final int INDEX_DATA_12      =  12;
    public static final int INDEX_DATA_13      =  13;
    public static final int INDEX_DATA_14      =  14;
    public static final int INDEX_DATA_15      =  15;
    public static final int INDEX_DATA_16      =  16;
    public static final int INDEX_DATA_17      =  17;
    public static final int INDEX_DATA_18      =  18;
    public static final int INDEX_DATA_19      =  19;
    public static final int INDEX_DATA_20      =  20;

    /**
     * Both constants are matched with startsWith, that is, against the first two hex characters of
     * the frame. A matching frame is logged and not parsed further.
     */
    private static final String TYPE_ACK  = "06";
    private static final String TYPE_NACK = "15";

    /////////////
    // ACTION FOR STATE, PROGRESS and FRAME

    @Override
    protected void actionForBleState(GSBleAppliance appliance, int state) {
        if (appliance == null)
            return;

        // The state is written only when it differs, so repeated reports of the same state do not
        // call setBleState again.
        if (appliance.getBleState() != state) {
            appliance.setBleState(state);
        }
    }

    @Override
    protected void actionForBleProgress(GSBleAppliance appliance, int progress) {
        appliance.setBleProgress(progress);
    }

    @Override
    protected String actionForFrame(GSBleAppliance applianceArg, String frame) {

        // Null or empty input is rejected before the CRC step and the cast, and returns the same
        // empty string as a parsed frame.
        if (applianceArg == null || frame == null || frame.isEmpty()) {
            CLog.e("# Companion # actionForFrame : Frame NOT PARSED ! " +
                    "Appliance NULL, frame NULL or EMPTY ! " +
                    "Appliance = [" + applianceArg + "], frame = [" + frame + "]");
            return "";
        }

        // Check CRC (a wrong CRC is only logged, the frame is still parsed)

        String CRC = CRC16Utils.createHexCRC16(frame);
        // The CRC is computed over the whole frame, trailing CRC included, and "0000" is treated
        // as a match. Any other result is logged while parsing continues.
        if (!CRC.equals("0000")) {
            CLog.logBleDebug("GSFrameParser : WARNING CRC is false : " + CRC16Utils.createHexCRC16(frame));
        }

        // Reformat Appliance param into specific appliance

        Companion companion = (Companion)applianceArg;

        // The cast above throws ClassCastException unless applianceArg is a Companion. Each
        // content parser receives the frame unchanged and indexes from its start.
        String parseFrame = frame;

        // Parse ACK or NACK, else parse data frame

        if(frame.startsWith(TYPE_ACK))  {
            CLog.logBleDebug("ACK !");
        }
        else if(frame.startsWith(TYPE_NACK))  {
            CLog.logBleDebug("NACK ! NACK ! :(");
        }
        else  {

            // If frame too short, exit before read content ID

            if (frame.length() < INDEX_CONTENT_ID * 2) {
                // This guard requires only INDEX_CONTENT_ID * 2 = 6 characters before the content
                // ID is read. Each content parser then applies its own, longer length check.
                CLog.e("# Companion # actionForFrame : Frame NOT PARSED ! " +
                        "Frame is SHORTER than " + (INDEX_CONTENT_ID * 2) + " chars ! Frame = [" + frame + "]");
                return "";
            }



            // Parse content ID
            String contentId = ByteUtils.getHexInByteAtIndex(frame, INDEX_CONTENT_ID);

            // Parse frame data --
            int indexContentId;
            // Maps the content ID string to a slot from 0 to 4. The values "82", "86" and "84"
            // come from the parser classes' CONTENT_ID constants, and any other value gets -1. For
            // example, "86" maps to 3, which dispatches to CompanionAlarmParser.
            switch (contentId) {
                case "80":
                    indexContentId = 0;
                    break;
                case "81":
                    indexContentId = 1;
                    break;
                case CompanionOperationParser.CONTENT_ID:
                    indexContentId = 2;
                    break;
                case CompanionAlarmParser.CONTENT_ID:
                    indexContentId = 3;
                    break;
                case CompanionMemoryParser .CONTENT_ID:
                    indexContentId = 4;
                    break;
                default:
                    indexContentId = -1;
            }

            // Use to parse data
            switch (indexContentId) {
                case 0:
                    CompanionTypeParser     .parse(companion, parseFrame);
                    break;
                case 1:
                    CompanionStateParser    .parse(companion, parseFrame);
                    break;
                case 2:
                    CompanionOperationParser. parse(companion, parseFrame);
                    break;
                case 3:
                    CompanionAlarmParser    .parse(companion, parseFrame);
                    break;
                case 4:
                    CompanionMemoryParser   .parse(companion, parseFrame);
                    break;
                default:
                    // Slot -1 lands here, so a frame with an unknown content ID is logged and
                    // dropped without reaching the companion.
                    CLog.e("# Companion # actionForFrame : Frame NOT PARSED ! " +
                            "Unknown content ID bytes in frame = [" + parseFrame + "]");
                    break;
            }
        }

        // ACK frames, NACK frames and dispatched data frames all end here, so callers always get
        // an empty string from this method.
        return "";
    }
}
