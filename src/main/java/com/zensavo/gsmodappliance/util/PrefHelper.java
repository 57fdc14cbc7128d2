/*
 * Static wrapper over one private SharedPreferences file that stores selection flags and a list of
 * appliance ids. init must run before any other call, because every method reads the file through
 * the stored context. Booleans are written with apply, which is asynchronous, while lists are
 * stored as a size key plus one key per index and written with commit. The public list setters
 * discard the commit result.
 */
package com.zensavo.gsmodappliance.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PrefHelper {
    private static final String PREFS_KEY = "LegalSelectionPrefs";

    private static final String PREF_FIRST_LAUNCH_SELECTION_DONE = "firstLaunchSelectionDone";
    private static final String PREF_KITCHENWARE_PREVIOUSLY_AS_USER_APPLIANCE_IDS = "kitchenwarePreviouslyAsUserApplianceIds";
    private static final String PREF_AUTO_KITCHENWARE_SELECTION_FOR_MAJ_V9 = "autoKitchenwareSelectionForMajV9";
    private static final String ARRAY_SIZE_SUFFIX_PREF_KEY = "_size";

    /**
     * Set only by init; until then every read or write fails on the null context.
     */
    private static Context sContext;

    public static void init(@NonNull Context context) {
        sContext = context;
    }

    private static void writeToPref(String key, boolean value) {
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private static void removeFromPref(String key) {
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    private static boolean getBoolFromPref(String key) {
        // A missing key reads as false, so a removed flag and a flag never set look the same.
        return sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    private static boolean writeArrayToPref(@NonNull String key, final List<String> values) {
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Layout example: key "k" with [a, b] stores k_size=2, k_0=a, k_1=b.
        editor.putInt(key + ARRAY_SIZE_SUFFIX_PREF_KEY, values.size());

        // Writing a shorter list leaves old entries past the new size in storage, but readers stop
        // at the stored size and ignore them.
        for (int i = 0; i < values.size(); i++) {
            String prefKey = key + "_" + i;
            editor.remove(prefKey); // delete old value at this position if any
            editor.putString(prefKey, values.get(i));
        }
        return editor.commit();
    }

    private static List<String> readArrayFromPref(@NonNull String key) {
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        // Get list size
        int size = prefs.getInt(key + ARRAY_SIZE_SUFFIX_PREF_KEY, 0);
        List<String> list = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            String prefKey = key + "_" + i;
            // A missing index entry reads as an empty string rather than being skipped, so the
            // list length always equals the stored size.
            list.add(prefs.getString(prefKey, ""));
        }
        return list;
    }

    private static boolean removeArrayFromPref(@NonNull String key) {
        // Get the stored list to know how many entries to remove
        List<String> previousList = readArrayFromPref(key);

        SharedPreferences prefs = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key + ARRAY_SIZE_SUFFIX_PREF_KEY);
        for (int i = 0; i < previousList.size(); i++) {
            editor.remove(key + "_" + i);
        }
        return editor.commit();
    }

    public static boolean isFirstLaunchSelectionDone() {
        return getBoolFromPref(PREF_FIRST_LAUNCH_SELECTION_DONE);
    }

    public static void setFirstLaunchSelectionDone(boolean status) {
        writeToPref(PREF_FIRST_LAUNCH_SELECTION_DONE, status);
    }

    public static void removeFirstLaunchSelectionDone() {
        removeFromPref(PREF_FIRST_LAUNCH_SELECTION_DONE);
    }

    public static boolean isAutoKitchenwareSelectionForMajV9Done() {
        return getBoolFromPref(PREF_AUTO_KITCHENWARE_SELECTION_FOR_MAJ_V9);
    }

    public static void setAutoKitchenwareSelectionForMajV9Done(boolean status) {
        writeToPref(PREF_AUTO_KITCHENWARE_SELECTION_FOR_MAJ_V9, status);
    }

    public static void removeAutoKitchenwareSelectionForMajV9Done() {
        removeFromPref(PREF_AUTO_KITCHENWARE_SELECTION_FOR_MAJ_V9);
    }

    public static List<String> getKitchenwarePreviouslyAsUserApplianceIds() {
        return readArrayFromPref(PREF_KITCHENWARE_PREVIOUSLY_AS_USER_APPLIANCE_IDS);
    }

    public static void setKitchenwarePreviouslyAsUserApplianceIds(List<String> applianceIds) {
        // The boolean returned by writeArrayToPref is ignored, so a failed commit goes unnoticed
        // by the caller.
        writeArrayToPref(PREF_KITCHENWARE_PREVIOUSLY_AS_USER_APPLIANCE_IDS, applianceIds);
    }

    public static void removeKitchenwarePreviouslyAsUserApplianceIds() {
        // Only keys up to the stored size are removed.
        removeArrayFromPref(PREF_KITCHENWARE_PREVIOUSLY_AS_USER_APPLIANCE_IDS);
    }
}
