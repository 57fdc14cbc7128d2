/*
 * Builds the list of named navigation paths for the recipe screens and exposes it through
 * getNavigationPaths. Each nested class pairs a TAG, made of this class's simple name, "$" and the
 * nested class name, with a PATH string resource id. Several nested classes also hold key names
 * for extras passed to that screen. The constructor resolves every PATH through the given Context
 * once, so the stored path strings come from the resources current at construction.
 */
package com.zensavo.modrecipes.navigation;

import android.content.Context;
import android.support.annotation.StringRes;

import com.zensavo.gsmodnavigation.bean.AbsNavigationDictionary;
import com.zensavo.gsmodnavigation.bean.NavigationPath;
import com.zensavo.modrecipes.R;

import java.util.ArrayList;
import java.util.List;

public class RecipeNavigationDictionary extends AbsNavigationDictionary {

    /**
     * Filled only by the constructor, with seventeen entries in a fixed order; nothing else in
     * this class adds or removes entries.
     */
    private List<NavigationPath> mNavigationPaths = new ArrayList<>();

    /**
     * Each add builds a NavigationPath from one nested class's TAG and the string resolved from
     * its PATH. A new path class appears in the list only if it gets its own add here.
     */
    public RecipeNavigationDictionary(Context context) {
        super();
        mNavigationPaths.add(
                new NavigationPath.Builder(SearchHomePath.TAG, context.getString(SearchHomePath.PATH)).build()
        );
        mNavigationPaths.add(
                new NavigationPath.Builder(RecipesPath.TAG, context.getString(RecipesPath.PATH)).build()
        );
        mNavigationPaths.add(
                new NavigationPath.Builder(RecipesFiltersPath.TAG, context.getString(RecipesFiltersPath.PATH)).build()
        );
        mNavigationPaths.add(
                new NavigationPath.Builder(RecipeDetailPath.TAG, context.getString(RecipeDetailPath.PATH)).build()
        );
        mNavigationPaths.add(
                new NavigationPath.Builder(FoodCookingListPath.TAG, context.getString(FoodCookingListPath.PATH)).build()
        );
        mNavigationPaths.add(
                new NavigationPath.Builder(FoodCookingPath.TAG, context.getString(FoodCookingPath.PATH)).build()
        );
        mNavigationPaths.add(
                new NavigationPath.Builder(VocalSlideshowPath.TAG, context.getString(VocalSlideshowPath.PATH)).build()
        );
        mNavigationPaths.add(
                new NavigationPath.Builder(PackDetailPath.TAG, context.getString(PackDetailPath.PATH)).build()
        );
        mNavigationPaths.add(
                new NavigationPath.Builder(PacksListPath.TAG, context.getString(PacksListPath.PATH)).build()
        );
        mNavigationPaths.add(
                new NavigationPath.Builder(MyFridgeRecipesListPath.TAG, context.getString(MyFridgeRecipesListPath.PATH)).build()
        );
        mNavigationPaths.add(
                new NavigationPath.Builder(MyFridgeSummaryPath.TAG, context.getString(MyFridgeSummaryPath.PATH)).build()
        );
        mNavigationPaths.add(
                new NavigationPath.Builder(MyFridgeIngredientSelectionPath.TAG, context.getString(MyFridgeIngredientSelectionPath.PATH)).build()
        );
        mNavigationPaths.add(
                new NavigationPath.Builder(KitchenwareDeclarationPath.TAG, context.getString(KitchenwareDeclarationPath.PATH)).build()
        );
        mNavigationPaths.add(
                new NavigationPath.Builder(SearchRecipesFiltersPath.TAG, context.getString(SearchRecipesFiltersPath.PATH)).build()
        );
        mNavigationPaths.add(
                new NavigationPath.Builder(NotebookListPath.TAG, context.getString(NotebookListPath.PATH)).build()
        );
        mNavigationPaths.add(
                new NavigationPath.Builder(NotebookDetailPath.TAG, context.getString(NotebookDetailPath.PATH)).build()
        );
        mNavigationPaths.add(
                new NavigationPath.Builder(CookingPreferencesPath.TAG, context.getString(CookingPreferencesPath.PATH)).build()
        );
    }

    @Override
    public List<NavigationPath> getNavigationPaths() {
        // Returns the field itself rather than a copy, so a caller that changes the list changes
        // this dictionary's paths.
        return mNavigationPaths;
    }

    public static class SearchHomePath {
        /**
         * The protected constructor blocks creating instances outside this package and subclasses.
         * The class only groups static constants, and the other path classes follow the same
         * pattern.
         */
        protected SearchHomePath() {}

        /**
         * For example, getSimpleName on the top-level class gives "RecipeNavigationDictionary", so
         * this TAG is "RecipeNavigationDictionary$SearchHomePath".
         */
        public static final String TAG = RecipeNavigationDictionary.class.getSimpleName() + "$SearchHomePath";
        @StringRes
        public static final int PATH = R.string.search_home_path;
    }

    public static class RecipesPath {
        protected RecipesPath() {}

        public static final String TAG = RecipeNavigationDictionary.class.getSimpleName() + "$RecipesPath";
        @StringRes
        public static final int PATH = R.string.recipes_path;

        /**
         * The facet keys are the lowercase words "field" and "value", while the other keys here
         * equal their constant names. Code that passes or reads these extras should therefore use
         * the constants rather than guess the strings.
         */
        public static final String EXTRA_FACET_FIELD = "field";
        public static final String EXTRA_FACET_VALUE = "value";
        public static final String EXTRA_REQUEST_SEARCH_FOCUS = "REQUEST_SEARCH_FOCUS";
        public static final String EXTRA_PACK_ID ="EXTRA_PACK_ID";
    }

    /**
     * Extending RecipesPath lets this class reach the facet, search-focus and pack-id keys through
     * inheritance. Its own TAG and PATH hide the parent's, so RecipesFiltersPath.TAG is
     * "RecipeNavigationDictionary$RecipesFiltersPath", not the Recipes tag.
     */
    public static class RecipesFiltersPath extends RecipesPath {
        protected RecipesFiltersPath() {}

        public static final String TAG = RecipeNavigationDictionary.class.getSimpleName() + "$RecipesFiltersPath";
        @StringRes
        public static final int PATH = R.string.recipes_filters_path;
    }

    public static class RecipeDetailPath {
        protected RecipeDetailPath() {}

        public static final String TAG            = RecipeNavigationDictionary.class.getSimpleName() + "$RecipeDetailPath";
        @StringRes
        public static final  int    PATH           = R.string.recipe_detail_path;
        public static final  String EXTRA_IMG_WIDTH = "EXTRA_IMG_WIDTH";
        public static final  String EXTRA_IMG_HEIGHT = "EXTRA_IMG_HEIGHT";
        /**
         * These two keys use camelCase values ("topRecipeId", "variantId"), unlike the upper-case
         * keys around them.
         */
        public static final  String EXTRA_TOP_RECIPE_ID = "topRecipeId";
        public static final  String EXTRA_VARIANT_ID = "variantId";
        public static final  String EXTRA_CURRENT_STEP_INDEX = "EXTRA_CURRENT_STEP_INDEX";
        /**
         * Same value as PackDetailPath.EXTRA_DOMAIN and PacksListPath.EXTRA_DOMAIN, so a domain
         * extra uses one key string for all three screens.
         */
        public static final String EXTRA_DOMAIN = "EXTRA_DOMAIN";
    }

    public static class FoodCookingListPath {
        protected FoodCookingListPath() {}

        public static final String TAG = RecipeNavigationDictionary.class.getSimpleName() + "$FoodCookingListPath";
        @StringRes
        public static final int PATH = R.string.food_cooking_list_path;
    }

    public static class FoodCookingPath {
        protected FoodCookingPath() {}

        public static final String TAG = RecipeNavigationDictionary.class.getSimpleName() + "$FoodCookingPath";
        @StringRes
        public static final  int    PATH           = R.string.food_cooking_path;
        /**
         * Keys for the recipe image address, recipe name and marketing food data sent to this
         * screen; each value equals its constant name.
         */
        public static final  String EXTRA_RECIPE_IMAGE_URL = "EXTRA_RECIPE_IMAGE_URL";
        public static final  String EXTRA_RECIPE_NAME = "EXTRA_RECIPE_NAME";
        public static final  String EXTRA_MARKETING_FOOD = "EXTRA_MARKETING_FOOD";
    }

    public static class VocalSlideshowPath {
        // No extra
        protected VocalSlideshowPath() {}

        public static final String TAG = RecipeNavigationDictionary.class.getSimpleName() + "$VocalSlideshowPath";
        @StringRes
        public static final int PATH = R.string.vocal_slideshow_path;
    }

    public static class PackDetailPath {
        protected PackDetailPath() {}

        public static final String TAG = RecipeNavigationDictionary.class.getSimpleName() + "$PackDetailPath";
        @StringRes
        public static final int PATH = R.string.pack_detail_path;
        /**
         * EXTRA_PACK_KEY is a different key from RecipesPath.EXTRA_PACK_ID, so a pack reference
         * given to the Recipes screen and to the pack detail screen is stored under different
         * names.
         */
        public static final String EXTRA_PACK_KEY = "EXTRA_PACK_KEY";
        public static final String EXTRA_PACK_IMAGE_URL = "EXTRA_PACK_IMAGE_URL";
        public static final String EXTRA_DOMAIN = "EXTRA_DOMAIN";
        public static final String EXTRA_PACK_NAME = "EXTRA_PACK_NAME";
    }

    public static class PacksListPath {
        protected PacksListPath() {}

        public static final String TAG = RecipeNavigationDictionary.class.getSimpleName() + "$PacksListPath";
        @StringRes
        public static final int PATH = R.string.packs_list_path;
        public static final String EXTRA_DOMAIN = "EXTRA_DOMAIN";
    }

    public static class MyFridgeRecipesListPath {
        protected MyFridgeRecipesListPath() {}

        public static final       String TAG                 = RecipeNavigationDictionary.class.getSimpleName() + "$MyFridgeRecipesListPath";
        @StringRes
        public static final int    PATH               = R.string.my_fridge_recipes_list_path;
        /**
         * Same value as SearchRecipesFiltersPath.EXTRA_QUERY, so a query extra uses one key string
         * for both screens.
         */
        public static final  String EXTRA_QUERY = "EXTRA_QUERY";
    }

    public static class MyFridgeSummaryPath {
        protected MyFridgeSummaryPath() {}

        public static final String TAG = RecipeNavigationDictionary.class.getSimpleName() + "$MyFridgeSummaryPath";
        @StringRes
        public static final int PATH = R.string.my_fridge_summary_path;
    }

    public static class MyFridgeIngredientSelectionPath {
        protected MyFridgeIngredientSelectionPath() {}

        public static final String TAG = RecipeNavigationDictionary.class.getSimpleName() + "$MyFridgeIngredientSelectionPath";
        @StringRes
        public static final int PATH = R.string.my_fridge_ingredient_selection_path;
    }

    public static class KitchenwareDeclarationPath {
        protected KitchenwareDeclarationPath() {}

        public static final String TAG = RecipeNavigationDictionary.class.getSimpleName() + "$KitchenwareDeclarationPath";
        @StringRes
        public static final  int  PATH           = R.string.kitchenware_declaration_path;
        /**
         * Keys for the appliance group, the appliance id and the kitchenware keys given to the
         * kitchenware declaration screen.
         */
        public static final String EXTRA_APPLIANCE_GROUP = "EXTRA_APPLIANCE_GROUP";
        public static final String EXTRA_APPLIANCE_ID = "EXTRA_APPLIANCE_ID";
        public static final String EXTRA_KITCHENWARE_KEYS = "EXTRA_KITCHENWARE_KEYS";
    }

    /**
     * Unlike RecipesFiltersPath, this class does not extend RecipesPath, so it has none of the
     * facet or pack keys, only its own query and search body type keys.
     */
    public static class SearchRecipesFiltersPath {
        protected SearchRecipesFiltersPath() {}

        public static final String TAG = RecipeNavigationDictionary.class.getSimpleName() + "$SearchRecipesFiltersPath";
        @StringRes
        public static final int PATH = R.string.search_recipes_filters_path;
        public static final String EXTRA_QUERY = "EXTRA_QUERY";
        public static final String EXTRA_SEARCH_BODY_TYPE = "EXTRA_SEARCH_BODY_TYPE";
    }

    public static class NotebookListPath {
        protected NotebookListPath() {}

        public static final String TAG = RecipeNavigationDictionary.class.getSimpleName() + "$NotebookListPath";
        @StringRes
        public static final int PATH = R.string.notebook_list_path;
    }

    public static class NotebookDetailPath {
        protected NotebookDetailPath() {}
        public static final String TAG = RecipeNavigationDictionary.class.getSimpleName() + "$NotebookDetailPath";
        @StringRes
        public static final  int  PATH = R.string.notebook_detail_path;
        /**
         * Keys for the notebook id, its name and a flag marking whether it is the default notebook
         * type.
         */
        public static final String EXTRA_NOTEBOOK_ID = "EXTRA_NOTEBOOK_ID";
        public static final String EXTRA_NOTEBOOK_NAME = "EXTRA_NOTEBOOK_NAME";
        public static final String EXTRA_IS_NOTEBOOK_DEFAULT_TYPE = "EXTRA_IS_NOTEBOOK_DEFAULT_TYPE";
    }


    /**
     * Added last by the constructor, so its NavigationPath is the final entry in the list that
     * getNavigationPaths returns.
     */
    public static class CookingPreferencesPath {
        protected CookingPreferencesPath() {}
        public static final String TAG = RecipeNavigationDictionary.class.getSimpleName() + "$CookingPreferencesPath";
        @StringRes
        public static final  int  PATH = R.string.cooking_preferences_path;
        /**
         * Keys for a step id and the cooking preference names passed to this screen; each value
         * equals its constant name.
         */
        public static final String EXTRA_STEP_ID = "EXTRA_STEP_ID";
        public static final String EXTRA_COOKING_PREFERENCE_NAMES = "EXTRA_COOKING_PREFERENCE_NAMES";
    }
}
