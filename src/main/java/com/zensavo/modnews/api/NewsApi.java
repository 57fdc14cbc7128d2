/*
 * Lazily created singleton for the news module, backed by a Realm database and a Retrofit service
 * from AbsGSCoreApi. initialize has to run first: it stores the context and configuration in
 * static fields and sets up the shared image loader with screen-based resolutions. getInstance
 * refuses to build the instance until that has happened. query reads stored news through NewsQuery
 * and answers through a callback on the calling thread. sync fetches news from the server, deletes
 * the ids the server lists as deleted, upserts the received objects in one transaction, and
 * notifies every callback registered while the request was pending. setShouldUpgrade keeps at most
 * one local upgrade-prompt item.
 */
package com.zensavo.modnews.api;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.zensavo.mod.imageloader.ImageLoaderUtils;
import com.zensavo.mod.imageloader.api.GSImageLoaderConfiguration;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.modcore.AbsGSCoreApi;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.callback.GSSyncCallback;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modnews.R;
import com.zensavo.modnews.beans.NewsDataRoot;
import com.zensavo.modnews.beans.NewsObjects;
import com.zensavo.modnews.beans.NewsRealmString;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.exceptions.RealmException;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Note : please initialize the module first by calling {@link NewsApi#initialize(Context, GSModuleConfig)} before getting the instance of this singleton.
 */

public class NewsApi extends AbsGSCoreApi<NewsFilter, NewsObjects> {
    public final static String TAG = "NewsApi";
    public static final String REALM_NAME = "news.realm";
    /**
     * Handed to the base class through getRealmSchemaVersion.
     */
    public final static int REALM_SCHEMA_VERSION = 3;
    /**
     * Both statics are written by initialize (sModuleConfig also by resetAndReconfigure);
     * getInstance throws while either is null.
     */
    private static Context sContext;
    private static GSModuleConfig sModuleConfig;
    /**
     * volatile so the double-checked creation in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile NewsApi sNewsApi;
    /**
     * A set, so registering the same callback twice notifies it once. Copy-on-write iteration
     * tolerates the set being cleared during a broadcast.
     */
    private final CopyOnWriteArraySet<GSSyncCallback> mCallbacks = new CopyOnWriteArraySet<>();
    /**
     * Set to true when a request is enqueued and back to false on every completion path in sync.
     */
    private boolean isSyncing;
    private String mYoutubeApikey;

    /**
     * init() comes from the base class and is expected to set mService, which getInstance checks
     * right after construction.
     */
    private NewsApi() {
        init();
    }

    @Override
    public
    @NonNull
    Object getRealmModule() {
        return new NewsRealmModule();
    }

    @NonNull
    @Override
    public Context getContext() {
        return sContext;
    }

    @NonNull
    @Override
    public GSModuleConfig getModuleConfiguration() {
        return sModuleConfig;
    }

    @Override
    public
    @NonNull
    Class getRetrofitInterfaceClass() {
        return RetrofitNewsInterface.class;
    }

    @Override
    public void query(NewsFilter newsFilter, String sortField, Sort sort, GSQueryCallback<NewsObjects> callback) {
        try {
            if (newsFilter == null) {
                newsFilter = new NewsFilter();
            }

            NewsQuery q = new NewsQuery();

            q = q.withFilter(newsFilter);

            RealmResults<NewsObjects> listNews = q.getResult(sortField, sort);
            callback.onQuerySuccess(listNews);
        } catch (GSQueryException e) {
            e.printStackTrace();
            callback.onQueryFail(e);
        }
    }

    /**
     * Same flow as the single-field query, but the sort fields and sort directions are passed as
     * parallel arrays.
     */
    public void query(NewsFilter newsFilter, String[] sortField, Sort[] sort, GSQueryCallback<NewsObjects> callback) {
        try {
            if (newsFilter == null) {
                newsFilter = new NewsFilter();
            }

            NewsQuery q = new NewsQuery();

            q = q.withFilter(newsFilter);

            RealmResults<NewsObjects> listNews = q.getResult(sortField, sort);
            callback.onQuerySuccess(listNews);
        } catch (GSQueryException e) {
            e.printStackTrace();
            callback.onQueryFail(e);
        }
    }


    /**
     * Initialize the news lib. This method MUST be called before calling this class for the first time.
     * A common way to initialize is to use NewsApi.initialize() in the Application class.
     *
     * @param context      context
     * @param moduleConfig configuration for the service
     */
    public static void initialize(Context context, GSModuleConfig moduleConfig) {
        sContext = context;
        sModuleConfig = moduleConfig;
        // The four resolutions are the screen size divided by 4, 3, 2 and 1. For 1080 wide and
        // 1920 high this gives "270x480", "360x640", "540x960" and "1080x1920".
        int screenHeight = com.zensavo.mod.imageloader.ImageLoaderUtils.getDeviceHeightPxInLargeFormat(context);
        int screenWidth = com.zensavo.mod.imageloader.ImageLoaderUtils.getDeviceWidthPx(context);
        int imageWidth = screenWidth / 4;
        int imageHeight = screenHeight / 4;
        String thumbResolution = Integer.toString(imageWidth) + "x" + Integer.toString(imageHeight);

        imageWidth = screenWidth / 3;
        imageHeight = screenHeight / 3;
        String mediumResolution = Integer.toString(imageWidth) + "x" + Integer.toString(imageHeight);

        imageWidth = screenWidth / 2;
        imageHeight = screenHeight / 2;
        String halfResolution = Integer.toString(imageWidth) + "x" + Integer.toString(imageHeight);

        imageWidth = screenWidth;
        imageHeight = screenHeight;
        String fullResolution = Integer.toString(imageWidth) + "x" + Integer.toString(imageHeight);
        Resolution defaultResolution = new Resolution("thumb", thumbResolution, mediumResolution, halfResolution, fullResolution);

        // The same Resolution object is passed in both resolution slots, together with the tablet
        // flag and the "{size}" token.
        GSImageLoaderManager.init(context, new GSImageLoaderConfiguration.Builder()
                .useDefaultImpl()
                .withSizeManagement(CompatibilityUtil.isTablet(context), "{size}", defaultResolution, defaultResolution, Resolution.RESOLUTION_TYPE.LOW)
                .build());
    }

    /**
     * Get the singleton instance.
     *
     * @return the NewsApi instance
     */
    public static synchronized NewsApi getInstance() {
        // Fails fast if initialize has not stored both the context and the configuration.
        if (sContext == null || sModuleConfig == null) {
            throw new IllegalArgumentException("Impossible to get the instance. This class must be initialized before");
        }
        // Creates the instance once; later calls return the stored one.
        if (sNewsApi == null) {
            synchronized (NewsApi.class) {
                if (sNewsApi == null) {
                    sNewsApi = new NewsApi();
                    if (sNewsApi.mService == null) {
                        throw new IllegalArgumentException("Impossible to get the instance. This class must call AbsGSCoreApi.init(GSModuleConfig) in its constructor !");
                    }
                }
            }
        }
        return sNewsApi;
    }

    public void setYoutubeApiKey(String apiKey) {
        mYoutubeApikey = apiKey;
    }

    public String getYoutubeApikey() {
        return mYoutubeApikey;
    }





    /**
     * Removes the "should upgrade" news item and, if requested, adds a new one linking to the store page.
     *
     * @param shouldUpdateShouldUpgrade true to add the "should upgrade" news item
     */
    public void setShouldUpgrade(final boolean shouldUpdateShouldUpgrade) {
        // This Realm is closed at the end of the method on both branches.
        final Realm realm = getRealm();
        RealmResults<NewsObjects> queryShouldUpgrade = realm.where(NewsObjects.class).equalTo("type", NewsObjects.NEWS_TYPE.SHOULD_UPGRADE.toString()).findAll();
        // Existing upgrade items are deleted in their own transaction first. Calling with false
        // therefore only removes them, and calling with true replaces them.
        realm.beginTransaction();
        queryShouldUpgrade.deleteAllFromRealm();
        realm.commitTransaction();
        if (shouldUpdateShouldUpgrade) {
            // The store-page string resource is used as a format template filled with this app's
            // package name.
            Uri uriApplicationCountry = Uri.parse(String.format(sContext.getString(R.string.open_playstore), sContext.getPackageName()));
            realm.beginTransaction();
            // The primary key is the type name, so only one such object can exist. Creating it
            // while an old one remained would violate the key, which is why the deletion above
            // comes first.
            NewsObjects newsItem = realm.createObject(NewsObjects.class, NewsObjects.NEWS_TYPE.SHOULD_UPGRADE.toString());
            newsItem.setTitle(sContext.getString(R.string.news_should_upgrade_short_message));
            newsItem.setSubtitle(sContext.getString(R.string.news_should_upgrade_news_message));
            newsItem.setType(NewsObjects.NEWS_TYPE.SHOULD_UPGRADE);
            newsItem.setExternalLink(uriApplicationCountry.toString());
            // "-1" parses as an int, so sortNewsObjectList places this item ahead of every dated
            // item and every order of 0 or more.
            newsItem.setOrder("-1");
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * Resets the ApiManager then reinitialize it
     */
    public void resetAndReconfigure(GSModuleConfig moduleConfig) {
        // Replaces the static configuration before initService, so the rebuilt service uses the
        // new settings.
        sModuleConfig = moduleConfig;
        initService();
    }

    public void sync(GSSyncCallback callback) {
        // The callback is registered even when a sync is already running, so it is notified when
        // that ongoing sync ends.
        mCallbacks.add(callback);
        if (!isSyncing) {
            isSyncing = true;
            // Current time in seconds: milliseconds divided by 1000, truncated to int.
            int lastUpdate = (int) (System.currentTimeMillis() / 1000);
            Call<NewsDataRoot> call = ((RetrofitNewsInterface) mService).syncNews(lastUpdate, sModuleConfig.getLang(), sModuleConfig.getMarket());
            call.enqueue(new Callback<NewsDataRoot>() {
                @Override
                public void onResponse(@NonNull Call<NewsDataRoot> call, @NonNull Response<NewsDataRoot> response) {
                    NewsDataRoot newsDataRoot = response.body();
                    // A null body or a non-success status skips the database work and ends in the
                    // fail broadcast below.
                    if (newsDataRoot != null && response.isSuccessful()) {
                        Realm realm = null;
                        try {
                            realm = getRealm();
                            // Deletions and upserts share one transaction, so both are committed
                            // together or both are cancelled.
                            realm.beginTransaction();

                            removeObjectsAfterSyncing(realm, newsDataRoot);

                            //Update data into database
                            realm.copyToRealmOrUpdate(newsDataRoot.getObjects());

                            realm.commitTransaction();
                            realm.close();
                            // Clearing the reference after close, then returning, skips the fail
                            // path below.
                            realm = null;
                            broadcastSyncFinish();
                            isSyncing = false;
                            return;
                        } catch (IllegalStateException | RealmException | IllegalArgumentException e) {
                            Timber.e(e);
                            if (realm != null && !realm.isClosed()) {
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                realm.close();
                            }
                        }
                    }
                    // Reached after a bad response or a caught exception. isSyncing is cleared
                    // before broadcasting, so a callback that retries starts a new request.
                    isSyncing = false;
                    broadcastSyncFail();
                }

                @Override
                public void onFailure(@NonNull Call<NewsDataRoot> call, @NonNull Throwable t) {
                    // Network or conversion failure: the same fail handling as a bad response.
                    isSyncing = false;
                    Timber.w(t);
                    broadcastSyncFail();
                }
            });
        } else {
            // The callback was still registered above, so it is notified when the running sync
            // ends.
            Log.w(TAG, "NewsApi.sync() called but we are already syncing... Stop spamming !");
        }
    }

    /**
     * Builds one OR query over the deleted ids. For ids a, b, c the loop adds "id==a OR id==b OR"
     * and the last line appends "id==c". A single id skips the loop. A null or empty list deletes
     * nothing.
     */
    private void removeObjectsAfterSyncing(Realm realm, NewsDataRoot newsDataRoot) {
        RealmList<NewsRealmString> deletedItems = newsDataRoot.getDeleted();

        if (deletedItems != null && !deletedItems.isEmpty()) {
            RealmQuery query = realm.where(NewsObjects.class);

            for (int i =0; i< deletedItems.size() -1; i++) {
                query.equalTo("id", deletedItems.get(i).getVal());
                query.or();
            }
            query.equalTo("id", deletedItems.last().getVal());
            RealmResults<NewsObjects> listToDelete = query.findAll();
            listToDelete.deleteAllFromRealm();
        }
    }

    @Override
    protected GsonBuilder getGsonBuilder() {
        // Reads a JSON array of strings into a RealmList of NewsRealmString, one object per
        // string. For example ["x","y"] gives two objects with values x and y.
        GsonBuilder gsonBuilder = super.getGsonBuilder();

        // register type adapter for deserialization of RealmList of NewsRealmString
        gsonBuilder.registerTypeAdapter(new TypeToken<RealmList<NewsRealmString>>() {
        }.getType(), new TypeAdapter<RealmList<NewsRealmString>>() {

            @Override
            public void write(JsonWriter out, RealmList<NewsRealmString> value) throws IOException {

            }

            @Override
            public RealmList<NewsRealmString> read(JsonReader in) throws IOException {
                RealmList<NewsRealmString> returnList = new RealmList<>();
                // JsonReader throws if the value is not an array or an element is not a string, so
                // the whole parse fails.
                in.beginArray();
                while (in.hasNext()) {
                    NewsRealmString realmString = new NewsRealmString();
                    realmString.setVal(in.nextString());
                    returnList.add(realmString);
                }
                in.endArray();

                return returnList;
            }
        });
        return gsonBuilder;
    }

    /**
     * Every registered callback gets onSyncFinish, then the set is cleared so the next sync starts
     * empty.
     */
    private void broadcastSyncFinish() {
        for (GSSyncCallback callback : mCallbacks) {
            callback.onSyncFinish();
        }
        unregisterSyncCallbacks();
    }

    /**
     * The callbacks are copied and the set is cleared before notifying. A callback that calls sync
     * again from onSyncFail registers into a fresh set that this broadcast does not clear.
     */
    private void broadcastSyncFail() {
        GSSyncCallback[] callbacks = mCallbacks.toArray(new GSSyncCallback[0]);
        unregisterSyncCallbacks();
        for (GSSyncCallback callback : callbacks) {
            callback.onSyncFail();
        }
    }

    private void unregisterSyncCallbacks() {
        mCallbacks.clear();
    }

    @NonNull
    @Override
    public String getRealmName() {
        // Name of the Realm file, returned to the base class.
        return REALM_NAME;
    }

    @Override
    protected int getRealmSchemaVersion() {
        return REALM_SCHEMA_VERSION;
    }
}
