/*
 * Lets a host screen hand its typed BLE appliance to fragments that request it.
 */
package com.zensavo.cookeat.debug.page.ble;

import com.zensavo.gsbleframework.beans.GSBleAppliance;

public interface GetDebugApplianceCallback<T extends GSBleAppliance> {
    T getAppliance();
}
