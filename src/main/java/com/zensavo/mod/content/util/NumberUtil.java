/*
 * Converts density-independent pixels into whole screen pixels for the display of a given context.
 */
package com.zensavo.mod.content.util;

import android.content.Context;
import android.util.TypedValue;

public final class NumberUtil {

    private NumberUtil() {
    }

    public static int convertDpToPixel(float dp, Context context) {
        // applyDimension scales by the display density, and rounding gives the nearest int, e.g.
        // 10 dp at density 1.5 gives 15 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
