package com.zensavo.cookeat.inspiration.block.recipe.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zensavo.cookeat.R;
import com.zensavo.modrecipes.ClassificationsHelper;
import com.zensavo.modrecipes.RecipesHelper;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.core.MediaInformations;
import com.zensavo.modrecipes.recipes.adapter.OnAdapterItemClick;
import com.zensavo.modrecipes.widget.tile.RecipeTile;

/**
 * The item view itself must be a RecipeTile, or the cast in the constructor fails.
 */
public class RecipesBlockItemsViewHolder extends RecyclerView.ViewHolder {

    private RecipeTile mRecipeTile;

    RecipesBlockItemsViewHolder(View itemView) {
        super(itemView);

        mRecipeTile = (RecipeTile)itemView;
    }

    public void bind(RecipesBlockItemsBean recipesBlockItemsBean, @Nullable OnAdapterItemClick clickListener) {
        RecipesRecipe recipe = recipesBlockItemsBean.getRecipe();

        mRecipeTile.setRecipeName(recipe.getTitle(), 2, 2);
        setApplianceInfo(recipe);
        setRecipeRate(recipe);
        setCreator(recipe);
        mRecipeTile.showNewLabel(RecipesHelper.isNewRecipe(itemView.getContext(), recipe));

        // Always unlocked here, so a recycled tile never stays locked.
        mRecipeTile.setLocked(false);
        setImage(recipe);
        setBadge(recipe);

        mRecipeTile.setOnClickListener(view -> {
            // Without a listener the tile still takes taps but does nothing.
            if (null != clickListener)
                clickListener.onItemClick(mRecipeTile.getContext(), recipesBlockItemsBean);
        });
    }

    public void recycle() {
        mRecipeTile.cancelImageLoading();
    }

    /**
     * Affiche les informations de l'appareil et l'icône de domaine de la recette
     * si plusieurs appareils sont sélectionnés, sinon les masque.
     *
     * @param recipe recette à populer dans la vue
     */
    private void setApplianceInfo(RecipesRecipe recipe) {
        // Appliance info shows only with two or more selected appliances; with zero or one it is
        // hidden.
        boolean isMultiAppliance = RecipesApi.getInstance().getSelectedAppliances().size() > 1;

        if (isMultiAppliance) {
            mRecipeTile.showApplianceInfo();
            mRecipeTile.setDomainIcon(recipe.getDomain().getKey());
        } else {
            mRecipeTile.hideApplianceInfo();
        }
    }

    /**
     * Affiche la note de la recette.
     *
     * @param recipe recette à populer dans la vue
     */
    private void setRecipeRate(RecipesRecipe recipe) {
        if (null != recipe.getCommunityTopRecipe()) {
            float recipeRate = recipe.getCommunityTopRecipe().getRating();
            mRecipeTile.setRating(recipeRate);
        } else {
            // Resets to 0 when there is no community data, so a recycled tile does not keep the
            // previous recipe's rating.
            mRecipeTile.setRating(0.0f);
        }
    }

    /**
     * Affiche l'avatar et le nom du créateur de la recette.
     * Si l'UGC n'est pas activé, masque l'avatar et le nom.
     *
     * @param recipe recette à populer dans la vue
     */
    private void setCreator(RecipesRecipe recipe) {
        if (!RecipesApi.getInstance().getModuleConfiguration().isUgcEnabled()) {
            mRecipeTile.hideCreatorImageAndName();
        } else if (recipe.getRecipeType() != null) {
            // The type key is compared without regard to case. A UGC recipe always gets the
            // default avatar, plus the creator's nickname or null.
            if ("UGC".equalsIgnoreCase(recipe.getRecipeType().getKey())) {
                mRecipeTile.setCreatorName(recipe.getCreator() != null ? recipe.getCreator().getNickname() : null);
                mRecipeTile.setCreatorImage(R.drawable.ic_avatar, true);
            } else {
                if (recipe.getBrand() != null) {
                    mRecipeTile.setCreatorName(recipe.getBrand().getName());

                    if (recipe.getBrand().getResourceMedias() != null && !recipe.getBrand().getResourceMedias().isEmpty()) {
                        // A brand's first resource media takes precedence over its thumbnail URL.
                        mRecipeTile.setCreatorImage(recipe.getBrand().getResourceMedias().get(0).getMedia().getOriginal());
                    } else if (recipe.getBrand().getThumbnailUrl() != null) {
                        mRecipeTile.setCreatorImage(recipe.getBrand().getThumbnailUrl());
                    }
                } else {
                    mRecipeTile.setCreatorName(null);
                }
            }
        } else {
            // Cleared rather than hidden: nothing shows the creator views again once hidden.
            mRecipeTile.setCreatorName(null);
            mRecipeTile.setCreatorImage(0, false);
        }
    }

    /**
     * Load l'image.
     *
     * @param recipe recette à populer dans la vue
     */
    private void setImage(RecipesRecipe recipe) {
        // Placeholder first, so the previous recipe's image is not shown while the new one loads
        // or when there is none.
        mRecipeTile.resetImagePlaceholder();
        MediaInformations mediaInformation = MediaInformations.getCoverMediaInformations(recipe.getResourceMedias());
        if (mediaInformation.isValid()) {
            String imageUrl = mediaInformation.getMediaThumbnailUri();

            // Every "thumb" becomes the "{size}" template, e.g. ".../thumb/a.jpg" becomes
            // ".../{size}/a.jpg".
            mRecipeTile.loadImage(imageUrl.replace("thumb", "{size}"));
        }
    }

    /**
     * Configure le badge de la recette.
     *
     * @param recipe recette à populer dans la vue
     */
    private void setBadge(RecipesRecipe recipe) {
        if (ClassificationsHelper.isGourmetRecipe(recipe)) {
            mRecipeTile.setBadge(RecipeTile.BADGE_TYPE.GOURMET);
        } else {
            // Set explicitly so a recycled tile loses a gourmet badge it had before.
            mRecipeTile.setBadge(RecipeTile.BADGE_TYPE.NONE);
        }
    }
}
