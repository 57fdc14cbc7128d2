/*
 * Binds one news item to its row: bind toggles the play and upgrade icons, loads either a bundled
 * upgrade image or the item's image URL through GSImageLoaderManager, sets the title and installs
 * a click handler; recycle cancels the image load when the adapter recycles the row.
 */
package com.zensavo.cookeat.inspiration.block.news.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;

public class NewsBlockItemsViewHolder extends RecyclerView.ViewHolder {

	private ImageView mIvNewsImage;
	private TextView mTvNewsTitle;
	private ImageView mIvNewsPlay;
	private ImageView mIvNewsShouldUpgrade;

	NewsBlockItemsViewHolder(View v) {
		super(v);

		mIvNewsImage = (ImageView) v.findViewById(R.id.iv_block_news_item_main);
		mTvNewsTitle = (TextView) v.findViewById(R.id.tv_block_news_item_title);
		mIvNewsPlay = (ImageView) v.findViewById(R.id.iv_block_news_item_play);
		mIvNewsShouldUpgrade = (ImageView) v.findViewById(R.id.iv_block_news_item_should_upgrade);
	}

	void bind(NewsBlockItemsBean item, @Nullable final NewsBlockItemsAdapter.OnItemClickListener itemClickListener) {
		final Context context = itemView.getContext();

		// Visibility is set both ways on every bind because rows are reused, and a previous item's
		// icon would otherwise stay visible.
		mIvNewsPlay.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
        mIvNewsShouldUpgrade.setVisibility(item.isShouldUpgrade() ? View.VISIBLE : View.GONE);

        if (item.isShouldUpgrade()) {
            GSImageLoaderManager.getInstance()
                    .loadResource(context,
                            mIvNewsImage,
                            R.drawable.img_news_should_upgrade);
        } else {
            // Without an image URL no load is started.
            if (item.getImageUrl() != null) {
                GSImageLoaderManager.getInstance()
                        .loadImage(context,
                                mIvNewsImage,
                                item.getImageUrl(),
                                Resolution.RESOLUTION_TYPE.QUARTER);
            }
        }

		mTvNewsTitle.setText(item.getTitle());

        // Reassigned on every bind so the lambda captures this item, not the one the reused row
        // showed before; a null listener makes the click do nothing.
        itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClickListener(context, item);
            }
        });
	}

	void recycle() {
		// Stop loading if the image was not loaded yet.
		GSImageLoaderManager.getInstance().cancelLoad(mIvNewsImage);
	}
}
