/*
 * Names the screen the app starts on, by class and navigation tag; ApplicationLifecycleHelper
 * fires onApplicationReady whenever an instance of this class resumes.
 */
package com.zensavo.cookeat.utils;

import android.support.annotation.NonNull;

import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;

public class NavigationHelper {

    private NavigationHelper() {
    }

    @NonNull
    public static Class provideFirstActivityClass() {
        return InspirationActivity.class;
    }

    @NonNull
    public static String provideFirstActivityTag() {
        return CookeatNavigationDictionary.InspirationPath.TAG;
    }
}
