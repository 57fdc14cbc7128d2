package com.zensavo.cookeat.optigrill.ble.utils;

import com.zensavo.cookeat.optigrill.ble.beans.frame.OptiGrillFrame;
import com.zensavo.cookeat.optigrill.ble.beans.frame.OptiGrillFrameBuilder;
import com.zensavo.gsbleframework.components.ByteUtils;

/**
 * Utility class for the Optigrill.
 */
public final class OptiGrillFrameHelper {

    // prevents instantiation
    private OptiGrillFrameHelper() {

    }

    /**
     * The size counts the id byte plus the data, so 4 data bytes give a size of 5. More than 254
     * data bytes would overflow the size byte. The send type is 0 and the CRC is set to FF FF.
     */
    public static OptiGrillFrame generateOptiGrillFrameFromIdAndData(byte id, byte[] data) {
        return new OptiGrillFrameBuilder()
            .setSendType((byte) 0)
            .setSize((byte) (data.length + 1))
            .setId(id)
            .setData(data)
            .setCRC(ByteUtils.hexStringToByteArray("FFFF"))
            .createOptiGrillFrame();
    }

    /**
     * Gets the string frame that should be sent to the OptiGrill appliance from the given frame.
     *
     * @param optiGrillFrame The frame to be converted.
     */
    public static String getStringFrameFromOptiGrillFrame(OptiGrillFrame optiGrillFrame) {
        byte[] optigrillFrameAsBytes = getBytesFromOptiGrillFrame(optiGrillFrame);
        return ByteUtils.convertByteToHex(optigrillFrameAsBytes);
    }


    /**
     * Returns the bytes for the given {@link OptiGrillFrame}
     *
     * @param optigrillFrame The frame to be converted.
     * @return the concatenation of the bytes of the {@link OptiGrillFrame} fields.
     */
    private static byte[] getBytesFromOptiGrillFrame(OptiGrillFrame optigrillFrame) {
        int crcSize = 0;
        byte[] data = optigrillFrame.getData();
        byte[] crc = optigrillFrame.getCRC();

        int frameSize = 3 + data.length + 2;

        if (crc != null) {
            crcSize = crc.length;
        }

        frameSize -= 2 - crcSize;
        // The byte layout starts as send type, size and id, followed by the data bytes in order.
        byte[] destFrame = new byte[frameSize];
        destFrame[0] = optigrillFrame.getSendType();
        destFrame[1] = optigrillFrame.getSize();
        int destFrameIndex = 2;
        destFrame[destFrameIndex++] = optigrillFrame.getId();
        for (int i = 0; i < data.length; i++) {
            destFrame[destFrameIndex++] = data[i];
        }

        if (crc != null) {
            for (; destFrameIndex < frameSize; destFrameIndex++) {
                destFrame[destFrameIndex] = crc[destFrameIndex - 3 - data.length];
            }
        }

        return destFrame;
    }
}
