package com.zensavo.gsmodappliance.ui.selection;

import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;

import java.util.List;

public interface ApplianceAdapterListener {

    void onItemSelected(UserAppliance appliance);

    /** Asks which capacity of the appliance at this position the user has. */
    void showCapacityDialog(List<String> capacities, int position);
}
