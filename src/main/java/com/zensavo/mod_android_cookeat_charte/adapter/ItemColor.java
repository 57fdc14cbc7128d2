/*
 * Mutable pair of a color id and a display label; ColorsAdapter passes the id to
 * CharteUtils.getColor and shows the label and resulting color as one row.
 */
package com.zensavo.mod_android_cookeat_charte.adapter;

public class ItemColor {

    private int mColorResId;
    private String mColorName;

    public ItemColor(int colorResId, String colorName) {
        mColorResId = colorResId;
        mColorName = colorName;
    }

    public int getColorResId() {
        return mColorResId;
    }

    public void setColorResId(int colorResId) {
        mColorResId = colorResId;
    }

    public String getColorName() {
        return mColorName;
    }

    public void setColorName(String colorName) {
        mColorName = colorName;
    }
}
