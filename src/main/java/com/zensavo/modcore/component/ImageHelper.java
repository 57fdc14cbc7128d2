package com.zensavo.modcore.component;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Locale;

@Deprecated
public class ImageHelper {

    /**
     * Placeholder in image urls that is replaced with the image size.
     */
    public static final String SIZE_PLACEHOLDER = "{size}";
    public static final int DEFAULT_WIDTH = 1024;
    public static final int DEFAULT_HEIGHT = 704;
    /**
     * -1 means the metrics have not been read yet. Every cache below uses this sentinel.
     */
    private static int deviceScreenWidth = -1;
    private static int deviceScreenHeight = -1;
    private static int fullScreenWidth = -1;
    private static int fullScreenHeight = -1;
    private static int halfScreenLandscapeWidth = -1;
    private static int halfScreenLandscapeHeight = -1;
    private static int halfScreenPortraitWidth = -1;
    private static int halfScreenPortraitHeight = -1;
    private static int thumbLandscapeWidth = -1;
    private static int thumbLandscapeHeight = -1;
    private static int thumbPortraitWidth = -1;
    private static int thumbPortraitHeight = -1;

    public enum IMAGE_TYPE {
        /**
         * Size is equal to the screen size.
         */
        FULL_SCREEN,
        /**
         * Size is equal to the screen size / 2.
         */
        HALF_SCREEN,
        /**
         * Size is a fraction of the screen size.
         */
        THUMB,
        /**
         * Display the original image size.
         */
        ORIGINAL
    }


    /**
     * Runs only once per process, with fullScreenWidth as the done flag. All sizes keep the
     * metrics read on the first call, even after a rotation or a change of display.
     */
    private static void initDeviceMetrics(Context context) {
        if (fullScreenWidth != -1) {
            return;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        deviceScreenWidth = displayMetrics.widthPixels;
        deviceScreenHeight = displayMetrics.heightPixels;

        fullScreenWidth = deviceScreenWidth;
        fullScreenHeight = deviceScreenHeight;

        // For a 1080x1920 screen: half landscape 540x1920, half portrait 1080x960, thumb landscape
        // 270x960, thumb portrait 540x480. Integer division drops odd pixels.
        halfScreenLandscapeWidth = deviceScreenWidth / 2;
        halfScreenLandscapeHeight = deviceScreenHeight;
        halfScreenPortraitWidth = deviceScreenWidth;
        halfScreenPortraitHeight = deviceScreenHeight / 2;

        thumbLandscapeWidth = deviceScreenWidth / 4;
        thumbLandscapeHeight = deviceScreenHeight / 2;
        thumbPortraitWidth = deviceScreenWidth / 2;
        thumbPortraitHeight = deviceScreenHeight / 4;
    }


    /**
     * Caches on its own. If initDeviceMetrics ran first, this returns the value cached there.
     */
    public static int getDeviceScreenWidth(Context context) {
        if (deviceScreenWidth == -1) {
            deviceScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        return deviceScreenWidth;
    }



    public static int getDeviceScreenHeight(Context context) {
        if (deviceScreenHeight == -1) {
            deviceScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
        return deviceScreenHeight;
    }

    /**
     * Build an image url with the correct image size.
     * If {@link #SIZE_PLACEHOLDER} is present in the url it is replaced with the correct size, in the format {width}x{height}.
     * These sizes are depending of the current orientation and of the {@code type}.
     *
     * @param context     context
     * @param url         url
     * @param type        image size wanted
     * @param isLandscape true if image is displayed in landscape mode, false otherwise
     * @return the new url
     */
    public static String buildImageUrl(Context context, String url, IMAGE_TYPE type, boolean isLandscape) {
        return buildImageUrl(context, url, type, false, isLandscape);
    }

    /**
     * @param isSquare    true to use the larger side for both width and height
     * @param isLandscape true if image is displayed in landscape mode, false otherwise
     * @return the new url
     */
    public static String buildImageUrl(Context context, String url, IMAGE_TYPE type, boolean isSquare, boolean isLandscape) {
        initDeviceMetrics(context);

        int width;
        int height;
        switch (type) {
            case FULL_SCREEN:
                width = fullScreenWidth;
                height = fullScreenHeight;
                break;
            case HALF_SCREEN:
                if (isLandscape) {
                    width = halfScreenLandscapeWidth;
                    height = halfScreenLandscapeHeight;
                } else {
                    width = halfScreenPortraitWidth;
                    height = halfScreenPortraitHeight;
                }
                break;
            case THUMB:
                if (isLandscape) {
                    width = thumbLandscapeWidth;
                    height = thumbLandscapeHeight;
                } else {
                    width = thumbPortraitWidth;
                    height = thumbPortraitHeight;
                }
                break;

            // Only ORIGINAL reaches this branch. Its size is never used, because ORIGINAL writes
            // "original" into the url. A null type throws NullPointerException at the switch.
            default:
                width = DEFAULT_WIDTH;
                height = DEFAULT_HEIGHT;
        }
        // Uses the larger side for both. A 540x480 thumb becomes 540x540.
        if (isSquare) {
            width = height = width > height ? width : height;
        }

        // Locale.US keeps the digits ASCII whatever the device locale is. Every occurrence of the
        // placeholder is replaced. A url without it comes back unchanged.
        if (type != IMAGE_TYPE.ORIGINAL) {
            return url.replace(ImageHelper.SIZE_PLACEHOLDER, String.format(Locale.US, "%dx%d", width, height));
        } else {
            return url.replace(ImageHelper.SIZE_PLACEHOLDER, "original");
        }

    }
}
