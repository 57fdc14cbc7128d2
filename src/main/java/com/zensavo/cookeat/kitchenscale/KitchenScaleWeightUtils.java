/*
 * Converts gram readings from the kitchen scale into the scale's display units and formats them as
 * text. convertWeightValueFromGramToOtherUnit multiplies the gram integer by a per-unit factor
 * from WeighingConstants, falling back to grams for any unit it does not handle.
 * formatWeightInApplianceFormat chains that conversion into formatWeightValue, which picks a
 * fixed-precision pattern per unit. All formatting uses Locale.US, so the decimal separator is a
 * dot whatever the device locale.
 */
package com.zensavo.cookeat.kitchenscale;

import com.zensavo.cookeat.kitchenscale.ble.KitchenScale.KS_ACTIVE_UNIT;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.cookeat.weighing.WeighingConstants;

import java.util.Locale;

public class KitchenScaleWeightUtils {

    private static final String TAG = "KitchenScaleWeightUtils";

    /*
     * Conversion from the Kitchen Scale base unit. All conversions to and from all units
     * are made relative to the base unit.
     *
     * In this implementation, the base unit is the gram, which is used by the Kitchen Scale
     */
    private static final String UNIT_FORMAT_KG = "%.3f kg";
    /**
     * Patterns give kg three decimals, g and ml none, and cl, fl.oz and the ounce part of lb/oz
     * one decimal.
     */
    private static final String UNIT_FORMAT_G = "%.0f g";
    private static final String UNIT_FORMAT_ML = "%.0f ml";
    private static final String UNIT_FORMAT_CL = "%.1f cl";
    private static final int OZ_PER_LB = 16;
    /**
     * Positional arguments: whole pounds as an integer first, then ounces with one decimal.
     */
    private static final String UNIT_FORMAT_LB_OZ = "%1$d lb %2$.1f oz";
    private static final String UNIT_FORMAT_FL_OZ = "%.1f fl.oz";

    private KitchenScaleWeightUtils() {
    }

    public static double convertWeightValueFromGramToOtherUnit(int weightValueInGram, KS_ACTIVE_UNIT unit) {
        double weightValue;
        // Each known unit is a single multiplication by its WeighingConstants factor, so the
        // result keeps the sign of the gram input; G returns the grams unchanged as a double.
        switch (unit) {
            case KG:
                weightValue = weightValueInGram * WeighingConstants.UNIT_FACTOR_KG_TO_G;
                break;

            case G:
                weightValue = weightValueInGram;
                break;

            case ML:
                weightValue = weightValueInGram * WeighingConstants.UNIT_FACTOR_ML_TO_G;
                break;

            case CL:
                weightValue = weightValueInGram * WeighingConstants.UNIT_FACTOR_CL_TO_G;
                break;

            case LB_OZ:
                weightValue = weightValueInGram * WeighingConstants.UNIT_FACTOR_LB_OZ_TO_G;
                break;

            case FL_OZ:
                weightValue = weightValueInGram * WeighingConstants.UNIT_FACTOR_FL_OZ_TO_G;
                break;

            // Reached by UNKNOWN; after the warning, the recursive call with G returns the grams
            // unchanged.
            default:
                CLog.w(TAG + " - convertWeightValueFromGramToOtherUnit(): weightUnit=" + unit + " UNKNOWN, default unit used for conversion (gram)");
                weightValue = convertWeightValueFromGramToOtherUnit(weightValueInGram, KS_ACTIVE_UNIT.G);
        }
        return weightValue;
    }

    public static String formatWeightInApplianceFormat(int weightValueInGram, KS_ACTIVE_UNIT unit) {
        // The value passed to formatWeightValue is already in the target unit, so for LB_OZ it is
        // pounds with a fractional part.
        double weightValue = convertWeightValueFromGramToOtherUnit(weightValueInGram, unit);
        return formatWeightValue(weightValue, unit);
    }

    public static String formatWeightValue(double weightValue, KS_ACTIVE_UNIT weightUnit) {
        String formatString;
        switch (weightUnit) {
            case KG: // kilogram
                formatString = UNIT_FORMAT_KG;
                break;
            case G: // gram
                formatString = UNIT_FORMAT_G;
                break;
            case ML: // milliliter
                formatString = UNIT_FORMAT_ML;
                break;
            case CL: // centiliter
                formatString = UNIT_FORMAT_CL;
                break;
            case LB_OZ: // pound : ounce
                // The cast truncates toward zero, so 2.5 gives 2 pounds and lbToOz(0.5) gives 8.0
                // ounces, printed as "2 lb 8.0 oz".
                final int pounds = (int) weightValue;
                // The fractional part of the pounds is shown in ounces
                double ounces = lbToOz(weightValue - pounds);
                // Between 0 and -1 lb the pound part is 0 and cannot carry the sign, so it is
                // added by hand: -0.25 prints "-0 lb 4.0 oz". At -1.25 the pounds already read -1,
                // so the output is "-1 lb 4.0 oz" with the ounces shown unsigned.
                final String sign = (ounces < 0 && pounds >= 0) ? "-" : "";
                return String.format(Locale.US, sign + UNIT_FORMAT_LB_OZ, pounds, Math.abs(ounces));
            case FL_OZ: // fluid ounce
                formatString = UNIT_FORMAT_FL_OZ;
                break;
            default:
                // Units without a case here, such as UNKNOWN, use the gram pattern.
                formatString = UNIT_FORMAT_G;
        }
        return String.format(Locale.US, formatString, weightValue);
    }

    private static double lbToOz(double pounds) {
        return pounds * OZ_PER_LB;
    }
}
