/*
 * Builds inspiration blocks from their TYPE values, pulling each block's dependencies from
 * singleton APIs at the moment of creation. createList keeps the order of the given types and
 * delegates each one to create.
 */
package com.zensavo.cookeat.inspiration;

import com.zensavo.cookeat.configuration.service.ConfigurationManager;
import com.zensavo.cookeat.inspiration.block.InspirationBlock;
import com.zensavo.cookeat.inspiration.block.brand.BrandBlock;
import com.zensavo.cookeat.inspiration.block.fridge.FridgeBlock;
import com.zensavo.cookeat.inspiration.block.news.NewsBlock;
import com.zensavo.cookeat.inspiration.block.recipe.RecipeBrandBlock;
import com.zensavo.cookeat.inspiration.block.recipe.RecipeUgcBlock;
import com.zensavo.cookeat.inspiration.block.suggestion.SuggestionBlock;
import com.zensavo.cookeat.inspiration.block.suggestion.data.SuggestionApi;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.modnews.api.NewsApi;
import com.zensavo.modrecipes.api.RecipesApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory for {@link InspirationBlock}s.
 */
public class InspirationBlockFactory {

    private InspirationBlockFactory() {
        // Nothing to do here
    }

    /**
     * Order and duplicates are kept, so BRAND, NEWS, BRAND gives three separate block instances.
     * Calling it with no arguments gives an empty list.
     */
    public static List<InspirationBlock> createList(InspirationBlock.TYPE... types) {
        List<InspirationBlock> inspirationBlocks = new ArrayList<>();
        for (InspirationBlock.TYPE type : types) {
            inspirationBlocks.add(create(type));
        }

        return inspirationBlocks;
    }

    /**
     * A null type makes the switch throw NullPointerException before any case runs.
     */
    public static InspirationBlock create(InspirationBlock.TYPE type) {
        switch (type) {
            case BRAND:
                return new BrandBlock(ConfigurationManager.getInstance());
            case SUGGESTION:
                return new SuggestionBlock(
                    SuggestionApi.getInstance().getSuggestionDataSource(),
                    ApplianceApi.getInstance().getUserAppliances()
                );
            case NEWS:
                return new NewsBlock(NewsApi.getInstance());
            case FRIDGE:
                return new FridgeBlock();
            case RECIPE_UGC:
                // Both recipe blocks receive the same RecipesApi instance and its recipes data
                // source; only the block class differs.
                return new RecipeUgcBlock(
                    RecipesApi.getInstance(),
                    RecipesApi.getInstance().getRecipesDataSource()
                );
            case RECIPE_BRAND:
                return new RecipeBrandBlock(
                    RecipesApi.getInstance(),
                    RecipesApi.getInstance().getRecipesDataSource()
                );
            // Reached by any TYPE value without a case above. A new type therefore needs a
            // matching case here, or creating it fails at runtime.
            default:
                throw new IllegalArgumentException(
                    "Creation of an InspirationBlock must match with the supported block types"
                );
        }
    }

}
