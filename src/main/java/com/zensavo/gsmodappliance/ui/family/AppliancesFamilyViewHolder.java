/*
 * Shows one family row and reports a click on it, using the first appliance of the entry both for
 * the label and for the family passed to the listener; the entry's key is not read.
 */
package com.zensavo.gsmodappliance.ui.family;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zensavo.gsmodappliance.R;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.ui.base.OnFamilyClickListener;

import java.util.List;
import java.util.Map;

/**
 * ViewHolder of each item in the AppliancesFamilyAdapter
 */
class AppliancesFamilyViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatTextView applianceFamily;

    public AppliancesFamilyViewHolder(View itemView) {
        super(itemView);
        applianceFamily = itemView.findViewById(R.id.tv_appliance_name);
    }

    public void bind(final Map.Entry<String, List<Appliance>> item, final OnFamilyClickListener clickListener) {
        // Each entry's list must hold at least one appliance, since get(0) supplies the family.
        applianceFamily.setText(item.getValue().get(0).getApplianceFamily().getName());
        itemView.setOnClickListener(clickedView -> clickListener.onApplianceFamilyClick(item.getValue().get(0).getApplianceFamily()));
    }
}
