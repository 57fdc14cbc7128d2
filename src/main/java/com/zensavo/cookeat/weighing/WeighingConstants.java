/*
 * Gives the string keys of the units the scale can weigh in, plus conversion factors relative to
 * grams. isWeighingUnit checks an ingredient unit's key against the ten keys below.
 */
package com.zensavo.cookeat.weighing;

import android.support.annotation.Nullable;

import com.zensavo.cookeat.kitchenscale.data.IngredientUnit;

public class WeighingConstants {
    private WeighingConstants() {
    }

    public static final String KEY_UNIT_MG = "UNIT_54";
    public static final String KEY_UNIT_G = "UNIT_27";

    public static final String KEY_UNIT_CL = "UNIT_14";
    public static final String KEY_UNIT_ML = "UNIT_35";
    public static final String KEY_UNIT_DL = "UNIT_22";
    public static final String KEY_UNIT_L = "UNIT_32";

    public static final String KEY_UNIT_OZ = "UNIT_95";
    public static final String KEY_UNIT_FL_OZ = "UNIT_39";
    public static final String KEY_UNIT_KG = "UNIT_56";
    public static final String KEY_UNIT_LB = "UNIT_34";

    public static final double UNIT_FACTOR_MG_TO_G = 1000;
    public static final double UNIT_FACTOR_CL_TO_G = 0.1;
    public static final double UNIT_FACTOR_ML_TO_G = 1;
    public static final double UNIT_FACTOR_DL_TO_G = 0.01;

    public static final double UNIT_FACTOR_KG_TO_G = 0.001;
    /**
     * Pounds and ounces share one factor constant.
     */
    public static final double UNIT_FACTOR_LB_OZ_TO_G = 0.002204623;
    public static final double UNIT_FACTOR_L_TO_G = 0.001;
    public static final double UNIT_FACTOR_FL_OZ_TO_G = 0.03527396195;

    public static boolean isWeighingUnit(@Nullable IngredientUnit ingredientUnit) {
        // The null checks must come first: a switch on a null String throws a
        // NullPointerException.
        if (ingredientUnit == null || ingredientUnit.getKey() == null) {
            return false;
        }
        // Matching uses String equality, so the key must equal one of the constants exactly, case
        // included. Any other key falls through and returns false.
        switch (ingredientUnit.getKey()) {
            case KEY_UNIT_CL:
            case KEY_UNIT_DL:
            case KEY_UNIT_FL_OZ:
            case KEY_UNIT_G:
            case KEY_UNIT_KG:
            case KEY_UNIT_L:
            case KEY_UNIT_LB:
            case KEY_UNIT_ML:
            case KEY_UNIT_MG:
            case KEY_UNIT_OZ:
                return true;
        }
        return false;
    }
}
