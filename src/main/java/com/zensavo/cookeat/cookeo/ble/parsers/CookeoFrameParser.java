/*
 * Decodes hex frames received from a Cookeo and routes them by their leading fields.
 * actionForFrame reads the frame type. A NAK cancels the current large transfer, an ACK is passed
 * to the Cookeo, and a data frame goes to actionForType, which dispatches on the value at index 3
 * to the pack, state, recipe, food-cooking or SAV parsers. The result is a semicolon-separated
 * description, or null for an oversized data frame. The BLE state and progress overrides update
 * the appliance directly.
 */
package com.zensavo.cookeat.cookeo.ble.parsers;

import android.content.Context;

import com.zensavo.cookeat.cookeo.CookeoConstants;
import com.zensavo.cookeat.cookeo.ble.beans.Cookeo;
import com.zensavo.cookeat.cookeo.ble.requests.RecipeCookeoBleRequest;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.parsers.GSFrameParser;

public class CookeoFrameParser extends GSFrameParser {

    /**
     * Indexes passed to ByteUtils for the frame type and the declared data length; actionForType
     * also reads index 3 for the category and index 4 for the sub-code.
     */
    public static final int INDEX_TYPE = 1;
    public static final int INDEX_TRAME_LENGTH = 2;

    public CookeoFrameParser(Context pContext, Class<? extends GSBleAppliance> pApplianceClass) {
        super(pContext, pApplianceClass);
    }

    @Override
    protected void actionForBleState(GSBleAppliance pAppliance, int pBleState) {
        if(pAppliance != null) {
            // Writes only when the state actually differs.
            if (pAppliance.getBleState() != pBleState) {
                pAppliance.setBleState(pBleState);
            }
        }
    }

    @Override
    protected void actionForBleProgress(GSBleAppliance pAppliance, int pBleProgress) {
        Cookeo cookeo = (Cookeo) pAppliance;

        // A progress of -1 marks the transfer as over; other values change nothing here.
        if(pBleProgress == -1) {
            cookeo.setIsTransferring(false);
        }
    }

    @Override
    protected String actionForFrame(GSBleAppliance pAppliance, String pHexaFrame) {
        String action = "";
        Cookeo cookeo = (Cookeo)pAppliance;

        if (pHexaFrame == null) {
            return "";
        }

        int typeDeTrame = ByteUtils.getIntInHexAtIndex(pHexaFrame, INDEX_TYPE);
        // The raw frame is stored first; ACK and NAK then overwrite it with the frame type written
        // as decimal text.
        pAppliance.setLastFrame(pHexaFrame);

        switch (typeDeTrame) {
            case CookeoConstants.TYPE_ENVOIS_NAK_COOKEO_MID:
                SLog.ble("NAK cancelRecipeTransfer()");
                pAppliance.setLastFrame("" + typeDeTrame);
                // A NAK aborts any large transfer in progress and clears both the recipe and the
                // pack transfer flags.
                GSBleManager.getInstance().cancelCurrentLargeTransfer(pAppliance);
                cookeo.setIsTransferring(false);
                cookeo.setTransferringPack(false);
                break;
            case CookeoConstants.TYPE_ENVOIS_ACK_COOKEO_MID:
                SLog.ble("ACK");
                cookeo.onAckReceived();
                pAppliance.setLastFrame("" + typeDeTrame);
                break;
            case CookeoConstants.TYPE_ENVOIS_COOKEO_MID:
                int trameLength = ByteUtils.getIntInHexAtIndex(pHexaFrame, INDEX_TRAME_LENGTH);
                // A data frame that declares more than 16 bytes returns null and skips
                // actionForType, so no sub-parser sees it.
                if(trameLength > 16) {
                    action = null;
                } else {
                    // Example: a length of 5 with actionForType returning DATA_1_RECETTE gives
                    // "TYPE_ENVOIS_COOKEO_MID;5 Bytes;DATA_1_RECETTE;CRC 1;CRC 2".
                    action = "TYPE_ENVOIS_COOKEO_MID;" + trameLength + " Bytes;" + actionForType(cookeo, pHexaFrame) + ";CRC 1;CRC 2";
                }
                break;
            // Unknown frame types return the empty string.
            default:
                break;
        }
        return action;
    }

    public String actionForType(Cookeo cookeo, String pHexaFrame) {

        int casDeTrame = ByteUtils.getIntInHexAtIndex(pHexaFrame, 3);
        int frameLength = ByteUtils.getIntInHexAtIndex(pHexaFrame, INDEX_TRAME_LENGTH);
        // The sub-code read here is named state, but it is compared only in the DATA_1_SPE branch.
        int state = ByteUtils.getIntInHexAtIndex(pHexaFrame, 4);

        String action = "";
        switch (casDeTrame) {
            case CookeoConstants.DATA_1_BIBLIO:
                action = "DATA_1_BIBLIO";
                CookeoPackFrameParser.actionForPack(cookeo, pHexaFrame);
                break;
            case CookeoConstants.DATA_1_STATE:
                action = CookeoStateFrameParser.actionForState(cookeo, pHexaFrame);
                SLog.ble("Auto ACK : ");
                // State frames are acknowledged automatically by sending "06" back to the
                // appliance.
                new RecipeCookeoBleRequest(cookeo).sendFrameToAppliance("06");
                break;
            case CookeoConstants.DATA_1_RECETTE:
                action = "DATA_1_RECETTE";
                CookeoRecipeFrameParser.actionForRecipe(cookeo, pHexaFrame);
                break;
            case CookeoConstants.DATA_1_SPE:
                // A 3-byte answer to a start-food-cooking request is treated as a refusal: index 5
                // selects the reason text, and all three branches notify the Cookeo of the
                // failure.
                if(frameLength == 3 && state == CookeoConstants.DATA_2_ANSWER_START_FOOD_COOKING) {
                    switch (ByteUtils.getIntInHexAtIndex(pHexaFrame, 5)) {
                        case 0:
                            action = "DATA_2_ANSWER_START_FOOD_COOKING = wrong or unknown ingredient";
                            break;
                        case 1:
                            action = "DATA_2_ANSWER_START_FOOD_COOKING = command impossible";
                            break;
                        default:
                            action = "DATA_2_ANSWER_START_FOOD_COOKING = unknown answer";
                            break;
                    }
                    cookeo.notifyStartFoodCookingFail();
                } else if(frameLength == 0x0B && state == CookeoConstants.DATA_2_ANSWER_ASK_FOOD_COOKING) {
                    CookeoFoodCookingFrameParser.actionForFoodCooking(pHexaFrame);
                } else {
                    action = CookeoStateFrameParser.actionForState(cookeo, pHexaFrame);
                    SLog.ble("Auto ACK : ");
                    new RecipeCookeoBleRequest(cookeo).sendFrameToAppliance("06");
                }
                break;
            case CookeoConstants.DATA_1_SAV:
                action = "DATA_1_SAV";
                CookeoSAVFrameParser.actionForSAV(cookeo, pHexaFrame);
                break;
            default:
                // Unknown categories are still described, as "default".
                action = "default";
                break;
        }

        return action;
    }
}
