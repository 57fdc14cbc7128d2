package com.zensavo.cookeat.debug.page.ble.kitchenscale.bean;

/**
 * A spinner choice: the label shown and the byte code sent.
 */
public class RequestByte {

    private final String mLabel;
    private final int mByteCode;

    public RequestByte(String label, int byteCode) {
        mLabel = label;
        mByteCode = byteCode;
    }

    public int getByteCode() {
        return mByteCode;
    }

    @Override
    public String toString() {
        return mLabel;
    }
}
