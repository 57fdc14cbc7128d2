package com.zensavo.modcore;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.filter.AbsGSFilter;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.Sort;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import net.danlew.android.joda.JodaTimeAndroid;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.joda.time.DateTime;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base for module APIs. T is the filter type and Q is the Realm model returned to query callbacks.
 */
public abstract class AbsGSCoreApi<T extends AbsGSFilter, Q extends RealmModel> {
    public static final int HTTP_TIMEOUT_SECONDS = 10;
    public static final String TAG = "AbstractApi";

    protected Object mService;
    protected RealmConfiguration mRealmConfiguration;

    /********************
     * Common methods
     ********************/
    @NonNull
    public abstract Context getContext();

    @NonNull
    public abstract String getRealmName();

    @NonNull
    public abstract Object getRealmModule();

    @NonNull
    public abstract Class getRetrofitInterfaceClass();

    @NonNull
    public abstract GSModuleConfig getModuleConfiguration();

    public Realm getRealm() {
        // The configuration is built on the first call and cached. Later changes to the schema
        // version or the migrations have no effect.
        if (mRealmConfiguration == null) {
            RealmConfiguration.Builder realmConfigurationBuilder = new RealmConfiguration.Builder().name(getRealmName())
                    .modules(getRealmModule())
                    .schemaVersion(getRealmSchemaVersion());

            // Set a custom migration if it is defined
            RealmMigration customRealmMigration = getModuleConfiguration().getCustomRealmMigration();
            // Precedence: the app's custom migration, then the subclass default, else the Realm
            // file is deleted when the schema changes and all stored data is lost.
            if (customRealmMigration != null) {
                realmConfigurationBuilder.migration(customRealmMigration);
            } else {
                // Set the default migration if it exists
                RealmMigration defaultMigration = getDefaultRealmMigration();
                if (defaultMigration != null) {
                    realmConfigurationBuilder.migration(defaultMigration);
                } else {
                    // If nothing was provided as migration, then clear the old data from realm
                    realmConfigurationBuilder.deleteRealmIfMigrationNeeded();
                }
            }

            mRealmConfiguration = realmConfigurationBuilder.build();
        }

        // Each call opens a Realm instance that the caller must close, as deleteData does.
        return Realm.getInstance(mRealmConfiguration);
    }

    /**
     * Query realm
     */
    public void query(T baseFilter, GSQueryCallback<Q> callback) {
        // No sort field is given.
        query(baseFilter, null, callback);
    }

    /**
     * Query realm with a sort field and ascending order
     */
    public void query(T baseFilter,
                      String sortField,
                      GSQueryCallback<Q> callback) {
        // The sort order defaults to ascending.
        query(baseFilter, sortField, Sort.ASCENDING, callback);
    }

    /**
     * Query data with a filter
     */
    public abstract void query(T baseFilter,
                               String sortField, Sort sortOrder,
                               GSQueryCallback<Q> callback);

    /**
     * Delete all data from the repository
     */
    public void deleteData() {
        Realm realm = getRealm();

        // Realm accepts writes only inside a transaction.
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();

        realm.close();
    }

    /**
     * Init all attributes needed for the current module.
     */
    protected void init() {
        // Realm.init must run before getRealm() is called.
        JodaTimeAndroid.init(getContext());
        initRealm();
        initService();
    }

    /**
     * Initialization of realm database.
     */
    protected void initRealm() {
        Realm.init(getContext());
    }

    /**
     * Method that will handle the creation of the retrofit implementation
     */
    protected void initService() {
        OkHttpClient okHttpClient;

        // If the integrating app provided its own OkHttpClient instance, use that one
        if (getModuleConfiguration().getOkHttpClient() == null) {
            // Create the logging instance for http requests
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(getInterceptorLogLevel());

            // Header interceptors
            GSHeaderInterceptor gsHeaderInterceptor = new GSHeaderInterceptor(getModuleConfiguration().getApiKey());

            // Http timeout settings
            long httpTimeoutSecond = getModuleConfiguration().getHttpTimeoutSeconds();
            // A zero or negative value falls back to the default, e.g. 0 gives 10 seconds.
            httpTimeoutSecond = httpTimeoutSecond > 0 ? httpTimeoutSecond : HTTP_TIMEOUT_SECONDS;

            // Create okhttpclient instance to provide logging intereceptor
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .addInterceptor(gsHeaderInterceptor)
                    .connectTimeout(httpTimeoutSecond, TimeUnit.SECONDS) // Connection time out
                    .build();
        } else {
            // The integrating app already created and configured the HttpClient. Use it here
            okHttpClient = getModuleConfiguration().getOkHttpClient();
        }

        // Build the retrofit service with the selected OkHttpClient instance
        Retrofit restAdapter = new Retrofit.Builder()
                .baseUrl(getModuleConfiguration().getBaseUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .build();

        // Stored as Object, so callers cast it to the class returned by
        // getRetrofitInterfaceClass().
        mService = restAdapter.create(getRetrofitInterfaceClass());
    }

    /********************
     * Optional methods
     ********************/
    /**
     * Get the log level.
     */
    protected HttpLoggingInterceptor.Level getInterceptorLogLevel() {
        return HttpLoggingInterceptor.Level.BASIC;
    }

    /**
     * Get the default migration that needs to be applied. If this method returns null, default
     * migration won't be applied and the realm will be cleared if migration is needed.
     */
    protected RealmMigration getDefaultRealmMigration() {
        // Returning null makes getRealm() delete the Realm whenever a migration is needed, unless
        // the module config provides one.
        return null;
    }

    /**
     * Get the version of the current realm config.
     * Change this value every time a migration is needed.
     * @return the current realm schema version
     */
    protected abstract int getRealmSchemaVersion();

    /********************
     * Json Parser methods
     ********************/
    /**
     * Method that will handle the creation of the default GSON builder
     */
    protected GsonBuilder getGsonBuilder() {
        final Type type = new TypeToken<Date>() {
        }.getType();
        // This format is used when writing Dates. Reading goes through the deserializer registered
        // below.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'000'")
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Skips fields declared by RealmObject itself, so Realm's internal state
                        // is not serialized.
                        return f.getDeclaringClass()
                                .equals(RealmObject.class);
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .registerTypeAdapter(type, new JsonDeserializer<Date>() {
                    @Override
                    public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context)
                            throws JsonParseException {
                        // Expects an ISO-8601 string; DateTime.parse throws on any other text,
                        // which fails the whole parse.
                        return DateTime.parse(json.getAsString())
                                .toDate();
                    }
                });
    }

    /**
     * Method that will handle the creation of the GSON from getGsonBuilder
     */
    private Gson getGson() {
        return getGsonBuilder().create();
    }
}
