/*
 * Keeps three baking times, keyed T1 to T3, in an EnumMap that the constructor fills with 0 for
 * each key.
 */
package com.zensavo.cookeat.optigrill.ble.beans.subbeans;

import java.util.EnumMap;
import java.util.Map;

public class OptiGrillStateBakingTimes {
    public enum BakingTimesType { T1, T2, T3 }
    private final Map<BakingTimesType, Short> mTimes;

    public OptiGrillStateBakingTimes() {
        this.mTimes = new EnumMap<>(BakingTimesType.class);

        for (BakingTimesType vEnum: BakingTimesType.values()) {
            this.mTimes.put(vEnum, (short) 0);
        }
    }

    public void setTime(BakingTimesType pTimeType, short pValue) {
        this.mTimes.put(pTimeType, pValue);
    }

    /**
     * Never unboxes a null, because every key is preset and setTime takes a primitive short.
     */
    public short getTime(BakingTimesType pTimeType) {
        return this.mTimes.get(pTimeType);
    }
}
