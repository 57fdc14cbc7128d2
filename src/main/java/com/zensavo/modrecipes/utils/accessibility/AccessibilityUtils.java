package com.zensavo.modrecipes.utils.accessibility;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.accessibility.AccessibilityManager;

/**
 * Accessibility utility methods
 */
public class AccessibilityUtils {

    private AccessibilityUtils() {
        //Forbids its instantiation
    }

    /**
     * Get the system accessibility service
     *
     * @param context the context.
     * @return the accessibility service.
     */
    private static AccessibilityManager getAccessibilityService(@NonNull Context context) {
        // getSystemService can return null, so callers must check the result.
        return (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /**
     * Checks if accessibility touch exploration is completely enabled
     *
     * @param context the context.
     * @return true if enabled, false otherwise.
     */
    public static boolean isTouchExplorationEnabled(@NonNull Context context) {
        final AccessibilityManager accessibilityManager = getAccessibilityService(context);
        // Returns true only when the service exists, is enabled and has touch exploration on;
        // anything missing gives false.
        return accessibilityManager != null &&
                accessibilityManager.isEnabled() &&
                accessibilityManager.isTouchExplorationEnabled();
    }
}
