package com.zensavo.gsbleframework.services.scanner;

import android.support.annotation.Nullable;

import java.util.UUID;

/**
 * Scan configuration to be passed to scan service
 */

public class ScanParameter {

    /**
     * BLE search time out in second
     **/
    private int scanDurationInSecond;

    /**
     * Bluetooth Adapter can be forced to scan in legacy mode (before Android L) by default it is false
     **/
    private boolean mForcedLegacyScan;

    /**
     * Number of scan retry allowed if the current one don't start properly
     **/

    private int mMaxScanRetry;

    /**
     * Filtered UUIDs : only services advertising with one of this UUID will fire device detected
     **/

    private UUID[] mUUIDs;


    /**
     * Only duration and filters are set here. Forced legacy defaults to false and max retry to 0,
     * so without setMaxScanRetry a failed start is not retried.
     */
    public ScanParameter(int scanDurationInSecond, @Nullable UUID[] UUIDs) {
        this.scanDurationInSecond = scanDurationInSecond;
        setUUIDs(UUIDs);

    }

    public int getScanDurationInSecond() {
        return scanDurationInSecond;
    }

    public void setScanDurationInSecond(int scanDurationInSecond) {
        this.scanDurationInSecond = scanDurationInSecond;
    }


    public boolean isForcedLegacyScan() {
        return mForcedLegacyScan;
    }

    public void setForcedLegacyScan(boolean forcedLegacyScan) {
        mForcedLegacyScan = forcedLegacyScan;
    }


    public int getMaxScanRetry() {
        return mMaxScanRetry;
    }

    public void setMaxScanRetry(int maxScanRetry) {
        mMaxScanRetry = maxScanRetry;
    }


    public UUID[] getUUIDs() {
        return mUUIDs;
    }

    /**
     * Null becomes an empty array, so the scanner can read length directly. An empty array means
     * no UUID filtering on API 21 and higher.
     */
    public void setUUIDs(UUID[] filteredUUIDs) {
        mUUIDs = filteredUUIDs;
        if(mUUIDs == null){
            mUUIDs = new UUID[0];
        }
    }
}
