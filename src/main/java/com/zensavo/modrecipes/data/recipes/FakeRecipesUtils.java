/*
 * Builds fake data in memory with fluent setters: a facet with two entries, ten public recipes, a
 * brand recipe with two steps, a community recipe, a recipe that has only an identifier, and ten
 * search results. Each method builds new objects on every call, so callers may change what they
 * get.
 */
package com.zensavo.modrecipes.data.recipes;

import com.zensavo.modrecipes.beans.get.RecipesBrand;
import com.zensavo.modrecipes.beans.get.RecipesDomain;
import com.zensavo.modrecipes.beans.get.RecipesFid;
import com.zensavo.modrecipes.beans.get.RecipesGroupingId;
import com.zensavo.modrecipes.beans.get.RecipesPrivacyLevel;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.search.RecipesIdentifier;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;
import com.zensavo.modrecipes.beans.search.facet.RecipesEntry;
import com.zensavo.modrecipes.beans.search.facet.RecipesFacets;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmList;

/**
 * Fixtures of the debug mode's fake repositories (FakeRecipesRepository, NotebookFakeRepository),
 * built in code so that they need neither Realm nor the network.
 */
public final class FakeRecipesUtils {

    /**
     * Used by both getFakeRecipes and getFakeSearchRecipes, which share the ids fake_recipe_0 to
     * fake_recipe_9, so the id of each search result matches the id of a fake recipe.
     */
    private static final int FAKE_RECIPES_COUNT = 10;

    private FakeRecipesUtils() {
    }

    public static List<RecipesFacets> getFakeFacets() {
        // A RealmList created without a Realm is unmanaged, so it works here as a plain in-memory
        // list.
        RealmList<RecipesEntry> entries = new RealmList<>();
        // The occurrences 4 and 6 add up to 10, the same as FAKE_RECIPES_COUNT.
        entries.add(new RecipesEntry().setKey("EASY").setValue("Easy").setOccurrences(4));
        entries.add(new RecipesEntry().setKey("MEDIUM").setValue("Medium").setOccurrences(6));
        List<RecipesFacets> facets = new ArrayList<>();
        facets.add(new RecipesFacets().setFacet("difficulty.key").setType("terms").setEntries(entries));
        return facets;
    }

    public static List<RecipesRecipe> getFakeRecipes() {
        List<RecipesRecipe> recipes = new ArrayList<>();
        for (int i = 0; i < FAKE_RECIPES_COUNT; i++) {
            // For i = 3 this gives the id "fake_recipe_3" and the title "Fake recipe 3".
            recipes.add(getFakeRecipe("fake_recipe_" + i, "Fake recipe " + i, "PUBLIC"));
        }
        return recipes;
    }

    public static RecipesRecipe getFakeRecipeBrand() {
        RecipesRecipe recipe = getFakeRecipe("brand_recipe", "Brand recipe", "PUBLIC");
        // The brand recipe starts from the shared builder, then gets a brand and two steps, each
        // with its own functional id.
        recipe.setBrand(new RecipesBrand().setKey("FAKE_BRAND").setName("Fake brand"));
        RealmList<RecipesStep> steps = new RealmList<>();
        steps.add(new RecipesStep().setFid(new RecipesFid().setFunctionalId("brand_recipe_step_1"))
                .setApplicationDescription("Mix everything."));
        steps.add(new RecipesStep().setFid(new RecipesFid().setFunctionalId("brand_recipe_step_2"))
                .setApplicationDescription("Cook for 10 minutes."));
        // setSteps returns the recipe, so the chain yields the finished recipe directly.
        return recipe.setSteps(steps);
    }

    public static RecipesRecipe getFakeRecipeUGC() {
        return getFakeRecipe("ugc_recipe", "Community recipe", "COMMUNITY");
    }

    public static RecipesRecipe getFakeMinimalRecipe() {
        // Only the fid is set; title, domain, grouping id and privacy level stay unset.
        return new RecipesRecipe().setFid(new RecipesFid().setFunctionalId("minimal_recipe"));
    }

    public static List<RecipesSearchRecipe> getFakeSearchRecipes() {
        List<RecipesSearchRecipe> recipes = new ArrayList<>();
        for (int i = 0; i < FAKE_RECIPES_COUNT; i++) {
            // Here the grouping id is a plain string equal to the functional id, while a
            // RecipesRecipe holds its grouping id as an object.
            recipes.add(new RecipesSearchRecipe()
                    .setIdentifier(new RecipesIdentifier().setFunctionalId("fake_recipe_" + i))
                    .setGroupingId("fake_recipe_" + i)
                    .setTitle("Fake recipe " + i));
        }
        return recipes;
    }

    private static RecipesRecipe getFakeRecipe(String id, String title, String privacyLevel) {
        // The functional id and the grouping id take the same value, and every recipe built here
        // gets the domain key FAKE_DOMAIN.
        return new RecipesRecipe()
                .setFid(new RecipesFid().setFunctionalId(id))
                .setGroupingId(new RecipesGroupingId().setFunctionalId(id))
                .setTitle(title)
                .setDomain(new RecipesDomain().setKey("FAKE_DOMAIN"))
                .setPrivacyLevel(new RecipesPrivacyLevel().setKey(privacyLevel));
    }
}
