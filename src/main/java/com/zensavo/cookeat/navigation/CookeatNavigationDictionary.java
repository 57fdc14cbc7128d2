/*
 * Builds the app's table of navigation routes. The constructor resolves each nested path class's
 * PATH string resource through the given Context and registers it under that class's TAG, and
 * getNavigationPaths hands the finished list to the AbsNavigationDictionary machinery. Nested
 * classes hold only static constants: a TAG, a PATH resource and, for some routes, the keys of
 * optional extras, such as the title and body that NewsActivity sends and NewsArticleActivity
 * reads back. The Ckt classes extend path holders from the content and recipe dictionaries, add a
 * PATH_CKT resource and are not registered by this constructor.
 */
package com.zensavo.cookeat.navigation;

import android.content.Context;
import android.support.annotation.StringRes;

import com.zensavo.cookeat.R;
import com.zensavo.gsmodnavigation.bean.AbsNavigationDictionary;
import com.zensavo.gsmodnavigation.bean.NavigationPath;
import com.zensavo.mod.content.navigation.ContentNavigationDictionary;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;

import java.util.ArrayList;
import java.util.List;

public class CookeatNavigationDictionary extends AbsNavigationDictionary {
    /**
     * Filled once by the constructor, in the order of its add calls. That order, not the order the
     * nested classes are declared in, is the order callers see.
     */
    private List<NavigationPath> mNavigationPaths;

    /**
     * The Context is used only to turn PATH resource ids into strings, so each route string is
     * fixed when this object is built.
     */
    public CookeatNavigationDictionary(Context context) {
        mNavigationPaths = new ArrayList<>();

        // Each entry pairs a TAG with its resolved route string. PATH is private in most nested
        // classes, and Java still lets the enclosing class read private members of its nested
        // classes.
        mNavigationPaths.add(new NavigationPath.Builder(SplashScreenPath.TAG,
                context.getString(SplashScreenPath.PATH))
                .build());
        mNavigationPaths.add(new NavigationPath.Builder(InspirationPath.TAG,
                context.getString(InspirationPath.PATH))
                .build());
        mNavigationPaths.add(new NavigationPath.Builder(NewsArticlePath.TAG,
                context.getString(NewsArticlePath.PATH))
                .build());
        mNavigationPaths.add(new NavigationPath.Builder(MyUniversePath.TAG,
                context.getString(MyUniversePath.PATH))
                .build());
        mNavigationPaths.add(new NavigationPath.Builder(SettingsPath.TAG,
                context.getString(SettingsPath.PATH))
                .build());
        mNavigationPaths.add(new NavigationPath.Builder(LegalPath.TAG,
                context.getString(LegalPath.PATH))
                .build());
        mNavigationPaths.add(new NavigationPath.Builder(CookiesPath.TAG,
                context.getString(CookiesPath.PATH))
                .build());
        mNavigationPaths.add(new NavigationPath.Builder(DemoPath.TAG,
                context.getString(DemoPath.PATH))
                .build());
        mNavigationPaths.add(new NavigationPath.Builder(FeedbackPath.TAG,
                context.getString(FeedbackPath.PATH))
                .build());
        mNavigationPaths.add(new NavigationPath.Builder(DebugPath.TAG,
                context.getString(DebugPath.PATH))
                .build());
        mNavigationPaths.add(new NavigationPath.Builder(DebugCompanionPath.TAG,
                context.getString(DebugCompanionPath.PATH))
                .build());
        mNavigationPaths.add(new NavigationPath.Builder(DebugKitchenScalePath.TAG,
                context.getString(DebugKitchenScalePath.PATH))
                .build());
        mNavigationPaths.add(new NavigationPath.Builder(DebugActifryPath.TAG,
                context.getString(DebugActifryPath.PATH))
                .build());
        mNavigationPaths.add(new NavigationPath.Builder(ConfigurationPath.TAG,
                context.getString(ConfigurationPath.PATH))
                .build());
        mNavigationPaths.add(new NavigationPath.Builder(WeighingPath.TAG,
                context.getString(WeighingPath.PATH))
                .build());
        mNavigationPaths.add(new NavigationPath.Builder(ScaleDeclarationPath.TAG,
                context.getString(ScaleDeclarationPath.PATH))
                .build());
        mNavigationPaths.add(new NavigationPath.Builder(OnBoardingPath.TAG,
                context.getString(OnBoardingPath.PATH))
                .build());
        // Every nested class that declares its own TAG is added above, 18 in all. A new route
        // class is not listed until it is added here too.
        mNavigationPaths.add(new NavigationPath.Builder(DebugOptigrillPath.TAG,
                context.getString(DebugOptigrillPath.PATH))
                .build());
    }

    @Override
    public List<NavigationPath> getNavigationPaths() {
        // Hands out the field itself, so a caller that changes the returned list changes this
        // dictionary.
        return mNavigationPaths;
    }

    public static class SplashScreenPath {
        /**
         * getSimpleName drops the package, so the TAG evaluates to
         * "CookeatNavigationDictionary$SplashScreenPath". Each path class builds its TAG the same
         * way from its own class.
         */
        public static final String TAG = CookeatNavigationDictionary.class.getSimpleName() + "$" +
                SplashScreenPath.class.getSimpleName();
        @StringRes
        private static final int PATH = R.string.splashscreen_path;

        private SplashScreenPath() {}
    }

    public static class OnBoardingPath {
        public static final String TAG = CookeatNavigationDictionary.class.getSimpleName() + "$" +
                OnBoardingPath.class.getSimpleName();
        /**
         * Unlike most PATH fields this one is public, so code outside this class can resolve the
         * onboarding route string.
         */
        @StringRes
        public static final int PATH = R.string.onboarding_path;

        private OnBoardingPath() {}
    }

    public static class InspirationPath {
        public static final String TAG = CookeatNavigationDictionary.class.getSimpleName() + "$" +
                InspirationPath.class.getSimpleName();
        @StringRes
        private static final int PATH = R.string.inspiration_path;

        private InspirationPath() {}
    }

    public static class NewsArticlePath {
        public static final String TAG = CookeatNavigationDictionary.class.getSimpleName() + "$" +
                NewsArticlePath.class.getSimpleName();
        @StringRes
        private static final int PATH = R.string.news_article_path;

        /**
         * NewsActivity sends these two keys with the article route, and NewsArticleActivity reads
         * them back as query parameters of its data Uri.
         */
        public static final String EXTRA_TITLE = "extra_title";
        public static final String EXTRA_BODY = "extra_body";

        private NewsArticlePath() {}
    }

    public static class MyUniversePath {
        public static final String TAG = CookeatNavigationDictionary.class.getSimpleName() + "$" +
                MyUniversePath.class.getSimpleName();
        @StringRes
        public static final int PATH = R.string.my_universe_path;

        private MyUniversePath() {}
    }

    public static class SettingsPath {
        public static final String TAG = CookeatNavigationDictionary.class.getSimpleName() + "$" +
                SettingsPath.class.getSimpleName();
        @StringRes
        private static final int PATH = R.string.settings_path;

        private SettingsPath() {}
    }

    public static class LegalPath {
        public static final String TAG = CookeatNavigationDictionary.class.getSimpleName() + "$" +
                LegalPath.class.getSimpleName();
        /**
         * The route string comes from this resource. The three extras below are the optional keys
         * this route accepts.
         */
        @StringRes
        private static final int PATH = R.string.legal_path;

        /**
         * Optional attribute.
         * Defines the title of the legal fragment.
         */
        public static final String EXTRA_TITLE = "EXTRA_TITLE";

        /**
         * Optional attribute.
         * Defines the type of the content to be displayed.
         */
        public static final String EXTRA_CONTENT_TYPE = "type";

        /**
         * Optional attribute.
         * Defines the String data to be displayed in the Legals fragments.
         */
        public static final String EXTRA_DATA = "EXTRA_DATA";

        private LegalPath() {}
    }

    public static class CookiesPath {
        public static final String TAG = CookeatNavigationDictionary.class.getSimpleName() + "$" +
                CookiesPath.class.getSimpleName();
        @StringRes
        private static final int PATH = R.string.cookies_path;

        private CookiesPath() {}
    }

    public static class DebugPath {
        public static final String TAG = CookeatNavigationDictionary.class.getSimpleName() + "$" +
                DebugPath.class.getSimpleName();
        @StringRes
        private static final int PATH = R.string.debug_path;

        private DebugPath() {}
    }

    public static class DebugCompanionPath {
        public static final String TAG = CookeatNavigationDictionary.class.getSimpleName() + "$" +
                DebugCompanionPath.class.getSimpleName();
        @StringRes
        private static final int PATH = R.string.debug_companion_path;

        private DebugCompanionPath() {}
    }

    public static class DebugKitchenScalePath {
        public static final String TAG = CookeatNavigationDictionary.class.getSimpleName() + "$" +
                DebugKitchenScalePath.class.getSimpleName();
        @StringRes
        private static final int PATH = R.string.debug_kitchen_scale_path;

        private DebugKitchenScalePath() {}
    }

    public static class DebugActifryPath {
        public static final String TAG = CookeatNavigationDictionary.class.getSimpleName() + "$" +
                DebugActifryPath.class.getSimpleName();
        @StringRes
        private static final int PATH = R.string.debug_actifry_path;

        private DebugActifryPath() {}
    }

    /**
     * The constructor is protected, not private, so a subclass can extend this holder.
     */
    public static class DebugOptigrillPath {
        public static final String TAG = CookeatNavigationDictionary.class.getSimpleName() + "$" +
                DebugOptigrillPath.class.getSimpleName();
        @StringRes
        public static final int PATH = R.string.debug_optigrill_path;

        protected DebugOptigrillPath() {}
    }

    public static class FeedbackPath {
        public static final String TAG = CookeatNavigationDictionary.class.getSimpleName() + "$" +
                FeedbackPath.class.getSimpleName();
        @StringRes
        private static final int PATH = R.string.feedback_path;

        private FeedbackPath() {}
    }

    public static class DemoPath {
        public static final String TAG = CookeatNavigationDictionary.class.getSimpleName() + "$" +
                DemoPath.class.getSimpleName();
        @StringRes
        private static final int PATH = R.string.demo_path;

        private DemoPath() {}
    }

    public static class ConfigurationPath {
        public static final String TAG = CookeatNavigationDictionary.class.getSimpleName() + "$" +
                ConfigurationPath.class.getSimpleName();
        @StringRes
        private static final int PATH = R.string.configuration_path;

        private ConfigurationPath() {}
    }

    public static class WeighingPath {
        public static final String TAG = CookeatNavigationDictionary.class.getSimpleName() + "$" +
                WeighingPath.class.getSimpleName();
        /**
         * The extras below are all optional. Any combination of the ingredient, grouping and
         * variant ids may be passed.
         */
        @StringRes
        private static final int PATH = R.string.weighing_path;

        /**
         * Optional attribute.
         * Define the id of the current filtered ingredients
         */
        public static final String EXTRA_FILTERED_INGREDIENTS_ID = "FILTERED_INGREDIENTS_ID";

        /**
         * Optional attribute.
         * Define an id so you can start the weighing process directly on a step
         */
        public static final String EXTRA_STARTED_INGREDIENT_ID = "STARTED_INGREDIENT_ID";
        /**
         * Optional attribute.
         * Define an internal id that can be used to find the list of ingredient
         */
        public static final String EXTRA_RECIPE_GROUPING_ID = "RECIPE_GROUPING_ID";
        /**
         * Optional attribute.
         * If known, the recipe variant id from which the weighing process is started
         */
        public static final String EXTRA_RECIPE_VARIANT_ID = "RECIPE_VARIANT_ID";

        private WeighingPath() {}
    }

    public static class ScaleDeclarationPath {
        public static final String TAG = CookeatNavigationDictionary.class.getSimpleName() + "$" +
                ScaleDeclarationPath.class.getSimpleName();
        @StringRes
        private static final int PATH = R.string.scale_declaration_path;

        private ScaleDeclarationPath() {}
    }

    /**
     * Declares no TAG, so a reference to CktContentsPath.TAG resolves to the static TAG inherited
     * through ContentNavigationDictionary.ContentsPath. Only PATH_CKT is added.
     */
    public static class CktContentsPath extends ContentNavigationDictionary.ContentsPath {
        @StringRes
        public static final int PATH_CKT = R.string.ckt_contents_path;

        private CktContentsPath() {}
    }

    public static class CktContentDetailPath extends ContentNavigationDictionary.ContentDetailPath {
        @StringRes
        public static final int PATH_CKT = R.string.ckt_content_detail_path;

        private CktContentDetailPath() {}
    }

    /**
     * Declares no constructor, so the implicit public no-argument one applies, unlike its sibling
     * holders.
     */
    public static class CktSearchHomePath extends RecipeNavigationDictionary.SearchHomePath {
        @StringRes
        public static final int PATH_CKT = R.string.ckt_search_home_path;
    }

    public static class CktRecipesFiltersPath extends RecipeNavigationDictionary.RecipesFiltersPath {
        @StringRes
        public static final int PATH_CKT = R.string.ckt_recipes_filters;

        private CktRecipesFiltersPath() {}
    }

    public static class CktRecipeDetailPath extends RecipeNavigationDictionary.RecipeDetailPath {
        @StringRes
        public static final int PATH_CKT = R.string.ckt_recipe_detail_path;

        private CktRecipeDetailPath() {}
    }

    /**
     * NewsActivity navigates with CktRecipesPath.TAG. Because this class declares none, that name
     * resolves to the TAG inherited through RecipeNavigationDictionary.RecipesPath.
     */
    public static class CktRecipesPath extends RecipeNavigationDictionary.RecipesPath {
        @StringRes
        public static final int PATH_CKT = R.string.ckt_recipes;

        private CktRecipesPath() {}
    }
}
