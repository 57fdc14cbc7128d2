package com.zensavo.gsmodappliance.api;

import android.support.annotation.NonNull;

import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;

/**
 * Saves the user's kitchenware elsewhere (the app: in the user's profile) when it changes.
 */
public interface UserKitchenwareSaverInterface {

    void onKitchenwareAdded(@NonNull UserKitchenware userKitchenware);

    void onKitchenwareRemoved(@NonNull String kitchenwareId, @NonNull String applianceId);
}
