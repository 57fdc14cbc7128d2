/*
 * Decodes hex-encoded BLE frames from an Actifry appliance and turns them into callbacks on that
 * appliance or into analytics events. actionForFrame is the entry point. It checks the CRC and
 * stores the appliance in mActiFry along with its last frame. It then dispatches on the type byte
 * and, for standard frames, on the content ID, through actionForContent to actionForState or
 * actionForFirstMemoryByte. Each decoder reads fields with ByteUtils at the INDEX_* positions or
 * at fixed character ranges, and checks hasLength before every substring call, so a short frame is
 * logged and skipped. Service info goes to the SebAnaTracker singleton instead of the appliance.
 */
package com.zensavo.cookeat.actifry.ble.parsers;

import android.content.Context;
import android.util.Log;

import com.zensavo.cookeat.actifry.ble.ActifryBleFrameConstants;
import com.zensavo.cookeat.actifry.ble.beans.Actifry;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.CRC16Utils;
import com.zensavo.gsbleframework.parsers.GSFrameParser;
import com.sollenia.datatracking.SebAnaTracker;
import com.sollenia.datatracking.beans.events.legacy.appliance.SebAnaEventInfoCard;
import com.sollenia.datatracking.beans.events.legacy.appliance.SebAnaEventUpTime;

/**
 * Overrides the three GSFrameParser action hooks and keeps one Actifry reference that the private
 * decoders read through getAppliance() instead of receiving it as a parameter.
 */
public class ActifryFrameParser extends GSFrameParser {

    // Indexes of frame received
    public static final int INDEX_TYPE = 1;
    public static final int INDEX_PAYLOAD = 2;
    public static final int INDEX_CONTENT_ID = 3;
    public static final int INDEX_DATA_4 = 4;
    public static final int INDEX_DATA_5 = 5;
    /**
     * INDEX_DATA_6 and INDEX_DATA_7 are passed together to getIntInHexAtRange for two-byte values.
     * Other decoders pair 5/6, 7/8 and 10/11 the same way.
     */
    public static final int INDEX_DATA_6 = 6;//2 bytes
    public static final int INDEX_DATA_7 = 7;//2 bytes
    public static final int INDEX_DATA_8 = 8;
    public static final int INDEX_DATA_9 = 9;
    public static final int INDEX_DATA_10 = 10;
    public static final int INDEX_DATA_11 = 11;
    public static final int INDEX_DATA_12 = 12;
    public static final int INDEX_DATA_13 = 13;
    public static final int INDEX_DATA_14 = 14;
    public static final int INDEX_DATA_15 = 15;
    public static final int INDEX_DATA_16 = 16;
    public static final int INDEX_DATA_17 = 17;
    public static final int INDEX_DATA_18 = 18;
    public static final int INDEX_DATA_19 = 19;
    public static final int INDEX_DATA_20 = 20;

    private static final String TAG = "ActifryFrameParser";
    /**
     * A frame equal to this text, compared case-insensitively, skips the CRC check but is
     * otherwise stored and decoded like any other frame.
     */
    private static final String ACK = "06";
    /**
     * Replaced by the appliance passed to each actionForFrame call, so it refers to the appliance
     * of the latest non-empty frame. It is null before the first one, and the decoders depend on
     * it being set first.
     */
    protected Actifry mActiFry;

    public ActifryFrameParser(Context context, Class<? extends GSBleAppliance> applianceClass) {
        super(context, applianceClass);
    }

    protected Actifry getAppliance() {
        return mActiFry;
    }

    protected void setActiFryAppliance(Actifry appliance) {
        mActiFry = appliance;
    }

    @Override
    protected void actionForBleState(GSBleAppliance appliance, int newState) {
        // Writes the state only when it differs, so repeated notifications of the same state leave
        // the appliance untouched. A null appliance is ignored.
        if (appliance != null && appliance.getBleState() != newState) {
            appliance.setBleState(newState);
        }
    }

    @Override
    protected void actionForBleProgress(GSBleAppliance appliance, int progress) {
        appliance.setBleProgress(progress);
    }

    @Override
    protected String actionForFrame(GSBleAppliance appliance, String frame) {
        // Null or empty input is ignored. The method returns an empty string in every case.
        if (appliance != null && frame != null && !frame.isEmpty()) {
            if (!ACK.equalsIgnoreCase(frame)) {
                // Any result other than "0000" is only logged, and the log line computes the CRC a
                // second time. The frame is still stored and decoded below.
                String createdCrc = CRC16Utils.createHexCRC16(frame);
                if (!createdCrc.equals("0000")) {
                    Log.d(TAG, "GSFrameParser : WARNING CRC is false : " + CRC16Utils.createHexCRC16(frame));
                }
            }
            // The cast throws ClassCastException for an appliance that is not an Actifry. It must
            // run before getAppliance() is used, because every decoder below reads mActiFry.
            setActiFryAppliance((Actifry) appliance);
            appliance.setLastFrame(frame);
            // The raw frame reaches the appliance before any decoding, so this callback runs
            // before the specific onActionFor callbacks triggered by actionForFirstByte.
            getAppliance().onActionForFrame(frame);
            actionForFirstByte(frame);
            Log.d(TAG, "actionForFrame # FINISHED : appliance updated=" + getAppliance().toString());
        }
        return "";
    }

    private void actionForFirstByte(String frame) {
        //la premiere information de la trame à regarder est le code correspondant à type de trame
        int firstByte = ByteUtils.getIntInHexAtIndex(frame, INDEX_TYPE);
        switch (firstByte) {
            case ActifryBleFrameConstants.TYPE_ENVOIS_STANDARD:
                actionForContent(frame);
                break;
            case ActifryBleFrameConstants.TYPE_ENVOIS_ACK:
                Log.d(TAG, "actionForFirstByte # ACK");
                break;
            case ActifryBleFrameConstants.TYPE_ENVOIS_NACK:
                Log.d(TAG, "actionForFirstByte # NACK");
                break;
            default:
                Log.e(TAG, "actionForFirstByte # first byte unknown=" + firstByte);
                break;
        }
    }

    private void actionForContent(String frame) {
        String subFrame;
        // Locals declared in this switch are scoped to the whole switch, which is why later cases
        // can reassign variables first declared in an earlier case.
        int contentId = ByteUtils.getIntInHexAtIndex(frame, INDEX_CONTENT_ID);
        int dataAction;
        switch (contentId) {
            case ActifryBleFrameConstants.CONTENT_ID_A_M_ETAT_ACTIFRY:
                actionForState(frame);
                break;

            case ActifryBleFrameConstants.CONTENT_ID_A_M_SEND_FIN_AUTO_OP_x:
                // nothing to do for this content ID
                break;

            case ActifryBleFrameConstants.CONTENT_ID_A_M_TYPE_ACTIFRY:
                int actifryType = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_4);
                getAppliance().onActionForContentActifryType(actifryType);
                break;

            case ActifryBleFrameConstants.CONTENT_ID_A_M_SEND_OP_x:
                // Guards the substring(16, 18) below. A frame of 17 characters or fewer is logged
                // by hasLength and produces no callback.
                if (!hasLength(frame, 18)) {
                    break;
                }
                int mode = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_4);
                int minute = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_5);
                int second = ByteUtils.getIntInHexAtRange(frame, INDEX_DATA_6, INDEX_DATA_7);
                int numberMealRemaining = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_8);
                // Any non-zero byte at INDEX_DATA_10 counts as true.
                boolean isOpX = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_10) != 0;
                // Characters 16 and 17 form one hex byte whose bits are read separately. Each app
                // index adds two getBit results, so a value of 1 does not tell which of the two
                // bits was set.
                byte[] bytesFrame18 = ByteUtils.hexStringToByteArray(frame.substring(16, 18));
                int lastActionAutomatic = ByteUtils.getBit(bytesFrame18[0], 0);
                int lastActionApp1 = ByteUtils.getBit(bytesFrame18[0], 2) + ByteUtils.getBit(bytesFrame18[0], 3);
                int lastActionApp2 = ByteUtils.getBit(bytesFrame18[0], 5) + ByteUtils.getBit(bytesFrame18[0], 6);
                getAppliance().onActionForContentSendOpXAction(
                        mode,
                        minute,
                        second,
                        numberMealRemaining,
                        isOpX,
                        lastActionAutomatic != 0,
                        lastActionApp1,
                        lastActionApp2);
                break;

            case ActifryBleFrameConstants.CONTENT_ID_A_M_SEND_CAPT_ACT:
                if (!hasLength(frame, 18)) {
                    // Shares the mode, minute, second and bytesFrame18 locals that are declared in
                    // the SEND_OP_x case. Java scopes them to the whole switch, and they are
                    // assigned here before use, so removing or moving that case also breaks this
                    // case. Unlike SEND_OP_x, this layout carries no OpX flag.
                    break;
                }
                // Reads the same positions as SEND_OP_x, except that there is no read at
                // INDEX_DATA_10 and the callback takes one argument fewer.
                mode = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_4);
                minute = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_5);
                second = ByteUtils.getIntInHexAtRange(frame, INDEX_DATA_6, INDEX_DATA_7);
                int numberMealRemain = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_8);
                bytesFrame18 = ByteUtils.hexStringToByteArray(frame.substring(16, 18));
                lastActionAutomatic = ByteUtils.getBit(bytesFrame18[0], 0);
                lastActionApp1 = ByteUtils.getBit(bytesFrame18[0], 2) + ByteUtils.getBit(bytesFrame18[0], 3);
                lastActionApp2 = ByteUtils.getBit(bytesFrame18[0], 5) + ByteUtils.getBit(bytesFrame18[0], 6);
                getAppliance().onActionForContentSendCaptAct(
                        mode,
                        minute,
                        second,
                        numberMealRemain,
                        lastActionAutomatic != 0,
                        lastActionApp1,
                        lastActionApp2);
                break;

            case ActifryBleFrameConstants.CONTENT_ID_A_M_SEND_MEM:
                if (!hasLength(frame, 36)) {
                    break;
                }
                // Keeps characters 6 to 35, thirty hex characters, and drops the header in front.
                // hasLength(36) ensures the end index is in range.
                subFrame = frame.substring(6, 36);
                actionForFirstMemoryByte(subFrame);
                break;

            case ActifryBleFrameConstants.CONTENT_ID_A_M_SEND_INFOS_SAV:
                // The byte at INDEX_DATA_4 selects which service info group the rest of the frame
                // holds.
                dataAction = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_4);
                int year;
                SebAnaEventInfoCard infoCard;
                SebAnaEventUpTime upTimeEvent;
                SebAnaTracker tracker = SebAnaTracker.getInstance();
                switch (dataAction) {
                    case ActifryBleFrameConstants.BYTE_4_INFO_GRP_VERSIONS_SW:
                        int hmiVersionMajor = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_5);
                        int hmiVersionMinor = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_6);
                        int powerVersion1 = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_7);
                        int powerVersion2 = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_8);
                        int powerVersion3 = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_9);
                        // The event object is taken from the tracker, filled in and handed back
                        // with addApplianceEventInfoCard. Versions are joined as text: major 2 and
                        // minor 5 give "2.5", and power parts 1, 0 and 3 give "1-0-3".
                        infoCard = tracker.getApplianceEventInfoCard();
                        infoCard.setParamAppliance(getAppliance().getName());
                        infoCard.setParamHmiCardVersion(hmiVersionMajor + "." + hmiVersionMinor);
                        infoCard.setParamPowerCardVersion(powerVersion1 + "-" + powerVersion2 + "-" + powerVersion3);
                        tracker.addApplianceEventInfoCard(infoCard);
                        break;

                    case ActifryBleFrameConstants.BYTE_4_INFO_GRP_COMPTEURS_SAV:
                        // The two-byte value from INDEX_DATA_5 and INDEX_DATA_6 becomes the
                        // up-time text via String.valueOf, so 1234 is sent as "1234". The event
                        // follows the same get, fill and add sequence as the info card.
                        int hour = ByteUtils.getIntInHexAtRange(frame, INDEX_DATA_5, INDEX_DATA_6);
                        // remaining counters are read but not used
                        ByteUtils.getIntInHexAtRange(frame, INDEX_DATA_7, INDEX_DATA_8);
                        ByteUtils.getIntInHexAtRange(frame, INDEX_DATA_6, INDEX_DATA_7);
                        ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_11);
                        ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_12);
                        ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_13);
                        ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_14);
                        ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_15);
                        ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_16);
                        upTimeEvent = tracker.getApplianceEventUpTime();
                        upTimeEvent.setParamAppliance(getAppliance().getName());
                        upTimeEvent.setParamApplianceUpTime(String.valueOf(hour));
                        tracker.addApplianceEventUpTime(upTimeEvent);
                        break;

                    case ActifryBleFrameConstants.BYTE_4_INFO_GRP_PARAM_PROD:
                        // Of the production fields read in this group, only the year is stored on
                        // the appliance.
                        year = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_5);
                        int month = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_6);
                        int day = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_7);
                        int h = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_8);
                        int m = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_9);
                        int s = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_10);
                        int capteurState = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_11);
                        int powerCardRevision = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_12);
                        getAppliance().setBoardTestYear(year);
                        break;

                    default:
                        Log.e(TAG, "# ActiFryFrameParser # actionForContent : CONTENT_ID_A_M_SEND_INFOS_SAV > infoGroup unknown (" + dataAction + ")");
                        break;
                }
                break;
            default:
                Log.e(TAG, "# BLE # ActiFryFrameParser.actionForContent(String frame) : content ID is unknown=" + contentId);
                break;
        }
    }

    /**
     * Returns false and logs when the frame has fewer than endIndex characters; a 16-character
     * frame with endIndex 18 logs "16 < 18". Callers check it before calling substring(...,
     * endIndex), which would otherwise throw StringIndexOutOfBoundsException.
     */
    private static boolean hasLength(String frame, int endIndex) {
        if (frame.length() < endIndex) {
            Log.e(TAG, "# ActiFryFrameParser # frame too short (" + frame.length() + " < " + endIndex + ")");
            return false;
        }
        return true;
    }

    /**
     * Receives the thirty-character memory block. A leading '0' marks memory data, which clears
     * the flag and passes the block on. Otherwise the block is decoded from hex to text, and only
     * the exact text "SAVAGE DISC" sets the flag and reports empty memory. Any other content
     * changes nothing and triggers no callback.
     */
    private void actionForFirstMemoryByte(String frame) {
        if (frame.length() > 0 && frame.charAt(0) == '0') {
            getAppliance().setIsSavageDisconnected(false);
            getAppliance().onMemoryChanged(frame);
        } else if (ByteUtils.convertHexToString(frame).equals("SAVAGE DISC")) {
            getAppliance().setIsSavageDisconnected(true);
            getAppliance().onMemoryChanged("");
        }
    }

    private void actionForState(String frame) {
        // The state byte selects the decoder and is also passed back to every callback, so the
        // appliance knows which state the values came from.
        int boardState = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_4);
        boolean heater;
        byte[] byteArray;
        switch (boardState) {
            case ActifryBleFrameConstants.BYTE_4_STATE_VEILLE:
                getAppliance().onActionForStateVeille(boardState);
                break;

            case ActifryBleFrameConstants.BYTE_4_STATE_AUTOTEST:
                getAppliance().onActionForStateAutoTest(boardState);
                break;

            case ActifryBleFrameConstants.BYTE_4_STATE_ACCEPTATION_1ERE_CONNEXION:
                getAppliance().onActionForStateFirstConnection(boardState);
                break;

            case ActifryBleFrameConstants.BYTE_4_STATE_TEST_PROD:
                getAppliance().onActionForStateTestProd(boardState);
                break;

            case ActifryBleFrameConstants.BYTE_4_STATE_REGLAGE:
                // The length check only guards the substring(8, 10) below. The remaining-meal read
                // further down is not covered by it.
                if (!hasLength(frame, 10)) {
                    break;
                }
                // Bits 0 and 4 of the byte in characters 8 and 9 give the halo and sabbatus flags.
                byteArray = ByteUtils.hexStringToByteArray(frame.substring(8, 10));
                boolean isHaloState = ByteUtils.getBit(byteArray[0], 0) != 0;
                boolean isSabbatus = ByteUtils.getBit(byteArray[0], 4) != 0;
                int remainingMeal = ByteUtils.getIntInHexAtRange(frame, INDEX_DATA_6, INDEX_DATA_7);
                getAppliance().onActionForStateReglage(boardState, isHaloState, isSabbatus, remainingMeal);
                break;

            case ActifryBleFrameConstants.BYTE_4_STATE_CUISSON:
                // Twenty-four characters cover the last substring(22, 24). Shorter frames are
                // logged and produce no callback.
                if (!hasLength(frame, 24)) {
                    break;
                }
                // Here the flags come from characters 6 and 7, not 8 and 9 as in REGLAGE, and
                // remainingMeal is read from INDEX_DATA_7 and INDEX_DATA_8 rather than 6 and 7.
                byteArray = ByteUtils.hexStringToByteArray(frame.substring(6, 8));
                isHaloState = ByteUtils.getBit(byteArray[0], 0) != 0;
                isSabbatus = ByteUtils.getBit(byteArray[0], 4) != 0;
                remainingMeal = ByteUtils.getIntInHexAtRange(frame, INDEX_DATA_7, INDEX_DATA_8);
                // Any non-zero byte at INDEX_DATA_5 turns the heater flag on.
                heater = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_5) != 0;
                int numberMealRemaining = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_9);
                int mealMinute = ByteUtils.getIntInHexAtRange(frame, INDEX_DATA_10, INDEX_DATA_11);
                int meal = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_13);
                int meat = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_14);
                // byteArray is reused for the byte in characters 22 and 23. Its bits give the
                // automatic-memory flag and two memory indexes, each summed from two bits as in
                // SEND_OP_x.
                byteArray = ByteUtils.hexStringToByteArray(frame.substring(22, 24));
                boolean isAutomaticMem = ByteUtils.getBit(byteArray[0], 0) != 0;
                int idxMemoPersoApp1 = ByteUtils.getBit(byteArray[0], 2) + ByteUtils.getBit(byteArray[0], 3);
                int idxMemoPersoApp2 = ByteUtils.getBit(byteArray[0], 5) + ByteUtils.getBit(byteArray[0], 6);
                getAppliance().onActionForStateCuisson(
                        boardState,
                        isHaloState,
                        isSabbatus,
                        remainingMeal,
                        heater,
                        isAutomaticMem,
                        idxMemoPersoApp1,
                        idxMemoPersoApp2,
                        numberMealRemaining,
                        mealMinute,
                        meal,
                        meat);
                break;

            case ActifryBleFrameConstants.BYTE_4_STATE_ERREUR:
                // The error code is only logged by name in the switch below. onActionForStateError
                // is then called for every code, known or not.
                int error = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_5);
                switch (error) {
                    case ActifryBleFrameConstants.ERROR_AUTO_MEM:
                        Log.e(TAG, "# ActiFryFrameParser # actionForState : BYTE_4_STATE_ERREUR > ERROR_AUTO_MEM(" + error + ")");
                        break;

                    case ActifryBleFrameConstants.ERROR_VENT_INF:
                        Log.e(TAG, "# ActiFryFrameParser # actionForState : BYTE_4_STATE_ERREUR > ERROR_VENT_INF(" + error + ")");
                        break;

                    case ActifryBleFrameConstants.ERROR_VENT_SUP:
                        Log.e(TAG, "# ActiFryFrameParser # actionForState : BYTE_4_STATE_ERREUR > ERROR_VENT_SUP(" + error + ")");
                        break;

                    case ActifryBleFrameConstants.ERROR_POWER_INF:
                        Log.e(TAG, "# ActiFryFrameParser # actionForState : BYTE_4_STATE_ERREUR > ERROR_POWER_INF(" + error + ")");
                        break;

                    case ActifryBleFrameConstants.ERROR_POWER_SUP:
                        Log.e(TAG, "# ActiFryFrameParser # actionForState : BYTE_4_STATE_ERREUR > ERROR_POWER_SUP(" + error + ")");
                        break;

                    case ActifryBleFrameConstants.ERROR_CTN_OPEN:
                        Log.e(TAG, "# ActiFryFrameParser # actionForState : BYTE_4_STATE_ERREUR > ERROR_CTN_OPEN(" + error + ")");
                        break;

                    case ActifryBleFrameConstants.ERROR_CTN_SHORT:
                        Log.e(TAG, "# ActiFryFrameParser # actionForState : BYTE_4_STATE_ERREUR > ERROR_CTN_SHORT(" + error + ")");
                        break;

                    default:
                        Log.e(TAG, "# ActiFryFrameParser # actionForState : BYTE_4_STATE_ERREUR > Action unknown (" + error + ")");
                        break;
                }
                getAppliance().onActionForStateError(boardState, error);
                break;

            case ActifryBleFrameConstants.BYTE_4_STATE_REGLAGE_TEMPERATURE:
                // The single temperature byte is passed straight through to the appliance.
                int celcius = ByteUtils.getIntInHexAtIndex(frame, INDEX_DATA_5);
                getAppliance().onActionForStateReglageTemperature(boardState, celcius);
                break;

            default:
                Log.e(TAG, "# ActiFryFrameParser # actionForState : unknown state=" + boardState);
                // Unknown states are still reported to the appliance, with the raw state value.
                getAppliance().onActionForStateUnkown(boardState);
                break;
        }
    }
}
