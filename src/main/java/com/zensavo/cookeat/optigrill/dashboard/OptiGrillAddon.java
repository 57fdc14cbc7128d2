/*
 * Builds the OptiGrill add-on that ties a recipe to an OptiGrill appliance and its dashboard. The
 * constructor wraps the given appliance interface in an OptiGrill bean and picks a BLE connection
 * holder only when that interface exists and reports the appliance as connectable; otherwise it
 * uses a holder with no connection. The recipe holder is built before the dashboard container,
 * because the container is given the recipe holder's id. One frame parser is stored statically and
 * shared by every connection holder created afterwards.
 */
package com.zensavo.cookeat.optigrill.dashboard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;

import com.zensavo.cookeat.optigrill.ble.beans.OptiGrill;
import com.zensavo.cookeat.optigrill.ble.parsers.OptiGrillFrameParser;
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

/**
 * Add-on that contains all the necessary classes for Opti Grill
 */
public class OptiGrillAddon extends AbsAddon {

    /**
     * Shared by all instances; each connection holder receives the value current at its
     * construction, so holders built before a later setFrameParser call keep the parser they were
     * given.
     */
    private static OptiGrillFrameParser sFrameParser;

    private OptiGrill mOptiGrill;
    private OptiGrillRecipeHolder mRecipeHolder;
    private ConnectionHolder mConnectionHolder;

    public OptiGrillAddon(@Nullable AddonApplianceInterface addonApplianceInterface, @Nullable RecipesRecipe recipe) {
        mAddonApplianceInterface = addonApplianceInterface;

        // The bean is built even when the interface is null, so getAppliance always has something
        // to return.
        mOptiGrill = new OptiGrill(mAddonApplianceInterface);
        if (mAddonApplianceInterface != null && mAddonApplianceInterface.isApplianceConnectable()) {
            mConnectionHolder = new OptiGrillConnectionHolder(getId(), mOptiGrill, sFrameParser);
        } else {
            mConnectionHolder = new NonConnectionHolder();
        }
        mRecipeHolder = new OptiGrillRecipeHolder(getId(), recipe);
        mDashboardContainer = new OptiGrillDashboardContainer(getId(), mRecipeHolder.getId());
    }

    public static void setFrameParser(OptiGrillFrameParser frameParser) {
        // The previous parser is unregistered before being replaced, so at most one parser set
        // here stays registered.
        if (sFrameParser != null) {
            sFrameParser.unregisterReceiver();
        }
        sFrameParser = frameParser;
    }

    @Override
    public AbsAddon createAddon(RecipesRecipe recipe) {
        // Passing a null appliance interface always gives the new add-on a NonConnectionHolder.
        return new OptiGrillAddon(null, recipe);
    }

    @Override
    public AbsRecipeHolder getRecipeHolder() {
        return mRecipeHolder;
    }

    @Override
    public AbsDashboardContainer getDashboardContainer() {
        return mDashboardContainer;
    }

    @Override
    public AddonApplianceInterface getAppliance() {
        if (isApplianceConnectable()) {
            // When connectable, the bean is replaced by the first BLE appliance advertising the
            // OptiGrill service UUID; if none is found, the bean held before is returned.
            final List<GSBleAppliance> nAppliances = GSBleManager.getInstance().getBleAppliances(OptiGrill.APPLIANCE_SERVICE_UUID);
            if (!nAppliances.isEmpty()) {
                mOptiGrill = (OptiGrill) nAppliances.get(0);
            }
        }
        return mOptiGrill;
    }

    @Override
    public ConnectionHolder getConnectionHolder() {
        return mConnectionHolder;
    }

    @Override
    public SpannableStringBuilder getApplianceInformation(Context context, int step) {
        return getRecipeHolder().getApplicationInformation(context, step);
    }
}
