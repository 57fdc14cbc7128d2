package com.zensavo.modrecipes.core;

import android.content.res.Resources;

public final class Utils {

    private Utils() {
    }

    /**
     * Converts density-independent pixels to pixels with the system display's density, so it
     * needs no context and can set static sizes.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
