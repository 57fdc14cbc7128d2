/*
 * Reads and writes the RCU enabled flag in Hawk storage.
 */
package com.zensavo.cookeat.utils;

import com.orhanobut.hawk.Hawk;

/*
 * This class help to get the current RCU saved value.
 */
public class RcuHelper {

    private static final String RCU_ENABLED_MODE = "RCU_ENABLED_MODE";

    private RcuHelper() {
    }

    public static boolean isRcuEnabledMode() {
        // Hawk not built gives false; built with nothing stored gives the default true.
        if (Hawk.isBuilt()) {
            return Hawk.get(RCU_ENABLED_MODE, true);
        }
        return false;
    }

    public static void setRcuEnabledMode(boolean rcuEnabledMode) {
        // Writes made before Hawk is built are silently dropped.
        if (!Hawk.isBuilt()) {
            return;
        }
        Hawk.put(RCU_ENABLED_MODE, rcuEnabledMode);
    }
}
