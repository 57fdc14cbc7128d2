package com.zensavo.gsmodnavigation.utils;

import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class UriQueryParameterHelper {

    /**
     * Helper to easily get an int in Uri query parameters
     *
     * @param uri          Uri to retrieve the parameter from
     * @param param        Name of the parameter to retrieve
     * @param defaultValue Default value if not found
     * @return The parsed int if found, defaultValue if not found or not parseable
     */
    public static int getIntQueryParameter(Uri uri, String param, int defaultValue) {
        // A key present with an empty or non-numeric value, such as "?n=" or "?n=abc", is logged
        // and falls back to defaultValue. getQueryParameterNames throws
        // UnsupportedOperationException for an opaque Uri, so uri must be hierarchical.
        if (uri.getQueryParameterNames().contains(param)) {
            try {
                // The parameter is reused as the result, so it is only overwritten when parsing
                // succeeds.
                defaultValue = Integer.parseInt(uri.getQueryParameter(param));
            } catch (NumberFormatException exception) {
                Timber.w(exception);
            }
        }

        return defaultValue;
    }

    /**
     * Helper to easily get a float in Uri query parameters
     *
     * @param uri          Uri to retrieve the parameter from
     * @param param        Name of the parameter to retrieve
     * @param defaultValue Default value if not found
     * @return The parsed float if found, defaultValue if not found or not parseable
     */
    public static float getFloatQueryParameter(Uri uri, String param, float defaultValue) {
        if (uri.getQueryParameterNames().contains(param)) {
            try {
                // Float.parseFloat also accepts exponent forms: "1e3" gives 1000.0.
                defaultValue = Float.parseFloat(uri.getQueryParameter(param));
            } catch (NumberFormatException exception) {
                Timber.w(exception);
            }
        }

        return defaultValue;
    }

    /**
     * Helper to easily get a double in Uri query parameters
     *
     * @param uri          Uri to retrieve the parameter from
     * @param param        Name of the parameter to retrieve
     * @param defaultValue Default value if not found
     * @return The parsed double if found, defaultValue if not found or not parseable
     */
    public static double getDoubleQueryParameter(Uri uri, String param, double defaultValue) {
        if (uri.getQueryParameterNames().contains(param)) {
            try {
                defaultValue = Double.parseDouble(uri.getQueryParameter(param));
            } catch (NumberFormatException exception) {
                Timber.w(exception);
            }
        }

        return defaultValue;
    }

    /**
     * Helper to easily get a boolean in Uri query parameters
     *
     * @param uri          Uri to retrieve the parameter from
     * @param param        Name of the parameter to retrieve
     * @param defaultValue Default value if not found
     * @return The parsed boolean if found, defaultValue if not found or not parseable
     */
    public static boolean getBoolQueryParameter(Uri uri, String param, boolean defaultValue) {
        if (uri.getQueryParameterNames().contains(param)) {
            try {
                // Boolean.parseBoolean never throws. Any value other than a case-insensitive
                // "true" yields false, so "?b=1" returns false rather than defaultValue.
                defaultValue = Boolean.parseBoolean(uri.getQueryParameter(param));
            } catch (NumberFormatException exception) {
                Timber.w(exception);
            }
        }

        return defaultValue;
    }

    /**
     * Helper to easily get a string in Uri query parameters
     *
     * @param uri          Uri to retrieve the parameter from
     * @param param        Name of the parameter to retrieve
     * @param defaultValue Default value if not found
     * @return The string if found, defaultValue if not found
     */
    public static String getStringQueryParameter(Uri uri, String param, String defaultValue) {
        if (uri.getQueryParameterNames().contains(param)) {
            try {
                // A key present with no value, such as "?q=", returns an empty string rather than
                // defaultValue.
                return uri.getQueryParameter(param);
            } catch (NumberFormatException exception) {
                Timber.w(exception);
            }
        }

        return defaultValue;
    }

    /**
     * Helper to easily get a list of string in Uri query parameters
     *
     * @param uri   Uri to retrieve the parameters from
     * @param param Name of the parameter to retrieve
     * @return The list of strings if found, empty list if not found
     */
    public static List<String> getStringQueryParameters(@NonNull Uri uri,
                                                        @NonNull String param) {
        // A new list on each call, so callers may add to the empty result.
        List<String> defaultValues = new ArrayList<>();
        // All values of a repeated key are returned in order: "?t=a&t=b" gives [a, b].
        return uri.getQueryParameterNames()
                .contains(param) ?
                uri.getQueryParameters(param) :
                defaultValues;
    }
}
