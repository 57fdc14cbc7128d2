/*
 * Shows news items as rows of one view type: onCreateViewHolder inflates a row and sizes its width
 * against the parent, onBindViewHolder hands the item and the shared click listener to the row
 * holder, and onViewRecycled lets the holder cancel its image load. setItems replaces the whole
 * list; setOnItemClickListener must be called before rows are bound for clicks to reach a
 * listener.
 */
package com.zensavo.cookeat.inspiration.block.news.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.utils.ViewUtils;
import com.zensavo.modcore.component.CompatibilityUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsBlockItemsAdapter extends RecyclerView.Adapter<NewsBlockItemsViewHolder> {

	private static final int VIEW_MAX_WIDTH = 0;
    private static final float VIEW_PROPORTION_RATIO_PHONE = 0.7f;
    private static final float VIEW_PROPORTION_RATIO_TABLET = 0.32f;

	private List<NewsBlockItemsBean> mItems = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

	@Override
	@NonNull
	public NewsBlockItemsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_news_block, parent,
		                                                          false);

        // Tablets pass ratio 0.32 and phones 0.7, together with VIEW_MAX_WIDTH, to
        // ViewUtils.setItemViewWidthProportional.
        ViewUtils.setItemViewWidthProportional(parent,
                                               v,
                                               CompatibilityUtil.isTablet(parent.getContext()) ? VIEW_PROPORTION_RATIO_TABLET : VIEW_PROPORTION_RATIO_PHONE,
                                               VIEW_MAX_WIDTH);

		return new NewsBlockItemsViewHolder(v);
	}

	@Override
	public void onBindViewHolder(@NonNull NewsBlockItemsViewHolder holder, int position) {
		NewsBlockItemsBean item = mItems.get(position);

		// A null entry is skipped, so its row is not rebound.
		if (item != null) {
			holder.bind(item, mOnItemClickListener);
		}
	}

	@Override
	public int getItemCount() {
		return mItems.size();
	}

	@Override
	public int getItemViewType(int position) {
		// A single view type, so any recycled holder can serve any row.
		return 0;
	}

    @Override
    public void onViewRecycled(@NonNull NewsBlockItemsViewHolder holder) {
        super.onViewRecycled(holder);
        holder.recycle();
    }

	/**
	 * Copies into the adapter's own list after clearing it, so later changes to the caller's list
	 * are not seen until setItems is called again; items must not be null, since addAll would
	 * throw.
	 */
	public void setItems(List<NewsBlockItemsBean> items) {
		this.mItems.clear();
		this.mItems.addAll(items);
		notifyDataSetChanged();
	}

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
	    void onItemClickListener(Context context, NewsBlockItemsBean item);
    }
}
