/*
 * A FrameLayout that builds the ingredient list, the weighing button and the shopping row once, in
 * initView, and exposes setters that forward to them. Every constructor calls initView, so the
 * child references exist before any setter runs. Ingredient data and row clicks go to a
 * RecipeIngredientAdapter, which sorts the rows into sections.
 */
package com.zensavo.modrecipes.recipe.detail.block.ingredients.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.widget.button.WeighingButton;

import java.util.List;

public class FLIngredients extends FrameLayout {

    /**
     * Shopping row, weighing button and adapter, all assigned once in initView.
     */
    private View mAddToShoppingListView;
    private WeighingButton mBtnWeighing;
    private RecipeIngredientAdapter mIngredientAdapter;

    public interface OnIngredientClickListener {
        void onIngredientClick(String ingredientId, boolean weightible);
    }

    public FLIngredients(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public FLIngredients(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public FLIngredients(Context context) {
        super(context);

        initView();
    }

    private void initView() {
        // The layout is inflated with no parent and then added by addView at the end, so
        // FrameLayout's default layout params apply to it.
        final View rootView = inflate(getContext(), R.layout.view_recipe_detail_ingredients, null);

        mBtnWeighing = (WeighingButton) rootView.findViewById(R.id.btn_weighing);

        final RecyclerView ingredientsRV = (RecyclerView) rootView.findViewById(R.id.rv_ingredients);
        // With nested scrolling off, the list does not take part in nested scrolling itself.
        ingredientsRV.setNestedScrollingEnabled(false);
        // The linear manager lays out one row under another.
        ingredientsRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mIngredientAdapter = new RecipeIngredientAdapter();
        ingredientsRV.setAdapter(mIngredientAdapter);

        // Add to shoppinglist
        mAddToShoppingListView = rootView.findViewById(R.id.ll_add_to_shopping_lists);
        // The shopping row is always visible; only its click listener is set later.
        mAddToShoppingListView.setVisibility(VISIBLE);

        final ImageView shoppingListImageView = (ImageView) rootView.findViewById(R.id.iv_shoppinglist);
        // The shopping icon is tinted with the theme's main accent colour attribute.
        shoppingListImageView.setImageDrawable(CharteUtils.getTintedDrawable(getContext(), R.drawable.ic_shopping_list, R.attr.gs_accent_color_main));

        addView(rootView);
    }

    /**
     * The order matters: setIngredients clears the header positions, and sortBySection sorts the
     * rows and recomputes those positions. Without the second call, no row would get a header.
     */
    public void setIngredients(List<RecipeIngredientItem> ingredientItems) {
        mIngredientAdapter.setIngredients(ingredientItems);
        mIngredientAdapter.sortBySection();
    }

    /**
     * The adapter finds the row by equals, which compares id and type.
     */
    public void updateIngredient(RecipeIngredientItem ingredientItem) {
        mIngredientAdapter.updateIngredient(ingredientItem);
    }

    /**
     * Controls visibility; enableWeighingButton controls clickability separately.
     */
    public void showWeighingButton(boolean enabled) {
        mBtnWeighing.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void enableWeighingButton(boolean enabled) {
        mBtnWeighing.setEnabled(enabled);
    }

    public void setOnAddToShoppingListClickListener(OnClickListener onClickListener) {
        mAddToShoppingListView.setOnClickListener(onClickListener);
    }

    public void setOnWeighingClickListener(OnClickListener onClickListener) {
        mBtnWeighing.setOnClickListener(onClickListener);
    }

    /**
     * Null is passed through so that the adapter binds rows without weighing controls.
     */
    public void setOnIngredientClickListener(@Nullable OnIngredientClickListener onIngredientClickListener) {
        if (onIngredientClickListener == null) {
            mIngredientAdapter.setOnItemClickListener(null);
            return;
        }
        mIngredientAdapter.setOnItemClickListener((ingredientId, weightible) -> onIngredientClickListener.onIngredientClick(
                ingredientId, weightible));
    }
}
