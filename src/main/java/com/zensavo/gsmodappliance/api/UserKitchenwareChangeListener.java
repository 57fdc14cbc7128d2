/*
 * Callback handed the user's kitchenware list after it changes.
 */
package com.zensavo.gsmodappliance.api;

import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;

import java.util.List;

public interface UserKitchenwareChangeListener {

    void onUserKitchenwareChange(List<UserKitchenware> userKitchenware);
}
