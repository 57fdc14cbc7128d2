/*
 * Turns a recipe step into a timer notification that opens the recipe detail screen. The
 * two-argument overload formats a step-number first line and passes it to the three-argument
 * overload. Subclasses override that overload, so they also get it when the shorter one is called.
 * The three-argument overload builds the deep link and the notification from the recipe, the
 * context and shared app resources.
 */
package com.zensavo.cookeat.notifications;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.utils.NotificationChannelsUtils;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipe.sbs.addon.TimerNotificationInterface;
import com.zensavo.modtimer.GSTimerNotification;

public class TimerNotificationInterfaceImpl implements TimerNotificationInterface {

    /**
     * Left package-private so subclasses in this package, such as the manual-mode variant, can
     * read string resources through it.
     */
    Context mContext;

    public TimerNotificationInterfaceImpl(@NonNull Context context) {
        mContext = context;
    }

    @Override
    public GSTimerNotification createTimerNotification(RecipesRecipe recipeItem, int currentStepIndex) {
        // The zero-based index is shown one-based, so index 0 gives a title formatted with 1.
        return createTimerNotification(recipeItem, currentStepIndex,
                mContext.getString(R.string.common_notification_title_android, currentStepIndex + 1));
    }

    @Override
    public GSTimerNotification createTimerNotification(RecipesRecipe recipeItem, int currentStepIndex,
            String firstLine) {
        // Links to the step after the current one (index 2 opens step 3). recipeItem must be
        // non-null, because its getters are called directly.
        Uri pendingUri = NavigationManager.getInstance().buildUri(RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("variantId", recipeItem.getFunctionalId()),
                new NavigationParameter("EXTRA_CURRENT_STEP_INDEX", currentStepIndex + 1),
                new NavigationParameter("EXTRA_DOMAIN", recipeItem.getDomain().getKey()));

        int accentColor = CharteUtils.getAccentColor(mContext);
        return new GSTimerNotification(mContext, firstLine, recipeItem.getTitle(), R.drawable.ic_notification,
                accentColor, R.raw.sound_alarm, "android.intent.action.VIEW", pendingUri,
                NotificationChannelsUtils.getCookingChannelId(mContext));
    }

}
