package com.zensavo.gsmodappliance.api;

import android.support.annotation.NonNull;

import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;

/**
 * Saves the user's appliances elsewhere (the app: in the user's profile) when they change.
 */
public interface UserAppliancesSaverInterface {

    void onApplianceAdded(@NonNull UserAppliance userAppliance);

    void onApplianceRemoved(@NonNull String applianceId);
}
