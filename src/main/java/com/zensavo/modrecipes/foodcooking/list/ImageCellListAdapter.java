/*
 * Shows ImageCellItem rows with a title and a remotely loaded image, using one view type and one
 * layout. Each bind resets the title, placeholder image and click handler so reused rows never
 * show a previous item. Recycling a row cancels its pending image load, and clicks go to the
 * listener given at construction.
 */
package com.zensavo.modrecipes.foodcooking.list;

import android.content.Context;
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

public class ImageCellListAdapter extends RecyclerView.Adapter<ImageCellListAdapter.ViewHolderItem> {

    /**
     * Filled only through setItems, which copies the given list into it.
     */
    private List<ImageCellItem> mItems;
    private OnItemClickListener mOnItemClickListener;

    public ImageCellListAdapter(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        mItems = new ArrayList<>();
    }

    @NonNull
    @Override
    public ImageCellListAdapter.ViewHolderItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.item_pack_list, parent, false);

        return new ViewHolderItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageCellListAdapter.ViewHolderItem holder, int position) {
        ImageCellItem item = mItems.get(position);
        if (item != null) {
            holder.bind(item);
        }
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolderItem holder) {
        super.onViewRecycled(holder);
        // Cancelling here stops a slow load from landing in a view already rebound to another
        // item.
        holder.recycle();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setItems(List<ImageCellItem> items) {
        mItems.clear();
        mItems.addAll(items);

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView ivImage;

        ViewHolderItem(View itemView) {
            super(itemView);

            ivImage = itemView.findViewById(R.id.iv_pack_image);
            tvTitle = itemView.findViewById(R.id.tv_pack_name);
        }

        void bind(ImageCellItem item) {
            String title = item.getTitle();

            // A null title becomes an empty string so a reused row drops the previous title.
            if (title != null) {
                tvTitle.setText(title);
            } else {
                tvTitle.setText("");
            }

            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(item);
                }
            });

            // The placeholder is set first; it stays when the URL is null and shows while a load
            // runs.
            ivImage.setImageResource(R.drawable.illu_filters_smartphone);
            String imageUrl = item.getImageUrl();

            if (imageUrl != null) {
                // Every "/original/" segment becomes a "/{size}/" token, so "host/original/a.jpg"
                // becomes "host/{size}/a.jpg". The loader gets that template along with the HALF
                // resolution type.
                String properImageUrl = imageUrl.replace("/original/", "/{size}/");

                GSImageLoaderManager.getInstance().loadImage(itemView.getContext(), ivImage, properImageUrl, Resolution.RESOLUTION_TYPE.HALF);
            }
        }

        void recycle() {
            GSImageLoaderManager.getInstance().cancelLoad(ivImage);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(ImageCellItem item);
    }
}
