/*
 * Extends timer broadcast handling. After the base receiver runs, a broadcast marked
 * BUNDLE_NOTIFICATION and carrying INTENT_URI is parsed for a recipe variant id and a step index.
 * If an addon is registered for that recipe, a sticky TimerEvent with time 0 tells it the timer
 * ended and its step index is updated. Its connection is then reopened if the appliance for its
 * domain is already paired.
 */
package com.zensavo.cookeat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zensavo.cookeat.utils.AppliancePrefHelper;
import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.modrecipes.events.TimerEvent;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modtimer.GSTimerBroadcastReceiver;

import org.greenrobot.eventbus.EventBus;

public class CktTimerBroadcastReceiver extends GSTimerBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Bundle extras = intent.getExtras();

        if(extras != null && extras.containsKey("BUNDLE_NOTIFICATION")) {
            String intentUri = extras.getString("INTENT_URI");

            if (intentUri != null) {
                Uri uri = Uri.parse(intentUri);
                String recipeVersionId = UriQueryParameterHelper.getStringQueryParameter(uri, "variantId", "");
                // A missing step parameter defaults to -1, which fails the stepIndex >= 0 check
                // below.
                int stepIndex = UriQueryParameterHelper.getIntQueryParameter(uri, "EXTRA_CURRENT_STEP_INDEX", -1);

                // All three checks must pass: a non-empty variant id, a non-negative step, and an
                // addon registered for that id.
                if (!TextUtils.isEmpty(recipeVersionId)
                        && stepIndex >= 0
                        && AddonManager.getInstance().getAddonForRecipeFunctionalId(recipeVersionId) != null) {
                    // Looked up a second time; the condition above already ensured the result is
                    // non-null. The sticky post below keeps the event available to a subscriber
                    // that registers after it is sent.
                    AbsAddon addon = AddonManager.getInstance().getAddonForRecipeFunctionalId(recipeVersionId);

                    // Notify timer end to the listening addon
                    EventBus.getDefault().postSticky(new TimerEvent(0L, addon.getId()));
                    addon.setStepIndex(stepIndex);

                    if (AppliancePrefHelper.isApplianceAlreadyPaired(addon.getDomain())) {
                        // Connects only when the appliance is already paired, so unpaired
                        // appliances are never connected from here.
                        addon.getConnectionHolder().connect(true);
                    }
                }
            }
        }
    }
}
