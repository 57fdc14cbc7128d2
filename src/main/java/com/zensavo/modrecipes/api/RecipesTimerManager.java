package com.zensavo.modrecipes.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import java.util.UUID;

/**
 * Remembers the last timer started for each domain, so that a later recipe holder of the same
 * domain can destroy it. Kept in shared preferences to outlive the process.
 */
public class RecipesTimerManager {

    private static final String PREFS_NAME = "RecipesTimerPrefs";

    private final SharedPreferences mPreferences;

    public RecipesTimerManager(Context context) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveTimerId(String domain, UUID timerId) {
        mPreferences.edit().putString(domain, timerId.toString()).apply();
    }

    @Nullable
    public UUID getLastSavedTimerId(String domain) {
        String timerId = mPreferences.getString(domain, null);
        return timerId == null ? null : UUID.fromString(timerId);
    }
}
