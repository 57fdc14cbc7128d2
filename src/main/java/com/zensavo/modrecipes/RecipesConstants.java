/*
 * String constants for the recipes module: fixed request values, a size placeholder with two size
 * names, and keys matched against recipe types, parameter types, brands, domains, privacy levels
 * and classifications.
 */
package com.zensavo.modrecipes;

public class RecipesConstants {
    public final static String SOURCE_SYSTEM = "PRO";
    public final static String USER_AGENT = "Cookeat";
    /**
     * A literal token with braces; the two values below are the size names declared next to it.
     */
    public final static String PLACEHOLDER_SIZE = "{size}";
    public final static String RECIPE_PLACEHOLDER_SIZE_THUMB = "thumb";
    public final static String RECIPE_PLACEHOLDER_SIZE_ORIGINAL = "original";

    /**
     * The inner classes are non-static, but they hold only compile-time constants, so their fields
     * are read through the class name with no instance.
     */
    public class RecipeType {
        /**
         * Compared ignoring case against a recipe type key in RecipesHelper.isUGCRecipe.
         */
        public final static String UGC = "UGC";
        public final static String BRAND = "BRAND";
    }

    public class ParameterType {
        public static final String SPEED = "SPEED";
        public static final String KEEP_WARM = "KEEP_WARM";
        public static final String TEMPERATURE = "TEMPERATURE";
        public static final String DURATION = "DURATION";
    }

    public class Brand {
        public static final String MOULINEX = "MOULINEX";
        public static final String KRUPS = "KRUPS";
        public static final String TEFAL = "TEFAL";
        /**
         * The hyphenated spelling is a separate value from TEFAL, so a match on one does not cover
         * the other.
         */
        public static final String T_FAL = "T-FAL";
        public static final String SEB = "SEB";
    }

    public class Domain {
        public static final String PRO = "PRO_COOKEAT";
        public static final String PRO_COM = "PRO_COM";
        public static final String PRO_AUT = "PRO_AUT";
        public static final String PRO_CAK = "PRO_CAK";
        public static final String PRO_COO = "PRO_COO";
        public static final String PRO_COP = "PRO_COP";
        public static final String PRO_OPG = "PRO_OPG";
        public static final String PRO_ACT = "PRO_ACT";
    }

    /**
     * COMMUNITY is compared case-sensitively in RecipesHelper.isLockableRecipe, unlike the recipe
     * type check.
     */
    public class PrivacyLevel {
        public static final String PUBLIC = "PUBLIC";
        public static final String COMMUNITY = "COMMUNITY";
    }

    public class Classification {
        /**
         * Compared ignoring case against a classification's type key in ClassificationsHelper.
         */
        public class Type {
            public static final String SPECIFIC_RECIPE = "SPECIFIC_RECIPE";
            public static final String FOOD_COOKING = "FOOD_COOKING";
            public static final String FOOD_CUTTING = "FOOD_CUTTING";
            public static final String FOOD_FRESHNESS = "FOOD_FRESHNESS";
            public static final String COOKING_MODE = "COOKING_MODE";
            public static final String COOKING = "COOKING";
        }

        /**
         * Compared ignoring case against a classification's own key once its type has matched.
         */
        public class Value {
            public static final String GOURMET = "GOURMET";
            public static final String IS_FOOD_COOKING = "IS_FOOD_COOKING";
        }
    }
}
