/*
 * Builds OptiGrillFrame values in one of two ways: field by field through chained setters, or by
 * splitting a raw frame given as bytes, a hex string or an existing frame. Raw input is laid out
 * as send type at index 0, size at 1, id at 2, then the payload from index 3, and, when present, a
 * two-byte CRC at the end. Every parsing constructor ends in the byte-array one.
 * createOptiGrillFrame copies the scalar fields into a new frame and passes the data and CRC
 * arrays by reference.
 */
package com.zensavo.cookeat.optigrill.ble.beans.frame;

import com.zensavo.cookeat.optigrill.ble.utils.OptiGrillFrameHelper;
import com.zensavo.gsbleframework.components.ByteUtils;

import java.util.Arrays;

import timber.log.Timber;

public class OptiGrillFrameBuilder {
    public static final int CRC_SIZE = 2;
    /**
     * Smallest frame with a CRC is three header bytes plus two CRC bytes, so zero payload bytes.
     * Without a CRC the minimum is three.
     */
    public static final int FRAME_MINIMUM_SIZE = 5;
    private static final int INDEX_SIZE = 1;
    private static final int INDEX_ID = 2;
    private static final int INDEX_DATA = 3;
    private byte mSendType;
    private byte mSize;
    private byte mId;
    private byte[] mData;
    private byte[] mCRC;

    /**
     * Starts with empty data and CRC; setData also sets size to 1, while send type and id stay 0.
     */
    public OptiGrillFrameBuilder() {
        this.setData(new byte[] {});
        this.setCRC(new byte[] {});
    }

    /**
     * Parses a hex string that is taken to end in a two-byte CRC.
     */
    public OptiGrillFrameBuilder(String pFrame) {
        this(pFrame, true);
    }

    private OptiGrillFrameBuilder(String pFrame, boolean pCRCIncluded) {
        this(ByteUtils.hexStringToByteArray(pFrame), pCRCIncluded);
    }

    private OptiGrillFrameBuilder(OptiGrillFrame pFrame, boolean pCRCIncluded) {
        //TODO: find a better way to parse this
        this(OptiGrillFrameHelper.getStringFrameFromOptiGrillFrame(pFrame), pCRCIncluded);
    }

    /**
     * Treats the CRC as present only when the source frame has a non-empty CRC array. This way a
     * frame built without a CRC does not lose its last two payload bytes when parsed again.
     */
    public OptiGrillFrameBuilder(OptiGrillFrame pFrame) {
        this(pFrame, pFrame.getCRC().length > 0);
    }

    private OptiGrillFrameBuilder(byte[] pPayload, boolean pCRCIncluded) {
        int vPayloadSize = pPayload.length;

        // If input is shorter than the minimum, data and CRC are left empty and every other field
        // is left at its Java default.
        if (vPayloadSize < (pCRCIncluded ? FRAME_MINIMUM_SIZE : FRAME_MINIMUM_SIZE - CRC_SIZE)) {
                Timber.e("Unhandled frame" + ByteUtils.convertByteToHex(pPayload));
            mData = new byte[] {};
            mCRC = new byte[] {};
            return;
        }

        mSendType = pPayload[0];
        mSize = pPayload[INDEX_SIZE];
        mId = pPayload[INDEX_ID];
        // Example: a 7-byte input with CRC gives data at indices 3 and 4 and CRC at 5 and 6;
        // without a CRC, data runs from 3 to the end. The size byte is taken from the input as is
        // and is not recomputed from the data length.
        mData = Arrays.copyOfRange(pPayload, INDEX_DATA, pCRCIncluded ? vPayloadSize - CRC_SIZE : vPayloadSize);

        mCRC = new byte[] {};
        if (pCRCIncluded) {
            mCRC = Arrays.copyOfRange(pPayload, vPayloadSize - CRC_SIZE, vPayloadSize );
        }
    }

    public OptiGrillFrameBuilder setSendType(byte pSendType) {
        this.mSendType = pSendType;
        return this;
    }

    public OptiGrillFrameBuilder setSize(byte pSize) {
        this.mSize = pSize;
        return this;
    }

    public OptiGrillFrameBuilder setId(byte pId) {
        this.mId = pId;
        return this;
    }

    public final OptiGrillFrameBuilder setData(byte[] pCodeByte) {
        this.mData = pCodeByte;

        // Size is payload length plus one, so three data bytes give size 4; calling setSize after
        // setData overrides this.
        return this.setSize((byte) (pCodeByte.length + 1));
    }

    public final OptiGrillFrameBuilder setCRC(byte[] pCRC) {
        this.mCRC = pCRC;
        return this;
    }

    public OptiGrillFrame createOptiGrillFrame() {
        return new OptiGrillFrame(mSendType, mSize, mId, mData, mCRC);
    }
}
