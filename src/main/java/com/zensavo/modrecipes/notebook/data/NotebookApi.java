/*
 * Gives the app one shared entry point for notebook operations, built on AbsGSCoreApi, which
 * receives its Realm module, Realm name and schema version, Retrofit interface class and HTTP log
 * level from the overrides here. Callers must call initialize with a Context and module config
 * before getInstance; otherwise getInstance throws. Each public notebook operation passes its
 * callback and arguments to the data source chosen by getNotebookDataSource. That source is a fake
 * repository in debug mode, or else a lazily built repository over local and remote sources, kept
 * until resetAndReconfigure clears it.
 */
package com.zensavo.modrecipes.notebook.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modcore.AbsGSCoreApi;
import com.zensavo.modcore.GSModuleConfig;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.filter.AbsGSFilter;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;
import com.zensavo.modrecipes.notebook.data.bean.Notebook;
import com.zensavo.modrecipes.notebook.data.repository.NotebookDataSource;
import com.zensavo.modrecipes.notebook.data.repository.NotebookFakeRepository;
import com.zensavo.modrecipes.notebook.data.repository.NotebookLocalDataSource;
import com.zensavo.modrecipes.notebook.data.repository.NotebookRemoteDataSource;
import com.zensavo.modrecipes.notebook.data.repository.NotebookRepository;
import com.zensavo.modrecipes.utils.RecipeApplianceUtils;

import io.realm.Sort;

import java.util.Set;

import okhttp3.logging.HttpLoggingInterceptor;

public class NotebookApi extends AbsGSCoreApi<AbsGSFilter, Notebook> {

    public static final String TAG = "NotebookApi";

    /**
     * Realm file name handed to the base class through getRealmName.
     */
    private static final String REALM_NAME = "notebook.realm";
    /**
     * Schema version handed to the base class through getRealmSchemaVersion; Realm compares it
     * with the version stored in the existing file.
     */
    private static final int REALM_SCHEMA_VERSION = 1;

    /**
     * Both static fields are set by initialize and read by getInstance, getContext,
     * getModuleConfiguration and the log level check, so both must be non-null before the first
     * getInstance call.
     */
    private static Context sContext;
    private static GSModuleConfig sGSModuleConfig;

    /**
     * Volatile so that a thread reading this field outside the lock sees a fully constructed
     * instance.
     */
    private static volatile NotebookApi sNotebookApi;

    /**
     * Built on first use by getNotebookDataSource and set back to null by resetAndReconfigure, so
     * the next call builds a new repository.
     */
    private NotebookRepository mNotebookRepository;

    /**
     * When true, getNotebookDataSource returns a fake repository instead of the cached real one.
     */
    private boolean mIsDebugModeEnabled = false;

    /**
     * Private so only getInstance creates the instance; it calls the base class's init(), and
     * getInstance then checks that mService was set.
     */
    private NotebookApi() {
        init();
    }

    /**
     * Only stores both values; the instance itself is created on the first getInstance call.
     */
    public static void initialize(Context context, GSModuleConfig moduleConfig) {
        sContext = context;
        sGSModuleConfig = moduleConfig;
    }

    /**
     * The first successful call constructs the instance and later calls return the same one. It
     * throws IllegalArgumentException when initialize was not called first, or when mService is
     * still null after construction.
     */
    public static synchronized NotebookApi getInstance() {
        if (sContext == null || sGSModuleConfig == null)
            throw new IllegalArgumentException("Impossible to get the sNotebookApi. This class must be initialized before");

        if (sNotebookApi == null) {
            synchronized (NotebookApi.class) {
                if (sNotebookApi == null) {
                    sNotebookApi = new NotebookApi();
                    if (sNotebookApi.mService == null) {
                        throw new IllegalArgumentException("Impossible to get the sNotebookApi. This class must call AbsGSCoreApi.init(GSModuleConfig) in its constructor !");
                    }
                }
            }
        }
        return sNotebookApi;
    }

    @NonNull
    @Override
    public Object getRealmModule() {
        return new NotebookRealmModule();
    }

    @NonNull
    @Override
    public Class getRetrofitInterfaceClass() {
        return RetrofitNotebookInterface.class;
    }

    @Override
    @NonNull
    public Context getContext() {
        return sContext;
    }

    @NonNull
    @Override
    public GSModuleConfig getModuleConfiguration() {
        return sGSModuleConfig;
    }

    @Override
    public void query(AbsGSFilter query, String text, Sort sort, GSQueryCallback<Notebook> callback) {
        // Intentionally empty
    }

    /**
     * The cached repository is dropped and the new config is stored before the base class's
     * initService runs, so getModuleConfiguration already returns the new config during that call.
     */
    public void resetAndReconfigure(GSModuleConfig moduleConfig) {
        mNotebookRepository = null;
        sGSModuleConfig = moduleConfig;
        initService();
    }

    /**
     * Change the debug mode flag.
     * @param isDebugModeEnabled True for enabling the debug mode, false otherwise
     */
    public void setIsDebugModeEnabled(boolean isDebugModeEnabled) {
        this.mIsDebugModeEnabled = isDebugModeEnabled;
    }

    public boolean isDebugModeEnabled() {
        return mIsDebugModeEnabled;
    }

    /**
     * In debug mode a new fake repository is returned on every call and the cached repository is
     * left untouched.
     */
    @NonNull
    private NotebookDataSource getNotebookDataSource() {
        if (mIsDebugModeEnabled)
            return new NotebookFakeRepository();

        if (mNotebookRepository == null) {
            mNotebookRepository = new NotebookRepository(new NotebookLocalDataSource(), new NotebookRemoteDataSource());
        }

        return mNotebookRepository;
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

    @Override
    protected HttpLoggingInterceptor.Level getInterceptorLogLevel() {
        // BODY logs full request and response bodies of this module's HTTP calls, only in debuggable builds.
        if ((sContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            return HttpLoggingInterceptor.Level.BODY;
        return HttpLoggingInterceptor.Level.NONE;
    }

    /**
     * Casts the base class's mService to the interface that getRetrofitInterfaceClass names.
     */
    public RetrofitNotebookInterface getService() {
        return (RetrofitNotebookInterface) mService;
    }

    /**
     * The data source also receives the currently selected appliance group keys; recipeId may be
     * null, as the one-argument overload passes.
     */
    public void getNotebooks(@NonNull final NotebookDataSource.NotebookCallback<Notebook> callback, @Nullable String recipeId) {
        getNotebookDataSource().getNotebooks(callback, RecipeApplianceUtils.getSelectedApplianceGroupKeys(), recipeId);
    }

    public void getNotebooks(@NonNull final NotebookDataSource.NotebookCallback<Notebook> callback) {
        getNotebooks(callback, null);
    }

    /**
     * recipeId may be null, in which case the notebook is created without a recipe.
     */
    public void createNotebook(@NonNull final NotebookDataSource.NotebookDefaultCallback callback, @NonNull String notebookName,
                               @Nullable String recipeId) {
        getNotebookDataSource().createNotebook(callback, notebookName, recipeId);
    }

    public void getRecipesFromNotebookId(@NonNull final NotebookDataSource.NotebookPaginatedCallback<RecipesSearchRecipe> callback,
                                         @NonNull String notebookId) {
        getNotebookDataSource().getRecipesFromNotebookId(callback, notebookId);
    }

    public void addRecipeToNotebook(@NonNull final NotebookDataSource.NotebookDefaultCallback callback, @NonNull String notebookId, @NonNull String recipeId) {
        getNotebookDataSource().addRecipeToNotebook(callback, notebookId, recipeId);
    }

    /**
     * A Set, so the same recipe id cannot be sent twice.
     */
    public void deleteRecipesFromNotebook(@NonNull final NotebookDataSource.NotebookDefaultCallback callback, @NonNull String notebookId,
                                          @NonNull Set<String> recipesId) {
        getNotebookDataSource().deleteRecipesFromNotebook(callback, notebookId, recipesId);
    }

    public void isRecipeInNotebook(@NonNull final NotebookDataSource.OnIsRecipeInNotebookCallback callback, @NonNull String recipeId) {
        getNotebookDataSource().isRecipeInNotebook(callback, recipeId);
    }

    public void deleteNotebook(@NonNull final NotebookDataSource.NotebookDefaultCallback callback, @NonNull String notebookId) {
        getNotebookDataSource().deleteNotebook(callback, notebookId);
    }

    public void renameNotebook(@NonNull final NotebookDataSource.NotebookDefaultCallback callback, @NonNull String notebookId, @NonNull String newNotebookName) {
        getNotebookDataSource().renameNotebook(callback, notebookId, newNotebookName);
    }
}
