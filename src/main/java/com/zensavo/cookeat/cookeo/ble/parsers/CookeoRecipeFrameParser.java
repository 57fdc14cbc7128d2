/*
 * Decodes recipe frames from a Cookeo into a fresh CookeoRecipeState and hands that state to the
 * Cookeo. It follows the same pattern as the pack parser, but with recipe sub-codes.
 * actionForRecipe reads the sub-code at index 4, runs readRecipes for list frames and
 * cancelTransfer for each refusal or cancel code, records the sub-code as contentEvent, and sets
 * the state on the Cookeo. CookeoTransferBinaryHelper switches on contentEvent values using these
 * same DATA_2_TRANSFERT_RECETTE constants.
 */
package com.zensavo.cookeat.cookeo.ble.parsers;

import com.zensavo.cookeat.cookeo.CookeoConstants;
import com.zensavo.cookeat.cookeo.ble.beans.Cookeo;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.gsbleframework.managers.GSBleManager;

public class CookeoRecipeFrameParser {
    public static void actionForRecipe(Cookeo cookeo, String pHexaFrame) {
        // A new state is built for each frame, so any field not set for this sub-code reaches the
        // Cookeo as null.
        CookeoRecipeState recipeState = new CookeoRecipeState();
        SLog.ble("actionForRecipe : " + pHexaFrame);
        int typeOfFrame = ByteUtils.getIntInHexAtIndex(pHexaFrame, 4);
        switch (typeOfFrame) {
            // Both permission codes are only logged here; CookeoTransferBinaryHelper sends the
            // binary when it sees them as contentEvent.
            case CookeoConstants.DATA_2_TRANSFERT_RECETTE_AUTORISE_NEW:
                SLog.ble("DATA_2_TRANSFERT_RECETTE_AUTORISE_NEW");
                break;
            case CookeoConstants.DATA_2_TRANSFERT_RECETTE_AUTORISE_UPDATE:
                SLog.ble("DATA_2_TRANSFERT_RECETTE_AUTORISE_UPDATE");
                break;
            // Unlike the pack parser, each refusal case ends with its own break, so only its own
            // name is logged before cancelTransfer runs.
            case CookeoConstants.DATA_2_TRANSFERT_RECETTE_ANNULE_BUSY:
                SLog.ble("DATA_2_TRANSFERT_RECETTE_ANNULE_BUSY");
                cancelTransfer(cookeo, recipeState);
                break;
            case CookeoConstants.DATA_2_TRANSFERT_RECETTE_ANNULE_ALREADY_SAVED:
                SLog.ble("DATA_2_TRANSFERT_RECETTE_ANNULE_ALREADY_SAVED");
                cancelTransfer(cookeo, recipeState);
                break;
            case CookeoConstants.DATA_2_TRANSFERT_RECETTE_ANNULE_MEM_FULL:
                SLog.ble("DATA_2_TRANSFERT_RECETTE_ANNULE_MEM_FULL");
                cancelTransfer(cookeo, recipeState);
                break;
            case CookeoConstants.DATA_2_TRANSFERT_RECETTE_ANNULE_LANG_ERROR:
                SLog.ble("DATA_2_TRANSFERT_RECETTE_ANNULE_LANG_ERROR");
                cancelTransfer(cookeo, recipeState);
                break;
            case CookeoConstants.DATA_2_TRANSFERT_RECETTE_ANNULE_LANG_MISSING:
                SLog.ble("DATA_2_TRANSFERT_RECETTE_ANNULE_LANG_MISSING");
                cancelTransfer(cookeo, recipeState);
                break;
            case CookeoConstants.DATA_2_ANNULATION_TRANSFERT_RECETTE_COOKEO:
                SLog.ble("DATA_2_ANNULATION_TRANSFERT_RECETTE_COOKEO");
                cancelTransfer(cookeo, recipeState);
                break;
            case CookeoConstants.DATA_2_NOMBRE_RECETTES_ENREGISTREES:
                SLog.ble("DATA_2_NOMBRE_RECETTES_ENREGISTREES");
                break;
            case CookeoConstants.DATA_2_LISTE_VERSIONS_RECETTES:
                readRecipes(cookeo, recipeState, pHexaFrame);
                break;
            case CookeoConstants.DATA_2_RECETTE_INCONNUE:
                SLog.ble("DATA_2_RECETTE_INCONNUE");
                break;
            case CookeoConstants.DATA_2_SUPPRESSION_RECETTE_TERMINEE:
                SLog.ble("DATA_2_SUPPRESSION_RECETTE_TERMINEE");
                break;
            case CookeoConstants.DATA_2_ERREUR_PENDANT_SUPPRESSION_RECETTE:
                SLog.ble("DATA_2_ERREUR_PENDANT_SUPPRESSION_RECETTE");
                break;
            case CookeoConstants.DATA_2_SUPPRESSION_RECETTE_SUR_COOKEO:
                SLog.ble("DATA_2_SUPPRESSION_RECETTE_SUR_COOKEO");
                // The recipe id spans indexes 5 to 8 and becomes decimal text; an id of 0 leaves
                // idRecipeToRemove null.
                String deletedRecipeId = String.valueOf(ByteUtils.getIntInHexAtRange(pHexaFrame, 5, 8));
                if (!deletedRecipeId.equals("0")) {
                    recipeState.idRecipeToRemove = deletedRecipeId;
                }
                break;
            // This case is only logged; unlike the pack parser's no-pack case, it sets no sync
            // state.
            case CookeoConstants.DATA_2_PAS_DE_RECETTE:
                SLog.ble("DATA_2_PAS_DE_RECETTE");
                break;
            case CookeoConstants.DATA_2_PRODUIT_OCCUPE:
                SLog.ble("DATA_2_PRODUIT_OCCUPE");
                break;
            default:
                break;
        }
        // This is set after the switch, so every frame reports its sub-code, whether the code is
        // known or not.
        recipeState.contentEvent = typeOfFrame;
        cookeo.setCookeoRecipeState(recipeState);
    }

    /**
     * Lecture des recettes enregistrées sur le Cookeo.
     */
    protected static void readRecipes(Cookeo cookeo, CookeoRecipeState recipeState, String pHexaFrame) {
        // Layout read here: frame number at 5 and total at 6, then ids at 7-10 and 13-16 with
        // versions at 11-12 and 17-18; only the paging fields are kept.
        int trameNb = ByteUtils.getIntInHexAtIndex(pHexaFrame, 5);
        int totalNbTrames = ByteUtils.getIntInHexAtIndex(pHexaFrame, 6);
        int version_1 = ByteUtils.getIntInHexAtRange(pHexaFrame, 11, 12);
        int version_2 = ByteUtils.getIntInHexAtRange(pHexaFrame, 17, 18);
        int recipeId_1 = ByteUtils.getIntInHexAtRange(pHexaFrame, 7, 10);
        int recipeId_2 = ByteUtils.getIntInHexAtRange(pHexaFrame, 13, 16);

        SLog.ble("readRecipes() : trame nb = " + trameNb +
                " totalNbTrames = " +
                totalNbTrames +
                " version1 = " + version_1 +
                " version2 = " + version_2 +
                " idRecipe1 = " +
                recipeId_1 +
                " idRecipe2 = " + recipeId_2);

        // The last page sets bleSyncState 5535, one above the pack parser's 5534; for example,
        // frame 1 of 4 stores frameNb 1 and totalNbFrames 4, and frame 4 of 4 only sets 5535.
        if (trameNb == totalNbTrames) {
            recipeState.bleSyncState = 5535;
        } else {
            recipeState.frameNb = trameNb;
            recipeState.totalNbFrames = totalNbTrames;
        }
    }

    /**
     * Dès que l'application reçoit des trames qui ne correspondent pas à l'état courant du Cookeo
     * on retourne une annulation pour que le Cookeo ne se bloque pas et ne devienne pas injoignable.
     */
    private static void cancelTransfer(Cookeo cookeo, CookeoRecipeState recipeState) {
        // Only a running transfer is cancelled; otherwise isTransferring is left null rather than
        // set.
        if(cookeo.isTransferring()) {
            // Si l'on est en train de transférer
            // Envoie au managers d'une frame d'annulation
            GSBleManager.getInstance().cancelCurrentLargeTransfer(cookeo);
            recipeState.isTransferring = false;
        }
    }
}
