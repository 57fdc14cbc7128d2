/*
 * Backs a RecyclerView list of kitchenware rows. setKitchenwareItems replaces the held list and
 * triggers a full rebind. onCreateViewHolder inflates one row layout per holder, and
 * onBindViewHolder hands each item, together with the single click listener, to
 * KitchenwareViewHolder.bind. When a row is recycled, its holder cancels any pending image load.
 */
package com.zensavo.modrecipes.recipe.detail.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.R;

import java.util.ArrayList;
import java.util.List;

public class KitchenwareAdapter extends RecyclerView.Adapter<KitchenwareViewHolder> {

    public interface OnUnselectedKitchenwareClickListener {
        void onUnselectedKitchenwareClicked(String kitchenwareName);
    }

    /**
     * Owned by the adapter and filled by copying elements, so later changes to the caller's list
     * do not reach it until setKitchenwareItems is called again.
     */
    @NonNull
    private final List<KitchenwareAdapterItem> mKitchenwareItems = new ArrayList<>();
    /**
     * Given once at construction and forwarded to every bind; only rows of unselected items attach
     * it to a click.
     */
    private OnUnselectedKitchenwareClickListener mOnKitchenwareClickListener;

    public KitchenwareAdapter(OnUnselectedKitchenwareClickListener onKitchenwareClickListener) {
        mOnKitchenwareClickListener = onKitchenwareClickListener;
    }

    @Override
    public @NonNull KitchenwareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View customView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_kitchenware_item, parent, false);

        return new KitchenwareViewHolder(customView);
    }

    @Override
    public void onBindViewHolder(@NonNull KitchenwareViewHolder holder, int position) {
        holder.bind(mKitchenwareItems.get(position), mOnKitchenwareClickListener);
    }

    @Override
    public void onViewRecycled(@NonNull KitchenwareViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops an image request still in flight so it cannot land on this view after the view is
        // reused for another item.
        holder.recycle();
    }

    @Override
    public int getItemCount() {
        return mKitchenwareItems.size();
    }

    /**
     * A null argument just empties the list; notifyDataSetChanged redraws every row because no
     * finer change is computed.
     */
    public void setKitchenwareItems(List<KitchenwareAdapterItem> kitchenwareItems) {
        mKitchenwareItems.clear();
        if (kitchenwareItems != null) {
            mKitchenwareItems.addAll(kitchenwareItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy; changing it without a notify call leaves the
     * displayed rows stale.
     */
    public List<KitchenwareAdapterItem> getKitchenwareItems() {
        return mKitchenwareItems;
    }
}
