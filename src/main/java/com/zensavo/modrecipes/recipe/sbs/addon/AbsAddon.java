/*
 * Defines the base of an addon that ties one recipe run to an appliance. Each instance takes a
 * unique id from a shared counter, and most recipe operations are forwarded to the holder returned
 * by the subclass's getRecipeHolder. Appliance queries go through an optional appliance interface
 * and fall back to null or false when it is absent. Starting a recipe registers the dashboard
 * container on the default EventBus before the holder starts at step 0, and finishing unregisters
 * it after the holder has finished, so the dashboard is subscribed for the span of a run.
 */
package com.zensavo.modrecipes.recipe.sbs.addon;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.RecipeStateCallback;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;
import com.zensavo.modrecipes.recipe.sbs.dashboard.AbsDashboardContainer;

import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;

/**
 * An abstract addon.
 */
public abstract class AbsAddon {

    /**
     * Shared by all addons in the process; getAndIncrement gives each new instance a distinct id,
     * starting at 0, even when addons are created on different threads.
     */
    private static final AtomicLong seq = new AtomicLong(0);

    /**
     * Assigned once at construction: the first addon gets 0, the next 1, and so on.
     */
    protected final long mId = seq.getAndIncrement();

    @Nullable protected AddonApplianceInterface mAddonApplianceInterface;
    @Nullable protected AbsDashboardContainer mDashboardContainer;

    protected boolean mIsStartupAddon;

    public long getId() {
        return mId;
    }

    public String getDomain() {
        return getRecipeHolder().getDomain();
    }

    public boolean isStartupAddon() {
        return mIsStartupAddon;
    }

    public void setStartupAddon(boolean isStartupAddon) {
        mIsStartupAddon = isStartupAddon;
        // The connection holder is notified on every call, whether the flag is being set or
        // cleared.
        getConnectionHolder().onBecameStartup();
    }

    @Nullable
    public String getApplianceId() {
        if (mAddonApplianceInterface == null) {
            return null;
        }

        return mAddonApplianceInterface.getApplianceId();
    }

    @Nullable
    public String getApplianceGroupId() {
        if (mAddonApplianceInterface == null) {
            return null;
        }

        return mAddonApplianceInterface.getApplianceGroupId();
    }

    public boolean isApplianceConnectable() {
        if (mAddonApplianceInterface == null) {
            return false;
        }

        return mAddonApplianceInterface.isApplianceConnectable();
    }

    /**
     * Needs to be implemented in child class to return the right addon instance.
     *
     * @return A new instance of the correct addon.
     */
    public abstract AbsAddon createAddon(RecipesRecipe recipe);

    public abstract AbsRecipeHolder getRecipeHolder();

    public abstract ConnectionHolder getConnectionHolder();

    public abstract AddonApplianceInterface getAppliance();

    public abstract AbsDashboardContainer getDashboardContainer();

    public abstract SpannableStringBuilder getApplianceInformation(Context ctx, int linePadding);

    public boolean isRecipeStarted() {
        return getRecipeHolder().isRecipeStarted();
    }

    public void onRemoved() {
        getConnectionHolder().onRemoved();
        getRecipeHolder().onRemoved();
    }

    //region Recipe management

    public void startRecipe() {
        // The check matters because EventBus throws when the same subscriber is registered twice,
        // so calling startRecipe again while the dashboard is still registered does not fail.
        if (mDashboardContainer != null && !EventBus.getDefault().isRegistered(mDashboardContainer)) {
            EventBus.getDefault().register(mDashboardContainer);
        }
        // Always starts from the first step; the holder sets its started flag, posts the sticky
        // ACTIVE event and recomputes every step's state.
        getRecipeHolder().startRecipe(0);
    }

    public void finishRecipe() {
        getRecipeHolder().finishRecipe();

        // Unregistering comes after the holder's finish steps, so the dashboard stays subscribed
        // while those steps run.
        if (mDashboardContainer != null) {
            EventBus.getDefault().unregister(mDashboardContainer);
        }
    }

    public void setStepIndex(int index) {
        getRecipeHolder().setStepIndex(index);
    }

    public int getStepIndex() {
        return getRecipeHolder().getStepIndex();
    }

    public void registerRecipeStateCallback(RecipeStateCallback listener) {
        getRecipeHolder().registerRecipeStateCallback(listener);
    }

    public void unregisterRecipeStateCallback() {
        getRecipeHolder().unregisterRecipeStateCallback();
    }

    @Nullable
    public RecipeStateCallback getRecipeStateCallback() {
        return getRecipeHolder().getRecipeStateCallback();
    }

    /**
     * Maps to the holder's step-timer hook, which is empty in the base holder, not to the holder's
     * startTimer that restarts a GSTimerManager timer.
     */
    public void startTimer() {
        getRecipeHolder().startStepTimer();
    }

    public void stopTimer() {
        getRecipeHolder().stopStepTimer();
    }

    public void startAlarms() {
        getRecipeHolder().startAlarms();
    }

    public void stopAlarms() {
        getRecipeHolder().stopAlarms();
    }

    //endregion
}
