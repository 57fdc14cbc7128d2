/*
 * Holds the data for one cooking-mode row of a food cooking result list as plain mutable fields
 * with getters and setters. Callers fill it and FoodCookingResultViewHolder reads it when a row is
 * bound. The row title comes from the cooking mode name or the ingredient name, the picto key
 * picks an icon, the four facet values build a summary line, and a row click reports the recipe
 * id.
 */
package com.zensavo.modrecipes.foodcooking.detail.adapter;

public class FoodCookingResult {

    /**
     * Passed unchanged to the click listener when the row is tapped.
     */
    private String recipeId;
    private String ingredientName;
    private String cookingModeFacetKey;
    private String cookingModeFacetPicto;
    /**
     * When null or empty, the row title falls back to ingredientName.
     */
    private String cookingModeName;
    private String cookingModeDescription;
    /**
     * Minutes. It defaults to 0, and the view holder hides the time label for any value of 0 or
     * below.
     */
    private int cookingTime;
    /**
     * The four facet fields are passed to FoodCookingUtils.buildSummaryString in the order
     * freshness, cutting, yield, cooking to build the summary text.
     */
    private String facetFreshness;
    private String facetCutting;
    private String facetYield;
    private String facetCooking;

    public String getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public String getIngredientName() {
        return ingredientName;
    }

    public void setIngredientName(String ingredientName) {
        this.ingredientName = ingredientName;
    }

    public String getCookingModeFacetKey() {
        return cookingModeFacetKey;
    }

    public void setCookingModeFacetKey(String cookingModeFacetKey) {
        this.cookingModeFacetKey = cookingModeFacetKey;
    }

    public String getCookingModeFacetPicto() {
        return cookingModeFacetPicto;
    }

    public void setCookingModeFacetPicto(String cookingModeFacetPicto) {
        this.cookingModeFacetPicto = cookingModeFacetPicto;
    }

    public String getCookingModeName() {
        return cookingModeName;
    }

    public void setCookingModeName(String cookingModeName) {
        this.cookingModeName = cookingModeName;
    }

    public String getCookingModeDescription() {
        return cookingModeDescription;
    }

    public void setCookingModeDescription(String cookingModeDescription) {
        this.cookingModeDescription = cookingModeDescription;
    }

    public int getCookingTime() {
        return cookingTime;
    }

    public void setCookingTime(int cookingTime) {
        this.cookingTime = cookingTime;
    }

    public String getFacetFreshness() {
        return facetFreshness;
    }

    public void setFacetFreshness(String facetFreshness) {
        this.facetFreshness = facetFreshness;
    }

    public String getFacetCutting() {
        return facetCutting;
    }

    public void setFacetCutting(String facetCutting) {
        this.facetCutting = facetCutting;
    }

    public String getFacetYield() {
        return facetYield;
    }

    public void setFacetYield(String facetYield) {
        this.facetYield = facetYield;
    }

    public String getFacetCooking() {
        return facetCooking;
    }

    public void setFacetCooking(String facetCooking) {
        this.facetCooking = facetCooking;
    }
}
