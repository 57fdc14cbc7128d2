/*
 * Wraps a user-appliance data source and adds notifications around its writes. Each write is
 * passed to the wrapped source. On success, every registered change listener gets the current full
 * result set, then the optional saver hears about each added record or removed id, and the
 * caller's callback runs last. Failures go straight to the caller with no notification, and reads
 * and clearUserAppliances are plain delegation, so clearing notifies nobody.
 */
package com.zensavo.gsmodappliance.data.userappliance;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsmodappliance.api.UserAppliancesChangeListener;
import com.zensavo.gsmodappliance.api.UserAppliancesSaverInterface;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.util.Preconditions;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserApplianceRepository implements UserApplianceDataSource {

    private UserApplianceDataSource mUserApplianceLocalDataSource;
    /**
     * A copy-on-write list lets listeners register or unregister while a notification loop
     * iterates, without a concurrent modification error.
     */
    private CopyOnWriteArrayList<UserAppliancesChangeListener> mUserAppliancesChangeListeners = new CopyOnWriteArrayList<>();
    /**
     * Optional; when null, added and removed events go nowhere.
     */
    private UserAppliancesSaverInterface mUserApplianceSaver;

    public UserApplianceRepository(@NonNull UserApplianceDataSource userApplianceLocalDataSource) {
        mUserApplianceLocalDataSource = Preconditions.checkNotNull(userApplianceLocalDataSource);
    }

    @Override
    public void addUserAppliance(@NonNull UserAppliance userAppliance, @Nullable UserApplianceAddCallback callback) {
        Appliance appliance = userAppliance.getAppliance();
        // Both an appliance and its first domain are required because the add is preceded by
        // removing the record that holds that domain. If either is missing, the callback fails and
        // storage is not touched.
        if (appliance != null) {
            String domain = appliance.getFirstDomain();
            if (domain != null) {
                removeUserApplianceForDomainBeforeAdd(domain, userAppliance, callback);
            } else {
                if (callback != null) {
                    callback.onFailure(new Exception("There is no domain into the given UserAppliance#Appliance field"));
                }
            }
        } else {
            if (callback != null) {
                callback.onFailure(new Exception("There is no appliance into the given UserAppliance field"));
            }
        }
    }

    private void removeUserApplianceForDomainBeforeAdd(@NonNull String domain, @NonNull UserAppliance userAppliance, @Nullable UserApplianceAddCallback callback) {
        // The repository's own removal is used so listeners and the saver hear about the displaced
        // record before the add; the wrapped source's add then runs its own domain check too.
        removeUserApplianceForDomain(domain, new UserApplianceRemoveCallback() {
            @Override
            public void onSuccess(UserAppliance removedUserAppliance) {
                mUserApplianceLocalDataSource.addUserAppliance(userAppliance, new UserApplianceAddCallback() {
                    @Override
                    public void onSuccess(UserAppliance userAppliance) {
                        // Listeners see the updated set before the saver learns of the new record,
                        // and both run before the caller's callback.
                        notifyUserApplianceChanged();

                        notifyUserApplianceAdded(userAppliance);

                        if (callback != null) {
                            callback.onSuccess(userAppliance);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    @Override
    public void addUserAppliances(@NonNull List<UserAppliance> userAppliances, @Nullable UserApplianceListAddCallback callback) {
        // This changes the caller's list in place: a domain with more than one entry loses all of
        // its entries before the list reaches storage.
        checkOnlyOneApplianceByDomain(userAppliances);

        mUserApplianceLocalDataSource.addUserAppliances(userAppliances, new UserApplianceListAddCallback() {
            @Override
            public void onSuccess(List<UserAppliance> userAppliances) {
                notifyUserApplianceChanged();

                // Iterates the list reported back by the source, which for the local source is the
                // merged list, so stored records that were kept are reported as added as well.
                for (UserAppliance userAppliance : userAppliances) {
                    notifyUserApplianceAdded(userAppliance);
                }

                if (callback != null) {
                    callback.onSuccess(userAppliances);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    @Nullable
    @Override
    public UserAppliance getUserApplianceFromApplianceId(@NonNull String id) {
        return mUserApplianceLocalDataSource.getUserApplianceFromApplianceId(id);
    }

    @Override
    public List<UserAppliance> getUserAppliancesFromDomain(String domain) {
        return mUserApplianceLocalDataSource.getUserAppliancesFromDomain(domain);
    }

    @NonNull
    @Override
    public RealmResults<UserAppliance> getUserAppliances() {
        return mUserApplianceLocalDataSource.getUserAppliances();
    }

    @Override
    public void removeUserAppliance(@NonNull final String id, @Nullable UserApplianceRemoveCallback callback) {
        mUserApplianceLocalDataSource.removeUserAppliance(id, new UserApplianceRemoveCallback() {
            @Override
            public void onSuccess(UserAppliance userAppliance) {
                notifyUserApplianceChanged();

                // Uses the requested id rather than the returned record, so the saver hears of the
                // removal even when the source found nothing and returned null.
                notifyUserApplianceRemoved(id);

                if (callback != null) {
                    callback.onSuccess(userAppliance);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    @Override
    public void removeUserApplianceForDomain(@NonNull String domain, @Nullable UserApplianceRemoveCallback callback) {
        mUserApplianceLocalDataSource.removeUserApplianceForDomain(domain, new UserApplianceRemoveCallback() {
            @Override
            public void onSuccess(UserAppliance userAppliance) {
                // Listeners are notified even when no record matched the domain; the saver hears
                // only about an actual removal.
                notifyUserApplianceChanged();

                if (userAppliance != null) {
                    notifyUserApplianceRemoved(userAppliance.getAppliance().getId());
                }

                if (callback != null) {
                    callback.onSuccess(userAppliance);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    @Override
    public void clearUserAppliances() {
        // No notifications here: listeners and saver learn nothing when the store is cleared.
        mUserApplianceLocalDataSource.clearUserAppliances();
    }

    @Override
    public void setUserAppliances(@NonNull List<UserAppliance> userAppliances, @Nullable UserApplianceListAddCallback callback) {
        mUserApplianceLocalDataSource.setUserAppliances(userAppliances, new UserApplianceListAddCallback() {
            @Override
            public void onSuccess(List<UserAppliance> userAppliances) {
                // A replacement is reported only as additions, and records deleted by the replace
                // produce no removal event.
                notifyUserApplianceChanged();

                for (UserAppliance userAppliance : userAppliances) {
                    notifyUserApplianceAdded(userAppliance);
                }

                if (callback != null) {
                    callback.onSuccess(userAppliances);
                }
            }

            @Override
            public void onFailure(Throwable e) {
               if (callback != null) {
                   callback.onFailure(e);
               }
            }
        });
    }

    public void registerOnUserAppliancesChangeListener(@NonNull UserAppliancesChangeListener userAppliancesChangeListener) {
        mUserAppliancesChangeListeners.add(userAppliancesChangeListener);
    }

    public void unregisterOnUserAppliancesChangeListener(@NonNull UserAppliancesChangeListener userAppliancesChangeListener) {
        mUserAppliancesChangeListeners.remove(userAppliancesChangeListener);
    }

    private void notifyUserApplianceChanged() {
        for (UserAppliancesChangeListener userAppliancesChangeListener : mUserAppliancesChangeListeners) {
            // Each listener gets the result of its own getUserAppliances query rather than one
            // shared result.
            userAppliancesChangeListener.onUserAppliancesChange(getUserAppliances());
        }
    }

    public void setUserApplianceSaver(UserAppliancesSaverInterface userApplianceSaver) {
        mUserApplianceSaver = userApplianceSaver;
    }

    /**
     * Detaches the saver, so later writes stop producing added and removed events.
     */
    public void removeUserApplianceSaver() {
        setUserApplianceSaver(null);
    }

    private void notifyUserApplianceAdded(UserAppliance userAppliance) {
        if (mUserApplianceSaver != null) {
            mUserApplianceSaver.onApplianceAdded(userAppliance);
        }
    }

    private void notifyUserApplianceRemoved(String applianceId) {
        if (mUserApplianceSaver != null) {
            mUserApplianceSaver.onApplianceRemoved(applianceId);
        }
    }

    /**
     * This method checks that the given list does not contain several user appliances
     * for a same first domain. If there are several, it removes all of them from the list,
     * as only one appliance per domain is kept.
     *
     * @param userAppliances The given list to check.
     */
    private void checkOnlyOneApplianceByDomain(@NonNull List<UserAppliance> userAppliances) {
        String domain;
        Map<String, List<UserAppliance>> userAppliancesPerDomain = new HashMap<>();
        // Every entry must have a non-null appliance, since getAppliance() is called on each one.
        for (UserAppliance userAppliance : userAppliances) {

            domain = userAppliance.getAppliance().getFirstDomain();
            if (domain != null) {
                List<UserAppliance> appliances = userAppliancesPerDomain.get(domain);
                // The first entry for a domain starts a new list, and later entries are appended
                // to that same list.
                if (userAppliancesPerDomain.get(domain) == null) {
                    appliances = new ArrayList<>();
                }
                appliances.add(userAppliance);
                userAppliancesPerDomain.put(domain, appliances);
            }
        }

        // For example [a: oven, b: oven, c: hob, d: no domain] becomes [c, d]: both oven entries
        // go, the single hob entry stays, and d is never grouped, so it is not removed here.
        // Grouping uses the exact, case-sensitive domain string.
        for (Map.Entry<String, List<UserAppliance>> userAppliancesEntry : userAppliancesPerDomain.entrySet()) {

            if (userAppliancesEntry.getValue().size() > 1) { // Several appliances for this domain
                for (UserAppliance userAppliance : userAppliancesEntry.getValue()) {
                    userAppliances.remove(userAppliance);
                }
            }
        }
    }
}
