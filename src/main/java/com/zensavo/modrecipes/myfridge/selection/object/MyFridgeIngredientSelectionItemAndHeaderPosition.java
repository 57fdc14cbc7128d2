package com.zensavo.modrecipes.myfridge.selection.object;

/**
 * Item and header position in the MyFridge ingredient selection list.
 */
public class MyFridgeIngredientSelectionItemAndHeaderPosition {
    /**
     * Adapter indexes. Items are expected to start right after the header, and mLastItemPosition
     * is inclusive.
     */
    private int mHeaderPosition;
    private int mLastItemPosition;

    /**
     * @param headerPosition The header position
     * @param lastItemPosition The last item position for each category
     */
    public MyFridgeIngredientSelectionItemAndHeaderPosition(int headerPosition, int lastItemPosition) {
        mHeaderPosition = headerPosition;
        mLastItemPosition = lastItemPosition;
    }

    public int getHeaderPosition() {
        return mHeaderPosition;
    }

    public void setHeaderPosition(int headerPosition) {
        mHeaderPosition = headerPosition;
    }

    public int getLastItemPosition() {
        return mLastItemPosition;
    }

    public void setLastItemPosition(int lastItemPosition) {
        mLastItemPosition = lastItemPosition;
    }

    /**
     * Always the header position plus one. For example, a header at 3 gives a first item at 4.
     */
    public int getFirstItemPosition() {
        return mHeaderPosition + 1;
    }
}
