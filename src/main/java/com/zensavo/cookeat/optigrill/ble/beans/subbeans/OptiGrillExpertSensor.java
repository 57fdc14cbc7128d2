/*
 * Mutable holder for expert sensor values: potentiometer, CTN temperature, the Calibration0 and
 * Calibration40 values, a calibration-done flag and CTN leak. Setters store values as given, with
 * no range check or conversion. Each field reads as 0 or false until it is set.
 */
package com.zensavo.cookeat.optigrill.ble.beans.subbeans;

public class OptiGrillExpertSensor {
    /**
     * All numeric fields are signed 16-bit shorts, so they hold -32768 to 32767.
     */
    private short mPotentiometer;
    private short mCTNTemperature;
    private short mCalibration0;
    private short mCalibration40;
    private boolean mCalibrationDone;
    private short mCTNLeak;

    public short getPotentiometer() {
        return mPotentiometer;
    }

    public void setPotentiometer(short pPotentiometer) {
        this.mPotentiometer = pPotentiometer;
    }

    public short getCTNTemperature() {
        return mCTNTemperature;
    }

    public void setCTNTemperature(short pCTNTemperature) {
        this.mCTNTemperature = pCTNTemperature;
    }

    public short getCalibration0() {
        return mCalibration0;
    }

    public void setCalibration0(short pCalibration0) {
        this.mCalibration0 = pCalibration0;
    }

    public short getCalibration40() {
        return mCalibration40;
    }

    public void setCalibration40(short pCalibration40) {
        this.mCalibration40 = pCalibration40;
    }

    public boolean isCalibrationDone() {
        return mCalibrationDone;
    }

    public void setCalibrationDone(boolean pCalibrationDone) {
        this.mCalibrationDone = pCalibrationDone;
    }

    public short getCTNLeak() {
        return mCTNLeak;
    }

    public void setCTNLeak(short pCTNLeak) {
        this.mCTNLeak = pCTNLeak;
    }
}
