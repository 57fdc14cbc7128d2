/*
 * Wraps one page of recipe search results: paging data in a RecipesPage, facet groups in a list of
 * RecipesFacets, and the matched recipes, which Gson reads from the content key into the recipes
 * list. Each list stays null when its key is absent from the JSON, so iterating over it needs a
 * null check.
 */
package com.zensavo.modrecipes.beans.search;

import com.google.gson.annotations.SerializedName;
import com.zensavo.modrecipes.beans.search.facet.RecipesFacets;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Recipes bean corresponding to the Recipes received in response of the request for recipe search
 */
public class RecipesSearchRecipes extends RealmObject {
    /**
     * PAGE and FACETS match both their JSON keys and their field names. RECIPES matches only the
     * Java field name, because the JSON key for that field is content.
     */
    public static final String PAGE = "page";
    public static final String FACETS = "facets";
    public static final String RECIPES = "recipes";

    @SerializedName(PAGE)
    private RecipesPage page;

    @SerializedName(FACETS)
    private RealmList<RecipesFacets> facets;

    @SerializedName("content")
    private RealmList<RecipesSearchRecipe> recipes;

    public RecipesPage getPage() {
        return page;
    }

    public void setPage(final RecipesPage page) {
        this.page = page;
    }

    public RealmList<RecipesSearchRecipe> getRecipes() {
        return recipes;
    }

    public void setRecipes(final RealmList<RecipesSearchRecipe> recipes) {
        this.recipes = recipes;
    }

    public void setFacets(final RealmList<RecipesFacets> facets) {
        this.facets = facets;
    }

    public RealmList<RecipesFacets> getFacets() {
        return facets;
    }
}
