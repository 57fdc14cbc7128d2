/*
 * Refreshes a map of default user appliances against the appliance API, then stores the entries
 * that are still valid as the user's appliances. selectDefaultUserAppliances passes the map's
 * values to refreshAllApplianceInUserAppliancesList. That method looks up one appliance at a time
 * by id and recurses on the rest of the list from inside each callback, so the lookups run in
 * order, one after another. Once the list is empty, entries whose appliance or appliance group is
 * null are removed from the shared map, and the remaining values are handed to the data source.
 */
package com.zensavo.gsmodappliance.data.userappliance;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.appliance.ApplianceDataSource;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Allows to manage the user's {@link UserAppliance}s
 */
public class UserAppliancesManager {

    private UserApplianceDataSource mUserApplianceDataSource;
    /**
     * The caller's map is kept by reference and returned by getDefaultAppliances. It is pruned in
     * place, so the caller sees the removals.
     */
    private Map<String, UserAppliance> mDefaultAppliances;

    public UserAppliancesManager(UserApplianceDataSource userApplianceDataSource, Map<String, UserAppliance> defaultAppliances) {
        mUserApplianceDataSource = userApplianceDataSource;
        mDefaultAppliances = defaultAppliances;
    }

    /**
     * Initialize the list of default appliances
     */
    public void selectDefaultUserAppliances(@Nullable final UserApplianceDataSource.UserApplianceListAddCallback userApplianceListAddCallback) {
        // The list holds the same UserAppliance objects as the map, so each setAppliance during
        // the refresh updates the map's own entries.
        refreshAllApplianceInUserAppliancesList(new ArrayList<>(mDefaultAppliances.values()), new RefreshAllApplianceInUserAppliancesListCallback() {
            @Override
            public void onRefreshFinished() {
                // Remove all default appliances which are not in the appliance base (no more in API etc.)
                removeDefaultAppliancesNotAvailable();
                // This runs only after every entry has been tried. The list is rebuilt from the
                // map after pruning, so only valid entries are stored.
                mUserApplianceDataSource.setUserAppliances(
                        new ArrayList<>(mDefaultAppliances.values()),
                        userApplianceListAddCallback);
            }

            @Override
            public void onError(Throwable error) {
                // Nothing to do for now :(
            }
        });
    }

    /**
     * Refresh the details of all appliances
     * @param userAppliances list of {@link UserAppliance}
     */
    private void refreshAllApplianceInUserAppliancesList(@NonNull final List<UserAppliance> userAppliances, @NonNull final RefreshAllApplianceInUserAppliancesListCallback refreshAllApplianceInUserAppliancesListCallback) {
        // This is the base case of the recursion; an empty default map finishes at once.
        if (userAppliances.isEmpty()) {
            refreshAllApplianceInUserAppliancesListCallback.onRefreshFinished();
        } else {
            final UserAppliance userAppliance = userAppliances.get(0);
            // Only the head is fetched here. For [A, B, C], the calls are: fetch A, recurse on [B,
            // C], fetch B, recurse on [C], fetch C, recurse on [], then onRefreshFinished.
            ApplianceApi.getInstance().getApplianceById(userAppliance.getAppliance().getId(), new ApplianceDataSource.ApplianceCallback() {
                @Override
                public void onSuccess(@Nullable final Appliance appliance) {
                    // A null result still replaces the old appliance, which later makes
                    // removeDefaultAppliancesNotAvailable drop this entry.
                    userAppliance.setAppliance(appliance);
                    List<UserAppliance> userAppliancesWithOutFirstEntry = userAppliances.subList(1, userAppliances.size());
                    refreshAllApplianceInUserAppliancesList(userAppliancesWithOutFirstEntry, refreshAllApplianceInUserAppliancesListCallback);
                }

                @Override
                public void onFailure(final Throwable t) {
                    // A failed lookup keeps the entry's previous appliance and moves on, so one
                    // failure does not stop the walk.
                    List<UserAppliance> userAppliancesWithOutFirstEntry = userAppliances.subList(1, userAppliances.size());
                    refreshAllApplianceInUserAppliancesList(userAppliancesWithOutFirstEntry, refreshAllApplianceInUserAppliancesListCallback);
                }
            });
        }
    }

    private void removeDefaultAppliancesNotAvailable() {
        // Removing through the Iterator avoids the ConcurrentModificationException that standard
        // maps throw when they are changed during a for-each loop.
        Iterator<Map.Entry<String, UserAppliance>> iterator = mDefaultAppliances.entrySet().iterator();
        while (iterator.hasNext()) {
            UserAppliance userAppliance = iterator.next().getValue();
            // The appliance is checked for null first, so the group is never read from a null
            // appliance.
            if (userAppliance.getAppliance() == null
                    || userAppliance.getAppliance().getApplianceGroup() == null) {
                iterator.remove();
            }
        }
    }

    public Map<String, UserAppliance> getDefaultAppliances() {
        return mDefaultAppliances;
    }

    /**
     * Callback called at the end of a refresh of the details of all appliances
     */
    interface RefreshAllApplianceInUserAppliancesListCallback {
        void onRefreshFinished();
        void onError(Throwable error);
    }
}
