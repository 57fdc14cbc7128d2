/*
 * Registers the sav module's single navigation route: the constructor reads the path from a string
 * resource and pairs it with a fixed tag, and getNavigationPaths hands that one-element list to
 * the navigation framework.
 */
package com.zensavo.mod_android_sav.navigation;

import android.content.Context;
import android.support.annotation.StringRes;

import com.zensavo.gsmodnavigation.bean.AbsNavigationDictionary;
import com.zensavo.gsmodnavigation.bean.NavigationPath;
import com.zensavo.mod_android_sav.R;

import java.util.ArrayList;
import java.util.List;

public class SavNavigationDictionary extends AbsNavigationDictionary {

    private List<NavigationPath> mNavigationPaths;

    public SavNavigationDictionary(Context context) {
        this.mNavigationPaths = new ArrayList<>();
        // The Context is used only here, to read the path string once.
        this.mNavigationPaths.add(new NavigationPath.Builder(SavPath.TAG, context.getString(SavPath.PATH)).build());
    }

    @Override
    public List<NavigationPath> getNavigationPaths() {
        return this.mNavigationPaths;
    }

    public static class SavPath {
        @StringRes
        public static final int PATH = R.string.sav_path;
        /**
         * The tag joins the outer and nested simple names with "$", giving
         * "SavNavigationDictionary$SavPath".
         */
        public static final String TAG = SavNavigationDictionary.class.getSimpleName() + "$" + SavPath.class.getSimpleName();

        private SavPath() {
            // To prevent instantiation
        }
    }
}
