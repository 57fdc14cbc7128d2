/*
 * A RecyclerView adapter that lists ingredient rows sorted by type, with a header layout on the
 * first row of each type. mHeaderIndexes maps each non-null type to the position of its first row.
 * sortBySection fills it after sorting, and getItemViewType reads it. Whether a row click listener
 * is set decides if rows show only the description or also the weighing controls.
 */
package com.zensavo.modrecipes.recipe.detail.block.ingredients.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecipeIngredientAdapter extends RecyclerView.Adapter<RecipeIngredientAdapter.IngredientViewHolder> {
    /**
     * View types that getItemViewType returns and onCreateViewHolder uses to pick a layout.
     */
    private static final int VIEW_TYPE_NO_HEADER = 0;
    private static final int VIEW_TYPE_WITH_HEADER = 1;

    interface OnItemClickListener {
        void onItemClick(String ingredientId, boolean weightible);
    }

    private OnItemClickListener mOnItemClickListener;
    private final List<RecipeIngredientItem> mIngredientItems = new ArrayList<>();
    /**
     * Maps each type to its first position. The map is empty after setIngredients until
     * sortBySection runs.
     */
    private final Map<String, Integer> mHeaderIndexes = new LinkedHashMap<>();

    RecipeIngredientAdapter() {
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        // Rebinds every row, since bind captures the listener for each row.
        notifyDataSetChanged();
    }

    public void setIngredients(List<RecipeIngredientItem> items) {
        mIngredientItems.clear();
        // The items are copied into this list, so sorting reorders this list and not the caller's
        // list. The shopping callback therefore receives the items in their input order.
        mIngredientItems.addAll(items);
        mHeaderIndexes.clear();
        notifyDataSetChanged();
    }

    public void updateIngredient(RecipeIngredientItem ingredientItem) {
        // indexOf relies on equals, which compares id and type only. A new instance with the same
        // id and type replaces the old row, and items that aren't in the list are ignored.
        final int index = mIngredientItems.indexOf(ingredientItem);
        if (index == -1) {
            return;
        }
        mIngredientItems.set(index, ingredientItem);
        // Only this row is rebound. Its header position still holds, because its type, which
        // equals compares, is unchanged.
        notifyItemChanged(index);
    }

    public void sortBySection() {
        // Positions must be indexed after sorting, so that each type's first position holds after
        // the reorder.
        sortIngredientItemsByType();
        updateSectionForIndexes();
        notifyDataSetChanged();
    }

    /**
     * Collections.sort is stable, so items of equal type keep their input order. Items with a null
     * type come first.
     */
    private void sortIngredientItemsByType() {
        Collections.sort(mIngredientItems, RecipeIngredientItem.SORT.BY_TYPE);
    }

    /**
     * For example, types sorted as [null, "A", "A", "B"] give {A:1, B:3}. The containsKey check
     * keeps only the first position of each type, and null types get no entry.
     */
    private void updateSectionForIndexes() {
        mHeaderIndexes.clear();
        int index = 0;
        for (RecipeIngredientItem item : mIngredientItems) {
            String previousItemType;
            // Header should be first types
            previousItemType = item.getType();
            if (previousItemType != null && !mHeaderIndexes.containsKey(previousItemType)) {
                mHeaderIndexes.put(previousItemType, index);
            }
            ++index;
        }
    }

    @NonNull
    @Override
    public IngredientViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header rows use a layout that also holds tv_ingredient_header.
        if (viewType == VIEW_TYPE_WITH_HEADER) {
            return new IngredientHeaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recipe_ingredient_with_header, parent, false));
        }

        return new IngredientViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recipe_ingredient, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IngredientViewHolder holder, int position) {
        // Holders are reused, so bind must reset everything it sets.
        holder.bind(mIngredientItems.get(position), mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        return mIngredientItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty map, as before sortBySection or when every type is null, makes every row plain.
        if (!mHeaderIndexes.keySet().isEmpty()) {
            Integer indexOfType = mHeaderIndexes.get(mIngredientItems.get(position).getType());
            // With the map {A:1, B:3}, position 1 is a header row and position 2 is a plain row.
            if (indexOfType != null && indexOfType == position) {
                return VIEW_TYPE_WITH_HEADER;
            }
        }
        return VIEW_TYPE_NO_HEADER;
    }

    /**
     * Holds one row's views. bind fills them from an item and switches the weighing controls on or
     * off.
     */
    static class IngredientViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView tvDescription;
        ImageView ivIndicator;
        CheckBox checkbox;
        TextView tvWeighing;

        IngredientViewHolder(View itemView) {
            super(itemView);
            // rootView is the click target; the header subclass points it at a different view.
            rootView = itemView.findViewById(R.id.cl_item_root);
            tvDescription = itemView.findViewById(R.id.tv_ingredient_description);
            ivIndicator = itemView.findViewById(R.id.iv_ingredient_indicator);
            checkbox = itemView.findViewById(R.id.cb_ingredient);
            tvWeighing = itemView.findViewById(R.id.tv_ingredient_weighing);
        }

        public void bind(RecipeIngredientItem item, OnItemClickListener onItemClickListener) {
            tvDescription.setText(item.getDescription());

            // Without a listener, the row shows only its description.
            if (onItemClickListener == null) {
                ivIndicator.setVisibility(View.GONE);
                checkbox.setVisibility(View.GONE);
                tvWeighing.setVisibility(View.GONE);
                return;
            }

            // A click reports the bound item's id and its weightible flag.
            rootView.setOnClickListener(view -> onItemClickListener.onItemClick(item.getIngredientId(), item.isWeightible()));

            final boolean isWeightible = item.isWeightible();
            // INVISIBLE, unlike GONE, keeps the indicator's space in the row.
            ivIndicator.setVisibility(isWeightible ? View.VISIBLE : View.INVISIBLE);
            // Rows that aren't weightible get an empty quantity text.
            tvWeighing.setText(isWeightible ? item.getQuantityDisplayed() : "");

            setWeighingVisibility(isWeightible, item.getWeighingState());
            setWeighingTextStyle(item.getWeighingState());
        }

        private void setWeighingVisibility(boolean isWeightible, RecipeIngredientItem.STATE state) {
            // LOWER and HIGHER show the quantity text, and IN_RANGE shows a checked checkbox.
            // UNSET shows the quantity text for weightible rows and an unchecked checkbox for the
            // others.
            switch (state) {
                case LOWER:
                case HIGHER:
                    tvWeighing.setVisibility(View.VISIBLE);
                    checkbox.setVisibility(View.GONE);
                    break;
                case IN_RANGE:
                    tvWeighing.setVisibility(View.GONE);
                    checkbox.setVisibility(View.VISIBLE);
                    checkbox.setChecked(true);
                    break;
                default:
                    tvWeighing.setVisibility(isWeightible ? View.VISIBLE : View.GONE);
                    checkbox.setVisibility(isWeightible ? View.GONE : View.VISIBLE);
                    checkbox.setChecked(false);
                    break;
            }
        }

        /**
         * IN_RANGE falls to the default and leaves the text style as it was; the text is hidden in
         * that state anyway.
         */
        private void setWeighingTextStyle(RecipeIngredientItem.STATE state) {
            final Context context = itemView.getContext();
            switch (state) {
                case UNSET:
                    tvWeighing.setTextColor(CharteUtils.getColor(context, R.attr.gs_content_color_light));
                    tvWeighing.setTypeface(Typeface.DEFAULT);
                    break;
                case LOWER:
                    tvWeighing.setTextColor(CharteUtils.getColor(context, R.attr.gs_accent_color_dark));
                    tvWeighing.setTypeface(Typeface.DEFAULT);
                    break;
                case HIGHER:
                    tvWeighing.setTextColor(CharteUtils.getColor(context, R.attr.gs_accent_color_main));
                    // Only HIGHER is bold. The other styled states reset to DEFAULT because a
                    // reused holder may still carry bold text.
                    tvWeighing.setTypeface(Typeface.DEFAULT_BOLD);
                    break;
                default:
                    // nothing to do
                    break;
            }
        }
    }

    /**
     * A row holder that also shows its item's type as a section header.
     */
    static class IngredientHeaderViewHolder extends IngredientViewHolder {

        TextView tvHeader;

        IngredientHeaderViewHolder(View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tv_ingredient_header);
            // The click target becomes the view with id item_recipe_ingredient instead of
            // cl_item_root.
            rootView = itemView.findViewById(R.id.item_recipe_ingredient);
        }

        @Override
        public void bind(RecipeIngredientItem item, OnItemClickListener onItemClickListener) {
            super.bind(item, onItemClickListener);
            // The header shows the item's type; only the first row of each type uses this holder.
            tvHeader.setText(item.getType());
        }
    }
}
