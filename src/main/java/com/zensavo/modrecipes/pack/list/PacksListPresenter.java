/*
 * Loads the recipe packs of one domain and shows them in an ImageCellListContract view. start
 * simply calls loadList, which reports no results for a null domain and otherwise asks the data
 * source for the domain's packs. Each returned pack is turned into an ImageCellItem holding its
 * first image, its first name and its key, and callbacks do nothing once the view is no longer
 * active.
 */
package com.zensavo.modrecipes.pack.list;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesPackItem;
import com.zensavo.modrecipes.beans.get.RecipesPackItemMedias;
import com.zensavo.modrecipes.beans.get.RecipesPackItemName;
import com.zensavo.modrecipes.beans.search.body.RecipesPacksBody;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.foodcooking.list.ImageCellItem;
import com.zensavo.modrecipes.foodcooking.list.ImageCellListContract;

import java.util.ArrayList;
import java.util.List;

public class PacksListPresenter implements ImageCellListContract.Presenter {

    private final ImageCellListContract.View mView;

    private RecipesDataSource mRecipesRepo;

    private String mSelectedDomain;

    public PacksListPresenter(@NonNull ImageCellListContract.View view,
                              @NonNull RecipesDataSource recipesRepo,
                              String selectedDomain) {


        mView = Preconditions.checkNotNull(view, "View cannot be null!");
        mRecipesRepo = Preconditions.checkNotNull(recipesRepo, "RecipesRepository cannot be null!");
        mSelectedDomain = selectedDomain;
    }

    @Override
    public void start() {
        loadList();
    }

    @Override
    public void loadList() {
        // With no domain no request is made, and the view is told there are no results.
        if (mSelectedDomain == null) {
            if (mView.isActive()) {
                mView.showNoResult();
            }
            return;
        }

        mRecipesRepo.getPacks(mSelectedDomain, new RecipesApi.RecipeCallback<RecipesPacksBody>() {
            @Override
            public void onResponse(RecipesPacksBody packsBody, boolean success, int code) {
                // The response may come back after the view has gone, in which case it is dropped.
                if (!mView.isActive()) {
                    return;
                }

                // A successful empty list counts as no results, while an unsuccessful response
                // counts as an error.
                if (success) {
                    List<RecipesPackItem> recipesPackItemList = packsBody.getRecipesPackItems();

                    if (recipesPackItemList.isEmpty()) {
                        mView.showNoResult();
                    } else {
                        mView.showResults(transformPacksToAdapterBean(recipesPackItemList));
                    }
                } else {
                    mView.showResultError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mView.isActive()) {
                    mView.showResultError();
                }
            }
        });
    }

    private List<ImageCellItem> transformPacksToAdapterBean(List<RecipesPackItem> packs) {

        List<ImageCellItem> res = new ArrayList<>();

        for (RecipesPackItem pack : packs) {

            // Image and title stay null when their lists are missing or empty, yet the item is
            // still added with its key.
            String imageUrl = null;
            String title = null;

            List<RecipesPackItemMedias> medias = pack.getMedias();
            if (medias != null && !medias.isEmpty()) {
                // Only the original URL of the first media is used; any other media are ignored.
                imageUrl = pack.getMedias().get(0).getMedia().getOriginal();
            }

            List<RecipesPackItemName> names = pack.getName();

            if (names != null && !names.isEmpty()) {
                // Only the first name entry is used, e.g. names ["X", "Y"] with no medias give an
                // item with a null image, title "X" and the pack key.
                title = pack.getName().get(0).getValue();
            }

            res.add(new ImageCellItem(imageUrl, title, pack.getKey()));
        }

        return res;
    }
}
