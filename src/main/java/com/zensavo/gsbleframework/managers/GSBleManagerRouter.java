package com.zensavo.gsbleframework.managers;

import android.support.annotation.NonNull;

import com.zensavo.gsbleframework.services.GSBleService;

/**
 * Router providing classes used by {@link GSBleManager} for BLE interaction.
 */
public class GSBleManagerRouter {

    /**
     * Set once per initialize call. stop() reads it to build the Intent that stops the service.
     */
    protected Class<? extends GSBleService> mBleServiceClass;

    /**
     * Constructor for {@link GSBleManagerRouter} object.
     * @param serviceClass the {@link GSBleService} implementation class
     */
    public GSBleManagerRouter(@NonNull Class<? extends GSBleService> serviceClass) {
        // Not copied or validated. The caller's @NonNull contract is the only guard against a null
        // class reaching stop().
        this.mBleServiceClass = serviceClass;
    }

    /**
     * Getter for the BleServiceClass
     * @return Returns the {@link GSBleService} implementation class
     */
    public Class<? extends GSBleService> getBleServiceClass() {
        return mBleServiceClass;
    }

}
