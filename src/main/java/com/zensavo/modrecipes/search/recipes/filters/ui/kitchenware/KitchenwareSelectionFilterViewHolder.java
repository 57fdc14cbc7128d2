/*
 * Draws one kitchenware row: the name, an image loaded through the image loader at the image
 * view's current size, and a theme background that shows selection. Its click handler flips the
 * item's flag, then calls the adapter's listener so the row can be redrawn. recycle cancels any
 * pending image load for the row.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui.kitchenware;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.modrecipes.R;

public class KitchenwareSelectionFilterViewHolder extends RecyclerView.ViewHolder {
    private final TextView mKitchenwareName;
    private final ImageView mKitchenwareImage;
    private final View mMainView;

    KitchenwareSelectionFilterViewHolder(View itemView) {
        super(itemView);
        mKitchenwareName = (TextView) itemView.findViewById(R.id.tv_kitchenware_name);
        mKitchenwareImage = (ImageView) itemView.findViewById(R.id.iv_kitchenware_image);
        mMainView = itemView.findViewById(R.id.cv_kitchenware);
    }

    public void bind(KitchenwareSelectionFilterAdapterItem kitchenwareItem, View.OnClickListener listener) {
        mKitchenwareName.setText(kitchenwareItem.getTranslatedName());

        TypedArray backgroundShapeDrawable;
        if (kitchenwareItem.isSelected()) {
            // The background is a theme attribute resolved to a resource id; getResourceId falls
            // back to the given default of 0 when the attribute is unset.
            backgroundShapeDrawable = itemView.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.gs_shape_card_item_selected});
        } else {
            backgroundShapeDrawable = itemView.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.gs_shape_card_item_normal});
        }
        int backgroundResId = backgroundShapeDrawable.getResourceId(0, 0);
        Drawable myDrawable = ContextCompat.getDrawable(itemView.getContext(), backgroundResId);
        mMainView.setBackground(myDrawable);
        // The TypedArray must be recycled after use; the drawable has already been resolved by
        // this point.
        backgroundShapeDrawable.recycle();

        String kitchenwareImage = kitchenwareItem.getImageUrl();

        if (kitchenwareImage != null) {
            // Width and height are read from the image view as it is measured at bind time.
            GSImageLoaderManager
                    .getInstance()
                    .loadImageWithSize(itemView.getContext(), mKitchenwareImage, kitchenwareImage,
                            mKitchenwareImage.getWidth(), mKitchenwareImage.getHeight());
        }

        // Each bind replaces the click listener, so a tap acts on the item bound most recently.
        mMainView.setOnClickListener(view -> {
            // The flag is flipped before the listener runs; the adapter relies on this order when
            // it rebinds the row and recounts.
            kitchenwareItem.setSelected(!kitchenwareItem.isSelected());

            if (listener != null) {
                listener.onClick(mMainView);
            }
        });
    }

    public void recycle() {
        // Called from the adapter's onViewRecycled, so a late image does not land in a reused row.
        GSImageLoaderManager.getInstance().cancelLoad(mKitchenwareImage);
    }
}
