/*
 * A mutable model of one ingredient row: its id, its description, a type used for sections, and
 * weighing data (a weightible flag, a displayed quantity and a state). equals and hashCode use
 * only the id and the type, which lets the adapter's updateIngredient match a fresh copy to its
 * row. SORT.BY_TYPE orders the rows so that each type forms one contiguous section.
 */
package com.zensavo.modrecipes.recipe.detail.block.ingredients.view;

import java.util.Comparator;
import java.util.Objects;

public class RecipeIngredientItem {
    private String mIngredientId;
    private String mDescription;
    private boolean mIsWeightible;
    private String mQuantityDisplayed;
    /**
     * Starts as UNSET, so a new row shows the default weighing style.
     */
    private STATE mWeighingState = STATE.UNSET;
    private String mType;

    public RecipeIngredientItem(String ingredientId) {
        mIngredientId = ingredientId;
    }

    public RecipeIngredientItem(String ingredientId, String ingredientDescription) {
        mIngredientId = ingredientId;
        mDescription = ingredientDescription;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getIngredientId() {
        return mIngredientId;
    }

    public boolean isWeightible() {
        return mIsWeightible;
    }

    public void setWeightible(boolean weightible) {
        mIsWeightible = weightible;
    }

    public STATE getWeighingState() {
        return mWeighingState;
    }

    public void setWeighingState(STATE weighingState) {
        mWeighingState = weighingState;
    }

    public String getQuantityDisplayed() {
        return mQuantityDisplayed;
    }

    public void setQuantityDisplayed(String quantityDisplayed) {
        mQuantityDisplayed = quantityDisplayed;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RecipeIngredientItem that = (RecipeIngredientItem) o;
        // The description, quantity and weighing fields are left out, so an updated copy still
        // equals the row it replaces.
        return Objects.equals(mIngredientId, that.mIngredientId) && Objects.equals(mType, that.mType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mIngredientId, mType);
    }

    /**
     * Items with a null type sort before all typed items and compare as equal (0) to each other.
     */
    public enum SORT implements Comparator<RecipeIngredientItem> {
        BY_TYPE {
            @Override
            public int compare(RecipeIngredientItem o1, RecipeIngredientItem o2) {
                // For example, (null, "A") gives -1 and ("A", null) gives 1.
                if (null == o1.getType() || null == o2.getType()) {
                    return null == o1.getType() ? (null == o2.getType() ? 0 : -1) : 1;
                }
                // String.compareTo compares UTF-16 code units, so "Zest" sorts before "apple".
                return o1.getType().compareTo(o2.getType());
            }
        };
    }

    public enum STATE {
        /**
         * IN_RANGE shows a checked checkbox, while LOWER and HIGHER show the quantity text, each
         * in its own colour.
         */
        UNSET, IN_RANGE, LOWER, HIGHER
    }
}
