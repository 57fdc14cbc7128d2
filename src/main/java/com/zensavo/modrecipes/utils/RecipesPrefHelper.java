/*
 * Static access to one private SharedPreferences file named by PREFS_KEY. init must be called with
 * a Context before any other method, since each of them goes through sContext. Only boolean values
 * are written and read. The units-sync flag is a thin pair of methods over these helpers.
 */
package com.zensavo.modrecipes.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

public class RecipesPrefHelper {

    private final static String PREF_RECIPES_UNIT_ALREADY_SYNC = "recipesUnitsAlreadySync";

    public static final String PREFS_KEY = "RecipesPrefs";

    private static Context sContext;

    private RecipesPrefHelper() {
        // Throwing here stops instantiation even through reflection.
        throw new IllegalAccessError("Utility class");
    }

    public static void init(@NonNull Context context) {
        sContext = context;
    }

    public static void writeToPref(String key, Object value) {
        SharedPreferences.Editor sharedPreferencesEditor =
            sContext.getSharedPreferences(RecipesPrefHelper.PREFS_KEY, Context.MODE_PRIVATE).edit();

        // Values of any other type are skipped, and apply then commits an empty edit.
        if (value instanceof Boolean) {
            sharedPreferencesEditor.putBoolean(key, (boolean) value);
        }
        // apply writes asynchronously without reporting failure, while the in-memory value is
        // visible to reads at once.
        sharedPreferencesEditor.apply();
    }

    public static void clearAllPrefs() {
        SharedPreferences.Editor sharedPreferencesEditor =
            sContext.getSharedPreferences(RecipesPrefHelper.PREFS_KEY, Context.MODE_PRIVATE).edit();
        // Clearing removes every key in this file, including the units-sync flag, which then reads
        // false again.
        sharedPreferencesEditor.clear();
        sharedPreferencesEditor.apply();
    }

    public static boolean getBoolFromPref(String key) {
        // A missing key returns false, so the units-sync flag reads false until it has been set to
        // true.
        return sContext.getSharedPreferences(RecipesPrefHelper.PREFS_KEY, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setRecipesUnitsAlreadySync(boolean isAlreadySync) {
        RecipesPrefHelper.writeToPref(PREF_RECIPES_UNIT_ALREADY_SYNC, isAlreadySync);
    }

    public static boolean isRecipesUnitsAlreadySync() {
        return getBoolFromPref(PREF_RECIPES_UNIT_ALREADY_SYNC);
    }
}
