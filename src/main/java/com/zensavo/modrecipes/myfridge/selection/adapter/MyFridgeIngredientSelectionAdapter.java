/*
 * Drives a sectioned, fast-scrollable list in which header rows and ingredient rows share one flat
 * list, supplied through setItems together with a map from header name to each section's header
 * and last item positions. getItemViewType picks the header or content type from each item's
 * header flag, and onCreateViewHolder inflates the matching layout. onBindViewHolder uses the map
 * to give each ingredient row a card background and separator that depend on its place in its
 * section. updateIngredientSelected swaps a single row in place, matching by name ignoring case,
 * and getSectionName feeds the fast scroller each row's uppercase first letter.
 */
package com.zensavo.modrecipes.myfridge.selection.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.myfridge.selection.adapter.viewholders.MyFridgeIngredientSelectionHeaderViewHolder;
import com.zensavo.modrecipes.myfridge.selection.adapter.viewholders.MyFridgeIngredientSelectionItemViewHolder;
import com.zensavo.modrecipes.myfridge.selection.object.MyFridgeIngredientSelectionItemAndHeaderPosition;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for MyFridge ingredient selection screen.
 */
public class MyFridgeIngredientSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FastScrollRecyclerView.SectionedAdapter {
    /**
     * View type values returned by getItemViewType and tested in onCreateViewHolder; any value
     * other than HEADER_VIEW inflates an ingredient row.
     */
    public static final int HEADER_VIEW = 0;
    public static final int CONTENT_VIEW = 1;

    /**
     * Headers and ingredients sit in this one list, so every position, including those stored in
     * the map, counts header rows too.
     */
    private List<MyFridgeIngredientSelectionItem> mItems = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Keyed by getHeaderName, the uppercase first letter of a name; every ingredient row's header
     * name is expected to be a key, because onBindViewHolder reads the entry without a null check.
     */
    private Map<String, MyFridgeIngredientSelectionItemAndHeaderPosition> mItemsHeadersIndexPositions = new HashMap<>();

    /**
     * Constructor for MyFridgeIngredientSelectionAdapter.
     *
     * @param onItemClickListener The listener that will manage clicks on items.
     */
    public MyFridgeIngredientSelectionAdapter(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myfridge_ingredient_selection_header, parent, false);
            return new MyFridgeIngredientSelectionHeaderViewHolder(headerView);
        } else {
            View ingredientView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myfridge_ingredient_selection_item, parent, false);
            return new MyFridgeIngredientSelectionItemViewHolder(ingredientView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null entry leaves the holder unbound.
        MyFridgeIngredientSelectionItem item = mItems.get(position);

        if (item == null) {
            return;
        }

        if (holder instanceof MyFridgeIngredientSelectionHeaderViewHolder) {
            ((MyFridgeIngredientSelectionHeaderViewHolder) holder).bind(item.getHeaderName());
        } else if (holder instanceof MyFridgeIngredientSelectionItemViewHolder) {
            MyFridgeIngredientSelectionItemViewHolder itemViewHolder = (MyFridgeIngredientSelectionItemViewHolder) holder;
            MyFridgeIngredientSelectionItemAndHeaderPosition itemAndHeaderPosition = mItemsHeadersIndexPositions.get(item.getHeaderName());

            // The single-item case is tested first because its position equals both first and
            // last. Example: header at 4 and last item at 7 give a first item of 5, so 5 gets the
            // rounded-top card with a separator, 6 the square card with a separator, and 7 the
            // rounded-bottom card without one; with last item 5, position 5 gets the fully rounded
            // card and no separator.
            if (itemAndHeaderPosition.getFirstItemPosition() == position && itemAndHeaderPosition.getLastItemPosition() == position) {
                itemViewHolder.bind(item, R.attr.gs_card_background, false, mOnItemClickListener);
            } else if (itemAndHeaderPosition.getFirstItemPosition() == position) {
                itemViewHolder.bind(item, R.attr.gs_card_background_top, true, mOnItemClickListener);
            } else if (itemAndHeaderPosition.getLastItemPosition() == position) {
                itemViewHolder.bind(item, R.attr.gs_card_background_bottom, false, mOnItemClickListener);
            } else {
                itemViewHolder.bind(item, R.attr.gs_card_background_not_round, true, mOnItemClickListener);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        MyFridgeIngredientSelectionItem item = mItems.get(position);

        return item.isIsHeader() ? HEADER_VIEW : CONTENT_VIEW;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Find an item position when its name equals the given item's name, ignoring case.
     *
     * @param ingredientSelectionItem The ingredient selection item.
     * @return The position of the ingredient selection item, or -1 if not found.
     */
    private int getItemPosition(MyFridgeIngredientSelectionItem ingredientSelectionItem) {
        // Linear scan that returns the earliest match, so with names differing only in case, only
        // the first such row is found.
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getName().equalsIgnoreCase(ingredientSelectionItem.getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Set the items of adapter and notify the view.
     *
     * @param items The items
     * @param itemsHeadersIndexPositions The item header position maps
     */
    public void setItems(List<MyFridgeIngredientSelectionItem> items,
                         Map<String, MyFridgeIngredientSelectionItemAndHeaderPosition> itemsHeadersIndexPositions) {
        // The lists are cleared and refilled in place, so later additions to or removals from the
        // caller's list do not reach the adapter.
        mItems.clear();
        mItems.addAll(items);
        mItemsHeadersIndexPositions.clear();
        mItemsHeadersIndexPositions.putAll(itemsHeadersIndexPositions);
        notifyDataSetChanged();
    }

    /**
     * Reset the list of items.
     */
    public void clearView() {
        mItems.clear();
        mItemsHeadersIndexPositions.clear();
        notifyDataSetChanged();
    }

    @Override
    public @NonNull String getSectionName(int position) {
        // get header name for fast scrolling
        return mItems.get(position).getHeaderName();
    }

    /**
     * Replace the matching item with the given one and refresh it, or refresh the whole list if not found.
     */
    public void updateIngredientSelected(MyFridgeIngredientSelectionItem ingredientSelectionItem) {
        int index = getItemPosition(ingredientSelectionItem);
        if (index >= 0) {
            // Replacing at the same index keeps the section map valid, and notifyItemChanged
            // rebinds only that row; without a match the whole list is redrawn.
            mItems.set(index, ingredientSelectionItem);
            notifyItemChanged(index);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Listener for click on MyFridge ingredient selection items.
     */
    public interface OnItemClickListener {
        /**
         * Receives the item that was bound to the clicked row.
         */
        void onItemClickListener(MyFridgeIngredientSelectionItem itemClicked);
    }
}
