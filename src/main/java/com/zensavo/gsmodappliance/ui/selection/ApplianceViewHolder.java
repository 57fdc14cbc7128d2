/*
 * Holds the name, capacity text, image and card of one list row, looked up once when the row is
 * created, so that binding only fills them in.
 */
package com.zensavo.gsmodappliance.ui.selection;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zensavo.gsmodappliance.R;

class ApplianceViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatTextView applianceName;
    public final AppCompatTextView applianceCapacity;
    public final AppCompatImageView applianceImage;

    /**
     * The card gets the selected or normal background drawable on each bind.
     */
    public final CardView cardview;

    public ApplianceViewHolder(View itemView) {
        super(itemView);

        applianceName = (AppCompatTextView) itemView.findViewById(R.id.tv_appliance_name);
        applianceCapacity = (AppCompatTextView) itemView.findViewById(R.id.tv_appliance_capacity);
        applianceImage = (AppCompatImageView) itemView.findViewById(R.id.iv_appliance_image);
        cardview = (CardView) itemView.findViewById(R.id.cv_container);
    }
}
