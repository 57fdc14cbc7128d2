/*
 * Assigns grid span widths to search-home items so that they fill the rows of a fixed-width grid.
 * A subclass supplies the column count for each row, an ordering, a split into a leading
 * separate-row group and the rest, and a width factor for the first of two items left on a fresh
 * row. setItemSpanInGrid sorts the list in place, spans the separate-row group from row 0, and
 * then spans the other items from the row where the first group stopped. The per-row counts are
 * read once in the constructor, and the grid width comes from their maximum.
 */
package com.zensavo.modrecipes.search.home.viewpositionprovider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.util.Pair;

import com.zensavo.modrecipes.search.home.adapter.SpannableItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class AbsViewPositionProvider<T extends SpannableItem> {


    /**
     * Largest per-row column count; together with scale() it sets the grid width, e.g. {3, 2, 3}
     * gives 3, which is scaled to 6.
     */
    private int mMaxColumnSizeInGrid;
    private int[] mMaxColumnSizePerRow;
    private boolean mIsTablet;

    AbsViewPositionProvider(boolean isTablet) {
        mIsTablet = isTablet;
        mMaxColumnSizePerRow = getMaxColumnSizePerRow(isTablet);
        mMaxColumnSizeInGrid = maxColumnSizeInGrid();
    }

    abstract Comparator<T> getComparator();

    @NonNull
    abstract int[] getMaxColumnSizePerRow(boolean isTablet);

    abstract float spanFactorForFirstOfTwoItemOnNewLine(boolean isTablet, int rowIndex );

    @NonNull
    abstract List<T> getSeparateRowItems(List<T> items);

    @NonNull
    abstract List<T> getOtherItems(List<T> items);


    public int getGridColumnSize() {
        return mMaxColumnSizeInGrid * scale();
    }

    public int setItemSpanInGrid(List<T> items) {
        // The caller's list is reordered in place before any span is set.
        orderSearchItems(items);

        return computeRecipesFiltersItemsSpan( items);
    }

    @VisibleForTesting
    void orderSearchItems(List<T> items) {
        Comparator<T> comparator = getComparator();
        if (comparator != null) {
            Collections.sort(items, comparator);
        }
    }

    @VisibleForTesting
    int computeRecipesFiltersItemsSpan( List<T> items) {

        Pair<Integer, Integer> separateRowItems = new Pair<>(0, 0);
        List<T> separateRowItemsList = getSeparateRowItems(items);
        if(!separateRowItemsList.isEmpty()) {
            separateRowItems = computeRecipesFiltersItemsSpan(separateRowItemsList, 0);
        }
        int itemCount = getInt(separateRowItems.second);

        List<T> otherItems = getOtherItems(items);
        if(!otherItems.isEmpty()) {
            // The other items start at the row where the separate group ended; because that
            // group's last item takes the rest of its row, they begin on a fresh line. The return
            // counts only items that received a span, so items past the last row are not counted.
            Pair<Integer, Integer> otherRows =  computeRecipesFiltersItemsSpan(otherItems, getInt(separateRowItems.first));
            itemCount = itemCount + getInt(otherRows.second);
        }
        return itemCount;
    }

    // Returns the next row index and the number of items that got a span
    @NonNull
    private Pair<Integer, Integer> computeRecipesFiltersItemsSpan( List<T> items, int rowIndex) {
        // Every row is already used, so no item gets a span.
        if(rowIndex >= mMaxColumnSizePerRow.length) {
            return new Pair<>(rowIndex, 0);
        }

        int size = items.size();
        int iteration     = 0;
        int columnSize  = spanOnLine(rowIndex);
        int maxSizeInRow  = maxColumnSizeInRow(rowIndex) * columnSize;
        int currentLine   = rowIndex;

        int itemCount = 0;

        boolean firstLine = true;
        boolean lastItem;
        boolean nearlyLast;
        for (T item : items) {
            // nearlyLast marks exactly two items left at the start of a row, so that pair shares
            // the row by the subclass factor.
            lastItem    = iteration >= size - 1;
            nearlyLast  = firstLine && iteration == size - 2;

            int itemSpan = computeItemSpan(rowIndex, columnSize, maxSizeInRow, lastItem, nearlyLast);

            firstLine = false;
            item.setSpan(itemSpan);

            maxSizeInRow -= itemSpan;
            iteration++;
            itemCount++;


            // A full row advances to the next one; if no rows remain, the remaining items are not
            // given a span here.
            if(maxSizeInRow == 0){
                currentLine++;
                rowIndex++;
                if(rowIndex < mMaxColumnSizePerRow.length) {
                    if(lastItem) {
                        break;
                    }
                    firstLine = true;
                    columnSize = spanOnLine(rowIndex);
                    maxSizeInRow = maxColumnSizeInRow(rowIndex) * columnSize;
                } else {
                    break;
                }
            }
        }

        return new Pair<>(currentLine, itemCount);
    }

    private int computeItemSpan(int rowIndex, int columnSize, int maxSizeInRow, boolean lastItem, boolean nearlyLast) {
        int itemSpan;

        // Worked case on a tablet recipe grid of width 6, row 0: with two items left, factor 1/3
        // gives round(6 × 1/3) = 2, and the last item then takes the remaining 4.
        if(lastItem) {
            itemSpan = maxSizeInRow;

        } else if(nearlyLast) {
            float factor = spanFactorForFirstOfTwoItemOnNewLine(mIsTablet, rowIndex);
            if(factor > 0.0f) {
                itemSpan = Math.round(maxSizeInRow * factor);
            } else {
                itemSpan = columnSize;
            }
        } else {
            itemSpan = columnSize;
        }
        return itemSpan;
    }

    private int maxColumnSizeInRow(int rowIndex) {
        return mMaxColumnSizePerRow[rowIndex];
    }

    private int maxColumnSizeInGrid() {
        int max = 0;
        for(int size : mMaxColumnSizePerRow) {
            if(max < size) {
                max = size;
            }
        }

        return max;
    }

    private int spanOnLine(int rowIndex) {
        // Width of one column on the row is the grid width divided by that row's count, e.g. 6 / 2
        // = 3 or 6 / 3 = 2.
        return mMaxColumnSizeInGrid * scale() / maxColumnSizeInRow(rowIndex);
    }

    private int scale() {
        // Doubling an odd maximum keeps the integer division in spanOnLine exact for two-column
        // rows: a maximum of 3 gives width 6, so a two-column row gets 3 per item instead of 3 / 2
        // = 1.
        return mMaxColumnSizeInGrid % 2 == 0 ? 1 : 2;
    }

    private static int getInt(@Nullable Integer value) {
        return null != value ? value : 0;
    }
}
