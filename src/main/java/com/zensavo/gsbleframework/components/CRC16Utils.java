package com.zensavo.gsbleframework.components;

/**
 * CRC-16/CCITT (polynomial 0x1021, initial value 0xFFFF) of a frame given as hex digits. The CRC
 * is appended to a frame most significant byte first, so the CRC of a frame that ends with its
 * own correct CRC is "0000".
 */
public final class CRC16Utils {

    private CRC16Utils() {
    }

    /**
     * @return the CRC of the frame's bytes as four upper-case hex digits
     */
    public static String createHexCRC16(String hexFrame) {
        int crc = 0xFFFF;
        for (byte b : ByteUtils.hexStringToByteArray(hexFrame)) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return String.format("%04X", crc & 0xFFFF);
    }
}
