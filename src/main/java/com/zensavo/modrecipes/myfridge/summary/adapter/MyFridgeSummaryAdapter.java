/*
 * Feeds a RecyclerView with a header, one row per fridge ingredient and a footer, so it always
 * shows two more rows than there are ingredients. Positions map as 0 for the header, 1 to n for
 * ingredients and n+1 for the footer, and onBindViewHolder shifts positions down by one to index
 * the ingredient list. The header shows the ingredient count, the footer forwards the add action,
 * and item rows forward delete clicks. setIngredients replaces the whole list, while
 * updateDeletedIngredient removes one entry matched by id.
 */
package com.zensavo.modrecipes.myfridge.summary.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.myfridge.summary.adapter.viewholders.MyFridgeSummaryFooterViewHolder;
import com.zensavo.modrecipes.myfridge.summary.adapter.viewholders.MyFridgeSummaryHeaderViewHolder;
import com.zensavo.modrecipes.myfridge.summary.adapter.viewholders.MyFridgeSummaryItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the MyFridgeSummary item list
 */
public class MyFridgeSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Handed to the footer holder on every bind.
     */
    public interface OnButtonAddListener {
        void onButtonAddListener();
    }

    /**
     * Handed to each ingredient row holder, which receives the row's item.
     */
    public interface OnItemDeleteClickListener {
        void onItemDeleteClickListener(MyFridgeSummaryItem item);
    }

    /**
     * Assigned only in onAttachedToRecyclerView. setIngredients uses it, so the adapter must be
     * attached before ingredients are set.
     */
    private RecyclerView mRecyclerView;

    private final int TYPE_HEADER = 0;
    private final int TYPE_FOOTER = 1;
    private final int TYPE_ITEM = 2;

    private List<MyFridgeSummaryItem> mIngredients;
    private OnButtonAddListener mOnButtonAddListener;
    private OnItemDeleteClickListener mOnItemDeleteClickListener;

    public MyFridgeSummaryAdapter(OnButtonAddListener onButtonAddListener, OnItemDeleteClickListener onItemDeleteClickListener) {
        mIngredients = new ArrayList<>();
        mOnButtonAddListener = onButtonAddListener;
        mOnItemDeleteClickListener = onItemDeleteClickListener;
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_HEADER: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_myfridge_summary_header, parent, false);
                return new MyFridgeSummaryHeaderViewHolder(view);
            }
            case TYPE_FOOTER: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_myfridge_summary_footer, parent, false);
                return new MyFridgeSummaryFooterViewHolder(view);
            }
            // Any type other than header or footer inflates an ingredient row, which matches the
            // TYPE_ITEM returned by getItemViewType.
            default: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_myfridge_summary_item, parent, false);
                return new MyFridgeSummaryItemViewHolder(view);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyFridgeSummaryHeaderViewHolder) {
            ((MyFridgeSummaryHeaderViewHolder) holder).bind(getIngredientsCount());
        } else if (holder instanceof MyFridgeSummaryFooterViewHolder) {
            ((MyFridgeSummaryFooterViewHolder) holder).bind(mOnButtonAddListener);
        } else if (holder instanceof MyFridgeSummaryItemViewHolder) {
            // Shifts past the header row. For example, adapter position 1 reads mIngredients index
            // 0.
            int pos = position - 1;
            MyFridgeSummaryItem itemForView = null;

            // Only look up an item when the list is not empty
            if (getIngredientsCount() > 0) {
                itemForView = mIngredients.get(pos);
            }

            // The background picks card rounding by row placement. A single row gets the fully
            // rounded card, the first row gets the top variant, the last row gets the bottom
            // variant and the rest get the square one. The boolean passed is true for the first
            // and middle rows and false for a lone or last row.
            if (getIngredientsCount() == 1) {
                ((MyFridgeSummaryItemViewHolder) holder).bind(
                        itemForView,
                        R.attr.gs_card_background,
                        false,
                        mOnItemDeleteClickListener);
            } else if (pos == 0) {
                ((MyFridgeSummaryItemViewHolder) holder).bind(
                        itemForView,
                        R.attr.gs_card_background_top,
                        true,
                        mOnItemDeleteClickListener);
            } else if (pos == getIngredientsCount() - 1) {
                ((MyFridgeSummaryItemViewHolder) holder).bind(
                        itemForView,
                        R.attr.gs_card_background_bottom,
                        false,
                        mOnItemDeleteClickListener);
            } else {
                ((MyFridgeSummaryItemViewHolder) holder).bind(
                        itemForView,
                        R.attr.gs_card_background_not_round,
                        true,
                        mOnItemDeleteClickListener);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With three ingredients, position 0 is the header, 4 is the footer and 1 to 3 are rows.
        if (position == 0)
            return TYPE_HEADER;
        if (position == getIngredientsCount() + 1)
            return TYPE_FOOTER;

        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The header and footer are always counted, so an empty list still yields two rows.
        return getIngredientsCount() + 2;
    }

    public int getIngredientsCount() {
        return mIngredients.size();
    }

    public void setIngredients(List<MyFridgeSummaryItem> ingredients) {
        // Copies into the adapter's own list instead of keeping the caller's reference.
        mIngredients.clear();
        mIngredients.addAll(ingredients);

        // Jumps back to the header before the full refresh so that a replaced list is shown from
        // the top.
        mRecyclerView.scrollToPosition(0);
        notifyDataSetChanged();
    }

    public void updateDeletedIngredient(MyFridgeSummaryItem ingredient) {
        int position = getItemPosition(ingredient);

        // An unknown id leaves the list as it is, but the refresh still runs so the header count
        // is rebound.
        if (position >= 0) {
            mIngredients.remove(position);
        }

        notifyDataSetChanged();
    }

    private int getItemPosition(MyFridgeSummaryItem ingredient) {
        for (int position = 0; position < mIngredients.size(); position++) {
            // Ids are compared ignoring case, and only the first match is returned. The method
            // gives -1 when there is no match.
            if (mIngredients.get(position).getId().equalsIgnoreCase(ingredient.getId())) {
                return position;
            }
        }

        return -1;
    }
}
