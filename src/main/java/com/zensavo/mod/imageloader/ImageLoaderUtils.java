package com.zensavo.mod.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes used to choose the image resolutions.
 */
public class ImageLoaderUtils {

    private ImageLoaderUtils() {
    }

    public static int getDeviceWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The longer side of the screen, whatever the orientation.
     */
    public static int getDeviceHeightPxInLargeFormat(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
