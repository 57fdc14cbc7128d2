/*
 * Registers the comment screen with the navigation module as a single path. The path's text comes
 * from a string resource, read once with the given context.
 */
package com.zensavo.mod.comment.navigation;

import android.content.Context;
import android.support.annotation.StringRes;

import com.zensavo.gsmodnavigation.bean.AbsNavigationDictionary;
import com.zensavo.gsmodnavigation.bean.NavigationPath;
import com.zensavo.mod.comment.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment module's screen: the comments of a recipe (extras extra_variantId, extra_rate,
 * extra_raters).
 */
public class CommentNavigationDictionary extends AbsNavigationDictionary {

    private final List<NavigationPath> mNavigationPaths = new ArrayList<>();

    public CommentNavigationDictionary(Context context) {
        // The resource is resolved at construction, so the path uses the context's locale at that
        // moment.
        mNavigationPaths.add(new NavigationPath.Builder(CommentPath.TAG, context.getString(CommentPath.PATH)).build());
    }

    @Override
    public List<NavigationPath> getNavigationPaths() {
        return mNavigationPaths;
    }

    public static class CommentPath {
        @StringRes
        public static final int PATH = R.string.comment_path;
        /**
         * Gives the tag CommentNavigationDictionary$CommentPath, the same form as a nested class's
         * binary name.
         */
        public static final String TAG = CommentNavigationDictionary.class.getSimpleName() + "$" + CommentPath.class.getSimpleName();

        private CommentPath() {
        }
    }
}
