/*
 * Callback handed the appliance family the user clicked.
 */
package com.zensavo.gsmodappliance.ui.base;

import com.zensavo.gsmodappliance.data.model.appliance.ApplianceFamily;

public interface OnFamilyClickListener {

    void onApplianceFamilyClick(ApplianceFamily family);
}
