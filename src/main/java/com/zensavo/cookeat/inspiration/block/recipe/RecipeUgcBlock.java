/*
 * Block for user-generated recipes that loads recipes like its parent when UGC is enabled in the
 * module configuration and then appends a create-recipe tile after them. Because getType returns
 * RECIPE_UGC, the parent's search body carries the UGC flag. Recipe tile clicks go through the
 * parent, while the create-recipe tile opens the configured URL with an external view intent and
 * sends its own analytics event.
 */
package com.zensavo.cookeat.inspiration.block.recipe;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.analytics.CookeatEventCollector;
import com.zensavo.cookeat.inspiration.block.recipe.analytics.TileRecipeHomeButtonEvent;
import com.zensavo.cookeat.inspiration.block.recipe.analytics.TileUgcHomeButtonEvent;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.recipes.adapter.AbsAdapterModel;
import com.zensavo.modrecipes.recipes.adapter.CreateRecipeAdapterModel;

public class RecipeUgcBlock extends AbsRecipeBlock {
    public RecipeUgcBlock(@NonNull RecipesApi recipesApi, @NonNull RecipesDataSource recipesDataSource) {
        super(recipesApi, recipesDataSource, TileRecipeHomeButtonEvent.PARAM_ACTION_VALUE.RECIPE_UGC, R.string.common_inspiration_ugc_title);
    }

    @NonNull
    @Override
    public TYPE getType() {
        return TYPE.RECIPE_UGC;
    }

    @Override
    public void load(final LoadBlockCallback callback, boolean forceRefresh) {
        // With UGC disabled, the block reports success without content and runs no search.
        if (!mRecipesApi.getModuleConfiguration().isUgcEnabled()) {
            callback.onSuccess(false);
        } else {
            // Wraps the caller's callback so the create-recipe tile can be added before the result
            // is passed on.
            super.load(new LoadBlockCallback() {
                @Override
                public void onSuccess(boolean hasSucceeded) {
                    if (hasSucceeded) {
                        // Added only after a load that filled mItems, so the tile always comes
                        // last, e.g. as the 11th item after 10 recipe tiles.
                        mItems.add(getUgcModel());
                    }
                    callback.onSuccess(hasSucceeded);
                }

                @Override
                public void onFailure() {
                    callback.onFailure();
                }
            }, forceRefresh);
        }
    }

    @Override
    public void onItemClick(Context context, AbsAdapterModel absAdapterModel) {
        // Runs first so RECIPE tiles still open recipe detail and are reported by the parent.
        super.onItemClick(context, absAdapterModel);

        if ("CREATE_RECIPE".equals(absAdapterModel.getType())) {
            processTypeCreateRecipe(context);
            sendClickOnTileUgcEventToEventCollector();
        }
    }

    private static AbsAdapterModel getUgcModel() {
        return new CreateRecipeAdapterModel(R.layout.view_recipe_ugc_tile, null);
    }

    private static void sendClickOnTileUgcEventToEventCollector() {
        GSEventCollector eventCollector = CookeatEventCollector.getInstance();
        if (eventCollector != null) {
            TileUgcHomeButtonEvent tileUgcHomeButtonEvent = new TileUgcHomeButtonEvent();
            // This event carries only the home_create_recipe action and no tile position.
            tileUgcHomeButtonEvent.setTileUgcAction("home_create_recipe");
            eventCollector.collectEvent(tileUgcHomeButtonEvent);
        }
    }

    private void processTypeCreateRecipe(Context context) {
        String url = mRecipesApi.getModuleConfiguration().getUgcCreateRecipeUrl();
        // An ACTION_VIEW intent with the configured URL as data lets the system pick an app to
        // open the create-recipe page.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
}
