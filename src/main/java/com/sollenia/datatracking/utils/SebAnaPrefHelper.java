/*
 * Stores the tracker's anonymous and user identifiers, RCU id, test-mode switch, consent flags and
 * policy acceptance in one private SharedPreferences file. initialize must run with a non-null
 * context before getInstance, which otherwise throws IllegalStateException; later initialize calls
 * are ignored, so the first context is kept. Every read and write opens the file through that
 * static context, and each typed setter, getter and remover funnels into write, remove, getString
 * or getBool. Writes use apply, which updates the in-memory values at once and saves to disk in
 * the background.
 */
package com.sollenia.datatracking.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

public class SebAnaPrefHelper {

    private static final String FILE_KEY = "SEBAnalyticsPreferencesFile";
    private static final String ANONYMOUS_ID = "anonymous_id";
    private static final String USER_ID = "user_id";
    private static final String RCU_ID = "rcu_id";
    private static final String USER_TRACKING_MODE_TEST = "user_tracking_is_mode_test";
    private static final String USER_FLAG_AUDIENCE = "user_flag_audience";
    private static final String USER_FLAG_CUSTOM = "user_flag_custom";
    private static final String USER_FLAG_ADVERTISING = "user_flag_advertising";
    private static final String USER_TRACKING_POLICY_ACCEPTANCE = "user_tracking_policy_acceptance";

    /**
     * Static because write is static and reads it directly; before initialize it is null and any
     * read or write fails with NullPointerException.
     */
    private static Context mContext;
    private static SebAnaPrefHelper instance = null;

    /**
     * <p>Initialize the instance.</p>
     *
     * @param context The Context
     */
    private SebAnaPrefHelper(Context context) {
        mContext = context;
    }

    public static void initialize(Context context) {
        // A null context is ignored without error, leaving instance null so getInstance still
        // throws.
        if (context != null && instance == null) {
            instance = new SebAnaPrefHelper(context);
        }
    }

    public static synchronized SebAnaPrefHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Impossible to get the instance. This class must be initialized before");
        }
        return instance;
    }
    //----------------------------------------------------------------------------------------------
    // Common
    //----------------------------------------------------------------------------------------------

    public static void write(String key, Object value) {
        SharedPreferences preferences = mContext.getSharedPreferences(FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // Only String, Integer, Boolean and Long are stored; any other value, including null, puts
        // nothing, so setUserFlagAudience(null) leaves the previous flag in place while apply
        // still runs.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (int) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (long) value);
        }

        // apply does not report failure, so a write that cannot reach disk is not signalled to the
        // caller.
        editor.apply();
    }

    public void remove(String key) {
        SharedPreferences preferences = mContext.getSharedPreferences(FILE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.remove(key);
        editor.apply();
    }

    //----------------------------------------------------------------------------------------------
    // Getter / setter / remover
    //----------------------------------------------------------------------------------------------

    @Nullable
    public String getString(String keySearched) {
        SharedPreferences preferences = mContext.getSharedPreferences(FILE_KEY, Context.MODE_PRIVATE);
        // Returns null when the key is absent; a key stored with another type throws
        // ClassCastException from SharedPreferences.
        return preferences.getString(keySearched, null);
    }

    public Integer getInt(String keySearched) {
        SharedPreferences preferences = mContext.getSharedPreferences(FILE_KEY, Context.MODE_PRIVATE);
        // Stays null when the key is missing, so callers can tell an absent value from a stored 0.
        Integer result = null;
        if (preferences.contains(keySearched)) {
            result = preferences.getInt(keySearched, 0);
        }
        return result;
    }

    public boolean getBool(String keySearched) {
        SharedPreferences preferences = mContext.getSharedPreferences(FILE_KEY, Context.MODE_PRIVATE);
        // A missing key and a stored false both give false, so removing a flag and setting it to
        // false read the same.
        if (preferences.contains(keySearched)) {
            return preferences.getBoolean(keySearched, false);
        }
        return false;
    }

    //ANONYMOUS_ID
    public void setAnonymousId(String anonymousId) {
        write(ANONYMOUS_ID, anonymousId);
    }

    @Nullable
    public String getAnonymousId() {
        return getString(ANONYMOUS_ID);
    }

    //USER_ID
    public void setUserId(String id) {
        write(USER_ID, id);
    }

    @Nullable
    public String getUserId() {
        return getString(USER_ID);
    }


    /**
     * After removal getUserId returns null again.
     */
    public void removeUserId() {
        remove(USER_ID);
    }

    //RCU_ID
    public void setRcuId(String id) {
        write(RCU_ID, id);
    }

    @Nullable
    public String getRcuId() {
        return getString(RCU_ID);
    }


    public void removeRcuId() {
        remove(RCU_ID);
    }


    //IS_TEST_MODE
    public void removeUserTrackingModeTest() {
        remove(USER_TRACKING_MODE_TEST);
    }

    /**
     * A null argument writes nothing, as write ignores null, so use removeUserTrackingModeTest to
     * clear the setting.
     */
    public void setUserTrackingModeTest(Boolean isTest) {
        write(USER_TRACKING_MODE_TEST, isTest);
    }

    public boolean getUserTrackingModeTest() {
        return getBool(USER_TRACKING_MODE_TEST);
    }

    //USER_FLAG_AUDIENCE
    public void removeUserFlagAudience() {
        remove(USER_FLAG_AUDIENCE);
    }


    public void setUserFlagAudience(Boolean isFlag) {
        write(USER_FLAG_AUDIENCE, isFlag);
    }

    /**
     * Read by EventContextUtils.buildEventFlags for every event; false until set to true.
     */
    public boolean getUserFlagAudience() {
        return getBool(USER_FLAG_AUDIENCE);
    }

    //USER_FLAG_CUSTOM
    public void removeUserFlagCustom() {
        remove(USER_FLAG_CUSTOM);
    }


    public void setUserFlagCustom(Boolean isFlag) {
        write(USER_FLAG_CUSTOM, isFlag);
    }

    public boolean getUserFlagCustom() {
        return getBool(USER_FLAG_CUSTOM);
    }

    //USER_FLAG_ADVERTISING
    public void removeUserFlagAdvertising() {
        remove(USER_FLAG_ADVERTISING);
    }


    public void setUserFlagAdvertising(Boolean isFlag) {
        write(USER_FLAG_ADVERTISING, isFlag);
    }

    public boolean getUserFlagAdvertising() {
        return getBool(USER_FLAG_ADVERTISING);
    }


    //USER_TRACKING_POLICY_ACCEPTANCE
    public void setUserTrackingAcceptancePolicy(Boolean isFlag) {
        write(USER_TRACKING_POLICY_ACCEPTANCE, isFlag);
    }

    /**
     * False until acceptance has been written as true, and false again after
     * removeUserTrackingAcceptancePolicy.
     */
    public boolean getUserTrackingPolicyAcceptance() {
        return getBool(USER_TRACKING_POLICY_ACCEPTANCE);
    }

    public void removeUserTrackingAcceptancePolicy() {
        remove(USER_TRACKING_POLICY_ACCEPTANCE);
    }


}
