/*
 * Builds a cake-factory addon from three parts: a recipe holder made from the given recipe, a
 * dashboard container keyed by this addon's id and the holder's id, and a connection holder that
 * is the no-connection variant. Appliance information for a step is passed through to the recipe
 * holder.
 */
package com.zensavo.cookeat.cakefactory.dashboard;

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

public class CakeFactoryAddon extends AbsAddon {
    private ConnectionHolder mConnectionHolder = new NonConnectionHolder();
    private CakeFactoryRecipeHolder mCakeFactoryRecipeHolder;

    public CakeFactoryAddon(@Nullable AddonApplianceInterface addonApplianceInterface, @Nullable RecipesRecipe recipesRecipe) {
        // The holder is built before the dashboard container because the container is given the
        // holder's id.
        mCakeFactoryRecipeHolder = new CakeFactoryRecipeHolder(getId(), recipesRecipe);
        mDashboardContainer = new CakeFactoryDashboardContainer(getId(), mCakeFactoryRecipeHolder.getId());
        mAddonApplianceInterface = addonApplianceInterface;
    }

    @Override
    public AddonApplianceInterface getAppliance() {
        // Returns null even when the constructor received an appliance, which is still stored in
        // the inherited field.
        return null;
    }

    @Override
    public AbsAddon createAddon(RecipesRecipe recipe) {
        // The factory form never passes an appliance, so addons made here always start with a null
        // appliance interface.
        return new CakeFactoryAddon(null, recipe);
    }

    @Override
    public AbsRecipeHolder getRecipeHolder() {
        return mCakeFactoryRecipeHolder;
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
        // Text comes from the recipe holder's mode, duration and temperature for the given step.
        return getRecipeHolder().getApplicationInformation(context, stepIndex);
    }
}
