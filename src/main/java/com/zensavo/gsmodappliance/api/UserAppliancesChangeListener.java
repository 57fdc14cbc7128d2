/*
 * Callback handed the user's appliance list after it changes.
 */
package com.zensavo.gsmodappliance.api;

import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;

import java.util.List;

public interface UserAppliancesChangeListener {

    void onUserAppliancesChange(List<UserAppliance> userAppliances);
}
