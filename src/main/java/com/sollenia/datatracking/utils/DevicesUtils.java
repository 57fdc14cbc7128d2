package com.sollenia.datatracking.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class DevicesUtils {

    /**
     * <p>Returns an user friendly string that defines the device: manufacturer and model.</p>
     *
     * @return Technical device name
     */
    public static String getDeviceName() {
        String deviceManufacturer = android.os.Build.MANUFACTURER;
        String deviceModel = android.os.Build.MODEL;
        // A model that already starts with the manufacturer would repeat the brand if prefixed
        // again. The check is case-sensitive. Manufacturer "google" with model "Pixel 5" gives
        // "Google Pixel 5", and the model is appended unchanged.
        if (deviceModel.startsWith(deviceManufacturer)) {
            return capitalize(deviceModel);
        } else {
            return capitalize(deviceManufacturer) + " " + deviceModel;
        }
    }

    /**
     * <p>Returns true if the device is a tablet</p>
     *
     * @param mContext the context
     * @return true if the device is a tablet
     */
    public static boolean isTablet(Context mContext) {
        // Keeps only the size bits of screenLayout. The size constants rise from small to xlarge,
        // so both large and xlarge screens count as tablets.
        return (mContext.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * <p>Returns primary locale depending on android version</p>
     *
     * @param config the local configuration
     * @return locale
     */
    @SuppressWarnings({"deprecation", "StatementWithEmptyBody"})
    public static Locale getLocale(Configuration config) {
        // Locale lists exist from API 24 (N). Older releases expose only the single deprecated
        // locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getPrimaryLocale(config);
        } else {
            return getPrimaryLocaleLegacy(config);
        }
    }


    @SuppressWarnings("deprecation")
    public static Locale getPrimaryLocaleLegacy(Configuration config) {
        return config.locale;
    }

    /**
     * <p>Returns the first locale of the configuration's locale list</p>
     *
     * @param config the local configuration
     * @return locale
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getPrimaryLocale(Configuration config) {
        // Index 0 is the most preferred locale of the list.
        return config.getLocales().get(0);
    }


    //----------------------------------------------------------------------------------------------
    // Private asks
    //----------------------------------------------------------------------------------------------

    /**
     * <p>Returns the given string with the first letter of each word in upper case</p>
     *
     * @param input String
     * @return String
     */
    private static String capitalize(String input) {
        // Null or empty input is returned as is.
        if (TextUtils.isEmpty(input)) return input;

        char[] arr = input.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : arr) {
            // Only the first letter after whitespace is upper-cased, and other letters keep their
            // case. Digits and symbols leave the flag set, so "lge 3d" becomes "Lge 3D".
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }

        return phrase;
    }

}
