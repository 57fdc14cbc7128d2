/*
 * Static helpers for weighing: whether the feature is on, the tolerance range from configuration,
 * and whether the user owns a kitchen scale according to ApplianceApi.
 */
package com.zensavo.cookeat.weighing;

import com.zensavo.cookeat.configuration.service.ConfigurationManager;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;

import java.util.List;

public class WeighingHelper {

    private WeighingHelper() {
    }

    public static boolean isEnabled() {
        return ConfigurationManager.getInstance().isWeighingEnabled();
    }

    public static float getRange() {
        float range = ConfigurationManager.getInstance().getWeighingRange();
        // Clamps the configured range to 0–100: 150 gives 100, -5 gives 0, 20 stays 20.
        return Math.max((Math.min(range, 100)), 0);
    }

    /**
     * Check if there is a digital scale appliance, or a digital scale kitchenware, in user's appliance list
     */
    public static boolean hasKitchenScale() {
        // Short-circuits, so the appliance list is scanned only when no kitchenware has a kitchen
        // scale nature.
        return hasKitchenScaleKitchenware() || hasKitchenScaleAppliance();
    }

    public static boolean hasKitchenScaleKitchenware() {
        return ApplianceApi.getInstance().hasAtLeastOneKitchenScaleNature();
    }

    public static boolean hasKitchenScaleAppliance() {
        List<UserAppliance> userAppliances = ApplianceApi.getInstance().getUserAppliances();
        for (UserAppliance userAppliance : userAppliances) {
            // Calling equals on the literal means a null appliance id yields false; an empty list
            // returns false.
            if ("APPLIANCE_146".equals(userAppliance.getAppliance().getId())) {
                return true;
            }
        }
        return false;
    }
}
