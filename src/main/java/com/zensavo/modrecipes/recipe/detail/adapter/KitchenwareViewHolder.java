/*
 * Renders one kitchenware row. bind loads the first media thumbnail at a fixed size or clears the
 * image, shows a translucent overlay and a click handler only for unselected items, and sets the
 * name text. Because RecyclerView reuses holders, each branch in bind resets what a previous item
 * may have set, and recycle cancels the pending image load when the adapter recycles the view.
 */
package com.zensavo.modrecipes.recipe.detail.adapter;

import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavo.mod.imageloader.ImageLoaderUtils;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.beans.get.RecipesKitchenware;
import com.zensavo.modrecipes.beans.get.RecipesResourceMedia;

import java.util.List;

public class KitchenwareViewHolder extends RecyclerView.ViewHolder {
    private ImageView mImage;
    private TextView mDescriptionTextView;
    private LinearLayout mAlertLinearLayout;

    KitchenwareViewHolder(View itemView) {
        super(itemView);
        mImage = (ImageView) itemView.findViewById(R.id.iv_kitchenware_image);
        mDescriptionTextView = (TextView) itemView.findViewById(R.id.tv_kitchenware_description);
        mAlertLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_kitchenware);
    }

    void bind(KitchenwareAdapterItem kitchenwareAdapterItem,
              final KitchenwareAdapter.OnUnselectedKitchenwareClickListener onUnselectedKitchenwareClickListener) {
        RecipesKitchenware kitchenware = kitchenwareAdapterItem.getRecipesKitchenware();

        List<RecipesResourceMedia> resourceMedias = kitchenware.getResourceMedias();
        // Only the first media entry is used; with no usable media the image is cleared in the
        // else branch.
        if (resourceMedias != null && !resourceMedias.isEmpty() && resourceMedias.get(0) != null) {
            // The thumb part of the thumbnail URL becomes the {size} token, and the loader is
            // given the size to request as separate arguments.
            String url = resourceMedias.get(0).getMedia().getThumbnail().replace("thumb", "{size}");

            // The pixel dimension divided by density gives dp, e.g. 120 px at density 2.0 is 60
            // dp, which is then passed to dpToPx for both width and height.
            float resolution = mImage.getResources().getDimension(R.dimen.recipes_kitchenware_image_resolution)
                    / mImage.getResources().getDisplayMetrics().density;
            GSImageLoaderManager.getInstance().loadImageWithSize(
                    itemView.getContext(),
                    mImage,
                    url,
                    ImageLoaderUtils.dpToPx(resolution),
                    ImageLoaderUtils.dpToPx(resolution));
        } else {
            // Cancel first so a load started for a previous item cannot fill the image after it
            // has been cleared.
            GSImageLoaderManager.getInstance().cancelLoad(mImage);
            mImage.setImageDrawable(null);
        }

        mAlertLinearLayout.setVisibility(kitchenwareAdapterItem.isSelected() ? View.GONE : View.VISIBLE);
        if (!kitchenwareAdapterItem.isSelected()) {
            // Alpha 191 of 255 makes the overlay about 75 percent opaque over the reverse content
            // color.
            int transparentAlertColor =
                    ColorUtils.setAlphaComponent(
                            CharteUtils.getColor(itemView.getContext(), R.attr.gs_content_color_reverse), 191
                    );
            mAlertLinearLayout.setBackgroundColor(transparentAlertColor);
            itemView.setOnClickListener(v -> {
                // The listener receives the kitchenware key, not its display name.
                String kitchenwareId = kitchenwareAdapterItem.getRecipesKitchenware().getKey();
                onUnselectedKitchenwareClickListener.onUnselectedKitchenwareClicked(kitchenwareId);
            });
        } else {
            // Recycled views must not keep the listener of a previously bound unselected item
            itemView.setOnClickListener(null);
        }
        mDescriptionTextView.setText(kitchenware.getName());
    }

    void recycle() {
        GSImageLoaderManager.getInstance().cancelLoad(mImage);
    }
}
