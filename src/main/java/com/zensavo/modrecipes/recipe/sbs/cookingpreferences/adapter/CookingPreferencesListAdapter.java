/*
 * Shows a list of cooking preferences in a RecyclerView, one row per item, and reports which ones
 * are selected. The adapter owns its own list, which setItems refills. Each row is bound through
 * the view holder, which toggles an item's selection on click and calls back here so that row is
 * redrawn. getSelectedItems then reads the selection flags held on the items themselves.
 */
package com.zensavo.modrecipes.recipe.sbs.cookingpreferences.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.beans.CookingPreference;

import java.util.ArrayList;
import java.util.List;

public class CookingPreferencesListAdapter extends RecyclerView.Adapter<CookingPreferencesViewHolder> {

    interface OnItemClickListener {
        void onItemClickListener(CookingPreferencesListItem item);
    }

    private final List<CookingPreferencesListItem> mItems;

    public CookingPreferencesListAdapter() {
        mItems = new ArrayList<>();
    }

    @Override
    @NonNull
    public CookingPreferencesViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_cooking_preferences, parent, false);
        return new CookingPreferencesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CookingPreferencesViewHolder holder, int position) {
        // Null entries stay in the list but are left unbound.
        CookingPreferencesListItem item = mItems.get(position);

        if (item != null) {
            // The callback ignores the item it is given and redraws the holder's current row, so
            // the new selection state shows.
            holder.bind(
                    item,
                    (CookingPreferencesListItem clickedItem) -> notifyItemChanged(holder.getAdapterPosition())
            );
        }
    }

    @Override
    public void onViewRecycled(@NonNull CookingPreferencesViewHolder holder) {
        super.onViewRecycled(holder);
        holder.recycle();
    }

    @Override
    public int getItemViewType(int position) {
        // A single row layout is used for every position.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setItems(final List<CookingPreferencesListItem> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public List<CookingPreference> getSelectedItems() {
        final List<CookingPreference> selectedItems = new ArrayList<>();
        // The result follows list order, so selections come back in display order.
        for (CookingPreferencesListItem item : mItems) {
            if (item != null && item.isSelected()) {
                selectedItems.add(item.getCookingPreference());
            }
        }
        return selectedItems;
    }
}
