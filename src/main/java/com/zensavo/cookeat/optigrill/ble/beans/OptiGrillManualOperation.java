/*
 * Holds the three settings of a manual grilling run: a temperature level, a set temperature and an
 * alarm time, fixed at construction since there are no setters.
 */
package com.zensavo.cookeat.optigrill.ble.beans;

import com.zensavo.cookeat.optigrill.ble.requests.OptiGrillBleRequestHelper;

public class OptiGrillManualOperation {
    private OptiGrillBleRequestHelper.TemperatureLevel mTemperatureLevel;
    /**
     * A signed byte, so a set temperature above 127 reads back negative unless the caller masks
     * it.
     */
    private byte mConsigneTemperature;
    private short mAlarmTime;

    public OptiGrillManualOperation(OptiGrillBleRequestHelper.TemperatureLevel temperatureLevel, byte consigneTemperature, short alarmTime) {
        mTemperatureLevel = temperatureLevel;
        mConsigneTemperature = consigneTemperature;
        mAlarmTime = alarmTime;
    }

    public OptiGrillBleRequestHelper.TemperatureLevel getTemperatureLevel() {
        return mTemperatureLevel;
    }

    public byte getConsigneTemperature() {
        return mConsigneTemperature;
    }

    public short getAlarmTime() {
        return mAlarmTime;
    }
}
