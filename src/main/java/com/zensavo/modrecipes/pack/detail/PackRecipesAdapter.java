package com.zensavo.modrecipes.pack.detail;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.modrecipes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one line per recipe title of a pack.
 */
public class PackRecipesAdapter extends RecyclerView.Adapter<PackRecipesAdapter.PackRecipeViewHolder> {

    private List<String> mRecipesTitles = new ArrayList<>();

    /**
     * Simple {@link RecyclerView.ViewHolder} implementation for a pack recipe.
     */
    public static class PackRecipeViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvRecipeTitle;

        public PackRecipeViewHolder(@NonNull View view) {
            super(view);

            mTvRecipeTitle = view.findViewById(R.id.tv_item_pack_recipe_name);
        }

        public void bind(@NonNull String title) {
            // Each title is prefixed with a bullet and a space, e.g. "Soup" becomes "• Soup".
            mTvRecipeTitle.setText(String.format("\u2022 %s", title));
        }
    }

    /**
     * Instantiates the adapter.
     *
     * @param recipesTitles List of name of the recipes of a pack
     */
    public PackRecipesAdapter(@NonNull List<String> recipesTitles) {
        // The list is kept by reference, so later changes the caller makes to it show up on the
        // next bind.
        mRecipesTitles = recipesTitles;
    }

    @Override
    @NonNull
    public PackRecipeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pack_recipe, parent, false);
        return new PackRecipeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PackRecipeViewHolder holder, int position) {
        holder.bind(mRecipesTitles.get(position));
    }

    @Override
    public int getItemCount() {
        return mRecipesTitles.size();
    }

    /**
     * Set a new list of name for the packs recipe.
     *
     * @param packRecipes List of recipe's name
     */
    public void setRecipes(List<String> packRecipes) {
        // Replaces the whole list and redraws every row. getItemCount reads its size, so the list
        // must not be null.
        mRecipesTitles = packRecipes;
        notifyDataSetChanged();
    }
}
