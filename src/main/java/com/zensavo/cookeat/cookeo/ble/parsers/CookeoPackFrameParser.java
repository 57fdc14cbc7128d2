/*
 * Decodes library (pack) frames from a Cookeo into a fresh CookeoPackState and hands that state to
 * the Cookeo. actionForPack reads the sub-code at index 4, fills only the fields that sub-code
 * concerns, records the sub-code as contentEvent, and then sets the state on the Cookeo. List
 * frames go through readPacks, which tracks paging. Refusal and cancel codes go through
 * cancelTransfer, which stops a large transfer that is still running.
 */
package com.zensavo.cookeat.cookeo.ble.parsers;

import android.util.Log;

import com.zensavo.cookeat.cookeo.CookeoConstants;
import com.zensavo.cookeat.cookeo.ble.beans.Cookeo;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.gsbleframework.managers.GSBleManager;

public class CookeoPackFrameParser {

    public static void actionForPack(Cookeo cookeo, String pHexaFrame) {
        // A new state is built for each frame, so any field not set for this sub-code reaches the
        // Cookeo as null.
        CookeoPackState packState = new CookeoPackState();

        SLog.ble("actionForPack : " + pHexaFrame);

        Integer typeOfFrame = ByteUtils.getIntInHexAtIndex(pHexaFrame, 4);

        switch (typeOfFrame) {
            case CookeoConstants.DATA_2_TRANSFERT_BIBLIOTHEQUE_AUTORISE_NEW:
                SLog.ble("DATA_2_TRANSFERT_BIBLIOTHEQUE_AUTORISE_NEW");
                // Only a new-pack permission sets action; an update permission is only logged and
                // leaves action null.
                packState.action = CookeoConstants.DATA_2_TRANSFERT_BIBLIOTHEQUE_AUTORISE_NEW;
                break;
            case CookeoConstants.DATA_2_TRANSFERT_BIBLIOTHEQUE_AUTORISE_UPDATE:
                SLog.ble("DATA_2_TRANSFERT_BIBLIOTHEQUE_AUTORISE_UPDATE");
                break;
            // These cases have no break between them, so a frame entering at one runs every later
            // log line before cancelTransfer; for example, LANG_MISSING logs LANG_MISSING and
            // ANNULATION_TRANSFERT_BIBLIO and then cancels.
            case CookeoConstants.DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_BUSY:
                SLog.ble("DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_BUSY");
            case CookeoConstants.DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_ALREADY_SAVED:
                SLog.ble("DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_ALREADY_SAVED");
            case CookeoConstants.DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_MEM_FULL:
                SLog.ble("DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_MEM_FULL");
            case CookeoConstants.DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_LANG_ERROR:
                SLog.ble("DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_LANG_ERROR");
            case CookeoConstants.DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_LANG_MISSING:
                SLog.ble("DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_LANG_MISSING");
            case CookeoConstants.DATA_2_ANNULATION_TRANSFERT_BIBLIO:
                SLog.ble("DATA_2_ANNULATION_TRANSFERT_BIBLIO");
                cancelTransfer(cookeo, packState);
                break;
            case CookeoConstants.DATA_2_NOMBRE_BIBLIOTHEQUES_ENREGISTREES:
                SLog.ble("DATA_2_NOMBRE_BIBLIOTHEQUES_ENREGISTREES");
                break;
            case CookeoConstants.DATA_2_LISTE_VERSIONS_BIBLIOTHEQUES:
                readPacks(cookeo, packState, pHexaFrame);
                break;
            case CookeoConstants.DATA_2_BIBLIOTHEQUE_INCONNUE:
                SLog.ble("DATA_2_BIBLIOTHEQUE_INCONNUE");
                break;
            case CookeoConstants.DATA_2_SUPPRESSION_BIBLIOTHEQUE_TERMINEE:
                SLog.ble("DATA_2_SUPPRESSION_BIBLIOTHEQUE_TERMINEE");
                break;
            case CookeoConstants.DATA_2_ERREUR_PENDANT_SUPPRESSION_BIBLIOTHEQUE:
                SLog.ble("DATA_2_ERREUR_PENDANT_SUPPRESSION_BIBLIOTHEQUE");
                break;
            case CookeoConstants.DATA_2_SUPPRESSION_BIBLIOTHEQUE_SUR_COOKEO:
                SLog.ble("DATA_2_SUPPRESSION_BIBLIOTHEQUE_SUR_COOKEO");
                // The pack id spans indexes 5 to 8 and is turned into decimal text; an id of 0
                // leaves idPackToRemove null.
                String deletedPackId = String.valueOf(ByteUtils.getIntInHexAtRange(pHexaFrame, 5, 8));
                if (!deletedPackId.equals("0")) {
                    packState.idPackToRemove = deletedPackId;
                }
                break;
            // Sub-code 28 is matched as a literal and logged as DATA_2_PAS_DE_PACK; it sets
            // idPackToRemove to an empty string and sets the same bleSyncState value as the last
            // list frame.
            case 28:
                packState.idPackToRemove = "";
                SLog.ble("DATA_2_PAS_DE_PACK");
                packState.bleSyncState = 5534;
                break;
            default:
                break;
        }
        // This is set after the switch, so every frame, including one with an unknown sub-code,
        // reports its sub-code.
        packState.contentEvent = typeOfFrame;
        cookeo.setCookeoPackState(packState);
    }

    public static void readPacks(Cookeo cookeo, CookeoPackState packState, String pHexaFrame) {

        // Layout read here: frame number at 5 and total at 6, then ids at 7-10 and 13-16 with
        // versions at 11-12 and 17-18; the ids and versions are only logged.
        int frameNb = ByteUtils.getIntInHexAtIndex(pHexaFrame, 5);
        int totalNbFrames = ByteUtils.getIntInHexAtIndex(pHexaFrame, 6);
        int version_1 = ByteUtils.getIntInHexAtRange(pHexaFrame, 11, 12);
        int version_2 = ByteUtils.getIntInHexAtRange(pHexaFrame, 17, 18);
        int packId_1 = ByteUtils.getIntInHexAtRange(pHexaFrame, 7, 10);
        int packId_2 = ByteUtils.getIntInHexAtRange(pHexaFrame, 13, 16);



        Log.v("BLE", packId_1 + "  " + version_1);

        SLog.ble("readPacks() : frame nb = " + frameNb +
                " totalNbFrames = " + totalNbFrames +
                " version1 = " + version_1 +
                " version2 = " + version_2 +
                " idPack1 = " + packId_1 +
                " idPack2 = " + packId_2);

        // The last page sets bleSyncState 5534 and leaves the counters null, while earlier pages
        // store the counters; for example, frame 2 of 3 stores 2 and 3, and frame 3 of 3 only sets
        // 5534.
        if (frameNb == totalNbFrames) {
            packState.bleSyncState = 5534;
        } else {
            packState.frameNb = frameNb;
            packState.totalNbFrames = totalNbFrames;
        }
    }

    /**
     * Dès que l'application reçoit des trames qui ne correspondent pas à l'état courant du Cookeo
     * on retourne une annulation pour que le Cookeo ne se bloque pas et ne devienne pas injoignable
     * @param cookeo
     * @param packState
     */
    private static void cancelTransfer(Cookeo cookeo, CookeoPackState packState) {
        // Nothing happens when no transfer is running, and isTransferring then stays null.
        if(cookeo.isTransferring()) {
            // Si l'on est en train de transférer
            // Envoie au managers d'une frame d'annulation
            GSBleManager.getInstance().cancelCurrentLargeTransfer(cookeo);
            packState.isTransferring = false;
        }
    }
}
