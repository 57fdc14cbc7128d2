/*
 * Decodes one SAV information frame from the appliance per call and chains the next request. Each
 * handled case records its values in a SebAnaTracker event tagged with the appliance service UUID.
 * It then asks for the next SAV item through a RecipeCookeoBleRequest built on the same Cookeo, so
 * the caller drives the sequence by passing each incoming frame back in. A static field carries
 * the power-card version from its frame to the later HMI-card frame.
 */
package com.zensavo.cookeat.cookeo.ble.parsers;

import com.zensavo.cookeat.cookeo.CookeoConstants;
import com.zensavo.cookeat.cookeo.ble.beans.Cookeo;
import com.zensavo.cookeat.cookeo.ble.requests.RecipeCookeoBleRequest;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.SLog;
import com.sollenia.datatracking.SebAnaTracker;
import com.sollenia.datatracking.beans.events.legacy.appliance.SebAnaEventInfoCard;
import com.sollenia.datatracking.beans.events.legacy.appliance.SebAnaEventNbRecipes;
import com.sollenia.datatracking.beans.events.legacy.appliance.SebAnaEventTotalDefaults;
import com.sollenia.datatracking.beans.events.legacy.appliance.SebAnaEventUpTime;

public class CookeoSAVFrameParser {

    /**
     * Because this is static, it is shared by every call and every Cookeo. It is written only by
     * the power-card case and read by the HMI-card case, so it is null if an HMI frame comes
     * before any power frame, and it keeps the previous appliance's value until a new power frame
     * arrives.
     */
    private static String powerCardVersion;

    /**
     * Returns the name of the matched case constant, or "default" when the action value matches
     * none; the string is only a label, and the real effects are the tracker updates and the
     * follow-up BLE request.
     */
    public static String actionForSAV(Cookeo cookeoSb, String stringWriteCaracteristic) {
        SLog.ble("SAV frame : " + stringWriteCaracteristic);

        String ID_ANA = Cookeo.APPLIANCE_SERVICE_UUID.toString();

        // The value at index 4 selects the case; each case reads its own fields from index 5
        // onward.
        int action = ByteUtils.getIntInHexAtIndex(stringWriteCaracteristic, 4);
        RecipeCookeoBleRequest recipeCookeoBleRequest = new RecipeCookeoBleRequest(cookeoSb);

        String returnString;

        switch (action) {
            case CookeoConstants.DATA_2_VERSION_LOGICIEL_CARTE_POWER:
                returnString = "DATA_2_VERSION_LOGICIEL_CARTE_POWER";
                int cartePowerVersionMaj = ByteUtils.getIntInHexAtIndex(stringWriteCaracteristic, 5);
                int cartePowerVersionMin = ByteUtils.getIntInHexAtIndex(stringWriteCaracteristic, 6);

                // Example: major 3 and minor 12 give "3.12"; minor is not zero-padded, so 1 and 10
                // give "1.10" while 1 and 1 give "1.1".
                String paramPowerCardVersion = String.format("%d.%d", cartePowerVersionMaj, cartePowerVersionMin);
                powerCardVersion = paramPowerCardVersion;

                // Only the version is stored here; the info card event is sent later, when the HMI
                // frame arrives in answer to this request.
                recipeCookeoBleRequest.askSAVInformation(1);
                break;
            case CookeoConstants.DATA_2_VERSION_LOGICIEL_CARTE_IHM:
                returnString = "DATA_2_VERSION_LOGICIEL_CARTE_IHM";
                // récupération taille de la trame
                int len = ByteUtils.getIntInHexAtIndex(stringWriteCaracteristic, 2);
                // Example: a length value of 8 leaves 5, so the loop reads indices 6 to 10; a
                // value of 3 or less makes len zero or negative and yields an empty version
                // string.
                len -= 3;

                SebAnaEventInfoCard infoCard = SebAnaTracker.getInstance().getApplianceEventInfoCard();
                infoCard.setParamAppliance(ID_ANA);
                // Uses the version saved from an earlier power-card frame, which is null if none
                // was parsed yet.
                infoCard.setParamPowerCardVersion(powerCardVersion);
                SebAnaTracker.getInstance().addApplianceEventInfoCard(infoCard);

                StringBuilder cookeeoBleHMI = new StringBuilder();

                for (int i = 0; i < len; i++) {
                    // Each value is cast straight to a char, so the version text is built one
                    // character per value.
                    char character = (char) ByteUtils.getIntInHexAtIndex(stringWriteCaracteristic, 6 + i);
                    cookeeoBleHMI.append(character);
                }

                // Removes every \p{C} character (control, format and the like) and all whitespace,
                // e.g. "V1.2 " followed by a NUL becomes "V1.2".
                String cleanedVersion = cookeeoBleHMI.toString().replaceAll("\\p{C}|\\s+", "");
                infoCard.setParamHmiCardVersion(cleanedVersion);

                recipeCookeoBleRequest.askSAVInformation(2);
                break;
            case CookeoConstants.DATA_2_NOMBRE_MISE_SOUS_TENSION:
                returnString = "DATA_2_NOMBRE_MISE_SOUS_TENSION";
                ByteUtils.getIntInHexAtRange(stringWriteCaracteristic, 5, 8);
                recipeCookeoBleRequest.askSAVInformation(3);
                break;
            case CookeoConstants.DATA_2_NOMBRE_RECETTES_DANS_MACHINE:
                returnString = "DATA_2_NOMBRE_RECETTES_DANS_MACHINE";
                // Combines indices 5 to 8 into one integer, which the tracker receives as a
                // decimal string.
                int nbRecipesInAppliance = ByteUtils.getIntInHexAtRange(stringWriteCaracteristic, 5, 8);

                SebAnaEventNbRecipes nbRecipes = SebAnaTracker.getInstance().getApplianceEventNbRecipes();
                nbRecipes.setParamAppliance(ID_ANA);
                nbRecipes.setParamNbRecipesInAppliance(Integer.toString(nbRecipesInAppliance));
                SebAnaTracker.getInstance().addApplianceEventNbRecipes(nbRecipes);

                recipeCookeoBleRequest.askSAVInformation(4);
                break;
            case CookeoConstants.DATA_2_NOMBRE_RECETTES_REALISEES:
                returnString = "DATA_2_NOMBRE_RECETTES_REALISEES";
                // Pas une donnee utilisee dans l'application
                break;
            case CookeoConstants.DATA_2_TEMPS_TOTAL_FONCTIONNEMENT_PRODUIT:
                returnString = "DATA_2_TEMPS_TOTAL_FONCTIONNEMENT_PRODUIT";
                int uptime = ByteUtils.getIntInHexAtRange(stringWriteCaracteristic, 5, 8);

                SebAnaEventUpTime upTime = SebAnaTracker.getInstance().getApplianceEventUpTime();
                upTime.setParamAppliance(ID_ANA);
                upTime.setParamApplianceUpTime(Integer.toString(uptime));
                SebAnaTracker.getInstance().addApplianceEventUpTime(upTime);

                recipeCookeoBleRequest.askSAVInformation(6);
                break;
            case CookeoConstants.DATA_2_NOMBRE_TOTAL_DEFAUTS:
                returnString = "DATA_2_NOMBRE_TOTAL_DEFAUTS";
                int nbTotalDefault = ByteUtils.getIntInHexAtRange(stringWriteCaracteristic, 5, 8);

                SebAnaEventTotalDefaults totalDefaults = SebAnaTracker.getInstance().getApplianceEventTotalDefaults();
                totalDefaults.setParamAppliance(ID_ANA);
                totalDefaults.setParamNbDefaults(Integer.toString(nbTotalDefault));
                SebAnaTracker.getInstance().addApplianceEventTotalDefaults(totalDefaults);

                recipeCookeoBleRequest.askSAVInformation(7);
                break;
            case CookeoConstants.DATA_2_CODE_DERNIERE_PANNE:
                returnString = "DATA_2_CODE_DERNIERE_PANNE";

                // Pas une donnee utilisee dans l'application
                ByteUtils.getIntInHexAtIndex(stringWriteCaracteristic, 5);

                // Last step of the chain: no askSAVInformation call is made, so the SAV exchange
                // stops here.
                SLog.ble("SAV frames end");

                break;
            default:
                // Unknown actions update no event and send no request.
                returnString = "default";
                break;
        }

        return returnString;
    }

}
