package com.zensavo.cookeat.weighing.utils;

import android.support.annotation.Nullable;

import com.zensavo.cookeat.kitchenscale.data.IngredientUnit;

import java.util.Locale;

/**
 * Weights as the recipe contents write them: the value, then the unit's abbreviation.
 */
public final class WeighingFormatter {

    private static final String IDLE_VALUE = "-";

    private WeighingFormatter() {
    }

    /**
     * Whole values without decimals, others with one: 200 g, 1.5 kg.
     */
    public static String formatWeightInDcpFormat(float value, @Nullable IngredientUnit unit) {
        String number = value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
        return withUnit(number, unit);
    }

    /**
     * A weight not measured yet: its value is not shown.
     */
    public static String formatIdleWeightInDcpFormat(float value, @Nullable IngredientUnit unit) {
        return withUnit(IDLE_VALUE, unit);
    }

    public static String convertAndFormatGramWeightInDcpFormat(int weightGram, @Nullable IngredientUnit unit) {
        return formatWeightInDcpFormat(WeighingUtils.convertWeightValueFromGramToUnit(weightGram, unit), unit);
    }

    private static String withUnit(String number, @Nullable IngredientUnit unit) {
        if (unit == null || unit.getAbbreviation() == null) {
            return number;
        }
        return number + " " + unit.getAbbreviation();
    }
}
