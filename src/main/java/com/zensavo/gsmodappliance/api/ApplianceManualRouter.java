package com.zensavo.gsmodappliance.api;

import android.app.Activity;

/**
 * Opens the manual of an appliance; the app gives it through {@link ApplianceModuleConfig}.
 */
public interface ApplianceManualRouter {

    void goToApplianceManual(String domain, Activity activityContext);
}
