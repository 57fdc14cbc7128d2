/*
 * Stores the user's kitchenware links in the Realm obtained from ApplianceApi; each link holds a
 * kitchenware id, an appliance id, an appliance group and a selectable flag. Most writes go
 * through executeTransactionAsync, whose success and error lambdas log through Timber and forward
 * to the optional callback; clearUserKitchenware is the one write done synchronously. Reads return
 * live RealmResults filtered with equalTo. Removals first find matching rows on the caller's Realm
 * and detach them with copyFromRealm, so the callback can still receive them after deletion. Empty
 * or missing input skips the transaction and reports success straight away.
 */
package com.zensavo.gsmodappliance.data.userkitchenware;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class UserKitchenwareLocalDataSource implements UserKitchenwareDataSource {

    @Override
    public void addUserKitchenware(@NonNull final String kitchenwareId,
                                   @NonNull final String applianceId,
                                   @NonNull final String applianceGroup,
                                   final boolean isSelectable,
                                   @Nullable final UserKitchenwareAddCallback callback) {
        Realm realm = ApplianceApi.getInstance().getRealm();
        // Only a row matching all four fields counts as existing, so the same kitchenware and
        // appliance with another group or flag value goes on to be written.
        UserKitchenware kitchenware = realm.where(UserKitchenware.class)
                .equalTo(UserKitchenware.KITCHENWARE_ID, kitchenwareId)
                .equalTo(UserKitchenware.APPLIANCE_ID, applianceId)
                .equalTo(UserKitchenware.APPLIANCE_GROUP, applianceGroup)
                .equalTo(UserKitchenware.IS_SELECTABLE, isSelectable)
                .findFirst();

        if (kitchenware == null) {
            final UserKitchenware newKitchenware =
                    new UserKitchenware(kitchenwareId, applianceId, applianceGroup, isSelectable);
            // The transaction runs against the background Realm passed in as realm1. The unmanaged
            // newKitchenware is copied into it, and the same unmanaged object, not the managed
            // copy, is later passed to onSuccess.
            realm.executeTransactionAsync(
                    realm1 -> realm1.copyToRealmOrUpdate(newKitchenware),
                    () -> {
                        Timber.d("UserKitchenware : " + newKitchenware + " added");
                        if (callback != null) {
                            callback.onSuccess(newKitchenware);
                        }
                    },
                    error -> {
                        Timber.e("UserKitchenware copy error : " + error);
                        if (callback != null) {
                            callback.onFailure(error);
                        }
                    }
            );
        } else {
            // If the row already exists, the managed object found on this Realm is returned
            // synchronously and no transaction runs.
            if (callback != null) {
                callback.onSuccess(kitchenware);
            }
        }

        realm.close();
    }

    @Override
    public void addUserKitchenware(@NonNull final List<UserKitchenware> userKitchenwares,
                                   @Nullable final UserKitchenwareListAddCallback callback) {
        Realm realm = ApplianceApi.getInstance().getRealm();
        // The whole list is written in one transaction, so an error anywhere in it leads to
        // onFailure with nothing committed.
        realm.executeTransactionAsync(
                realm1 -> realm1.copyToRealmOrUpdate(userKitchenwares),
                () -> {
                    Timber.d("UserKitchenware : " + userKitchenwares + " added");
                    if (callback != null) {
                        callback.onSuccess(userKitchenwares);
                    }
                },
                error -> {
                    Timber.e("UserKitchenware copy error : " + error);
                    if (callback != null) {
                        callback.onFailure(error);
                    }
                }
        );
        realm.close();
    }

    @Override
    public RealmResults<UserKitchenware> getUserKitchenwareFromApplianceGroup(
            String applianceGroup) {
        // A RealmResults is live and tied to the Realm and thread it came from, so it stays usable
        // only while that Realm is open.
        return ApplianceApi.getInstance().getRealm()
                .where(UserKitchenware.class)
                .equalTo(UserKitchenware.APPLIANCE_GROUP, applianceGroup)
                .findAll();
    }

    @Override
    public RealmResults<UserKitchenware> getUserKitchenwareFromApplianceId(String applianceId, Boolean isSelectable) {
        RealmQuery<UserKitchenware> kitchenwareQuery = ApplianceApi.getInstance().getRealm()
                .where(UserKitchenware.class)
                .equalTo(UserKitchenware.APPLIANCE_ID, applianceId);
        // add isSelectable condition on query
        if (isSelectable != null) {
            // When isSelectable is null the flag is not filtered. This is how the one-argument
            // overload returns rows with either flag value.
            kitchenwareQuery.equalTo(UserKitchenware.IS_SELECTABLE, isSelectable);
        }

        return kitchenwareQuery.findAll();
    }

    @Override
    public RealmResults<UserKitchenware> getUserKitchenwareFromApplianceId(String applianceId) {
        return getUserKitchenwareFromApplianceId(applianceId, null);
    }

    @Override
    public RealmResults<UserKitchenware> getUserKitchenware() {
        return ApplianceApi.getInstance().getRealm().where(UserKitchenware.class).findAll();
    }

    @Override
    public void removeUserKitchenware(@NonNull final String kitchenwareId,
                                      @NonNull final String applianceId,
                                      @Nullable final UserKitchenwareRemoveCallback callback) {
        Realm realm = ApplianceApi.getInstance().getRealm();
        // Only kitchenware id and appliance id are matched, so group and flag are ignored, and
        // findFirst picks a single row.
        final UserKitchenware kitchenware = realm.where(UserKitchenware.class)
                .equalTo(UserKitchenware.KITCHENWARE_ID, kitchenwareId)
                .equalTo(UserKitchenware.APPLIANCE_ID, applianceId)
                .findFirst();

        if (kitchenware != null) {
            // A detached copy is taken before the delete, because a managed object is invalid once
            // deleted and could not be passed to onSuccess.
            final UserKitchenware removedKitchenware = realm.copyFromRealm(kitchenware);
            realm.executeTransactionAsync(
                    realm1 -> {
                        // The row is fetched again inside the transaction because managed objects
                        // cannot cross to the background Realm. The null check covers a row that
                        // is deleted before the transaction runs.
                        UserKitchenware kitchenware1 = realm1.where(UserKitchenware.class)
                                .equalTo(UserKitchenware.KITCHENWARE_ID, kitchenwareId)
                                .equalTo(UserKitchenware.APPLIANCE_ID, applianceId).findFirst();
                        if (kitchenware1 != null) {
                            kitchenware1.deleteFromRealm();
                        }
                    },
                    () -> {
                        Timber.d("Kitchenware with id : " + applianceId + " removed");
                        if (callback != null) {
                            callback.onSuccess(removedKitchenware);
                        }
                    },
                    error -> {
                        Timber.e("UserKitchenware removal error : " + error);
                        if (callback != null) {
                            callback.onFailure(error);
                        }
                    }
            );
            realm.close();
        } else {
            if (callback != null) {
                // A missing row counts as success, with null in place of the removed object.
                callback.onSuccess(null);
            }
            realm.close();
        }
    }

    @Override
    public void removeUserKitchenware(
            @NonNull final List<UserKitchenware> userKitchenwares,
            @Nullable final UserKitchenwareListRemoveCallback callback) {
        Realm realm = ApplianceApi.getInstance().getRealm();

        if (!userKitchenwares.isEmpty()) {
            realm.executeTransactionAsync(
                    transactionRealm -> {
                        // Each element is matched by kitchenware id and appliance id only.
                        // Elements with no stored row are skipped, and all deletions commit
                        // together.
                        for (UserKitchenware userKitchenware : userKitchenwares) {
                            final UserKitchenware kitchenware = transactionRealm.where(UserKitchenware.class)
                                    .equalTo(UserKitchenware.KITCHENWARE_ID, userKitchenware.getKitchenwareId())
                                    .equalTo(UserKitchenware.APPLIANCE_ID, userKitchenware.getApplianceId())
                                    .findFirst();
                            if (kitchenware != null) {
                                kitchenware.deleteFromRealm();
                            }
                        }
                    },
                    () -> {
                        Timber.d("UserKitchenware : " + userKitchenwares + " removed");
                        if (callback != null) {
                            // The input list is reported as given, including entries that had
                            // nothing to delete.
                            callback.onSuccess(userKitchenwares);
                        }
                    },
                    error -> {
                        Timber.e("UserKitchenware removal error : " + error);
                        if (callback != null) {
                            callback.onFailure(error);
                        }
                    }
            );
            realm.close();
        } else {
            if (callback != null) {
                // An empty input reports success with a new empty list and opens no transaction.
                callback.onSuccess(new ArrayList<>());
            }
            realm.close();
        }
    }

    @Override
    public void removeUserKitchenwareFromApplianceId(
            @NonNull final String applianceId,
            @Nullable final UserKitchenwareListRemoveCallback callback) {
        final Realm realm = ApplianceApi.getInstance().getRealm();
        // This snapshot holds every row for the appliance, whatever its flag. It is detached so
        // the callback gets usable objects after deletion, and it decides whether a transaction is
        // needed at all.
        final List<UserKitchenware> userKitchenwares = realm.copyFromRealm(
                getUserKitchenwareFromApplianceId(applianceId)
        );

        if (!userKitchenwares.isEmpty()) {
            // The delete queries by appliance id again inside the transaction. Rows added after
            // the snapshot are therefore removed too, but they are not in the list passed to
            // onSuccess.
            realm.executeTransactionAsync(
                    realm1 -> realm1.where(UserKitchenware.class)
                            .equalTo(UserKitchenware.APPLIANCE_ID, applianceId)
                            .findAll().deleteAllFromRealm(),
                    () -> {
                        Timber.d("UserKitchenware with applianceId : " + applianceId + " removed");
                        if (callback != null) {
                            callback.onSuccess(userKitchenwares);
                        }
                    },
                    error -> {
                        Timber.e("UserKitchenware removal error : " + error);
                        if (callback != null) {
                            callback.onFailure(error);
                        }
                    }
            );
            realm.close();
        } else {
            if (callback != null) {
                callback.onSuccess(new ArrayList<>());
            }
            realm.close();
        }
    }

    @Override
    public void clearUserKitchenware() {
        Realm realm = ApplianceApi.getInstance().getRealm();
        // On a RuntimeException, any open transaction is cancelled before the exception is
        // rethrown. The finally block closes the Realm on every path.
        try {
            realm.beginTransaction();
            realm.where(UserKitchenware.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();
        } catch (RuntimeException e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            throw e;
        } finally {
            realm.close();
        }

        // This is reached only when the commit succeeded, because an exception skips it.
        Timber.d("UserKitchenware cleared");
    }

    @Override
    public void setUserKitchenware(@NonNull final String applianceId,
                                   @NonNull final List<UserKitchenware> userKitchenwares,
                                   @Nullable final UserKitchenwareListAddCallback callback) {
        Realm realm = ApplianceApi.getInstance().getRealm();
        // The delete and the insert share one transaction, so the appliance's rows are replaced as
        // a whole. Example: stored k1 and k2 for appliance A, with input [k2, k3] carrying
        // appliance A, leaves exactly k2 and k3 for A.
        realm.executeTransactionAsync(
                realm1 -> {
                    // First, delete all entries for this appliance
                    realm1.where(UserKitchenware.class)
                            .equalTo(UserKitchenware.APPLIANCE_ID, applianceId)
                            .findAll().deleteAllFromRealm();
                    // Update list
                    realm1.copyToRealmOrUpdate(userKitchenwares);
                },
                () -> {
                    Timber.d("UserKitchenware list : " + userKitchenwares + " added");
                    if (callback != null) {
                        // The callback receives the unmanaged input list, not managed copies.
                        callback.onSuccess(userKitchenwares);
                    }
                },
                error -> {
                    Timber.e("UserKitchenware list : " + userKitchenwares + " error");
                    if (callback != null) {
                        callback.onFailure(error);
                    }
                }
        );
        realm.close();
    }
}
