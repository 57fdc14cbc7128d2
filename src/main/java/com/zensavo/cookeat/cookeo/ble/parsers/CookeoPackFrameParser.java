package com.zensavo.cookeat.cookeo.ble.parsers;

import android.util.Log;

import com.zensavo.cookeat.cookeo.ble.beans.Cookeo;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.gsbleframework.managers.GSBleManager;

/**
 * Turns sub-type 1 frames into a new CookeoPackState that is pushed to the Cookeo on every call.
 */
public class CookeoPackFrameParser {

    public static void actionForPack(Cookeo cookeo, String pHexaFrame) {
        CookeoPackState packState = new CookeoPackState();

        SLog.ble("actionForPack : " + pHexaFrame);

        Integer typeOfFrame = ByteUtils.getIntInHexAtIndex(pHexaFrame, 4);

        switch (typeOfFrame) {
            case 10:
                SLog.ble("DATA_2_TRANSFERT_BIBLIOTHEQUE_AUTORISE_NEW");
                packState.action = 10;
                break;
            case 11:
                SLog.ble("DATA_2_TRANSFERT_BIBLIOTHEQUE_AUTORISE_UPDATE");
                break;
            // Codes 12 to 16 have no break: each logs its own message and every message that
            // follows down to 21, then cancels the transfer.
            case 12:
                SLog.ble("DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_BUSY");
            case 13:
                SLog.ble("DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_ALREADY_SAVED");
            case 14:
                SLog.ble("DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_MEM_FULL");
            case 15:
                SLog.ble("DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_LANG_ERROR");
            case 16:
                SLog.ble("DATA_2_TRANSFERT_BIBLIOTHEQUE_ANNULE_LANG_MISSING");
            case 21:
                SLog.ble("DATA_2_ANNULATION_TRANSFERT_BIBLIO");
                cancelTransfer(cookeo, packState);
                break;
            case 22:
                SLog.ble("DATA_2_NOMBRE_BIBLIOTHEQUES_ENREGISTREES");
                break;
            case 23:
                readPacks(cookeo, packState, pHexaFrame);
                break;
            case 24:
                SLog.ble("DATA_2_BIBLIOTHEQUE_INCONNUE");
                break;
            case 25:
                SLog.ble("DATA_2_SUPPRESSION_BIBLIOTHEQUE_TERMINEE");
                break;
            case 26:
                SLog.ble("DATA_2_ERREUR_PENDANT_SUPPRESSION_BIBLIOTHEQUE");
                break;
            case 27:
                SLog.ble("DATA_2_SUPPRESSION_BIBLIOTHEQUE_SUR_COOKEO");
                // The pack id spans positions 5 to 8; an id of 0 leaves idPackToRemove null.
                String deletedPackId = String.valueOf(ByteUtils.getIntInHexAtRange(pHexaFrame, 5, 8));
                if (!deletedPackId.equals("0")) {
                    packState.idPackToRemove = deletedPackId;
                }
                break;
            case 28:
                // An empty id, as opposed to null, is what is set when the Cookeo has no pack.
                packState.idPackToRemove = "";
                SLog.ble("DATA_2_PAS_DE_PACK");
                packState.bleSyncState = 5534;
                break;
            default:
                break;
        }
        // contentEvent is set for every code, including unknown ones, so listeners always receive
        // the raw code.
        packState.contentEvent = typeOfFrame;
        cookeo.setCookeoPackState(packState);
    }

    public static void readPacks(Cookeo cookeo, CookeoPackState packState, String pHexaFrame) {

        // Each frame carries two entries: an id at 7–10 with its version at 11–12, and an id at
        // 13–16 with its version at 17–18. These are only logged.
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

        // On the last frame (for example 3 of 3) only bleSyncState is set; earlier frames record
        // their position instead.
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
        // The transfer is cancelled only while the Cookeo is transferring; otherwise
        // isTransferring stays null.
        if(cookeo.isTransferring()) {
            // Si l'on est en train de transférer
            // Envoie au managers d'une frame d'annulation
            GSBleManager.getInstance().cancelCurrentLargeTransfer(cookeo);
            packState.isTransferring = false;
        }
    }
}
