/*
 * Callback that receives the appliance interface once an addon has been created.
 */
package com.zensavo.modrecipes.recipe.sbs.addon;

import android.support.annotation.NonNull;

public interface AddonCreationInterface {
    void onAddonCreated(@NonNull AddonApplianceInterface addonApplianceInterface);
}
