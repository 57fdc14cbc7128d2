/*
 * Reads, deletes and saves kitchenware in Realm, matching on an appliance group reached through
 * the linked path availabilities.compatibilities. The read methods return Realm's own results or
 * objects, not detached copies as the appliance source does. Removal builds one OR query over
 * key-and-group pairs and deletes the matches in a synchronous transaction. Saving first stamps a
 * shared timestamp and a composite id on every item, then upserts them in an asynchronous
 * transaction. Syncing from appliances always reports an error here.
 */
package com.zensavo.gsmodappliance.data.local.kitchenware;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.kitchenware.KitchenwareDataSource;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.util.EnumKitchenwareType;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.Iterator;
import java.util.List;

public class KitchenwareLocalDataSource implements KitchenwareDataSource {
    private static final String QUERY_LINK_SEPARATOR = ".";
    /**
     * Dotted paths query through linked objects, so a kitchenware matches when a compatibility
     * reached through any of its availabilities has the given group.
     */
    private static final String QUERY_KITCHENWARE_APPLIANCE_GROUP_FIELD = "availabilities.compatibilities.applianceGroup";
    private static final String QUERY_KITCHENWARE_TYPE_FIELD = "availabilities.compatibilities.type";

    @Override
    public List<Kitchenware> getAllKitchenware() {
        final Realm realm = ApplianceApi.getInstance().getRealm();
        // Returns Realm's results directly rather than copies.
        return realm.where(Kitchenware.class).findAll();
    }

    @Override
    public void getKitchenware(@NonNull String applianceGroup, @Nullable Boolean isSelectable, @Nullable EnumKitchenwareType type, @NonNull KitchenwareListCallback callback) {
        final Realm realm = ApplianceApi.getInstance().getRealm();
        RealmQuery<Kitchenware> kitchenwares = realm.where(Kitchenware.class);

        // The group condition is always applied. Conditions chained after it on the same query are
        // combined with AND.
        kitchenwares.equalTo(QUERY_KITCHENWARE_APPLIANCE_GROUP_FIELD, applianceGroup);

        // A null flag leaves selectability unfiltered, and the same holds for a null type below.
        if (isSelectable != null) {
            kitchenwares.equalTo("isSelectable", isSelectable);
        }

        if (type != null) {
            // The type is matched as the enum's toString text against the stored string field.
            kitchenwares.equalTo(QUERY_KITCHENWARE_TYPE_FIELD, type.toString());
        }

        callback.onSuccess(kitchenwares.findAll());
    }

    @Override
    public Kitchenware getKitchenwareByKey(@NonNull String kitchenwareKey, @NonNull String applianceGroupName) {
        final Realm realm = ApplianceApi.getInstance().getRealm();
        RealmQuery<Kitchenware> query = realm.where(Kitchenware.class);

        // A key alone is not enough; the pair of key and appliance group identifies one
        // kitchenware. findFirst gives null when no row matches.
        query.equalTo("key", kitchenwareKey);
        query.equalTo(QUERY_KITCHENWARE_APPLIANCE_GROUP_FIELD, applianceGroupName);

        return query.findFirst();
    }

    @Override
    public void syncKitchenwareFromAppliances(@NonNull List<Appliance> applianceList, @NonNull KitchenwareSyncFromApplianceCallback callback) {
        // Syncing is not possible from local storage, so every call ends in onError.
        callback.onError(new Throwable("Can't sync from local datasource"));
    }

    @Override
    public void removeKitchenware(@NonNull List<Kitchenware> kitchenwareToRemove) {
        // An empty list returns at once. Running the loop with no items would leave a query
        // without conditions, whose findAll matches every kitchenware, and the delete would then
        // remove all of them.
        if (!kitchenwareToRemove.isEmpty()) {
            final Realm realm = ApplianceApi.getInstance().getRealm();

            // Query Construction
            RealmQuery<Kitchenware> query = realm.where(Kitchenware.class);

            // Start Realm transaction
            realm.beginTransaction();

            // Builds (key=k1 AND group=g1) OR (key=k2 AND group=g2) and so on, one group per item.
            Iterator<Kitchenware> it = kitchenwareToRemove.iterator();
            while (it.hasNext()) {
                Kitchenware kitchenware = it.next();
                // Beginning of a specific query for kitchenware
                query.beginGroup().equalTo("key", kitchenware.getKey()).
                        equalTo(QUERY_KITCHENWARE_APPLIANCE_GROUP_FIELD, kitchenware.getApplianceGroup()).
                        endGroup();

                // or() goes only between groups: three items give two or() calls, and nothing
                // dangles after the last group.
                if (it.hasNext()) {
                    query.or();
                }
            }

            // The search and delete run inside the transaction started above, which Realm requires
            // for writes.
            RealmResults<Kitchenware> resultat = query.findAll();
            resultat.deleteAllFromRealm();

            // End Realm transaction
            realm.commitTransaction();

            // Close Realm
            realm.close();
        }
    }

    @Override
    public void saveKitchenware(@NonNull List<Kitchenware> kitchenwareToAdd, KitchenwareSaveCallback callback) {
        // Both helpers change the caller's objects before the write, so every item shares one
        // timestamp and gets its id from key and group.
        setSavedInstant(kitchenwareToAdd, System.currentTimeMillis());
        setIds(kitchenwareToAdd);
        final Realm realm = ApplianceApi.getInstance().getRealm();
        // Only a success callback is given, so a failed write never reaches the caller. The
        // callback may be null.
        realm.executeTransactionAsync(
                realm1 -> realm1.copyToRealmOrUpdate(kitchenwareToAdd),
                () -> {
                    if (callback != null) {
                        callback.onSuccess(kitchenwareToAdd);
                    }
                });
    }

    /**
     * Writes the same instant into each item.
     */
    private static void setSavedInstant(@NonNull List<Kitchenware> kitchenwares, long timeInMillis) {
        for (Kitchenware kitchenware : kitchenwares) {
            kitchenware.setTimestamp(timeInMillis);
        }
    }

    private static void setIds(@NonNull List<Kitchenware> kitchenwares) {
        for (Kitchenware kitchenware : kitchenwares) {
            // Key "pan" with group "oven" gives id "pan_oven". A null key becomes the text "null"
            // through string concatenation.
            kitchenware.setId(kitchenware.getKey() + "_" + kitchenware.getApplianceGroup());
        }
    }
}
