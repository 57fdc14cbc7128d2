/*
 * Shows ConfigurableItem rows in a RecyclerView, each with its name, its value and a marker when
 * it is overridden. A tap on a row is passed to the listener given at construction. The caller
 * fills the internal list with clearItems and addItems. Neither method notifies the view, so the
 * caller must call notifyDataSetChanged afterwards, as ConfigurationFragment.showConfigurableItem
 * does.
 */
package com.zensavo.cookeat.configuration.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.configuration.service.bean.ConfigurableItem;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationAdapter extends RecyclerView.Adapter<ConfigurationAdapter.ViewHolderConfiguration> {

    private List<ConfigurableItem> mItemViews = new ArrayList<>();
    private OnConfigurableItemClickListener mOnConfigurableItemClickListener;

    public ConfigurationAdapter(OnConfigurableItemClickListener listener) {
        mOnConfigurableItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolderConfiguration onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.viewholder_configurable_item, parent, false);
        return new ViewHolderConfiguration(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderConfiguration holder, int position) {
        // The position indexes straight into mItemViews, so it must stay within getItemCount.
        holder.bind(mItemViews.get(position), mOnConfigurableItemClickListener);
    }

    @Override
    public int getItemCount() {
        return mItemViews.size();
    }

    public void clearItems() {
        mItemViews.clear();
    }

    public void addItems(List<ConfigurableItem> itemList) {
        // Appends rather than replaces, so clearItems must come first to avoid duplicate rows.
        mItemViews.addAll(itemList);
    }

    class ViewHolderConfiguration extends RecyclerView.ViewHolder {

        TextView tvItemOverride;
        TextView tvItemName;
        TextView tvItemValue;

        ViewHolderConfiguration(View itemView) {
            super(itemView);

            tvItemOverride = (TextView) itemView.findViewById(R.id.tv_item_overridden);
            tvItemName = (TextView) itemView.findViewById(R.id.tv_item_name);
            tvItemValue = (TextView) itemView.findViewById(R.id.tv_item_value);
        }

        void bind(ConfigurableItem item, OnConfigurableItemClickListener listener){
            // The listener is set again on every bind because a recycled holder shows a different
            // item; the lambda captures the item bound now.
            itemView.setOnClickListener(v -> listener.onConfigurableItemClick(item));

            if (item.isOverridden()) {
                tvItemOverride.setVisibility(View.VISIBLE);
            } else {
                // Both branches are needed since a recycled holder may still have the marker
                // visible. INVISIBLE rather than GONE keeps the marker's space, so rows with and
                // without it are laid out the same way.
                tvItemOverride.setVisibility(View.INVISIBLE);
            }

            tvItemName.setText(item.getName());
            tvItemValue.setText(item.getValue());
        }

    }
}
