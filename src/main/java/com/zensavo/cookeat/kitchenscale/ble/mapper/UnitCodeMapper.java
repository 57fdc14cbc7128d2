/*
 * Converts between the app's ingredient unit keys and the kitchen scale's unit codes in both
 * directions, using two independent static switches that share no state. The mapping is not
 * one-to-one: several keys share a code, and two scale units share a key. Unknown input gives 0 in
 * one direction and an empty string in the other.
 */
package com.zensavo.cookeat.kitchenscale.ble.mapper;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.cookeat.kitchenscale.data.IngredientUnit;

public class UnitCodeMapper {

    /**
     * Several keys collapse to one code. For example, UNIT_56, UNIT_27 and UNIT_54 all return 57.
     * Any key not listed returns 0. Switching on a null key string would throw
     * NullPointerException.
     */
    public static int transformIngredientUnitToKitchenScaleUnit(@NonNull IngredientUnit pUnit) {
        switch (pUnit.getKey()) {
            case "UNIT_56":
            case "UNIT_27":
            case "UNIT_54":
                return 57;
            case "UNIT_34":
            case "UNIT_95":
                return 65;
            case "UNIT_32":
            case "UNIT_22":
                return 56;
            case "UNIT_14":
                return 55;
            case "UNIT_35":
                return 64;
            case "UNIT_39":
                return 66;
            default:
                return 0;
        }
    }

    /**
     * Transform kitchen scale unit code into ingredient unit key
     *
     * @param pUnitCode the unit code to transform
     * @return the corresponding ingredient unit key, example : "UNIT_14", or an empty string if unknown
     */
    public static String transformKitchenScaleUnitToIngredientUnit(
            @NonNull KitchenScale.KS_ACTIVE_UNIT pUnitCode) {
        String ingredientUnitCode;

        // KG and G both yield UNIT_27, so a round trip such as G to UNIT_27 to 57 loses which of
        // the two the scale was showing. A null enum here throws NullPointerException.
        switch (pUnitCode) {
            case KG:
            case G:
                ingredientUnitCode = "UNIT_27";
                break;
            case LB_OZ:
                ingredientUnitCode = "UNIT_34";
                break;
            case CL:
                ingredientUnitCode = "UNIT_14";
                break;
            case FL_OZ:
                ingredientUnitCode = "UNIT_39";
                break;
            case ML:
                ingredientUnitCode = "UNIT_35";
                break;
            default:
                ingredientUnitCode = "";
        }
        return ingredientUnitCode;
    }
}
