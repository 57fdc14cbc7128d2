/*
 * Adapter for a grid of mixed rows where each row is an AbsAdapterModel that creates, binds and
 * releases its own view holder. The view type is the absolute hash code of the model's type
 * string, and mTypes keeps the first model seen for each type so onCreateViewHolder can inflate
 * its layout and build its holder. Every insertion goes through checkType before the list changes,
 * then sends the matching notification. Selection and locking live on the models and reach holders
 * by rebinding.
 */
package com.zensavo.modrecipes.recipes.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.RecipesHelper;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class RecipeSearchGridRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Computed the same way as getItemViewType so the two can be compared directly.
     */
    private static final int FOOD_COOKING_TYPE = Math.abs(RecipeFoodCookingAdapterModel.TYPE.hashCode());
    private List<AbsAdapterModel> mItems;
    /**
     * Maps view type to the first model seen for it; entries are never removed, even when items
     * are.
     */
    private SparseArray<AbsAdapterModel> mTypes;

    public RecipeSearchGridRecyclerViewAdapter() {
        mItems = new ArrayList<>();
        mTypes = new SparseArray<>();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return Math.abs(mItems.get(position).getType().hashCode());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A model of this view type must already be registered through setItems, addItems or
        // addItem.
        AbsAdapterModel adapterModel = mTypes.get(viewType);
        // Layout and holder class come from the registered model, which may be a different
        // instance from the one later bound at that position.
        View view = LayoutInflater.from(parent.getContext()).inflate(adapterModel.getLayoutId(), parent, false);
        return adapterModel.initViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        mItems.get(position).configureViewHolder(holder);

        // Food-cooking tiles take the full grid width; non-staggered layout params cause a
        // ClassCastException and null params a NullPointerException, both logged instead of
        // thrown.
        try {
            if (FOOD_COOKING_TYPE == holder.getItemViewType()) {
                ((StaggeredGridLayoutManager.LayoutParams)holder.itemView.getLayoutParams()).setFullSpan(true);
            }
        } catch (NullPointerException | ClassCastException exception) {
            Timber.e(exception, "Can't set FoodCooking tile into fullSpan");
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // getAdapterPosition returns -1 when the holder has no current position, and the range
        // check then skips the model hook.
        int position = holder.getAdapterPosition();
        if (position >= 0 && position < mItems.size()) {
            AbsAdapterModel adapterModel = mItems.get(position);
            adapterModel.onViewHolderRecycled(holder);
        }
    }

    public List<AbsAdapterModel> getItems() {
        // Returns the live list, so changes made through it send no notification.
        return mItems;
    }

    public void setItems(List<AbsAdapterModel> items) {
        for (AbsAdapterModel item : items) {
            // Types are registered before the list changes, so a holder can be created for any new
            // item.
            checkType(item);
        }
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(List<AbsAdapterModel> items) {
        boolean isEmpty = mItems.isEmpty();
        for (AbsAdapterModel item : items) {
            checkType(item);
        }
        // An empty list gets a full refresh; otherwise only the appended range is announced, e.g.
        // 5 existing plus 3 new gives notifyItemRangeInserted(5, 3).
        if (isEmpty) {
            mItems.addAll(items);
            notifyDataSetChanged();
        } else {
            int oldItemCount = mItems.size();
            mItems.addAll(items);
            notifyItemRangeInserted(oldItemCount, items.size());
        }
    }


    public void addItem(AbsAdapterModel adapterModel) {
        addItem(adapterModel, -1);
    }

    public void addItem(AbsAdapterModel adapterModel, int position) {
        checkType(adapterModel);
        int adapterSize = mItems.size();
        // -1 appends at the end; any other value goes to List.add(index, ...), which throws for
        // positions outside 0..size.
        if (position == -1) {
            mItems.add(adapterModel);
            notifyItemInserted(adapterSize);
        } else {
            mItems.add(position, adapterModel);
            notifyItemInserted(position);
        }
    }

    public void removeAllItems() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Out-of-range positions are ignored and send no notification.
        if (position >= 0 && position < mItems.size()) {
            mItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void setLockingEnabled(boolean isLockingEnabled) {
        if (!mItems.isEmpty()) {
            for (AbsAdapterModel item : mItems) {
                if (item instanceof RecipeAdapterModel) {
                    RecipeAdapterModel recipeAdapterModel = (RecipeAdapterModel) item;
                    // A recipe is locked only when locking is on and RecipesHelper reports it
                    // lockable, so turning locking off unlocks every recipe row.
                    recipeAdapterModel.setLocked(isLockingEnabled && RecipesHelper.isLockableRecipe(recipeAdapterModel.getRecipe()));
                }
            }
            notifyDataSetChanged();
        }
    }

    private void checkType(AbsAdapterModel adapterModel) {
        int type = Math.abs(adapterModel.getType().hashCode());
        if (mTypes.get(type) == null) {
            mTypes.put(type, adapterModel);
        }
    }

    /**
     * Utils functions for selection
     */

    public void setAllSelectable(boolean isSelectable) {
        for (AbsAdapterModel item : mItems) {
            item.setSelectable(isSelectable);
        }
        notifyDataSetChanged();
    }

    /**
     * Toggles the selection status of the item at the given position
     *
     * @param position Position of the item to toggle
     */
    public void toggleSelection(int position) {
        // mItems.get is not range-checked here, so a position outside the list throws
        // IndexOutOfBoundsException.
        boolean currentlySelected = mItems.get(position).isSelected();
        selectView(position, !currentlySelected);
    }

    /**
     * Clear the selection status for all items
     */
    public void removeSelection() {
        for (AbsAdapterModel item : mItems) {
            item.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Count the selected items
     *
     * @return Selected items count
     */
    public int getSelectedCount() {
        // Builds a fresh list each call, so counting costs a full pass over the items.
        return getSelectedItems().size();
    }

    /**
     * Indicates the list of selected items
     *
     * @return List of selected items
     */
    public List<AbsAdapterModel> getSelectedItems() {
        List<AbsAdapterModel> selection = new ArrayList<>();
        for (AbsAdapterModel item : mItems) {
            if (item.isSelected()) {
                selection.add(item);
            }
        }
        return selection;
    }

    private void selectView(int position, boolean isSelected) {
        AbsAdapterModel item = mItems.get(position);
        item.setSelected(isSelected);
        notifyItemChanged(position);
    }
}
