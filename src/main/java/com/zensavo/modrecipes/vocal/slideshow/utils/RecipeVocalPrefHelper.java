package com.zensavo.modrecipes.vocal.slideshow.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

/**
 * Remembers whether the user turned voice control on in recipes and whether he has seen the
 * voice tutorial. init must be called first (the app does it at start).
 */
public final class RecipeVocalPrefHelper {

    private static final String PREFS_NAME = "RecipeVocalPrefs";
    private static final String KEY_VOCAL_ACTIVATED = "vocalActivated";
    private static final String KEY_SLIDESHOW_DISPLAYED = "slideshowAlreadyDisplayed";

    private static SharedPreferences sPreferences;

    private RecipeVocalPrefHelper() {
    }

    public static void init(@NonNull Context context) {
        sPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isVocalActivated() {
        return sPreferences.getBoolean(KEY_VOCAL_ACTIVATED, false);
    }

    public static void setVocalActivated(boolean activated) {
        sPreferences.edit().putBoolean(KEY_VOCAL_ACTIVATED, activated).apply();
    }

    public static boolean isSlideshowAlreadyDisplayed() {
        return sPreferences.getBoolean(KEY_SLIDESHOW_DISPLAYED, false);
    }

    public static void setSlideshowAlreadyDisplayed(boolean displayed) {
        sPreferences.edit().putBoolean(KEY_SLIDESHOW_DISPLAYED, displayed).apply();
    }
}
