/*
 * Keeps its own copy of the tiles in mItems, and setItems swaps the whole content and redraws
 * every row. Each bind sets the click listener and cancels any pending image load. It then shows
 * either the fixed ADD tile or a notebook's title, its plural recipe count and its first image.
 */
package com.zensavo.modrecipes.notebook.list.tile;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.modrecipes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of notebook tiles; the ADD tile opens the creation dialog through the click listener.
 */
public class NotebookListAdapter extends RecyclerView.Adapter<NotebookListAdapter.ViewHolderItem> {

    public interface OnItemClickListener {
        void onItemClickListener(NotebookListItem item);
    }

    /**
     * Owned by the adapter: setItems copies into it, so later changes to the caller's list do not
     * show until setItems is called again.
     */
    private final List<NotebookListItem> mItems = new ArrayList<>();
    private final OnItemClickListener mOnItemClickListener;

    public NotebookListAdapter(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolderItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notebook_list, parent, false);
        return new ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderItem holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setItems(List<NotebookListItem> items) {
        mItems.clear();
        mItems.addAll(items);
        // Full refresh with no per-item animations; every visible holder is bound again.
        notifyDataSetChanged();
    }

    class ViewHolderItem extends RecyclerView.ViewHolder {

        private final ImageView mIvImage;
        private final TextView mTvTitle;
        private final TextView mTvCount;

        ViewHolderItem(View itemView) {
            super(itemView);
            mIvImage = itemView.findViewById(R.id.iv_notebook_image);
            mTvTitle = itemView.findViewById(R.id.tv_notebook_title);
            mTvCount = itemView.findViewById(R.id.tv_notebook_recipes_count);
        }

        void bind(NotebookListItem item) {
            // Set on every bind because holders are recycled; the lambda captures this bind's
            // item, so a click reports the tile now shown.
            itemView.setOnClickListener(v -> mOnItemClickListener.onItemClickListener(item));
            // A recycled holder may still have a load pending for its previous notebook;
            // cancelling it keeps that image off this tile.
            GSImageLoaderManager.getInstance().cancelLoad(mIvImage);
            if (item.getType() == NotebookListItem.TYPE.ADD) {
                mIvImage.setImageResource(R.drawable.ic_add);
                mTvTitle.setText(R.string.recipes_notebook_create_title);
                mTvCount.setVisibility(View.GONE);
                return;
            }
            mTvTitle.setText(item.getTitle());
            // Must be set back to VISIBLE, since the same holder may earlier have shown the ADD
            // tile, which hides the count.
            mTvCount.setVisibility(View.VISIBLE);
            // getQuantityString picks the plural form from the count and formats it with that same
            // count, e.g. 1 gives the singular form and 5 the plural.
            mTvCount.setText(itemView.getResources().getQuantityString(R.plurals.recipes_header_x_recipes_count,
                    item.getRecipesCount(), item.getRecipesCount()));
            // A placeholder set first, which stays when the notebook has no image URL.
            mIvImage.setImageResource(R.drawable.illu_filters_smartphone);
            if (item.getImageUrls() != null && !item.getImageUrls().isEmpty()) {
                // Only the first URL is used: its "/original/" segment becomes "/{size}/", and
                // HALF is passed as the resolution.
                GSImageLoaderManager.getInstance().loadImage(itemView.getContext(), mIvImage,
                        item.getImageUrls().get(0).replace("/original/", "/{size}/"), Resolution.RESOLUTION_TYPE.HALF);
            }
        }
    }
}
