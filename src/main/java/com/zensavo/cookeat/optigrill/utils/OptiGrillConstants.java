/*
 * Shared string identifiers for grill cooking programs and manual heat levels, plus an enum
 * separating cooking steps from preparation steps; the class holds no state and only exposes
 * constants.
 */
package com.zensavo.cookeat.optigrill.utils;

public class OptiGrillConstants {

    public static final String PROGRAM_P1 = "P1";
    public static final String PROGRAM_P2 = "P2";
    public static final String PROGRAM_P3 = "P3";
    public static final String PROGRAM_P4 = "P4";
    public static final String PROGRAM_P5 = "P5";
    public static final String PROGRAM_P6 = "P6";
    public static final String PROGRAM_MANUEL = "MANUEL";
    public static final String PROGRAM_FROZEN = "FROZEN";
    public static final String PROGRAM_CONNECTED = "CONNECTED";
    public static final String PROGRAM_CONNECTED_MANUEL = "CONNECTED_MANUEL";
    /**
     * Holds the same value as MANUAL_NONE, and PROGRAM_UNKNOWN matches MANUAL_UNKNOWN, so a bare
     * string cannot show which group it came from.
     */
    public static final String PROGRAM_NONE = "NONE";
    public static final String PROGRAM_UNKNOWN = "UNKNOWN";

    public static final String MANUAL_LEVEL_1 = "LEVEL_1";
    public static final String MANUAL_LEVEL_2 = "LEVEL_2";
    public static final String MANUAL_LEVEL_3 = "LEVEL_3";
    public static final String MANUAL_LEVEL_4 = "LEVEL_4";
    public static final String MANUAL_NONE = "NONE";
    public static final String MANUAL_UNKNOWN = "UNKNOWN";


    public enum STEP_TYPE {
        COOKING,
        PREPARATION
    }
}
