/*
 * Stores user appliances in Realm, getting a Realm from the ApplianceApi singleton for each
 * operation and querying through the link to each record's appliance. Adding one record first
 * removes any record with the same first domain. Adding a list merges the incoming records with
 * the stored ones and then replaces the whole table through setUserAppliances. Writes run in
 * asynchronous transactions that report to the optional callback, except clearUserAppliances,
 * which commits synchronously.
 */
package com.zensavo.gsmodappliance.data.userappliance;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class UserApplianceLocalDataSource implements UserApplianceDataSource {

    private static final String QUERY_LINK_SEPARATOR = ".";
    /**
     * The dotted paths let Realm query through the link in the UserAppliance.APPLIANCE field: one
     * matches the linked appliance's id, the other the val of any entry in its domains list.
     */
    private static final String QUERY_APPLIANCE_ID = UserAppliance.APPLIANCE + QUERY_LINK_SEPARATOR + "id";
    private static final String QUERY_DOMAIN = UserAppliance.APPLIANCE + QUERY_LINK_SEPARATOR + "domains" + QUERY_LINK_SEPARATOR + "val";

    @Override
    public void addUserAppliance(@NonNull final UserAppliance userAppliance, @Nullable final UserApplianceAddCallback callback) {
        // With a null appliance there is no domain to deduplicate on, so the add fails early.
        if (userAppliance.getAppliance() != null) {
            // The write transaction starts only from the removal's success callback, so the new
            // record is stored only after the old one for the same domain is gone.
            removeUserApplianceForDomain(userAppliance.getAppliance().getFirstDomain(), new UserApplianceRemoveCallback() {
                @Override
                public void onSuccess(UserAppliance removedUserAppliance) {
                    final Realm realm = ApplianceApi.getInstance().getRealm();
                    realm.executeTransactionAsync(bgRealm -> {
                        bgRealm.copyToRealmOrUpdate(userAppliance);
                    }, () -> {
                        Timber.d("addUserAppliance : " + userAppliance);

                        if (callback != null) {
                            callback.onSuccess(userAppliance);
                        }
                    }, e -> {
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    });
                    realm.close();
                }

                @Override
                public void onFailure(Throwable e) {
                    if (callback != null) {
                        callback.onFailure(new Exception("There was a problem during removeUserApplianceFromDomain"));
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onFailure(new Exception("The appliance field in the given userAppliance is null"));
            }
        }
    }

    @Override
    public void addUserAppliances(@NonNull List<UserAppliance> userAppliances,
                                  @Nullable UserApplianceListAddCallback callback) {

        final Realm realm = ApplianceApi.getInstance().getRealm();
        // copyFromRealm detaches the stored records, so the list stays usable after this Realm is
        // closed and can be fed into the next transaction.
        List<UserAppliance> currentUserAppliances = realm.copyFromRealm(getUserAppliances());
        realm.close();
        // For example, stored [X in oven domain, Y in hob domain] and incoming [Z in oven domain]
        // give [Z, Y]: X is dropped because Z shares its domain.
        List<UserAppliance> actualUserAppliances = mergeUserAppliances(currentUserAppliances, userAppliances);
        setUserAppliances(actualUserAppliances, callback);
    }

    @Nullable
    @Override
    public UserAppliance getUserApplianceFromApplianceId(@NonNull String id) {
        final Realm realm = ApplianceApi.getInstance().getRealm();
        // Returns the first managed match, or null when no record links to that id.
        return realm.where(UserAppliance.class).equalTo(QUERY_APPLIANCE_ID, id).findFirst();
    }

    @Override
    public List<UserAppliance> getUserAppliancesFromDomain(String domain) {
        final Realm realm = ApplianceApi.getInstance().getRealm();
        // Matches case-sensitively against any entry of the domains list, unlike the
        // case-insensitive first-domain checks elsewhere in this class.
        return realm.where(UserAppliance.class).equalTo(QUERY_DOMAIN, domain).findAll();
    }

    @Override
    public void setUserAppliances(@NonNull List<UserAppliance> userAppliances, @Nullable final UserApplianceListAddCallback callback) {
        final Realm realm = ApplianceApi.getInstance().getRealm();
        realm.executeTransactionAsync(bgRealm -> {
            // Deleting everything and copying in the new list inside one transaction makes the
            // replacement all-or-nothing, so on error the previous records remain.
            bgRealm.delete(UserAppliance.class);
            bgRealm.copyToRealmOrUpdate(userAppliances);
        }, () -> {
            Timber.d("Appliances : " + userAppliances + " removed");

            if (callback != null) {
                callback.onSuccess(userAppliances);
            }
        }, e -> {
            Timber.e("Appliances : " + userAppliances + " not found");
            if (callback != null) {
                callback.onFailure(e);
            }
        });
        realm.close();
    }

    @NonNull
    @Override
    public RealmResults<UserAppliance> getUserAppliances() {
        final Realm realm = ApplianceApi.getInstance().getRealm();
        return realm.where(UserAppliance.class).findAll();
    }

    @Override
    public void removeUserAppliance(@NonNull final String id, @Nullable final UserApplianceRemoveCallback callback) {
        final Realm realm = ApplianceApi.getInstance().getRealm();
        final UserAppliance userAppliance = getUserApplianceFromApplianceId(id);

        // The detached copy is taken before deletion because the managed object becomes invalid
        // once deleted. The callback receives this copy, or null when no record had that id.
        final UserAppliance userApplianceToReturn = (userAppliance == null) ? null : realm.copyFromRealm(userAppliance);

        realm.executeTransactionAsync(bgRealm -> {
            UserAppliance userApplianceToDelete = getUserApplianceFromApplianceId(id);

            // A missing record is not an error: the transaction still succeeds and onSuccess gets
            // null.
            if (userApplianceToDelete != null) {
                userApplianceToDelete.deleteFromRealm();
            }
        }, () -> {
            Timber.d("Appliance with id : " + id + " removed");

            if (callback != null) {
                callback.onSuccess(userApplianceToReturn);
            }
        }, e -> {
            Timber.e("Appliance with id : " + id + " not found");

            if (callback != null) {
                callback.onFailure(e);
            }
        });
        realm.close();
    }

    @Override
    public void removeUserApplianceForDomain(@NonNull String domain, @NonNull UserApplianceRemoveCallback callback) {
        List<UserAppliance> userAppliances = getUserAppliances();
        // The domain comparison ignores case, and only the first matching record is removed before
        // returning; the callback gets that removal's result.
        for (UserAppliance userAppliance : userAppliances) {
            if (domain.equalsIgnoreCase(userAppliance.getAppliance().getFirstDomain())) {
                removeUserAppliance(userAppliance.getAppliance().getId(), callback);
                return;
            }
        }

        // When no record is in that domain, success is still reported, with a null record.
        callback.onSuccess(null);
    }

    @Override
    public void clearUserAppliances() {
        final Realm realm = ApplianceApi.getInstance().getRealm();
        realm.beginTransaction();
        realm.where(UserAppliance.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
        Timber.d("Appliances cleared");
    }

    /**
     * Network entries come first and take precedence; a local entry is appended only when no
     * network entry shares its first domain.
     */
    private List<UserAppliance> mergeUserAppliances(@NonNull List<UserAppliance> local, @NonNull List<UserAppliance> network) {
        List<UserAppliance> merge = new ArrayList<>(network);

        for (UserAppliance current : local) {
            if (!sameDomainAsAppliancesInList(network, current.getAppliance().getFirstDomain())) {
                merge.add(current);
            }
        }
        return merge;
    }

    private boolean sameDomainAsAppliancesInList(@NonNull List<UserAppliance> userAppliances, String domain) {
        for (UserAppliance userAppliance : userAppliances) {
            String current = userAppliance.getAppliance().getFirstDomain();
            // A null domain argument never matches because equalsIgnoreCase(null) is false, so the
            // merge keeps local records that have no first domain.
            if (current != null && current.equalsIgnoreCase(domain)) {
                return true;
            }
        }

        return false;
    }
}
