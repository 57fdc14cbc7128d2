/*
 * Shows kitchenware items in a RecyclerView list where a tap flips an item's selection. After each
 * tap and each new list, it reports the number of selected items to an optional listener. The
 * adapter keeps the given list object itself, so toggles change the same items that
 * getKitchenwareItems returns to the screen.
 */
package com.zensavo.modrecipes.search.recipes.filters.ui.kitchenware;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.R;

import java.util.ArrayList;
import java.util.List;

public class KitchenwareSelectionFilterAdapter extends RecyclerView.Adapter<KitchenwareSelectionFilterViewHolder> {
    private List<KitchenwareSelectionFilterAdapterItem> mKitchenwareItems = new ArrayList<>();
    private OnKitchenwareSelectionChangeListener mOnKitchenwareSelectionsChangeListener;

    /**
     * The listener may be null; count updates are then skipped.
     */
    KitchenwareSelectionFilterAdapter(OnKitchenwareSelectionChangeListener onKitchenwareSelectionChangeListener) {
        mOnKitchenwareSelectionsChangeListener = onKitchenwareSelectionChangeListener;
    }

    @NonNull
    @Override
    public KitchenwareSelectionFilterViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.kitchenware_viewholder, parent, false);
        return new KitchenwareSelectionFilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KitchenwareSelectionFilterViewHolder holder, int position) {
        KitchenwareSelectionFilterAdapterItem item = mKitchenwareItems.get(position);

        if (item != null) {
            // The holder flips the item before calling this lambda. The rebind at the holder's
            // adapter position therefore draws the new state, and the reported count already
            // includes the change.
            holder.bind(item, view -> {
                notifyItemChanged(holder.getAdapterPosition());
                notifyKitchenwareSelectionChange();
            });
        }
    }

    @Override
    public void onViewRecycled(@NonNull KitchenwareSelectionFilterViewHolder holder) {
        super.onViewRecycled(holder);
        holder.recycle();
    }

    @Override
    public int getItemCount() {
        return mKitchenwareItems.size();
    }

    public void setItems(List<KitchenwareSelectionFilterAdapterItem> kitchenwareItems) {
        // The caller's list is stored as it is, so later changes the caller makes to it appear on
        // the next bind.
        mKitchenwareItems = kitchenwareItems;
        notifyDataSetChanged();
        // The listener gets the starting count at once, before any tap.
        notifyKitchenwareSelectionChange();
    }

    public List<KitchenwareSelectionFilterAdapterItem> getKitchenwareItems() {
        return mKitchenwareItems;
    }

    /**
     * Scans every item, so each notification costs one pass over the list.
     */
    private int getSelectedKitchenwareCount() {
        int selectedItemCount = 0;

        for (KitchenwareSelectionFilterAdapterItem item : mKitchenwareItems) {
            if (item.isSelected()) {
                selectedItemCount++;
            }
        }

        return selectedItemCount;
    }

    private void notifyKitchenwareSelectionChange() {
        if (mOnKitchenwareSelectionsChangeListener != null) {
            mOnKitchenwareSelectionsChangeListener.onKitchenwareSelectionChange(getSelectedKitchenwareCount());
        }
    }
}
