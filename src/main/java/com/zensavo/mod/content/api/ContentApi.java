/*
 * Single entry point of the content module, built lazily and kept for the whole process.
 * initialize must run first: it stores the context and configuration in static fields and prepares
 * the navigator, and getInstance throws IllegalArgumentException until both are set. getInstance
 * builds the instance, checks that base-class init produced a Realm and a service, and checks the
 * refresh and expiration intervals before publishing it. The overrides tell the base class which
 * Realm file, schema, Retrofit interface and Gson setup to use. getContentsRepository hands out a
 * repository built with both intervals converted to milliseconds.
 */
package com.zensavo.mod.content.api;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.content.R;
import com.zensavo.mod.content.data.ContentRepository;
import com.zensavo.mod.content.data.local.ContentLocalDataSource;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentRealmString;
import com.zensavo.mod.content.data.remote.ContentRemoteDataSource;
import com.zensavo.mod.content.navigation.ContentNavigator;
import com.zensavo.mod.content.navigation.ContentNavigatorImpl;
import com.zensavo.modcore.AbsGSCoreApi;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.filter.AbsGSFilter;

import io.realm.RealmList;
import io.realm.Sort;

import java.io.IOException;

public class ContentApi extends AbsGSCoreApi<AbsGSFilter, ContentObject> {

    public static final String REALM_NAME = "content.realm";
    public static final int REALM_SCHEMA_VERSION = 1;

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile ContentApi sContentApi = null;
    /**
     * Static so that getContentNavigator and the interval helpers can work before any instance
     * exists.
     */
    private static Context sContext;
    private static GSModuleConfig sModuleConfig;
    private static ContentNavigator sContentNavigator;

    private ContentRepository mContentsRepository;

    /**
     * Runs the base-class init here; getInstance then checks its results (Realm and service)
     * before accepting the instance.
     */
    private ContentApi() {
        super();
        init();
    }

    /**
     * Method to pass the context and the configuration file for the library. The context is needed
     * for retrieving some value of RessourcesTable.
     *
     * @param context       : The App context
     * @param configuration : The module configuration
     */
    public static void initialize(Context context, GSModuleConfig configuration) {
        sContext = context;
        sModuleConfig = configuration;

        // getContentNavigator reads sContext and sModuleConfig, so it must come after both
        // assignments.
        ContentNavigator contentNavigator = getContentNavigator();
        if (contentNavigator != null) {
            contentNavigator.initNavigator(sContext);
        }
    }

    public static ContentApi getInstance() {
        if (sContext == null || sModuleConfig == null) {
            throw new IllegalArgumentException("Impossible to get the instance. "
                    + "This class must be initialized before");
        }
        // First unlocked check avoids synchronizing on every call once the instance exists; the
        // second check inside the lock stops two threads from both building it.
        if (sContentApi == null) {
            synchronized (ContentApi.class) {
                if (sContentApi == null) {
                    ContentApi instance = new ContentApi();
                    // If either is null the new instance is dropped and sContentApi stays null, so
                    // a later call tries again.
                    if (instance.getRealm() == null || instance.mService == null) {
                        throw new IllegalArgumentException("Impossible to get the instance. " +
                                "This class must call AbsGSCoreApi.init() in its constructor !");
                    }

                    long refreshInterval = getRefreshInterval();
                    long expirationInterval = getExpirationInterval();
                    // Equal values pass; refresh 600 s and expiration 300 s give 600000 > 300000
                    // and throw, again without publishing the instance.
                    if (refreshInterval > expirationInterval) {
                        throw new IllegalArgumentException("Impossible to get the instance. "
                                + "The refresh interval cannot be greater than expiration interval.");
                    }
                    // Assigned only after every check, so a published instance has passed all of
                    // them.
                    sContentApi = instance;
                }
            }
        }
        return sContentApi;
    }

    @NonNull
    @Override
    public Object getRealmModule() {
        return new ContentRealmModule();
    }

    @NonNull
    @Override
    public Class getRetrofitInterfaceClass() {
        return RetrofitContentInterface.class;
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

    /**
     * Clearing the repository makes the next getContentsRepository rebuild it with the intervals
     * of the new configuration; the cached navigator is kept.
     */
    public void resetAndReconfigure(GSModuleConfig configuration) {
        mContentsRepository = null;
        sModuleConfig = configuration;
        initService();
    }

    /**
     * Registers a type adapter reading JSON string arrays into a RealmList of ContentRealmString.
     *
     * @return the custom gson builder
     */
    @Override
    protected GsonBuilder getGsonBuilder() {
        GsonBuilder gsonBuilder = super.getGsonBuilder();
        // Gson needs this anonymous TypeToken subclass to capture the generic type
        // RealmList<ContentRealmString>, which a plain class literal cannot express.
        final TypeToken<RealmList<ContentRealmString>> addressTypeToken
                = new TypeToken<RealmList<ContentRealmString>>() {
        };
        TypeAdapter<RealmList<ContentRealmString>> listTypeAdapter =
                new TypeAdapter<RealmList<ContentRealmString>>() {
                    @Override
                    public void write(JsonWriter out, RealmList<ContentRealmString> value)
                            throws IOException {
                    }

                    @Override
                    public RealmList<ContentRealmString> read(JsonReader reader) throws IOException {
                        RealmList<ContentRealmString> list = new RealmList<>();
                        // Expects a JSON array of strings; ["a","b"] gives a list of two
                        // ContentRealmString objects with values "a" and "b", and any other JSON
                        // shape makes the reader throw.
                        reader.beginArray();
                        while (reader.hasNext()) {
                            ContentRealmString contentRealmString = new ContentRealmString();
                            contentRealmString.setVal(reader.nextString());
                            list.add(contentRealmString);
                        }
                        reader.endArray();
                        return list;
                    }
                };

        // Registered for the exact generic type, so only fields declared as
        // RealmList<ContentRealmString> use this adapter.
        gsonBuilder.registerTypeAdapter(addressTypeToken.getType(), listTypeAdapter);
        return gsonBuilder;
    }

    /**
     * The configured value is taken as seconds; zero, a negative value or a configuration that is
     * not a ContentModuleConfig falls back to the module's integer resource.
     */
    private static long getRefreshInterval() {
        long interval = 0;
        if (sModuleConfig instanceof ContentModuleConfig) {
            interval = ((ContentModuleConfig) sModuleConfig).getRefreshInterval();
        }

        if (interval <= 0) {
            interval = sContext.getResources().getInteger(R.integer.contents_sync_refresh_interval);
        }

        //multiply by 1000 to get ms
        return interval * 1000;
    }

    /**
     * Same rules as getRefreshInterval: a positive configured value in seconds, otherwise the
     * integer resource, returned in milliseconds.
     */
    private static long getExpirationInterval() {
        long interval = 0;
        if (sModuleConfig instanceof ContentModuleConfig) {
            interval = ((ContentModuleConfig) sModuleConfig).getExpirationInterval();
        }

        if (interval <= 0) {
            interval =
                    sContext.getResources().getInteger(R.integer.contents_sync_expiration_interval);
        }

        //multiply by 1000 to get ms
        return interval * 1000;
    }

    /**
     * Result is cached in a static field; a ContentModuleConfig whose navigator is null caches
     * nothing and yields null, so initialize then skips initNavigator.
     */
    public static ContentNavigator getContentNavigator() {
        if (sContentNavigator != null) {
            return sContentNavigator;
        }

        boolean hasContentNavigator = (sModuleConfig instanceof ContentModuleConfig);
        if (hasContentNavigator) {
            ContentModuleConfig contentModuleConfig = (ContentModuleConfig) sModuleConfig;
            sContentNavigator = contentModuleConfig.getContentNavigator();
        } else {
            // Default path: NavigationManager is set up with the scheme and host from string
            // resources before the default navigator is created.
            NavigationManager.init(sContext.getString(R.string.app_scheme),
                    sContext.getString(R.string.app_host));
            sContentNavigator = new ContentNavigatorImpl();
        }

        return sContentNavigator;
    }

    /**
     * Built on first use; the repository receives the intervals already in milliseconds.
     */
    public ContentRepository getContentsRepository() {
        if (mContentsRepository == null) {
            mContentsRepository = new ContentRepository(new ContentLocalDataSource(),
                    new ContentRemoteDataSource(), getRefreshInterval(), getExpirationInterval());
        }

        return mContentsRepository;
    }

    public RetrofitContentInterface getService() {
        // mService is created by the base class from getRetrofitInterfaceClass, so the cast
        // matches that type.
        return (RetrofitContentInterface) mService;
    }

    @NonNull
    @Override
    public String getRealmName() {
        return ContentApi.REALM_NAME;
    }

    @Override
    protected int getRealmSchemaVersion() {
        return ContentApi.REALM_SCHEMA_VERSION;
    }

    @Override
    public void query(AbsGSFilter absGSFilter, String entryPoint,
                      GSQueryCallback<ContentObject> callback) {
    }

    @Override
    public void query(AbsGSFilter absGSFilter, String entryPoint, Sort sort,
                      GSQueryCallback<ContentObject> callback) {
    }
}
