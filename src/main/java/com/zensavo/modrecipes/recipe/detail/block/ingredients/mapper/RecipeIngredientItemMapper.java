/*
 * Converts RecipesIngredient beans into RecipeIngredientItem rows. The list overload applies the
 * single-item one, drops nulls and always returns a list.
 */
package com.zensavo.modrecipes.recipe.detail.block.ingredients.mapper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.beans.get.RecipesIngredient;
import com.zensavo.modrecipes.recipe.detail.block.ingredients.view.RecipeIngredientItem;

import java.util.ArrayList;
import java.util.List;

public class RecipeIngredientItemMapper {

    private RecipeIngredientItemMapper() { }

    @Nullable
    public static RecipeIngredientItem from(@Nullable RecipesIngredient ingredient) {
        if (ingredient == null) {
            return null;
        }
        // The id comes from the ingredient's functional id. The weighing fields keep their
        // defaults: not weightible, no quantity and state UNSET.
        final RecipeIngredientItem item = new RecipeIngredientItem(ingredient.getFid().getFunctionalId());
        item.setDescription(ingredient.getApplicationDescription());
        // A type name is set only when a type exists. Items with no type sort first and never get
        // a section header.
        if (ingredient.getType() != null) {
            item.setType(ingredient.getType().getName());
        }
        return item;
    }

    @NonNull
    public static List<RecipeIngredientItem> from(@Nullable List<RecipesIngredient> ingredients) {
        // A null input yields an empty list, which IngredientsBlock treats as a reason to hide the
        // block.
        final List<RecipeIngredientItem> result = new ArrayList<>();
        if (ingredients != null) {
            for (RecipesIngredient ingredient : ingredients) {
                final RecipeIngredientItem item = from(ingredient);
                if (item != null) {
                    result.add(item);
                }
            }
        }
        return result;
    }
}
