/*
 * Base holder for every inspiration row, with a no-op bind and recycle. Subclasses override bind
 * to show block data of type T and recycle to release resources.
 */
package com.zensavo.cookeat.inspiration.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class InspirationViewHolder<T> extends RecyclerView.ViewHolder {

    public InspirationViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(T t, @NonNull OnGoToActivityListener onGoToActivityListener) {
        // Empty
    }

    public void recycle() {
        // Empty
    }

}
