/*
 * Builds the command frames that drive recipe and pack transfers, recipe start and stop, and
 * status queries on a Cookeo, and sends each through the inherited write helpers. A binary
 * transfer takes two calls in order: askTransferBinary sends an announcement frame and stores the
 * binary in static fields, then transferBinary checks it, splits it into CRC-tagged frames and
 * sends them as one batch. The transfer state and the after-sales query step are static, so every
 * instance shares them. The after-sales queries must be requested with steps 0 to 7 in sequence.
 */
package com.zensavo.cookeat.cookeo.ble.requests;

import com.zensavo.cookeat.cookeo.CookeoUtils;
import com.zensavo.cookeat.cookeo.ble.beans.Cookeo;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.gsbleframework.components.ByteUtils;
import com.zensavo.gsbleframework.components.CRC16Utils;
import com.zensavo.languageselector.api.SettingApi;
import com.zensavo.languageselector.api.SettingApiUtils;
import com.zensavo.modrecipes.beans.get.RecipesBinary;
import com.zensavo.modrecipes.beans.get.RecipesCourses;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;

import java.util.ArrayList;

public class RecipeCookeoBleRequest extends CookeoBleRequest {

    /**
     * In each fixed frame the first two bytes count the bytes that follow: 0002 is followed by two
     * command bytes.
     */
    private static final String REQUEST_BEGIN_START_RECIPE = "000D0302";
    private static final String REQUEST_CANCEL_TRANSFER_RECIPE = "00020202";
    private static final String REQUEST_SEND_OK = "00020303";
    private static final String REQUEST_STOP_CURRENT_RECIPE = "0002030A";
    private static final String REQUEST_ASK_CURRENT_RECIPE_VERSION = "0002030B";
    private static final String REQUEST_ASK_CONFIGURATION = "00020301";
    private static final String REQUEST_ASK_STATE = "00020065";

    /**
     * Filled by askTransferBinary and read and cleared by transferBinary, shared across all
     * instances.
     */
    private static String tempTransferringObjectIdDb;
    private static RecipesBinary tempBinary;
    private static boolean isTransferring = false;
    private static boolean isRecipe;

    /**
     * Next expected step of the after-sales query sequence; it is static, so it persists between
     * instances and calls.
     */
    private static int sCurrentSAVStep;

    public RecipeCookeoBleRequest(Cookeo cookeo) {
        super(cookeo);
    }

    /**
     * Returns false and clears any stored binary when the data is empty, the version is missing or
     * a transfer is under way. On success it only announces the transfer; the data goes out when
     * transferBinary is called.
     */
    public boolean askTransferBinary(RecipesBinary binary, String objectId, String versionName, int mainRecipeId, String binaryId) {
        CLog.logBleDebug("askTransferBinary for " + objectId);
        if (binary.getData() != null && binary.getData().length > 0 && binary.getVersion() != null && !isTransferring) {
            isRecipe = false;
            float frameNumber = (float) Math.ceil((float) binary.getData().length / MAX_CONTENT_LENGTH);
            // The version must hold at least two dot-separated integers, or parsing fails. For
            // example, "10.3" gives major 0a and minor 03.
            String[] version = binary.getVersion().split("\\.");

            String frame;
            String functionalId = Integer.toHexString(CookeoUtils.extractIntIdFromDCPId(objectId));
            functionalId = ByteUtils.fillWithZero(8, functionalId, true);

            String major = ByteUtils.fillWithZero(2, Integer.toHexString(Integer.parseInt(version[0])), true);
            String minor = ByteUtils.fillWithZero(2, Integer.toHexString(Integer.parseInt(version[1])), true);
            String frameSize = ByteUtils.fillWithZero(4, Integer.toHexString((int) frameNumber), true);
            String mainName = ByteUtils.fillWithZero(4, ByteUtils.convertStringToHex(versionName.toLowerCase()), true);
            String country = ByteUtils.fillWithZero(4, ByteUtils.convertStringToHex(SettingApiUtils.getCountryCodeFromMarketName(SettingApi.getInstance().getSelectedMarket().getName()).toUpperCase()), true);
            String suggestionId = "";
            // A negative mainRecipeId marks a pack: type byte 01 with no suggestion byte.
            // Otherwise it marks a recipe: type byte 02 with the id appended as one more byte. The
            // leading 000E or 000F is the count of bytes that follow, 14 or 15, when each field
            // keeps its set width.
            if (mainRecipeId < 0) {
                frame = "000E" + ByteUtils.fillWithZero(2, Integer.toHexString(1), true) + "00";
            } else {
                isRecipe = true;
                frame = "000F" + ByteUtils.fillWithZero(2, Integer.toHexString(2), true) + "00";
                suggestionId = ByteUtils.fillWithZero(2, Integer.toHexString(mainRecipeId), true);
            }
            frame += functionalId + major + minor + mainName + country + frameSize + suggestionId;
            // Kept for transferBinary, which relies on these values being stored before it is
            // called.
            tempBinary = binary;
            tempTransferringObjectIdDb = CookeoUtils.extractStringIdFromDCPId(objectId);
            sendFrameToAppliance(frame);
            return true;
        } else {
            tempBinary = null;
            isRecipe = false;
            CLog.logBleError("Binary file not available : Data available --> " + (binary.getData() != null && binary.getData().length > 0) + " | Version --> " + binary.getVersion());
            return false;
        }
    }

    /**
     * Does nothing unless askTransferBinary stored a binary first. A missing payload or a checksum
     * mismatch discards the stored binary, so the announcement must be sent again.
     */
    public void transferBinary() {
        if (tempBinary != null && !isTransferring) {
            if (tempBinary.getData() == null || tempBinary.getData().length <= 0) {
                tempBinary = null;
                CLog.logBleError("Binary data not found !");
                return;
            }
            String packData = new String(tempBinary.getData());
            // The stored checksum is compared with ByteUtils.md5 of the data read as a String, not
            // of the raw bytes.
            if (!tempBinary.getChecksum().equals(ByteUtils.md5(packData))) {
                tempBinary = null;
                CLog.logBleError("Binary checksum is false !");
                return;
            }
            isTransferring = true;
            // These flags tell the Cookeo which kind of object is moving and under which id; a
            // pack is any transfer that is not a recipe.
            mCookeo.setTransferringPack(!isRecipe);
            mCookeo.setTransferringObjectIdDb(tempTransferringObjectIdDb);
            mCookeo.setIsTransferring(true);

            String objectAsString = CookeoUtils.toHexFromBytes(tempBinary.getData());
            int frameNumber = (int) Math.ceil((float) tempBinary.getData().length / MAX_CONTENT_LENGTH);
            // 34 hex digits equal MAX_CONTENT_LENGTH bytes, since each byte takes two digits.
            int first, digitNumber = 34;
            String header;
            ArrayList<String> hexFrames = new ArrayList<>();
            for (int index = 0; index < frameNumber; index++) {
                // Each frame starts 34 digits further on. For 40 bytes, which is 80 digits, the
                // starts are 0, 34 and 68. On the last frame 68 + 34 overruns 80, so digitNumber
                // shrinks to 12.
                first = index * ((int) MAX_CONTENT_LENGTH) * 2;
                if (first + digitNumber > objectAsString.length()) {
                    digitNumber = objectAsString.length() - first;
                }

                // The first byte of each data frame is 03 for a recipe and 02 for a pack, matching
                // the type byte chosen in askTransferBinary.
                if (isRecipe) {
                    header = ByteUtils.fillWithZero(2, Integer.toHexString(3), true);
                } else {
                    header = ByteUtils.fillWithZero(2, Integer.toHexString(2), true);
                }
                // The chunk is filled to 34 digits so every frame has the same size. The CRC16 is
                // computed over the header and payload and appended as 4 digits, giving 40 hex
                // digits, or 20 bytes, per frame.
                String frame = header + ByteUtils.fillWithZero(34, objectAsString.substring(first, first + digitNumber), false);
                frame += ByteUtils.fillWithZero(4, CRC16Utils.createHexCRC16(frame), true);
                CLog.logBleDebug("transferPackBinary() frame = " + frame + " size = " + frame.length() + " from " + first + " to " + (first + digitNumber));
                hexFrames.add(frame);
            }
            // The static state is cleared as soon as the frames are handed to the manager, without
            // waiting for the write callbacks.
            sendLargeFrameToAppliance(hexFrames);
            tempTransferringObjectIdDb = "";
            tempBinary = null;
            isTransferring = false;
            isRecipe = false;
        } else {
            CLog.logBleError("ERROR transferPackBinary () : isTransferring " + isTransferring);
        }
    }

    public void cancelRecipeTransfer() {
        sendFrameToAppliance(REQUEST_CANCEL_TRANSFER_RECIPE);
    }

    /**
     * Builds 000D0302, then 01, then one byte per course, the functional id, a zero start time and
     * the yield. The 000D length, 13 bytes, holds only when exactly one course key matches.
     * Unmatched keys add nothing, and a non-numeric yield display makes Integer.valueOf throw.
     */
    public void startRecipe(RecipesRecipe recipes) {
        StringBuilder str = new StringBuilder();

        str.append(REQUEST_BEGIN_START_RECIPE);
        str.append("01");
        for (RecipesCourses courses : recipes.getCourses()) {
            if (courses.getKey().equalsIgnoreCase("STARTER")) {
                str.append("01");
            } else if (courses.getKey().equalsIgnoreCase("MAIN_COURSE")) {
                str.append("02");
            } else if (courses.getKey().equalsIgnoreCase("DESSERT")) {
                str.append("00");
            } else if (courses.getKey().equalsIgnoreCase("EXPRESS")) {
                str.append("03");
            } else if (courses.getKey().equalsIgnoreCase("SECONDI")) {
                str.append("04");
            }
        }

        String functionalId = Integer.toHexString(CookeoUtils.extractIntIdFromDCPId(recipes.getGroupingId().getFunctionalId()));
        functionalId = ByteUtils.fillWithZero(8, functionalId, true);
        str.append(functionalId);

        String startTime = Integer.toHexString(0);
        startTime = ByteUtils.fillWithZero(8, startTime, true);
        str.append(startTime);
        str.append(ByteUtils.fillWithZero(2, Integer.toHexString(Integer.valueOf(recipes.getYield().getQuantityDisplay())), true));

        CLog.logBleDebug("sendAndStartRecipe() = " + str);
        sendFrameToAppliance(str.toString());
    }

    public void stopCurrentRecipe() {
        CLog.logBleDebug("stopCurrentRecipe");
        sendFrameToAppliance(REQUEST_STOP_CURRENT_RECIPE);
    }

    public void sendOK() {
        CLog.logBleDebug("sendOK");
        sendFrameToAppliance(REQUEST_SEND_OK);
    }

    public void askState() {
        CLog.logBleDebug("askState");
        sendFrameToAppliance(REQUEST_ASK_STATE);
    }

    public void askCurrentRecipeVersion() {
        CLog.logBleDebug("askCurrentRecipeVersion");
        sendFrameToAppliance(REQUEST_ASK_CURRENT_RECIPE_VERSION);
    }

    private void askPowerBoardVersion() {
        CLog.logBleDebug("askPowerBoardVersion");
        sendFrameToAppliance("00020401");
    }

    private void askHMIBoardVersion() {
        CLog.logBleDebug("askHMIBoardVersion");
        sendFrameToAppliance("00020402");
    }

    private void askPowerCyclesCount() {
        CLog.logBleDebug("askPowerCyclesCount");
        sendFrameToAppliance("00020403");
    }

    private void askRecipesNumber() {
        CLog.logBleDebug("askRecipesNumber");
        sendFrameToAppliance("00020404");
    }

    private void askRecipesCookedNumber() {
        CLog.logBleDebug("askRecipesCookedNumber");
        sendFrameToAppliance("00020406");
    }

    private void askUptime() {
        CLog.logBleDebug("askUptime");
        sendFrameToAppliance("00020407");
    }

    private void askDefaultsCount() {
        CLog.logBleDebug("askDefaultsCount");
        sendFrameToAppliance("00020408");
    }

    private void askLastDefaultCode() {
        CLog.logBleDebug("askLastDefaultCode");
        sendFrameToAppliance("00020410");
    }

    /**
     * The caller must pass the step this object expects, starting at 0. A mismatch resets the
     * counter to 0 and sends nothing. Steps 0 to 7 each send one query and advance the counter.
     * Once the counter reaches 8, the next call takes the default branch, resets it to 0 and sends
     * nothing.
     */
    public void askSAVInformation(int step) {
        if (step != sCurrentSAVStep) {
            CLog.logBleDebug("Incoherent step, resetting to 0, got " + step + " expected " + sCurrentSAVStep);
            sCurrentSAVStep = 0;
            return;
        }
        CLog.logBleDebug("SAV step : " + sCurrentSAVStep);
        switch (sCurrentSAVStep) {
            case 0:
                CLog.logBleDebug("SAV frames start");
                askPowerBoardVersion();
                break;
            case 1:
                askHMIBoardVersion();
                break;
            case 2:
                askPowerCyclesCount();
                break;
            case 3:
                askRecipesNumber();
                break;
            case 4:
                askRecipesCookedNumber();
                break;
            case 5:
                askUptime();
                break;
            case 6:
                askDefaultsCount();
                break;
            case 7:
                askLastDefaultCode();
                break;
            default:
                sCurrentSAVStep = 0;
                return;
        }
        sCurrentSAVStep++;
    }

    public void askConfiguration() {
        CLog.logBleDebug("askConfiguration");
        sendFrameToAppliance(REQUEST_ASK_CONFIGURATION);
    }
}
