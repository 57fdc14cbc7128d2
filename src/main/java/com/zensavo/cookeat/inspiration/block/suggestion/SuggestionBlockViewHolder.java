/*
 * Renders a SuggestionRecipe as a card. bind resets the image to a placeholder, starts loading the
 * cover image, sets the title and the banner's appliance state, and wires a click on the card to
 * the recipe detail route through OnGoToActivityListener. recycle cancels any image load still
 * pending on the view.
 */
package com.zensavo.cookeat.inspiration.block.suggestion;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.inspiration.adapter.InspirationViewHolder;
import com.zensavo.cookeat.inspiration.adapter.OnGoToActivityListener;
import com.zensavo.cookeat.inspiration.block.suggestion.object.SuggestionRecipe;
import com.zensavo.cookeat.inspiration.block.suggestion.widget.SuggestionBannerWidget;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.modrecipes.core.MediaInformations;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;

public class SuggestionBlockViewHolder extends InspirationViewHolder<SuggestionRecipe> {

    private CardView mCvRoot;
    private SuggestionBannerWidget mSuggestionBannerWidget;
    private ImageView mIvRecipe;
    private TextView mTvRecipe;
    /**
     * Given by SuggestionBlock at creation and reused for every bind of this holder.
     */
    private boolean mIsMultiAppliances;

    SuggestionBlockViewHolder(View itemView, boolean isMultiAppliances) {
        super(itemView);
        mCvRoot = (CardView) itemView.findViewById(R.id.cv_suggestion_root);
        mSuggestionBannerWidget = (SuggestionBannerWidget) itemView.findViewById(R.id.sb_banner);
        mIvRecipe = (ImageView) itemView.findViewById(R.id.iv_suggestion_recipe_image);
        mTvRecipe= (TextView) itemView.findViewById(R.id.tv_suggestion_recipe_name);
        this.mIsMultiAppliances = isMultiAppliances;
    }

    @Override
    public void bind(@NonNull final SuggestionRecipe data, @NonNull final OnGoToActivityListener onGoToActivityListener) {
        String recipeTitle = data.getTitle();
        MediaInformations mediaInformations = data.getMediaInformation();

        // Show the placeholder until the image is loaded.
        mIvRecipe.setImageResource(R.drawable.img_inspiration_block_placeholder);

        if (null != mediaInformations && mediaInformations.isValid()) {
            // String.replace swaps every "thumb" in the URL for "{size}", so ".../thumb/a.jpg"
            // becomes ".../{size}/a.jpg" before the full-resolution load is requested.
            String imageUrl = mediaInformations.getMediaThumbnailUri().replace("thumb", "{size}");
            GSImageLoaderManager.getInstance().loadImage(itemView.getContext(), mIvRecipe, imageUrl, Resolution.RESOLUTION_TYPE.FULL);
        }

        // Only a non-null title is written, so a null one leaves the text already in the view.
        if (null != recipeTitle) {
            mTvRecipe.setText(recipeTitle);
        }

        mSuggestionBannerWidget.setMultiApplianceState(mIsMultiAppliances ?
                SuggestionBannerWidget.APPLIANCE_STATE.MULTI_APPLIANCE :
                SuggestionBannerWidget.APPLIANCE_STATE.ONE_APPLIANCE);

        // The lambda captures this bind's data and listener, so each bind replaces the previous
        // click target; the parameters carry the functional id as topRecipeId, the variant id and
        // the domain.
        mCvRoot.setOnClickListener(v -> onGoToActivityListener.onGoToActivityRequested(RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("topRecipeId",
                        data.getFunctionalId()),
                new NavigationParameter("variantId",
                        data.getVariantId()),
                new NavigationParameter("EXTRA_DOMAIN",
                        data.getDomain())));
    }

    @Override
    public void recycle() {
        // Keeps a load started in bind from finishing into a view that has been reused for another
        // item.
        GSImageLoaderManager.getInstance().cancelLoad(mIvRecipe);
    }
}
