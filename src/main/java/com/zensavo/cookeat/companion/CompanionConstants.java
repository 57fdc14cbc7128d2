/*
 * Holds string keys for the two step types and the appliance group id of the Companion XL.
 */
package com.zensavo.cookeat.companion;

public class CompanionConstants {

    public static final String PREPARATION = "PREPARATION";
    public static final String COOKING = "COOKING";

    public static final String COMPANION_XL_GROUP_ID = "APPLIANCE_GROUP_1009";

    private CompanionConstants() {}
}
