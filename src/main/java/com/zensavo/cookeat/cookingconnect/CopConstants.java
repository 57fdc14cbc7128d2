/*
 * Holds the string keys shared by the Cooking Connect code: the appliance id, the step type keys
 * compared against a step's type key, and the timer program key.
 */
package com.zensavo.cookeat.cookingconnect;

public class CopConstants {
    public static final String COOKING_CONNECT_APPLIANCE_ID = "APPLIANCE_146";

    // step types
    public static final String PREPARATION = "PREPARATION";
    public static final String REST = "REST";
    public static final String WEIGHING = "WEIGHING";
    public static final String COOKING = "COOKING";

    private CopConstants() {
        //Private constructor for utility files
    }

    public class ProgramKey {
        public static final String TIMER = "PROGRAM_102008";
    }

}
