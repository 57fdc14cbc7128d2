/*
 * Keeps legal documents and cookie authorization choices in a local Realm store, and refreshes the
 * legal documents from a Retrofit service. The class is a process-wide singleton: initialize must
 * store a context and module configuration before getInstance builds the object. sync sends one
 * network request at a time, merges the answer into Realm and notifies every waiting
 * GSSyncCallback once. Authorization rows come from a bundled asset file. The user's choice is
 * kept per row, and the moment it was made is kept in preferences, which sets a 13-month validity
 * window. The query methods read Realm synchronously and pass the live results straight to the
 * given callback.
 */
package com.zensavo.mod_android_legal.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.zensavo.mod_android_legal.Utils.FileUtils;
import com.zensavo.mod_android_legal.Utils.PrefHelper;
import com.zensavo.mod_android_legal.api.beans.AuthorizationDataRoot;
import com.zensavo.mod_android_legal.api.beans.AuthorizationObject;
import com.zensavo.mod_android_legal.api.beans.LegalDataRoot;
import com.zensavo.mod_android_legal.api.beans.LegalMeta;
import com.zensavo.mod_android_legal.api.beans.LegalObject;
import com.zensavo.mod_android_legal.api.beans.LegalRealmInt;
import com.zensavo.mod_android_legal.api.beans.LegalRealmString;
import com.zensavo.mod_android_legal.interfaces.LegalDialogCallback;
import com.zensavo.mod_android_legal.interfaces.LegalDialogDismissCallback;
import com.zensavo.mod_android_legal.managers.sync.SyncManager;
import com.zensavo.mod_android_legal.objects.EnumContentType;
import com.zensavo.modcore.AbsGSCoreApi;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.callback.GSSyncCallback;
import com.zensavo.modcore.filter.AbsGSFilter;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmMigration;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.exceptions.RealmException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Singleton class to access to the legal api
 */

public class LegalApi extends AbsGSCoreApi<AbsGSFilter, LegalObject> {

    /**
     * Name of realm, it should be unique in the application
     */
    public static final String REALM_NAME = "legal.realm";

    /**
     * Returned by getRealmSchemaVersion. LegalRealmMigration handles the step up from version 0 by
     * adding the externalLink field, so raising this value goes together with a new branch there.
     */
    public static final int REALM_SCHEMA_VERSION = 1;
    /**
     * authorization file location
     */
    private static final String AUTHORIZATIONS_FILENAME = "authorizations.json";

    /**
     * Instance backed to the singleton.
     */
    private static volatile LegalApi sLegalApi;
    /**
     * Set only by initialize; getInstance throws until both this and sModuleConfig are non-null.
     */
    private static Context sContext;
    /**
     * Supplies API version, language and market to every sync request; resetAndReconfigure can
     * swap it at runtime.
     */
    private static GSModuleConfig sModuleConfig;

    /**
     * Support easy callback implementation
     */
    private final CopyOnWriteArraySet<GSSyncCallback> mCallbacks = new CopyOnWriteArraySet<>();

    /**
     * Only stored here and handed back through the getters; no code in this class invokes either
     * dialog callback.
     */
    private LegalDialogCallback mLegalDialogCallback;
    private LegalDialogDismissCallback mLegalDialogDismissCallback;

    /**
     * Guards against overlapping requests. It is set just before the request is enqueued, and
     * cleared in onFailure or at the end of processSyncResponse.
     */
    private boolean isSyncing;

    /**
     * init() comes from the base class; getInstance checks right after construction that it
     * produced a Realm and a service.
     */
    private LegalApi() {
        init();
    }

    @Override
    @NonNull
    public Context getContext() {
        return sContext;
    }

    @Override
    @NonNull
    public GSModuleConfig getModuleConfiguration() {
        return sModuleConfig;
    }

    @NonNull
    @Override
    public Object getRealmModule() {
        return new LegalRealmModule();
    }

    @NonNull
    @Override
    public Class getRetrofitInterfaceClass() {
        return RetrofitLegalInterface.class;
    }

    /**
     * Reset Legal data storage, reset date of last sync timestamp
     */
    @Override
    public void deleteData() {
        // Clears the five legal tables in one transaction and closes this Realm handle.
        // Authorization rows and the validation date are left as they are, so cookie choices
        // survive a data reset.
        Realm realm = getRealm();
        realm.beginTransaction();
        realm.delete(LegalDataRoot.class);
        realm.delete(LegalObject.class);
        realm.delete(LegalMeta.class);
        realm.delete(LegalRealmInt.class);
        realm.delete(LegalRealmString.class);
        realm.commitTransaction();
        realm.close();

        PrefHelper.resetLastSyncTimeStamp();
    }

    /**
     * Initialise class with application context
     *
     * @param context application context
     */
    public static void initialize(Context context, GSModuleConfig moduleConfig) {
        // The context is kept as passed, while SyncManager receives the application context.
        sContext = context;
        sModuleConfig = moduleConfig;
        PrefHelper.init(sContext);
        SyncManager.init(context.getApplicationContext());
    }

    @Override
    protected RealmMigration getDefaultRealmMigration() {
        return new LegalRealmMigration();
    }

    /**
     * Get the singleton instance of this class
     *
     * @return singleton instance
     */
    public static LegalApi getInstance() {
        // Checked on every call, before the lazy creation, so a missing initialize fails at once
        // with this message.
        if (sContext == null || sModuleConfig == null) {
            throw new IllegalArgumentException("Impossible to get the instance. This class must be initialized before");
        }

        // Double-checked locking on the volatile field builds exactly one instance even when
        // several threads ask at the same time.
        if (sLegalApi == null) {
            synchronized (LegalApi.class) {
                if (sLegalApi == null) {
                    sLegalApi = new LegalApi();
                    // If the base class did not set up Realm or the service, the exception leaves
                    // sLegalApi already assigned, so later calls skip this check.
                    if (sLegalApi.getRealm() == null || sLegalApi.mService == null) {
                        throw new IllegalArgumentException("Impossible to get the instance. This class must call AbsGSCoreApi.init(GSModuleConfig) in its constructor !");
                    }
                }
            }
        }

        return sLegalApi;
    }

    @Override
    protected GsonBuilder getGsonBuilder() {
        GsonBuilder gsonBuilder = super.getGsonBuilder();

        // Gson picks adapters by exact generic type, so these tokens route only
        // RealmList<LegalRealmInt> and RealmList<LegalRealmString> fields to the readers below.
        Type responseListInt = new TypeToken<RealmList<LegalRealmInt>>() {
        }.getType();
        Type responseListString = new TypeToken<RealmList<LegalRealmString>>() {
        }.getType();
        // Only reading does work. A JSON array such as [3, 7] becomes an unmanaged RealmList
        // holding two LegalRealmInt wrappers with values 3 and 7.
        gsonBuilder.registerTypeAdapter(responseListInt, new TypeAdapter<RealmList<LegalRealmInt>>() {
            @Override
            public void write(JsonWriter out, RealmList<LegalRealmInt> value) throws IOException {
            }

            // Deserialize unmanaged Realm List objects
            @Override
            public RealmList<LegalRealmInt> read(JsonReader in) throws IOException {
                RealmList<LegalRealmInt> list = new RealmList<>();
                in.beginArray();
                while (in.hasNext()) {
                    LegalRealmInt realmInt = new LegalRealmInt();
                    realmInt.setVal(in.nextInt());
                    list.add(realmInt);
                }
                in.endArray();
                return list;
            }
        }).registerTypeAdapter(responseListString, new TypeAdapter<RealmList<LegalRealmString>>() {
            @Override
            public void write(JsonWriter out, RealmList<LegalRealmString> value) throws IOException {
            }

            // Deserialize unmanaged Realm List objects
            @Override
            public RealmList<LegalRealmString> read(JsonReader in) throws IOException {
                // Same as the int reader, but each array element is read with nextString into a
                // LegalRealmString.
                RealmList<LegalRealmString> list = new RealmList<>();
                in.beginArray();
                while (in.hasNext()) {
                    LegalRealmString realmString = new LegalRealmString();
                    realmString.setVal(in.nextString());
                    list.add(realmString);
                }
                in.endArray();
                return list;
            }
        });

        return gsonBuilder;
    }

    /**
     * Sync function, this function only syncs if the sync timestamp is expired
     *
     * @param gsSyncCallback listener to monitor the sync evolution
     */
    public void sync(GSSyncCallback gsSyncCallback) {
        // The callback is registered before the busy check. A caller arriving mid-sync is
        // therefore still told when the running sync ends, and the set ignores a repeated
        // instance.
        mCallbacks.add(gsSyncCallback);
        // If no sync in progress, real sync, else nothing
        if (!isSyncing) {
            // When the last sync is still fresh, no request is made and every waiting callback
            // gets onSyncFinish straight away.
            if (PrefHelper.isSyncExpired()) {
                isSyncing = true;

                // The request always asks for every EnumContentType, named by its toString.
                final List<String> filterListEnumTypeStr = new ArrayList<>();
                // Getting all items
                for (int i = 0, length = EnumContentType.values().length; i < length; i++) {
                    filterListEnumTypeStr.add(EnumContentType.values()[i].toString());
                }

                String version;
                // A null API version is sent as an empty string instead of null.
                if (sModuleConfig.getAPIVersion() == null) {
                    version = "";
                } else {
                    version = sModuleConfig.getAPIVersion();
                }

                ((RetrofitLegalInterface) mService).syncLegal(
                        version,
                        sModuleConfig.getLang(),
                        sModuleConfig.getMarket(),
                        filterListEnumTypeStr
                ).enqueue(new Callback<LegalDataRoot>() {
                    @Override
                    public void onResponse(@NonNull Call<LegalDataRoot> call, @NonNull Response<LegalDataRoot> response) {
                        // Retrofit calls this for HTTP error codes as well, so success is decided
                        // inside processSyncResponse.
                        processSyncResponse(response);
                    }

                    @Override
                    public void onFailure(@NonNull Call<LegalDataRoot> call, @NonNull Throwable t) {
                        // Cleared before the failure broadcast, so a callback reacting to
                        // onSyncFail can start a new sync.
                        isSyncing = false;

                        t.printStackTrace();

                        broadcastSyncFail();
                    }
                });
            } else {
                broadcastSyncFinish();
            }
        } else {
            Log.w("AbstractApi", "LegalApi.sync() called but we are already syncing...");
        }
    }

    /**
     * True as soon as any authorization row is stored, for example after loadCookies has run once.
     */
    public boolean isCookiesAvailable() {
        RealmResults<AuthorizationObject> realmResults = getRealm().where(AuthorizationObject.class).findAll();
        return !realmResults.isEmpty();
    }

    public boolean isSavedCookies() {

        // A stored value of 0 means no choice has been recorded yet, or it was cleared by
        // resetAllCookiesTrackers.
        if (getValidationDate() == 0) {
            return false;
        }

        Calendar calendarLastValidation = Calendar.getInstance();
        calendarLastValidation.setTimeInMillis(getValidationDate());
        // The window counts calendar months. A choice saved on the 10th of one month stays valid
        // up to the same moment on the 10th, thirteen months later, and the check includes that
        // end point.
        calendarLastValidation.add(Calendar.MONTH, 13);
        Calendar calendarNow = Calendar.getInstance();
        return calendarNow.getTimeInMillis() <= calendarLastValidation.getTimeInMillis();
    }

    private void saveValidationDate(long validationDate) {
        PrefHelper.setValidationDateTimestamp(validationDate);
    }

    public long getValidationDate() {
        return PrefHelper.getValidationDateTimestamp();
    }

    /**
     * Load the default authorizations from the assets file
     */
    public void loadCookies() {
        // The asset is parsed and merged into Realm, so state already chosen for a known id is
        // kept.
        String jsonAuth = FileUtils.loadStringFromAssetFile(sContext, AUTHORIZATIONS_FILENAME);
        parseAuthorizationsFromJson(jsonAuth);
    }

    private void parseAuthorizationsFromJson(String json) {

        // A plain Gson without the RealmList adapters. Malformed JSON is only logged, and the
        // stored authorizations stay untouched.
        Gson gson = new Gson();
        try {
            AuthorizationDataRoot authorizationDataRoot = gson.fromJson(json, AuthorizationDataRoot.class);
            List<AuthorizationObject> authorizationObjectsFromJson = authorizationDataRoot.getAuthorizationObjects();
            saveDataToRealm(authorizationObjectsFromJson);

        } catch (JsonSyntaxException e) {
            Log.w("AbstractApi", "parseAuthorizationsFromJson(): " + e);
        }

    }

    /**
     * Runs in one transaction. Each incoming object first takes over the app state of the stored
     * row whose id matches, ignoring case; for example, stored "ads"=false gives incoming "ADS"
     * false. Then the whole table is replaced, so rows missing from the new list disappear.
     */
    private void saveDataToRealm(List<AuthorizationObject> authorizationObjects) {
        getRealm().beginTransaction();
        RealmResults<AuthorizationObject> offlineAuthorizations = getRealm().where(AuthorizationObject.class).findAll();
        // If item already exist, take its state
        for (AuthorizationObject authObject : authorizationObjects) {
            for (AuthorizationObject realmAuthorization : offlineAuthorizations) {
                if (authObject.getId().equalsIgnoreCase(realmAuthorization.getId())) {
                    authObject.setAppState(realmAuthorization.getAppState());
                }
            }
        }
        // After keeping the old state. We delete all items to replace by new list
        getRealm().delete(AuthorizationObject.class);

        getRealm().copyToRealmOrUpdate(authorizationObjects);

        getRealm().commitTransaction();
    }

    /**
     * Success requires both a 2xx status and a body. The sync timestamp is written only after the
     * Realm commit has gone through.
     */
    private void processSyncResponse(Response<LegalDataRoot> response) {

        if (response.body() != null && response.isSuccessful()) {
            try {
                saveDataToRealm(response);

                PrefHelper.setLastSyncTimestamp(System.currentTimeMillis());

                broadcastSyncFinish();
            } catch (IllegalStateException | RealmException | IllegalArgumentException e) {
                Log.e("AbstractApi", "Sync fail", e);
                // A write that throws part-way leaves the shared Realm in a transaction.
                // Cancelling it rolls back the delete and keeps later writes from failing.
                if (getRealm().isInTransaction()) {
                    getRealm().cancelTransaction();
                }
                broadcastSyncFail();
            }

        } else {
            broadcastSyncFail();
        }

        // Reached on every path, but only after the callbacks have run.
        isSyncing = false;
    }

    /**
     * Works like the authorization merge. Matching ids, ignoring case, keep both the stored app
     * state and the stored date, and the server's values for those two fields are overwritten
     * before the table is replaced.
     */
    private void saveDataToRealm(Response<LegalDataRoot> response) {

        getRealm().beginTransaction();
        RealmResults<LegalObject> offlineLegals = getRealm().where(LegalObject.class).findAll();
        // If item already exist, take its state, and the date of update
        RealmList<LegalObject> legalObjects = response.body().getObjects();
        if (legalObjects != null) {
            for (LegalObject legalObject : legalObjects) {
                for (LegalObject legal : offlineLegals) {
                    if (legalObject.getId().equalsIgnoreCase(legal.getId())) {
                        legalObject.setAppState(legal.getAppState());
                        legalObject.setDate(legal.getDate());
                    }
                }

            }
        } else {
            Log.i("AbstractApi", "saveDataToRealm(): not any legal object to save");
        }

        // After keeping the old state and timestamp. We delete all items to replace by new list
        getRealm().delete(LegalObject.class);

        // Copy new list created from network request, to realm DB
        getRealm().copyToRealmOrUpdate(legalObjects);

        getRealm().commitTransaction();
    }

    /**
     * Call onSyncFinish() all callbacks currently registered
     */
    private void broadcastSyncFinish() {
        // Iterates a snapshot of the set. The set is cleared only after every callback has
        // received onSyncFinish.
        for (GSSyncCallback callback : mCallbacks) {
            callback.onSyncFinish();
        }

        unregisterSyncCallbacks();
    }

    /**
     * Call onSyncFail() all callbacks currently registered
     */
    private void broadcastSyncFail() {
        // Copies the set first and clears it before notifying. A callback that calls sync again is
        // registered afresh and is kept for the next run.
        GSSyncCallback[] callbacks = mCallbacks.toArray(new GSSyncCallback[0]);
        unregisterSyncCallbacks();
        for (GSSyncCallback callback : callbacks) {
            callback.onSyncFail();
        }
    }

    /**
     * Unregister callbacks currently registered, call this method if callbacks are not anymore call to the user
     */
    private void unregisterSyncCallbacks() {
        mCallbacks.clear();
    }

    /**
     * Neither base query overload produces results; the callback is never called.
     */
    @Override
    public void query(AbsGSFilter filter, String sort, GSQueryCallback<LegalObject> callback) {
        // Do nothing for now
    }

    @Override
    public void query(AbsGSFilter filter, String sortField, Sort sortOrder, GSQueryCallback<LegalObject> callback) {
        // Do nothing for now
    }

    @NonNull
    @Override
    public String getRealmName() {
        return REALM_NAME;
    }

    @Override
    protected int getRealmSchemaVersion() {
        return REALM_SCHEMA_VERSION;
    }

    /**
     * Runs on the caller's thread despite the callback style. The results are live RealmResults
     * from the instance getRealm returns.
     */
    public void getContentType(final GSQueryCallback<LegalObject> callback) {
        // Request legals
        RealmResults<LegalObject> legalObjectRealmResults = getRealm().where(LegalObject.class).findAll();

        // Inform application result is here
        callback.onQuerySuccess(legalObjectRealmResults);
    }

    /**
     * A null filter applies no condition, so every stored legal object is returned.
     */
    public void getContentType(EnumContentType filterType, final GSQueryCallback<LegalObject> callback) {
        RealmQuery<LegalObject> realmQuery = getRealm().where(LegalObject.class);
        if (filterType != null) {
            realmQuery.equalTo("type", filterType.toString());
        }
        RealmResults<LegalObject> legalObjectRealmResults = realmQuery.findAll();

        // Inform application result is here
        callback.onQuerySuccess(legalObjectRealmResults);
    }

    /**
     * Builds an OR chain. [A, B] becomes type == "A" OR type == "B". A null or empty list returns
     * every row.
     */
    public void getContentType(List<EnumContentType> filterTypeList, final GSQueryCallback<LegalObject> callback) {
        RealmQuery<LegalObject> realmQuery = getRealm().where(LegalObject.class);
        if (filterTypeList != null && !filterTypeList.isEmpty()) {
            boolean first = true;
            for (EnumContentType itemType : filterTypeList) {
                if (!first) {
                    realmQuery.or();
                }
                realmQuery.equalTo("type", itemType.toString());
                first = false;
            }
        }
        RealmResults<LegalObject> legalObjectRealmResults = realmQuery.findAll();

        // Inform application result is here
        callback.onQuerySuccess(legalObjectRealmResults);
    }

    /**
     * Exact, case-sensitive id match, unlike the case-insensitive matching used when merging sync
     * data; null returns every row.
     */
    public void getContentId(String filterId, final GSQueryCallback<LegalObject> callback) {
        RealmQuery<LegalObject> realmQuery = getRealm().where(LegalObject.class);
        if (filterId != null) {
            realmQuery.equalTo("id", filterId);
        }
        RealmResults<LegalObject> legalObjectRealmResults = realmQuery.findAll();

        // Inform application result is here
        callback.onQuerySuccess(legalObjectRealmResults);
    }

    /**
     * Same OR chaining as the type-list variant, applied to ids; a null or empty list returns all
     * rows.
     */
    public void getContentId(List<String> filterIdList, final GSQueryCallback<LegalObject> callback) {
        RealmQuery<LegalObject> realmQuery = getRealm().where(LegalObject.class);
        if (filterIdList != null && !filterIdList.isEmpty()) {
            boolean first = true;
            for (String filterId : filterIdList) {
                if (!first) {
                    realmQuery.or();
                }
                realmQuery.equalTo("id", filterId);
                first = false;
            }
        }
        RealmResults<LegalObject> legalObjectRealmResults = realmQuery.findAll();

        // Inform application result is here
        callback.onQuerySuccess(legalObjectRealmResults);
    }

    public void getCookies(final GSQueryCallback<AuthorizationObject> callback) {
        // Request authorizations
        RealmResults<AuthorizationObject> authorizationObjectRealmResults = getRealm().where(AuthorizationObject.class).findAll();

        // Inform application result is here
        callback.onQuerySuccess(authorizationObjectRealmResults);
    }


    /**
     * The row is looked up by exact id. Its state is written inside a transaction, and the current
     * time becomes the validation date, which lives in preferences, not Realm.
     */
    public void saveCookiesState(String id, boolean appState) {
        AuthorizationObject authorizationObject = getRealm()
                .where(AuthorizationObject.class)
                .equalTo("id", id)
                .findFirst();

        getRealm().beginTransaction();
        authorizationObject.setAppState(appState);
        saveValidationDate(System.currentTimeMillis());
        getRealm().commitTransaction();
    }

    /**
     * Only the validation date changes. A time 14 months in the past makes isSavedCookies return
     * false, because 13 months after it is still before now.
     */
    public void saveCookiesTimeStamp(String id, long time) {
        AuthorizationObject authorizationObject = getRealm()
                .where(AuthorizationObject.class)
                .equalTo("id", id)
                .findFirst();

        getRealm().beginTransaction();
        saveValidationDate(time);
        getRealm().commitTransaction();
    }


    /**
     * All entries are written in one transaction with a single validation timestamp, so a partial
     * failure before commit saves none of the states.
     */
    public void saveCookiesState(Map<String, Boolean> cookiesAuthorizations) {
        getRealm().beginTransaction();
        saveValidationDate(System.currentTimeMillis());

        AuthorizationObject authorizationObject;
        for (Map.Entry<String, Boolean> entry : cookiesAuthorizations.entrySet()) {
            authorizationObject = getRealm()
                    .where(AuthorizationObject.class)
                    .equalTo("id", entry.getKey())
                    .findFirst();
            authorizationObject.setAppState(entry.getValue());
        }

        getRealm().commitTransaction();
    }

    public void enableAllCookiesTrackers() {
        setAllCookiesTrackers(true);
    }

    public void disableAllCookiesTrackers() {
        setAllCookiesTrackers(false);
    }

    /**
     * Sets every row back to true and the validation date to 0, so isSavedCookies reports false
     * until a new choice is saved. With no rows stored, the date is not touched.
     */
    public void resetAllCookiesTrackers() {
        RealmResults<AuthorizationObject> authResult = getRealm().where(AuthorizationObject.class).findAll();
        getRealm().beginTransaction();
        for (AuthorizationObject authObject : authResult) {
            saveValidationDate(0);
            authObject.setAppState(true);
        }
        getRealm().commitTransaction();
    }

    /**
     * Set all trackers of the authorizations object to the same value.
     *
     * @param value the value of all trackers
     */
    private void setAllCookiesTrackers(boolean value) {
        // Collects every stored id with the same value and reuses the map-based save, so the
        // validation date is stamped too.
        RealmResults<AuthorizationObject> authResult = getRealm().where(AuthorizationObject.class).findAll();
        Map<String, Boolean> cookiesAuthorizations = new HashMap<>();
        for (AuthorizationObject authObject : authResult) {
            cookiesAuthorizations.put(authObject.getId(), value);
        }
        saveCookiesState(cookiesAuthorizations);
    }

    /**
     * Only the configuration and the network service are rebuilt. Stored data and registered
     * callbacks stay, and the next sync uses the new language and market.
     */
    public void resetAndReconfigure(GSModuleConfig moduleConfig) {
        sModuleConfig = moduleConfig;
        initService();
    }

    public LegalDialogCallback getLegalDialogCallback() {
        return mLegalDialogCallback;
    }

    public void setLegalDialogCallback(LegalDialogCallback callback) {
        this.mLegalDialogCallback = callback;

    }

    public LegalDialogDismissCallback getLegalDialogDismissCallback() {
        return mLegalDialogDismissCallback;
    }

    public void setLegalDialogDismissCallback(LegalDialogDismissCallback legalDialogDismissCallback) {
        this.mLegalDialogDismissCallback = legalDialogDismissCallback;
    }

    /**
     * Sets the dismiss callback back to null; getLegalDialogDismissCallback then returns null.
     */
    public void resetLegalDialogDismissCallback() {
        this.mLegalDialogDismissCallback = null;
    }
}
