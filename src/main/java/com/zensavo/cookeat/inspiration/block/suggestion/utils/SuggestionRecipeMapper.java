/*
 * Static helper that copies the fields a suggestion needs out of a RecipesRecipe into a new
 * SuggestionRecipe; the private constructor keeps it from being instantiated.
 */
package com.zensavo.cookeat.inspiration.block.suggestion.utils;

import com.zensavo.cookeat.inspiration.block.suggestion.object.SuggestionRecipe;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.core.MediaInformations;

public class SuggestionRecipeMapper {

    private SuggestionRecipeMapper() {
    }

    public static SuggestionRecipe transformRecipeRecipesIntoSuggestionRecipe(RecipesRecipe recipe) {
        // Arguments go in this order: title, cover media picked from the resource medias, domain
        // key, grouping functional id, then the recipe's own functional id.
        return new SuggestionRecipe(recipe.getTitle(), MediaInformations.getCoverMediaInformations(recipe.getResourceMedias()), recipe.getDomain().getKey(), recipe.getGroupingId().getFunctionalId(), recipe.getFid().getFunctionalId());
    }
}
