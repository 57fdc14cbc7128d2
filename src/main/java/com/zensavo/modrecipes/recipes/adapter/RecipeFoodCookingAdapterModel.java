/*
 * Model for a recipe row showing the recipe title and its cover image, loaded through the image
 * loader from the cover media's thumbnail URL. When the recipe has no valid cover media, binding
 * shows a placeholder drawable instead. Nothing is done on recycling.
 */
package com.zensavo.modrecipes.recipes.adapter;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.core.MediaInformations;

public class RecipeFoodCookingAdapterModel extends AbsAdapterModel {
    /**
     * The adapter compares its view type against this value to make these rows span the full grid
     * width.
     */
    public static final String TYPE = "FOOD_COOKING";
    private RecipesRecipe mRecipe;

    public RecipeFoodCookingAdapterModel(@IdRes int layoutId, OnAdapterItemClick clickListener, RecipesRecipe recipe) {
        super(layoutId, clickListener);
        mType = TYPE;
        mRecipe = recipe;
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(View v) {
        return new ViewHolderRecipeFoodCooking(v);
    }

    @Override
    public void configureViewHolder(RecyclerView.ViewHolder holder) {
        ViewHolderRecipeFoodCooking viewHolderRecipeFoodCooking = (ViewHolderRecipeFoodCooking) holder;
        if (mRecipe != null) {
            viewHolderRecipeFoodCooking.setRecipeName(mRecipe.getTitle());
            MediaInformations mediaInformations = MediaInformations.getCoverMediaInformations(mRecipe.getResourceMedias());
            // A cover whose information is not valid gets the placeholder, so a reused holder does
            // not keep an earlier recipe's image.
            if(mediaInformations.isValid()){
                String url = mediaInformations.getMediaThumbnailUri();
                // Every occurrence of "thumb" in the URL becomes the "{size}" token; the loader
                // receives that URL together with the HALF resolution type.
                url = url.replace("thumb", "{size}");
                GSImageLoaderManager.getInstance()
                        .loadImage(viewHolderRecipeFoodCooking.getRecipeImageView().getContext(),
                                viewHolderRecipeFoodCooking.getRecipeImageView(),
                                url,
                                Resolution.RESOLUTION_TYPE.HALF);
                // The media key is stored as the image view's tag, recording which cover the view
                // was last asked to show.
                viewHolderRecipeFoodCooking.getRecipeImageView().setTag(mediaInformations.getMediaKey());
            }else{
                viewHolderRecipeFoodCooking.getRecipeImageView().setImageResource(R.drawable.placeholder);
            }
        }
    }

    @Override
    public void onViewHolderRecycled(RecyclerView.ViewHolder holder) {

    }

    public RecipesRecipe getRecipe() {
        return mRecipe;
    }
}
