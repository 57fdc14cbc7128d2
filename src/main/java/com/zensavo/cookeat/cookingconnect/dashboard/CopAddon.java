/*
 * Ties together the parts of a Cooking Connect addon: a connection holder, a recipe holder and a
 * dashboard container, each given this addon's id. The recipe holder keeps the recipe and timer
 * state. The dashboard container and connection holder do not keep a reference to it; they look
 * the addon up by that id through AddonManager and read its recipe holder. No appliance is
 * supplied: getAppliance and getApplianceInformation return null.
 */
package com.zensavo.cookeat.cookingconnect.dashboard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsRecipeHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.NonConnectionHolder;
import com.zensavo.modrecipes.recipe.sbs.dashboard.AbsDashboardContainer;

/**
 * Addon Implementation for Cooking Connect
 */

public class CopAddon extends AbsAddon {

    private CopRecipeHolder mRecipeHolder;
    private NonConnectionHolder mConnectionHolder;

    public CopAddon(@Nullable AddonApplianceInterface addonApplianceInterface, @Nullable RecipesRecipe recipe) {
        super();
        // The order matters only for the dashboard container, which needs the recipe holder's id,
        // so the recipe holder must be built before it.
        mConnectionHolder = new CopConnectionHolder(getId());
        mRecipeHolder = new CopRecipeHolder(getId(), recipe);
        mDashboardContainer = new CopDashboardContainer(getId(), mRecipeHolder.getId());
        mAddonApplianceInterface = addonApplianceInterface;
    }

    @Override
    public AbsAddon createAddon(RecipesRecipe recipe) {
        // A copy made this way carries the new recipe but no appliance interface.
        return new CopAddon(null, recipe);
    }

    @Override
    public AbsRecipeHolder getRecipeHolder() {
        return mRecipeHolder;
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
        return null;
    }

    @Override
    public SpannableStringBuilder getApplianceInformation(Context context, int stepIndex) {
        return null;
    }

}
