/*
 * Creates the Cookeo add-on for a recipe screen. It wraps the appliance interface in a Cookeo and
 * picks a connection holder: a CookeoConnectionHolder fed by the shared static frame parser when
 * the appliance can connect, and a NonConnectionHolder otherwise. The recipe holder and the
 * dashboard container are linked through the add-on id and the recipe holder id.
 */
package com.zensavo.cookeat.cookeo.dashboard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;

import com.zensavo.cookeat.cookeo.ble.beans.Cookeo;
import com.zensavo.cookeat.cookeo.ble.parsers.CookeoFrameParser;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.NonConnectionHolder;
import com.zensavo.modrecipes.recipe.sbs.dashboard.AbsDashboardContainer;

import java.util.List;

public class CookeoAddon extends AbsAddon {
    /**
     * Shared by every instance and passed to each connectable add-on at construction, so
     * setFrameParser must run before such an add-on is built.
     */
    private static CookeoFrameParser sFrameParser;

    private ConnectionHolder mConnectionHolder;
    private Cookeo mCookeo;
    private CookeoRecipeHolder mCookeoRecipeHolder;

    public CookeoAddon(@Nullable AddonApplianceInterface applianceInterface, @Nullable RecipesRecipe recipe) {
        mAddonApplianceInterface = applianceInterface;
        mCookeo = new Cookeo(mAddonApplianceInterface);

        if (mAddonApplianceInterface == null || !mAddonApplianceInterface.isApplianceConnectable()) {
            mConnectionHolder = new NonConnectionHolder();
        } else {
            // The holder receives the parser that is current at this moment; a later
            // setFrameParser call only changes the static field.
            mConnectionHolder = new CookeoConnectionHolder(getId(), mCookeo, sFrameParser);
        }
        mCookeoRecipeHolder = new CookeoRecipeHolder(getId(), recipe);
        mDashboardContainer = new CookeoDashboardContainer(getId(), mCookeoRecipeHolder.getId());
    }

    @Override
    public AbsAddon createAddon(RecipesRecipe recipe) {
        // Passes no appliance interface, so the new add-on always gets a NonConnectionHolder.
        return new CookeoAddon(null, recipe);
    }

    @Override
    public AbsRecipeHolder getRecipeHolder() {
        return mCookeoRecipeHolder;
    }

    @Override
    public ConnectionHolder getConnectionHolder() {
        return mConnectionHolder;
    }

    @Override
    public AbsDashboardContainer getDashboardContainer() {
        return mDashboardContainer;
    }

    @Override
    public AddonApplianceInterface getAppliance() {
        // When the appliance is connectable, the first BLE appliance found for the Cookeo service
        // replaces the wrapper built in the constructor. If none is found, that wrapper is
        // returned unchanged.
        if (isApplianceConnectable()) {
            List<GSBleAppliance> appliances = GSBleManager.getInstance().getBleAppliances(Cookeo.APPLIANCE_SERVICE_UUID);
            if (!appliances.isEmpty()) {
                mCookeo = (Cookeo) appliances.get(0);
            }
        }
        return mCookeo;
    }

    @Override
    public SpannableStringBuilder getApplianceInformation(Context context, int screenWidth) {
        return getRecipeHolder().getApplicationInformation(context, screenWidth);
    }

    public static void setFrameParser(CookeoFrameParser frameParser) {
        // Unregisters the previous parser before replacing it, so only one parser stays
        // registered.
        if (sFrameParser != null) {
            sFrameParser.unregisterReceiver();
        }
        sFrameParser = frameParser;
    }

}
