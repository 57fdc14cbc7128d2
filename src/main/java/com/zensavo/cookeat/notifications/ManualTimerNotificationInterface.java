/*
 * Builds the cooking-timer notification for either a recipe step or the manual cooking mode. If a
 * recipe and a non-negative step index are given, the notification opens that recipe's detail at a
 * step chosen by redirectToNextStep and shows the recipe title. Otherwise it shows a manual-mode
 * title and body, and opens the recipes screen. The body names the user's first appliance, looked
 * up once and kept in mApplianceName.
 */
package com.zensavo.cookeat.notifications;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.utils.NotificationChannelsUtils;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modtimer.GSTimerNotification;

import java.util.List;

public class ManualTimerNotificationInterface extends TimerNotificationInterfaceImpl {

    /**
     * Appliance name cached after the first manual-mode call; set to an empty string when the user
     * has no appliances, and never refreshed afterwards.
     */
    private String mApplianceName;

    public ManualTimerNotificationInterface(@NonNull Context context) {
        super(context);
    }

    @Override
    public GSTimerNotification createTimerNotification(RecipesRecipe recipe, int currentStepIndex,
            String firstLine) {
        Uri pendingUri;
        String title;
        // A null recipe or a negative step index (for example -1) selects manual mode.
        if (recipe != null && currentStepIndex >= 0) {
            // With the default redirectToNextStep, step index 2 links to step 2; if a subclass
            // returns true, it links to step 3.
            pendingUri = NavigationManager.getInstance()
                    .buildUri(RecipeNavigationDictionary.RecipeDetailPath.TAG,
                            new NavigationParameter("variantId", recipe.getFunctionalId()),
                            new NavigationParameter("EXTRA_CURRENT_STEP_INDEX",
                                    redirectToNextStep() ? currentStepIndex + 1 : currentStepIndex),
                            new NavigationParameter("EXTRA_DOMAIN", recipe.getDomain().getKey()));
            title = recipe.getTitle();
        } else { // Manual mode
            // Only the first manual-mode call reaches ApplianceApi; later calls reuse the cached
            // name.
            if (mApplianceName == null) {
                //Retrieves the name of the first user appliance
                List<UserAppliance> userAppliances = ApplianceApi.getInstance().getUserAppliances();
                if (!userAppliances.isEmpty()) {
                    mApplianceName = userAppliances.get(0).getAppliance().getName();
                } else {
                    mApplianceName = "";
                }
            }
            title = mContext.getString(R.string.common_notification_manualmode_body,
                    mApplianceName);
            // The caller's firstLine is replaced here, so in manual mode the argument is ignored.
            firstLine = mContext.getString(R.string.common_notification_manualmode_title);
            pendingUri = NavigationManager.getInstance()
                    .buildUri(CookeatNavigationDictionary.CktRecipesPath.TAG);
        }
        // Apart from the text and link, the notification uses the same icon, accent colour, alarm
        // sound, VIEW action and cooking channel as the base class.
        return new GSTimerNotification(mContext, firstLine, title, R.drawable.ic_notification,
                CharteUtils.getAccentColor(mContext), R.raw.sound_alarm, "android.intent.action.VIEW",
                pendingUri, NotificationChannelsUtils.getCookingChannelId(mContext));
    }

    /**
     * Overridable method allowing subclasses to change redirection behavior of notification's content intent
     *
     * @return true to redirect to next step when a timer ends in recipe detail.
     */
    protected boolean redirectToNextStep() {
        // The default false keeps the current step index, unlike the base class, which always
        // links to the next step.
        return false;
    }
}
