/*
 * Lists registered navigation paths as rows showing each path's tag and URI, and reports a tapped
 * row's path to an optional ClickListener. The click handler picks the item by the holder's
 * adapter position at tap time rather than the position it was bound with.
 */
package com.zensavo.cookeat.debug.page.navigation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.debug.page.navigation.bean.ViewHolderNavigationPath;
import com.zensavo.gsmodnavigation.bean.NavigationPath;

import java.util.List;

/**
 * RecyclerView Adapter listing the navigation paths on the debug navigation page
 */
class DebugNavigationRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NavigationPath> items;
    /**
     * Optional, set through setClickListener and read on each tap, so it can be set or replaced
     * after rows are already bound.
     */
    private ClickListener mClickListener;

    interface ClickListener {
        void onItemClick(NavigationPath path);
    }

    DebugNavigationRecyclerViewAdapter(List<NavigationPath> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        if (items != null) return items.size();
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View v = inflater.inflate(R.layout.viewholder_debug_navigation, parent, false);
        return new ViewHolderNavigationPath(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        configureViewHolder((ViewHolderNavigationPath) viewHolder, pos);
    }

    private void configureViewHolder(ViewHolderNavigationPath vh, int pos) {
        NavigationPath navigationPath = items.get(pos);

        // A fresh listener replaces the old one on every bind. It reads getAdapterPosition when
        // tapped, not pos, so it reflects moves made since binding.
        vh.itemView.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.onItemClick(items.get(vh.getAdapterPosition()));
            }
        });

        if (navigationPath != null) {
            vh.textViewNavigationPathTag.setText(navigationPath.getTag());
            // getUri is dereferenced without a check, so every non-null path must carry a URI.
            vh.textViewNavigationPathUri.setText(navigationPath.getUri().toString());
        }
    }

    void setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, matching the single holder class created in
        // onCreateViewHolder.
        return -1;
    }
}
