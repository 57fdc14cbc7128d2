/*
 * Keeps recipe state for an addon with no appliance. It passes the addon id and the recipe to
 * AbsRecipeHolder, and answers each appliance hook with no action, no weighing button and no
 * information text.
 */
package com.zensavo.modrecipes.recipe.sbs.addon;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesStep;

public class DefaultRecipeHolder extends AbsRecipeHolder {

    private final String TYPE = "";


    protected DefaultRecipeHolder(long addonId, RecipesRecipe recipe) {
        super(addonId, recipe);
    }

    @Override
    public boolean shouldShowWeighingButton(int stepIndex) {
        return false;
    }

    @Override
    public void onStepIndexChanged(RecipesStep currentStep) {
        // nothing to do
    }

    @Override
    public SpannableStringBuilder getApplicationInformation(Context context, int stepIndex) {
        // DefaultAddon.getApplianceInformation returns this null to its callers unchanged.
        return null;
    }

    @Nullable
    @Override
    public String getDomain() {
        // With no recipe held, the domain falls back to TYPE; otherwise it is the key of the
        // recipe's own domain.
        if (mRecipe == null) {
            return TYPE;
        }
        return mRecipe.getDomain().getKey();
    }

    @Override
    protected void onTimerStarted(long millisecondCountDown) {
        // nothing to do
    }

    @Override
    protected void onTimerTicked(long millisecondUntilFinished) {
        // nothing to do
    }

    @Override
    protected void onTimerFinished() {
        // nothing to do
    }
}
