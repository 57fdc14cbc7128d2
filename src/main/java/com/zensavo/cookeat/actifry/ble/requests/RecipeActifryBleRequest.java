package com.zensavo.cookeat.actifry.ble.requests;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zensavo.cookeat.actifry.ble.ActifryBleFrameConstants;
import com.zensavo.cookeat.actifry.ble.beans.Actifry;
import com.zensavo.cookeat.actifry.ble.beans.Operation;
import com.zensavo.cookeat.utils.ApplianceMemoryUtils;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.CRC16Utils;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesParameter;
import com.zensavo.modrecipes.beans.get.RecipesSequence;
import com.zensavo.modrecipes.beans.get.RecipesStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Update the appliance with recipe data.
 */
public class RecipeActifryBleRequest extends ActifryBleRequest {

    public RecipeActifryBleRequest(@NonNull Actifry actifry) {
        super(actifry);
    }

    /**
     * Send Ask State request to the appliance.
     */
    public void askState() {
        sendFrameToAppliance("000101");
    }

    /**
     * Ask Actifry for its recipes in memory.
     */
    public void askMemory() {
        sendFrameToAppliance("000109");
    }

    /**
     * Stop and reset actifry.
     */
    public void sendStopAndReset() {
        // The frame sent is "00021002".
        String frameToSend = "0002" + Integer.toHexString(ActifryBleFrameConstants.CONTENT_ID_M_A_SEND_START_STOP) + "02";
        sendFrameToAppliance(frameToSend);
    }

    /**
     * Write the selected variant id to actifry's memory.
     * @param recipe The recipe to write to actifry's memory.
     * @param variantIndex The index of the currently selected cooking mode you want to write to actifry's memory.
     */
    public void writeToMemory(String recipe, int variantIndex) {
        String id = ApplianceMemoryUtils.getWrittenVariantId(recipe, variantIndex);
        // The variant id follows the prefix "001008".
        id = "00100" + Integer.toHexString(ActifryBleFrameConstants.CONTENT_ID_M_A_SEND_MEM) + id;

        sendFrameToAppliance(id);
    }

    /**
     * Reset actifry memory.
     */
    public void resetMemory() {
        // Asks for 15 * 2 = 30 characters, which is 15 bytes as hex pairs, behind the same
        // "001008" prefix as writeToMemory.
        String id = ByteUtils.fillWithZero(15 * 2, "", true);
        id = "00100" + Integer.toHexString(ActifryBleFrameConstants.CONTENT_ID_M_A_SEND_MEM) + id;

        sendFrameToAppliance(id);
    }

    /**
     * Get an array list of operations from a recipe step.
     * @param step The step for which to extract the operations.
     * @param key The key of the appliance group for which to extract the operations.
     * @return The operations as an array list.
     */
    private ArrayList<Operation> prepareOperations(RecipesStep step, String key) {
        ArrayList<Operation> recipeList = new ArrayList<>();

        List<RecipesSequence> sequences = step.getSequences();
        // An empty key or a step without sequences yields an empty list, not null. A null step
        // fails earlier, on getSequences.
        if (TextUtils.isEmpty(key) || sequences == null || sequences.isEmpty()) {
            return recipeList;
        }

        for (RecipesSequence sequence : sequences) {
            if (sequence.getApplianceGroup() == null) {
                continue;
            }

            // Group keys match case-insensitively. Operations of every matching sequence are
            // appended in sequence order.
            if (!key.equalsIgnoreCase(sequence.getApplianceGroup().getKey())) {
                continue;
            }

            List<RecipesOperation> operations = sequence.getOperations();
            if (operations == null || operations.isEmpty()) {
                continue;
            }

            for (RecipesOperation operation : operations)  {

                Operation ope = new Operation();
                List<RecipesParameter> parameters = operation.getParameters();
                // An operation without parameters is dropped, so it takes no index in
                // sendOperations.
                if (parameters == null || parameters.isEmpty()) {
                    continue;
                }
                for (RecipesParameter rParameter : parameters) {
                    // Values are parsed as doubles then truncated toward zero, e.g. "180.9"
                    // becomes 180. A non-numeric value throws NumberFormatException. Unknown keys
                    // are ignored, and a repeated key keeps its last value.
                    if ("AUTO_END".equalsIgnoreCase(rParameter.getCommonKey())) {
                        ope.setAutoEndCooking((int) Double.parseDouble(rParameter.getValue()));
                    } else if ("TEMPERATURE".equalsIgnoreCase(rParameter.getCommonKey())) {
                        ope.setTemperature((int) Double.parseDouble(rParameter.getValue()));
                    } else if ("FAN_SPEED".equalsIgnoreCase(rParameter.getCommonKey())) {
                        ope.setVentSpeed((int) Double.parseDouble(rParameter.getValue()));
                    } else if ("BLADE_SPEED".equalsIgnoreCase(rParameter.getCommonKey())) {
                        ope.setBladeSpeed((int) Double.parseDouble(rParameter.getValue()));
                    } else if ("DURATION".equalsIgnoreCase(rParameter.getCommonKey())) {
                        ope.setCookingTime((int) Double.parseDouble(rParameter.getValue()));
                    }
                }
                recipeList.add(ope);
            }
        }

        return recipeList;
    }

    /**
     * Send a list of operations to Actifry to execute.
     * @param step The step whose operations need to be sent.
     * @param key The key of the appliance group for which to extract the operations.
     */
    public void sendOperations(RecipesStep step, String key) {
        ArrayList<String> list = new ArrayList<>();
        ArrayList<Operation> operations = prepareOperations(step, key);

        // Indices are 0-based positions in the filtered list. With three operations they are 0, 1
        // and 2, and each gets size 3.
        for (int count = 0; count < operations.size(); count++)  {

            // Set the operation's position in the sequence
            Operation ope = operations.get(count);
            ope.setIndex(count);
            ope.setIndexSize(operations.size());

            String frame = ope.toBleFrame(false);
            // The CRC covers only the frame text built so far, so it is computed after toBleFrame
            // and appended before the frame joins the list.
            frame += CRC16Utils.createHexCRC16(frame);
            list.add(frame);
        }

        sendLargeFrameToAppliance(list);
    }
}
