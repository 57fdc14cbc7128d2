/*
 * Callback contract for selection events on appliances, families, domains and kitchenware, plus
 * the add-to-kitchenware and discover-mode actions. It holds no state, and what each event
 * triggers is left entirely to the implementing class.
 */
package com.zensavo.gsmodappliance.util;

import android.support.annotation.NonNull;

import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;

public interface ApplianceApiClickListener {
    void onApplianceManualSelected(String applianceId);
    void onFamilySelected(String domainCode, String familyId);
    void onApplianceSelected(String applianceGroupId);
    void onKitchenwareSelected(boolean allSelected);
    void onDomainSelected(String domainCode, boolean showFamilies);

    /**
     * The flag lets the implementer decide whether to offer the add-to-kitchenware action for this
     * appliance.
     */
    void onDisplayKitchenware(@NonNull String applianceId, @NonNull String applianceGroupId, boolean canDisplayAddToKitchenware);

    void onAddKitchenwareClicked(@NonNull String applianceId, @NonNull String applianceGroupId);
    void onApplianceAutomaticallySelected(@NonNull UserAppliance userAppliance);
    void onDiscoverModeClicked();
}
