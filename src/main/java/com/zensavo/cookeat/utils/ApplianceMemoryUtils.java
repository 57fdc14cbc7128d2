package com.zensavo.cookeat.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsbleframework.components.ByteUtils;

/**
 * Encodes and decodes the appliance execution memory. The layout is a hex string: the zero-padded
 * hex variant id, an optional 2-digit step index, then a 2-digit format flag ("01" for the old
 * "/v1/variants/<id>/" form, "00" otherwise).
 */
public class ApplianceMemoryUtils {

    private static final String DCP_OLD_FORMATTER_START = "/v1/variants/";
    private static final String DCP_OLD_FORMATTER_END = "/";
    private static final String BYTE_OLD_DCP_FORMAT_DISABLE = "00";
    private static final String BYTE_OLD_DCP_FORMAT_ENABLE = "01";

    private static final String EMPTY_MEMORY = "0000000000000000000000000000";

    /**
     * HEX: 15 bytes execution memory.
     */
    public static final int MEMORY_SIZE = 30;

    /**
     * Radix: Hex => 16
     */
    public static final int MEMORY_RADIX = 16;

    public static final int MEMORY_DCP_FORMAT_SIZE = 2;

    public static final int MEMORY_STEP_INDEX_SIZE = 2;

    public static class VariantAndStepFromMemory {
        public String variantId;
        public int stepIndex;
    }

    private ApplianceMemoryUtils () {
        // Constructor for utility classes.
    }

    /**
     * Reads the variant id from the hex appliance execution memory.
     * The last byte tells whether the variant id is stored in the old format ("01") or not ("00").
     *
     * This is the first method to use if you don't need to get the step index value.
     *
     * @param memory hex appliance execution memory.
     * @return variantId from the launched appliance, or null if the memory is empty.
     * If appliance stores an old format, it applies the required formatting before returning.
     * If appliance stores a new format, it is returned without formatting.
     */
    @Nullable
    public static String getReadVariantIdFromMemory(String memory){
        if(isMemoryEmpty(memory)){
            return null;
        } else {
            // Skips leading zero padding. isMemoryEmpty has already ruled out an all-zero string,
            // so a nonzero digit exists.
            int index = 0;
            for (int i = 0; i < memory.length(); i++) {
                if (memory.charAt(i) != '0') {
                    index = i;
                    break;
                }
            }
            //remove the last 2 char to get the recipe Id
            String variantId = String.valueOf(Integer.parseInt(memory.substring(index, memory.length() - 2), MEMORY_RADIX));
            //Last byte flags the old DCP format
            if(BYTE_OLD_DCP_FORMAT_ENABLE.equals(memory.substring(memory.length() - MEMORY_DCP_FORMAT_SIZE, memory.length()))){
                return DCP_OLD_FORMATTER_START + variantId + DCP_OLD_FORMATTER_END;
            } else {
                return variantId;
            }
        }
    }

    /**
     * Reads the variant id and the step index from the hex appliance execution memory.
     *
     * @param currentMemoryValue hex appliance execution memory.
     * @return variant id and step index, or null if the memory is empty.
     */
    @Nullable
    public static VariantAndStepFromMemory getReadVariantIdAndStepIndexFromMemory(String currentMemoryValue) {
        if (isMemoryEmpty(currentMemoryValue)) {
            return null;
        }

        int index = 0;
        for (int i = 0; i < currentMemoryValue.length(); i++) {
            if (currentMemoryValue.charAt(i) != '0') {
                index = i;
                break;
            }
        }
        //remove the last 4 char to get the recipe Id, the 2 previous are your step index
        String endOfMemory = currentMemoryValue.substring(index, currentMemoryValue.length() - MEMORY_DCP_FORMAT_SIZE - MEMORY_STEP_INDEX_SIZE);
        String variantId = String.valueOf(Integer.parseInt(endOfMemory, MEMORY_RADIX));

        //Step index is positioned before your old / new dcp format bytes
        String currentStepArray = currentMemoryValue.substring(currentMemoryValue.length() - MEMORY_DCP_FORMAT_SIZE - MEMORY_STEP_INDEX_SIZE, currentMemoryValue.length() - MEMORY_DCP_FORMAT_SIZE);
        int stepIndex = Integer.parseInt(currentStepArray, MEMORY_RADIX);

        //Last byte flags the old DCP format
        if(BYTE_OLD_DCP_FORMAT_ENABLE.equals(currentMemoryValue.substring(currentMemoryValue.length() - MEMORY_DCP_FORMAT_SIZE, currentMemoryValue.length()))){
            variantId = DCP_OLD_FORMATTER_START + variantId + DCP_OLD_FORMATTER_END;
        }

        VariantAndStepFromMemory variantAndStepFromMemory = new VariantAndStepFromMemory();
        variantAndStepFromMemory.variantId = variantId;
        variantAndStepFromMemory.stepIndex = stepIndex;
        return variantAndStepFromMemory;
    }

    /**
     * Prepare the variant id to write in the memory of the appliance.
     * The hex variant id is padded with zeros, followed by the format byte:
     * "00" for the new format, "01" for the old format.
     *
     * This is the first method to use if you don't need to add the step index to the appliance.
     *
     * @param variantId : variant id
     * @return memory for write depending the current format of the App
     */
    @Nullable
    public static String getWrittenVariantId(String variantId) {
        if (variantId == null) {
            return null;
        }
        String formattedVariantId;
        boolean isOldFormat = isOldFormat(variantId);

        formattedVariantId = buildEncodedVariantId(variantId, isOldFormat);

        return ByteUtils.fillWithZero(
                MEMORY_SIZE - MEMORY_DCP_FORMAT_SIZE,
                formattedVariantId,
                true)
                + (isOldFormat ? BYTE_OLD_DCP_FORMAT_ENABLE : BYTE_OLD_DCP_FORMAT_DISABLE);
    }

    /**
     * @param variantId : variant id
     * @param stepIndex : position of the step to execute
     * @return memory for write depending the current format of the App
     */
    @Nullable
    public static String getWrittenVariantId(String variantId, int stepIndex) {
        if (variantId == null) {
            return null;
        }
        String formattedVariantId;
        boolean isOldFormat = ApplianceMemoryUtils.isOldFormat(variantId);

        formattedVariantId = buildEncodedVariantId(variantId, isOldFormat);

        // Pad to an even number of hex digits.
        String stepHexCode = Integer.toHexString(stepIndex);
        if (stepHexCode.length() % 2 != 0) {
            stepHexCode = "0" + stepHexCode;
        }
        return ByteUtils.fillWithZero(
                MEMORY_SIZE - MEMORY_DCP_FORMAT_SIZE - MEMORY_STEP_INDEX_SIZE,
                formattedVariantId,
                true)
                + stepHexCode
                + (isOldFormat ? BYTE_OLD_DCP_FORMAT_ENABLE : BYTE_OLD_DCP_FORMAT_DISABLE);
    }

    /**
     * Only the prefix is checked. The trailing slash is handled in buildEncodedVariantId.
     */
    public static boolean isOldFormat(@NonNull String variantId) {
        return variantId.startsWith(DCP_OLD_FORMATTER_START);
    }

    /**
     * The id text left after stripping must be a decimal int, otherwise Integer.parseInt throws
     * NumberFormatException.
     */
    public static String buildEncodedVariantId(@NonNull String variantId, boolean isOldFormat) {
        int variantStartIndex = isOldFormat ? DCP_OLD_FORMATTER_START.length() : 0;
        int variantEndIndex = variantId.length();

        // The old format finishes with a slash
        if (variantId.endsWith(DCP_OLD_FORMATTER_END)) {
            variantEndIndex = variantId.length() - DCP_OLD_FORMATTER_END.length();
        }
        String formattedId = variantId.substring(variantStartIndex, variantEndIndex);

        // Pad to an even number of hex digits.
        String formattedHexCode = Integer.toHexString(Integer.parseInt(formattedId));
        if (formattedHexCode.length() % 2 != 0) {
            formattedHexCode = "0" + formattedHexCode;
        }
        return formattedHexCode;
    }

    /**
     * Is the appliance memory empty?
     * @param memory appliance execution memory
     * @return true if is empty, false otherwise.
     */
    public static boolean isMemoryEmpty(String memory){
        // Null, an empty string and any run of zeros of any length all count as empty.
        return (memory == null || memory.isEmpty() || memory.equals(EMPTY_MEMORY) || memory.matches("^0+$"));
    }

    /**
     * Empty appliance memory.
     * @return empty appliance memory.
     */
    public static String getEmptyMemory() {
        return EMPTY_MEMORY;
    }
}
