/*
 * Decodes a state frame from the Companion device and reports it to the Companion observer passed
 * in. parse reads the state value at data byte 4 and hands the frame to the helper for that state.
 * Each helper checks its own minimum length, reads fields at fixed byte positions through
 * ByteUtils, and makes one matching onActionFor… callback on the observer. A frame that is too
 * short, or whose state has no case, is only logged through SLog and produces no callback. Nothing
 * is stored between calls, so each frame is handled on its own.
 */
package com.zensavo.cookeat.companion.ble.parsers;

import com.zensavo.cookeat.companion.ble.beans.Companion;
import com.zensavo.cookeat.companion.ble.beans.Companion.COMPANION_MOTOR_SPEED;
import com.zensavo.cookeat.companion.ble.beans.Companion.COMPANION_PROG_TYPE;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.SLog;

public class CompanionStateParser {
    /**
     * Content identifier for state frames; CompanionTypeParser uses "80" for type frames. parse
     * never compares the frame against this value, so a frame must already have been routed here
     * by its content ID.
     */
    public static final String CONTENT_ID = "81"; // String content ID

    /**
     * Entry point. It returns nothing: results reach the caller only through callbacks on
     * companionObserver. The frame must not be null, because its length() is read before anything
     * else, and a frame under 8 characters is logged and dropped.
     */
    public static void parse(Companion companionObserver, String frame) {

        // Check frame length ! data bytes 4 & 5 minimum data
        if (frame.length() >= 8) {

            // get stateID
            Companion.COMPANION_STATE curStateID = Companion.COMPANION_STATE.fromHexValue(ByteUtils.getHexInByteAtIndex(frame, 4));

            // Each state has its own helper because the fields it reads and the callback signature
            // differ. STANDBY and SCANNING read no fields, so they fire even for an 8-character
            // frame. FAILURE needs 10 characters, and the other parsed states need 36.
            switch (curStateID) {

                // SETTING defaults duration, delay and temperature to 0, whereas PROGCONNECT and
                // KEEP_WARM default them to -1.
                case SETTING:
                    parseStateSetting(companionObserver, frame);
                    break;

                case MANUAL:
                    parseStateManual(companionObserver, frame);
                    break;

                case PROGRAM:
                    parseStateProgram(companionObserver, frame);
                    break;

                // PROGCONNECT takes progType only from the second hex digit of byte 5 (see
                // parseStateConnectedProgram), so its progType is never null.
                case PROGCONNECT:
                    parseStateConnectedProgram(companionObserver, frame);
                    break;

                case KEEP_WARM:
                    parseStateKeepWarm(companionObserver, frame);
                    break;

                case STANDBY:
                    parseStateStandby(companionObserver);
                    break;

                case FAILURE:
                    parseStateFailure(companionObserver, frame);
                    break;

                case TEST_PROD_MAY:
                    // TODO : TEST_PROD_MAY : parse frame + dispatch
                    SLog.d("# CompanionStateParser # parse : TBD : TEST_PROD_MAY");
                    break;

                case TEST_AFF_MAY:
                    // TODO : TEST_AFF_MAY : parse frame + dispatch
                    SLog.d("# CompanionStateParser # parse : TBD : TEST_AFF_MAY");
                    break;

                case DEMO:
                    // TODO : DEMO : parse frame + dispatch
                    SLog.d("# CompanionStateParser # parse : TBD : DEMO");
                    break;

                case TEST_QUALITY:
                    // TODO : TEST_QUALITY : parse frame + dispatch
                    SLog.d("# CompanionStateParser # parse : TBD : TEST_QUALITY");
                    break;

                case SCANNING:
                    parseStateScanning(companionObserver);
                    break;

                default:
                    // Reached for any COMPANION_STATE value without a case above. The raw byte is
                    // logged for diagnosis and the observer is not called.
                    SLog.e("# CompanionStateParser # parse : Frame NOT PARSED ! Unknown content in INDEX_DATA_4 in frame = [" + frame + "], content =[" + ByteUtils.getHexInByteAtIndex(frame, 4) + "]");
                    break;
            }
        } else {
            // Too short to hold the state byte, so there is nothing to dispatch; the observer
            // receives no callback for this frame.
            SLog.e("# CompanionStateParser # parse : Frame NOT PARSED ! Frame is SHORTER than 8 chars ! Frame = [" + frame + "]");
        }
    }

    /*
     * SETTING state
     */
    private static void parseStateSetting(Companion companionObserver, String frame) {

        // Check frame length ! Need at least 36 chars !
        if (frame.length() >= 36) {

            //******************************
            // GET PARAMETERS
            //******************************

            // ***** progType + selection
            String rawProgType = ByteUtils.getHexInByteAtIndex(frame, 5);

            // Get selection parameter
            Companion.SELECTION selection = parseSelectionFromProgType(rawProgType);

            // Get progType parameter
            Companion.COMPANION_PROG_TYPE progType = null;
            // Byte 5 holds two hex digits. The first digit, compared without regard to case, picks
            // standalone ("0") or connected ("C"). A second digit of "0" means manual and any
            // other means auto. For example, "00" gives MANUAL, "05" gives AUTO, "C0" gives
            // CONNECTED_MANUAL and "c3" gives CONNECTED_AUTO.
            if (rawProgType.substring(0, 1).equalsIgnoreCase("0")) {
                if (rawProgType.substring(1, 2).equalsIgnoreCase("0")) {
                    progType = COMPANION_PROG_TYPE.MANUAL;
                } else {
                    progType = COMPANION_PROG_TYPE.AUTO;
                }
            } else if (rawProgType.substring(0, 1).equalsIgnoreCase("C")) {
                if (rawProgType.substring(1, 2).equalsIgnoreCase("0")) {
                    progType = COMPANION_PROG_TYPE.CONNECTED_MANUAL;
                } else {
                    progType = COMPANION_PROG_TYPE.CONNECTED_AUTO;
                }
            } else {
                // Any other first digit only logs, leaving progType null; the null is still passed
                // to onActionForStateSetting, so observers must accept it.
                SLog.e("# CompanionStateParser # parseStateSetting : Unknown progType=[" + rawProgType.substring(0, 1) + "] in frame=[" + frame + "], analyzed frame=[" + rawProgType + "]");
            }

            // ***** duration
            // get duration
            // if data byte 6 <> 00 : use frame at this index for duration, otherwise use duration = 0
            int duration = 0;
            // A byte of "00" skips conversion and leaves duration at 0. Only a non-zero byte is
            // turned into a number.
            String duration_m = ByteUtils.getHexInByteAtIndex(frame, 6);
            if (!duration_m.substring(0, 2).equalsIgnoreCase("00")) {
                // The int from getIntInHexAtIndex is turned into text and parsed back, so duration
                // ends up equal to that int.
                duration_m = String.valueOf(ByteUtils.getIntInHexAtIndex(frame, 6));
                duration = Integer.parseInt(duration_m);
            }

            // ***** delayTime
            // get delayTime
            // if data byte 7 <> 00 : use frame at this index for delay, otherwise use delay = 0
            int delayTime = 0;
            String delayTime_h =
                    ByteUtils.getHexInByteAtIndex(frame, 7);
            // Data byte 7 follows the same rule as duration: "00" leaves delayTime at 0, and any
            // other byte takes the int that getIntInHexAtIndex returns.
            if (!delayTime_h.substring(0, 2).equalsIgnoreCase("00")) {
                delayTime_h = String.valueOf(ByteUtils.getIntInHexAtIndex(frame,
                        7));
                delayTime = Integer.parseInt(delayTime_h);
            }

            // ***** motorSpeed
            // Get & check motorSpeed !
            String rawMotorSpeed = ByteUtils.getHexInByteAtIndex(frame, 9);
            // The motor speed byte is data byte 9. A result of UNKNOWN is only logged and is still
            // dispatched, so the observer sees UNKNOWN rather than losing the whole frame.
            Companion.COMPANION_MOTOR_SPEED motorSpeed = Companion.COMPANION_MOTOR_SPEED.fromHexValue(rawMotorSpeed);
            if (motorSpeed == COMPANION_MOTOR_SPEED.UNKNOWN) {
                SLog.e("# CompanionStateParser # parseStateSetting : Can't parse motorSpeed in frame=[" + frame + "], analyzed frame=[" + rawMotorSpeed + "]");
            }

            // ***** temperatureDisplayed
            // Get & check temperatureDisplayed !
            int temperatureDisplayed = 0;
            // Data byte 10 is read as base 16, so "B4" gives 180 and "00" gives 0. If the text is
            // not hex, parseInt throws NumberFormatException, which is caught and logged, and the
            // value stays at its default: 0 here, -1 in the other parsed states.
            String rawTemperatureDisplayed = ByteUtils.getHexInByteAtIndex(frame, 10);
            // The catch keeps one bad temperature byte from aborting the frame; every other field
            // is still read and dispatched.
            try {
                temperatureDisplayed = Integer.parseInt(rawTemperatureDisplayed, 16);
            } catch (NumberFormatException nfe) {
                SLog.e("# CompanionStateParser # parseStateSetting : Can't parse temperatureDisplayed in frame=[" + frame + "], analyzed frame=[" + rawTemperatureDisplayed + "]");
            }

            // ***** delecoValue
            int delecoValue = ByteUtils.getIntInHexAtRange(frame, 12, 13);

            // ***** isAlarmON
            boolean isAlarmON = ByteUtils.getBit(ByteUtils.hexStringToByteArray(ByteUtils.getHexInByteAtIndex(frame, 18))[0], 0) == 1;

            //******************************
            // DISPATCH this event
            //******************************
            companionObserver.onActionForStateSetting(progType, duration, delayTime, selection, motorSpeed, temperatureDisplayed, delecoValue, isAlarmON);

        } else {
            // Below 36 characters none of the SETTING fields are read. The observer gets no
            // SETTING callback, so it keeps whatever it last received.
            SLog.e("# CompanionStateParser # parseStateSetting : Frame length is too short ! Should be length >= [36], frame = [" + frame + "]");
        }
    }

    /*
     * MANUAL state
     */
    private static void parseStateManual(Companion companionObserver, String frame) {

        // Check frame length ! Need at least 36 chars !
        if (frame.length() >= 36) {

            //******************************
            // GET PARAMETERS
            //******************************

            // ***** motorSpeed
            // Get & check motorSpeed !
            String rawMotorSpeed = ByteUtils.getHexInByteAtIndex(frame, 9);
            // MANUAL reads no progType, duration, delay or selection. It reports motor speed,
            // temperature, the byte-11 flags, delecoValue from the range of bytes 12 to 13, and
            // the alarm bit.
            Companion.COMPANION_MOTOR_SPEED motorSpeedEnum = Companion.COMPANION_MOTOR_SPEED.fromHexValue(rawMotorSpeed);
            if (motorSpeedEnum == COMPANION_MOTOR_SPEED.UNKNOWN) {
                SLog.e("# CompanionStateParser # parseStateManual : Can't parse motorSpeed in frame=[" + frame + "], analyzed frame=[" + rawMotorSpeed + "]");
            }

            // ***** temperatureDisplayed
            // Get & check temperatureDisplayed !
            int temperatureDisplayed = -1;
            // A -1 is left in place only when parseInt throws on the byte; a readable byte
            // replaces it, e.g. "5A" gives 90.
            String rawTemperatureDisplayed = ByteUtils.getHexInByteAtIndex(frame, 10);
            try {
                temperatureDisplayed = Integer.parseInt(rawTemperatureDisplayed, 16);
            } catch (NumberFormatException nfe) {
                SLog.e("# CompanionStateParser # parseStateManual : Can't parse temperatureDisplayed in frame=[" + frame + "], analyzed frame=[" + rawTemperatureDisplayed + "]");
            }

            // ***** hasDecalcification & hasCirculaire
            boolean hasDecalcification = false;
            boolean hasCirculaire = false;

            // Byte 11 is a bit field. Its hex text is converted to a byte array, and only element
            // 0 is inspected.
            byte[] complexeValue_11 = ByteUtils.hexStringToByteArray(
                    ByteUtils.getHexInByteAtIndex(frame, 11));

            // These two flags are active-low: a clear bit 0 sets hasDecalcification, and a clear
            // bit 1 sets hasCirculaire, using ByteUtils.getBit numbering. A byte with both bits
            // set reports neither. By contrast, isAlarmON is active-high: bit 0 of byte 18 must be
            // 1.
            if (ByteUtils.getBit(complexeValue_11[0], 0) == 0) {
                hasDecalcification = true;
            }

            // Bit 1 is tested on the same byte independently of bit 0, so both flags can be true
            // together.
            if (ByteUtils.getBit(complexeValue_11[0], 1) == 0) {
                hasCirculaire = true;
            }

            // ***** delecoValue
            int delecoValue = ByteUtils.getIntInHexAtRange(frame, 12, 13);

            // ***** isAlarmON
            boolean isAlarmON = ByteUtils.getBit(ByteUtils.hexStringToByteArray(ByteUtils.getHexInByteAtIndex(frame, 18))[0], 0) == 1;

            //******************************
            // DISPATCH this event
            //******************************
            companionObserver.onActionForStateManual(hasDecalcification, hasCirculaire, motorSpeedEnum, temperatureDisplayed, delecoValue, isAlarmON);

        } else {
            // The frame is too short, so no MANUAL callback is made.
            SLog.e("# CompanionStateParser # parseStateManual : Frame length is too short ! Should be length >= [36], frame = [" + frame + "]");
        }
    }

    /*
     * PROGRAM state
     */
    private static void parseStateProgram(Companion companionObserver, String frame) {

        // Check frame length ! Need at least 36 chars !
        if (frame.length() >= 36) {

            // ***** progType + selection
            String rawProgType = ByteUtils.getHexInByteAtIndex(frame, 5);

            // Get selection parameter
            Companion.SELECTION selection = parseSelectionFromProgType(rawProgType);

            // ***** motorSpeed
            // Get & check motorSpeed !
            String rawMotorSpeed = ByteUtils.getHexInByteAtIndex(frame, 9);
            // PROGRAM reports the selection from byte 5 but no progType, duration or delay. Its
            // other fields are decoded exactly as in MANUAL, with -1 as the temperature default.
            Companion.COMPANION_MOTOR_SPEED motorSpeedEnum = Companion.COMPANION_MOTOR_SPEED.fromHexValue(rawMotorSpeed);
            if (motorSpeedEnum == COMPANION_MOTOR_SPEED.UNKNOWN) {
                SLog.e("# CompanionStateParser # parseStateProgram : Can't parse motorSpeed in frame=[" + frame + "], analyzed frame=[" + rawMotorSpeed + "]");
            }

            // ***** temperatureDisplayed
            // Get & check temperatureDisplayed !
            int temperatureDisplayed = -1;
            String rawTemperatureDisplayed = ByteUtils.getHexInByteAtIndex(frame, 10);
            try {
                temperatureDisplayed = Integer.parseInt(rawTemperatureDisplayed, 16);
            } catch (NumberFormatException nfe) {
                SLog.e("# CompanionStateParser # parseStateProgram : Can't parse temperatureDisplayed in frame=[" + frame + "], analyzed frame=[" + rawTemperatureDisplayed + "]");
            }

            // ***** hasDecalcification & hasCirculaire
            boolean hasDecalcification = false;
            boolean hasCirculaire = false;

            // Byte 11 is decoded as in MANUAL: bits 0 and 1 are active-low flags.
            byte[] complexeValue_11 = ByteUtils.hexStringToByteArray(
                    ByteUtils.getHexInByteAtIndex(frame, 11));

            if (ByteUtils.getBit(complexeValue_11[0], 0) == 0) {
                hasDecalcification = true;
            }

            if (ByteUtils.getBit(complexeValue_11[0], 1) == 0) {
                hasCirculaire = true;
            }

            // ***** delecoValue
            int delecoValue = ByteUtils.getIntInHexAtRange(frame, 12, 13);

            // ***** isAlarmON
            boolean isAlarmON = ByteUtils.getBit(ByteUtils.hexStringToByteArray(ByteUtils.getHexInByteAtIndex(frame, 18))[0], 0) == 1;

            //******************************
            // DISPATCH this event
            //******************************
            companionObserver.onActionForStateProgram(selection, motorSpeedEnum, temperatureDisplayed, hasDecalcification, hasCirculaire, delecoValue, isAlarmON);

        } else {
            // The frame is too short, so no PROGRAM callback is made.
            SLog.e("# CompanionStateParser # parseStateProgram : Frame length is too short ! Should be length >= [36], frame = [" + frame + "]");
        }
    }

    /**
     * Builds the selection from the second hex digit of the progType byte alone by replacing the
     * first digit with "0". Standalone and connected variants therefore share one selection: "C3"
     * and "03" both look up "03". Text whose length is not 2 gives UNKNOWN without calling
     * fromHexValue.
     */
    private static Companion.SELECTION parseSelectionFromProgType(String rawProgType) {

        String convertedRawProgType = rawProgType;
        Companion.SELECTION selection;

        // The length check guards substring(1, 2), which would throw on text shorter than 2
        // characters.
        if (convertedRawProgType.length() != 2) {
            selection = Companion.SELECTION.UNKNOWN;
        } else {
            // Force first char to "0" and keep only the last char of progType
            convertedRawProgType = "0" + convertedRawProgType.substring(1, 2);
            selection = Companion.SELECTION.fromHexValue(convertedRawProgType);
        }

        return selection;
    }

    /*
     * PROGRAM CONNECTED state
     */
    private static void parseStateConnectedProgram(Companion companionObserver, String frame) {

        // Check frame length ! Need at least 36 chars !
        if (frame.length() >= 36) {

            //******************************
            // GET PARAMETERS
            //******************************

            // ***** progType + selection
            String rawProgType = ByteUtils.getHexInByteAtIndex(frame, 5);

            // Get selection parameter
            Companion.SELECTION selection = parseSelectionFromProgType(rawProgType);

            // get progType
            COMPANION_PROG_TYPE progType = null;
            // Only the second digit is checked, and the first is ignored, so "03" gives
            // CONNECTED_AUTO as well as "C3". progType is therefore never null in this state.
            if (rawProgType.substring(1, 2).equalsIgnoreCase("0")) {
                progType = COMPANION_PROG_TYPE.CONNECTED_MANUAL;
            } else {
                progType = COMPANION_PROG_TYPE.CONNECTED_AUTO;
            }

            // ***** duration
            // get duration
            // if data byte 6 <> 00 : use frame at this index for duration, otherwise use duration = -1
            int duration = -1;
            // Unlike SETTING, a "00" byte here leaves duration at -1 rather than 0. A non-zero
            // byte takes getIntInHexAtIndex's value directly, with no text round trip.
            if (!ByteUtils.getHexInByteAtIndex(frame, 6).substring(0, 2).equalsIgnoreCase("00")) {
                duration = ByteUtils.getIntInHexAtIndex(frame, 6);
            }

            // ***** delayTime
            // get delayTime
            // if data byte 7 <> 00 : use frame at this index for delay, otherwise use delay = -1
            int delayTime = -1;
            // Data byte 7 follows the same -1 rule for delayTime.
            if (!ByteUtils.getHexInByteAtIndex(frame, 7).substring(0, 2).equalsIgnoreCase("00")) {
                delayTime = ByteUtils.getIntInHexAtIndex(frame, 7);
            }

            // ***** motorSpeed
            // Get & check motorSpeed !
            String rawMotorSpeed = ByteUtils.getHexInByteAtIndex(frame, 9);
            // As in the other states, UNKNOWN is logged and still dispatched.
            Companion.COMPANION_MOTOR_SPEED motorSpeed = Companion.COMPANION_MOTOR_SPEED.fromHexValue(rawMotorSpeed);
            if (motorSpeed == COMPANION_MOTOR_SPEED.UNKNOWN) {
                SLog.e("# CompanionStateParser # parseStateConnectedProgram : Can't parse motorSpeed in frame=[" + frame + "], analyzed frame=[" + rawMotorSpeed + "]");
            }

            // ***** temperatureDisplayed
            // Get & check temperatureDisplayed !
            int temperatureDisplayed = -1;
            // The temperature stays at -1 when the byte cannot be parsed as hex.
            String rawTemperatureDisplayed = ByteUtils.getHexInByteAtIndex(frame, 10);
            try {
                temperatureDisplayed = Integer.parseInt(rawTemperatureDisplayed, 16);
            } catch (NumberFormatException nfe) {
                SLog.e("# CompanionStateParser # parseStateConnectedProgram : Can't parse temperatureDisplayed in frame=[" + frame + "], analyzed frame=[" + rawTemperatureDisplayed + "]");
            }

            // ***** hasDecalcification & hasCirculaire
            byte[] complexeValue_11 = ByteUtils.hexStringToByteArray(ByteUtils.getHexInByteAtIndex(frame, 11));

            // This is the same active-low reading of byte 11 as in MANUAL, written as direct
            // boolean expressions; bit 0 clear means hasDecalcification.
            boolean hasDecalcification = (ByteUtils.getBit(complexeValue_11[0], 0) == 0);
            boolean hasCirculaire = (ByteUtils.getBit(complexeValue_11[0], 1) == 0);

            // ***** delecoValue
            int delecoValue = ByteUtils.getIntInHexAtRange(frame, 12, 13);

            // ***** isAlarmON
            boolean isAlarmON = ByteUtils.getBit(ByteUtils.hexStringToByteArray(ByteUtils.getHexInByteAtIndex(frame, 18))[0], 0) == 1;

            //******************************
            // DISPATCH this event
            //******************************
            companionObserver.onActionForStateConnectedProgram(progType, duration, delayTime, selection, motorSpeed, temperatureDisplayed, hasDecalcification, hasCirculaire, delecoValue, isAlarmON);

        } else {
            // The frame is too short, so no PROGCONNECT callback is made.
            SLog.e("# CompanionStateParser # parseStateConnectedProgram : Frame length is too short ! Should be length >= [36], frame = [" + frame + "]");
        }
    }

    /*
     * KEEP_WARM state
     */
    private static void parseStateKeepWarm(Companion companionObserver, String frame) {

        // Check frame length ! Need at least 36 chars !
        if (frame.length() >= 36) {

            //******************************
            // GET PARAMETERS
            //******************************

            // ***** progType + selection
            String rawProgType = ByteUtils.getHexInByteAtIndex(frame, 5);

            // Get selection parameter
            Companion.SELECTION selection = parseSelectionFromProgType(rawProgType);

            // Get progType parameter
            Companion.COMPANION_PROG_TYPE progType = null;
            // KEEP_WARM decodes progType like SETTING, including null for a first digit other than
            // "0" or "C". However, it defaults duration, delay and temperature to -1 like
            // PROGCONNECT.
            if (rawProgType.substring(0, 1).equalsIgnoreCase("0")) {
                if (rawProgType.substring(1, 2).equalsIgnoreCase("0")) {
                    progType = COMPANION_PROG_TYPE.MANUAL;
                } else {
                    progType = COMPANION_PROG_TYPE.AUTO;
                }
            } else if (rawProgType.substring(0, 1).equalsIgnoreCase("C")) {
                if (rawProgType.substring(1, 2).equalsIgnoreCase("0")) {
                    progType = COMPANION_PROG_TYPE.CONNECTED_MANUAL;
                } else {
                    progType = COMPANION_PROG_TYPE.CONNECTED_AUTO;
                }
            } else {
                SLog.e("# CompanionStateParser # parseStateSetting : Unknown progType=[" + rawProgType.substring(0, 1) + "] in frame=[" + frame + "], analyzed frame=[" + rawProgType + "]");
            }

            // ***** duration
            // get duration
            // if data byte 6 <> 00 : use frame at this index for duration, otherwise use duration = -1
            int duration = -1;
            // A "00" byte leaves duration at -1; any other byte takes the int from
            // getIntInHexAtIndex.
            if (!ByteUtils.getHexInByteAtIndex(frame, 6).substring(0, 2).equalsIgnoreCase("00")) {
                duration = ByteUtils.getIntInHexAtIndex(frame, 6);
            }

            // ***** delayTime
            // get delayTime
            // if data byte 7 <> 00 : use frame at this index for delay, otherwise use delay = -1
            int delayTime = -1;
            if (!ByteUtils.getHexInByteAtIndex(frame, 7).substring(0, 2).equalsIgnoreCase("00")) {
                delayTime = ByteUtils.getIntInHexAtIndex(frame, 7);
            }

            // ***** motorSpeed
            // Get & check motorSpeed !
            String rawMotorSpeed = ByteUtils.getHexInByteAtIndex(frame, 9);
            // A result of UNKNOWN is logged and then passed to onActionForStateKeepingWarm
            // unchanged.
            Companion.COMPANION_MOTOR_SPEED motorSpeed = Companion.COMPANION_MOTOR_SPEED.fromHexValue(rawMotorSpeed);
            if (motorSpeed == COMPANION_MOTOR_SPEED.UNKNOWN) {
                SLog.e("# CompanionStateParser # parseStateSetting : Can't parse motorSpeed in frame=[" + frame + "], analyzed frame=[" + rawMotorSpeed + "]");
            }

            // ***** temperatureDisplayed
            // Get & check temperatureDisplayed !
            int temperatureDisplayed = -1;
            // The temperature stays at -1 when the byte is not valid hex.
            String rawTemperatureDisplayed = ByteUtils.getHexInByteAtIndex(frame, 10);
            try {
                temperatureDisplayed = Integer.parseInt(rawTemperatureDisplayed, 16);
            } catch (NumberFormatException nfe) {
                SLog.e("# CompanionStateParser # parseStateSetting : Can't parse temperatureDisplayed in frame=[" + frame + "], analyzed frame=[" + rawTemperatureDisplayed + "]");
            }

            // ***** hasDecalcification & hasCirculaire
            boolean hasDecalcification = false;
            boolean hasCirculaire = false;
            // Bits 0 and 1 of byte 11 are read as active-low flags, the same as in MANUAL and
            // PROGRAM.
            byte[] complexeValue_11 = ByteUtils.hexStringToByteArray(ByteUtils.getHexInByteAtIndex(frame, 11));
            if (ByteUtils.getBit(complexeValue_11[0], 0) == 0) {
                hasDecalcification = true;
            }

            if (ByteUtils.getBit(complexeValue_11[0], 1) == 0) {
                hasCirculaire = true;
            }

            // ***** delecoValue
            int delecoValue = ByteUtils.getIntInHexAtRange(frame, 12, 13);

            // ***** isAlarmON
            boolean isAlarmON = ByteUtils.getBit(ByteUtils.hexStringToByteArray(ByteUtils.getHexInByteAtIndex(frame, 18))[0], 0) == 1;

            //******************************
            // DISPATCH this event
            //******************************
            companionObserver.onActionForStateKeepingWarm(progType, duration, delayTime, selection, motorSpeed, temperatureDisplayed, hasDecalcification, hasCirculaire, delecoValue, isAlarmON);

        } else {
            // The frame is too short, so no KEEP_WARM callback is made.
            SLog.e("# CompanionStateParser # parseStateKeepWarm : Frame length is too short ! Should be length >= [36], frame = [" + frame + "]");
        }
    }

    /*
     * STANDBY state
     */
    private static void parseStateStandby(Companion companionObserver) {
        //******************************
        // DISPATCH this event (no parameters here!)
        //******************************
        companionObserver.onActionForStateStandby();
    }

    /*
     * FAILURE state
     */
    private static void parseStateFailure(Companion companionObserver, String frame) {

        // Check frame length ! Need at least 10 chars !
        if (frame.length() >= 10) {

            //******************************
            // GET PARAMETERS
            //******************************

            // ***** errorCode
            int errorCode = ByteUtils.getIntInHexAtIndex(frame, 5);

            //******************************
            // DISPATCH this event
            //******************************
            companionObserver.onActionForStateFailure(errorCode);

        } else {
            // FAILURE reads only data byte 5, hence the lower 10-character minimum. The error code
            // is passed on as a raw int without being mapped, and a shorter frame gives no
            // onActionForStateFailure call.
            SLog.e("# CompanionStateParser # parseStateFailure : Frame length is too short ! Should be length >= [10], frame = [" + frame + "]");
        }
    }

    /*
     * SCANNING state
     */
    private static void parseStateScanning(Companion companionObserver) {
        //******************************
        // DISPATCH this event (no parameters here!)
        //******************************
        companionObserver.onActionForStateScanning();
    }
}
