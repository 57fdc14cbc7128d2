/*
 * Serves kitchenware per appliance group from a local store. The store is refreshed from the
 * remote source when the filtered local result is empty or its first item is older than a fixed
 * age. On a refresh, the whole group is fetched remotely, replaces the group's local entries, and
 * the filtered local query is repeated. Other reads and all writes go only to the local store. A
 * sync walks a list of appliances one at a time and runs that read for each appliance's group.
 */
package com.zensavo.gsmodappliance.data.kitchenware;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.internal.$Gson$Preconditions;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.util.EnumKitchenwareType;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.Instant;

/**
 * Handle the logic to retrieve kitchenware data from local and remote data sources.
 */
public class KitchenwareRepository implements KitchenwareDataSource
{
    /**
     * Fourteen days in milliseconds: 14 × 24 × 3600 × 1000 = 1,209,600,000.
     */
    static final long REFRESH_DURATION_MS = TimeUnit.MILLISECONDS.convert(14, TimeUnit.DAYS);

    @NonNull
    private final KitchenwareDataSource mKitchenwareRemoteDataSource;

    @NonNull
    private final KitchenwareDataSource mKitchenwareLocalDataSource;

    public KitchenwareRepository(@NonNull KitchenwareDataSource kitchenwareLocalDataSource,
                                 @NonNull KitchenwareDataSource kitchenwareRemoteDataSource)
    {
        mKitchenwareLocalDataSource = $Gson$Preconditions.checkNotNull(kitchenwareLocalDataSource);
        mKitchenwareRemoteDataSource = $Gson$Preconditions.checkNotNull(kitchenwareRemoteDataSource);
    }

    @Override
    public void getKitchenware(@NonNull final String applianceGroupId, @Nullable final Boolean isSelectable, @Nullable final
    EnumKitchenwareType type, final KitchenwareListCallback callback)
    {
        $Gson$Preconditions.checkNotNull(callback);
        mKitchenwareLocalDataSource.getKitchenware(applianceGroupId, isSelectable, type, new KitchenwareListCallback()
        {
            @Override
            public void onSuccess(final List<Kitchenware> localKitchenware)
            {
                // Freshness is judged from the first item's timestamp only. Example: an item saved
                // 13 days ago passes, but one saved exactly 14 days ago fails, since the test is
                // strictly less than.
                if (!localKitchenware.isEmpty() && isDataCacheUpToDate(localKitchenware.get(0)))
                {
                    callback.onSuccess(localKitchenware);
                }
                else
                {
                    // The whole group is fetched and saved, then read back with the filters, so
                    // that the group is never cached in part.
                    mKitchenwareRemoteDataSource.getKitchenware(applianceGroupId, null, null, new KitchenwareListCallback()
                    {
                        @Override
                        public void onSuccess(final List<Kitchenware> kitchenware)
                        {
                            // The group is read without filters so that every stored entry for it
                            // is found, not only those matching the caller's filters.
                            mKitchenwareLocalDataSource.getKitchenware(applianceGroupId, null, null, new KitchenwareListCallback()
                            {
                                @Override
                                public void onSuccess(List<Kitchenware> groupKitchenware)
                                {
                                    // Old entries are removed before the new ones are saved, so
                                    // entries no longer returned remotely do not linger. Removal
                                    // takes no callback, so the save starts as soon as it returns.
                                    removeKitchenware(groupKitchenware);
                                    saveKitchenware(kitchenware, new KitchenwareSaveCallback()
                                    {
                                        @Override
                                        public void onSuccess(List<Kitchenware> kitchenware)
                                        {
                                            // The caller's filters apply only to this final read.
                                            // Its result is passed through even if empty, so one
                                            // call makes at most one remote request.
                                            mKitchenwareLocalDataSource.getKitchenware(applianceGroupId, isSelectable, type, callback);
                                        }

                                        @Override
                                        public void onFailure(Throwable throwable) {callback.onFailure(throwable);}
                                    });
                                }

                                @Override
                                public void onFailure(Throwable throwable) {callback.onFailure(throwable);}
                            });
                        }

                        @Override
                        public void onFailure(Throwable throwable)
                        {
                            callback.onFailure(throwable);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                callback.onFailure(throwable);
            }
        });
    }

    @Override
    public Kitchenware getKitchenwareByKey(String kitchenwareKey, String applianceGroupId)
    {
        return mKitchenwareLocalDataSource.getKitchenwareByKey(kitchenwareKey, applianceGroupId);
    }

    @Override
    public void syncKitchenwareFromAppliances(@NonNull final List<Appliance> appliances, @NonNull final
    KitchenwareSyncFromApplianceCallback kitchenwareListCallback)
    {
        // The recursion ends here: onSyncFinished is called once the list is used up, or at once
        // for an empty list. onError is never called.
        if (appliances.isEmpty())
        {
            kitchenwareListCallback.onSyncFinished();
        }
        else
        {
            // Only the head appliance's group id is used. Example: for appliances A, B and C, the
            // groups of A, B and C are read in turn, each after the previous callback, and then
            // onSyncFinished is called.
            getKitchenware(appliances.get(0).getApplianceGroup().getId(), null, null, new KitchenwareListCallback()
            {
                @Override
                public void onSuccess(List<Kitchenware> kitchenware)
                {
                    List<Appliance> newAppliancesList = appliances.subList(1, appliances.size());
                    syncKitchenwareFromAppliances(newAppliancesList, kitchenwareListCallback);
                }

                @Override
                public void onFailure(Throwable throwable)
                {
                    // A failure for one group is dropped and the walk moves on, so one unreachable
                    // group does not stop the rest.
                    List<Appliance> newAppliancesList = appliances.subList(1, appliances.size());
                    syncKitchenwareFromAppliances(newAppliancesList, kitchenwareListCallback);
                }
            });
        }
    }

    @Override
    public void removeKitchenware(@NonNull List<Kitchenware> kitchenware)
    {
        mKitchenwareLocalDataSource.removeKitchenware(kitchenware);
    }

    @Override
    public void saveKitchenware(@NonNull List<Kitchenware> kitchenware, KitchenwareSaveCallback callback)
    {
        mKitchenwareLocalDataSource.saveKitchenware(kitchenware, callback);
    }

    @Override
    public List<Kitchenware> getAllKitchenware()
    {
        return mKitchenwareLocalDataSource.getAllKitchenware();
    }

    private long currentTimeMillis()
    {
        return Instant.now().getMillis();
    }

    private boolean isDataCacheUpToDate(Kitchenware kitchenware)
    {
        // A timestamp in the future gives a negative difference and so counts as fresh.
        return currentTimeMillis() - kitchenware.getTimestamp() < REFRESH_DURATION_MS;
    }

}
