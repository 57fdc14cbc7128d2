/*
 * Recipe detail block that shows the first pack and the yield of a recipe, and lets the user pick
 * another yield when the recipe has variants. onRecipeLoaded stores the recipe and records every
 * yield, main one first and then each variant, with its functional id and numeric quantity. It
 * then either hides the widget for food-cooking recipes or fills in the yield text and pack. The
 * yield selector is enabled only while more than one yield is known and the recipe has not been
 * started, and onRecipeStateChanged reapplies that rule. Clicks go to listeners set from outside.
 */
package com.zensavo.modrecipes.recipe.detail.block.packyield;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.ClassificationsHelper;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipeDetailBlock;
import com.zensavo.modrecipes.beans.get.RecipesCourses;
import com.zensavo.modrecipes.beans.get.RecipesPack;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesVariant;
import com.zensavo.modrecipes.beans.get.RecipesYield;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Recipes detail block used to display the pack and the yield of a recipe.
 */
public class PackYieldBlock implements RecipeDetailBlock {

    private PackYieldWidget mPackYieldWidget;
    private RecipesRecipe mRecipe;
    /**
     * Keyed by yield display string, valued by functional id. Insertion order keeps the main
     * recipe first and the variants in their given order.
     */
    private Map<String, String> mVariantsMap = new LinkedHashMap<>();
    /**
     * Numeric quantity for each yield added to the map, in the same order; a missing yield is
     * stored as 0.
     */
    private List<Float> mVariantQuantityList;
    private boolean mIsRecipeStarted = false;
    private OnPackClickListener mOnPackClickListener;
    private OnYieldClickListener mOnYieldClickListener;

    @NonNull
    @Override
    public TYPE getType() {
        return TYPE.PACK_YIELD;
    }

    @NonNull
    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        mPackYieldWidget = (PackYieldWidget) inflater.inflate(R.layout.view_block_pack_yield, parent, false);
        return mPackYieldWidget;
    }

    @Override
    public void onResume() {
        // no-op
    }

    @Override
    public void onPause() {
        // no-op
    }

    @Override
    public void onRecipeLoaded(RecipesRecipe recipe) {
        mRecipe = recipe;
        // The map is filled before the food-cooking check, so getVariantIdFromYield works even
        // when the widget is hidden.
        populateVariantMap(recipe);
        if (ClassificationsHelper.isFoodCookingRecipe(recipe)) {
            mPackYieldWidget.setVisibility(View.GONE);
        } else {
            configureRecipeYieldAndPack(recipe);
        }
    }

    @Override
    public void onRecipeLoadedError() {
        // no-op
    }

    @Override
    public void onRecipeStateChanged(boolean isRecipeStarted) {
        // Uses mPackYieldWidget, so getView must already have been called.
        mIsRecipeStarted = isRecipeStarted;
        configureYieldSelector();
    }

    public void setOnPackClickListener(OnPackClickListener onPackClickListener) {
        this.mOnPackClickListener = onPackClickListener;
    }

    public void setOnYieldClickListener(OnYieldClickListener onYieldClickListener) {
        mOnYieldClickListener = onYieldClickListener;
    }

    @Nullable
    public String getVariantIdFromYield(String yield) {
        // Returns null when the string was never recorded as a yield. The argument is expected to
        // be one of the strings sent to OnYieldClickListener.
        return mVariantsMap.get(yield);
    }

    private void configureRecipeYieldAndPack(RecipesRecipe recipe) {
        if (recipe != null) {
            setYieldValue(recipe);
            setPackValue(recipe);
            configureYieldSelector();
        }
    }

    private void setYieldValue(RecipesRecipe recipe) {
        if (recipe.getYield() != null) {
            final RecipesYield recipeYield = recipe.getYield();
            String yieldValue = recipeYield.getQuantityDisplay() + " ";

            // unit manage plural
            if (recipeYield.getQuantity() <= 1) {
                yieldValue += recipeYield.getUnit().getName();
            } else {
                yieldValue += recipeYield.getUnit().getPluralName();
            }

            String course = null;
            if (recipe.getCourses() != null && !recipe.getCourses().isEmpty()) {
                final RecipesCourses recipesCourses = recipe.getCourses().first();
                course = recipesCourses.getName();
            }

            mPackYieldWidget.setYieldValueDescription(course, yieldValue);
        }
    }

    private void setPackValue(final RecipesRecipe recipe) {
        final List<RecipesPack> packs = recipe.getPacks();

        if (packs != null && !packs.isEmpty()) {
            final RecipesPack pack = packs.get(0);
            // The lambda reads mOnPackClickListener at click time, so a listener set after loading
            // is still used.
            mPackYieldWidget.setPack(pack.getName(), view -> {
                if (mOnPackClickListener != null) {
                    mOnPackClickListener.onPackClicked(pack, recipe.getFid().getFunctionalId(),
                            recipe.getLang());
                }
            });
        }
    }

    private void configureYieldSelector() {
        final boolean showYield = mustShowYieldSelector();
        mPackYieldWidget.setIsYieldEnabled(showYield);
        // The result decides both the colour and arrow and whether taps on the yield text are
        // handled. Passing null removes an earlier listener when the selector is off.
        if (mustShowYieldSelector()) {
            mPackYieldWidget.getYieldView().setOnClickListener(createYieldClickListener());
        } else {
            mPackYieldWidget.getYieldView().setOnClickListener(null);
        }
    }

    private View.OnClickListener createYieldClickListener() {
        return view -> {
            if (mRecipe != null) {
                final String unit = mRecipe.getYield().getUnit().getPluralName();
                if (mOnYieldClickListener != null) {
                    // The keys passed here are the yield display strings, not ids. The caller maps
                    // a chosen one back through getVariantIdFromYield.
                    mOnYieldClickListener.onYieldClicked(mVariantsMap.keySet().toArray(new String[0]),
                            mRecipe.getYield().getQuantityDisplay(),
                            mVariantQuantityList.toArray(new Float[0]),
                            unit);
                }
            }
        };
    }

    private void populateVariantMap(RecipesRecipe recipesRecipe) {
        // In order to handle variant, put the main recipe yield
        final RecipesYield recipeYield = recipesRecipe.getYield();
        // A null yield is recorded under "?" with quantity 0.
        mVariantsMap.put(recipeYield != null ? recipeYield.getQuantityDisplay() : "?", recipesRecipe.getFid().getFunctionalId());
        mVariantQuantityList = new ArrayList<>();
        mVariantQuantityList.add(recipeYield != null ? recipeYield.getQuantity() : 0f);
        if (recipesRecipe.getVariants() != null) {
            for (RecipesVariant variant : recipesRecipe.getVariants()) {
                String quantityDisplay = variant.getYield() != null ? variant.getYield().getQuantityDisplay() : "?";
                // A display string that is already present replaces the earlier id but keeps its
                // original position in the LinkedHashMap.
                mVariantsMap.put(quantityDisplay, variant.getFid().getFunctionalId());
                mVariantQuantityList.add(variant.getYield() != null ? variant.getYield().getQuantity() : 0f);
            }
        }
    }

    private boolean mustShowYieldSelector() {
        // Example: main yield "4" with one variant "6" gives two entries, so the selector shows
        // until the recipe is started. A recipe without variants has one entry and never shows it.
        return mVariantsMap.size() > 1 && !mIsRecipeStarted;
    }

    public interface OnPackClickListener {
        void onPackClicked(RecipesPack pack, String recipeFunctionalId, String recipeLocale);
    }

    public interface OnYieldClickListener {
        void onYieldClicked(String[] variantIds, String actualYieldQuantityDisplay, Float[] variantQuantityList, String unit);
    }
}
