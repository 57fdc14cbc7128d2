/*
 * Static helpers shared by the BLE layer: one builds the broadcast action for responses, and two
 * map integer codes to readable names for logs. The name lookups never fail; an unlisted code is
 * returned as its decimal text.
 */
package com.zensavo.gsbleframework;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Constants shared by the BLE service and its listeners: the response action and readable names
 * for the service, appliance and error states.
 */
public final class GSBleConstants {

    private GSBleConstants() {
    }

    /**
     * @return the action of the broadcasts the service sends to the manager and the frame parsers
     */
    public static String getActionBleResponse(@NonNull Context context) {
        // Prefixing the package name keeps the action distinct per app: package "a.b" gives
        // "a.b.gsbleframework.BLE_RESPONSE".
        return context.getPackageName() + ".gsbleframework.BLE_RESPONSE";
    }

    /**
     * One switch covers several code ranges; 0–3 and 10–13 line up with Android's BluetoothProfile
     * and BluetoothAdapter state constants. Any unlisted value, such as 4, comes back as "4".
     */
    public static String bleStateToString(int state) {
        switch (state) {
            case -1: return "UNKNOWN";
            case 0: return "DISCONNECTED";
            case 1: return "CONNECTING";
            case 2: return "CONNECTED";
            case 3: return "DISCONNECTING";
            case 10: return "BT_OFF";
            case 11: return "BT_TURNING_ON";
            case 12: return "BT_ON";
            case 13: return "BT_TURNING_OFF";
            case 211: return "BLE_NOT_AVAILABLE";
            case 220: return "SERVICE_STARTED";
            case 221: return "SERVICE_SUSPENDED";
            case 222: return "SERVICE_STOPPED";
            case 5531: return "NOTIFICATION_ENABLED";
            case 5532: return "READY";
            case 86000: return "LOCATION_OFF";
            case 86001: return "LOCATION_OFF_IN_USE";
            case 86010: return "LOCATION_ON";
            case 86011: return "LOCATION_ON_IN_USE";
            case 87452: return "SCANNING";
            case 87453: return "NOT_FOUND";
            case 87454: return "DETECTED";
            case 87455: return "SCAN_ENDED";
            case 87600: return "REMOVED";
            default: return String.valueOf(state);
        }
    }

    /**
     * 0, 129, 133 and 257 are GATT status codes, and the 88xxx values are codes outside GATT; an
     * unlisted status returns its number as text.
     */
    public static String statusErrorToString(int status) {
        switch (status) {
            case 0: return "GATT_SUCCESS";
            case 129: return "GATT_INTERNAL_ERROR";
            case 133: return "GATT_ERROR";
            case 257: return "GATT_FAILURE";
            case 88100: return "SCAN_FAILED";
            case 88300: return "PAIRING_FAILED";
            case 88400: return "CONNECTION_FAILED";
            case 88500: return "BLUETOOTH_RESTART";
            default: return String.valueOf(status);
        }
    }
}
