/*
 * Holds the error footer row and forwards retry button clicks to a listener given at bind time.
 */
package com.zensavo.cookeat.inspiration.adapter;

import android.view.View;
import android.widget.Button;

import com.zensavo.cookeat.R;

class ErrorInspirationViewHolder extends InspirationViewHolder {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private Button mBtnRetry;

    ErrorInspirationViewHolder(View itemView) {
        super(itemView);
        mBtnRetry = (Button) itemView.findViewById(R.id.btn_retry);
    }

    public void bind(OnRetryClickListener listener) {
        // Each bind replaces the previous click listener; a null listener leaves the button doing
        // nothing.
        mBtnRetry.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRetryClick();
            }
        });
    }
}
