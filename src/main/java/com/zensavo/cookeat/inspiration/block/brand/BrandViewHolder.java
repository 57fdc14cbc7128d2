/*
 * Holder that turns a brand string into a logo through BrandHelper and loads it into an ImageView
 * with the shared image loader. The adapter's onViewRecycled calls recycle, which cancels that
 * load so a reused view does not receive the previous brand's image.
 */
package com.zensavo.cookeat.inspiration.block.brand;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.inspiration.adapter.InspirationViewHolder;
import com.zensavo.cookeat.inspiration.adapter.OnGoToActivityListener;
import com.zensavo.cookeat.splashscreen.BrandHelper;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;

class BrandViewHolder extends InspirationViewHolder<String> {

    private ImageView mIvBrand;

    BrandViewHolder(View itemView) {
        super(itemView);
        mIvBrand = (ImageView) itemView.findViewById(R.id.iv_brand);
    }

    @Override
    public void bind(@NonNull String brand, @NonNull OnGoToActivityListener onGoToActivityListener) {
        // BrandHelper maps the brand to a logo resource; the loader fills mIvBrand asynchronously.
        GSImageLoaderManager.getInstance().loadResource(itemView.getContext(), mIvBrand, BrandHelper.getBrandLogo(brand));
    }

    @Override
    public void recycle() {
        GSImageLoaderManager.getInstance().cancelLoad(mIvBrand);
    }
}
