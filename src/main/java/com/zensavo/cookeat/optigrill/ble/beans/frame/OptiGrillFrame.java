/*
 * Immutable record of one device frame: send type, size, id, payload and CRC. Values come only
 * through the package-private constructor, as OptiGrillFrameBuilder.createOptiGrillFrame uses it.
 */
package com.zensavo.cookeat.optigrill.ble.beans.frame;

public class OptiGrillFrame {
    private final byte mSendType;
    private final byte mSize;
    private final byte mId;
    private final byte[] mData;
    private final byte[] mCRC;

    OptiGrillFrame(byte pSendType, byte pSize, byte pId, byte[] pData, byte[] pCRC) {
        this.mSendType = pSendType;
        this.mSize = pSize;
        this.mId = pId;
        this.mData = pData;
        this.mCRC = pCRC;
    }

    public byte getSendType() {
        return mSendType;
    }

    public byte getSize() {
        return mSize;
    }

    public byte getId() {
        return mId;
    }

    /**
     * Returns the stored array itself, so writing into it changes this frame's payload; getCRC
     * behaves the same way.
     */
    public byte[] getData() {
        return mData;
    }

    public byte[] getCRC() {
        return mCRC;
    }
}
