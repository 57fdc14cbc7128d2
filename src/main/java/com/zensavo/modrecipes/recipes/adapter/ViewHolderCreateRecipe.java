/*
 * Holder for the create-recipe row; bind attaches a click handler that reports the given model to
 * the listener, and with a null listener the view gets no click handler.
 */
package com.zensavo.modrecipes.recipes.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolderCreateRecipe extends RecyclerView.ViewHolder {

    public ViewHolderCreateRecipe(View view) {
        super(view);
    }

    public void bind(CreateRecipeAdapterModel adapterModel , @Nullable OnAdapterItemClick clickListener){
        if(clickListener!=null){
            itemView.setOnClickListener(v -> {
                if(clickListener!=null){
                    clickListener.onItemClick(itemView.getContext(), adapterModel);
                }
            });
        }
    }
}
