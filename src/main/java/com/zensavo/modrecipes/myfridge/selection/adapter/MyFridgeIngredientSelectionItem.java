package com.zensavo.modrecipes.myfridge.selection.adapter;

import android.text.TextUtils;

/**
 * Element for ingredients in MyFridge ingredient selection.
 */
public class MyFridgeIngredientSelectionItem {
    /**
     * One row of the selection list, either a section header or an ingredient. Which one it is
     * depends only on mIsHeader.
     */
    private String mId;
    private String mName;
    private boolean mIsHeader;
    private boolean mIsSelected;
    private long mTimestamp;

    /**
     * Constructor for MyFridgeIngredientSelectionItem.
     * <p>This default constructor set selected current item with false.</p>
     *
     * @param id The ingredient id.
     * @param name The ingredient name.
     * @param isHeader If the item is an header.
     */
    public MyFridgeIngredientSelectionItem(String id, String name, boolean isHeader) {
        // Defaults to not selected with a timestamp of 0.
        this(id, name, isHeader, false, 0L);
    }

    /**
     * Constructor for MyFridgeIngredientSelectionItem.
     *
     * @param id The ingredient id.
     * @param name The ingredient name.
     * @param isHeader If the item is an header.
     * @param selected If the current item is selected.
     * @param timestamp The timestamp of the item.
     */
    public MyFridgeIngredientSelectionItem(String id, String name, boolean isHeader, boolean selected, long timestamp) {
        mId = id;
        mName = name;
        mIsHeader = isHeader;
        mIsSelected = selected;
        mTimestamp = timestamp;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public boolean isIsHeader() {
        return mIsHeader;
    }

    public void setIsHeader(boolean isHeader) {
        mIsHeader = isHeader;
    }

    /**
     * Get the first character of the name and returns it in upper case.
     *
     * @return The first character of the name in upper case.
     */
    public String getHeaderName() {
        // A null or empty name gives "". Otherwise the first character is upper-cased with the
        // default locale, so "tomato" gives "T" and "a" gives "A". The adapter uses this value as
        // its key into the section position map.
        if (TextUtils.isEmpty(mName)) {
            return "";
        } else {
            if (mName.length() == 1) {
                return mName.toUpperCase();
            } else {
                return mName.substring(0, 1).toUpperCase();
            }
        }
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }
}
