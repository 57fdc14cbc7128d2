/*
 * Declares accessors for a search result: a RealmList of RecipesFacets, one RecipesPage and a
 * RealmList of RecipesSearchRecipe, each with a getter and setter.
 */
package io.realm;

import com.zensavo.modrecipes.beans.search.RecipesPage;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;
import com.zensavo.modrecipes.beans.search.facet.RecipesFacets;

public interface RecipesSearchRecipesRealmProxyInterface {
    public RealmList<RecipesFacets> realmGet$facets();
    public void realmSet$facets(RealmList<RecipesFacets> value);
    public RecipesPage realmGet$page();
    public void realmSet$page(RecipesPage value);
    public RealmList<RecipesSearchRecipe> realmGet$recipes();
    public void realmSet$recipes(RealmList<RecipesSearchRecipe> value);
}
