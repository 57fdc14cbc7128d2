/*
 * Gathers the integer codes and string keys used to build or read BLE frames for the appliance,
 * grouped between the star separator comments. Several groups reuse the same small values, such as
 * 0 to 2 for commands, states, errors and info groups, so a raw value means nothing until its
 * group is known.
 */
package com.zensavo.cookeat.actifry.ble;

/**
 * Class with set of constants used in bytes of BLE frame.
 */
public class ActifryBleFrameConstants {

    public static final int TYPE_ENVOIS_STANDARD = 0;
    public static final int TYPE_ENVOIS_ACK = 6;
    public static final int TYPE_ENVOIS_NACK = 21;

    //*************************

    public static final int CONTENT_ID_M_A_TYPE_ACTIFRY = 0;
    /**
     * The M_A ids are all below 128 and leave gaps, with nothing defined at 1, 4, 7 or 10 to 15.
     */
    public static final int CONTENT_ID_M_A_SEND_OP_x = 2;
    public static final int CONTENT_ID_M_A_SEND_FIN_AUTO_OP_x = 3;
    public static final int CONTENT_ID_M_A_ASK_OP_x = 5;
    public static final int CONTENT_ID_M_A_ASK_FIN_AUTO_OP_x = 6;
    public static final int CONTENT_ID_M_A_SEND_MEM = 8;
    public static final int CONTENT_ID_M_A_ASK_MEM = 9;
    public static final int CONTENT_ID_M_A_SEND_START_STOP = 16;
    public static final int CONTENT_ID_M_A_SEND_TIME_PROG = 17;

    //*************************

    public static final int CONTENT_ID_A_M_TYPE_ACTIFRY = 128;
    /**
     * Every A_M id is 128 or more; where an M_A id has the same suffix, the A_M id is that value
     * plus 128, e.g. SEND_OP_x 2 and 130, SEND_MEM 8 and 136, TYPE_ACTIFRY 0 and 128.
     */
    public static final int CONTENT_ID_A_M_ETAT_ACTIFRY = 129;
    public static final int CONTENT_ID_A_M_SEND_OP_x = 130;
    public static final int CONTENT_ID_A_M_SEND_FIN_AUTO_OP_x = 131;
    public static final int CONTENT_ID_A_M_SEND_MEM = 136;
    public static final int CONTENT_ID_A_M_SEND_INFOS_SAV = 146;
    public static final int CONTENT_ID_A_M_SEND_CAPT_ACT = 149;

    //*************************

    public static final String STEP_BY_STEP_PARAMETER_TIMER_FAN_SPEED = "FAN_SPEED";
    public static final String STEP_BY_STEP_PARAMETER_TIMER_BLADE_SPEED = "BLADE_SPEED";
    public static final String STEP_BY_STEP_PARAMETER_TIMER_DURATION = "DURATION";
    public static final String STEP_BY_STEP_PARAMETER_TIMER_AUTO_END = "AUTO_END";

    /**
     * This holds the same string DURATION as STEP_BY_STEP_PARAMETER_TIMER_DURATION, so the two
     * keys match each other at runtime and a value alone cannot tell which set it came from.
     */
    public static final String STEP_BY_STEP_APPLIANCE_INSTRUCTIONS_DURATION = "DURATION";
    public static final String STEP_BY_STEP_APPLIANCE_INSTRUCTIONS_TEMPERATURE = "TEMPERATURE";
    public static final String STEP_BY_STEP_APPLIANCE_INSTRUCTIONS_SPEED = "SPEED";

    //*************************

    public static final int BYTE_4_MSB_ID_TYPE_ACTIFRY = 0;
    /**
     * These two values, 0 and 1, are the same ones the command group below uses for start and
     * pause.
     */
    public static final int BYTE_5_LSB_ID_TYPE_ACTIFRY = 1;

    //*************************

    public static final int BYTE_4_COMMAND_START = 0;
    public static final int BYTE_4_COMMAND_PAUSE = 1;
    public static final int BYTE_4_COMMAND_STOP_RESET = 2;

    //*************************

    public static final int BYTE_4_STATE_REGLAGE = 0;
    /**
     * The state codes form one unbroken run from 0 to 7.
     */
    public static final int BYTE_4_STATE_CUISSON = 1;
    public static final int BYTE_4_STATE_VEILLE = 2;
    public static final int BYTE_4_STATE_ERREUR = 3;
    public static final int BYTE_4_STATE_AUTOTEST = 4;
    public static final int BYTE_4_STATE_TEST_PROD = 5;
    public static final int BYTE_4_STATE_REGLAGE_TEMPERATURE = 6;
    public static final int BYTE_4_STATE_ACCEPTATION_1ERE_CONNEXION = 7;

    //*************************

    public static final int ERROR_AUTO_MEM = 0;
    /**
     * The error codes likewise run from 0 to 6 without gaps.
     */
    public static final int ERROR_VENT_INF = 1;
    public static final int ERROR_VENT_SUP = 2;
    public static final int ERROR_CTN_OPEN = 3;
    public static final int ERROR_CTN_SHORT = 4;
    public static final int ERROR_POWER_INF = 5;
    public static final int ERROR_POWER_SUP = 6;

    //*************************

    public static final int BYTE_4_INFO_GRP_VERSIONS_SW = 0;
    public static final int BYTE_4_INFO_GRP_COMPTEURS_SAV = 1;
    public static final int BYTE_4_INFO_GRP_PARAM_PROD = 2;
}
