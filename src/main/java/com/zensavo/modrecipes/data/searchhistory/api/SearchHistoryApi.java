/*
 * Lazily created singleton that sets up Joda-Time and a Realm database named history.realm at
 * schema version 3, using this package's migration and module classes. initialize must run before
 * getInstance, which otherwise throws. The instance is built at most once under double-checked
 * locking and is rejected if its Realm is null. It hands out the search history repository but has
 * no Retrofit interface, and query is unsupported.
 */
package com.zensavo.modrecipes.data.searchhistory.api;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zensavo.modcore.AbsGSCoreApi;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.filter.AbsGSFilter;
import com.zensavo.modrecipes.data.searchhistory.SearchHistoryRepository;
import com.zensavo.modrecipes.data.searchhistory.data.SearchHistoryDataSource;
import com.zensavo.modrecipes.data.searchhistory.data.SearchHistoryLocalDataSource;

import io.realm.RealmMigration;
import io.realm.Sort;

import net.danlew.android.joda.JodaTimeAndroid;

public class SearchHistoryApi extends AbsGSCoreApi<AbsGSFilter, SearchHistoryRealmString> {

    private static final String REALM_NAME = "history.realm";
    private static final int REALM_SCHEMA_VERSION = 3;

    /**
     * Static state set by initialize and read by the constructor and the configuration getters.
     */
    private static Context sContext;
    private static GSModuleConfig sModuleConfig;
    /**
     * volatile so that a thread passing the unsynchronized null check sees a fully constructed
     * instance.
     */
    private static volatile SearchHistoryApi sSearchHistoryApi;

    private SearchHistoryRepository mSearchHistoryRepository;

    public static void initialize(Context context, GSModuleConfig moduleConfig) {
        sContext = context;
        sModuleConfig = moduleConfig;
    }

    public static SearchHistoryApi getInstance() {
        if (sContext == null) {
            throw new IllegalArgumentException("Impossible to get the instance. This class must be initialized before");
        }

        if (sSearchHistoryApi == null) {
            synchronized (SearchHistoryApi.class) {
                if (sSearchHistoryApi == null) {
                    SearchHistoryApi searchHistoryApi = new SearchHistoryApi();
                    // The instance is published only if its Realm was set up during construction.
                    // On failure sSearchHistoryApi stays null, so a later call tries again.
                    if (searchHistoryApi.getRealm() == null) {
                        throw new IllegalArgumentException("Impossible to get the instance. " +
                                "This class must initialize the realm property !");
                    }
                    sSearchHistoryApi = searchHistoryApi;
                }
            }
        }

        return sSearchHistoryApi;
    }

    private SearchHistoryApi() {
        // Uses the context stored by initialize, which getInstance has already checked is
        // non-null.
        JodaTimeAndroid.init(sContext);
        initRealm();
    }

    public SearchHistoryDataSource getSearchHistoryDataSource() {
        // Built on first request and reused afterwards.
        if (mSearchHistoryRepository == null) {
            mSearchHistoryRepository = new SearchHistoryRepository(new SearchHistoryLocalDataSource());
        }

        return mSearchHistoryRepository;
    }

    @Override
    @NonNull
    public Object getRealmModule() {
        return new SearchHistoryRealmModule();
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

    @Override
    @NonNull
    public Class getRetrofitInterfaceClass() {
        // Returns null because this module only stores history locally.
        return null;
    }

    @Override
    public void query(AbsGSFilter absGSFilter, String s, Sort sort, GSQueryCallback<SearchHistoryRealmString> gsQueryCallback) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    protected RealmMigration getDefaultRealmMigration() {
        return new SearchHistoryRealmMigration();
    }

    @Override
    @NonNull
    public String getRealmName() {
        return REALM_NAME;
    }

    @Override
    protected int getRealmSchemaVersion() {
        // The migration raises versions 1 and 2 up to this value of 3. A schema change therefore
        // means raising this number and adding a matching step in SearchHistoryRealmMigration.
        return REALM_SCHEMA_VERSION;
    }
}
