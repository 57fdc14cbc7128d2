package com.zensavo.modrecipes.utils;

import com.zensavo.modrecipes.recipe.sbs.dashboard.DashboardAlertWidget;

/**
 * Utils method to facilite the dashboard alert configuration
 */

public class DashboardAlertUtils {

    /**
     * The private constructor means this class only holds static helpers.
     */
    private DashboardAlertUtils() {
    }

    /**
     * Check if an alert type is a custom alert type or a none
     *
     * @param type alert type
     * @return true if type is a custom, false in other case
     */
    public static boolean isCustomAlert(DashboardAlertWidget.ALERT_TYPE type) {
        // Only the two custom types count. Any other value, including null, gives false.
        return (type == DashboardAlertWidget.ALERT_TYPE.CUSTOM_ALERT || type == DashboardAlertWidget.ALERT_TYPE.CUSTOM_STICKY_ALERT);
    }

    /**
     * Return the custom alert type, sticky or not
     *
     * @param isSticky if the alert is sticky
     * @return enum alert type
     */
    public static DashboardAlertWidget.ALERT_TYPE getCustomAlertType(boolean isSticky) {
        // The result always satisfies isCustomAlert.
        return isSticky ? DashboardAlertWidget.ALERT_TYPE.CUSTOM_STICKY_ALERT : DashboardAlertWidget.ALERT_TYPE.CUSTOM_ALERT;
    }
}
