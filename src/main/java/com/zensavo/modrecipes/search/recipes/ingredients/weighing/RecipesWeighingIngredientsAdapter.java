/*
 * Shows weighing ingredients in a RecyclerView, one row per item with a description and a delete
 * icon, and reports taps on either through OnItemClickListener. The adapter keeps the list it was
 * given and edits that same list in its set, update, add and delete methods, so the caller sees
 * the changes through its reference. Each change notifies the RecyclerView. Lookups go through
 * RecipesWeighingIngredient.equals, which compares ingredient ids only.
 */
package com.zensavo.modrecipes.search.recipes.ingredients.weighing;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;

import java.util.List;

public class RecipesWeighingIngredientsAdapter extends RecyclerView.Adapter<RecipesWeighingIngredientsAdapter.ViewHolder> {

    /**
     * Read when a tap happens, not at bind time, so a listener set after rows are bound still
     * receives taps. While it is null, taps are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    private List<RecipesWeighingIngredient> mWeighingIngredients;

    public RecipesWeighingIngredientsAdapter(List<RecipesWeighingIngredient> weighingIngredients) {
        mWeighingIngredients = weighingIngredients;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.viewholder_recipe_weighing_ingredient_item, parent, false);
        return new ViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mWeighingIngredients.get(position));
    }

    @Override
    public int getItemCount() {
        return mWeighingIngredients.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDescription;
        ImageView ivDelete;

        public ViewHolder(Context context, View itemView) {
            super(itemView);

            tvDescription = itemView.findViewById(R.id.tv_description);
            ivDelete = itemView.findViewById(R.id.iv_delete);

            // Tinted once per holder, since the delete icon looks the same on every row.
            ivDelete.setImageDrawable(CharteUtils.getTintedDrawable(context, R.drawable.ic_close_search, R.attr.gs_content_color_reverse));
        }

        void bind(RecipesWeighingIngredient weighingIngredient) {
            // The listeners are replaced on each bind, so a recycled holder reports the ingredient
            // it currently shows.
            tvDescription.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onIngredientItemDescOrWeighingClicked(weighingIngredient);
                }
            });

            ivDelete.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onIngredientItemDeleteClicked(weighingIngredient);
                }
            });

            String displayedText;
            String ingredientName = weighingIngredient.getName();
            // A weighed row combines the name and the formatted value through a format string. An
            // unweighed row shows the name alone.
            if (weighingIngredient.isAlreadyWeighed()) {
                displayedText = itemView.getContext().getString(R.string.weighing_ingredients_header_item_format,
                        weighingIngredient.getName(), weighingIngredient.getFormattedValueDisplayed());
            } else {
                displayedText = ingredientName;
            }

            tvDescription.setText(displayedText);
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public List<RecipesWeighingIngredient> getWeighingIngredients() {
        return mWeighingIngredients;
    }

    /**
     * Copies into the existing list rather than replacing it, so getWeighingIngredients keeps
     * returning the same list instance.
     */
    public void setWeighingIngredients(List<RecipesWeighingIngredient> weighingIngredients) {
        mWeighingIngredients.clear();
        mWeighingIngredients.addAll(weighingIngredients);
        notifyDataSetChanged();
    }

    public void updateWeighingIngredient(RecipesWeighingIngredient weighingIngredient) {
        // indexOf uses id equality, so a new object with the same id replaces the stored one. An
        // unknown id does nothing.
        int index = mWeighingIngredients.indexOf(weighingIngredient);
        if (index == -1) {
            return;
        }

        mWeighingIngredients.set(index, weighingIngredient);
        notifyItemChanged(index);
    }

    public void addWeighingIngredient(RecipesWeighingIngredient weighingIngredient) {
        mWeighingIngredients.add(weighingIngredient);
        notifyDataSetChanged();
    }

    public void deleteWeighingIngredient(RecipesWeighingIngredient weighingIngredient) {
        // Removes the first item with the same id, even when it is a different object. If no item
        // matches, nothing is removed, but all rows are still rebound.
        mWeighingIngredients.remove(weighingIngredient);
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {

        void onIngredientItemDescOrWeighingClicked(RecipesWeighingIngredient weighingIngredient);

        void onIngredientItemDeleteClicked(RecipesWeighingIngredient weighingIngredient);
    }

}
