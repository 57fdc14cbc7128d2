/*
 * Declares the operations a user-appliance store offers: adding, looking up by appliance id or
 * domain, removing and replacing everything. Asynchronous outcomes are delivered through the three
 * nested callback interfaces.
 */
package com.zensavo.gsmodappliance.data.userappliance;

import android.support.annotation.Nullable;

import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;

import io.realm.RealmResults;

import java.util.List;

/**
 * Common interface for user appliance datasources
 */
public interface UserApplianceDataSource {

    void addUserAppliance(UserAppliance userAppliance, @Nullable UserApplianceAddCallback callback);

    void addUserAppliances(List<UserAppliance> userAppliances, @Nullable UserApplianceListAddCallback callback);

    UserAppliance getUserApplianceFromApplianceId(String id);

    List<UserAppliance> getUserAppliancesFromDomain(String domain);

    /**
     * Returns Realm's live result type, which ties implementations to a Realm store.
     */
    RealmResults<UserAppliance> getUserAppliances();

    void removeUserAppliance(String applianceId, @Nullable UserApplianceRemoveCallback callback);

    void removeUserApplianceForDomain(String domain, @Nullable UserApplianceRemoveCallback callback);

    void clearUserAppliances();

    void setUserAppliances(List<UserAppliance> userAppliances, @Nullable UserApplianceListAddCallback callback);

    interface UserApplianceAddCallback {
        void onSuccess(UserAppliance userAppliance);
        void onFailure(Throwable e);
    }

    interface UserApplianceListAddCallback {
        void onSuccess(List<UserAppliance> userAppliances);
        void onFailure(Throwable e);
    }

    /**
     * Shared by single and per-domain removal; the implementations here pass null to onSuccess
     * when nothing matched.
     */
    interface UserApplianceRemoveCallback {
        void onSuccess(UserAppliance userAppliance);
        void onFailure(Throwable e);
    }
}
