/*
 * Registers the one navigation route of the language selector, built from a tag and a path string
 * read from resources. LanguagesPath holds the route's constants, including the query parameter
 * that marks the first selection.
 */
package com.zensavo.languageselector.navigation;

import android.content.Context;
import android.support.annotation.StringRes;

import com.zensavo.gsmodnavigation.bean.AbsNavigationDictionary;
import com.zensavo.gsmodnavigation.bean.NavigationPath;
import com.zensavo.languageselector.R;

import java.util.ArrayList;
import java.util.List;

/**
 * LanguageSelector Navigation dictionary
 */
public class LanguagesNavigationDictionary extends AbsNavigationDictionary {

    /**
     * Holds only the language path added by the constructor, and getNavigationPaths hands back
     * this same list.
     */
    private List<NavigationPath> mNavigationPaths = new ArrayList<>();

    /**
     * The context is needed only to resolve the PATH string resource into the route text.
     */
    public LanguagesNavigationDictionary(Context context) {
        // language path
        NavigationPath languagePath = new NavigationPath.Builder(LanguagesPath.TAG,
                context.getString(LanguagesPath.PATH))
                .build();

        mNavigationPaths.add(languagePath);
    }

    @Override
    public List<NavigationPath> getNavigationPaths() {
        return mNavigationPaths;
    }

    /**
     * Language screen path
     */
    public static class LanguagesPath {

        /**
         * Yields "LanguagesNavigationDictionary$LanguagesPath", the outer and nested simple names
         * joined by '$'.
         */
        public static final String TAG = LanguagesNavigationDictionary.class.getSimpleName() + "$" + LanguagesPath.
                class.getSimpleName();

        @StringRes
        public static final int PATH = R.string.languages_path;

        /**
         * First selection query parameter name
         */
        public static final String EXTRA_IS_FIRST_SELECTION = "EXTRA_IS_FIRST_SELECTION";

        /**
         * The private constructor keeps this constant holder from being instantiated.
         */
        private LanguagesPath() {
            //Do nothing
        }
    }
}
