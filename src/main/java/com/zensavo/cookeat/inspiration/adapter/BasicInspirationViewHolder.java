/*
 * Holder for footer rows with static content; the adapter skips binding it.
 */
package com.zensavo.cookeat.inspiration.adapter;

import android.view.View;

class BasicInspirationViewHolder extends InspirationViewHolder {
    BasicInspirationViewHolder(View itemView) {
        super(itemView);
    }
}
