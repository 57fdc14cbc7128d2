/*
 * Decodes state frames (ID 0x81) by mapping the first payload byte to a FunctionalState. That
 * state picks one helper, which reads the rest of the payload with its own offsets and calls the
 * matching OptiGrill callback. After the helper's call, parse reports the functional state itself
 * through onActionForState, so the appliance always gets the details first. Most helpers read byte
 * 1 as a packed value, with the frozen flag in its high nibble and the program in its low nibble.
 * SLEEP and PAIRING carry no details, and unsupported states are logged and produce no callback at
 * all.
 */
package com.zensavo.cookeat.optigrill.ble.parsers.subparsers;

import com.zensavo.cookeat.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.optigrill.ble.beans.frame.OptiGrillFrame;
import com.zensavo.cookeat.optigrill.ble.beans.subbeans.OptiGrillState;
import com.zensavo.cookeat.optigrill.ble.utils.OptiGrillBleHelper;

import timber.log.Timber;

/**
 * Parsing frames coming from the appliance with content type STATE
 */

public final class OptiGrillStateParser {

    public static final byte CONTENT_ID = (byte) 0x81; //FROM GRILL

    private OptiGrillStateParser() {}

    public static void parse(OptiGrill optiGrill, OptiGrillFrame optiGrillFrame) {
        byte[] data = optiGrillFrame.getData();

        // Byte 0 is the state selector; every helper offset starts at 1.
        OptiGrillState.FunctionalState functionalState = OptiGrillState.FunctionalState.fromByteValue(data[0]);

        switch (functionalState) {
            case SETTINGS:
                parseStateSetting(optiGrill, data);
                break;
            case PREHEATING:
                parseStatePreheating(optiGrill, data);
                break;
            case WAITING_FOOD:
                parseStateWaitingFood(optiGrill, data);
                break;
            case CORE_BAKING:
            // Core and mark baking share one layout and one callback, and the appliance tells them
            // apart by the bakingStep value.
            case MARK_BAKING:
                parseStateBaking(optiGrill, data);
                break;
            case KEEPING_WARM:
                parseStateKeepingWarm(optiGrill, data);
                break;
            case MANUAL_BAKING:
                parseStateManualBaking(optiGrill, data);
                break;
            case CALIBRATION:
                parseStateCalibration(optiGrill, data);
                break;
            case DEFAULT:
                parseStateDefault(optiGrill, data);
                break;
            case SLEEP:
            // These states have no detail helper but still reach onActionForState below.
            case PAIRING:
                break;
            default:
                Timber.e(String.format("Functional State not supported yet %02X", data[0]));
                // Returning here skips onActionForState. The %02X format prints the byte unsigned,
                // so 0xA5 is logged as "A5".
                return;
        }
        optiGrill.onActionForState(functionalState);
    }

    /**
     * Settings layout: program at 1, grill state at 2, pre-heat delay short at 3, manual level at
     * 5, unsigned order temperature at 6 and order-time short at 7.
     */
    private static void parseStateSetting(OptiGrill optiGrill, byte[] data) {
        final boolean isWasFrozenProgramSelected = isWasFrozenProgramSelected(data[1]);
        final OptiGrillState.Program program = getProgram(data[1]);
        final OptiGrillState.GrillState grillState = OptiGrillState.GrillState.fromByteValue(data[2]);
        final short delayToPreHeat = OptiGrillBleHelper.getShortFromBytes(data, 3);
        final OptiGrillState.ManualLevel manualLevel = OptiGrillState.ManualLevel.fromByteValue(data[5]);
        final int originalTemperature = getOrderTemperature(data[6]);
        final short orderTime = OptiGrillBleHelper.getShortFromBytes(data, 7);

        optiGrill.onActionForStateSetting(isWasFrozenProgramSelected,
                program,
                grillState,
                delayToPreHeat,
                manualLevel,
                originalTemperature,
                orderTime);
    }

    /**
     * Byte 2 is not read in this layout; the remaining-time and original-time shorts start at 3
     * and 5.
     */
    private static void parseStatePreheating(OptiGrill optiGrill, byte[] data) {
        final boolean isWasFrozenProgramSelected = isWasFrozenProgramSelected(data[1]);
        final OptiGrillState.Program program = getProgram(data[1]);
        final short remainingTime = OptiGrillBleHelper.getShortFromBytes(data, 3);
        final short originalTime = OptiGrillBleHelper.getShortFromBytes(data, 5);

        optiGrill.onActionForStatePreheating(isWasFrozenProgramSelected,
                program,
                remainingTime,
                originalTime);
    }

    private static void parseStateWaitingFood(OptiGrill optiGrill, byte[] data) {
        final boolean isWasFrozenProgramSelected = isWasFrozenProgramSelected(data[1]);
        final OptiGrillState.Program program = getProgram(data[1]);
        final OptiGrillState.GrillState grillState = OptiGrillState.GrillState.fromByteValue(data[2]);
        final short originalTime = OptiGrillBleHelper.getShortFromBytes(data, 3);
        // Only an exact 0x01 counts as closed.
        final boolean plateIsClosed = data[5] == (byte) 0x01;

        optiGrill.onActionForStateWaitingFood(isWasFrozenProgramSelected,
                program,
                grillState,
                originalTime,
                plateIsClosed);
    }

    private static void parseStateBaking(OptiGrill optiGrill, byte[] data) {
        // A zero baking step ends parsing with no baking callback, but parse still calls
        // onActionForState afterward.
        if (data[3] == 0x00) {
            // frame with bakingStep = 0x00 => don't parse it !
            return;
        }

        final boolean isWasFrozenProgramSelected = isWasFrozenProgramSelected(data[1]);
        final OptiGrillState.Program program = getProgram(data[1]);
        final OptiGrillState.GrillState grillState = OptiGrillState.GrillState.fromByteValue(data[2]);
        final OptiGrillState.BakingStep bakingStep = OptiGrillState.BakingStep.fromByteValue(data[3]);
        final byte bakingLevel = data[4];
        final short bakingCooledEstimatedTime = OptiGrillBleHelper.getShortFromBytes(data, 5);
        final short bakingCoreEstimatedTime = OptiGrillBleHelper.getShortFromBytes(data, 7);
        final short bakingMarkEstimatedTime = OptiGrillBleHelper.getShortFromBytes(data, 9);
        final OptiGrillState.Progression progression = OptiGrillState.Progression.fromByteValue(data[11]);
        final short originalTime = OptiGrillBleHelper.getShortFromBytes(data, 12);

        // The last argument passes byte 14 through fromBytes, with a zero byte as its first
        // argument.
        optiGrill.onActionForStateBaking(isWasFrozenProgramSelected,
                program,
                grillState,
                bakingStep,
                bakingLevel,
                bakingCooledEstimatedTime,
                bakingCoreEstimatedTime,
                bakingMarkEstimatedTime,
                progression,
                originalTime,
                OptiGrillBleHelper.fromBytes((byte) 0, data[14]));
    }

    private static void parseStateKeepingWarm(OptiGrill optiGrill, byte[] data) {
        final boolean isWasFrozenProgramSelected = isWasFrozenProgramSelected(data[1]);
        final OptiGrillState.Program program = getProgram(data[1]);
        final OptiGrillState.GrillState grillState = OptiGrillState.GrillState.fromByteValue(data[2]);
        final short originalTime = OptiGrillBleHelper.getShortFromBytes(data, 3);

        optiGrill.onActionForStateKeepingWarm(isWasFrozenProgramSelected,
                program,
                grillState,
                originalTime);
    }

    /**
     * Here the manual level comes before the grill state (bytes 2 and 3), the reverse of the
     * settings layout. The plate flag at 4 is true only for 0x01.
     */
    private static void parseStateManualBaking(OptiGrill optiGrill, byte[] data) {
        final boolean isWasFrozenProgramSelected = isWasFrozenProgramSelected(data[1]);
        final OptiGrillState.Program program = getProgram(data[1]);
        final OptiGrillState.ManualLevel manualLevel = OptiGrillState.ManualLevel.fromByteValue(data[2]);
        final OptiGrillState.GrillState grillState = OptiGrillState.GrillState.fromByteValue(data[3]);
        final boolean plateIsOpen = data[4] == (byte) 0x01;
        // Read unsigned like the settings order temperature, so a value such as 200 is not turned
        // negative.
        final int temperature = getOrderTemperature(data[5]);
        final short remainingTime = OptiGrillBleHelper.getShortFromBytes(data, 6);
        final short elapsedTime = OptiGrillBleHelper.getShortFromBytes(data, 8);
        final short orderTime = OptiGrillBleHelper.getShortFromBytes(data, 10);

        optiGrill.onActionForStateManualBaking(isWasFrozenProgramSelected,
                program,
                manualLevel,
                grillState,
                plateIsOpen,
                temperature,
                remainingTime,
                elapsedTime,
                orderTime);
    }

    /**
     * Calibration and default frames each carry a single code at byte 1, with no program byte.
     */
    private static void parseStateCalibration(OptiGrill optiGrill, byte[] data) {
        final OptiGrillState.Calibration calibration = OptiGrillState.Calibration.fromByteValue(data[1]);

        optiGrill.onActionForStateCalibration(calibration);
    }

    private static void parseStateDefault(OptiGrill optiGrill, byte[] data) {
        final OptiGrillState.Default aDefault = OptiGrillState.Default.fromByteValue(data[1]);

        optiGrill.onActionForStateDefault(aDefault);
    }

    /**
     * Clears the low nibble and compares the high nibble with FROZEN's byte value; for example,
     * 0x23 is compared as 0x20.
     */
    private static boolean isWasFrozenProgramSelected(byte programByte) {
        return (programByte & 0xF0) == OptiGrillState.Program.FROZEN.getByteValue();
    }

    /**
     * Keeps only the low nibble, so 0x23 looks up program 0x03; the frozen flag and the program
     * share the same byte.
     */
    private static OptiGrillState.Program getProgram(byte programByte) {
        return OptiGrillState.Program.fromByteValue((byte) (programByte & 0x0F));
    }

    /**
     * Example: byte 0xC8 is -56 as a Java byte, and masking with 0xFF gives 200, so values from
     * 128 to 255 keep their magnitude.
     */
    private static int getOrderTemperature(byte data) {
        // unsigned value of the byte
        return (data) & 0x000000FF;
    }

}
