/*
 * Keeps the user's market and language selection and a settings document in a Realm database,
 * behind a lazily built singleton. One of the two static initialize methods must store the context
 * and module configuration first, because getInstance refuses to build the instance without them
 * and then starts an asynchronous load of the stored settings. sync fetches the settings over
 * Retrofit, merges in the markets from the module configuration when it is a SettingModuleConfig,
 * and picks a best-matching selection when the stored one no longer fits. The selection lives in a
 * single SettingApiConfiguration row with id 0, and changes to it are announced to registered
 * OnLanguageSelectionChanged listeners. The static sSettingJson is an in-memory copy shared by
 * sync, getSettingJson and the asynchronous loader.
 */
package com.zensavo.languageselector.api;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.languageselector.api.beans.AuthorizedAppliance;
import com.zensavo.languageselector.api.beans.AvailableLang;
import com.zensavo.languageselector.api.beans.LocaleLang;
import com.zensavo.languageselector.api.beans.Market;
import com.zensavo.languageselector.api.beans.SecondaryMarket;
import com.zensavo.languageselector.api.beans.SettingApiConfiguration;
import com.zensavo.languageselector.api.beans.SettingJson;
import com.zensavo.languageselector.api.interfaces.OnLanguageSelectionChanged;
import com.zensavo.languageselector.api.migration.SettingRealmMigration;
import com.zensavo.languageselector.api.networking.RetrofitSettingInterface;
import com.zensavo.languageselector.navigation.LanguagesNavigationDictionary;
import com.zensavo.modcore.AbsGSCoreApi;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.callback.GSSyncCallback;

import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmMigration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArraySet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SettingApi extends AbsGSCoreApi<SettingFilter, SettingJson> {

    /**
     * Realm file name and schema version, reported through getRealmName and getRealmSchemaVersion;
     * Realm compares the version with the one stored in the file to decide whether the migration
     * from getDefaultRealmMigration has to run.
     */
    private static final String REALM_NAME = "setting.realm";
    private static final int REALM_SCHEMA_VERSION = 1;

    private static final String TAG = "SettingApi";

    /**
     * Static state is shared by every caller of the singleton: context and config are set by
     * initialize (sModuleConfig also by resetAndReconfigure), and sSettingJson is written by sync,
     * getSettingJsonAsync and getSettingJson.
     */
    private static Context sContext;
    private static GSModuleConfig sModuleConfig;
    private static SettingApi sSettingApi;
    @SuppressWarnings("FieldCanBeLocal")
    private static SettingJson sSettingJson;
    /**
     * Captured from Locale.getDefault() when initialize runs, so later changes to the default
     * locale are not seen by isDeviceMarketLangAvailable.
     */
    private static Locale sDefSystemLanguage;

    /**
     * True while a settings request is in flight; a sync call made meanwhile only registers its
     * callback and waits for that request.
     */
    private boolean isSyncing;
    /**
     * Callbacks waiting on the current sync request; each is notified once when the request ends
     * and the set is then cleared. The copy-on-write set lets callers add while the notification
     * loop iterates.
     */
    private final CopyOnWriteArraySet<GSSyncCallback> mSyncListeners = new CopyOnWriteArraySet<>();
    /**
     * Listeners stay registered until removed; adding the same listener twice keeps one entry
     * because this is a set.
     */
    private final CopyOnWriteArraySet<OnLanguageSelectionChanged> mLanguageListeners =
            new CopyOnWriteArraySet<>();

    /**
     * init() from the base class is expected to open the Realm and create mService; getInstance
     * checks both right after construction.
     */
    private SettingApi() {
        super();
        init();
    }

    /**
     * Initializes the API; must be called before {@link #getInstance()}.
     *
     * @param context      tied to which will be used to access to the database
     * @param moduleConfig : configuration object needed to ship the API Requests and to retrieve metadata
     * @deprecated Use the new initialize method with moduleConfig of type {@link SettingModuleConfig}
     */
    @Deprecated
    public static void initialize(Context context, GSModuleConfig moduleConfig) {
        // With a plain GSModuleConfig, sync keeps the markets exactly as the server response
        // delivers them, since only a SettingModuleConfig supplies its own.
        sContext = context;
        sModuleConfig = moduleConfig;
        sDefSystemLanguage = Locale.getDefault();

        // Each call re-initialises the navigation manager and registers the language screens'
        // navigation dictionary again.
        NavigationManager.init("", "");
        NavigationManager.getInstance().addNavigationDictionary(new LanguagesNavigationDictionary(context));
    }

    /**
     * Initializes the API; must be called before {@link #getInstance()}.
     *
     * @param context      tied to which will be used to access to the database
     * @param moduleConfig : configuration object needed to ship the API Requests and to retrieve metadata
     */
    public static void initialize(Context context, SettingModuleConfig moduleConfig) {
        // A SettingModuleConfig makes sync overwrite the response's markets, secondary markets and
        // fallback market with the ones it holds.
        sContext = context;
        sModuleConfig = moduleConfig;
        sDefSystemLanguage = Locale.getDefault();

        NavigationManager.init("", "");
        NavigationManager.getInstance().addNavigationDictionary(new LanguagesNavigationDictionary(context));
    }

    @Override
    protected RealmMigration getDefaultRealmMigration() {
        return new SettingRealmMigration();
    }

    /**
     * Throws until initialize has stored both the context and the config. The first successful
     * call builds the instance, verifies that the base init produced a Realm and a service, and
     * starts loading the stored settings into sSettingJson.
     */
    public synchronized static SettingApi getInstance() {
        if (sContext == null || sModuleConfig == null) {
            throw new IllegalArgumentException("Impossible to get the sSettingApi. This class must be initialized before");
        } else if (sSettingApi == null) {
            synchronized (SettingApi.class) {
                if (sSettingApi == null) {
                    sSettingApi = new SettingApi();

                    if (sSettingApi.getRealm() == null || sSettingApi.mService == null) {
                        throw new IllegalArgumentException(
                                "Impossible to get the sSettingApi. This class must call AbsGSCoreApi.init(GSModuleConfig) in its constructor !");
                    }
                    // The listener is empty; the call only fills the sSettingJson cache in the
                    // background.
                    sSettingApi.getSettingJsonAsync(settingJson -> {
                    });
                }
            }
        }
        return sSettingApi;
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
    public Object getRealmModule() {
        return new SettingRealmModule();
    }

    @NonNull
    @Override
    public Class getRetrofitInterfaceClass() {
        return RetrofitSettingInterface.class;
    }

    @Override
    protected int getRealmSchemaVersion() {
        return REALM_SCHEMA_VERSION;
    }

    @Override
    @NonNull
    public String getRealmName() {
        return REALM_NAME;
    }

    /**
     * A null filter runs an unfiltered SettingQuery. Query errors reach the callback through
     * onQueryFail instead of being thrown to the caller.
     */
    @Override
    public void query(SettingFilter filter, String title, Sort sort, GSQueryCallback<SettingJson> callback) {
        try {
            RealmResults<SettingJson> result = filter == null
                    ? new SettingQuery().getResult(title, sort)
                    : new SettingQuery().withFilter(filter).getResult(title, sort);

            callback.onQuerySuccess(result);
        } catch (GSQueryException e) {
            e.printStackTrace();
            callback.onQueryFail(e);
        }
    }

    /**
     * @return whether we already have an instance or not
     */
    public static boolean isInitialized() {
        // True only once getInstance has built the instance, not merely after initialize was
        // called.
        return sSettingApi != null;
    }

    /**
     * Allow user to update the local cache by syncing with remote data.
     *
     * @param callback for network operation
     */
    public void sync(GSSyncCallback callback) {
        // The callback is registered before the in-flight check, so a caller arriving during a
        // running sync still gets that sync's result.
        mSyncListeners.add(callback);
        if (isSyncing) {
            Log.w(TAG, "NewsApi.sync() called but we are already syncing... Stop spamming !");
        } else {
            isSyncing = true;

            ((RetrofitSettingInterface) this.mService).getSettings(sModuleConfig.getSourceSystem(),
                                                                 sModuleConfig.getVersionCode()).enqueue(new Callback<SettingJson>() {
                                                                     @Override
                                                                     public void onResponse(@NonNull Call<SettingJson> call, @NonNull Response<SettingJson> response) {
                                                                         // Both a body and a success status are required;
                                                                         // anything else goes to the failure branch and
                                                                         // notifies onSyncFail.
                                                                         if (response.body() != null && response.isSuccessful()) {
                                                                             // Every write of this response happens inside this
                                                                             // one transaction: the new selection, if any, and
                                                                             // the settings document are committed together.
                                                                             getRealm().beginTransaction();
                                                                             // Markets, secondary markets and fallback market
                                                                             // from the config replace the response's values
                                                                             // before the secondary markets are converted.
                                                                             if (sModuleConfig instanceof SettingModuleConfig) {
                                                                                 sSettingJson = response.body();
                                                                                 List<Market> markets = ((SettingModuleConfig) sModuleConfig).getMarkets();
                                                                                 // The lists are copied into typed arrays so they can
                                                                                 // be passed to the RealmList varargs constructor.
                                                                                 sSettingJson.setMarkets(new
                                                                                         RealmList<>(markets.toArray(new Market[markets.size()])));
                                                                                 List<SecondaryMarket> secondaryMarkets = ((SettingModuleConfig) sModuleConfig).getSecondaryMarkets();
                                                                                 sSettingJson.setSecondaryMarkets(new RealmList<>(
                                                                                         secondaryMarkets.toArray(new SecondaryMarket[secondaryMarkets.size()])));
                                                                                 sSettingJson.setFallbackMarket(((SettingModuleConfig) sModuleConfig).getFallbackMarket());

                                                                                 sSettingJson = SettingApiUtils.convertSecondaryMarketToMarket(sSettingJson);

                                                                             } else {
                                                                                 SettingJson settingJson = response.body();
                                                                                 if (settingJson != null) {
                                                                                     sSettingJson = SettingApiUtils.convertSecondaryMarketToMarket(settingJson);
                                                                                 }
                                                                             }

                                                                             // Reads the stored selection inside the open
                                                                             // transaction, before it can be replaced below.
                                                                             SettingApiConfiguration selectedMarketAndLang =
                                                                                     getRealm().where(SettingApiConfiguration.class).equalTo("id", 0).findFirst();
                                                                             // A new selection is chosen when none is stored or
                                                                             // when the stored market and language pair is not
                                                                             // found among the freshly received markets.
                                                                             if (
                                                                                     selectedMarketAndLang == null || !isModConfigurationValid(sSettingJson)) {

                                                                                 // No stored selection, or it no longer matches the settings: pick the best matching one
                                                                                 SettingApiConfiguration newConf = SettingApiUtils.getBestMatchingSettingConfiguration(sSettingJson);

                                                                                 // The system locale is attached to the newly chosen
                                                                                 // configuration before it is stored.
                                                                                 LocaleLang localeLang = new LocaleLang();

                                                                                 Locale locale = Resources.getSystem().getConfiguration().locale;
                                                                                 localeLang.setLang(locale.getCountry());
                                                                                 localeLang.setMarket(locale.getLanguage());

                                                                                 newConf.setLocaleLang(localeLang);

                                                                                 getRealm().insertOrUpdate(newConf);

                                                                                 // Listeners are told about the change while the
                                                                                 // transaction is still open and before the settings
                                                                                 // document is written.
                                                                                 broadcastLanguageSelectionChanged(true);
                                                                             }

                                                                             // The merged settings are written last, then a
                                                                             // single commit persists them together with any new
                                                                             // selection.
                                                                             getRealm().insertOrUpdate(sSettingJson);
                                                                             getRealm().commitTransaction();

                                                                             // The flag is cleared before the callbacks run; the
                                                                             // waiting set is emptied only at the end of
                                                                             // onResponse.
                                                                             isSyncing = false;
                                                                             for (GSSyncCallback callback : mSyncListeners) {
                                                                                 callback.onSyncFinish();
                                                                             }
                                                                         } else {
                                                                             isSyncing = false;
                                                                             for (GSSyncCallback callback : mSyncListeners) {
                                                                                 callback.onSyncFail();
                                                                             }
                                                                         }
                                                                         mSyncListeners.clear();
                                                                     }

                                                                     @Override
                                                                     public void onFailure(@NonNull Call<SettingJson> call, @NonNull Throwable e) {
                                                                         // A network or parsing error ends the sync the same
                                                                         // way as an unsuccessful response: the flag is
                                                                         // reset, each waiting callback gets onSyncFail, and
                                                                         // the set is cleared.
                                                                         Log.e(TAG, "sync getting settings.json failed " + e.toString());
                                                                         isSyncing = false;
                                                                         for (GSSyncCallback callback : mSyncListeners) {
                                                                             callback.onSyncFail();
                                                                         }
                                                                         mSyncListeners.clear();
                                                                     }
                                                                 });
        }
    }

    /**
     * didChange is false when a selection request ended without changing the stored pair.
     */
    private void broadcastLanguageSelectionChanged(boolean didChange) {
        for (OnLanguageSelectionChanged listener : mLanguageListeners) {
            listener.onLanguageSelectionChanged(didChange);
        }
    }

    @Override
    protected GsonBuilder getGsonBuilder() {
        // The server sends these two lists as arrays of plain strings; each adapter wraps every
        // string in a Realm object, so ["en","fr"] becomes two AvailableLang entries named en and
        // fr.
        GsonBuilder gsonBuilder = super.getGsonBuilder();

        gsonBuilder.registerTypeAdapter(new TypeToken<RealmList<AvailableLang>>() {
        }.getType(), new TypeAdapter<RealmList<AvailableLang>>() {
            @Override
            public RealmList<AvailableLang> read(JsonReader in) throws IOException {
                RealmList<AvailableLang> result = new RealmList<>();

                in.beginArray();
                while (in.hasNext()) {
                    AvailableLang lang = new AvailableLang();
                    lang.setName(in.nextString());
                    result.add(lang);
                }
                in.endArray();

                return result;
            }

            @Override
            public void write(JsonWriter out, RealmList<AvailableLang> value) {
                //Empty implementation - We don't need to write something
            }
        });

        gsonBuilder.registerTypeAdapter(new TypeToken<RealmList<AuthorizedAppliance>>() {
        }.getType(), new TypeAdapter<RealmList<AuthorizedAppliance>>() {
            @Override
            public RealmList<AuthorizedAppliance> read(JsonReader in) throws IOException {
                RealmList<AuthorizedAppliance> result = new RealmList<>();

                in.beginArray();
                while (in.hasNext()) {
                    AuthorizedAppliance authorizedAppliance = new AuthorizedAppliance();
                    authorizedAppliance.setValue(in.nextString());
                    result.add(authorizedAppliance);
                }
                in.endArray();

                return result;
            }

            @Override
            public void write(JsonWriter out, RealmList<AuthorizedAppliance> value) {
                //Empty implementation - We don't need to write something
            }
        });

        return gsonBuilder;
    }

    /**
     * Loads the settings row with id 0 asynchronously and removes the listener on its first call,
     * so it fires once. A valid row is copied out of Realm into sSettingJson; otherwise the
     * listener receives null and the cache is left as it was.
     */
    private void getSettingJsonAsync(RealmChangeListener<SettingJson> listener) {
        final SettingJson localSettingJson =
                getRealm().where(SettingJson.class).equalTo("id", 0).findFirstAsync();
        localSettingJson.addChangeListener((SettingJson settingJson) -> {
            localSettingJson.removeAllChangeListeners();
            if (settingJson.isValid()) {
                sSettingJson = getRealm().copyFromRealm(settingJson);
                listener.onChange(sSettingJson);
            } else {
                listener.onChange(null);
            }
        });
    }

    /**
     * Returns the cached copy when present; otherwise queries the id 0 row synchronously, caches
     * an unmanaged copy and returns it. Returns null when no settings have been stored yet.
     */
    public SettingJson getSettingJson() {
        if (sSettingJson != null) {
            return sSettingJson;
        }

        SettingJson localSettingJson =
                getRealm().where(SettingJson.class).equalTo("id", 0).findFirst();
        if (localSettingJson != null && localSettingJson.isValid()) {
            sSettingJson = getRealm().copyFromRealm(localSettingJson);
            return sSettingJson;
        }
        return null;
    }

    /**
     * Looks up a market by its exact name asynchronously and detaches the listener after the first
     * result, so settingMarketListener is called once; when no market matches, the object it
     * receives is not valid, so callers should check isValid.
     */
    public void getMarket(String countryName, RealmChangeListener<Market> settingMarketListener) {
        final Market market = getRealm().where(Market.class)
                .equalTo("name", countryName)
                .findFirstAsync();
        market.addChangeListener((Market newMarket) -> {
            market.removeAllChangeListeners();
            settingMarketListener.onChange(newMarket);
        });
    }

    /**
     * Swaps the static config and rebuilds the network service; the Realm and its stored data are
     * left untouched.
     */
    public void resetAndReconfigure(GSModuleConfig newConfig) {
        SettingApi.sModuleConfig = newConfig;
        initService();
    }

    /**
     * Returns the managed row with id 0, or null before any selection has been stored; the result
     * is tied to this Realm.
     */
    public SettingApiConfiguration getSelectedConfiguration() {
        return getRealm().where(SettingApiConfiguration.class)
                         .equalTo("id", 0).findFirst();
    }

    public AvailableLang getSelectedLanguage() {
        SettingApiConfiguration selectedConfiguration = getSelectedConfiguration();
        if(selectedConfiguration != null){
            return selectedConfiguration.getSelectedLang();
        }
        return null;
    }

    public Market getSelectedMarket() {
        SettingApiConfiguration selectedConfiguration = getSelectedConfiguration();
        if(selectedConfiguration != null){
            return selectedConfiguration.getSelectedMarket();
        }

        return null;
    }


    /**
     * Null arguments broadcast false and store nothing. With a stored selection, the names are
     * compared, and an identical pair also broadcasts false without writing. Example: stored
     * market GS_FR with lang fr, called with GS_FR and en: the language differs, so both objects
     * are written and true is broadcast. When no selection row exists, nothing is written but true
     * is still broadcast.
     */
    public void setSelectedLanguage(Market country, AvailableLang lang) {
        if (country == null || lang == null) {
            Log.w(TAG, "setSelectedLanguage : market or lang is null !");
            broadcastLanguageSelectionChanged(false);
            return;
        }

        SettingApiConfiguration selectedConfiguration = getRealm().where(SettingApiConfiguration.class).equalTo("id", 0).findFirst();
        Log.w(TAG, "setSelectedLanguage : market = " + country.getName() + " & lang = " + lang.getName());

        if (selectedConfiguration != null) {
            // The stored selection is expected to have both a market and a language here.
            String currentMarket = selectedConfiguration.getSelectedMarket().getName();
            String currentLang = selectedConfiguration.getSelectedLang().getName();
            boolean didLanguageChanged = !TextUtils.equals(country.getName(), currentMarket) || !TextUtils.equals(lang.getName(), currentLang);

            if (!didLanguageChanged) {
                broadcastLanguageSelectionChanged(false);
                return;
            }

            getRealm().beginTransaction();
            // Both objects are copied into Realm and linked to the selection inside one
            // transaction.
            selectedConfiguration.setSelectedMarket(getRealm().copyToRealmOrUpdate(country));
            selectedConfiguration.setSelectedLang(getRealm().copyToRealmOrUpdate(lang));
            getRealm().commitTransaction();
        }

        broadcastLanguageSelectionChanged(true);
    }

    /**
     * Does nothing until sSettingJson is loaded; otherwise it goes through setSelectedLanguage, so
     * listeners hear whether the best match differs from the stored pair.
     */
    public void setDefaultCountryAndLanguage() {
        if (sSettingJson != null) {
            SettingApiConfiguration newConf = SettingApiUtils.getBestMatchingSettingConfiguration(sSettingJson);
            setSelectedLanguage(newConf.getSelectedMarket(), newConf.getSelectedLang());
        }
    }

    /**
     * True only when a selection is stored and its market name and language name match, ignoring
     * case, some market and one of that market's languages. A stored gs_fr with FR matches a
     * market GS_FR listing fr. It returns false when there are no markets or no stored selection.
     */
    private boolean isModConfigurationValid(@NonNull SettingJson settingJson) {
        SettingApiConfiguration selectedMarketAndLang =
                getRealm().where(SettingApiConfiguration.class).equalTo("id", 0).findFirst();

        if (settingJson.getMarkets() != null) {
            for (Market market : settingJson.getMarkets()) {
                if (market.getAvailableLang() != null) {
                    for (AvailableLang availableLang : market.getAvailableLang()) {
                        if (selectedMarketAndLang != null &&
                            selectedMarketAndLang.getSelectedMarket().getName().equalsIgnoreCase(market.getName())
                            &&
                            selectedMarketAndLang.getSelectedLang().getName().equalsIgnoreCase(availableLang.getName())
                                
                                ) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Builds the market name from the locale captured at initialize: a locale fr_BE gives GS_BE
     * with language fr. Returns true when a stored market has that name and lists that language,
     * so it is false until markets have been stored.
     */
    public boolean isDeviceMarketLangAvailable() {
        final Locale locale = getDefSystemLanguage();
        final String country = "GS_" + locale.getCountry().toUpperCase();

        RealmResults<Market> marketMatchingDevice = getRealm().where(Market.class)
                .equalTo("name", country)
                .equalTo("availableLang.name", locale.getLanguage())
                .findAll();

        return !marketMatchingDevice.isEmpty();
    }

    public static Locale getDefSystemLanguage() {
        return sDefSystemLanguage;
    }

    public void addOnLanguageChangedListener(OnLanguageSelectionChanged listener) {
        mLanguageListeners.add(listener);
    }

    public void removeOnLanguageChangedListener(OnLanguageSelectionChanged listener) {
        mLanguageListeners.remove(listener);
    }

    /**
     * Maps a secondary market name to its reference market, using the first entry whose name
     * matches. The input comes back unchanged when there are no settings, no secondary markets or
     * no match.
     */
    public String getSelectedMarketFromSecondaryMarket(String market) {
        final SettingJson setting = getSettingJson();
        if (setting != null && setting.getSecondaryMarkets() != null) {

            for (SecondaryMarket secondaryMarket : setting.getSecondaryMarkets()) {
                if (TextUtils.equals(secondaryMarket.getName(), market)) {
                    market = secondaryMarket.getReferenceMarket();
                    break;
                }
            }
        }
        return market;
    }
}
