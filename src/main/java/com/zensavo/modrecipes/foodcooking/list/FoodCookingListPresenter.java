/*
 * Loads the food cooking list for the fragment by asking the recipes data source for foods cooking
 * with the selected appliances. In the asynchronous callback it maps each returned recipe to an
 * ImageCellItem. It then tells the view to show results, an empty state or an error.
 */
package com.zensavo.modrecipes.foodcooking.list;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.search.RecipesPage;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class FoodCookingListPresenter implements ImageCellListContract.Presenter {

    private RecipesDataSource mRecipesRepo;
    private final ImageCellListContract.View mView;

    private Set<Appliance> mRecipesAppliances;

    /**
     * View and data source must be non-null, as checked by Preconditions; the appliance set is
     * stored as given.
     */
    public FoodCookingListPresenter(@NonNull ImageCellListContract.View view, @NonNull RecipesDataSource recipesRepository, Set<Appliance> recipesAppliances) {
        this.mView = Preconditions.checkNotNull(view, "View cannot be null!");
        this.mRecipesRepo = Preconditions.checkNotNull(recipesRepository, "RecipesRepository cannot be null!");
        this.mRecipesAppliances = recipesAppliances;
    }

    @Override
    public void start() {
        loadList();
    }

    @Override
    public void loadList() {
        mRecipesRepo.searchFoodsCooking(mRecipesAppliances, new RecipesApi.RecipeListCallback<List<RecipesRecipe>>() {
            @Override
            public void onResponse(List<RecipesRecipe> response, RecipesPage recipesPage, boolean httpSuccess, int code) {
                // The answer can arrive after the fragment is detached, so the view is left
                // untouched when it is no longer added.
                if (!mView.isActive()) {
                    return;
                }
                if (httpSuccess) {
                    // A successful call with a null or empty list shows the empty state; an
                    // unsuccessful HTTP status shows the error state instead.
                    if (response == null || response.isEmpty()) {
                        mView.showNoResult();
                        return;
                    }

                    List<ImageCellItem> imageCellItems = transformFoodCookingToAdapterBean(response);
                    mView.showResults(imageCellItems);
                } else {
                    mView.showResultError();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // The failure is logged even when the view is gone; only the UI update depends on
                // isActive.
                Timber.w(error, "cannot retrieve Foods Cooking");
                if (mView.isActive()) {
                    mView.showResultError();
                }
            }
        });
    }

    private List<ImageCellItem> transformFoodCookingToAdapterBean(List<RecipesRecipe> response) {
        List<ImageCellItem> imageCellItems = new ArrayList<>();
        for (RecipesRecipe rcp : response) {

            // Only the first media's original URL is used. With no media the item gets a null URL,
            // which the list adapter shows as its placeholder image. Item order follows the
            // response.
            String imageUrl = null;
            if (rcp.getResourceMedias() != null && !rcp.getResourceMedias().isEmpty()) {
                imageUrl = rcp.getResourceMedias().get(0).getMedia().getOriginal();
            }
            imageCellItems.add(new ImageCellItem(imageUrl, rcp.getTitle(), rcp.getMarketingFood()));
        }
        return imageCellItems;
    }

}
