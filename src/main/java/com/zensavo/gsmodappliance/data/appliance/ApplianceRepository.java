/*
 * Combines a local and a remote appliance source into one read-through cache. Each read asks the
 * local source first. When that finds nothing, it loads the full catalogue from the remote source,
 * stores it locally and answers from the local source again. Writes and the synchronous lookup go
 * only to the local source. Each step starts inside the previous step's success callback, and a
 * failure at any step goes straight to the caller's callback and ends the chain. Local data is
 * never checked for age here: a non-null or non-empty local answer is returned as is.
 */
package com.zensavo.gsmodappliance.data.appliance;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.internal.$Gson$Preconditions;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;

import java.util.List;

public class ApplianceRepository implements ApplianceDataSource
{

    /**
     * Used only to load the full catalogue on a local miss; none of its other methods are called
     * here.
     */
    @NonNull
    private final ApplianceDataSource mAppliancesRemoteDataSource;

    /**
     * Acts as the cache: it answers every read first and receives every write.
     */
    @NonNull
    private final ApplianceDataSource mAppliancesLocalDataSource;

    /**
     * The local source is the first argument and the remote the second, so swapping them reverses
     * the cache. checkNotNull throws NullPointerException here when either is null, so the failure
     * comes at construction rather than at the first read.
     */
    public ApplianceRepository(@NonNull ApplianceDataSource applianceLocalDataSource, @NonNull ApplianceDataSource appliancesRemoteDataSource)
    {
        mAppliancesLocalDataSource = $Gson$Preconditions.checkNotNull(applianceLocalDataSource);
        mAppliancesRemoteDataSource = $Gson$Preconditions.checkNotNull(appliancesRemoteDataSource);
    }

    @Override
    public void addAppliances(@NonNull List<Appliance> appliances, @Nullable ApplianceListCallback callback)
    {
        // Only the local source is written. The callback is passed through unchanged, so whether
        // null is accepted depends on the local source.
        mAppliancesLocalDataSource.addAppliances(appliances, callback);
    }

    @Override
    public void getApplianceById(@NonNull final String applianceId, @NonNull final ApplianceCallback callback)
    {
        // Fails fast on a null callback, before any source is queried, since every branch below
        // reports through it.
        $Gson$Preconditions.checkNotNull(callback);
        mAppliancesLocalDataSource.getApplianceById(applianceId, new ApplianceCallback()
        {
            @Override
            public void onSuccess(@Nullable Appliance appliance)
            {
                // The local source signals a miss as onSuccess with null, not as onFailure. A
                // local failure goes to the caller without trying the remote source.
                if (appliance != null)
                {
                    callback.onSuccess(appliance);
                    return;
                }

                // The whole catalogue is fetched and cached, then the appliance is read from it,
                // so that the cache never holds a part of the catalogue.
                mAppliancesRemoteDataSource.getAppliances(new ApplianceListCallback()
                {
                    @Override
                    public void onSuccess(List<Appliance> appliances)
                    {
                        mAppliancesLocalDataSource.addAppliances(appliances, new ApplianceListCallback()
                        {
                            @Override
                            public void onSuccess(List<Appliance> appliances)
                            {
                                // The appliance is read back from the local source rather than
                                // picked out of the remote list. If the id is absent from the
                                // catalogue too, the caller gets the same null-on-success the
                                // first lookup gave.
                                mAppliancesLocalDataSource.getApplianceById(applianceId, callback);
                            }

                            @Override
                            public void onFailure(Throwable throwable)
                            {
                                callback.onFailure(throwable);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Throwable throwable)
                    {
                        callback.onFailure(throwable);
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                callback.onFailure(throwable);
            }
        });
    }

    @Nullable
    @Override
    public Appliance getApplianceById(@NonNull String applianceId)
    {
        // Local only: a miss returns null and never falls back to the remote source, even if the
        // cache has not been filled yet.
        return mAppliancesLocalDataSource.getApplianceById(applianceId);
    }

    @Override
    public void getAppliances(@NonNull ApplianceListCallback callback)
    {
        $Gson$Preconditions.checkNotNull(callback);
        mAppliancesLocalDataSource.getAppliances(new ApplianceListCallback()
        {
            @Override
            public void onSuccess(List<Appliance> appliances)
            {
                // An empty list counts as an unfilled cache. Example: with nothing stored, the
                // remote source is asked; once anything is stored, this method never asks it
                // again.
                if (!appliances.isEmpty())
                {
                    callback.onSuccess(appliances);
                    return;
                }

                mAppliancesRemoteDataSource.getAppliances(new ApplianceListCallback()
                {
                    @Override
                    public void onSuccess(List<Appliance> appliances)
                    {
                        // The caller's callback goes directly to addAppliances, so the caller
                        // receives the list the local source reports after storing.
                        mAppliancesLocalDataSource.addAppliances(appliances, callback);
                    }

                    @Override
                    public void onFailure(Throwable throwable)
                    {
                        callback.onFailure(throwable);
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                callback.onFailure(throwable);
            }
        });
    }

    @Override
    public void getAppliancesForDomain(@NonNull final String domain, @NonNull final ApplianceListCallback callback)
    {
        $Gson$Preconditions.checkNotNull(callback);
        mAppliancesLocalDataSource.getAppliancesForDomain(domain, new ApplianceListCallback()
        {
            @Override
            public void onSuccess(List<Appliance> appliances)
            {
                // Emptiness of the filtered result decides the fallback, not emptiness of the
                // whole cache. A domain with no appliances therefore refetches and re-stores the
                // whole catalogue on each request.
                if (!appliances.isEmpty())
                {
                    callback.onSuccess(appliances);
                    return;
                }

                mAppliancesRemoteDataSource.getAppliances(new ApplianceListCallback()
                {
                    @Override
                    public void onSuccess(List<Appliance> appliances)
                    {
                        mAppliancesLocalDataSource.addAppliances(appliances, new ApplianceListCallback()
                        {
                            @Override
                            public void onSuccess(List<Appliance> appliances)
                            {
                                // Filtering stays in the local source. If the domain is still
                                // empty, that empty list is passed on without another remote
                                // attempt.
                                mAppliancesLocalDataSource.getAppliancesForDomain(domain, callback);
                            }

                            @Override
                            public void onFailure(Throwable throwable)
                            {
                                callback.onFailure(throwable);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Throwable throwable)
                    {
                        callback.onFailure(throwable);
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                callback.onFailure(throwable);
            }
        });
    }

    @Override
    public void getAppliancesForFamily(@NonNull final String applianceFamily, @NonNull final ApplianceListCallback callback)
    {
        $Gson$Preconditions.checkNotNull(callback);
        mAppliancesLocalDataSource.getAppliancesForFamily(applianceFamily, new ApplianceListCallback()
        {
            @Override
            public void onSuccess(List<Appliance> appliances)
            {
                // Same rule as for domains: an empty family result triggers a full catalogue
                // fetch.
                if (!appliances.isEmpty())
                {
                    callback.onSuccess(appliances);
                    return;
                }

                mAppliancesRemoteDataSource.getAppliances(new ApplianceListCallback()
                {
                    @Override
                    public void onSuccess(List<Appliance> appliances)
                    {
                        mAppliancesLocalDataSource.addAppliances(appliances, new ApplianceListCallback()
                        {
                            @Override
                            public void onSuccess(List<Appliance> appliances)
                            {
                                // The second local result is passed through even when empty, so
                                // one call makes at most one remote request.
                                mAppliancesLocalDataSource.getAppliancesForFamily(applianceFamily, callback);
                            }

                            @Override
                            public void onFailure(Throwable throwable)
                            {
                                callback.onFailure(throwable);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Throwable throwable)
                    {
                        callback.onFailure(throwable);
                    }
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
