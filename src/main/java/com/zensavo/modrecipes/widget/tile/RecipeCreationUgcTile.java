/*
 * Draws a card tile for creating user content, inflating a fixed layout and styling the card from
 * dimension resources. Each constructor calls one initializer. It inflates the content, sets the
 * corner radius and, on Lollipop and later, the elevation, then enables compat padding. It also
 * installs an accessibility delegate that relabels the click action. On every layout pass the card
 * forces equal top and bottom margins onto its own layout params.
 */
package com.zensavo.modrecipes.widget.tile;

import android.content.Context;
import android.os.Build;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;

import com.zensavo.modrecipes.R;

public class RecipeCreationUgcTile extends CardView {

    public RecipeCreationUgcTile(@NonNull final Context context) {
        super(context);

        initView();
    }

    public RecipeCreationUgcTile(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public RecipeCreationUgcTile(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The cast requires the parent to supply margin-capable layout params; the same resource
        // value is written to both top and bottom on each pass.
        final int margin = getDimension(R.dimen.recipes_list_card_margin);
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        lp.bottomMargin = margin;
        lp.topMargin = margin;
        setLayoutParams(lp);
    }

    private void initView() {

        // Passing this as the root attaches the inflated children directly to the card.
        inflate(getContext(), R.layout.view_recipe_ugc_tile, this);

        setTileCornerRadius();
        setTileElevation();

        // Compat padding makes the card reserve room for its shadow on every API level, keeping
        // tile sizes consistent.
        setUseCompatPadding(true);
        setAccessibility();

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
        // The delegate keeps the default node info, then adds an action that reuses the standard
        // click id with the detail hint as its label. Screen readers therefore announce that hint
        // for the click.
        ViewCompat.setAccessibilityDelegate(RecipeCreationUgcTile.this, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                CharSequence clickHint = getResources().getText(R.string.recipes_search_go_to_detail_accessibility_hint);
                AccessibilityNodeInfoCompat.AccessibilityActionCompat action = new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK.getId(), clickHint);
                info.addAction(action);
            }
        });
    }

    /**
     * Converts a dimension resource to whole pixels, truncating any fraction.
     */
    private int getDimension(@DimenRes int dimension) {
        return getResources().getDimensionPixelOffset(dimension);
    }

}
