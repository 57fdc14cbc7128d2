/*
 * Fills and queries the user's kitchenware through a UserKitchenwareDataSource, using ApplianceApi
 * to look up kitchenware definitions. selectInPackUserKitchenware fetches the in-pack kitchenware
 * of an appliance group and adds one user kitchenware row per item for the given appliance. It
 * passes no callback, so write failures are not reported back. hasAtLeastOneKitchenScaleNature
 * scans every stored user kitchenware and looks up each definition by key and group to find a
 * kitchen scale.
 */
package com.zensavo.gsmodappliance.data.userkitchenware;

import android.support.annotation.NonNull;

import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.kitchenware.KitchenwareDataSource;
import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.util.EnumKitchenwareType;

import io.realm.RealmResults;

import java.util.List;

/**
 * Allows to manage the user's {@link UserKitchenware}s
 */
public class UserKitchenwareManager {

    private UserKitchenwareDataSource mUserKitchenwareDataSource;

    public UserKitchenwareManager(UserKitchenwareDataSource userKitchenwareDataSource) {
        mUserKitchenwareDataSource = userKitchenwareDataSource;
    }

    public void selectInPackUserKitchenware(@NonNull final String applianceId, @NonNull final String applianceGroupId) {
        // Add in pack kitchenware by default
        ApplianceApi.getInstance().getKitchenwareFromApplianceGroup(applianceGroupId, null, EnumKitchenwareType.IN_PACK, new KitchenwareDataSource.KitchenwareListCallback() {
            @Override
            public void onSuccess(List<Kitchenware> kitchenwares) {
                for (Kitchenware kitchenware : kitchenwares) {
                    // Ignore accessories not in pack
                    if (kitchenware != null && kitchenware.isType(EnumKitchenwareType.IN_PACK)) {
                        // Each item is a separate add with no callback, so one failed add does not
                        // affect the others.
                        mUserKitchenwareDataSource.addUserKitchenware(
                                kitchenware.getKey(),
                                applianceId,
                                applianceGroupId,
                                kitchenware.isSelectable(),
                                null);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // Nothing to do for now
            }
        });
    }

    /**
     * Check if user kitchenware contains one kitchenware with one kitchen scale nature
     *
     * @return true if yes false otherwise
     */
    public boolean hasAtLeastOneKitchenScaleNature() {
        RealmResults<UserKitchenware> userKitchenwares = mUserKitchenwareDataSource.getUserKitchenware();

        // The loop stops at the first kitchen scale. Entries whose definition is not found by key
        // and group are skipped, and an empty store gives false.
        for (UserKitchenware userKitchenware : userKitchenwares) {
            Kitchenware kitchenware = ApplianceApi.getInstance().getKitchenwareByKey(userKitchenware.getKitchenwareId(), userKitchenware.getApplianceGroup());
            if (kitchenware != null && kitchenware.isKitchenScale()) {
                return true;
            }
        }

        return false;
    }
}
