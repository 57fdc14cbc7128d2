/*
 * Feeds a RecyclerView with FoodCookingResult rows, each shown by a FoodCookingResultViewHolder
 * inflated from a single layout. The listener given at construction is passed to every bind, so
 * taps report the row's recipe id.
 */
package com.zensavo.modrecipes.foodcooking.detail.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.R;

import java.util.ArrayList;
import java.util.List;

public class FoodCookingResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter: setItems copies into it, so later changes to the caller's list don't
     * show until the next setItems.
     */
    private final List<FoodCookingResult> mItems;
    private OnCookingModeClickListener mOnCookingModeClickListener;

    public FoodCookingResultAdapter(OnCookingModeClickListener listener) {
        mItems = new ArrayList<>();
        this.mOnCookingModeClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_food_cooking_result, parent, false);
        return new FoodCookingResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FoodCookingResultViewHolder.
        FoodCookingResult item = mItems.get(position);
        ((FoodCookingResultViewHolder) holder).bind(item, mOnCookingModeClickListener);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void clear() {
        mItems.clear();
        // Rebinds every visible row, since no finer change is reported.
        notifyDataSetChanged();
    }

    public interface OnCookingModeClickListener {
        void onCookingModeItemClick(String recipeId);
    }

    public void setItems(List<FoodCookingResult> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }
}
