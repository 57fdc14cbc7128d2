/*
 * Mutable holder for one set of sensor and regulation readings: thickness, CTN temperature, order
 * temperature, a regulation byte, the heater relay state, overshoot, inclination time and delta
 * temperature. Setters store values as given, with no conversion or range check. Each field is 0
 * or false until it is set.
 */
package com.zensavo.cookeat.optigrill.ble.beans.subbeans;

public class OptiGrillSensor {
    /**
     * Short fields are signed 16-bit, ranging from -32768 to 32767.
     */
    private short mThickness;
    private short mCTNTemperature;
    private short mOrderTemperature;
    /**
     * Stored as one raw signed byte, range -128 to 127.
     */
    private byte mRegulationByte;
    private boolean mHeaterRelay;
    /**
     * A single signed byte, unlike the short-valued temperature fields.
     */
    private byte mOverShoot;
    private short mInclinationTime;
    private short mDeltaTemperature;

    public short getThickness() {
        return mThickness;
    }

    public void setThickness(short pThickness) {
        this.mThickness = pThickness;
    }

    public short getCTNTemperature() {
        return mCTNTemperature;
    }

    public void setCTNTemperature(short pCTNTemperature) {
        this.mCTNTemperature = pCTNTemperature;
    }

    public short getOrderTemperature() {
        return mOrderTemperature;
    }

    public void setOrderTemperature(short pOrderTemperature) {
        this.mOrderTemperature = pOrderTemperature;
    }

    public byte getRegulationByte() {
        return mRegulationByte;
    }

    public void setRegulationByte(byte pRegulationByte) {
        this.mRegulationByte = pRegulationByte;
    }

    public boolean isHeaterRelay() {
        return mHeaterRelay;
    }

    public void setHeaterRelay(boolean pHeaterRelay) {
        this.mHeaterRelay = pHeaterRelay;
    }

    public byte getOverShoot() {
        return mOverShoot;
    }

    public void setOverShoot(byte pOverShoot) {
        this.mOverShoot = pOverShoot;
    }

    public short getInclinationTime() {
        return mInclinationTime;
    }

    public void setInclinationTime(short pInclinationTime) {
        this.mInclinationTime = pInclinationTime;
    }

    public short getDeltaTemperature() {
        return mDeltaTemperature;
    }

    public void setDeltaTemperature(short pDeltaTemperature) {
        this.mDeltaTemperature = pDeltaTemperature;
    }
}
