/*
 * Lays out recipe filter cards: appliance cards take the leading rows, and all other cards follow
 * from the next row. Cards are sorted by card type order, with ties among packs or appliances
 * ordered by tag, and colorizeItems assigns backgrounds separately. getSeparateRowItems stores the
 * appliance count that getOtherItems then uses, so the two must be called in that order on the
 * same sorted list.
 */
package com.zensavo.modrecipes.search.home.viewpositionprovider;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.search.home.adapter.recipes.RecipeFilterItem;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class RecipesViewPositionProvider extends AbsViewPositionProvider<RecipeFilterItem> {

    /**
     * The phone grid is 2 wide, and its rows alternate one full-width card with two half-width
     * cards; the tablet grid is 6 wide, with rows of 3, 2 and 3.
     */
    private static final int[] MAX_COLUMN_SIZE_PER_ROW_PHONE     = {1, 2, 1, 2};
    private static final int[] MAX_COLUMN_SIZE_PER_ROW_TABLET    = {3, 2, 3};

    private final AtomicInteger mItemBackgroundColorMode = new AtomicInteger(0);

    private int mApplianceSize;

    public RecipesViewPositionProvider(boolean isTablet) {
        super(isTablet);
    }

    public void colorizeItems(List<RecipeFilterItem> items) {

        // The counter restarts on each call, so the first non-pack card always gets order 0 and
        // pack cards do not advance it.
        mItemBackgroundColorMode.set(0);

        for(RecipeFilterItem item : items) {
            if (item.getCardType() == RecipeFilterItem.CARD_TYPE.PACK) {
                item.setBackgroundType(RecipeFilterItem.BACKGROUND_TYPE.DRAWABLE);

            } else {
                item.setBackgroundType(RecipeFilterItem.BACKGROUND_TYPE.getByOrder(mItemBackgroundColorMode.getAndIncrement()));
            }
        }
    }


    @Override
    Comparator<RecipeFilterItem> getComparator() {
        return (left, right) -> {
            int diff = left.getCardType().getOrder() - right.getCardType().getOrder();
            // Other tied types keep their input order, since Collections.sort is stable.
            if(diff == 0 &&
                    (left.getCardType().equals(RecipeFilterItem.CARD_TYPE.PACK) ||
                            left.getCardType().equals(RecipeFilterItem.CARD_TYPE.APPLIANCE))) {
                diff = left.getTag().compareTo(right.getTag());
            }

            return diff;
        };
    }


    @NonNull
    @Override
    int[] getMaxColumnSizePerRow(boolean isTablet) {
        return isTablet ? MAX_COLUMN_SIZE_PER_ROW_TABLET : MAX_COLUMN_SIZE_PER_ROW_PHONE;
    }

    @Override
    float spanFactorForFirstOfTwoItemOnNewLine(boolean isTablet, int rowIndex) {
        if(isTablet) {
            // A pair on row 0 splits 2 and 4 of 6, on row 1 it splits 3 and 3, and on row 2 it
            // splits 4 and 2.
            switch (rowIndex%3) {
                case 0:
                    return 1.0f / 3.0f;
                case 2:
                    return 2.0f / 3.0f;
                default:
                    return 0.5f;
            }
        } else {
            return 0.0f;
        }
    }

    @NonNull
    @Override
    List<RecipeFilterItem> getSeparateRowItems(List<RecipeFilterItem> items) {

        mApplianceSize = getApplianceItemsSize(items);
        // Takes the first N items whatever their type, so it matches the appliance cards only when
        // sorting has put them first; subList is a view of the input list.
        return items.subList(0, mApplianceSize);
    }

    @NonNull
    @Override
    List<RecipeFilterItem> getOtherItems(List<RecipeFilterItem> items) {
            return items.subList(mApplianceSize, items.size());
    }

    private int getApplianceItemsSize(List<RecipeFilterItem> items) {
        int iteration = 0;
        for (RecipeFilterItem item : items) {
            if (item.getCardType().equals(RecipeFilterItem.CARD_TYPE.APPLIANCE)) {
                iteration++;
            }
        }
        return iteration;
    }


}
