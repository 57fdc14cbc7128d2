/*
 * Lays out ingredient filter items as one group: every item is a separate-row item, sorted by
 * filter type ordinal. Phone rows hold one item each, so the grid is 2 wide and each item spans 2.
 * A tablet has one row of three at 2 of 6 each, and a pair left together splits 3 and 3 by factor
 * 0.5. At most three items get a span.
 */
package com.zensavo.modrecipes.search.home.viewpositionprovider;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.search.home.adapter.ingredients.IngredientFilterItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class IngredientsViewPositionProvider extends AbsViewPositionProvider<IngredientFilterItem> {

    private static final int[] MAX_COLUMN_SIZE_PER_ROW_PHONE     = {1, 1, 1};
    private static final int[] MAX_COLUMN_SIZE_PER_ROW_TABLET    = {3};

    public IngredientsViewPositionProvider(boolean isTablet) {
        super(isTablet);
    }


    @Override
    Comparator<IngredientFilterItem> getComparator() {
        return (left, right) -> left.getFilterType().ordinal() - right.getFilterType().ordinal();
    }

    @NonNull
    @Override
    int[] getMaxColumnSizePerRow(boolean isTablet) {
        return isTablet ? MAX_COLUMN_SIZE_PER_ROW_TABLET : MAX_COLUMN_SIZE_PER_ROW_PHONE;
    }

    @Override
    float spanFactorForFirstOfTwoItemOnNewLine(boolean isTablet, int rowIndex) {
        if(isTablet) {
            return 0.5f;
        } else {
            return 0.0f;
        }
    }

    @NonNull
    @Override
    List<IngredientFilterItem> getSeparateRowItems(List<IngredientFilterItem> items) {
        return items;
    }


    @NonNull
    @Override
    List<IngredientFilterItem> getOtherItems(List<IngredientFilterItem> items) {
        // Always empty, so the base class skips its second pass.
        return new ArrayList<>();
    }
}
