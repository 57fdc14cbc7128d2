/*
 * Mutable holder for a device type byte and its CountryGroup; the group stays null until
 * setCountryGroup is called.
 */
package com.zensavo.cookeat.optigrill.ble.beans.subbeans;

public class OptiGrillType {
    private byte mType;
    private CountryGroup mCountryGroup;

    public byte getType() {
        return mType;
    }

    public void setType(byte pType) {
        this.mType = pType;
    }

    public CountryGroup getCountryGroup() {
        return mCountryGroup;
    }

    public void setCountryGroup(CountryGroup pCountryGroup) {
        this.mCountryGroup = pCountryGroup;
    }

    /**
     * Country grouping coded as one byte, from 0x00 to 0x04.
     */
    public enum CountryGroup {
        UNKNOWN((byte) 0x00),
        US_CAN((byte) 0x01),
        UK((byte) 0x02),
        FRA((byte) 0x03),
        AUS((byte) 0x04);

        private final byte byteValue;

        CountryGroup(byte pByteValue) {
            this.byteValue = pByteValue;
        }

        /**
         * Returns the constant whose byte matches. An unmatched value such as 0x07 gives UNKNOWN,
         * the same result as 0x00.
         */
        @SuppressWarnings("UnusedReturnValue")
        public static CountryGroup fromByteValue(byte pByteValue) {
            for (CountryGroup vEnum : CountryGroup.values()) {
                if (vEnum.getByteValue() == pByteValue) {
                    return vEnum;
                }
            }
            return UNKNOWN;
        }

        byte getByteValue() {
            return byteValue;
        }
    }
}
