package com.zensavo.gsbleframework.components;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Conversions between frames as hex strings and bytes. Byte positions in a frame count from 1:
 * byte 1 is the frame's first two hex digits.
 */
public final class ByteUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private ByteUtils() {
    }

    public static String convertByteToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return hex.toString();
    }

    public static byte[] hexStringToByteArray(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * @return the text the hex digits encode, one character a byte
     */
    public static String convertHexToString(String hex) {
        return new String(hexStringToByteArray(hex), StandardCharsets.ISO_8859_1);
    }

    /**
     * @return the hex digits of the text's characters, one byte a character
     */
    public static String convertStringToHex(String text) {
        return convertByteToHex(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * @return the four bytes of the value, most significant first
     */
    public static byte[] convertIntToBytesArray(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    /**
     * Pads the value with zeros up to the given number of characters, on its left when
     * {@code left} is true, on its right otherwise.
     */
    public static String fillWithZero(int length, String value, boolean left) {
        StringBuilder zeros = new StringBuilder();
        for (int i = value.length(); i < length; i++) {
            zeros.append('0');
        }
        return left ? zeros + value : value + zeros;
    }

    /**
     * @return the bit at the given position, 0 being the least significant one
     */
    public static int getBit(byte value, int position) {
        return (value >> position) & 1;
    }

    /**
     * @return the two hex digits of the frame's byte at the given position (from 1)
     */
    public static String getHexInByteAtIndex(String frame, int index) {
        return frame.substring(2 * (index - 1), 2 * index);
    }

    /**
     * @return the unsigned value of the frame's byte at the given position (from 1)
     */
    public static int getIntInHexAtIndex(String frame, int index) {
        return Integer.parseInt(getHexInByteAtIndex(frame, index), 16);
    }

    /**
     * @return the unsigned value of the frame's bytes from {@code first} to {@code last}
     * included, the first one being the most significant
     */
    public static int getIntInHexAtRange(String frame, int first, int last) {
        return (int) Long.parseLong(frame.substring(2 * (first - 1), 2 * last), 16);
    }

    public static byte intToUnsignedByte(int value) {
        return (byte) (value & 0xFF);
    }

    /**
     * @return the MD5 digest of the text's UTF-8 bytes, in lower-case hex
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return convertByteToHex(digest).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
