package com.zensavo.gsmodappliance.util;

import android.support.annotation.NonNull;

import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;

public interface ApplianceApiClickListener {
    void onApplianceManualSelected(String applianceId);
    void onFamilySelected(String familyId, String familyName);
    void onApplianceSelected(String applianceId);
    void onKitchenwareSelected(boolean allSelected);
    void onDomainSelected(String domainCode, boolean allSelected);

    void onDisplayKitchenware(@NonNull String domainCode, @NonNull String kitcheneareId, boolean canDisplayAddToKitchenware);

    void onAddKitchenwareClicked(@NonNull String domainCode, @NonNull String applianceId);
    void onApplianceAutomaticallySelected(@NonNull UserAppliance userAppliance);
    void onDiscoverModeClicked();
}
