/*
 * Stores appliance settings in the single private SharedPreferences file "AppliancePrefs" through
 * static methods. init must run first, because every method reads the shared static context.
 * Scalars and dates go in as native preference types and maps as Gson JSON strings. A list is
 * stored as a size key plus one key per index. writeToPref and the list methods commit
 * synchronously, while clear and remove apply asynchronously.
 */
package com.zensavo.cookeat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppliancePrefHelper {

    /**
     * Set only by init; until then every method fails with a NullPointerException.
     */
    private static Context sContext;

    public static final String PREFS_KEY = "AppliancePrefs";
    private static final String PREF_APPLIANCE_ALREADY_PAIRED_PREFIX = "applianceAlreadyPaired_";
    private static final String ARRAY_SIZE_SUFFIX_PREF_KEY = "_size";

    public static void init(@NonNull Context context) {
        sContext = context;
    }

    /**
     * Dates are stored as epoch milliseconds in a long and maps as JSON strings. A value of any
     * other type, or null, puts nothing, but the commit still runs.
     */
    public static void writeToPref(String key, Object value) {
        SharedPreferences.Editor epref = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            epref.putString(key, (String) value);
        } else if (value instanceof Integer) {
            epref.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            epref.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            epref.putLong(key, (Long) value);
        } else if (value instanceof Date) {
            Long timestamp = ((Date) value).getTime();
            epref.putLong(key, timestamp);
        } else if (value instanceof java.sql.Date) {
            Long timestamp = ((Date) value).getTime();
            epref.putLong(key, timestamp);
        } else if (value instanceof Map) {
            epref.putString(key, new Gson().toJson(value));
        }
        epref.commit();
    }

    public static void clearAllPrefs() {
        SharedPreferences.Editor epref = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE).edit();
        epref.clear();
        epref.apply();
    }

    public static void removeFromPref(String key) {
        SharedPreferences.Editor epref = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE).edit();
        epref.remove(key);
        epref.apply();
    }

    public static Integer getIntegerFromPref(String key) {
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        Integer settingsValue;
        // The contains check makes a missing key return null rather than the 0 default.
        if (prefs.contains(key)) {
            settingsValue = prefs.getInt(key, 0);
        } else {
            settingsValue = null;
        }
        return settingsValue;
    }

    public static Long getLongFromPref(String key) {
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        Long settingsValue;
        if (prefs.contains(key)) {
            settingsValue = prefs.getLong(key, 0);
        } else {
            settingsValue = null;
        }
        return settingsValue;
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolFromPref(String key) {
        return sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    @NonNull
    protected static String getStringFromPref(String key) {
        // A missing key reads as the empty string, never null.
        return sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * For key "ids" and list [a, b] this writes ids_size=2, ids_0=a and ids_1=b. Indexed keys left
     * from a longer earlier list stay stored, but readArrayFromPref stops at the new size.
     */
    public static boolean writeArrayToPref(String key, List<String> array) {
        SharedPreferences.Editor epref = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE).edit();
        epref.putInt(key + ARRAY_SIZE_SUFFIX_PREF_KEY, array.size());
        for (int i = 0; i < array.size(); i++) {
            epref.remove(key + "_" + i);
            epref.putString(key + "_" + i, array.get(i));
        }

        return epref.commit();
    }

    public static ArrayList<String> readArrayFromPref(String key) {
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        // With no size key stored, the size is 0 and an empty list comes back.
        int size = prefs.getInt(key + ARRAY_SIZE_SUFFIX_PREF_KEY, 0);
        ArrayList<String> array = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            array.add(prefs.getString(key + "_" + i, ""));
        }
        return array;
    }

    public static boolean removeArrayFromPref(String key) {
        // The current list is read first to learn how many indexed keys exist to remove.
        List<String> array = readArrayFromPref(key);
        SharedPreferences.Editor epref = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE).edit();
        epref.remove(key + ARRAY_SIZE_SUFFIX_PREF_KEY);
        for (int i = 0; i < array.size(); i++) {
            epref.remove(key + "_" + i);
        }
        return epref.commit();
    }

    public static Map<String, String> getMapStringFromPref(String key) {
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        Map<String, String> settingsValue;
        // Returns null when the key is absent; otherwise the stored JSON is parsed into a HashMap
        // of strings.
        if (prefs.contains(key)) {
            String data = prefs.getString(key, null);
            if (data == null) {
                return null;
            }
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            settingsValue = new Gson().fromJson(data, type);
        } else {
            settingsValue = null;
        }
        return settingsValue;
    }

    @NonNull
    protected static Map<String, Boolean> getMapBooleanFromPref(String key) {
        // Never returns null: an absent key gives null data, which Gson turns into null and which
        // is replaced by an empty map, and malformed JSON also yields an empty map.
        try {
            String data = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE).getString(key, null);
            Type type = new TypeToken<HashMap<String, Boolean>>() {
            }.getType();
            Map<String, Boolean> settingsValue;
            settingsValue = new Gson().fromJson(data, type);
            if (settingsValue == null) {
                settingsValue = new HashMap<>();
            }
            return settingsValue;
        } catch (JsonParseException jpe) {
            return new HashMap<>();
        }
    }

    /**
     * The flag key is the prefix followed by the id, so id "42" is stored under
     * "applianceAlreadyPaired_42".
     */
    public static void setApplianceAlreadyPaired(String applianceId, boolean isPaired) {
        writeToPref(PREF_APPLIANCE_ALREADY_PAIRED_PREFIX + applianceId, isPaired);
    }

    /**
     * An appliance that was never recorded reads as not paired.
     */
    public static boolean isApplianceAlreadyPaired(String applianceId) {
        return getBoolFromPref(PREF_APPLIANCE_ALREADY_PAIRED_PREFIX + applianceId);
    }
}
