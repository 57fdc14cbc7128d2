/*
 * Displays a list of AbsAdapterModel items in a RecyclerView as either recipe tiles or
 * create-recipe tiles. setItems copies the models into the adapter's own list. getItemViewType
 * picks RECIPE_VIEW for RecipesBlockItemsBean entries and UGC_CREATION_VIEW for anything else.
 * onCreateViewHolder inflates the matching layout and sizes it against the parent, and
 * onBindViewHolder hands the model and the shared click listener to the holder. The listener from
 * setOnItemClickListener is read at bind time, so it reaches only holders bound after it is set.
 */
package com.zensavo.cookeat.inspiration.block.recipe.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.utils.ViewUtils;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modrecipes.recipes.adapter.AbsAdapterModel;
import com.zensavo.modrecipes.recipes.adapter.CreateRecipeAdapterModel;
import com.zensavo.modrecipes.recipes.adapter.OnAdapterItemClick;
import com.zensavo.modrecipes.recipes.adapter.ViewHolderCreateRecipe;

import java.util.ArrayList;
import java.util.List;

public class RecipesBlockItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int RECIPE_VIEW = 0;
    public static final int UGC_CREATION_VIEW = 1;

    /**
     * Width ratios passed with the parent to ViewUtils.setItemViewWidthProportional; tablets use
     * the smaller 0.3 against 0.44 on phones.
     */
    private static final float VIEW_PROPORTION_RATIO_TABLET = 0.3f;
    private static final float VIEW_PROPORTION_RATIO_PHONE = 0.44f;
    private static final int VIEW_MAX_WIDTH = 0;

    private List<AbsAdapterModel> mItems;
    private OnAdapterItemClick mOnItemClickListener;

    public RecipesBlockItemAdapter() {
        mItems = new ArrayList<>();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen, and a null list throws from addAll; every row is then redrawn.
     */
    public void setItems(List<AbsAdapterModel> items)  {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float proportionRatio;
        if (viewType == RECIPE_VIEW) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inspiration_recipe, parent, false);
            proportionRatio = CompatibilityUtil.isTablet(parent.getContext()) ? VIEW_PROPORTION_RATIO_TABLET : VIEW_PROPORTION_RATIO_PHONE;
            ViewUtils.setItemViewWidthProportional(parent, v, proportionRatio, VIEW_MAX_WIDTH);
            return new RecipesBlockItemsViewHolder(v);
        } else {
            // Every view type other than RECIPE_VIEW, including values this class does not define,
            // gets the create-recipe layout.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inspiration_create_ugc_recipe, parent, false);
            proportionRatio = CompatibilityUtil.isTablet(parent.getContext()) ? VIEW_PROPORTION_RATIO_TABLET : VIEW_PROPORTION_RATIO_PHONE;
            ViewUtils.setItemViewWidthProportional(parent, v, proportionRatio, VIEW_MAX_WIDTH);
            return new ViewHolderCreateRecipe(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AbsAdapterModel model = mItems.get(position);
        if (model != null) {
            // Replaces the model's own listener with the adapter's, so the model and the holder
            // use the same one; a null entry skips binding and leaves the holder showing what it
            // last bound.
            model.setClickListener(mOnItemClickListener);
            if (holder instanceof RecipesBlockItemsViewHolder) {
                RecipesBlockItemsViewHolder recipesBlockItemsViewHolder = (RecipesBlockItemsViewHolder) holder;
                recipesBlockItemsViewHolder.bind((RecipesBlockItemsBean) model, mOnItemClickListener);
            } else if (holder instanceof ViewHolderCreateRecipe) {
                ViewHolderCreateRecipe viewHolderCreateRecipe = (ViewHolderCreateRecipe) holder;
                // getItemViewType sends every entry that is not a RecipesBlockItemsBean to this
                // holder, so such entries must be CreateRecipeAdapterModel instances or this cast
                // throws.
                viewHolderCreateRecipe.bind((CreateRecipeAdapterModel) model, mOnItemClickListener);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position) instanceof RecipesBlockItemsBean ? RECIPE_VIEW : UGC_CREATION_VIEW;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setOnItemClickListener(OnAdapterItemClick onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
