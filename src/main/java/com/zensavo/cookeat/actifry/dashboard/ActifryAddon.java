package com.zensavo.cookeat.actifry.dashboard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;

import com.zensavo.cookeat.actifry.ble.beans.Actifry;
import com.zensavo.cookeat.actifry.ble.parsers.ActifryFrameParser;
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
 * Addon class for Actifry.
 */
public class ActifryAddon extends AbsAddon {

    /**
     * Shared by all instances. Constructors pass whatever parser is set at that moment, so
     * setFrameParser must run before connectable addons are created.
     */
    private static ActifryFrameParser sFrameParser; // Only one parser needed (static)

    /**
     * Appliance.
     */
    private Actifry mActifry;

    /**
     * Appliance BLE connection holder.
     */
    private ConnectionHolder mConnectionHolder;

    /**
     * Recipe holder for the appliance.
     */
    private ActifryRecipeHolder mActifryRecipeHolder;

    /**
     * Constructor for the appliance addon.
     * @param appliance Appliance instance, may be null.
     * @param recipe Optional parameter recipe that will be used as starting recipe by the addon.
     */
    public ActifryAddon(@Nullable AddonApplianceInterface appliance, @Nullable RecipesRecipe recipe) {
        mAddonApplianceInterface = appliance;
        // A null appliance is still wrapped in a new Actifry, so mActifry is not null after
        // construction.
        mActifry = new Actifry(appliance);

        // Initialize connection holder
        if (null == appliance || !appliance.isApplianceConnectable()) {
            mConnectionHolder = new NonConnectionHolder();
        } else {
            // Receives the current static parser, which is null if setFrameParser has not been
            // called yet.
            mConnectionHolder = new ActifryConnectionHolder(getId(), mActifry, sFrameParser);

        }

        // Initialize recipe holder and dashboard container
        mActifryRecipeHolder = new ActifryRecipeHolder(getId(), recipe);
        // The dashboard container takes the recipe holder's id, so the recipe holder must be built
        // first.
        mDashboardContainer = new ActifryDashboardContainer(getId(), mActifryRecipeHolder.getId());
    }

    /**
     * Creates an addon without appliance.
     * @param recipe Recipe to be used by the new addon.
     */
    @Override
    public AbsAddon createAddon(RecipesRecipe recipe) {
        // A null appliance always yields a NonConnectionHolder, so this addon has no appliance
        // connection.
        return new ActifryAddon(null, recipe);
    }

    /**
     * Provides the recipe holder.
     * @return Recipe holder.
     */
    @Override
    public AbsRecipeHolder getRecipeHolder() {
        return mActifryRecipeHolder;
    }

    /**
     * Provides the connection holder.
     * @return ConnectionHolder.
     */
    @Override
    public ConnectionHolder getConnectionHolder() {
        return mConnectionHolder;
    }

    /**
     * Provides the Dashboard Container.
     * @return DashboardContainer.
     */
    @Override
    public AbsDashboardContainer getDashboardContainer() {
        return mDashboardContainer;
    }

    @Override
    public AddonApplianceInterface getAppliance() {
        // Refresh the appliance from the BLE manager
        if (isApplianceConnectable()) {
            // If several appliances expose the service, the first in the list wins. An empty list
            // keeps the previous instance. The cast relies on the manager returning Actifry
            // objects for this service.
            List<GSBleAppliance> list = GSBleManager.getInstance().getBleAppliances(Actifry.APPLIANCE_SERVICE_UUID);
            if (!list.isEmpty()) {
                mActifry = (Actifry) list.get(0);
            }
        }

        return mActifry;
    }

    @Override
    public SpannableStringBuilder getApplianceInformation(Context context, int stepIndex) {
        return getRecipeHolder().getApplicationInformation(context, stepIndex);
    }

    /**
     * Initialize the static frame parser.
     */
    public static void setFrameParser(ActifryFrameParser frameParser) {
        // The previous parser's receiver is unregistered before it is replaced. Addons built
        // earlier still hold the parser they received.
        if (null != sFrameParser) {
            sFrameParser.unregisterReceiver();
        }

        sFrameParser = frameParser;
    }
}
