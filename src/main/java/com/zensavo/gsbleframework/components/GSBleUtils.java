/*
 * Static checks of what BLE scanning depends on: platform level, BLE hardware, the Bluetooth
 * adapter and location services. A helper packs location availability and use into one int, and a
 * parser pulls service UUIDs out of raw advertising bytes. The methods share no state, and each
 * reads the system afresh on every call.
 */
package com.zensavo.gsbleframework.components;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Checks of the Bluetooth and location hardware, and advertising data parsing.
 */
public final class GSBleUtils {

    /**
     * This is the Bluetooth base UUID with its first 32 bits left to fill, so a short UUID expands
     * in place: 0x180D gives 0000180d-0000-1000-8000-00805f9b34fb.
     */
    private static final String BASE_UUID_FORMAT = "%08x-0000-1000-8000-00805f9b34fb";

    private GSBleUtils() {
    }

    public static boolean isLollipopReady() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMarshmallowOrNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * @return true when the app runs under runtime permissions, so scanning needs the location
     */
    public static boolean isAppMarshmallowReady(@NonNull Context context) {
        // Both must hold: on an API 23 device, an app that targets an older level is not treated
        // as running under runtime permissions.
        return isMarshmallowOrNewer() && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M;
    }

    public static boolean isBleHardwareAvailable(@NonNull Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on a device without Bluetooth, and that case counts as
        // disabled.
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isLocationEnabled(@NonNull Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // API 28 has a single location switch; on older levels, location counts as on when either
        // the GPS or the network provider is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager.isLocationEnabled();
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * @return 86000 plus 10 when the location is enabled (or not needed to scan) and 1 when it is
     * in use by a scan: 86000, 86001, 86010 or 86011
     */
    public static int computeLocationState(@NonNull Context context, boolean enabled, boolean inUse) {
        // Location only matters to apps under runtime permissions: with enabled false and inUse
        // true, an app targeting a level below 23 still gets 86000 + 10 + 1 = 86011.
        boolean available = enabled || !isAppMarshmallowReady(context);
        return 86000 + (available ? 10 : 0) + (inUse ? 1 : 0);
    }

    /**
     * @return the service UUIDs (16, 32 and 128 bits) listed in advertising data
     */
    public static List<UUID> parseUUIDs(byte[] advertisedData) {
        List<UUID> uuids = new ArrayList<>();
        if (advertisedData == null) {
            return uuids;
        }
        // Multi-byte values in advertising fields come least significant byte first.
        ByteBuffer buffer = ByteBuffer.wrap(advertisedData).order(ByteOrder.LITTLE_ENDIAN);
        // Each record is a length byte, a type byte, then length - 1 data bytes; a record only
        // starts when more than two bytes are left.
        while (buffer.remaining() > 2) {
            int length = buffer.get() & 0xFF;
            // A zero length ends the significant data, and a length larger than the bytes left
            // marks a truncated record; both stop parsing and keep the UUIDs found so far.
            if (length == 0 || length > buffer.remaining()) {
                break;
            }
            int type = buffer.get() & 0xFF;
            int dataLength = length - 1;
            switch (type) {
                case 0x02:
                case 0x03:
                    for (; dataLength >= 2; dataLength -= 2) {
                        uuids.add(UUID.fromString(String.format(Locale.US, BASE_UUID_FORMAT, buffer.getShort() & 0xFFFF)));
                    }
                    break;
                case 0x04:
                case 0x05:
                    for (; dataLength >= 4; dataLength -= 4) {
                        uuids.add(UUID.fromString(String.format(Locale.US, BASE_UUID_FORMAT, buffer.getInt() & 0xFFFFFFFFL)));
                    }
                    break;
                case 0x06:
                case 0x07:
                    // A 128-bit UUID is stored little-endian, so its least significant half comes
                    // first and is read before the most significant one.
                    for (; dataLength >= 16; dataLength -= 16) {
                        long leastSignificant = buffer.getLong();
                        uuids.add(new UUID(buffer.getLong(), leastSignificant));
                    }
                    break;
                default:
                    break;
            }
            // Skips whatever data the switch did not read: all of it for other types, or a
            // leftover shorter than one UUID. For example, type 0x03 with length 4 reads one
            // 16-bit UUID and skips the last byte.
            buffer.position(buffer.position() + dataLength);
        }
        return uuids;
    }
}
