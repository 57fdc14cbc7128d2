/*
 * Receives each frame string from the appliance through actionForFrame and drops null, empty, ACK,
 * NACK and too-short frames. It hands the rest to processValidFrame, which checks the CRC, builds
 * an OptiGrillFrame and switches on its content ID. Each ID goes to one static subparser, which
 * decodes the payload and pushes the values into the OptiGrill through its onActionFor callbacks.
 * No state is kept between frames, and every path of actionForFrame returns an empty string.
 */
package com.zensavo.cookeat.optigrill.ble.parsers;

import android.content.Context;

import com.zensavo.cookeat.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.optigrill.ble.beans.frame.OptiGrillFrame;
import com.zensavo.cookeat.optigrill.ble.beans.frame.OptiGrillFrameBuilder;
import com.zensavo.cookeat.optigrill.ble.parsers.subparsers.OptiGrillExpertSensorParser;
import com.zensavo.cookeat.optigrill.ble.parsers.subparsers.OptiGrillMemoryParser;
import com.zensavo.cookeat.optigrill.ble.parsers.subparsers.OptiGrillParamsParser;
import com.zensavo.cookeat.optigrill.ble.parsers.subparsers.OptiGrillSensorParser;
import com.zensavo.cookeat.optigrill.ble.parsers.subparsers.OptiGrillStateParser;
import com.zensavo.cookeat.optigrill.ble.parsers.subparsers.OptiGrillTypeParser;
import com.zensavo.cookeat.optigrill.ble.parsers.subparsers.OptiGrillVersionParser;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.CRC16Utils;
import com.zensavo.gsbleframework.parsers.GSFrameParser;

import timber.log.Timber;

/**
 * Main parser, parsing frames coming from the appliance.
 */

public class OptiGrillFrameParser extends GSFrameParser {

    /**
     * Prefix shared by all three error logs in this class, so every dropped frame appears in the
     * log with the same leading text.
     */
    private static final String LOG_ERROR_PREFIX = "# OptiGrill # actionForFrame : Frame NOT PARSED ! ";
    /**
     * Compared against the start of the received frame string, so an ACK or NACK is recognised by
     * prefix only and any characters after it are ignored.
     */
    private static final String TYPE_ACK = "06";
    private static final String TYPE_NACK = "15";

    /**
     * Passes the context and appliance class straight to GSFrameParser; this class adds no fields
     * of its own.
     */
    public OptiGrillFrameParser(Context context, Class<? extends GSBleAppliance> applianceClass) {
        super(context, applianceClass);
    }

    @Override
    protected String actionForFrame(GSBleAppliance appliance, String receivedFrame) {
        // Null or empty input is logged and dropped before the startsWith calls and the cast,
        // which would otherwise throw on a null frame or appliance.
        if (appliance == null || receivedFrame == null || receivedFrame.isEmpty()) {
            Timber.e(LOG_ERROR_PREFIX + "Appliance NULL, frame NULL or EMPTY ! Appliance = [" + appliance + "], frame = [" + receivedFrame + "]");
            return "";
        }

        // special case ACK
        if (receivedFrame.startsWith(TYPE_ACK)) {
            CLog.logBleDebug("ACK !");
        }
        // special case NACK
        else if (receivedFrame.startsWith(TYPE_NACK)) {
            CLog.logBleDebug("NACK ! NACK ! :(");
        }
        // frame of at least 5 chars
        else if (receivedFrame.length() >= 5) {
            // Reached only when the frame starts with neither the ACK nor the NACK prefix, so a
            // frame beginning with "06" stops at the ACK branch whatever its length. The cast
            // throws ClassCastException if the appliance is not an OptiGrill.
            processValidFrame((OptiGrill) appliance, receivedFrame);
        }
        // frame with size < 5
        else {
            // Frames of four characters or fewer that are not ACK or NACK are logged and dropped.
            Timber.e(LOG_ERROR_PREFIX + "Frame is SHORTER than 5 chars ! Frame = [" + receivedFrame + "]");
        }
        // Every path, including a frame that was parsed and dispatched, returns an empty string.
        return "";
    }

    /**
     * Checks the CRC, builds a frame object from the string and routes it by content ID; the
     * subparsers then read payload bytes at fixed offsets.
     */
    private void processValidFrame(OptiGrill optiGrill, String receivedFrame) {

        // CRC computed over the whole frame gives 0000 when the frame's CRC is correct
        String crc = CRC16Utils.createHexCRC16(receivedFrame);
        // A mismatch is only logged; the frame is still built and dispatched below.
        if (!"0000".equals(crc)) {
            CLog.logBleDebug("GSFrameParser : WARNING CRC is false : " + crc);
        }

        // The subparsers see only getId and getData of the object built here, so the builder
        // decides how the string is split into ID and payload.
        OptiGrillFrame optiGrillFrame = new OptiGrillFrameBuilder(receivedFrame).createOptiGrillFrame();

        // Each case label is a subparser's CONTENT_ID byte, so those constants must stay distinct
        // compile-time constants; a new content type needs both a subparser and a case here.
        switch (optiGrillFrame.getId()) {
            case OptiGrillMemoryParser.CONTENT_ID:
                OptiGrillMemoryParser.parse(optiGrill, optiGrillFrame);
                break;
            case OptiGrillVersionParser.CONTENT_ID:
                OptiGrillVersionParser.parse(optiGrill, optiGrillFrame);
                break;
            case OptiGrillParamsParser.CONTENT_ID:
                OptiGrillParamsParser.parse(optiGrill, optiGrillFrame);
                break;
            case OptiGrillSensorParser.CONTENT_ID:
                OptiGrillSensorParser.parse(optiGrill, optiGrillFrame);
                break;
            case OptiGrillExpertSensorParser.CONTENT_ID:
                OptiGrillExpertSensorParser.parse(optiGrill, optiGrillFrame);
                break;
            case OptiGrillStateParser.CONTENT_ID:
                OptiGrillStateParser.parse(optiGrill, optiGrillFrame);
                break;
            case OptiGrillTypeParser.CONTENT_ID:
                OptiGrillTypeParser.parse(optiGrill, optiGrillFrame);
                break;
            default:
                // IDs with no matching subparser are logged with the raw frame and produce no
                // callback.
                Timber.e(LOG_ERROR_PREFIX + "Unknown content ID bytes in frame = [" + receivedFrame + "]");
                break;
        }
    }
}
