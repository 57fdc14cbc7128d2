/*
 * Static wrapper over one private SharedPreferences file named by PREFS_KEY, holding feedback
 * counters, timestamps and flags under the PREF_* keys. init must run before any other method,
 * because every method reads the static sContext and would throw NullPointerException while it is
 * null. Scalar values go through writeToPref and the typed getters. String lists are stored as one
 * size entry plus one entry per index.
 */
package com.zensavo.appfeedback.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PrefHelper {

    public static final String PREFS_KEY = "FeedbackPrefs";

    public static final String PREF_USER_CREATED_SHOPPING_LIST_NB = "CreatedShoppingListNb";
    public static final String PREF_NB_LAUNCHES = "NbLaunches";
    public static final String PREF_USER_RATED_RECIPE = "UserRatedRecipe";
    public static final String PREF_FIRST_LAUNCH_TIMESTAMP = "FirstLaunchTimestamp";
    public static final String PREF_LAST_LAUNCH_TIMESTAMP = "LastLaunchTimeStamp";
    public static final String PREF_VERSION_CODE = "VersionCode";
    public static final String PREF_USER_DISMISSED_THUMB = "UserDismissedThumb";
    public static final String PREF_SHOULD_DISPLAY_THUMB = "ShouldDisplayThumb";
    public static final String PREF_USER_MEASURE_MADE = "UserMadeMeasure";
    public static final String PREF_USER_LAUCHED_RECIPES = "UserLaunchedRecipes";
    public static final String PREF_USER_WATCHED_RECIPES = "UserWatchedRecipes";
    public static final String PREF_USER_SHARED_RECIPE = "UserSharedRecipe";

    /**
     * Stored statically, so whatever context is passed stays referenced for as long as the class
     * is loaded.
     */
    private static Context sContext;

    public static void init(@NonNull Context context) {
        sContext = context;
    }

    /**
     * Dispatches on the runtime type of value. A value of any unlisted type, or null, writes
     * nothing, yet commit still runs.
     */
    public static void writeToPref(String key, Object value) {
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (int) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (long) value);
        } else if (value instanceof Date) {
            editor.putLong(key, ((Date) value).getTime());
        } else if (value instanceof java.sql.Date) {
            editor.putLong(key, ((Date) value).getTime());
        }
        // commit writes synchronously on the calling thread, and its success result is discarded.
        editor.commit();
    }

    public static void removeFromPref(String key) {
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        // apply queues the write asynchronously, unlike the commit calls used by the write
        // methods.
        editor.apply();
    }

    @Nullable
    public static Integer getIntegerFromPref(String key) {
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        // contains separates an absent key, returned as null, from a stored 0. A key stored under
        // another type would make getInt throw ClassCastException.
        if (prefs.contains(key)) {
            return prefs.getInt(key, 0);
        }
        return null;
    }

    @Nullable
    public static Long getLongFromPref(String key) {
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        if (prefs.contains(key)) {
            return prefs.getLong(key, 0);
        }
        return null;
    }

    @Nullable
    public static String getStringFromPref(String key) {
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        // An absent key reads as null.
        return prefs.getString(key, null);
    }

    public static boolean getBoolFromPref(String key) {
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        // An absent key reads as false, the same as a stored false.
        return prefs.getBoolean(key, false);
    }


    /**
     * A list under key k is stored as k_size plus k_0 through k_(n-1). For example, ["a","b"]
     * under "R" writes R_size=2, R_0="a" and R_1="b".
     */
    private static final String ARRAY_SIZE_SUFFIX_PREF_KEY = "_size";

    // Array management

    public static boolean writeArrayToPref(String prefsKey, List<String> array) {
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(prefsKey + ARRAY_SIZE_SUFFIX_PREF_KEY, array.size());

        // Only indexes below the new size are written. Entries left from a longer earlier list
        // stay stored, but readArrayFromPref stops at the stored size, so they are not returned.
        for (int i = 0; i < array.size(); i++) {
            editor.remove(prefsKey + "_" + i);
            editor.putString(prefsKey + "_" + i, array.get(i));
        }

        return editor.commit();
    }

    public static ArrayList<String> readArrayFromPref(String prefsKey) {
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        // A missing size key reads as 0 and gives an empty list; a missing element reads as an
        // empty string.
        int size = prefs.getInt(prefsKey + ARRAY_SIZE_SUFFIX_PREF_KEY, 0);
        ArrayList<String> array = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            array.add(prefs.getString(prefsKey + "_" + i, ""));
        }

        return array;

    }

    public static boolean removeArrayFromPref(String prefsKey) {
        // The list is read first so that the stored size decides how many index keys to delete.
        List<String> array = readArrayFromPref(prefsKey);
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.remove(prefsKey + ARRAY_SIZE_SUFFIX_PREF_KEY);

        for (int i = 0; i < array.size(); i++) {
            editor.remove(prefsKey + "_" + i);
        }

        return editor.commit();
    }

}
