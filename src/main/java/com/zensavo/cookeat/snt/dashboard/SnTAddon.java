/*
 * Assembles the SnT addon from three parts: a non-connection holder, a recipe holder and a
 * dashboard container. The dashboard container needs both this addon's id and the recipe holder's
 * id, so it is built after the holder. The dashboard reads the holder back through the addon
 * manager. Appliance information for a step is delegated to the recipe holder.
 */
package com.zensavo.cookeat.snt.dashboard;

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
 * Addon implementation for the SnT Appliance.
 */
public class SnTAddon extends AbsAddon {

    private NonConnectionHolder mConnectionHolder;
    private SnTRecipeHolder mSntRecipeHolder;

    public SnTAddon(@Nullable final AddonApplianceInterface addonApplianceInterface,
                    @Nullable final RecipesRecipe recipesRecipe) {
        mConnectionHolder = new NonConnectionHolder();
        mSntRecipeHolder = new SnTRecipeHolder(getId(), recipesRecipe);

        // mDashboardContainer and mAddonApplianceInterface are inherited fields, filled in here.
        mDashboardContainer = new SnTDashboardContainer(getId(), mSntRecipeHolder.getId());
        mAddonApplianceInterface = addonApplianceInterface;
    }

    @Override
    public AbsAddon createAddon(RecipesRecipe recipe) {
        // Addons made through createAddon carry no appliance interface.
        return new SnTAddon(null, recipe);
    }

    @Override
    public
    @Nullable
    AddonApplianceInterface getAppliance() {
        // This returns null whatever interface the constructor stored.
        return null;
    }

    @Override
    public AbsRecipeHolder getRecipeHolder() {
        return mSntRecipeHolder;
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
    public SpannableStringBuilder getApplianceInformation(Context context, int stepIndex) {
        // The call goes through getRecipeHolder, so the step index must be valid for that holder's
        // recipe.
        return getRecipeHolder().getApplicationInformation(context, stepIndex);
    }
}
