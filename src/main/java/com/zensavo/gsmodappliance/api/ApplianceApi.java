/*
 * Singleton front of the appliance module, built on AbsGSCoreApi with its own Realm file, schema
 * version, migration, Retrofit interface and Gson adapters. initialize must run first to store the
 * application context and the configuration. getInstance then builds the instance once, wiring
 * catalogue repositories with a local and a remote source each, and repositories for the user's
 * appliances and kitchenware with local sources only. Most public methods forward to one of these
 * repositories or managers. resetAndReconfigure swaps the configuration and rebuilds only the
 * catalogue side, so the user-side repositories, their listeners and their savers stay in place.
 */
package com.zensavo.gsmodappliance.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.reflect.TypeToken;
import com.zensavo.gsmodappliance.data.appliance.ApplianceDataSource;
import com.zensavo.gsmodappliance.data.appliance.ApplianceRepository;
import com.zensavo.gsmodappliance.data.kitchenware.KitchenwareDataSource;
import com.zensavo.gsmodappliance.data.kitchenware.KitchenwareRepository;
import com.zensavo.gsmodappliance.data.local.appliance.ApplianceLocalDataSource;
import com.zensavo.gsmodappliance.data.local.kitchenware.KitchenwareLocalDataSource;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.ApplianceRealmString;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;
import com.zensavo.gsmodappliance.data.model.kitchenware.Kitchenware;
import com.zensavo.gsmodappliance.data.remote.appliance.ApplianceRemoteDataSource;
import com.zensavo.gsmodappliance.data.remote.kitchenware.KitchenwareRemoteDataSource;
import com.zensavo.gsmodappliance.data.userappliance.UserApplianceDataSource;
import com.zensavo.gsmodappliance.data.userappliance.UserApplianceLocalDataSource;
import com.zensavo.gsmodappliance.data.userappliance.UserApplianceRepository;
import com.zensavo.gsmodappliance.data.userappliance.UserAppliancesManager;
import com.zensavo.gsmodappliance.data.userkitchenware.UserKitchenwareDataSource;
import com.zensavo.gsmodappliance.data.userkitchenware.UserKitchenwareLocalDataSource;
import com.zensavo.gsmodappliance.data.userkitchenware.UserKitchenwareManager;
import com.zensavo.gsmodappliance.data.userkitchenware.UserKitchenwareRepository;
import com.zensavo.gsmodappliance.migration.ApplianceRealmMigration;
import com.zensavo.gsmodappliance.migration.MigrationDataSource;
import com.zensavo.gsmodappliance.migration.MigrationDataSourceImpl;
import com.zensavo.gsmodappliance.navigation.ApplianceSelectionNavigator;
import com.zensavo.gsmodappliance.util.EnumKitchenwareType;
import com.zensavo.gsmodappliance.util.PrefHelper;
import com.zensavo.modcore.AbsGSCoreApi;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.filter.AbsGSFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.realm.RealmMigration;
import io.realm.Sort;

/**
 * Entry point of the appliance module: the appliance catalogue and kitchenware (synced from the
 * API into its Realm), and the appliances and kitchenware the user owns.
 */
public class ApplianceApi extends AbsGSCoreApi<AbsGSFilter, Appliance> {

    /**
     * Name of this module's Realm file, returned by getRealmName.
     */
    public static final String REALM_NAME = "appliance.realm";
    /**
     * Returned by getRealmSchemaVersion, next to ApplianceRealmMigration from
     * getDefaultRealmMigration; a change to the stored model classes goes with raising this number
     * and handling the new step in that migration.
     */
    public static final int REALM_SCHEMA_VERSION = 8;

    /**
     * volatile, so a thread reading it outside the lock sees the reference written inside it.
     */
    private static volatile ApplianceApi sInstance;
    /**
     * Set only after the data sources are wired, which lets getInstance tell a finished instance
     * from one still being built.
     */
    private static volatile boolean sInitialized;
    private static Context sContext;
    private static ApplianceModuleConfig sModuleConfig;

    private ApplianceRepository mApplianceRepository;
    private KitchenwareRepository mKitchenwareRepository;
    private UserApplianceRepository mUserApplianceRepository;
    private UserKitchenwareRepository mUserKitchenwareRepository;
    private UserAppliancesManager mUserAppliancesManager;
    private UserKitchenwareManager mUserKitchenwareManager;
    private MigrationDataSource mMigrationDataSource;

    /**
     * Configures the module and registers the appliance selection screen's navigation path.
     */
    public static void initialize(@NonNull Context context, @NonNull ApplianceModuleConfig config) {
        // The application context is kept rather than the caller's, so the static field does not
        // hold an activity.
        sContext = context.getApplicationContext();
        // Calling initialize again replaces the configuration, but an instance already built keeps
        // the repositories it made until resetAndReconfigure is called.
        sModuleConfig = config;
        PrefHelper.init(sContext);
        new ApplianceSelectionNavigator().initNavigator(sContext);
    }

    public static ApplianceApi getInstance() {
        // Throws until initialize has run.
        if (sContext == null || sModuleConfig == null) {
            throw new IllegalArgumentException("Impossible to get the instance. This class must be initialized before");
        }
        // A thread that sees an instance without sInitialized waits on the lock and only gets it
        // once the data sources are wired. The lock is reentrant, so the thread building the
        // instance gets it back at once if it calls getInstance while the data sources are being
        // wired.
        if (sInstance == null || !sInitialized) {
            synchronized (ApplianceApi.class) {
                if (sInstance == null) {
                    sInstance = new ApplianceApi();
                    // the data sources read this instance, so they come once it is set
                    sInstance.initDataSources();
                    // Set only after wiring, so other threads go through the lock until then.
                    sInitialized = true;
                }
            }
        }
        return sInstance;
    }

    private ApplianceApi() {
        // Runs the base class's init() before any data source exists; getInstance wires the data
        // sources afterwards.
        init();
    }

    /**
     * The user-side repositories are built once here and never replaced, so listeners and savers
     * registered on them survive resetAndReconfigure.
     */
    private void initDataSources() {
        mUserApplianceRepository = new UserApplianceRepository(new UserApplianceLocalDataSource());
        mUserKitchenwareRepository = new UserKitchenwareRepository(new UserKitchenwareLocalDataSource());
        // The kitchenware manager wraps the same repository that getUserKitchenwareRepository
        // returns, so both work on the same data.
        mUserKitchenwareManager = new UserKitchenwareManager(mUserKitchenwareRepository);
        mMigrationDataSource = new MigrationDataSourceImpl();
        // Comes last because the catalogue's UserAppliancesManager takes mUserApplianceRepository,
        // which is built above.
        initCatalogue();
    }

    /** The catalogue's sources read the market and language of the configuration. */
    private void initCatalogue() {
        // Each catalogue repository gets fresh local and remote sources; calling this again
        // replaces the previous repositories and the manager.
        mApplianceRepository = new ApplianceRepository(new ApplianceLocalDataSource(), new ApplianceRemoteDataSource());
        mKitchenwareRepository = new KitchenwareRepository(new KitchenwareLocalDataSource(), new KitchenwareRemoteDataSource());
        // The default appliances are read from the configuration at build time, so a new
        // configuration only reaches the manager through this method.
        mUserAppliancesManager = new UserAppliancesManager(mUserApplianceRepository, sModuleConfig.getDefaultUserAppliances());
    }

    /**
     * Takes a new configuration (market, language, environment): the service and the catalogue
     * follow it; the user's appliances and kitchenware, their listeners and savers stay.
     */
    public void resetAndReconfigure(@NonNull ApplianceModuleConfig config) {
        // The configuration is stored first because initCatalogue reads it through sModuleConfig.
        sModuleConfig = config;
        initService();
        initCatalogue();
    }

    @NonNull
    @Override
    public Context getContext() {
        return sContext;
    }

    @NonNull
    @Override
    public String getRealmName() {
        return REALM_NAME;
    }

    @NonNull
    @Override
    public Object getRealmModule() {
        return new ApplianceRealmModule();
    }

    @NonNull
    @Override
    public Class getRetrofitInterfaceClass() {
        return RetrofitApplianceInterface.class;
    }

    @NonNull
    @Override
    public ApplianceModuleConfig getModuleConfiguration() {
        return sModuleConfig;
    }

    @Override
    protected int getRealmSchemaVersion() {
        return REALM_SCHEMA_VERSION;
    }

    @Override
    protected RealmMigration getDefaultRealmMigration() {
        return new ApplianceRealmMigration();
    }

    /**
     * The API sends an appliance's domains as strings, and the kitchenware sync as
     * {"objects": [...]}.
     */
    @Override
    protected GsonBuilder getGsonBuilder() {
        // A domain arrives as a JSON string and is wrapped as it is: "d1" becomes new
        // ApplianceRealmString("d1"). The list adapter is keyed on the exact List<Kitchenware>
        // type made by the TypeToken, so it applies only where that type is asked for.
        return super.getGsonBuilder()
                .registerTypeAdapter(ApplianceRealmString.class,
                        (JsonDeserializer<ApplianceRealmString>) (json, type, context) -> new ApplianceRealmString(json.getAsString()))
                .registerTypeAdapter(new TypeToken<List<Kitchenware>>() {
                }.getType(), (JsonDeserializer<List<Kitchenware>>) (json, type, context) -> {
                    // Each element of the objects array is deserialized as one Kitchenware through
                    // the same context, so other registered adapters still apply. Two elements
                    // give a list of two, and an empty array gives an empty list.
                    List<Kitchenware> kitchenware = new ArrayList<>();
                    json.getAsJsonObject().getAsJsonArray("objects")
                            .forEach(element -> kitchenware.add(context.deserialize(element, Kitchenware.class)));
                    return kitchenware;
                });
    }

    /**
     * The catalogue is read through {@link #getApplianceDataSource()}; this gives every stored
     * appliance.
     */
    @Override
    public void query(AbsGSFilter filter, String sortField, Sort sortOrder, GSQueryCallback<Appliance> callback) {
        // Reads every Appliance row from this instance's Realm and hands the result to the
        // callback on the caller's thread, before query returns.
        callback.onQuerySuccess(getRealm().where(Appliance.class).findAll());
    }

    public RetrofitApplianceInterface getService() {
        // mService is a base-class field; this cast relies on getRetrofitInterfaceClass naming
        // RetrofitApplianceInterface.
        return (RetrofitApplianceInterface) mService;
    }

    public ApplianceDataSource getApplianceDataSource() {
        return mApplianceRepository;
    }

    public KitchenwareDataSource getKitchenwareDataSource() {
        return mKitchenwareRepository;
    }

    public UserKitchenwareRepository getUserKitchenwareRepository() {
        return mUserKitchenwareRepository;
    }

    public MigrationDataSource getMigrationDataSource() {
        return mMigrationDataSource;
    }

    /**
     * The router and the domain key map are read from the current configuration on each call, so
     * they follow resetAndReconfigure.
     */
    public ApplianceManualRouter getManualRouter() {
        return sModuleConfig.getApplianceManualRouter();
    }

    public Map<String, Integer> getApplianceDomainKeyName() {
        return sModuleConfig.getApplianceDomainKeyNameResId();
    }

    @Nullable
    public Appliance getApplianceById(@NonNull String applianceId) {
        return mApplianceRepository.getApplianceById(applianceId);
    }

    public void getApplianceById(@NonNull String applianceId, @NonNull ApplianceDataSource.ApplianceCallback callback) {
        mApplianceRepository.getApplianceById(applianceId, callback);
    }

    public Kitchenware getKitchenwareByKey(String kitchenwareKey, String applianceGroup) {
        return mKitchenwareRepository.getKitchenwareByKey(kitchenwareKey, applianceGroup);
    }

    public void getKitchenwareFromApplianceGroup(String applianceGroupId, @Nullable Boolean isSelectable,
                                                 @Nullable EnumKitchenwareType type,
                                                 KitchenwareDataSource.KitchenwareListCallback callback) {
        mKitchenwareRepository.getKitchenware(applianceGroupId, isSelectable, type, callback);
    }

    public List<UserAppliance> getUserAppliances() {
        return mUserApplianceRepository.getUserAppliances();
    }

    public List<UserAppliance> getUserAppliancesFromDomain(String domain) {
        return mUserApplianceRepository.getUserAppliancesFromDomain(domain);
    }

    /**
     * Asks the repository on every call rather than caching the answer.
     */
    public boolean hasUserAppliance() {
        return !getUserAppliances().isEmpty();
    }

    public void addUserAppliance(UserAppliance userAppliance, @Nullable UserApplianceDataSource.UserApplianceAddCallback callback) {
        mUserApplianceRepository.addUserAppliance(userAppliance, callback);
    }

    /**
     * Selects the market's default appliances when the user has none.
     */
    public void autoSelectAppliance(@NonNull final AutoSelectApplianceListener listener) {
        // Nothing is selected when the user already has an appliance or the configuration lists no
        // defaults; both cases report false, as does a successful selection that added no
        // appliance.
        if (hasUserAppliance() || mUserAppliancesManager.getDefaultAppliances().isEmpty()) {
            listener.onApplianceNotAutoSelected(false);
            return;
        }
        mUserAppliancesManager.selectDefaultUserAppliances(new UserApplianceDataSource.UserApplianceListAddCallback() {
            @Override
            public void onSuccess(List<UserAppliance> userAppliances) {
                if (userAppliances.isEmpty()) {
                    listener.onApplianceNotAutoSelected(false);
                } else {
                    listener.onApplianceAutoSelected();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Only a failed selection reports true.
                listener.onApplianceNotAutoSelected(true);
            }
        });
    }

    /**
     * Adds a catalogue kitchenware to the user's kitchenware of an appliance.
     */
    public void addUserKitchenware(@NonNull Kitchenware kitchenware, String applianceId,
                                   @Nullable UserKitchenwareDataSource.UserKitchenwareAddCallback callback) {
        // Only the kitchenware's key, appliance group and selectable flag go to the repository,
        // together with the appliance id.
        mUserKitchenwareRepository.addUserKitchenware(kitchenware.getKey(), applianceId, kitchenware.getApplianceGroup(),
                kitchenware.isSelectable(), callback);
    }

    public List<UserKitchenware> getUserKitchenware() {
        return mUserKitchenwareRepository.getUserKitchenware();
    }

    public List<UserKitchenware> getUserKitchenwareFromApplianceId(String applianceId) {
        return mUserKitchenwareRepository.getUserKitchenwareFromApplianceId(applianceId);
    }

    public int getUserKitchenwareCount(String applianceId, @Nullable Boolean isSelectable) {
        // Counts by fetching the filtered list and taking its size; a null isSelectable is passed
        // to the repository as it is.
        return mUserKitchenwareRepository.getUserKitchenwareFromApplianceId(applianceId, isSelectable).size();
    }

    public void setUserKitchenware(String applianceId, List<UserKitchenware> userKitchenware,
                                   @Nullable UserKitchenwareDataSource.UserKitchenwareListAddCallback callback) {
        mUserKitchenwareRepository.setUserKitchenware(applianceId, userKitchenware, callback);
    }

    public void removeUserKitchenwareFromApplianceId(String applianceId,
                                                     @Nullable UserKitchenwareDataSource.UserKitchenwareListRemoveCallback callback) {
        mUserKitchenwareRepository.removeUserKitchenwareFromApplianceId(applianceId, callback);
    }

    /**
     * Selects the kitchenware that comes in the appliance's pack.
     */
    public void selectInPackUserKitchenware(String applianceId, String applianceGroupId) {
        mUserKitchenwareManager.selectInPackUserKitchenware(applianceId, applianceGroupId);
    }

    public boolean hasAtLeastOneKitchenScaleNature() {
        return mUserKitchenwareManager.hasAtLeastOneKitchenScaleNature();
    }

    public void registerUserAppliancesChangeListener(@NonNull UserAppliancesChangeListener listener) {
        // Listeners sit on the user appliance repository, which resetAndReconfigure keeps, so they
        // stay registered across reconfiguration.
        mUserApplianceRepository.registerOnUserAppliancesChangeListener(listener);
    }

    public void registerUserKitchenwareChangeListener(@NonNull UserKitchenwareChangeListener listener) {
        mUserKitchenwareRepository.registerOnUserKitchenwareChangeListener(listener);
    }

    public void setUserAppliancesAndKitchenwareSaver(UserAppliancesSaverInterface userAppliancesSaver,
                                                     UserKitchenwareSaverInterface userKitchenwareSaver) {
        // Both savers are set in one call, each on its own repository, and like the listeners they
        // outlive resetAndReconfigure.
        mUserApplianceRepository.setUserApplianceSaver(userAppliancesSaver);
        mUserKitchenwareRepository.setUserKitchenwareSaver(userKitchenwareSaver);
    }
}
