package com.zensavo.modcore.component;

import android.content.Context;

/**
 * Device-dependent helpers.
 */
public class CompatibilityUtil {

    private CompatibilityUtil() {
    }

    /**
     * A tablet is a device whose smallest width is 600dp or more.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
