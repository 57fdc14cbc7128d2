/*
 * Declares the content module's two navigation paths, each registered under a tag string and a
 * path read from string resources, for the navigation manager to resolve. The nested path classes
 * also hold the query-parameter keys that the navigator writes when it starts a screen and reads
 * back from the intent URI.
 */
package com.zensavo.mod.content.navigation;

import android.content.Context;
import android.support.annotation.StringRes;

import com.zensavo.gsmodnavigation.bean.AbsNavigationDictionary;
import com.zensavo.gsmodnavigation.bean.NavigationPath;
import com.zensavo.mod.content.R;

import java.util.ArrayList;
import java.util.List;

/**
 * NavigationDictionary of content module.
 * NavigationDictionary is used to initiate navigation between screens with an intent.
 */
public class ContentNavigationDictionary extends AbsNavigationDictionary {

    private List<NavigationPath> mNavigationPaths = new ArrayList<>();

    /**
     * The path strings are resolved once, with the given Context, at construction.
     */
    public ContentNavigationDictionary(Context context) {
        mNavigationPaths.add(new NavigationPath.Builder(ContentsPath.TAG, context.getString(ContentsPath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(ContentDetailPath.TAG, context.getString(ContentDetailPath.PATH)).build());
    }

    @Override
    public List<NavigationPath> getNavigationPaths() {
        return mNavigationPaths;
    }

    public static class ContentsPath {
        /**
         * The navigator passes this tag to NavigationManager.goTo to open the contents screen.
         */
        public static final String TAG = "ContentNavigationDictionary$ContentsPath";

		@StringRes
        private static final int PATH = R.string.contents_path;

        public static final String EXTRA_CONTENT_TYPE = "type";
        public static final String EXTRA_TITLE = "title";
        /**
         * This key is upper case, while the detail path uses "id" for its content id.
         */
        public static final String EXTRA_CONTENT_ID = "CONTENT_ID";
        /**
         * This key may appear several times in one URI, once per appliance id.
         */
        public static final String EXTRA_APPLIANCE_ID = "APPLIANCE_ID";

        //No need to be instantiate
        protected ContentsPath(){
        }
    }

    public static class ContentDetailPath {
		public static final String TAG = "ContentNavigationDictionary$ContentDetailPath";

		/**
		 * This id is public, unlike ContentsPath.PATH.
		 */
		@StringRes
		public static final int PATH = R.string.content_detail_path;

		public static final String EXTRA_CONTENT_TYPE = "type";
		public static final String EXTRA_CONTENT_ID = "id";
		public static final String EXTRA_TITLE = "title";

		//No need to be instantiate
		protected ContentDetailPath(){
		}
	}
}
