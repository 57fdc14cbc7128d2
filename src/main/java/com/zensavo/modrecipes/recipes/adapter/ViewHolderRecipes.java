/*
 * Binds one recipe to a reused list row: hold() sets the edit-mode overlay, title, appliance icon,
 * rating, creator name and image, new and lock markers, cover image and badge, then builds the
 * spoken description from those same values. It reads the selected appliances and the UGC setting
 * from RecipesApi on every bind, so rows follow the current configuration. Cover and brand images
 * load through GSImageLoaderManager, and recycle() cancels the pending cover load for the row.
 * Every private helper is reached only from hold() or from setAccessibility(), which hold() calls
 * last.
 */
package com.zensavo.modrecipes.recipes.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.ClassificationsHelper;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.RecipesHelper;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.get.RecipesBrand;
import com.zensavo.modrecipes.beans.get.RecipesCommunity;
import com.zensavo.modrecipes.beans.get.RecipesCreator;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesRecipeType;
import com.zensavo.modrecipes.beans.get.RecipesResourceMedia;
import com.zensavo.modrecipes.core.MediaInformations;
import com.zensavo.modrecipes.utils.RecipeApplianceUtils;

import java.util.List;

/**
 * Row holder for the recipe list. Holders are reused, so hold() writes most row state on each
 * bind. The creator views are only ever hidden, so a later bind does not undo that.
 */
public class ViewHolderRecipes extends RecyclerView.ViewHolder {

    private View mRootView;

    private TextView mTvRecipeName;
    private ImageView mIvRecipe;
    private TextView mTvRating;
    private ImageView mIvCreator;
    private TextView mTvCreator;
    private TextView mTvNew;
    private View mViewLock;
    private View mGourmetMarker;
    /**
     * Background tinted when the row is selected in edit mode.
     */
    private View mOverlayView;

    /**
     * Shown for every row in edit mode; its selected state mirrors isSelected.
     */
    private ImageView mIvOverlay;
    private AppCompatImageView mIvBadge;
    private AppCompatImageView mIvRecipeDomain;
    /**
     * Holds the appliance icon and is visible only when more than one appliance is selected and
     * the recipe has a domain key.
     */
    private RelativeLayout mRlItemRecipesDomainBlock;

    /**
     * GOURMET shows the gourmet line and the gourmet icon next to the rating, and NONE shows the
     * star icon.
     */
    public enum BADGE_TYPE {
        NONE, GOURMET
    }

    public ViewHolderRecipes(View v) {
        super(v);
        mRootView = v;

        mTvRecipeName = (TextView) mRootView.findViewById(R.id.tv_item_recipes_recipe_name);
        mIvRecipe = (ImageView) mRootView.findViewById(R.id.iv_item_recipes_recipe_image);
        mTvRating = (TextView) mRootView.findViewById(R.id.tv_item_home_recipe_rate);
        mIvCreator = (ImageView) mRootView.findViewById(R.id.iv_item_recipes_creator);
        mTvCreator = (TextView) mRootView.findViewById(R.id.tv_item_recipes_creator);
        mTvNew = (TextView) mRootView.findViewById(R.id.tv_item_recipes_new);
        mViewLock = mRootView.findViewById(R.id.iv_item_recipes_lock);
        mGourmetMarker = mRootView.findViewById(R.id.v_line_gourmet);
        mOverlayView = mRootView.findViewById(R.id.cl_item_recipes_overlay);
        mIvOverlay = (ImageView) mRootView.findViewById(R.id.iv_item_recipes_overlay);
        mIvBadge = (AppCompatImageView) mRootView.findViewById(R.id.iv_item_home_recipe_rate_icon);
        mIvRecipeDomain = (AppCompatImageView) mRootView.findViewById(R.id.iv_item_recipes_domain);
        mRlItemRecipesDomainBlock = (RelativeLayout) mRootView.findViewById(R.id.rl_item_recipes_domain_block);
    }

    /**
     * The background is darkened only when isSelected and isEditMode are both true. Outside edit
     * mode the background stays transparent and the overlay icon is gone.
     */
    void hold(Context context, RecipesRecipe recipe, boolean isNew, boolean locked, boolean isEditMode, boolean isSelected) {
        mOverlayView.setBackgroundColor(ContextCompat.getColor(context, isSelected && isEditMode ? R.color.opacity_60p : R.color.transparent));
        mIvOverlay.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        mIvOverlay.setSelected(isSelected);

        // Stays 0 when the recipe has no community top recipe, so such rows show the label for a 0
        // rating.
        float rating = 0;

        String recipeName = recipe.getTitle();
        setRecipeName(recipeName);
        String domainName = recipe.getDomain().getKey();
        RecipesApi recipesApi = RecipesApi.getInstance();
        // With one or no selected appliance, the block is hidden for every row.
        boolean isMultiDomainExperience = recipesApi.getSelectedAppliances().size() > 1;
        if (isMultiDomainExperience && domainName != null) {
            showApplianceBlock();
            setDomainIcon(domainName);
        } else {
            mRlItemRecipesDomainBlock.setVisibility(View.GONE);
        }
        RecipesCommunity communityTopRecipe = recipe.getCommunityTopRecipe();
        if (communityTopRecipe != null) {
            rating = communityTopRecipe.getRating();
        }

        setRating(rating);

        boolean ugcEnabled = recipesApi.getModuleConfiguration().isUgcEnabled();
        String creator = null;
        if (!ugcEnabled) {
            hideCreatorImageAndName();
        } else {
            RecipesRecipeType recipeType = recipe.getRecipeType();
            // Cleared first so that a reused row shows no name or image from the previous recipe
            // when this one yields none.
            setCreatorName(null);
            mIvCreator.setImageDrawable(null);

            // With no recipe type the creator name and image stay cleared, and creator stays null
            // for the spoken description.
            if (recipeType != null) {
                RecipesBrand brand = recipe.getBrand();
                // The key is matched without regard to case, so "ugc" also counts. Community
                // recipes get the tinted avatar drawable and the creator's nickname, or no name
                // when the creator is missing.
                if ("UGC".equalsIgnoreCase(recipeType.getKey())) {
                    RecipesCreator recipesCreator = recipe.getCreator();
                    if (recipesCreator != null) {
                        creator = recipesCreator.getNickname();
                    }
                    setCreatorImage(R.drawable.ic_avatar);
                } else if (brand != null) {
                    creator = brand.getName();
                    List<RecipesResourceMedia> imgList = brand.getResourceMedias();
                    // The brand image comes from the original of the first resource media when the
                    // list has any entries. Otherwise it falls back to the thumbnail URL, and when
                    // that is null no image is set.
                    if (imgList == null || imgList.isEmpty()) {
                        String brandImage = brand.getThumbnailUrl();
                        if (brandImage != null) {
                            setCreatorImage(brandImage);
                        }
                    } else {
                        String brandImageOriginal = imgList.get(0).getMedia().getOriginal();
                        setCreatorImage(brandImageOriginal);
                    }
                }

                // Runs for every branch, and a null creator clears the text.
                setCreatorName(creator);
            }
        }

        setNewLabelVisible(isNew);
        setLocked(locked);
        // The placeholder goes in first so that a reused row never keeps the previous cover while
        // loading, or when this recipe has no valid media.
        mIvRecipe.setImageResource(R.drawable.placeholder);
        MediaInformations mediaInformations = MediaInformations.getCoverMediaInformations(recipe.getResourceMedias());
        if (mediaInformations.isValid()) {
            // Every "thumb" in the thumbnail URL becomes "{size}", so ".../thumb/a.jpg" turns into
            // ".../{size}/a.jpg". That template goes to the loader with QUARTER resolution.
            String imageUrl = mediaInformations.getMediaThumbnailUri().replace("thumb", "{size}");
            GSImageLoaderManager.getInstance().loadImage(context, mIvRecipe, imageUrl, Resolution.RESOLUTION_TYPE.QUARTER);
            // The tag is set only when media was found, and it records which media key was
            // requested for this view.
            mIvRecipe.setTag(mediaInformations.getMediaKey());
        }
        setBadge(ClassificationsHelper.isGourmetRecipe(recipe) ? BADGE_TYPE.GOURMET : BADGE_TYPE.NONE);

        // Gets the same title, rating, creator and domain key used above, so the spoken text
        // matches what the row shows.
        setAccessibility(recipeName, rating, creator, domainName, locked);
    }

    private void setAccessibility(String recipeName, float rating, String creator, String domainName, boolean isLocked) {

        final Context context = mRootView.getContext();

        // The delegate is replaced on each bind. It adds a click action that carries the
        // go-to-detail hint as its label.
        ViewCompat.setAccessibilityDelegate(mRootView, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);

                CharSequence hint = context.getResources().getText(R.string.recipes_search_go_to_detail_accessibility_hint_android);
                AccessibilityNodeInfoCompat.AccessibilityActionCompat customClick =
                        new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK.getId(), hint);
                info.addAction(customClick);
            }
        });

        String rateAccessibility = RecipesHelper.getRatingForAccessibility(context, rating);
        String translateDomainName = null;

        // The lock label and the translated appliance name are spoken only for locked recipes. For
        // example, a locked row reads lock label, rating text, then appliance label, in that
        // order.
        if (isLocked) {

            translateDomainName = context.getString(R.string.recipes_appliance_label_accessibility,
                    context.getString(RecipeApplianceUtils.getApplianceContentDescription(domainName)));

            rateAccessibility = context.getString(R.string.recipes_list_lock_label_accessibility)
                    + " " + rateAccessibility + " " + translateDomainName;
        }

        // The result is the title, then the rating text, then the creator when known. The trailing
        // space plus the added separator put two spaces before the creator's name.
        String contentDescription = recipeName + " " + rateAccessibility + " ";

        if (creator != null) {
            contentDescription = contentDescription + " " + creator;
        }

        mRootView.setContentDescription(contentDescription);
    }

    void recycle() {
        // Cancels only the pending cover load on mIvRecipe. Creator image loads are not cancelled
        // here.
        GSImageLoaderManager.getInstance().cancelLoad(mIvRecipe);
    }

    private void setRecipeName(String name) {
        mTvRecipeName.setText(name);
    }

    private void setDomainIcon(String domainName) {
        int drawable = RecipeApplianceUtils.getApplianceImage(domainName);
        // A result of 0 means the domain has no icon, and the view then keeps whatever image it
        // already had.
        if (drawable != 0) {
            mIvRecipeDomain.setImageDrawable(ContextCompat.getDrawable(mIvRecipeDomain.getContext(), drawable));
        }
    }

    private void showApplianceBlock() {
        mRlItemRecipesDomainBlock.setVisibility(View.VISIBLE);
    }

    public void setRating(float rating) {
        mTvRating.setText(RecipesHelper.getRateLabel(mTvRating.getContext(), rating));
    }

    /**
     * Set the creator image by DrawableRes.
     */
    private void setCreatorImage(@DrawableRes int drawableRes) {
        Context context = mIvCreator.getContext();
        // The avatar is tinted with the theme's main accent color attribute.
        Drawable drawable = CharteUtils.getTintedDrawable(context, drawableRes, R.attr.gs_accent_color_main);
        mIvCreator.setImageDrawable(drawable);
    }

    /**
     * Set the creator image by Url
     */
    private void setCreatorImage(@NonNull String url) {
        Context context = mIvCreator.getContext();
        // Loaded from the URL at QUARTER resolution, without tinting.
        GSImageLoaderManager.getInstance().loadImage(context, mIvCreator, url, Resolution.RESOLUTION_TYPE.QUARTER);
    }

    private void setCreatorName(String creator) {
        mTvCreator.setText(creator);
    }

    private void hideCreatorImageAndName() {
        mIvCreator.setVisibility(View.GONE);
        mTvCreator.setVisibility(View.GONE);
    }

    private void setNewLabelVisible(boolean isNew) {
        mTvNew.setVisibility(isNew ? View.VISIBLE : View.GONE);
    }

    public void setLocked(boolean isLocked) {
        mViewLock.setVisibility(isLocked ? View.VISIBLE : View.GONE);
    }

    private void setBadge(BADGE_TYPE type) {
        // The marker visibility and the icon are both chosen from the same type, so they always
        // agree.
        mGourmetMarker.setVisibility(BADGE_TYPE.GOURMET.equals(type) ? View.VISIBLE : View.GONE);
        int drawable = BADGE_TYPE.GOURMET.equals(type) ? R.drawable.ic_gourmet : R.drawable.ic_star;
        mIvBadge.setImageDrawable(ContextCompat.getDrawable(mIvBadge.getContext(), drawable));
    }
}
