/*
 * Renders one recipe as a card tile: name, image, rating, creator, new label, lock overlay, badge
 * and appliance block. Construction inflates the layout and caches the child views in fields. It
 * then applies background color, corner radius, elevation and compat padding, and installs a
 * double-click accessibility delegate. Callers bind data through public setters, each of which
 * touches only its cached views. setLocked reads back descriptions written by setRating and
 * setDomainIcon, so those must run first for its combined label to be complete.
 */
package com.zensavo.modrecipes.widget.tile;

import android.content.Context;
import android.os.Build;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.RecipesHelper;
import com.zensavo.modrecipes.utils.RecipeApplianceUtils;
import com.zensavo.modrecipes.utils.accessibility.DoubleClickActionDelegate;

public class RecipeTile extends CardView {

    private TextView mTvRecipeName;
    private ImageView mIvRecipe;
    private TextView mTvRating;
    private AppCompatImageView mIvBadge;
    private View mGourmetMarker;
    private ImageView mIvCreator;
    private TextView mTvCreator;
    private TextView mTvNew;
    private View mViewLock;
    private AppCompatImageView mIvRecipeDomain;
    private RelativeLayout mRlItemRecipesDomainBlock;

    public enum BADGE_TYPE {
        NONE,
        GOURMET
    }

    public RecipeTile(@NonNull final Context context) {
        super(context);

        initView();
    }

    public RecipeTile(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public RecipeTile(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public void setRecipeName(@Nullable final String recipeName) {
        // Bounds of 0 and Integer.MAX_VALUE leave the line count unconstrained.
        setRecipeName(recipeName, 0, Integer.MAX_VALUE);
    }

    public void setRecipeName(@Nullable final String recipeName, final int minLines, final int maxLines) {
        mTvRecipeName.setText(recipeName);
        // Both limits are applied on every call, so the single-argument overload also clears
        // limits left by an earlier call.
        mTvRecipeName.setMinLines(minLines);
        mTvRecipeName.setMaxLines(maxLines);

    }

    public void setDomainIcon(final String appliance) {
        // The appliance's own description is wrapped in the block's label format. This is set
        // before the icon check, so it changes even when the appliance has no image.
        mRlItemRecipesDomainBlock.setContentDescription(mRlItemRecipesDomainBlock.getContext().getString(R.string.recipes_appliance_label_accessibility,
            mRlItemRecipesDomainBlock.getContext().getString(RecipeApplianceUtils.getApplianceContentDescription(appliance))));
        final @DrawableRes int iconApplianceResourceId = RecipeApplianceUtils.getApplianceImage(appliance);
        // A resource id of 0 means no image for this appliance; the drawable already shown then
        // stays in place.
        if (iconApplianceResourceId != 0) {
            mIvRecipeDomain.setImageDrawable(ContextCompat.getDrawable(mIvRecipeDomain.getContext(), iconApplianceResourceId));
        }
    }

    public void showApplianceInfo() {
        final int visibility = RelativeLayout.VISIBLE;
        // Visibility is the only thing these two methods change; content and description are kept.
        mRlItemRecipesDomainBlock.setVisibility(visibility);
    }

    public void hideApplianceInfo() {
        final int visibility = RelativeLayout.GONE;
        mRlItemRecipesDomainBlock.setVisibility(visibility);
    }

    public void setRating(final float rating) {
        final String rate = RecipesHelper.getRateLabel(mTvRating.getContext(), rating);
        mTvRating.setText(rate);

        // The spoken description is separate from the visible label, and setLocked later reads it
        // back to build its combined text.
        final String accessibily = RecipesHelper.getRatingForAccessibility(mTvRating.getContext(), rating);
        mTvRating.setContentDescription(accessibily);
    }

    public void resetImagePlaceholder() {
        // Replaces whatever image is shown, including a loaded one, with the bundled placeholder
        // drawable.
        mIvRecipe.setImageResource(R.drawable.placeholder);
    }

    public void loadImage(final String imageUrl) {
        // Loads at quarter resolution through the shared loader singleton; cancelImageLoading
        // cancels by the same target view.
        GSImageLoaderManager.getInstance().loadImage(getContext(), mIvRecipe, imageUrl, Resolution.RESOLUTION_TYPE.QUARTER);
    }

    public void cancelImageLoading() {
        GSImageLoaderManager.getInstance().cancelLoad(mIvRecipe);
    }

    public void setCreatorImage(@DrawableRes final int resourceId, final boolean tinted) {
        if (tinted) {
            // When tinted, the drawable is colored with the theme's main accent; otherwise the
            // resource is shown as is.
            mIvCreator.setImageDrawable(CharteUtils.getTintedDrawable(mIvCreator.getContext(), resourceId, R.attr.gs_accent_color_main));
        } else {
            mIvCreator.setImageResource(resourceId);
        }
    }

    public void setCreatorImage(@NonNull final String creatorUrl) {
        // Uses the same quarter-resolution loader as the recipe image, but targets the creator
        // image view.
        GSImageLoaderManager.getInstance().loadImage(mIvCreator.getContext(), mIvCreator, creatorUrl, Resolution.RESOLUTION_TYPE.QUARTER);
    }

    public void setCreatorName(final String creatorName) {
        mTvCreator.setText(creatorName);
    }

    public void hideCreatorImageAndName() {
        // Nothing in this class shows these again; setCreatorImage and setCreatorName leave
        // visibility unchanged.
        mIvCreator.setVisibility(View.GONE);
        mTvCreator.setVisibility(View.GONE);
    }

    public void showNewLabel(final boolean show) {
        final int visibility = show ? View.VISIBLE : View.GONE;
        mTvNew.setVisibility(visibility);
    }

    public void setLocked(final boolean locked) {
        final int visibility = locked ? View.VISIBLE : View.GONE;
        mViewLock.setVisibility(visibility);

        // Locking builds lock label + " " + rating description + " " + appliance description and
        // stores it on the rating view. Unlocking only hides the overlay and leaves that
        // description in place. Each further call with true prefixes the already combined text
        // again.
        if (locked) {
            final CharSequence accessibilityLabel = mTvRating.getContext().getString(R.string.recipes_list_lock_label_accessibility) + " " +
                mTvRating.getContentDescription() + " " + mRlItemRecipesDomainBlock.getContentDescription();
            mTvRating.setContentDescription(accessibilityLabel);
        }
    }

    public void setBadge(final BADGE_TYPE badgeType) {
        // Comparing from the constant side means a null badge type does not throw; null and NONE
        // both show the star and hide the gourmet marker.
        if (BADGE_TYPE.GOURMET.equals(badgeType)) {
            mIvBadge.setImageDrawable(ContextCompat.getDrawable(mIvBadge.getContext(), R.drawable.ic_gourmet));
            mGourmetMarker.setVisibility(View.VISIBLE);
        } else {
            mIvBadge.setImageDrawable(ContextCompat.getDrawable(mIvBadge.getContext(), R.drawable.ic_star));
            mGourmetMarker.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The cast requires margin-capable layout params from the parent; top and bottom get the
        // same resource value on each pass.
        final int margin = getDimension(R.dimen.recipes_list_card_margin);
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        lp.bottomMargin = margin;
        lp.topMargin = margin;
        setLayoutParams(lp);
    }

    // --- Private methods ---

    private void initView() {
        inflate(getContext(), R.layout.view_recipe_tile, this);
        // Must follow inflation, because the lookups find the children that inflation adds.
        initViews();
        // The color is resolved from a theme attribute, so it follows the active theme.
        setCardBackgroundColor(CharteUtils.getColor(getContext(), R.attr.gs_background_color_main));

        setTileCornerRadius();
        setTileElevation();

        // Compat padding reserves room for the shadow on every API level, so tile size is the same
        // across versions.
        setUseCompatPadding(true);
        setAccessibility();
    }

    private void initViews() {
        mTvRecipeName = (TextView) findViewById(R.id.tv_item_recipes_recipe_name);
        mIvRecipe = (ImageView) findViewById(R.id.iv_item_recipes_recipe_image);
        mTvRating = (TextView) findViewById(R.id.tv_item_home_recipe_rate);
        mIvCreator = (ImageView) findViewById(R.id.iv_item_recipes_creator);
        mTvCreator = (TextView) findViewById(R.id.tv_item_recipes_creator);
        mTvNew = (TextView) findViewById(R.id.tv_item_recipes_new);
        mViewLock = findViewById(R.id.iv_item_recipes_lock);
        mIvBadge = (AppCompatImageView) findViewById(R.id.iv_item_home_recipe_rate_icon);
        mGourmetMarker = findViewById(R.id.v_line_gourmet);
        mIvRecipeDomain = (AppCompatImageView) findViewById(R.id.iv_item_recipes_domain);
        mRlItemRecipesDomainBlock = (RelativeLayout) findViewById(R.id.rl_item_recipes_domain_block);
    }

    private void setTileCornerRadius() {
        final int radius = getDimension(R.dimen.recipes_list_card_corner_radius);
        setRadius(radius);
    }

    private void setTileElevation() {
        // Below Lollipop the elevation is not set here, so the card keeps its default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final int elevation = getDimension(R.dimen.recipes_list_card_elevation);
            setCardElevation(elevation);
        }
    }

    private void setAccessibility() {
        // The delegate receives the detail hint string as its label.
        ViewCompat.setAccessibilityDelegate(RecipeTile.this, new DoubleClickActionDelegate(
            getResources().getString(R.string.recipes_search_go_to_detail_accessibility_hint)));
    }

    private int getDimension(@DimenRes int dimension) {
        // Converts a dimension resource to whole pixels, truncating any fraction.
        return getResources().getDimensionPixelOffset(dimension);
    }

}
