/*
 * A recipe-detail block that shows a recipe's ingredients in an FLIngredients view, with an
 * add-to-shopping-list action and an optional weighing button. getView must run first, because it
 * creates mIngredientsView, which setOnWeighingClickListener, updateIngredientItem and
 * configureView all use. onRecipeLoaded stores the recipe's grouping and variant functional ids,
 * then builds the rows. The weighing lambdas read those ids when clicked, so they report whatever
 * the latest load stored. The rows come from the WeighingStateCallback when one is set, and from
 * RecipeIngredientItemMapper otherwise.
 */
package com.zensavo.modrecipes.recipe.detail.block.ingredients;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipeDetailBlock;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.detail.block.ingredients.mapper.RecipeIngredientItemMapper;
import com.zensavo.modrecipes.recipe.detail.block.ingredients.view.FLIngredients;
import com.zensavo.modrecipes.recipe.detail.block.ingredients.view.RecipeIngredientItem;

import java.util.List;

public class IngredientsBlock implements RecipeDetailBlock {
    /**
     * Set by onRecipeLoaded and cleared to null by onRecipeLoadedError, so a weighing click before
     * any load or after an error reports null ids.
     */
    private String mRecipeGroupingId;
    private String mRecipeVariantId;

    private OnShoppingClickListener mOnShoppingClickListener;
    private WeighingStateCallback mWeighingStateCallback;

    /**
     * Null until getView inflates it.
     */
    @VisibleForTesting FLIngredients mIngredientsView;

    public interface OnShoppingClickListener {
        void onAddToShoppingListClick(String title, List<RecipeIngredientItem> ingredients);
    }

    public interface OnWeighingClickListener {
        void onWeighingClick(String productGroupingFunctionalId, String productVariantFunctionalId);

        void onWeighingIngredientClick(String productGroupingFunctionalId,
                                       String productVariantFunctionalId,
                                       String ingredientId,
                                       boolean weightible);
    }

    public interface WeighingStateCallback {
        @NonNull List<RecipeIngredientItem> getIngredientItems(RecipesRecipe recipe);

        boolean hasWeightibleIngredients(RecipesRecipe recipe);
    }

    public void setOnShoppingClickListener(OnShoppingClickListener onShoppingClickListener) {
        mOnShoppingClickListener = onShoppingClickListener;
    }

    public void setOnWeighingClickListener(OnWeighingClickListener onWeighingClickListener) {
        // A null listener clears both the button and the row listeners. With no row listener, the
        // adapter hides each row's indicator, checkbox and weighing text.
        if (onWeighingClickListener == null) {
            mIngredientsView.setOnWeighingClickListener(null);
            mIngredientsView.setOnIngredientClickListener(null);
            return;
        }
        // The ids are read from the fields at click time, not captured when this listener is
        // registered.
        mIngredientsView.setOnWeighingClickListener(view -> onWeighingClickListener.onWeighingClick(mRecipeGroupingId,
                mRecipeVariantId));
        mIngredientsView.setOnIngredientClickListener((ingredientId, weightible) -> onWeighingClickListener.onWeighingIngredientClick(mRecipeGroupingId,
                mRecipeVariantId, ingredientId, weightible));
    }

    public void setWeighingStateCallback(WeighingStateCallback weighingStateCallback) {
        this.mWeighingStateCallback = weighingStateCallback;
    }

    public void updateIngredientItem(RecipeIngredientItem item) {
        mIngredientsView.updateIngredient(item);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRecipeStateChanged(boolean isEnabled) {

    }

    @Override
    @NonNull
    public TYPE getType() {
        return TYPE.INGREDIENTS;
    }

    @Override
    @NonNull
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the caller that receives the returned view attaches it. The
        // weighing button stays hidden until configureView decides.
        mIngredientsView = (FLIngredients) inflater.inflate(R.layout.view_block_ingredients, container, false);
        mIngredientsView.showWeighingButton(false);
        return mIngredientsView;
    }

    @Override
    public void onRecipeLoaded(RecipesRecipe recipe) {
        if (recipe == null) {
            return;
        }

        mRecipeGroupingId = recipe.getGroupingId().getFunctionalId();
        mRecipeVariantId = recipe.getFunctionalId();

        configureView(recipe);
    }

    @Override
    public void onRecipeLoadedError() {
        mRecipeGroupingId = null;
        mRecipeVariantId = null;
    }

    @VisibleForTesting
    void configureView(@NonNull final RecipesRecipe recipe) {
        final List<RecipeIngredientItem> ingredientItems;
        // A callback, when set, supplies the items and overrides the plain mapping. Its list is
        // declared non-null, as the isEmpty check below needs.
        if (mWeighingStateCallback != null) {
            ingredientItems = mWeighingStateCallback.getIngredientItems(recipe);
        } else {
            ingredientItems = RecipeIngredientItemMapper.from(recipe.getIngredients());
        }

        // Ingredients list
        if (ingredientItems.isEmpty()) {
            // An empty list hides the whole block, including the shopping row and the weighing
            // button set below.
            mIngredientsView.setVisibility(View.GONE);
        } else {
            mIngredientsView.setVisibility(View.VISIBLE);
            mIngredientsView.setIngredients(ingredientItems);
            // The click listener captures this recipe and this item list, and a later
            // configureView replaces it. mOnShoppingClickListener is read only at click time, so
            // it may be set after the recipe loads.
            mIngredientsView.setOnAddToShoppingListClickListener(view -> {
                if (mOnShoppingClickListener != null) {
                    mOnShoppingClickListener.onAddToShoppingListClick(recipe.getTitle(), ingredientItems);
                }
            });
        }

        // Without a callback the weighing button is hidden. With one, the button is shown and is
        // enabled only when the callback reports weightible ingredients.
        if (mWeighingStateCallback == null) {
            mIngredientsView.showWeighingButton(false);
        } else {
            mIngredientsView.showWeighingButton(true);
            mIngredientsView.enableWeighingButton(mWeighingStateCallback.hasWeightibleIngredients(recipe));
        }
    }
}
