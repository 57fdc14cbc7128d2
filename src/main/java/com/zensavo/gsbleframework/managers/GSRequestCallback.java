package com.zensavo.gsbleframework.managers;

import com.zensavo.gsbleframework.beans.GSBleAppliance;

import java.util.UUID;

/**
 * Result of a write or read request sent through {@link GSBleManager}.
 */
public interface GSRequestCallback {

    /**
     * @param progress the transfer progress of a large write (100 at its end), -10 otherwise
     */
    void onSuccess(GSBleAppliance appliance, long requestId, UUID characteristicUuid, int progress);

    void onFail(GSBleAppliance appliance, long requestId, UUID characteristicUuid);
}
