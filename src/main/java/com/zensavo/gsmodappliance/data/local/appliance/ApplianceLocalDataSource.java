/*
 * Serves appliance reads and writes from the Realm instance that ApplianceApi hands out. Every
 * read runs the same query sorted by the connectable flag and then by id, both descending, and
 * hands callers detached copies made with copyFromRealm instead of live Realm objects. The domain
 * and family filters run in Java over the full sorted result, so the order is kept. Reads call
 * their callback before returning. addAppliances instead writes in an asynchronous transaction and
 * reports through the success or error callback once that transaction finishes.
 */
package com.zensavo.gsmodappliance.data.local.appliance;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.appliance.ApplianceDataSource;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.ApplianceFamily;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ApplianceLocalDataSource implements ApplianceDataSource {
    /**
     * Paired by index with SORT_ORDER, so both arrays must keep the same length. Sorting a boolean
     * in descending order puts connectable appliances before the others, and within each group ids
     * sort in descending order.
     */
    private static final String SORT_FIELD_NAMES[] = {Appliance.CONNECTABLE, Appliance.ID};
    private static final Sort[] SORT_ORDER = {Sort.DESCENDING, Sort.DESCENDING};

    @Override
    public void getAppliances(@NonNull ApplianceListCallback callback) {
        Realm realm = ApplianceApi.getInstance().getRealm();

        // With no stored appliances, findAll gives an empty result and the callback receives an
        // empty list, never null.
        RealmResults<Appliance> res = realm.where(Appliance.class).sort(SORT_FIELD_NAMES, SORT_ORDER).findAll();
        callback.onSuccess(realm.copyFromRealm(res));
    }

    @Override
    public void getAppliancesForDomain(@NonNull final String domain, @NonNull ApplianceListCallback callback) {
        final Realm realm = ApplianceApi.getInstance().getRealm();
        // The domain is not part of the Realm query. Each sorted result is checked below, so the
        // output keeps the connectable-then-id order.
        RealmResults<Appliance> results = realm.where(Appliance.class).sort(SORT_FIELD_NAMES, SORT_ORDER).findAll();

        ArrayList<Appliance> appliances = new ArrayList<>();

        for (Appliance appliance : results) {
            // Only the first domain entry counts, compared without regard to case. With domain
            // "cooking", an appliance whose first domain is "COOKING" matches, but one listing it
            // second does not. An appliance with no domains gives null, which never matches.
            if (domain.equalsIgnoreCase(appliance.getFirstDomain())) {
                appliances.add(realm.copyFromRealm(appliance));
            }
        }

        callback.onSuccess(appliances);
    }

    @Override
    public void getAppliancesForFamily(@NonNull String familyId, @NonNull ApplianceListCallback callback) {
        final Realm realm = ApplianceApi.getInstance().getRealm();
        RealmResults<Appliance> results = realm.where(Appliance.class).sort(SORT_FIELD_NAMES, SORT_ORDER).findAll();

        ArrayList<Appliance> appliances = new ArrayList<>();

        for (Appliance appliance : results) {
            ApplianceFamily family = appliance.getApplianceFamily();
            // Appliances without a family are skipped. Family ids must match exactly, including
            // case.
            if (family != null && family.getId().equals(familyId)) {
                appliances.add(realm.copyFromRealm(appliance));
            }
        }

        callback.onSuccess(appliances);
    }

    @Override
    public void addAppliances(@NonNull final List<Appliance> applianceList, @Nullable final ApplianceListCallback callback) {
        Realm realm = ApplianceApi.getInstance().getRealm();
        // The appliances are stored or updated by id in one async transaction, so that the user
        // appliances keep their links to them. The callback may be null.
        realm.executeTransactionAsync(
                transactionRealm -> transactionRealm.copyToRealmOrUpdate(applianceList),
                () -> {
                    // Logs the whole list through its toString once the transaction has committed.
                    Timber.d("addAppliances : " + applianceList);
                    if (callback != null) {
                        callback.onSuccess(applianceList);
                    }
                },
                error -> {
                    if (callback != null) {
                        callback.onFailure(error);
                    }
                }
        );
        realm.close();
    }

    @Override
    public void getApplianceById(@NonNull final String applianceId, @NonNull final ApplianceCallback callback) {
        final Realm realm = ApplianceApi.getInstance().getRealm();
        // The id is the primary key of Appliance, so at most one row can match.
        Appliance appliance = realm.where(Appliance.class).equalTo(Appliance.ID, applianceId).findFirst();
        if (appliance == null) {
            // A missing appliance is reported through onSuccess with null, not through onFailure,
            // so callbacks must handle a null argument.
            callback.onSuccess(null);
        } else {
            callback.onSuccess(realm.copyFromRealm(appliance));
        }
    }

    @Nullable
    @Override
    public Appliance getApplianceById(@NonNull String applianceId) {
        final Realm realm = ApplianceApi.getInstance().getRealm();
        Appliance appliance = realm.where(Appliance.class).equalTo(Appliance.ID, applianceId).findFirst();
        if (appliance == null) {
            return null;
        } else {
            return realm.copyFromRealm(appliance);
        }
    }
}
