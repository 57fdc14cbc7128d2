/*
 * Handles share actions from the recipe detail screen. A share click is logged as a feedback
 * action. A link request fetches a dynamic link for the recipe asynchronously and reports the
 * result to the fragment's callback.
 */
package com.zensavo.cookeat.recipe;

import android.support.annotation.NonNull;

import com.zensavo.appfeedback.service.FeedbackManager;
import com.zensavo.appfeedback.utils.FeedbackConstants;
import com.zensavo.cookeat.dynamiclink.api.DynamicLinkApi;
import com.zensavo.cookeat.dynamiclink.beans.Link;
import com.zensavo.cookeat.dynamiclink.data.DynamicLinkDataSource;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.detail.RecipeDetailFragment;

import java.util.List;

public class ShareRecipeHandler implements RecipeDetailFragment.OnShareRecipeClickListener {

    @Override
    public void onShareRecipeClick() {
        FeedbackManager.getInstance().logAction(FeedbackConstants.SCENARIO.USER_SHARED_RECIPE);
    }

    @Override
    public void onRecipeShareLinkRequested(@NonNull RecipesRecipe recipe, final RecipeDetailFragment.OnShareRecipeCallback callback) {
        DynamicLinkApi.getInstance()
                .getDynamicLinkDataSource()
                .getLink("recipes", recipe.getFunctionalId(), new DynamicLinkDataSource.DynamicLinkCallback() {
                    @Override
                    public void onResponse(List<Link> response, boolean success, int httpCode) {
                        // Only the first link of a successful, non-empty response is used. A null
                        // or empty list counts as an error even when success is true.
                        if (success && response != null && !response.isEmpty()) {
                            callback.onShareUriReady(response.get(0).getLink());
                        } else {
                            callback.onShareUriError();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A transport failure ends the same way as a bad response, so the caller
                        // sees no difference between the two.
                        callback.onShareUriError();
                    }
                });
    }

}
