/*
 * Reports cooking exactly while the addon's recipe holder runs its countdown timer, looking that
 * holder up by addon id through AddonManager on every call.
 */
package com.zensavo.cookeat.cookingconnect.dashboard;

import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.NonConnectionHolder;

public class CopConnectionHolder extends NonConnectionHolder {

    private long mAddonId;

    CopConnectionHolder(long addonId) {
        super();
        this.mAddonId = addonId;
    }

    @Override
    public boolean isApplianceCooking() {
        return getRecipeHolder().isTimerRunning();
    }

    private CopRecipeHolder getRecipeHolder() {
        return (CopRecipeHolder) AddonManager.getInstance().getAddonForId(mAddonId).getRecipeHolder();
    }
}
