/*
 * Holds the recipes module's settings: whether user-generated content is on and its create address
 * and report email, whether search autocomplete is on, a style resource per screen, a map from
 * domain keys to resource ids, and a brand label. RecipesBuilder collects these through chained
 * setters, on top of five required strings that it hands to the generic base builder. build()
 * passes the builder to the RecipesModuleConfig constructor, which copies each field across. After
 * that the config offers only getters and never reads the builder again.
 */
package com.zensavo.modrecipes.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;

import com.zensavo.modcore.GSModuleConfig;

import java.util.HashMap;
import java.util.Map;

public class RecipesModuleConfig extends GSModuleConfig {
    private String mUgcCreateRecipeUrl;
    private String mUgcReportRecipeEmail;
    private boolean mIsUgcEnabled;
    private boolean mSearchAutocompleteEnabled;
    /**
     * The style resource ids below come straight from the builder, so each one is -1 when its
     * setter was never called.
     */
    @StyleRes
    private int mFoodCookingTheme;
    @StyleRes
    private int mVocalTheme;
    @StyleRes
    private int mPackTheme;
    @StyleRes
    private int mMyFridgeIngredientSelectionTheme;
    @StyleRes
    private int mKitchenwareDeclarationTheme;
    @StyleRes
    private int mSearchRecipesFiltersTheme;
    /**
     * This is the config's own map, made at construction. The getter below hands back this same
     * instance.
     */
    private Map<String, Integer> mDomainKeyNameResId;
    private String mBrandLabel;

    public RecipesModuleConfig(RecipesBuilder builder) {
        super(builder);
        this.mUgcCreateRecipeUrl = builder.ugcCreateRecipeUrl;
        this.mUgcReportRecipeEmail = builder.ugcReportRecipeEmail;
        this.mIsUgcEnabled = builder.isUgcEnabled;
        this.mSearchAutocompleteEnabled = builder.searchAutocompleteEnabled;
        this.mFoodCookingTheme = builder.foodCookingTheme;
        this.mVocalTheme = builder.vocalTheme;
        this.mPackTheme = builder.packTheme;
        this.mMyFridgeIngredientSelectionTheme = builder.myFridgeIngredientSelectionTheme;
        this.mKitchenwareDeclarationTheme = builder.mKitchenwareDeclarationTheme;
        this.mSearchRecipesFiltersTheme = builder.searchRecipesFiltersTheme;
        // Copying the map means edits to the caller's map after build() do not reach this config.
        // HashMap's copy constructor throws NullPointerException on null, and the builder field
        // starts as null, so build() fails unless setDomainKeyNameResId was given a map.
        this.mDomainKeyNameResId = new HashMap<>(builder.domainKeyNameResId);
        this.mBrandLabel = builder.brandLabel;
    }

    /**
     * Null when setUgcCreateRecipeUrl was not called, since the builder field has no default.
     */
    @Nullable
    public String getUgcCreateRecipeUrl() {
        return mUgcCreateRecipeUrl;
    }

    /**
     * Null when setUgcReportRecipeEmail was not called.
     */
    @Nullable
    public String getUgcReportRecipeEmail() {
        return mUgcReportRecipeEmail;
    }

    /**
     * False unless the builder's setUgcEnabled(true) was called.
     */
    public boolean isUgcEnabled() {
        return mIsUgcEnabled;
    }

    public boolean isSearchAutocompleteEnabled() {
        return mSearchAutocompleteEnabled;
    }

    /**
     * Returns -1 when setFoodCookingTheme was not called, and likewise for the other theme getters
     * below.
     */
    public int getFoodCookingTheme() {
        return mFoodCookingTheme;
    }

    public int getVocalTheme() {
        return mVocalTheme;
    }

    public int getMyFridgeIngredientSelectionTheme() {
        return mMyFridgeIngredientSelectionTheme;
    }

    public int getKitchenwareDeclarationTheme() {
        return mKitchenwareDeclarationTheme;
    }

    public int getSearchRecipesFiltersTheme() {
        return mSearchRecipesFiltersTheme;
    }

    public int getPackTheme() {
        return mPackTheme;
    }

    public Map<String, Integer> getDomainKeyNameResId() {
        return mDomainKeyNameResId;
    }

    /**
     * Null when setBrandLabel was not called.
     */
    public String getBrandLabel() {
        return mBrandLabel;
    }

    /**
     * Self-typed builder: the base class is told its concrete type, so setters it declares can
     * return RecipesBuilder and chain into the setters here.
     */
    public static class RecipesBuilder extends GenericBuilder<RecipesBuilder> {

        private String ugcCreateRecipeUrl;
        private String ugcReportRecipeEmail;
        /**
         * Both flags stay false unless their setters are called.
         */
        private boolean isUgcEnabled = false;
        private boolean searchAutocompleteEnabled = false;
        /**
         * -1 marks a theme that was never set and is passed on as is.
         */
        @StyleRes
        private int foodCookingTheme = -1;
        @StyleRes
        private int vocalTheme = -1;
        @StyleRes
        private int packTheme = -1;
        @StyleRes
        private int myFridgeIngredientSelectionTheme = -1;
        @StyleRes
        private int mKitchenwareDeclarationTheme = -1;
        @StyleRes
        private int searchRecipesFiltersTheme = -1;
        /**
         * Stays null until setDomainKeyNameResId is called, and the config constructor needs it
         * non-null.
         */
        private Map<String, Integer> domainKeyNameResId;
        private String brandLabel;

        /**
         * The five strings go unchanged to the base builder. Everything else in this builder is
         * optional.
         */
        public RecipesBuilder(@NonNull String baseUrl,
                              @NonNull String sourceSystem,
                              @NonNull String market,
                              @NonNull String lang,
                              @NonNull String apiKey) {
            super(baseUrl, sourceSystem, market, lang, apiKey);
        }

        public RecipesBuilder setSearchAutocompleteEnabled(boolean enabled) {
            searchAutocompleteEnabled = enabled;
            return this;
        }

        public RecipesBuilder setUgcEnabled(boolean enabled) {
            isUgcEnabled = enabled;
            return this;
        }

        public RecipesBuilder setUgcCreateRecipeUrl(String ugcCreateRecipeUrl) {
            this.ugcCreateRecipeUrl = ugcCreateRecipeUrl;
            return this;
        }

        public RecipesBuilder setUgcReportRecipeEmail(String ugcReportRecipeEmail) {
            this.ugcReportRecipeEmail = ugcReportRecipeEmail;
            return this;
        }

        public RecipesBuilder setFoodCookingTheme(@StyleRes int foodCookingTheme) {
            this.foodCookingTheme = foodCookingTheme;
            return this;
        }

        public RecipesBuilder setVocalTheme(@StyleRes int vocalTheme) {
            this.vocalTheme = vocalTheme;
            return this;
        }

        public RecipesBuilder setMyFridgeIngredientSelectionTheme(@StyleRes int myFridgeIngredientSelectionTheme) {
            this.myFridgeIngredientSelectionTheme = myFridgeIngredientSelectionTheme;
            return this;
        }

        public RecipesBuilder setPackTheme(@StyleRes int packTheme) {
            this.packTheme = packTheme;
            return this;
        }

        public RecipesBuilder setKitchenwareDeclarationTheme(@StyleRes int kitchenwareDeclarationTheme) {
            this.mKitchenwareDeclarationTheme = kitchenwareDeclarationTheme;
            return this;
        }

        public RecipesBuilder setSearchRecipesFiltersTheme(@StyleRes int searchRecipesFiltersTheme) {
            this.searchRecipesFiltersTheme = searchRecipesFiltersTheme;
            return this;
        }

        /**
         * Only the reference is kept, and the copy is made in build(). Changes to the map between
         * this call and build() therefore end up in the config.
         */
        public RecipesBuilder setDomainKeyNameResId(Map<String, Integer> domainKeyNameResId) {
            this.domainKeyNameResId = domainKeyNameResId;
            return this;
        }

        public RecipesBuilder setBrandLabel(String brandLabel) {
            this.brandLabel = brandLabel;
            return this;
        }

        @Override
        public RecipesModuleConfig build() {
            return new RecipesModuleConfig(this);
        }

        @Override
        public RecipesBuilder getThis() {
            return this;
        }
    }
}
