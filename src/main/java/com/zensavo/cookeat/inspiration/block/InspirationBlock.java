/*
 * Contract for one inspiration block, which loads its content, reports through LoadBlockCallback
 * whether there is any, exposes it through getData, and inflates the holder that binds that data.
 * getType must be unique per block in the adapter because its ordinal is the row's view type.
 */
package com.zensavo.cookeat.inspiration.block;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zensavo.cookeat.inspiration.adapter.InspirationViewHolder;

public interface InspirationBlock<T, VH extends InspirationViewHolder<T>> {

    enum TYPE {
        BRAND,
        SUGGESTION,
        NEWS,
        FRIDGE,
        RECIPE_UGC,
        RECIPE_BRAND
    }

    interface LoadBlockCallback {
        void onSuccess(boolean hasContent);

        void onFailure();
    }

    /**
     * The callback reports success with hasContent, or reports failure.
     */
    void load(LoadBlockCallback callback, boolean forceLoad);

    T getData();

    @NonNull
    TYPE getType();

    @NonNull
    VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

}
