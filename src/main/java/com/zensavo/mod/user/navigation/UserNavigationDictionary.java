/*
 * Maps each user-module screen to a navigation path for the shared navigation library. Each nested
 * holder class pairs a public TAG, which callers pass to NavigationManager.goTo, with a private
 * string resource that holds the path. The constructor resolves all ten resources once through the
 * given context and keeps the resulting NavigationPath list. Some holders also declare keys for
 * the parameters sent to that screen.
 */
package com.zensavo.mod.user.navigation;

import android.content.Context;
import android.support.annotation.StringRes;

import com.zensavo.gsmodnavigation.bean.AbsNavigationDictionary;
import com.zensavo.gsmodnavigation.bean.NavigationPath;
import com.zensavo.mod.user.R;

import java.util.ArrayList;
import java.util.List;

public class UserNavigationDictionary extends AbsNavigationDictionary {

    /**
     * Parameter key that AbsUserNavigatorImpl sends with value true on each of its RCU
     * navigations.
     */
    public static final String EXTRA_DISABLE_KEYBOARD_CUSTOMIZATION = "EXTRA_DISABLE_KEYBOARD_CUSTOMIZATION";

    /**
     * Filled once in the constructor; getNavigationPaths returns this same list, not a copy.
     */
    private List<NavigationPath> mNavigationPaths;

    /**
     * Path strings are read from the context's resources here, at construction, not on each
     * lookup.
     */
    public UserNavigationDictionary(Context context) {
        mNavigationPaths = new ArrayList<>();
        // The order of these adds sets the order of the returned list; each builder pairs a
        // holder's TAG with its resolved path string.
        mNavigationPaths.add(new NavigationPath.Builder(SignUpPath.TAG, context.getString(SignUpPath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(SignInPath.TAG, context.getString(SignInPath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(LogIncitementPath.TAG, context.getString(LogIncitementPath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(UserInfoPath.TAG, context.getString(UserInfoPath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(RcuSignInPath.TAG, context.getString(RcuSignInPath.PATH)).build());
        // RcuAuthenticationSuccessPath and RcuAuthenticationFailPath both use rcu_sign_in_path,
        // the same resource as RcuSignInPath, so these three entries share one path string and
        // differ only by tag.
        mNavigationPaths.add(new NavigationPath.Builder(RcuAuthenticationSuccessPath.TAG, context.getString(RcuAuthenticationSuccessPath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(RcuAuthenticationFailPath.TAG, context.getString(RcuAuthenticationFailPath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(RcuConnectionIdentifiersPath.TAG, context.getString(RcuConnectionIdentifiersPath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(RcuPersonalInformationPath.TAG, context.getString(RcuPersonalInformationPath.PATH)).build());
        mNavigationPaths.add(new NavigationPath.Builder(RcuNewslettersPath.TAG, context.getString(RcuNewslettersPath.PATH)).build());
    }

    @Override
    public List<NavigationPath> getNavigationPaths() {
        return mNavigationPaths;
    }

    /**
     * Holder classes have private constructors and only static members, so they act as namespaces
     * for a tag and its path resource.
     */
    public static class LogIncitementPath {
        /**
         * TAG joins two simple names with '$', giving for example
         * UserNavigationDictionary$LogIncitementPath; since getSimpleName leaves out the package,
         * the tag does not depend on it.
         */
        public static final String TAG = UserNavigationDictionary.class.getSimpleName() + "$" + LogIncitementPath.class.getSimpleName();

        /**
         * Private, yet readable by the outer constructor, because Java lets an enclosing class
         * access private members of its nested classes.
         */
        @StringRes
        private static final int PATH = R.string.log_incitement_path;

        private LogIncitementPath() {
        }
    }

    public static class SignInPath {
        public static final String TAG = UserNavigationDictionary.class.getSimpleName() + "$" + SignInPath.class.getSimpleName();

        @StringRes
        private static final int PATH = R.string.sign_in_path;

        private SignInPath() {
        }
    }

    public static class SignUpPath {

        /**
         * Qualifying with UserNavigationDictionary.SignUpPath names the same class as plain
         * SignUpPath here, so the tag is UserNavigationDictionary$SignUpPath.
         */
        public static final String TAG = UserNavigationDictionary.class.getSimpleName() + "$" + UserNavigationDictionary.SignUpPath.class.getSimpleName();

        @StringRes
        private static final int PATH = R.string.sign_up_path;

        private SignUpPath() {
        }
    }

    /**
     * RCU purpose signIn page
     */
    public static class RcuSignInPath {
        public static final String TAG = UserNavigationDictionary.class.getSimpleName() + "$" + UserNavigationDictionary.RcuSignInPath.class.getSimpleName();

        /**
         * Key for the withPseudo boolean that startRcuSignInActivity sends.
         */
        public static final String EXTRA_WITH_PSEUDO = "EXTRA_WITH_PSEUDO";

        @StringRes
        private static final int PATH = R.string.rcu_sign_in_path;

        private RcuSignInPath() {
        }
    }

    /**
     * RCU Success after signIn page
     */
    public static class RcuAuthenticationSuccessPath {
        public static final String TAG = UserNavigationDictionary.class.getSimpleName() + "$" + UserNavigationDictionary.RcuAuthenticationSuccessPath.class.getSimpleName();

        @StringRes
        private static final int PATH = R.string.rcu_sign_in_path;

        private RcuAuthenticationSuccessPath() {
        }
    }

    /**
     * RCU Fail after signIn page
     */
    public static class RcuAuthenticationFailPath {
        public static final String TAG = UserNavigationDictionary.class.getSimpleName() + "$" + UserNavigationDictionary.RcuAuthenticationFailPath.class.getSimpleName();

        /**
         * Key for the error code string that startRcuSignInFailActivity sends.
         */
        public static final String EXTRA_ERROR_CODE = "EXTRA_ERROR_CODE";

        @StringRes
        private static final int PATH = R.string.rcu_sign_in_path;

        private RcuAuthenticationFailPath() {
        }
    }

    /**
     * RCU Connection and identifiers page
     */
    public static class RcuConnectionIdentifiersPath {
        public static final String TAG = UserNavigationDictionary.class.getSimpleName() + "$" + UserNavigationDictionary.RcuConnectionIdentifiersPath.class.getSimpleName();

        @StringRes
        private static final int PATH = R.string.rcu_connection_identifiers_path;

        private RcuConnectionIdentifiersPath() {
        }
    }

    /**
     * RCU Personal information page
     */
    public static class RcuPersonalInformationPath {
        public static final String TAG = UserNavigationDictionary.class.getSimpleName() + "$" + UserNavigationDictionary.RcuPersonalInformationPath.class.getSimpleName();

        @StringRes
        private static final int PATH = R.string.rcu_personal_information_path;

        private RcuPersonalInformationPath() {
        }
    }

    /**
     * RCU Newsletters page
     */
    public static class RcuNewslettersPath {
        public static final String TAG = UserNavigationDictionary.class.getSimpleName() + "$" + UserNavigationDictionary.RcuNewslettersPath.class.getSimpleName();

        @StringRes
        private static final int PATH = R.string.rcu_newsletters_path;

        private RcuNewslettersPath() {
        }
    }

    /**
     * UserInfo page
     */
    public static class UserInfoPath {
        /**
         * Registered in the constructor, although AbsUserNavigatorImpl has no method that goes to
         * this tag.
         */
        public static final String TAG = UserNavigationDictionary.class.getSimpleName() + "$" + UserNavigationDictionary.UserInfoPath.class.getSimpleName();

        @StringRes
        private static final int PATH = R.string.user_info_path;

        private UserInfoPath() {
        }
    }
}
