/*
 * Builds i-Companion command frames as hex strings and hands each one to sendFrameToAppliance in
 * the base class, with one write per public method. Fixed commands send a constant as-is.
 * Parameterised commands start from a constant prefix and append fields of two hex digits made by
 * convertSignedIntToTwoDigitHex, which reduces each int to one byte. No method waits for or
 * returns a reply.
 */
package com.zensavo.cookeat.companion.ble.requests;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.companion.ble.beans.Companion;
import com.zensavo.cookeat.companion.ble.beans.CompanionAlarm;
import com.zensavo.cookeat.utils.ApplianceMemoryUtils;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.MalformedBleRequestException;

import java.util.List;

import timber.log.Timber;

public class RecipeCompanionBleRequest extends CompanionBleRequest {

    /**
     * Most constants are whole frames sent unchanged; FRAME_SEND_OPERATION, FRAME_SEND_MEMORY,
     * FRAME_REQ_OPERATION_BASE and FRAME_SEND_ALARMS are only prefixes that get fields appended.
     */
    private static final String FRAME_START = "00020900";
    private static final String FRAME_PAUSE = "00020901";
    private static final String FRAME_STOP_RESET = "00020902";
    private static final String FRAME_ASK_STATE = "000101";
    private static final String FRAME_ASK_MEMORY = "000105";
    private static final String FRAME_ASK_TYPE = "000100";
    private static final String FRAME_SEND_OPERATION = "000C02";
    private static final String FRAME_SEND_MEMORY = "001004";
    private static final String FRAME_REQ_OPERATION_BASE = "000203";
    private static final String FRAME_SEND_ALARMS = "001006";
    private static final String FRAME_REQ_ALARMS = "000107";
    private static final String FRAME_START_ANIMATION = "00020800";
    private static final String FRAME_STOP_ANIMATION = "00020801";

    /**
     * Zero byte used when keep warm is false and for the countdown bytes of unused alarm slots.
     */
    private static final String HEX_NULL = "00";
    /**
     * Width in hex digits of a one-byte field.
     */
    private static final int HEX_SIZE_DIGITS = 2;
    /**
     * Used as the digit width that each alarm countdown is padded to.
     */
    private static final int HEX_SIZE_BYTES = 4;
    /**
     * Upper bound on the alarms accepted, and the number of slots every alarms frame holds.
     */
    private static final int MAX_ALARMS_COUNT = 5;

    public RecipeCompanionBleRequest(Companion companion) {
        super(companion);
    }

    public void sendStartCommand() {
        sendFrameToAppliance(FRAME_START);
    }

    public void sendPauseCommand() {
        sendFrameToAppliance(FRAME_PAUSE);
    }

    public void sendStopAndResetCommand() {
        sendFrameToAppliance(FRAME_STOP_RESET);
    }

    public void sendAskStateCommand() {
        sendFrameToAppliance(FRAME_ASK_STATE);
    }

    public void sendAskTypeCommand() {
        sendFrameToAppliance(FRAME_ASK_TYPE);
    }

    public void sendAskMemoryCommand() {
        sendFrameToAppliance(FRAME_ASK_MEMORY);
    }

    public void sendMemory(String programId) {
        Timber.d("sendMemory : variantId = [" + programId + "]");
        // The variant id is converted by ApplianceMemoryUtils before it is appended to the prefix;
        // only the raw id is logged.
        String frame = FRAME_SEND_MEMORY + ApplianceMemoryUtils.getWrittenVariantId(programId);
        sendFrameToAppliance(frame);
    }

    public void sendStartAnimationCommand() {
        sendFrameToAppliance(FRAME_START_ANIMATION);
    }

    public void sendStopAnimationCommand() {
        sendFrameToAppliance(FRAME_STOP_ANIMATION);
    }

    public void sendRequestOperationCommand(int operationNumber) {
        // The operation number is reduced to a single byte, so values outside 0..255 wrap; for
        // example, 256 sends the same byte as 0.
        String frame = FRAME_REQ_OPERATION_BASE + convertSignedIntToTwoDigitHex(operationNumber);
        Timber.d("sendRequestOperationCommand : operationNumber = [" + operationNumber + "]");
        sendFrameToAppliance(frame);
    }

    public void sendOperationCommand(int automaticSequenceCount, int automaticSequenceIndex,
                                     int automaticSequenceOperationCount, int operationNumber,
                                     @NonNull Companion.SELECTION program, @NonNull Companion.COMPANION_MOTOR_SPEED motorSpeed,
                                     int temperature, int duration, boolean keepWarm, int keepWarmTemp) {

        // Fields are appended in a fixed order, so reordering any append shifts every later field
        // in the frame.
        StringBuilder frame = new StringBuilder(32);
        frame.append(FRAME_SEND_OPERATION);

        // Add automatic sequence count
        frame.append(convertSignedIntToTwoDigitHex(automaticSequenceCount));
        // Add automatic sequence index
        // Automatic sequence starts from 0 but i-companion need to start at 1
        frame.append(convertSignedIntToTwoDigitHex(automaticSequenceIndex + 1));
        // Add automatic sequence operation count
        frame.append(convertSignedIntToTwoDigitHex(automaticSequenceOperationCount));
        // Add operation number
        frame.append(convertSignedIntToTwoDigitHex(operationNumber));
        // Add program
        frame.append(program.getHexValue());
        // Add motor speed
        frame.append(motorSpeed.getHexValue());
        // Add temperature
        frame.append(convertSignedIntToTwoDigitHex(temperature));
        // Add duration
        byte[] durationBytes = ByteUtils.convertIntToBytesArray(duration);
        // Only elements 2 and 3 of the converted array are sent, in that order and each as two
        // digits, so the duration takes four hex digits and the array must hold at least four
        // elements. Each byte is widened back to int for the call, and intToUnsignedByte passes
        // negative values through, so the same bits are written.
        frame.append(convertSignedIntToTwoDigitHex(durationBytes[2]));
        frame.append(convertSignedIntToTwoDigitHex(durationBytes[3]));
        // Add keep warm
        frame.append(keepWarm ? "01" : HEX_NULL);
        // Add keep warm temperature
        frame.append(convertSignedIntToTwoDigitHex(keepWarmTemp));
        Timber.d("sendOperationCommand : frame = [" + frame.toString() + "], stepCount = [" + automaticSequenceCount + "], " +
                "stepIndex = [" + automaticSequenceIndex + "], automaticSequenceOperationCount = [" + automaticSequenceOperationCount + "]," +
                " operationNumber = [" + operationNumber + "], selection = [" + program + "], motorSpeed = [" + motorSpeed + "], temperature = [" + temperature + "]," +
                " duration = [" + duration + "], keepWarm = [" + keepWarm + "], keepWarmTemperature = [" + keepWarmTemp + "]");
        sendFrameToAppliance(frame.toString());
    }

    public void sendAlarmsCommand(List<CompanionAlarm> alarmList) throws MalformedBleRequestException {
        // Null, empty and over-five lists are all rejected before any frame is built, so every
        // alarms frame carries at least one real alarm.
        if (alarmList == null || alarmList.isEmpty() || alarmList.size() > MAX_ALARMS_COUNT) {
            throw new MalformedBleRequestException("Alarm list size must be between 1 and 5! i-Companion only supports 5 alarms max!");
        }

        // A capacity of 36 covers the 6-digit header plus five six-digit slots: two digits for the
        // operation and four for the countdown.
        StringBuilder frame = new StringBuilder(36);
        frame.append(FRAME_SEND_ALARMS);
        // The index is declared outside the loop so the filler loop below resumes at the first
        // unused slot; with 2 alarms, for example, it pads slots 2, 3 and 4.
        int i;
        for (i = 0; i < alarmList.size(); i++) {
            CompanionAlarm alarm = alarmList.get(i);
            String operation = convertSignedIntToTwoDigitHex(alarm.getOperation());
            // The countdown is written as plain hex, so 300 gives "12c" before fillWithZero pads
            // it to HEX_SIZE_BYTES digits.
            String countDownTime = ByteUtils.fillWithZero(HEX_SIZE_BYTES, Integer.toHexString(alarm.getCountDownTime()), true);
            frame.append(operation);
            frame.append(countDownTime);
        }

        // Fill the remaining alarm slots
        for (; i < MAX_ALARMS_COUNT; i++) {
            // An unused slot is an FF operation with a zero countdown, which keeps the frame at
            // five slots.
            frame.append("FF");
            frame.append(HEX_NULL);
            frame.append(HEX_NULL);
        }
        Timber.d("sendAlarmsCommand : alarmList = [" + alarmList + "]");
        sendFrameToAppliance(frame.toString());
    }

    public void sendRequestAlarmsCommand() {
        sendFrameToAppliance(FRAME_REQ_ALARMS);
    }

    /**
     * Convert int to byte equivalent in C (signed)
     *
     * @param iVal Value to convert (values above 127 are wrapped)
     * @return byte value from int
     */
    private static byte intToUnsignedByte(int iVal) {
        // Inputs above 127 map to their negative byte; for example, 200 - 256 = -56, which has the
        // same eight bits as 200. Other values are cast directly.
        if (iVal > 127)
            return (byte) (iVal - 256);
        else
            return (byte) iVal;
    }

    /**
     * Convert an int number to hex and keep padding to 2 digits.
     *
     * @param value value to parse
     * @return hex value padded to 2 digits
     */
    private static String convertSignedIntToTwoDigitHex(int value) {
        // The single byte is wrapped in an array for ByteUtils.convertByteToHex, and the result is
        // then padded to two digits.
        byte[] bytes = {intToUnsignedByte(value)};
        String hexValue = ByteUtils.convertByteToHex(bytes);
        return ByteUtils.fillWithZero(HEX_SIZE_DIGITS, hexValue, true);
    }
}
