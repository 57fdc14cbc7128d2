/*
 * Wraps one private SharedPreferences file in static read, write and remove helpers for
 * subclasses. init stores the Context and opens the file, and every helper reaches the file
 * through getSharedPreferences, which throws IllegalStateException until init has run, so init
 * must be called first. Reads return a caller-supplied or empty default when the key is missing,
 * and pass type mismatches and parse failures to GSPrefHelperUtils.onPrefClassCastException
 * instead of throwing them themselves. writeToPref chooses the storage form from the value's
 * runtime type, and the matching getter reverses it: Dates as epoch milliseconds, Maps as Gson
 * JSON strings, JSONObjects as their string form.
 */
package com.zensavo.modtimer.prefhelpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zensavo.gsbleframework.components.SLog;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;

public abstract class GSGenericPrefHelper {
    /**
     * Name of the preferences file opened by init; changing it points every helper at a different,
     * initially empty file.
     */
    public static final String PREFS_KEY = "MainPrefsFile";

    /**
     * Static, so all subclasses share one file; only init sets these fields, and a second init
     * call replaces both.
     */
    private static SharedPreferences sSharedPreferences;
    private static Context           sContext;

    /**
     * Init the generic preference class
     *
     * @param inContext The context used to get the shared preferences
     */
    public static void init(Context inContext) {
        sContext = inContext;
        sSharedPreferences = sContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
    }

    /**
     * Returns the application SharedPreferences
     *
     * @return SharedPreferences : Default shared preferences
     */
    protected static SharedPreferences getSharedPreferences() {
        if (sSharedPreferences == null) {
            throw new IllegalStateException("You must init() " + GSGenericPrefHelper.class.getSimpleName() + " first !");
        }
        return sSharedPreferences;
    }

    /**
     * Returns the Context
     *
     * @return Context
     */
    protected static Context getContext() {
        if (sContext != null) {
            return sContext;
        } else {
            throw new IllegalStateException("You must init() " + GSGenericPrefHelper.class.getSimpleName() + " first !");
        }
    }

    // ============================================================================================
    // REMOVE
    // ============================================================================================
    protected static void removeFromPref(String dataKey) {
        // apply writes to disk in the background, but the in-memory copy drops the key at once, so
        // a read right after sees it gone. Removing an absent key changes nothing.
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(dataKey);
        editor.apply();
    }

    // ============================================================================================
    // GET
    // ============================================================================================
    @NonNull
    protected static String getStringFromPref(String dataKey) {
        // The empty string is both the missing-key default and the result of a failed read, so
        // callers cannot tell an absent value from a stored empty one.
        String res = "";
        try {
            // getSharedPreferences is called inside the try, so a missing init is caught here too
            // and goes to the same handler as a type mismatch; the other getters behave the same
            // way.
            res = getSharedPreferences().getString(dataKey, res);
        } catch (Exception e) {
            GSPrefHelperUtils.onPrefClassCastException(dataKey, e);
        }
        return res;
    }

    protected static boolean getBoolFromPref(String dataKey, boolean defValue) {
        boolean res = defValue;
        try {
            // If the key holds another type, such as an int written through writeToPref,
            // getBoolean throws ClassCastException; the catch keeps defValue as the result if the
            // handler returns.
            res = getSharedPreferences().getBoolean(dataKey, res);
        } catch (Exception e) {
            GSPrefHelperUtils.onPrefClassCastException(dataKey, e);
        }
        return res;
    }

    protected static int getIntegerFromPref(String dataKey, int defValue) {
        int res = defValue;

        try {
            res = getSharedPreferences().getInt(dataKey, res);
        } catch (Exception e) {
            GSPrefHelperUtils.onPrefClassCastException(dataKey, e);
        }
        return res;
    }

    protected static long getLongFromPref(String dataKey, long defValue) {
        long res = defValue;
        try {
            res = getSharedPreferences().getLong(dataKey, res);
        } catch (Exception e) {
            GSPrefHelperUtils.onPrefClassCastException(dataKey, e);
        }
        return res;
    }

    protected static float getFloatFromPref(String dataKey, float defValue) {
        float res = defValue;
        try {
            res = getSharedPreferences().getFloat(dataKey, res);
        } catch (Exception e) {
            GSPrefHelperUtils.onPrefClassCastException(dataKey, e);
        }
        return res;
    }

    protected static Date getDateFromPref(String dataKey, Date defValue) {
        Date res = defValue;

        // Without this check a missing key would read as 0L and give a Date of 0 ms instead of
        // defValue. The value is read back as the milliseconds that writeToPref's Date branch
        // stores.
        if (getSharedPreferences().contains(dataKey)) {
            try {
                Long prefValue = getSharedPreferences().getLong(dataKey, 0L);
                res = new Date(prefValue);
            } catch (Exception e) {
                GSPrefHelperUtils.onPrefClassCastException(dataKey, e);
            }
        }
        return res;
    }

    @NonNull
    protected static Map<String, String> getMapStringFromPref(String dataKey) {
        Map<String, String> res = new HashMap<>();

        try {
            // A missing key gives null, and Gson returns null for null or empty input, so tmpMap
            // stays null and the empty map is kept.
            String prefValue = getSharedPreferences().getString(dataKey, null);
            Type type = new TypeToken<HashMap<String, String>>() {}.getType();
            Map<String, String> tmpMap = new Gson().fromJson(prefValue, type);

            if (tmpMap != null) {
                res = tmpMap;
            }
        } catch (JsonParseException jsex) {
            // Malformed JSON, or JSON whose shape does not fit HashMap<String, String> such as an
            // array, lands here and the empty map is returned.
            SLog.w("# GSGenericPrefHelper # getMapStringFromPref : key = [" + dataKey + "] value doesn't exists (yet ?), is empty, not formated as a Gson or is not of type HashMap<String, String>");
        } catch (Exception e) {
            GSPrefHelperUtils.onPrefClassCastException(dataKey, e);
        }
        return res;
    }

    @NonNull
    protected static Map<String, Boolean> getMapBooleanFromPref(String dataKey) {
        Map<String, Boolean> res = new HashMap<>();
        try {
            String prefValue = getSharedPreferences().getString(dataKey, null);
            Type type = new TypeToken<HashMap<String, Boolean>>() {}.getType();
            Map<String, Boolean> tmpMap = new Gson().fromJson(prefValue, type);

            if (tmpMap != null) {
                res = tmpMap;
            }
        } catch (JsonParseException jsex) {
            SLog.w("# GSGenericPrefHelper # getMapBooleanFromPref : key = [" + dataKey + "] value doesn't exists (yet ?), is empty, not formated as a Gson or is not of type HashMap<String, Boolean>");
        } catch (Exception e) {
            GSPrefHelperUtils.onPrefClassCastException(dataKey, e);
        }
        return res;
    }

    @NonNull
    protected static Set<String> getStringSetFromPref(String dataKey) {
        Set<String> res = new TreeSet<>();
        try {
            // SharedPreferences does not allow changes to the set it returns; the TreeSet copy can
            // be changed and iterates in sorted string order.
            res = new TreeSet<>(getSharedPreferences().getStringSet(dataKey, new TreeSet<String>()));
        } catch (Exception e) {
            GSPrefHelperUtils.onPrefClassCastException(dataKey, e);
        }
        return res;
    }

    /**
     * Get a Json Object. This Json Object must originally be a String stored in the shared preferences.
     *
     * @param dataKey the key of the Json stored String
     * @return JSONObject or null if data not found / not formated as a JSONObject / null
     */
    @Nullable
    protected static JSONObject getJsonFromPref(String dataKey) {
        JSONObject res = null;
        try {
            // The empty default also marks a missing key, so an absent key and a stored "" both
            // give null. Invalid JSON throws JSONException, which goes to the handler, and res
            // stays null.
            String prefValue = getSharedPreferences().getString(dataKey, "");
            if (!TextUtils.equals(prefValue, "")) {
                res = new JSONObject(prefValue);
            }
        } catch (Exception e) {
            GSPrefHelperUtils.onPrefClassCastException(dataKey, e);
        }
        return res;
    }


    // ============================================================================================
    // WRITE
    // ============================================================================================

    /**
     * Write a value (String, Integer, Boolean, Long, Float, Date, Set or Map) to preferences file.
     *
     * @param dataKey   the key referencing the data
     * @param dataValue the data value to store
     */
    protected static void writeToPref(String dataKey, Object dataValue) {

        // A null value writes nothing and leaves any existing entry for the key in place;
        // removeFromPref is the way to clear a key.
        if (dataValue != null) {
            SharedPreferences.Editor editor = getSharedPreferences().edit();

            if (dataValue instanceof String) {
                editor.putString(dataKey, (String) dataValue);
            } else if (dataValue instanceof Integer) {
                editor.putInt(dataKey, (Integer) dataValue);
            } else if (dataValue instanceof Boolean) {
                editor.putBoolean(dataKey, (Boolean) dataValue);
            } else if (dataValue instanceof Long) {
                editor.putLong(dataKey, (Long) dataValue);
            } else if (dataValue instanceof Float) {
                editor.putFloat(dataKey, (Float) dataValue);
            } else if (dataValue instanceof Date) {
                // Stored as epoch milliseconds, so both getDateFromPref and getLongFromPref can
                // read it back.
                editor.putLong(dataKey, ((Date) dataValue).getTime());
            } else if (dataValue instanceof Set) {
                editor.putStringSet(dataKey, (Set<String>) dataValue);
            } else if (dataValue instanceof Map) {
                // Stored as a JSON string so that getMapStringFromPref or getMapBooleanFromPref
                // can parse it back with the matching value type.
                String json = new Gson().toJson(dataValue);
                editor.putString(dataKey, json);
            } else if (dataValue instanceof JSONObject) {
                editor.putString(dataKey, dataValue.toString());
            } else {
                // Unsupported types stage nothing, but apply below still runs on the empty editor.
                SLog.w("# GSGenericPrefHelper # writeToPref : unsupported Object type for key = [" + dataKey + "], value type = [" + dataValue.getClass().getSimpleName() + "]");
            }
            editor.apply();
        } else {
            SLog.w("# GSGenericPrefHelper # writeToPref : Passing a NULL value to write ! key = [" + dataKey + "]");
        }
    }
}
