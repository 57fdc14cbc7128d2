/*
 * Holds the news block row: the constructor sets up its horizontal RecyclerView with one
 * NewsBlockItemsAdapter, and each bind hands that adapter a fresh click listener from NewsBlock
 * and the new item list.
 */
package com.zensavo.cookeat.inspiration.block.news;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.inspiration.adapter.InspirationViewHolder;
import com.zensavo.cookeat.inspiration.adapter.OnGoToActivityListener;
import com.zensavo.cookeat.inspiration.block.news.adapter.NewsBlockItemsAdapter;
import com.zensavo.cookeat.inspiration.block.news.adapter.NewsBlockItemsBean;

import java.util.List;

class NewsBlockViewHolder extends InspirationViewHolder<List<NewsBlockItemsBean>> {

    private NewsBlockItemsAdapter mAdapter;

    NewsBlockViewHolder(View v) {
        super(v);

        // The layout manager is horizontal and not reversed, so items scroll sideways in list
        // order.
        RecyclerView list = (RecyclerView) v.findViewById(R.id.rv_block_news);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        list.setLayoutManager(layoutManager);

        mAdapter = new NewsBlockItemsAdapter();
        list.setAdapter(mAdapter);
    }

    @Override
    public void bind(List<NewsBlockItemsBean> data, @NonNull OnGoToActivityListener onGoToActivityListener) {
	    // A new listener is made on each bind, so rows route clicks through the
	    // OnGoToActivityListener of the latest bind.
	    mAdapter.setOnItemClickListener(NewsBlock.getOnItemClickListener(onGoToActivityListener));

        mAdapter.setItems(data);
    }

	@Override
	public void recycle() {

	}
}
