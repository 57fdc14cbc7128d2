/*
 * Mutable holder for two version strings, one for the software and one for the BLE firmware; both
 * are null until their setters run.
 */
package com.zensavo.cookeat.optigrill.ble.beans.subbeans;

public class OptiGrillVersion {

    private String mSoftwareVersion;
    private String mBleFirmwareVersion;

    public String getSoftwareVersion() {
        return mSoftwareVersion;
    }

    public void setSoftwareVersion(String pSoftwareVersion) {
        this.mSoftwareVersion = pSoftwareVersion;
    }

    public String getBleFirmwareVersion() {
        return mBleFirmwareVersion;
    }

    public void setBleFirmwareVersion(String pBleFirmwareVersion) {
        this.mBleFirmwareVersion = pBleFirmwareVersion;
    }
}
