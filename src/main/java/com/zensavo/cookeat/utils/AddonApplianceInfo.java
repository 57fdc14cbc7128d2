/*
 * Holds the fixed domain, group id and appliance id that an add-on is given. Its two connection
 * answers are not stored: each call looks the appliance up again through the ApplianceApi
 * singleton, so they follow its current state.
 */
package com.zensavo.cookeat.utils;

import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionType;

public class AddonApplianceInfo implements AddonApplianceInterface {

    private final String mApplianceGroupId;
    private final String mApplianceId;
    private final String mDomain;

    public AddonApplianceInfo(String domain, String applianceGroupId, String applianceId) {
        mDomain = domain;
        mApplianceGroupId = applianceGroupId;
        mApplianceId = applianceId;
    }

    @Override
    public String getApplianceGroupId() {
        return mApplianceGroupId;
    }

    @Override
    public String getApplianceId() {
        return mApplianceId;
    }

    @Override
    public String getApplianceDomain() {
        return mDomain;
    }

    @Override
    public boolean isApplianceConnectable() {
        return ApplianceApi.getInstance().getApplianceById(mApplianceId).getConnectable();
    }

    @Override
    public ConnectionType getConnectionType() {
        // The connection type is BLE exactly when the appliance reports itself connectable, and
        // NONE otherwise.
        if(ApplianceApi.getInstance().getApplianceById(mApplianceId).getConnectable() == true) {
            return ConnectionType.BLE;
        }
        return ConnectionType.NONE;
    }
}
