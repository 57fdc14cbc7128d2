/*
 * Device helpers that build a display name from the manufacturer and model and read the primary
 * locale from a Configuration. The locale lookup picks the API 24 locale list or the older single
 * locale field by runtime SDK level.
 */
package com.zensavo.gsmodappliance.util;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class DevicesUtils {

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The check is case-sensitive; e.g. manufacturer "samsung" with model "SM-G960F" gives
        // "Samsung SM-G960F", while a model already starting with the manufacturer is used alone.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public static Locale getLocale(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getPrimaryLocale(configuration);
        } else {
            return getPrimaryLocaleLegacy(configuration);
        }
    }

    public static Locale getPrimaryLocaleLegacy(Configuration configuration) {
        return configuration.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getPrimaryLocale(Configuration configuration) {
        // Index 0 is the highest-priority locale in the user's list.
        return configuration.getLocales().get(0);
    }

    /**
     * Uppercases the first letter at the start and after each whitespace, e.g. "lg g6" gives "Lg
     * G6"; null or empty input is returned unchanged.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            // Non-letters such as digits keep the flag set, so "1a" becomes "1A".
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
