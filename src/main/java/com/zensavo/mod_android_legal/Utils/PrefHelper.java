package com.zensavo.mod_android_legal.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class helper for data persistance in preferences
 */
public class PrefHelper {

    private static final String ARRAY_SIZE_SUFFIX_PREF_KEY = "_size";
    /**
     * Every value below lives in this one private preference file.
     */
    public static final String PREFS_KEY = "LegalSelectionPrefs";

    private static final String PREF_COOKIE_MAP_STATE = "cookiesMapStates";
    private static final String PREF_LAST_SYNC_TIMESTAMP = "lastSyncTimestamp";
    private static final String PREF_VALIDATION_DATE_TIMESTAMP = "validationDateTimestamp";
    /**
     * Set by init. Every method dereferences it, so calling before init throws
     * NullPointerException.
     */
    private static Context sContext;

    /**
     * Init cookie selector preferences
     *
     * @param context: Context
     */
    public static void init(@NonNull Context context) {
        sContext = context;
    }

    /**
     * Write data to preferences
     *
     * @param name: Preference key
     * @param value: Preference value
     */
    public static void writeToPref(String name, Object value) {
        // Types not listed, including null, match no branch and write nothing. Dates are stored as
        // epoch milliseconds and maps as Gson JSON.
        SharedPreferences preferences  = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        if (value instanceof String) {
            editor.putString(name, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(name, (int) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(name, (boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(name, (Long) value);
        } else if (value instanceof Date) {
            editor.putLong(name, ((Date) value).getTime());
        } else if (value instanceof java.sql.Date) {
            editor.putLong(name, ((Date) value).getTime());
        } else if (value instanceof Map<?, ?>) {
            editor.putString(name, new Gson().toJson(value));
        }

        // commit writes synchronously and blocks until the file is saved.
        editor.commit();
    }

    /**
     * Reset last sync timestamp
     */
    public static void resetLastSyncTimeStamp() {
        removeFromPref(PREF_LAST_SYNC_TIMESTAMP);
    }

    /**
     * Remove data from preferences
     *
     * @param name: Preference key
     */
    public static void removeFromPref(String name) {
        SharedPreferences preferences  = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.remove(name);
        // apply is asynchronous, but reads in this process see the removal at once.
        editor.apply();
    }

    /**
     * Get integer from preference
     *
     * @param name: Preference key
     * @return Preference value as integer
     */
    public static Integer getIntegerFromPref(String name) {
        SharedPreferences preferences = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        // contains lets null mean absent. A value stored as another type throws
        // ClassCastException.
        return preferences.contains(name) ? preferences.getInt(name, 0) : null;
    }

    /**
     * Get long from preference
     *
     * @param name: Preference key
     * @return Preference value as long
     */
    public static Long getLongFromPref(String name) {
        SharedPreferences preferences = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        return preferences.contains(name) ? preferences.getLong(name, 0) : null;
    }

    /**
     * Get boolean from preference
     *
     * @param name: Preference key
     * @return Preference value as boolean
     */
    public static boolean getBoolFromPref(String name) {
        SharedPreferences preferences = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        // A missing key and a stored false give the same result.
        return preferences.getBoolean(name, false);
    }

    /**
     * Get string from preference
     *
     * @param name: Preference key
     * @return Preference value as string
     */
    @NonNull
    protected static String getStringFromPref(String name) {
        SharedPreferences preferences = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        // Missing keys give an empty string, never null.
        return preferences.getString(name, "");
    }

    /**
     * Write array to preferences
     *
     * @param name: Preference key
     * @param values: Preference value
     * @return result of the operation
     */
    public static boolean writeArrayToPref(String name, List<String> values) {
        SharedPreferences preferences  = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // Layout is name_size = count, with elements at name_0 to name_(n-1). For ["a","b"] under
        // "ids": ids_size=2, ids_0="a", ids_1="b". Keys at indices from the new size upward are
        // left in place, and reads ignore them.
        editor.putInt(name + ARRAY_SIZE_SUFFIX_PREF_KEY, values.size());

        for (int i = 0; i < values.size(); i++) {
            editor.remove(name + "_" + i);
            editor.putString(name + "_" + i, values.get(i));
        }

        return editor.commit();
    }

    /**
     * Read array from preferences
     *
     * @param name: Preference key
     * @return list containing the values of the indexed array in preferences
     */
    public static ArrayList<String> readArrayFromPref(String name) {
        SharedPreferences preferences = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);

        // A missing size gives an empty list, and a missing element reads as "".
        int size = preferences.getInt(name + ARRAY_SIZE_SUFFIX_PREF_KEY, 0);

        ArrayList<String> array = new ArrayList<>();

        for (int i = 0;  i < size; i++) {
            array.add(preferences.getString(name + "_" + i, ""));
        }

        return array;
    }

    /**
     * Remove an array from the preferences
     *
     * @param name: Preference key
     * @return True if preference is removed, false otherwise
     */
    public static boolean removeArrayFromPref(String name) {

        // Read first so that it is known how many indexed keys to remove. Only indices below the
        // stored size are removed.
        List<String> list = readArrayFromPref(name);

        SharedPreferences preferences  = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.remove(name + ARRAY_SIZE_SUFFIX_PREF_KEY);

        for (int i = 0; i < list.size(); i++) {
            editor.remove(name + "_" + i);
        }

        return editor.commit();
    }

    /**
     * Retrieve map with string key and string value from preference
     *
     * @param name: Preference key
     * @return Preference value as map<string, string>
     */
    public static Map<String, String> getMapStringFromPref(String name) {
        SharedPreferences preferences = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);

        // Absent key gives null. Unlike getMapBooleanFromPref, a JSON parse error is not caught
        // and propagates.
        if (preferences.contains(name)) {
            final String jsonInfo = preferences.getString(name, null);

            if (jsonInfo == null) {
                return null;
            }

            return new Gson().fromJson(jsonInfo, new TypeToken<HashMap<String, String>>() {}.getType());
        } else {
            return null;
        }
    }

    /**
     * Retrieve map with string key and boolean value from preference
     *
     * @param name: Preference key
     * @return Preference value as map<string, boolean>, empty map if missing or invalid
     */
    @NonNull
    protected static Map<String, Boolean> getMapBooleanFromPref(String name) {
        // A missing key makes Gson return null and malformed JSON is caught, so both give an empty
        // map.
        try {
            SharedPreferences preferences = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);

            final String jsonInfo = preferences.getString(name, null);

            Type type = new TypeToken<HashMap<String, Boolean>>() {}.getType();
            Map<String, Boolean> mapValues = new Gson().fromJson(jsonInfo, type);

            if (mapValues == null) {
                mapValues = new HashMap<>();
            }

            return mapValues;
        } catch (JsonParseException e) {
            return new HashMap<>();
        }
    }

    /**
     * Store the current state map of the cookies
     *
     * @param mapCookiesState: current state of all cookies
     */
    public static void setMapCookiesState(Map<String, Boolean> mapCookiesState) {
        // An empty map deletes the key instead of storing "{}". getMapCookiesState still returns
        // an empty map.
        if (mapCookiesState.size() > 0) {
            writeToPref(PREF_COOKIE_MAP_STATE, mapCookiesState);
        } else {
            removeFromPref(PREF_COOKIE_MAP_STATE);
        }
    }

    /**
     * Retrieve the state map of the cookies
     *
     * @return current state of all cookies store
     *         empty map if non-existant
     */
    @NonNull
    public static Map<String, Boolean> getMapCookiesState() {
        return getMapBooleanFromPref(PREF_COOKIE_MAP_STATE);
    }

    /**
     * @return boolean if the last synchronization is expired
     */
    public static boolean isSyncExpired() {
        Long lastSyncTimestamp = getLongFromPref(PREF_LAST_SYNC_TIMESTAMP);
        // Null or non-positive counts as expired. Otherwise the sync expires at local midnight: a
        // sync at 23:59 is expired at 00:00.
        if (lastSyncTimestamp != null && lastSyncTimestamp > 0) {
            return !DateUtils.isToday(lastSyncTimestamp);
        } else {
            return true;
        }
    }

    /**
     * Save last sync timestamp
     * @param timestamp : last sync timestamp
     */
    public static void setLastSyncTimestamp(Long timestamp) {
        // A null timestamp matches no type in writeToPref, so nothing is written.
        PrefHelper.writeToPref(PREF_LAST_SYNC_TIMESTAMP, timestamp);
    }

    /**
     * Save last validation date timestamp
     * @param timestamp : last validation date timestamp
     */
    public static void setValidationDateTimestamp(Long timestamp) {
        PrefHelper.writeToPref(PREF_VALIDATION_DATE_TIMESTAMP, timestamp);
    }

    /**
     * @return last validation date timestamp
     */
    public static Long getValidationDateTimestamp() {
        // Gives 0 when the value was never set, never null.
        return PrefHelper.getLongFromPref(PREF_VALIDATION_DATE_TIMESTAMP) != null ? PrefHelper.getLongFromPref(PREF_VALIDATION_DATE_TIMESTAMP) : 0;
    }
}
