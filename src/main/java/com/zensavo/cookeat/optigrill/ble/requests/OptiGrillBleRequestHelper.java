package com.zensavo.cookeat.optigrill.ble.requests;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.optigrill.ble.beans.OptiGrillManualOperation;
import com.zensavo.cookeat.optigrill.ble.beans.frame.OptiGrillFrame;
import com.zensavo.cookeat.optigrill.ble.beans.frame.OptiGrillFrameBuilder;
import com.zensavo.cookeat.optigrill.ble.beans.subbeans.OptiGrillParams;
import com.zensavo.cookeat.optigrill.ble.utils.OptiGrillFrameHelper;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.managers.GSRequestCallback;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesParameter;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.utils.RecipesUtils;

import io.realm.RealmList;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.UUID;

/**
 * Helper class for creating and sending requests for the optigrill.
 */
public final class OptiGrillBleRequestHelper {
    // Prevents instantiation.
    private OptiGrillBleRequestHelper() {

    }

    /**
     * Resets the currently running program (ask the OptiGrill to reset its operations).
     *
     * @param grill    The OptiGrill appliance.
     * @param callback The callback to be notified of the frame sending.
     */
    public static void resetProgram(@NonNull OptiGrill grill, @Nullable GSRequestCallback callback) {
        // CommandPrefix frames need no data, so the shared prefix frame is sent as is.
        sendFrameToAppliance(grill, CommandPrefix.RAZ_PROG.getFrame(), callback);
    }

    /**
     * Sets the frozen mode for the running program.
     *
     * @param grill    The OptiGrill appliance.
     * @param isFrozen True if the product to be cooked is frozen and false otherwise.
     * @param callback The callback to be called when the frame has been sent.
     */
    public static void setProgramFrozenMode(@NonNull OptiGrill grill, boolean isFrozen, @Nullable GSRequestCallback callback) {
        byte isNotFrozen = isFrozen ? (byte) 0x00 : (byte) 0x01;
        OptiGrillFrame sendFrozenModeCommand = new OptiGrillFrameBuilder(CommandPrefix.SELECT_ALIM_CONGELE.getFrame())
                .setData(new byte[]{isNotFrozen})
                .createOptiGrillFrame();
        sendFrameToAppliance(grill, sendFrozenModeCommand, callback);
    }

    /**
     * Asks the state of the Optigrill appliance.
     *
     * @param grill    The OptiGrill appliance.
     * @param callback The callback to be called upon receiving the response from the OptiGrill or
     *                 in case of request failure.
     */
    public static void askState(@NonNull OptiGrill grill, @Nullable GSRequestCallback callback) {
        sendFrameToAppliance(grill, CommandPrefix.ETAT_OPTIGRILL.getFrame(), callback);
    }

    /**
     * Asks for the Sensors values of the OptiGrill.
     *
     * @param grill    The OptiGrill appliance.
     * @param callback The callback to be called upon receiving the response from the OptiGrill or
     *                 in case of request failure.
     */
    public static void askSensorsInfo(@NonNull OptiGrill grill, @Nullable GSRequestCallback callback) {
        sendFrameToAppliance(grill, CommandPrefix.INFOS_CAPTEURS.getFrame(), callback);
    }

    /**
     * Asks for the experts' Sensors values of the OptiGrill.
     *
     * @param grill    The OptiGrill appliance.
     * @param callback The callback to be called upon receiving the response from the OptiGrill or
     *                 in case of request failure.
     */
    public static void askExpertSensorsInfo(@NonNull OptiGrill grill, @Nullable GSRequestCallback callback) {
        sendFrameToAppliance(grill, CommandPrefix.INFOS_EXPERT.getFrame(), callback);
    }

    /**
     * Asks for parameters for connecting the OptiGrill.
     *
     * @param grill    The OptiGrill appliance.
     * @param request  The connection request byte.
     * @param callback The callback to be called upon receiving the response from the OptiGrill or
     *                 in case of request failure.
     */
    public static void askParamsConnect(@NonNull OptiGrill grill, byte request, @Nullable GSRequestCallback callback) {
        OptiGrillFrame askParamConnectCommand = new OptiGrillFrameBuilder(CommandPrefix.ASK_PARAM_CONNECT.getFrame())
                .setData(new byte[]{request})
                .createOptiGrillFrame();
        sendFrameToAppliance(grill, askParamConnectCommand, callback);
    }

    /**
     * Asks the memory frame of the OptiGrill.
     *
     * @param grill    The OptiGrill appliance.
     * @param callback The callback to be called upon receiving the response from the OptiGrill or
     *                 in case of request failure.
     */
    public static void askMemoryFrame(@NonNull OptiGrill grill, @Nullable GSRequestCallback callback) {
        sendFrameToAppliance(grill, CommandPrefix.REQ_MEM.getFrame(), callback);
    }

    /**
     * Asks for the software version of the OptiGrill.
     *
     * @param grill    The OptiGrill appliance.
     * @param callback The callback to be called upon receiving the response from the OptiGrill or
     *                 in case of request failure.
     */
    public static void askSoftwareVersion(@NonNull OptiGrill grill, @Nullable GSRequestCallback callback) {
        sendFrameToAppliance(grill, CommandPrefix.REQ_VERSION_SW.getFrame(), callback);
    }

    /**
     * Asks for the OptiGrill's type.
     *
     * @param grill    The OptiGrill appliance.
     * @param callback The callback to be called upon receiving the response from the OptiGrill or
     *                 in case of request failure.
     */
    public static void askApplianceType(@NonNull OptiGrill grill, @Nullable GSRequestCallback callback) {
        sendFrameToAppliance(grill, CommandPrefix.TYPE_OPTIGRILL.getFrame(), callback);
    }

    /**
     * Sends the operation of the recipeStep that is intended for the given OptiGrill.
     * <p>
     * Note that we assume that only one operation is intended for the optigrill and that the first
     * one will be used to build the request that is sent to the OptiGrill appliance.
     *
     * @param grill            The OptiGrill appliance.
     * @param step             The recipe step to be send to the OptiGrill appliance.
     * @param applianceGroupId The group of the appliance.
     * @param callback         The callback to be called upon receiving the response from the OptiGrill or
     *                         in case of request failure.
     */
    public static void sendOperations(@NonNull OptiGrill grill, @NonNull RecipesStep step, @NonNull String applianceGroupId,
        @Nullable GSRequestCallback callback) {
        // fetching all the operations for the given appliance
        List<RecipesOperation> operations = RecipesUtils.getOperationsForApplianceGroup(step, applianceGroupId);
        if (!operations.isEmpty()) {
            RecipesOperation firstOperation = operations.get(0);
            String programKey = firstOperation.getProgram().getKey();
            // A key that is not a known manual program, including a null key, is sent as an
            // automatic operation.
            if (DCPManualProgram.isManualProgram(programKey)) {
                sendManualOperation(grill, firstOperation, programKey, callback);
            } else {
                sendAutomaticOperation(grill, firstOperation, callback);
            }
        }
    }

    /**
     * Sends the given bytes to be stored in the memory area of the OptiGrill.
     *
     * @param grill    The OptiGrill appliance.
     * @param bytes    The bytes to be sent to the memory area of the OptiGrill.
     * @param callback The callback to be called when the frame has been sent.
     */
    public static void writeToMemory(@NonNull OptiGrill grill, byte[] bytes, @Nullable GSRequestCallback callback) {
        OptiGrillFrame frameWithDataToStore = new OptiGrillFrameBuilder(CommandPrefix.SEND_MEM.getFrame())
                .setData(bytes)
                .createOptiGrillFrame();
        sendFrameToAppliance(grill, frameWithDataToStore, callback);
    }

    /**
     * Resets the memory frame of the OptiGrill to be empty.
     *
     * @param grill    The OptiGrill appliance.
     * @param callback The callback to be called when the frame has been sent.
     */
    public static void resetMemory(@NonNull OptiGrill grill, @Nullable GSRequestCallback callback) {
        String fullMemoryAsEmptyString = ByteUtils.fillWithZero(30, "", true);
        byte[] fullMemoryAsEmptyBytes = ByteUtils.hexStringToByteArray(fullMemoryAsEmptyString);
        writeToMemory(grill, fullMemoryAsEmptyBytes, callback);
    }

    /**
     * Sends the given frame to the given appliance
     *
     * @param appliance    The OptiGrill appliance.
     * @param commandFrame The frame to be sent.
     * @param callback     The callback to be notified of the frame sending.
     */
    private static void sendFrameToAppliance(@NonNull OptiGrill appliance, @NonNull OptiGrillFrame commandFrame, @Nullable final GSRequestCallback callback) {
        // The frame travels as a hex string on the OptiGrill write characteristic.
        GSBleManager.getInstance().write(appliance, OptiGrill.WRITE_CHARACTERISTIC_UUID,
                OptiGrillFrameHelper.getStringFrameFromOptiGrillFrame(commandFrame), true, new GSRequestCallback() {

                    @Override
                    public void onSuccess(GSBleAppliance appliance, long requestId, UUID requestCharacteristicUUID, int status) {
                        if (callback != null) {
                            callback.onSuccess(appliance, requestId, requestCharacteristicUUID, status);
                        }
                    }

                    @Override
                    public void onFail(GSBleAppliance appliance, long requestId, UUID requestCharacteristicUUID) {
                        if (callback != null) {
                            callback.onFail(appliance, requestId, requestCharacteristicUUID);
                        }
                    }
                });
    }

    /**
     * Sends the operation to an OptiGrill, one frame per parameter frame.
     *
     * @param appliance  The OptiGrill appliance.
     * @param parameters The parameters of the automatic recipe to be sent to the device.
     * @param callback   The callback to be called upon receiving the response from the OptiGrill or
     *                   in case of request failure.
     */
    private static void sendAutomaticOperation(@NonNull OptiGrill appliance, @NonNull OptiGrillParams parameters, @Nullable GSRequestCallback callback) {
        for (OptiGrillFrame optiGrillFrame : parameters.getFrame()) {
            OptiGrillFrame frameToSend = new OptiGrillFrameBuilder(CommandPrefix.SEND_PARAM_CONNECT.getFrame())
                    .setData(optiGrillFrame.getData())
                    .createOptiGrillFrame();
            sendFrameToAppliance(appliance, frameToSend, callback);
        }
    }

    /**
     * Sends the given parameters for a manual program
     *
     * @param appliance The OptiGrill appliance.
     * @param operation The manual operation to be sent to the device.
     * @param callback  The callback to be called upon receiving the response from the OptiGrill or
     *                  in case of request failure.
     */
    public static void sendManualOperation(@NonNull OptiGrill appliance, @NonNull OptiGrillManualOperation operation, @Nullable GSRequestCallback callback) {
        ByteBuffer data = ByteBuffer.allocate(4);
        data.put(ByteUtils.intToUnsignedByte(operation.getConsigneTemperature()));
        data.put(operation.getTemperatureLevel().getByteValue());
        data.putShort(operation.getAlarmTime());

        OptiGrillFrame frameToSend = new OptiGrillFrameBuilder(CommandPrefix.CDE_MANUEL.getFrame())
                .setData(data.array())
                .createOptiGrillFrame();
        sendFrameToAppliance(appliance, frameToSend, callback);
    }

    /**
     * Sends the operation to an OptiGrill
     *
     * @param grill     The OptiGrill appliance.
     * @param operation The automatic operation to be sent to the device.
     * @param callback  The callback to be called upon receiving the response from the OptiGrill or
     *                  in case of request failure.
     */
    private static void sendAutomaticOperation(@NonNull OptiGrill grill, @NonNull RecipesOperation operation, @Nullable GSRequestCallback callback) {
        RealmList<RecipesParameter> parameters = operation.getParameters();
        OptiGrillParams params = new OptiGrillParams(parameters);
        sendAutomaticOperation(grill, params, callback);
    }

    /**
     * Sends the given parameters for a manual program
     *
     * @param grill          The OptiGrill appliance.
     * @param operation      The manual operation to be sent to the device.
     * @param manualProgramKey The key of the manual program.
     * @param callback       The callback to be called upon receiving the response from the OptiGrill or
     *                       in case of request failure.
     */
    private static void sendManualOperation(@NonNull OptiGrill grill, @NonNull RecipesOperation operation, String manualProgramKey, @Nullable GSRequestCallback callback) {
        DCPManualProgram manualProgram = DCPManualProgram.fromProgramKey(manualProgramKey);
        // An unknown key sends nothing and the callback is never called. sendOperations only
        // routes known keys here.
        if (manualProgram != DCPManualProgram.UNKNOWN) {
            TemperatureLevel temperatureLevel = manualProgram.getTemperatureLevel();
            byte consigneTemperature = manualProgram.getConsigneTemperature();

            // The "DURATION" parameter holds the alarm time in minutes and is packed as a short in
            // the frame.
            String alarmMinutes = RecipesUtils.findParameterValue(operation.getParameters(), "DURATION");
            short parsedAlarmMinutes = RecipesUtils.parseShortOrZero(alarmMinutes);

            OptiGrillManualOperation optiGrillManualOperation = new OptiGrillManualOperation(temperatureLevel, consigneTemperature, parsedAlarmMinutes);
            sendManualOperation(grill, optiGrillManualOperation, callback);
        }
    }


    /**
     * Enumerates the command prefixes that are required by the OptiGrill appliance.
     */
    public enum CommandPrefix {

        TYPE_OPTIGRILL((byte) 0x01, (byte) 0x00),
        ETAT_OPTIGRILL((byte) 0x01, (byte) 0x01),
        INFOS_CAPTEURS((byte) 0x01, (byte) 0x02),
        INFOS_EXPERT((byte) 0x01, (byte) 0x03),
        SEND_PARAM_CONNECT((byte) 0x10, (byte) 0x04),
        ASK_PARAM_CONNECT((byte) 0x02, (byte) 0x05),
        RAZ_PROG((byte) 0x01, (byte) 0x06),
        CDE_MANUEL((byte) 0x05, (byte) 0x07),
        SEND_MEM((byte) 0x10, (byte) 0x08),
        REQ_MEM((byte) 0x01, (byte) 0x09),
        SELECT_ALIM_CONGELE((byte) 0x02, (byte) 0x0A),
        REQ_VERSION_SW((byte) 0x01, (byte) 0x10);

        /**
         * Each constant's frame is built once, and every getFrame call returns that same instance.
         */
        private final OptiGrillFrame mFrame;

        CommandPrefix(byte size, byte id) {
            mFrame = new OptiGrillFrameBuilder()
                    .setSize(size)
                    .setId(id)
                    .createOptiGrillFrame();
        }

        public OptiGrillFrame getFrame() {
            return mFrame;
        }
    }

    /**
     * Enumerates the temperature level supported by OptiGrill.
     */
    public enum TemperatureLevel {
        /**
         * The level byte values start at 1 and follow the semaphore order from GREEN to RED.
         */
        GREEN((byte) 0x01), YELLOW((byte) 0x02), ORANGE((byte) 0x03), RED((byte) 0x04);

        private final byte byteValue;

        TemperatureLevel(byte byteValue) {
            this.byteValue = byteValue;
        }

        byte getByteValue() {
            return byteValue;
        }
    }

}
