/*
 * Wraps a local user-kitchenware data source and adds change notification around its writes. Reads
 * pass straight through. Each add, remove and set call is forwarded with a wrapping callback. Only
 * on success, that callback tells every registered change listener, giving each one a fresh full
 * query. For add and remove it then reports each affected item to the optional saver, and it calls
 * the caller's callback last. Failures reach only the caller's callback, and clearing is
 * synchronous, notifying listeners without any callback.
 */
package com.zensavo.gsmodappliance.data.userkitchenware;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsmodappliance.api.UserKitchenwareChangeListener;
import com.zensavo.gsmodappliance.api.UserKitchenwareSaverInterface;
import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;
import com.zensavo.gsmodappliance.util.Preconditions;

import io.realm.RealmResults;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserKitchenwareRepository implements UserKitchenwareDataSource {

    /**
     * Copy-on-write list, so a listener may register or unregister while notifications are running
     * without breaking the loop in notifyUserKitchenwareChanged; the same listener added twice is
     * held twice and notified twice.
     */
    private CopyOnWriteArrayList<UserKitchenwareChangeListener> mUserKitchenwareChangedListeners = new CopyOnWriteArrayList<>();

    /**
     * Optional single receiver of per-item add and remove events; while it is null those events
     * are dropped. setUserKitchenwareSaver replaces it rather than adding a second one.
     */
    private UserKitchenwareSaverInterface mUserKitchenwareSaver;
    /**
     * All reads and writes are delegated to this source; the repository keeps no kitchenware data
     * of its own.
     */
    private UserKitchenwareDataSource mUserKitchenwareLocalDataSource;

    public UserKitchenwareRepository(@NonNull UserKitchenwareDataSource userKitchenwareLocalDataSource) {
        mUserKitchenwareLocalDataSource = Preconditions.checkNotNull(userKitchenwareLocalDataSource);
    }

    /**
     * Adds one kitchenware link for an appliance, and the caller's callback may be null. On
     * success the order is: listeners get the refreshed full list, then the saver gets the added
     * item, then the caller is told. On failure only the caller hears of it.
     */
    @Override
    public void addUserKitchenware(@NonNull String kitchenwareId,
                                   @NonNull String applianceId,
                                   @NonNull String applianceGroup,
                                   boolean isSelectable,
                                   @Nullable UserKitchenwareAddCallback callback) {
        mUserKitchenwareLocalDataSource.addUserKitchenware(kitchenwareId, applianceId, applianceGroup, isSelectable, new UserKitchenwareAddCallback() {
            // Listeners run before the caller's callback, so by the time the caller's onSuccess
            // runs, observers have already been given the new state.
            @Override
            public void onSuccess(UserKitchenware addedUserKitchenware) {
                notifyUserKitchenwareChanged();
                notifyUserKitchenwareAdded(addedUserKitchenware);
                if (callback != null) {
                    callback.onSuccess(addedUserKitchenware);
                }
            }

            // A failure reaches neither listeners nor the saver; with a null callback the error
            // goes nowhere.
            @Override
            public void onFailure(Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(throwable);
                }
            }
        });
    }

    /**
     * Batch form: listeners are notified once for the whole batch, not once per item, while the
     * saver gets one onKitchenwareAdded call per item in the list the data source reports as
     * added. An empty result list still triggers that single listener notification.
     */
    @Override
    public void addUserKitchenware(@NonNull final List<UserKitchenware> userKitchenwareList,
                                   @Nullable final UserKitchenwareListAddCallback callback) {
        mUserKitchenwareLocalDataSource.addUserKitchenware(userKitchenwareList, new UserKitchenwareListAddCallback() {
            @Override
            public void onSuccess(List<UserKitchenware> addedUserKitchenwareList) {
                notifyUserKitchenwareChanged();

                for (UserKitchenware addedUserKitchenware : addedUserKitchenwareList) {
                    notifyUserKitchenwareAdded(addedUserKitchenware);
                }

                if (callback != null) {
                    callback.onSuccess(addedUserKitchenwareList);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(throwable);
                }
            }
        });
    }

    /**
     * Reads return the data source's RealmResults unchanged and fire no notifications.
     */
    @Override
    public RealmResults<UserKitchenware> getUserKitchenwareFromApplianceGroup(String applianceGroup) {
        return mUserKitchenwareLocalDataSource.getUserKitchenwareFromApplianceGroup(applianceGroup);
    }

    @Override
    public RealmResults<UserKitchenware> getUserKitchenwareFromApplianceId(String applianceId, Boolean isSelectable) {
        return mUserKitchenwareLocalDataSource.getUserKitchenwareFromApplianceId(applianceId, isSelectable);
    }

    @Override
    public RealmResults<UserKitchenware> getUserKitchenwareFromApplianceId(String applianceId) {
        return mUserKitchenwareLocalDataSource.getUserKitchenwareFromApplianceId(applianceId);
    }

    @Override
    public RealmResults<UserKitchenware> getUserKitchenware() {
        return mUserKitchenwareLocalDataSource.getUserKitchenware();
    }

    /**
     * Works like the single add: on success listeners are notified, then the saver is given only
     * the removed item's kitchenware id and appliance id, then the caller is told.
     */
    @Override
    public void removeUserKitchenware(@NonNull String kitchenwareId, @NonNull String applianceId, @Nullable UserKitchenwareRemoveCallback callback) {
        mUserKitchenwareLocalDataSource.removeUserKitchenware(kitchenwareId, applianceId, new UserKitchenwareRemoveCallback() {
            @Override
            public void onSuccess(UserKitchenware removedUserKitchenware) {
                notifyUserKitchenwareChanged();
                notifyUserKitchenwareRemoved(removedUserKitchenware);
                if (callback != null) {
                    callback.onSuccess(removedUserKitchenware);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(throwable);
                }
            }
        });
    }

    /**
     * Batch removal notifies listeners once in total and the saver once per item the data source
     * reports as removed.
     */
    @Override
    public void removeUserKitchenware(@NonNull List<UserKitchenware> userKitchenwareList, @Nullable final UserKitchenwareListRemoveCallback callback) {
        mUserKitchenwareLocalDataSource.removeUserKitchenware(userKitchenwareList, new UserKitchenwareListRemoveCallback() {
            @Override
            public void onSuccess(List<UserKitchenware> removedUserKitchenwareList) {
                notifyUserKitchenwareChanged();
                for (UserKitchenware removedUserKitchenware : removedUserKitchenwareList) {
                    notifyUserKitchenwareRemoved(removedUserKitchenware);
                }
                if (callback != null) {
                    callback.onSuccess(removedUserKitchenwareList);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(throwable);
                }
            }
        });
    }

    /**
     * Removes the links of one appliance. The removed items come back from the data source, so the
     * saver is told about each one that was actually removed.
     */
    @Override
    public void removeUserKitchenwareFromApplianceId(@NonNull String applianceId, @Nullable UserKitchenwareListRemoveCallback callback) {
        mUserKitchenwareLocalDataSource.removeUserKitchenwareFromApplianceId(applianceId, new UserKitchenwareListRemoveCallback() {
            @Override
            public void onSuccess(List<UserKitchenware> removedUserKitchenwareList) {
                notifyUserKitchenwareChanged();
                for (UserKitchenware removedUserKitchenware : removedUserKitchenwareList) {
                    notifyUserKitchenwareRemoved(removedUserKitchenware);
                }
                if (callback != null) {
                    callback.onSuccess(removedUserKitchenwareList);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(throwable);
                }
            }
        });
    }

    /**
     * Runs synchronously: the data source is cleared first, then listeners are told. There is no
     * callback, and the saver hears of no removals.
     */
    @Override
    public void clearUserKitchenware() {
        mUserKitchenwareLocalDataSource.clearUserKitchenware();
        notifyUserKitchenwareChanged();
    }

    /**
     * Replaces the kitchenware of one appliance group. On success only listeners and the caller
     * are notified; the saver receives no add or remove events for this replacement.
     */
    @Override
    public void setUserKitchenware(@NonNull String kitchenwareApplianceGroup,
                                   @NonNull List<UserKitchenware> userKitchenwares,
                                   @Nullable final UserKitchenwareListAddCallback callback) {
        mUserKitchenwareLocalDataSource.setUserKitchenware(kitchenwareApplianceGroup, userKitchenwares, new UserKitchenwareListAddCallback() {
            @Override
            public void onSuccess(List<UserKitchenware> userKitchenwareList) {
                notifyUserKitchenwareChanged();
                if (callback != null) {
                    callback.onSuccess(userKitchenwareList);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(throwable);
                }
            }
        });
    }

    /**
     * A registered listener receives the full current list after every successful write and after
     * every clear.
     */
    public void registerOnUserKitchenwareChangeListener(@NonNull UserKitchenwareChangeListener userKitchenwareChangeListener) {
        mUserKitchenwareChangedListeners.add(userKitchenwareChangeListener);
    }

    /**
     * Removes one occurrence of the listener, so a listener registered twice stays registered
     * once.
     */
    public void unregisterOnUserKitchenwareChangeListener(@NonNull UserKitchenwareChangeListener userKitchenwareChangeListener) {
        mUserKitchenwareChangedListeners.remove(userKitchenwareChangeListener);
    }

    /**
     * getUserKitchenware runs once per listener, so each listener receives its own result from the
     * data source rather than a shared one.
     */
    private void notifyUserKitchenwareChanged() {
        for (UserKitchenwareChangeListener listener : mUserKitchenwareChangedListeners) {
            listener.onUserKitchenwareChange(getUserKitchenware());
        }
    }

    /**
     * Accepts null, which stops saver events in the same way removeUserKitchenwareSaver does.
     */
    public void setUserKitchenwareSaver(UserKitchenwareSaverInterface userKitchenwareSaver) {
        mUserKitchenwareSaver = userKitchenwareSaver;
    }

    public void removeUserKitchenwareSaver() {
        setUserKitchenwareSaver(null);
    }

    /**
     * Does nothing while no saver is set; otherwise the added object is passed on as is.
     */
    private void notifyUserKitchenwareAdded(UserKitchenware userKitchenwareAdded) {
        if (mUserKitchenwareSaver != null) {
            mUserKitchenwareSaver.onKitchenwareAdded(userKitchenwareAdded);
        }
    }

    /**
     * The saver is given only the two ids read from the removed object, not the object itself.
     */
    private void notifyUserKitchenwareRemoved(@NonNull UserKitchenware removedUserKitchenware) {
        if (mUserKitchenwareSaver != null) {
            mUserKitchenwareSaver.onKitchenwareRemoved(removedUserKitchenware.getKitchenwareId(), removedUserKitchenware.getApplianceId());
        }
    }
}
