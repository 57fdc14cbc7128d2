package com.zensavo.gsmodappliance.api;

import android.app.Activity;

/**
 * Opens the manual of an appliance or of a kitchenware; the app gives it through {@link ApplianceModuleConfig}.
 */
public interface ApplianceManualRouter {

    void goToApplianceManual(String domain, Activity activityContext);

    void goToKitchenwareManual(String domain, Activity activityContext);
}
