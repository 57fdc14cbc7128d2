package com.zensavo.gsbleframework.parsers;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zensavo.gsbleframework.beans.GSBleAppliance;

/**
 * Frame parser that keeps the appliance's BLE state and transfer progress up to date; subclasses
 * parse the frames.
 */
public abstract class GSFrameParser extends AbsGSFrameParser {

    public GSFrameParser(@NonNull Context context, @NonNull Class<? extends GSBleAppliance> applianceClass) {
        super(context, applianceClass);
    }

    @Override
    protected void actionForBleState(GSBleAppliance appliance, int state) {
        appliance.setBleState(state);
    }

    @Override
    protected void actionForBleProgress(GSBleAppliance appliance, int progress) {
        appliance.setBleProgress(progress);
    }
}
