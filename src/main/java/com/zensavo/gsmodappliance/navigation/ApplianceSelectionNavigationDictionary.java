/*
 * Registers the one navigation path of the appliance selection screen: the constructor resolves
 * the path string from resources and pairs it with its tag in a NavigationPath, which
 * getNavigationPaths then returns.
 */
package com.zensavo.gsmodappliance.navigation;

import android.content.Context;
import android.support.annotation.StringRes;

import com.zensavo.gsmodappliance.R;
import com.zensavo.gsmodnavigation.bean.AbsNavigationDictionary;
import com.zensavo.gsmodnavigation.bean.NavigationPath;

import java.util.ArrayList;
import java.util.List;

public class ApplianceSelectionNavigationDictionary extends AbsNavigationDictionary {
    private List<NavigationPath> mNavigationPaths = new ArrayList<>();

    public ApplianceSelectionNavigationDictionary(Context context) {
        mNavigationPaths.add(new NavigationPath.Builder(ApplianceSelectionPath.TAG,
            context.getString(ApplianceSelectionPath.PATH))
            .build());
    }

    @Override
    public List<NavigationPath> getNavigationPaths() {
        return mNavigationPaths;
    }

    public static class ApplianceSelectionPath {
        /**
         * Built from the simple names as
         * ApplianceSelectionNavigationDictionary$ApplianceSelectionPath, the same form as the
         * nested class's binary name.
         */
        public static final String TAG = ApplianceSelectionNavigationDictionary.class.getSimpleName()
                + "$" + ApplianceSelectionPath.class.getSimpleName();
        /**
         * Read as a URI query parameter by ApplianceSelectionActivity and as a fragment argument
         * key by ApplianceMainFragment.
         */
        public static final String EXTRA_IS_FIRST_SELECTION = "EXTRA_IS_FIRST_SELECTION";
        @StringRes public static final int PATH = R.string.appliance_selection_path;

        private ApplianceSelectionPath() {
            // Do nothing
        }
    }
}
