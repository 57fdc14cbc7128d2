package com.zensavo.modtimer.prefhelpers;

import com.zensavo.gsbleframework.components.SLog;

/**
 * Helpers shared by the preference helpers.
 */
final class GSPrefHelperUtils {

    private GSPrefHelperUtils() {
    }

    /**
     * A stored value could not be read as the asked type: logged, and the caller keeps its default.
     */
    static void onPrefClassCastException(String dataKey, Exception e) {
        SLog.e("Preference " + dataKey + " could not be read", e);
    }
}
