package com.zensavo.mod.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.cache.contract.CacheObject;
import com.zensavo.mod.cache.contract.CacheProviderCallback;
import com.zensavo.mod.cache.contract.DataProviderCallback;
import com.zensavo.mod.cache.contract.Fetcher;
import com.zensavo.mod.cache.contract.Persistor;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The CacheProvider class is used to interface client code and persisted data throw a persistence
 * mechanism and a data provider mechanism
 *
 * @param <Q> Query object used to request the data
 * @param <E> Error object used in case of error in the getter mechanism of the data
 */
public class CacheProvider<Q, E> {

    /**
     * The persistence mechanism to be used with this CacheProvider
     */
    private Persistor<Q, E> mPersistor;

    /**
     * The fetcher mechanism to be used with this CacheProvider
     */
    private Fetcher<Q, E> mFetcher;

    /**
     * The policies used to define the behaviour of the CacheProvider with each object stored in it
     */
    private Map<String, CachePolicy> mCachePolicies;

    public static final String TAG = "CacheProvider";

    /**
     * Constructor to build an new CacheProvider with this presisitence mechanism and this fetching
     * process without any {{@link CachePolicy}}
     *
     * @param persistor the persistence mechanism to be used with this CacheProvider
     * @param fetcher   the fetching process to be used with this CacheProvider
     */
    public CacheProvider(@NonNull Persistor<Q, E> persistor, @NonNull Fetcher<Q, E> fetcher) {
        this(persistor, fetcher, new HashMap<String, CachePolicy>());
    }

    /**
     * Constructor to build an new CacheProvider with this presisitence mechanism and this fetching
     * process.
     *
     * @param persistor        the persistence mechanism to be used with this CacheProvider
     * @param fetcher          the fetching process to be used with this CacheProvider
     * @param defaultCachePolicies the map of default({@link CachePolicy}
     */
    public CacheProvider(@NonNull Persistor<Q, E> persistor, @NonNull Fetcher<Q, E> fetcher,
            @NonNull Map<String, CachePolicy> defaultCachePolicies) {
        // The map is stored as given, not copied. addCachePolicy and removeCachePolicy change the
        // caller's map, so it must be mutable.
        mCachePolicies = defaultCachePolicies;
        mPersistor = persistor;
        mFetcher = fetcher;
    }

    /**
     * This function retrieve an object either from the persisted data or the fetching process.
     * If the data is present and valid then this function do not call the fetching process but act
     * as the {{@link Persistor#get(Object, DataProviderCallback)}} function do. If the data is
     * present but needs a refresh, the persisted data is returned and refreshed in the background.
     * If the data is present but expired, then the fetching process will try to refresh the data.
     * If the data is not persisted then this function act as the
     * {{@link Fetcher#get(Object, DataProviderCallback)}} function do.
     *
     * @param cachePolicyName the name of the {{@link CachePolicy}} you want to use for this request
     *                        (if no policy name is supplied then you need to indicate the policy to
     *                        use for the retrieved object
     * @param query the query to send to the persistor and the fetcher
     */
    public void get(String cachePolicyName, Q query, DataProviderCallback<E> callback) {
        // Every request starts with the persistor. The fetcher is reached only through
        // refreshCache.
        mPersistor.get(query, new DataProviderCallback<E>() {
            @Override
            public void onSuccess(CacheObject object) {
                // The state is computed from the policy stored on the object, not from
                // cachePolicyName.
                switch (getObjectCacheState(object)) {
                    case VALID:
                        if (callback != null) {
                            callback.onSuccess(object);
                        }
                        break;
                    case NEED_REFRESH:

                        // Refreshes in the background with no callback. The fetched data is saved,
                        // but nobody is notified and fetch failures are dropped. The caller gets
                        // the stale object immediately.
                        refreshCache(getCachePolicyByIdentifier(object.getCachePolicyIdentifier()),
                                query, null);
                        if (callback != null) {
                            callback.onSuccess(object);
                        }
                        break;

                    case EXPIRED:
                        // The caller waits for the fetch. If it fails, the caller receives onFail
                        // and the stale object is not returned.
                        refreshCache(getCachePolicyByIdentifier(object.getCachePolicyIdentifier()),
                                query, callback);
                        break;
                    // Also reached when the object's policy is not registered or it has no cache
                    // date. Only here does cachePolicyName choose the policy.
                    case NOT_CACHED:
                    default:
                        final CachePolicy cachePolicy = getCachePolicyByIdentifier(cachePolicyName);
                        refreshCache(cachePolicy, query, new DataProviderCallback<E>() {
                            @Override
                            public void onSuccess(CacheObject object) {
                                if (callback != null) {
                                    callback.onSuccess(object);
                                }

                                // Trimming runs after the caller, if any, has been notified of
                                // the new object.
                                trimCache(cachePolicy);
                            }

                            @Override
                            public void onFail(E error) {
                                if (callback != null) {
                                    callback.onFail(error);
                                }
                            }
                        });
                }
            }

            @Override
            public void onFail(E error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }

    /**
     * To be used to trim the cache if the max elements exceed
     */
    private void trimCache(CachePolicy cachePolicy) {
        // A policy with UNLIMITED_CACHE_ELEMENT is never trimmed.
        if(cachePolicy != null
                && cachePolicy.getMaxElement() != CachePolicy.UNLIMITED_CACHE_ELEMENT) {
            mPersistor.trimCache(cachePolicy);
        }
    }

    /**
     * This function request the cache provider to use the {{@link Fetcher#get(Object, DataProviderCallback)}}
     * function with the {{@link Fetcher} this CacheProvider is using.
     *
     * @param cachePolicy the {{@link CachePolicy}} to apply on the retrieved data anf if present
     *                    on the data currently stored
     * @param query       the query to send to the {{@link Fetcher}}
     */
    private void refreshCache(CachePolicy cachePolicy, Q query,
            DataProviderCallback<E> callback) {
        mFetcher.get(query, new DataProviderCallback<E>() {
            @Override
            public void onSuccess(CacheObject object) {
                if (object != null) {
                    // Stamping the policy and the current date before saving makes the next get
                    // measure the object's age from this fetch.
                    if (cachePolicy != null) {
                        object.setCachePolicyIdentifier(cachePolicy.getIdentifier());
                    }
                    object.setCacheDate(new Date());

                    // The persistor reports the save result to the callback, which may be null.
                    mPersistor.save(object, callback);
                } else if (callback != null) {
                    // A null fetch result is passed on as success and nothing is saved.
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFail(E error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }

    /**
     * This function return the cache state of the object in parameter.
     *
     * @param object the object to check the cache state on
     * @return the cache state of the object
     */
    private CACHE_STATE getObjectCacheState(CacheObject object) {
        // Objects that are null, have no registered policy, or have no cache date count as
        // NOT_CACHED.
        CACHE_STATE result = CACHE_STATE.NOT_CACHED;
        if (object == null) {
            return result;
        }

        CachePolicy cachePolicy = getCachePolicyByIdentifier(object.getCachePolicyIdentifier());
        if (cachePolicy != null && object.getCacheDate() != null) {
            long cacheDateInMS = object.getCacheDate().getTime();
            long currentDateInMS = System.currentTimeMillis();

            // Example: cached 600000 ms ago with a refresh of 300000 and an expiration of 3600000
            // gives NEED_REFRESH. The bounds are inclusive, so an age exactly equal to the refresh
            // duration is still VALID. A cache date in the future gives a negative age and counts
            // as VALID.
            long durationInMS = currentDateInMS - cacheDateInMS;
            boolean isValid = durationInMS <= cachePolicy.getRefreshDurationInMs();

            if (isValid) {
                result = CACHE_STATE.VALID;
            } else {
                boolean isRefreshable =
                        durationInMS <= cachePolicy.getExpirationDurationInMs();

                result = isRefreshable ? CACHE_STATE.NEED_REFRESH : CACHE_STATE.EXPIRED;
            }
        }

        return result;
    }

    /**
     * This function add a {{@link CachePolicy} to the CacheProvider
     */
    public void addCachePolicy(CachePolicy cachePolicy) {
        // A policy with an identifier already in the map replaces the previous one.
        mCachePolicies.put(cachePolicy.getIdentifier(), cachePolicy);
    }

    /**
     * This function remove the {{@link CachePolicy} from the CacheProvider and clear the data stored
     * by this policy
     *
     * @param cachePolicyName the {{@link CachePolicy}} name
     */
    public void removeCachePolicy(final String cachePolicyName) {
        // The policy is removed from the map only after the persistor confirms clearing. An
        // unknown name passes null to clearCache.
        mPersistor.clearCache(getCachePolicyByIdentifier(cachePolicyName),
                new CacheProviderCallback<E>() {
                    @Override
                    public void onSuccess() {
                        mCachePolicies.remove(cachePolicyName);
                    }

                    @Override
                    public void onFail(E error) {
                        // Errors are ignored, the policy is kept
                    }
                });
    }

    /**
     * This function retrieve the {{@link CachePolicy}} associated to this name
     *
     * @param cachePolicyName the name of the {{@link CachePolicy}} to found
     * @return the {{@link CachePolicy}} associated to this name or null if none found
     */
    @Nullable
    public CachePolicy getCachePolicyByIdentifier(String cachePolicyName) {
        return mCachePolicies.get(cachePolicyName);
    }

    /**
     * This function set in the CacheObject the {{@link CachePolicy}} to use with this object. If the
     * object is already stored then the CachePolicy will be updated
     *
     * @param object      the object to apply the CachePolicy on
     * @param cachePolicy the CachePolicy to use on the object
     */
    public void setCachePolicyForObject(CacheObject object, CachePolicy cachePolicy) {
        if (object != null && cachePolicy != null) {
            object.setCachePolicyIdentifier(cachePolicy.getIdentifier());
            // Saved with no callback, so the result of the save is not reported.
            mPersistor.save(object, null);
        }
    }

    enum CACHE_STATE {
        NEED_REFRESH,
        EXPIRED,
        NOT_CACHED,
        VALID
    }
}
