package com.zensavo.cookeat.cookeo.ble.parsers;

import com.zensavo.cookeat.cookeo.CookeoConstants;
import com.zensavo.cookeat.cookeo.ble.beans.Cookeo;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.SLog;

/**
 * Turns state frames (sub-type 0, and the sub-type 3 answers that are not food cooking) into a
 * new CookeoState pushed to the Cookeo. Positions count from 1, as in ByteUtils:
 * <ul>
 * <li>state: 4 state code, 5-8 recipe id, 9 recipe step (from 1, 0 when no recipe runs), 10 yield,
 * 11-12 cooking total time and 13-14 elapsed time (seconds), 15 menu, 16 error code;</li>
 * <li>recipe version (0x0B): 5-8 recipe id, 9 step, 10 yield, 11-12 recipe version, 13-16 pack id,
 * 17-18 pack version;</li>
 * <li>configuration (0x01): 5-6 language, 7-8 market (ASCII), 9 unit.</li>
 * </ul>
 */
public class CookeoStateFrameParser {

    public static String actionForState(Cookeo cookeo, String pHexaFrame) {
        CookeoState state = new CookeoState();
        int dataType = ByteUtils.getIntInHexAtIndex(pHexaFrame, CookeoConstants.INDEX_DATA_1);
        int code = ByteUtils.getIntInHexAtIndex(pHexaFrame, CookeoConstants.INDEX_DATA_2);
        String action;

        if (dataType == CookeoConstants.DATA_1_SPE && code == CookeoConstants.DATA_2_CONFIGURATION_COOKEO) {
            action = "DATA_2_CONFIGURATION_COOKEO";
            state.lang = ByteUtils.convertHexToString(pHexaFrame.substring(8, 12));
            state.market = ByteUtils.convertHexToString(pHexaFrame.substring(12, 16));
            state.unit = ByteUtils.getIntInHexAtIndex(pHexaFrame, 9);
        } else if (dataType == CookeoConstants.DATA_1_VERSION_RECETTE && code == CookeoConstants.DATA_2_VERSION_RECETTE) {
            action = "DATA_2_VERSION_RECETTE";
            readRecipe(state, pHexaFrame);
            state.cookeoCurrentRecipeVersion = ByteUtils.getIntInHexAtRange(pHexaFrame, 11, 12);
            int packId = ByteUtils.getIntInHexAtRange(pHexaFrame, 13, 16);
            state.cookeoCurrentRecipePackId = packId == 0 ? null : String.valueOf(packId);
            state.cookeoCurrentRecipePackVersion = ByteUtils.getIntInHexAtRange(pHexaFrame, 17, 18);
        } else {
            action = "DATA_1_STATE " + code;
            state.state = code;
            readRecipe(state, pHexaFrame);
            boolean isManualMode = ByteUtils.getIntInHexAtIndex(pHexaFrame, 15) == CookeoConstants.DATA_3_MENU_MANUAL;
            state.isManualMode = isManualMode;
            if (state.isRecipeStarted || isManualMode) {
                state.cookingTotalTime = ByteUtils.getIntInHexAtRange(pHexaFrame, 11, 12);
                state.cookingElapsedTime = ByteUtils.getIntInHexAtRange(pHexaFrame, 13, 14);
            }
            if (code == CookeoConstants.DATA_2_STATE_ERROR) {
                state.errorCode = String.valueOf(ByteUtils.getIntInHexAtIndex(pHexaFrame, 16));
            }
        }
        SLog.ble("actionForState : " + action);
        cookeo.setCookeoState(state);
        return action;
    }

    /**
     * Reads the recipe the Cookeo runs: its id, step and yield; a step of 0 means none runs.
     */
    private static void readRecipe(CookeoState state, String pHexaFrame) {
        int step = ByteUtils.getIntInHexAtIndex(pHexaFrame, 9);
        state.isRecipeStarted = step > 0;
        if (step > 0) {
            state.cookeoCurrentRecipeId = String.valueOf(ByteUtils.getIntInHexAtRange(pHexaFrame, 5, 8));
            state.cookeoCurrentRecipeStepIndex = step;
            state.currentApplianceStepIndex = step;
            state.currentApplicationStepIndex = step;
            state.cookeoCurrentRecipeYield = String.valueOf(ByteUtils.getIntInHexAtIndex(pHexaFrame, 10));
        }
    }
}
