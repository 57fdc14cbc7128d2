package com.zensavo.modrecipes.recipe.sbs.addon;

import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modtimer.GSTimerNotification;

/**
 * Allows to create Notifications with the given information.
 */
public interface TimerNotificationInterface {

    /**
     * Create timer notification for running timer and the given step.
     *
     * @param recipe    related recipe.
     * @param stepIndex step index associated with.
     * @return a timer notification.
     */
    GSTimerNotification createTimerNotification(RecipesRecipe recipe, int stepIndex);

    /**
     * Create timer notification for running timer and the given step.
     *
     * @param recipe      related recipe.
     * @param stepIndex   step index associated with.
     * @param customTitle a custom title to use in notification.
     * @return a timer notification.
     */
    GSTimerNotification createTimerNotification(RecipesRecipe recipe, int stepIndex, String customTitle);
}
