/*
 * Holder that looks up the title text view and the image view once at construction and exposes
 * them, so binding code sets the title and loads the image without repeated view lookups.
 */
package com.zensavo.modrecipes.recipes.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.modrecipes.R;

public class ViewHolderRecipeFoodCooking extends RecyclerView.ViewHolder {
    private TextView mTvRecipeName;
    private ImageView mIvRecipe;

    public ViewHolderRecipeFoodCooking(View view) {
        super(view);
        mTvRecipeName = view.findViewById(R.id.tv_item_recipes_food_cooking_name);
        mIvRecipe = view.findViewById(R.id.iv_item_recipes_food_cooking_image);
    }

    public void setRecipeName(String recipeName){
        mTvRecipeName.setText(recipeName);
    }

    public ImageView getRecipeImageView(){
        return mIvRecipe;
    }
}
