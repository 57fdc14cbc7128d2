/*
 * Supplies an addon with no connectable appliance: a DefaultRecipeHolder keeps the recipe, a
 * NonConnectionHolder serves as the connection holder, and a DefaultDashboardContainer is built
 * from the addon id and the holder id. AddonManager can keep an instance as its default addon.
 * When no registered addon matches a recipe's domain, it calls createAddon on that instance to get
 * a new addon for the recipe.
 */
package com.zensavo.modrecipes.recipe.sbs.addon;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.NonConnectionHolder;
import com.zensavo.modrecipes.recipe.sbs.dashboard.AbsDashboardContainer;
import com.zensavo.modrecipes.recipe.sbs.dashboard.DefaultDashboardContainer;

/**
 * Default addon, without any connectable appliance.
 */
public class DefaultAddon extends AbsAddon {

    private DefaultRecipeHolder mRecipeHolder;
    private NonConnectionHolder mConnectionHolder;

    public DefaultAddon() {
        this(null, null);
    }

    public DefaultAddon(@Nullable AddonApplianceInterface appliance, @Nullable RecipesRecipe recipe) {
        mAddonApplianceInterface = appliance;
        mRecipeHolder = new DefaultRecipeHolder(mId, recipe);
        mConnectionHolder = new NonConnectionHolder();

        // Built after the holder, because the container needs the holder's id.
        mDashboardContainer = new DefaultDashboardContainer(mId, mRecipeHolder.getId());
    }

    @Override
    public AbsAddon createAddon(RecipesRecipe recipe) {
        // Each call returns a new instance tied to the given recipe, with no appliance.
        return new DefaultAddon(null, recipe);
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
    public SpannableStringBuilder getApplianceInformation(Context context, int stepIndex) {
        return getRecipeHolder().getApplicationInformation(context, stepIndex);
    }

    @Override
    public AddonApplianceInterface getAppliance() {
        // Always null here, so callers see no appliance for this addon.
        return null;
    }
}
