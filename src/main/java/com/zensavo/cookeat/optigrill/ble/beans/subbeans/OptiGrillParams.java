/*
 * Holds the cooking parameters for one grill program and turns them into the three settings frames
 * sent to the device. Values come either from a recipe parameter list, matched by name, or from
 * the public setters. Coefficients, temperatures and frozen values live in enum-keyed maps; the
 * rest sit in plain fields. getFrame serializes everything into three frames that share one
 * command id and reuse a single 15-byte buffer. getTime derives a weighted sum from the ten
 * coefficients.
 */
package com.zensavo.cookeat.optigrill.ble.beans.subbeans;

import android.support.annotation.Nullable;

import com.zensavo.cookeat.optigrill.ble.beans.frame.OptiGrillFrame;
import com.zensavo.cookeat.optigrill.ble.requests.OptiGrillBleRequestHelper;
import com.zensavo.cookeat.optigrill.ble.utils.OptiGrillFrameHelper;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.modrecipes.beans.get.RecipesParameter;
import com.zensavo.modrecipes.utils.RecipesUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class OptiGrillParams {
    public enum Coeff { COEF_1, COEF_2, COEF_3, COEF_4, COEF_5, COEF_6, COEF_7, COEF_8, COEF_9, COEF_10 }
    /**
     * The constructor fills every Coeff key and setCoeff takes a primitive, so getCoeff never
     * unboxes a null. The same holds for mTemperatures and mFrozens.
     */
    private final Map<Coeff, Short> mCoeffs;
    public enum TemperatureType { T1, T2, T3 }
    private final Map<TemperatureType, Byte> mTemperatures;
    public enum Frozen { FROZEN_F1, FROZEN_F2 }
    private final Map<Frozen, Byte> mFrozens;
    private byte mPreHeatingTemperature;
    private byte mCoreTemperature;
    private byte mFrozenTemperature;
    private short mCookingTime;
    private boolean mIsFrozenSelected;
    private boolean mIsTimeAnalysed;
    private Mode mMode;

    /**
     * All map values start at 0 and booleans at false. The three regulation bytes and the cooking
     * time start at 0, and mode starts at UNKNOWN.
     */
    public OptiGrillParams() {
        this(null);
    }

    public OptiGrillParams(@Nullable List<RecipesParameter> pRecipesParameters) {
        mCoeffs = new EnumMap<>(Coeff.class);
        for (Coeff vCoeff: Coeff.values()) {
            mCoeffs.put(vCoeff, (short) 0);
        }
        mTemperatures = new EnumMap<>(TemperatureType.class);
        for (TemperatureType vTemperatureType: TemperatureType.values()) {
            mTemperatures.put(vTemperatureType, (byte) 0);
        }
        mFrozens = new EnumMap<>(Frozen.class);
        for (Frozen vFrozen: Frozen.values()) {
            mFrozens.put(vFrozen, (byte) 0);
        }
        mMode = Mode.UNKNOWN;

        // With no list, every value keeps the defaults set above.
        if (pRecipesParameters != null) {

            for (Coeff vCoeff : Coeff.values()) {
                // Each enum constant's name is the lookup key: COEF_1 is read from the parameter
                // named COEF_1, T1 from T1, and FROZEN_F1 from FROZEN_F1.
                String vParameterValue = RecipesUtils.findParameterValue(pRecipesParameters, vCoeff.name());

                setCoeff(vCoeff, RecipesUtils.parseShortOrZero(vParameterValue));
            }
            for (TemperatureType vTemperatureType : TemperatureType.values()) {
                String vParameterValue = RecipesUtils.findParameterValue(pRecipesParameters, vTemperatureType.name());

                setTemperature(vTemperatureType, RecipesUtils.parseByteOrZero(vParameterValue));
            }
            for (Frozen vFrozen : Frozen.values()) {
                String vParameterValue = RecipesUtils.findParameterValue(pRecipesParameters, vFrozen.name());

                setFrozen(vFrozen, RecipesUtils.parseByteOrZero(vParameterValue));
            }

            String vParameterValue;

            //Specific parameters value retrieve
            vParameterValue = RecipesUtils.findParameterValue(pRecipesParameters, "REGUL_A");
            // REGUL_A, REGUL_B and REGUL_C are parsed as int and then narrowed to a byte through
            // ByteUtils.intToUnsignedByte.
            mPreHeatingTemperature = ByteUtils.intToUnsignedByte(RecipesUtils.parseIntOrZero(vParameterValue));
            vParameterValue = RecipesUtils.findParameterValue(pRecipesParameters, "REGUL_B");
            mCoreTemperature = ByteUtils.intToUnsignedByte(RecipesUtils.parseIntOrZero(vParameterValue));
            vParameterValue = RecipesUtils.findParameterValue(pRecipesParameters, "REGUL_C");
            mFrozenTemperature = ByteUtils.intToUnsignedByte(RecipesUtils.parseIntOrZero(vParameterValue));
            vParameterValue = RecipesUtils.findParameterValue(pRecipesParameters, "CRTL_TIME");
            mCookingTime = RecipesUtils.parseShortOrZero(vParameterValue);
            vParameterValue = RecipesUtils.findParameterValue(pRecipesParameters, "FROZEN");
            // Any non-zero parsed byte counts as true, both for FROZEN here and for CHARGE below.
            mIsFrozenSelected = RecipesUtils.parseByteOrZero(vParameterValue) != 0;
            vParameterValue = RecipesUtils.findParameterValue(pRecipesParameters, "CHARGE");
            mIsTimeAnalysed = RecipesUtils.parseByteOrZero(vParameterValue) != 0;
            vParameterValue = RecipesUtils.findParameterValue(pRecipesParameters, "FCT_TYPE");
            // A value matching no Mode byte becomes UNKNOWN; for example, 90 gives SANDWICH and 5
            // gives UNKNOWN.
            mMode = Mode.fromByteValue(RecipesUtils.parseByteOrZero(vParameterValue));
        }
    }

    public void setCoeff(Coeff pCoeff, short pValue) {
        this.mCoeffs.put(pCoeff, pValue);
    }

    private short getCoeff(Coeff pCoeff) {
        return this.mCoeffs.get(pCoeff);
    }

    public void setTemperature(TemperatureType pTemperatureType, byte pValue) {
        this.mTemperatures.put(pTemperatureType, pValue);
    }

    private byte getTemperature(TemperatureType pTemperatureType) {
        return this.mTemperatures.get(pTemperatureType);
    }

    public void setFrozen(Frozen pFrozen, byte pValue) {
        this.mFrozens.put(pFrozen, pValue);
    }

    private byte getFrozen(Frozen pFrozen) {
        return this.mFrozens.get(pFrozen);
    }

    public byte getPreHeatingTemperature() {
        return mPreHeatingTemperature;
    }

    public void setPreHeatingTemperature(byte pPreHeatingTemperature) {
        this.mPreHeatingTemperature = pPreHeatingTemperature;
    }

    public byte getCoreTemperature() {
        return mCoreTemperature;
    }

    public void setCoreTemperature(byte pCoreTemperature) {
        this.mCoreTemperature = pCoreTemperature;
    }

    public byte getFrozenTemperature() {
        return mFrozenTemperature;
    }

    public void setFrozenTemperature(byte pFrozenTemperature) {
        this.mFrozenTemperature = pFrozenTemperature;
    }

    public short getCookingTime() {
        return mCookingTime;
    }

    public void setCookingTime(short pCookingTime) {
        this.mCookingTime = pCookingTime;
    }

    public boolean isFrozenSelected() {
        return mIsFrozenSelected;
    }

    public void setFrozenSelected(boolean pFrozenSelected) {
        this.mIsFrozenSelected = pFrozenSelected;
    }

    public boolean isTimeAnalysed() {
        return mIsTimeAnalysed;
    }

    public void setTimeAnalysed(boolean pTimeAnalysed) {
        this.mIsTimeAnalysed = pTimeAnalysed;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode pMode) {
        this.mMode = pMode;
    }

    /**
     * Returns three frames in fixed order, each starting with its SettingsFrame byte. Multi-byte
     * values are written big-endian, which is ByteBuffer's default, so COEF_1 = 300 becomes 0x01
     * 0x2C.
     */
    public List<OptiGrillFrame> getFrame() {
        // All three frames share the id of the SEND_PARAM_CONNECT command.
        byte vBleId = OptiGrillBleRequestHelper.CommandPrefix.SEND_PARAM_CONNECT.getFrame().getId();

        List<OptiGrillFrame> vFrames = new ArrayList<>();

        //Frame 1 : Coeffs
        ByteBuffer buffer = ByteBuffer.allocate(15);
        buffer.put(SettingsFrame.FIRST.getByteValue());
        buffer.putShort(getCoeff(Coeff.COEF_1));
        buffer.putShort(getCoeff(Coeff.COEF_2));
        buffer.putShort(getCoeff(Coeff.COEF_3));
        buffer.putShort(getCoeff(Coeff.COEF_4));
        buffer.putShort(getCoeff(Coeff.COEF_5));
        buffer.putShort(getCoeff(Coeff.COEF_6));
        buffer.putShort(getCoeff(Coeff.COEF_7));
        // The backing array is reused for the next frame, so it is cloned to give this frame its
        // own bytes.
        vFrames.add(OptiGrillFrameHelper.generateOptiGrillFrameFromIdAndData(vBleId, buffer.array().clone()));

        //Frame 2 : T1, T2, T3, regul, frozens
        ((Buffer) buffer).clear();
        buffer.put(SettingsFrame.SECOND.getByteValue());
        buffer.putShort(getCoeff(Coeff.COEF_8));
        buffer.putShort(getCoeff(Coeff.COEF_9));
        buffer.putShort(getCoeff(Coeff.COEF_10));
        buffer.put(getTemperature(TemperatureType.T1));
        buffer.put(getTemperature(TemperatureType.T2));
        buffer.put(getTemperature(TemperatureType.T3));
        // Frame 2 layout is the marker, three shorts, then eight single bytes: 1 + 6 + 8 = 15,
        // again filling the buffer.
        buffer.put(mPreHeatingTemperature);
        buffer.put(mCoreTemperature);
        buffer.put(mFrozenTemperature);
        buffer.put(getFrozen(Frozen.FROZEN_F1));
        buffer.put(getFrozen(Frozen.FROZEN_F2));
        vFrames.add(OptiGrillFrameHelper.generateOptiGrillFrameFromIdAndData(vBleId, buffer.array().clone()));

        //Frame 3 : Program setting
        ((Buffer) buffer).clear();
        buffer.put(SettingsFrame.THIRD.getByteValue());
        // Booleans are written as 1 or 0.
        buffer.put((byte) (mIsFrozenSelected ? 1 : 0));
        buffer.put((byte) (mIsTimeAnalysed ? 1 : 0));
        buffer.putShort(mCookingTime);
        buffer.put(mMode.getByteValue());
        // Frame 3 writes only 6 bytes (marker, two flags, a short and the mode), so the array is
        // cut at position 6. Without the cut, bytes 6 to 14 would still hold frame 2 data.
        vFrames.add(OptiGrillFrameHelper.generateOptiGrillFrameFromIdAndData(vBleId, Arrays.copyOf(buffer.array().clone(), buffer.position())));

        return vFrames;
    }

    /**
     * Weighted sum of the coefficients with factors 1, 100, 10, 100, 1000, 1000, 1000, 100, 1000
     * and 10000 for COEF_1 to COEF_10. Each short is widened to int before multiplying, so COEF_10
     * = 4 gives 40000 without wrapping. COEF_1 = 5 and COEF_3 = 2, with all others zero, give 25.
     */
    public int getTime() {
        return getCoeff(Coeff.COEF_1) + getCoeff(Coeff.COEF_2) * 100 + getCoeff(Coeff.COEF_3) * 10 +
                getCoeff(Coeff.COEF_4) * 100 + getCoeff(Coeff.COEF_5) * 1000 + getCoeff(Coeff.COEF_6) * 1000 +
                getCoeff(Coeff.COEF_7) * 1000 + getCoeff(Coeff.COEF_8) * 100 + getCoeff(Coeff.COEF_9) * 1000 +
                getCoeff(Coeff.COEF_10) * 10000;
    }

    /**
     * Marker written as the first byte of each settings frame; UNKNOWN (-1) serves only as the
     * lookup fallback.
     */
    public enum SettingsFrame {
        UNKNOWN((byte) -1),
        FIRST((byte) 1),
        SECOND((byte) 2),
        THIRD((byte) 3);

        private final byte byteValue;

        SettingsFrame(byte pByteValue) {
            this.byteValue = pByteValue;
        }

        /**
         * Linear scan over the constants; an unmatched byte, such as 7, returns UNKNOWN.
         */
        @SuppressWarnings("UnusedReturnValue")
        public static SettingsFrame fromByteValue(byte pByteValue) {
            for (SettingsFrame vEnum : SettingsFrame.values()) {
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

    /**
     * Program mode, sent as the last byte of frame 3. Values are signed bytes, so BACON's -70 is
     * the byte 0xBA and SANDWICH's 90 is 0x5A.
     */
    public enum Mode {
        UNKNOWN((byte) -1),
        NORMAL((byte) 0),
        BACON((byte) -70),
        SANDWICH((byte) 90);

        private final byte byteValue;

        Mode(byte pByteValue) {
            this.byteValue = pByteValue;
        }

        /**
         * Compares against the signed value, so a received 0xBA maps to BACON; any unmatched byte
         * gives UNKNOWN.
         */
        @SuppressWarnings("UnusedReturnValue")
        public static Mode fromByteValue(byte pByteValue) {
            for (Mode vEnum : Mode.values()) {
                if (vEnum.getByteValue() == pByteValue) {
                    return vEnum;
                }
            }
            return UNKNOWN;
        }

        /**
         * Package-private, so only code in this package reads the raw byte; getFrame uses it to
         * serialize the mode.
         */
        byte getByteValue() {
            return byteValue;
        }
    }
}
