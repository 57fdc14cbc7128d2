/*
 * Singleton entry point of the module, built on AbsGSCoreApi. initialize stores the context,
 * module configuration and optional string in static fields and starts SyncManager and the
 * navigator; only after that can getInstance build the one instance, whose init() call creates the
 * Realm and the Retrofit service. sync fetches a SavDataRoot, replaces the whole Realm content
 * with its objects and meta, and reports to the callbacks queued while it ran. getSav and
 * isSAVAvailable read the stored SavObjects back, and resetAndReconfigure swaps the static
 * configuration that later requests read.
 */
package com.zensavo.mod_android_sav.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.zensavo.mod_android_sav.api.beans.SavDataRoot;
import com.zensavo.mod_android_sav.api.beans.SavObjects;
import com.zensavo.mod_android_sav.api.beans.SavRealmInt;
import com.zensavo.mod_android_sav.api.beans.SavRealmString;
import com.zensavo.mod_android_sav.navigation.SavNavigator;
import com.zensavo.mod_android_sav.sync_manager.SyncManager;
import com.zensavo.modcore.AbsGSCoreApi;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.callback.GSSyncCallback;
import com.zensavo.modcore.filter.AbsGSFilter;

import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.exceptions.RealmException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.CopyOnWriteArraySet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SavApi extends AbsGSCoreApi<AbsGSFilter, SavObjects> {

    public static final String REALM_NAME = "sav.realm";
    public final static int REALM_SCHEMA_VERSION = 0;

    /**
     * volatile, so a thread that sees a non-null value in the unlocked check of getInstance also
     * sees the fully built instance.
     */
    private volatile static SavApi sSavApi = null;

    /**
     * Static state set by initialize; getInstance refuses to run until sContext and sModuleConfig
     * are both non-null.
     */
    private static Context sContext = null;
    private static String sOptionalString = null;
    private static GSModuleConfig sModuleConfig = null;

    /**
     * Set from sOptionalString when the instance is built; a later initialize call does not change
     * it, and only setOptionalPageFooter does.
     */
    private String optionalPageFooter;

    public static void initialize(Context androidContext, GSModuleConfig gsModuleConfig,
                                  String optionalString) {
        initialize(androidContext, gsModuleConfig, null, optionalString);
    }

    /**
     * @param androidContext Mandatory context
     * @param gsModuleConfig GSModuleConfig containing all needed configurations to start the module
     * @param navigator      The navigator strategy - if null, will use the {@link SavNavigator} default one instead
     * @param optionalString Optional string depending on the module context
     */
    public static void initialize(Context androidContext, GSModuleConfig gsModuleConfig,
                                  @Nullable SavNavigator navigator, String optionalString) {
        // These must be stored before getInstance can succeed, and calling initialize again
        // replaces them for every later reader.
        sContext = androidContext;
        sModuleConfig = gsModuleConfig;
        sOptionalString = optionalString;

        SyncManager.init(androidContext.getApplicationContext());

        if (navigator == null) {
            navigator = new SavNavigator();
        }

        // Initialize the Navigator's strategy
        navigator.initNavigator(sContext);
    }

    /**
     * @return Singleton of this instance
     */
    public static SavApi getInstance() {
        // Precondition: initialize has run. The second null check inside the lock stops two
        // threads that both passed the first check from each building an instance.
        if (sContext == null || sModuleConfig == null) {
            throw new IllegalArgumentException("Impossible to get the instance. This class must " +
                    "be initialized before");
        } else if (sSavApi == null) {
            synchronized (SavApi.class) {
                if (sSavApi == null) {
                    sSavApi = new SavApi(sOptionalString); // This must init the realm & service
                    if (sSavApi.getRealm() == null || sSavApi.mService == null) {
                        throw new IllegalArgumentException("Impossible to get the instance. This " +
                                "class must call AbsGSCoreApi.init(GSModuleConfig) in its " +
                                "constructor !");
                    }
                }
            }
        }
        return sSavApi;
    }

    /**
     * Constructor
     *
     * @param optionalString Optional string depending on the module context
     */
    private SavApi(final String optionalString) {
        init(); // Creates realm & service
        setOptionalPageFooter(optionalString);
    }

    @NonNull
    @Override
    public Object getRealmModule() {
        return new SavRealmModule();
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

    @NonNull
    @Override
    public Class getRetrofitInterfaceClass() {
        return RetrofitSavInterface.class;
    }

    /**
     * Adds adapters so that a JSON array of bare numbers or strings fills a RealmList of
     * SavRealmInt or SavRealmString, wrapping each element in its own object; [3, 7] becomes two
     * SavRealmInt with val 3 and 7.
     */
    @Override
    protected GsonBuilder getGsonBuilder() {
        final GsonBuilder gsonBuilder = super.getGsonBuilder();
        final Type integerCustomFieldsType = new TypeToken<RealmList<SavRealmInt>>() {
        }.getType();
        final Type stringCustomFieldsType = new TypeToken<RealmList<SavRealmString>>() {
        }.getType();

        gsonBuilder.registerTypeAdapter(integerCustomFieldsType,
                new TypeAdapter<RealmList<SavRealmInt>>() {
                    @Override
                    public void write(JsonWriter out,
                                      RealmList<SavRealmInt> value) throws IOException {
                        // Not used
                    }

                    @Override
                    public RealmList<SavRealmInt> read(JsonReader in) throws IOException {
                        RealmList<SavRealmInt> intList = new RealmList<>();
                        // The value must be a JSON array; a null or any other token makes
                        // beginArray throw IllegalStateException.
                        in.beginArray();
                        while (in.hasNext()) {
                            SavRealmInt savRealmInt = new SavRealmInt();
                            // nextInt also accepts a quoted number such as "12", but it throws on
                            // a value that is not an integer.
                            savRealmInt.setVal(in.nextInt());
                            intList.add(savRealmInt);
                        }
                        in.endArray();
                        return intList;
                    }
                }).registerTypeAdapter(stringCustomFieldsType,
                new TypeAdapter<RealmList<SavRealmString>>() {
                    @Override
                    public void write(JsonWriter out,
                                      RealmList<SavRealmString> value) throws IOException {
                        // Not used
                    }

                    @Override
                    public RealmList<SavRealmString> read(JsonReader in) throws IOException {
                        RealmList<SavRealmString> stringList = new RealmList<>();
                        in.beginArray();
                        while (in.hasNext()) {
                            SavRealmString savRealmString = new SavRealmString();
                            // nextString also accepts a JSON number and returns its text, so ["a",
                            // 5] yields the values "a" and "5".
                            savRealmString.setVal(in.nextString());
                            stringList.add(savRealmString);
                        }
                        in.endArray();
                        return stringList;
                    }
                });
        return gsonBuilder;
    }

    /**
     * Let the app check if we got an SAV.
     *
     * @return true is some sav are stored/available
     */
    public boolean isSAVAvailable() {
        // True once at least one SavObjects row is stored; before any successful sync it returns
        // false.
        return !getRealm().where(SavObjects.class).findAll().isEmpty();
    }

    //region String management.

    public String getOptionalPageFooter() {
        return optionalPageFooter;
    }

    public void setOptionalPageFooter(String pPageFooter) {
        this.optionalPageFooter = pPageFooter;
    }

    //endregion
    //region Synchronization part.

    private boolean isSyncing;

    /**
     * Because this is a set, registering the same callback twice notifies it only once.
     * Copy-on-write iteration lets callbacks be added during a broadcast without a
     * ConcurrentModificationException.
     */
    private final CopyOnWriteArraySet<GSSyncCallback> mCallbacks = new CopyOnWriteArraySet<>();

    /**
     * Sync all sav stored on the server.
     *
     * @param syncCallback GSSyncCallback to get fail or success callbacks
     */
    public void sync(GSSyncCallback syncCallback) {
        // The callback is queued even while a sync is already running, so it receives the outcome
        // of that running request.
        mCallbacks.add(syncCallback);

        // isSyncing allows only one request at a time; it is set here and cleared in onFailure and
        // at the end of processSyncResponse.
        if (!isSyncing) {
            isSyncing = true;
            final String apiVersion = sModuleConfig.getAPIVersion() != null
                    ? sModuleConfig.getAPIVersion() : "";

            Call<SavDataRoot> call = ((RetrofitSavInterface) mService).syncSav(apiVersion,
                    System.currentTimeMillis(), sModuleConfig.getLang(), sModuleConfig.getMarket(),
                    sModuleConfig.getApiKey());

            call.enqueue(new Callback<SavDataRoot>() {
                @Override
                public void onResponse(@NonNull Call<SavDataRoot> call,
                                       @NonNull Response<SavDataRoot> response) {
                    processSyncResponse(response);
                }

                @Override
                public void onFailure(@NonNull Call<SavDataRoot> call, @NonNull Throwable t) {
                    // Cleared before broadcasting, and broadcastSyncFail empties the set before
                    // notifying, so a callback that calls sync again starts a fresh request.
                    isSyncing = false;
                    t.printStackTrace();
                    // Broadcast the sync fail to optional callbacks
                    broadcastSyncFail();
                }
            });
        } else {
            Log.w("AbstractApi", "SavApi.sync() called but we are already syncing...");
        }
    }

    private void processSyncResponse(Response<SavDataRoot> response) {
        // Success needs both a success HTTP status and a parsed body; a 404 or an empty body is
        // reported as a failure and leaves the stored data untouched.
        if (response.body() != null && response.isSuccessful()) {
            try {
                // Store all fetched data in the Realm database
                saveDataToRealm(response);
                // Broadcast the sync finish to optional callbacks
                broadcastSyncFinish();
            } catch (IllegalStateException | RealmException | IllegalArgumentException ex) {
                // On these exceptions any open transaction is rolled back and the callbacks are
                // notified of the failure.
                Log.e("AbstractApi", "Sync fail", ex);
                // Rolls back a half-applied transaction, so the previous data stays and the Realm
                // is not left inside an open transaction.
                if (getRealm().isInTransaction()) {
                    getRealm().cancelTransaction();
                }
                broadcastSyncFail();
            }
        } else {
            broadcastSyncFail();
        }
        isSyncing = false;
    }

    /**
     * Replaces all stored data in one transaction: deleteAll empties every class in this Realm,
     * previous meta included, and then the new objects and meta are copied in. Nothing is visible
     * before the commit, and an exception leaves the open transaction for processSyncResponse to
     * cancel.
     */
    private void saveDataToRealm(Response<SavDataRoot> response) {
        getRealm().beginTransaction();

        getRealm().deleteAll();

        getRealm().copyToRealm(response.body().getObjects());

        getRealm().copyToRealm(response.body().getMeta());

        getRealm().commitTransaction();
    }

    /**
     * Notifies every queued callback and then clears the set, so each callback hears about at most
     * one sync.
     */
    private void broadcastSyncFinish() {
        for (GSSyncCallback callback : mCallbacks) {
            callback.onSyncFinish();
        }
        unregisterSyncCallbacks();
    }

    private void broadcastSyncFail() {
        // Takes a snapshot and clears the set before notifying, so callbacks registered from
        // inside onSyncFail stay queued for the next sync.
        GSSyncCallback[] callbacks = mCallbacks.toArray(new GSSyncCallback[0]);
        unregisterSyncCallbacks();
        for (GSSyncCallback callback : callbacks) {
            callback.onSyncFail();
        }
    }

    private void unregisterSyncCallbacks() {
        mCallbacks.clear();
    }

    //endregion
    //region Queries

    /**
     * Retrieve the currently stored SavObjects.
     *
     * @param callback AbsGSQueryCallback
     */
    public void getSav(GSQueryCallback<SavObjects> callback) {
        // Synchronous: the callback gets the results on the calling thread before getSav returns,
        // and with nothing stored the results are empty.
        final RealmResults<SavObjects> sav = getRealm().where(SavObjects.class).findAll();
        callback.onQuerySuccess(sav);
    }

    /**
     * Replace the module configuration handled by this instance and re-initialize the service.
     *
     * @param newModuleConfiguration the new module configuration
     */
    public void resetAndReconfigure(final GSModuleConfig newModuleConfiguration) {
        // Every later reader of sModuleConfig sees the new values, including sync and the context
        // wrapping in GSSavBaseActivity; data already stored in Realm is left as it is.
        sModuleConfig = newModuleConfiguration;

        initService();
    }

    @Override
    public void query(AbsGSFilter filter, String query, Sort sort,
                      GSQueryCallback<SavObjects> callback) {

    }

    //endregion Queries

    @NonNull
    @Override
    public String getRealmName() {
        return REALM_NAME;
    }

    @Override
    protected int getRealmSchemaVersion() {
        return REALM_SCHEMA_VERSION;
    }
}
