/*
 * Callback that receives the clicked row's model and the view's context.
 */
package com.zensavo.modrecipes.recipes.adapter;

import android.content.Context;

public interface OnAdapterItemClick {
    void onItemClick(Context context, AbsAdapterModel model);
}
