/*
 * Exposes an appliance's domain, ids, connectability and connection type, which AbsAddon reads,
 * falling back to null or false when none is attached.
 */
package com.zensavo.modrecipes.recipe.sbs.addon;

import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionType;

public interface AddonApplianceInterface {
    String getApplianceDomain();

    String getApplianceId();

    String getApplianceGroupId();

    boolean isApplianceConnectable();

    ConnectionType getConnectionType();
}
