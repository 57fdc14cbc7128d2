package com.zensavo.modrecipes.cache;

/**
 * Which fields are set tells the two uses apart. A recipe query has recipeId and yieldValue. A
 * variant query has variantId and a null recipeId.
 */
public class RecipeCacheQuery {
    /* Used to retrieve localized data OR specific variant */
    private String mRecipeId;
    private String mYieldValue;
    /* Used to retrieve a specific variant */
    private String mVariantId;
    /* Used to get variants for a specific appliance */
    private String mApplianceGroupId;

    /**
     * Constructor to be used for localized data
     * @param recipeId      Identifier of the recipe
     * @param yieldValue    Yield value of the recipe
     * @param applianceGroupId Identifier of the appliance group
     */
    public RecipeCacheQuery(final String recipeId, final String yieldValue, final String applianceGroupId) {
        // This constructor leaves mVariantId null.
        setRecipeId(recipeId);
        setYieldValue(yieldValue);
        setApplianceGroupId(applianceGroupId);
    }

    /**
     * Constructor to be used for getting data of a variant, compatible with a specific appliance group
     * @param variantId Identifier of the variant
     * @param applianceGroupId Identifier of the appliance group
     */
    public RecipeCacheQuery(final String variantId, final String applianceGroupId) {
        setVariantId(variantId);
        setApplianceGroupId(applianceGroupId);
        // The nulls are explicit even though fields already default to null. A null recipeId marks
        // this as a variant query.
        setRecipeId(null);
        setYieldValue(null);
    }

    public String getRecipeId() {
        return mRecipeId;
    }

    public void setRecipeId(final String recipeId) {
        mRecipeId = recipeId;
    }

    public String getYieldValue() {
        return mYieldValue;
    }

    public void setYieldValue(final String yieldValue) {
        mYieldValue = yieldValue;
    }

    public String getVariantId() {
        return mVariantId;
    }

    public void setVariantId(final String variantId) {
        mVariantId = variantId;
    }

    /**
     * The parameter is named applianceId, but it stores the appliance group identifier.
     */
    public void setApplianceGroupId(final String applianceId) {
        mApplianceGroupId = applianceId;
    }

    public String getApplianceGroupId() {
        return mApplianceGroupId;
    }
}
