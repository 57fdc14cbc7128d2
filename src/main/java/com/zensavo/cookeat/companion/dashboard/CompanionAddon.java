/*
 * Ties one i-Companion to the recipe framework. The constructor builds a Companion for the given
 * appliance, then a connection holder, a recipe holder and a dashboard container that receives the
 * addon and recipe holder ids. A CompanionFrameParser set beforehand through the static
 * setFrameParser is shared by each connectable addon built afterwards. getAppliance swaps in the
 * first BLE appliance under the companion service when one is listed.
 */
package com.zensavo.cookeat.companion.dashboard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;

import com.zensavo.cookeat.companion.ble.beans.Companion;
import com.zensavo.cookeat.companion.ble.parsers.CompanionFrameParser;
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

public class CompanionAddon extends AbsAddon {

    /**
     * Shared by all instances and read only when a connectable addon is constructed, so it must be
     * set before that happens.
     */
    private static CompanionFrameParser sFrameParser;
    private Companion mCompanion;
    private CompanionRecipeHolder mRecipeHolder;
    private ConnectionHolder mConnectionHolder;

    public static void setFrameParser(CompanionFrameParser parser) {
        // Any previous parser is unregistered before it is replaced; passing null only clears the
        // field after that.
        if (sFrameParser != null) {
            sFrameParser.unregisterReceiver();
        }

        sFrameParser = parser;
    }

    public CompanionAddon(@Nullable AddonApplianceInterface appliance, @Nullable RecipesRecipe smartRecipe) {
        mAddonApplianceInterface = appliance;
        mCompanion = new Companion(mAddonApplianceInterface);
        // With no appliance, or one that is not connectable, a NonConnectionHolder is used;
        // createAddon always takes this path because it passes null.
        if (mAddonApplianceInterface != null && mAddonApplianceInterface.isApplianceConnectable()) {
            mConnectionHolder = new CompanionConnectionHolder(getId(), mCompanion, sFrameParser);
        } else {
            mConnectionHolder = new NonConnectionHolder();
        }
        // The recipe holder is built before the dashboard container because the container needs
        // its id.
        mRecipeHolder = new CompanionRecipeHolder(getId(), mAddonApplianceInterface, smartRecipe);
        mDashboardContainer = new CompanionDashboardContainer(getId(), mRecipeHolder.getId());
    }

    @Override
    public AbsAddon createAddon(RecipesRecipe smartRecipe) {
        return new CompanionAddon(null, smartRecipe);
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
            // Takes the first appliance registered under the companion service UUID and casts it,
            // so anything listed there must be a Companion. When the list is empty, the Companion
            // already held is returned.
            List<GSBleAppliance> bleAppliances = GSBleManager.getInstance().getBleAppliances(Companion.APPLIANCE_SERVICE_UUID);
            if (!bleAppliances.isEmpty()) {
                mCompanion = (Companion) bleAppliances.get(0);
            }
        }
        return mCompanion;
    }

    @Override
    public ConnectionHolder getConnectionHolder() {
        return mConnectionHolder;
    }

    @Override
    public SpannableStringBuilder getApplianceInformation(Context context, int index) {
        return getRecipeHolder().getApplicationInformation(context, index);
    }

    @Override
    public boolean isRecipeStarted() {
        // A recipe counts as started in either recipe mode or manual mode.
        return mRecipeHolder.isRecipeStarted() || mRecipeHolder.isManualModeRecipeStarted();
    }
}
