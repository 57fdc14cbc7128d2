package com.zensavo.modrecipes.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;

import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.mod.imageloader.ImageLoaderUtils;
import com.zensavo.mod.imageloader.api.GSImageLoaderConfiguration;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.mod.imageloader.bean.Resolution;
import com.zensavo.modcore.AbsGSCoreApi;
import com.zensavo.modcore.GSQueryException;
import com.zensavo.modcore.callback.GSQueryCallback;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.Kitchenware;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.search.RecipesPage;
import com.zensavo.modrecipes.beans.search.body.RecipesUnitBody;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.data.recipes.FakeRecipesRepository;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.data.recipes.RecipesLocalDataSource;
import com.zensavo.modrecipes.data.recipes.RecipesRemoteDataSource;
import com.zensavo.modrecipes.data.recipes.RecipesRepository;
import com.zensavo.modrecipes.myfridge.data.FakeMyFridgeIngredientRepository;
import com.zensavo.modrecipes.myfridge.data.MyFridgeIngredientDataSource;
import com.zensavo.modrecipes.myfridge.data.MyFridgeIngredientLocalDataSource;
import com.zensavo.modrecipes.myfridge.data.MyFridgeIngredientRemoteDataSource;
import com.zensavo.modrecipes.myfridge.data.MyFridgeIngredientRepository;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipe.detail.RecipeDetailFragment;
import com.zensavo.modrecipes.recipe.detail.block.creator.CreatorBlock;
import com.zensavo.modrecipes.recipe.detail.block.difficulty.DifficultyBlock;
import com.zensavo.modrecipes.recipe.detail.block.durations.DurationsBlock;
import com.zensavo.modrecipes.recipe.detail.block.foodcooking.FoodCookingFacetsBlock;
import com.zensavo.modrecipes.recipe.detail.block.ingredients.IngredientsBlock;
import com.zensavo.modrecipes.recipe.detail.block.kitchenware.KitchenwareBlock;
import com.zensavo.modrecipes.recipe.detail.block.packyield.PackYieldBlock;
import com.zensavo.modrecipes.recipe.detail.block.title.TitleBlock;
import com.zensavo.modrecipes.recipe.sbs.kitchenware.declaration.KitchenwareDeclarationFragment;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.utils.RecipesWeighingConfiguration;
import com.zensavo.modrecipes.utils.RecipesPrefHelper;
import com.zensavo.modtimer.GSTimerManager;
import com.zensavo.modtimer.prefhelpers.GSTimerPrefHelper;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.logging.HttpLoggingInterceptor;

import timber.log.Timber;

/**
 * The {@link RecipesApi} interface.
 * <p/>
 * How to use : RecipesApi.getInstance()...
 */
public class RecipesApi extends AbsGSCoreApi<RecipesFilter, RecipesRecipe> {

    /**
     * Returned by getRealmSchemaVersion() to the core API together with REALM_NAME for the recipes
     * Realm file.
     */
    public static final int REALM_SCHEMA_VERSION = 5;
    public static final String REALM_NAME = "recipes.realm";
    public static final String TAG = "RecipesApi";
    /**
     * Set only by initialize(); getInstance() refuses to build the singleton until both this and
     * sGSModuleConfig are non-null.
     */
    private static Context sContext;
    private static RecipesModuleConfig sGSModuleConfig;

    /**
     * Volatile so a thread reading it outside the lock sees a fully constructed instance.
     */
    protected volatile static RecipesApi sRecipesApi;

    private RecipesRepository mRecipesRepository;

    private MyFridgeIngredientRepository mMyFridgeIngredientRepository;

    private RecipeDetailFragment.OnCommentsClickListener mOnCommentsClickListener;
    private RecipeDetailFragment.OnShareRecipeClickListener mOnShareRecipeClickListener;
    private KitchenwareDeclarationFragment.OnAddKitchenwareClickListener mOnAddKitchenwareClickListener;

    private String mNavigationTagForDashboardShowMeRedirection;


    private OnWeighingButtonClickedListener mOnWeighingButtonClickedListener;
    private OnWeighingIngredientChanged mOnWeighingIngredientChanged;

    private OnUserInformationListener mOnUserInformationListener;

    /**
     * Plain ArrayList: listeners added or removed from inside onAppliancesChanged() make the
     * notifying loop throw ConcurrentModificationException.
     */
    private List<OnRecipeAppliancesChangeListener> mOnRecipeAppliancesChangeListeners
            = new ArrayList<>();
    /**
     * Sets, so duplicate entries in the lists given to the setters collapse according to the
     * element classes' equals/hashCode.
     */
    private Set<Appliance> mSelectedAppliances = new HashSet<>();
    private Set<Kitchenware> mKitchenware = new HashSet<>();
    private RecipesTimerManager mRecipesTimerManager;
    private OnScaleDeclarationCallback mOnScaleDeclarationCallback;
    private RecipesWeighingConfiguration mRecipesWeighingConfiguration;

    /**
     * Block classes' map, keyed by the ordinal of each block's type. Classes need to have a no-arg
     * constructor, to be automatically instantiated inside getRecipeDetailBlock() method.
     */
    @SuppressWarnings("UnusedDeclaration")
    private SparseArray<Class<? extends RecipeDetailBlock>> mRecipeDetailBlockClasses;
    /**
     * Holds strong references to the registered activities until they are unregistered.
     */
    private List<RecipeDetailBlockListener> mRecipeDetailBlockListenerList;

    private RecipeContentApplianceShopRouter mRecipeContentRouter;

    /**
     * Flag is recipes data source must work w/ a Fake repository// mock - providing
     * fake data - or not
     */
    private boolean mIsDebugModeEnabled = false;

    /**
     * Constructor which init modrecipes internal service. Must be protected in order to
     * protect singleton design pattern.
     */
    protected RecipesApi() {
        // Both collections must exist before init() runs, because init() registers block classes
        // into mRecipeDetailBlockClasses.
        mRecipeDetailBlockClasses = new SparseArray<>();
        mRecipeDetailBlockListenerList = new ArrayList<>();
        init();
        // Runs after init(), so nothing called from init() may use mRecipesWeighingConfiguration.
        initWeighingConfiguration();
    }

    /**
     * Must be called before getInstance(). It only stores the context and config and sets up the
     * timer, navigation and image loader modules; the singleton is still built lazily.
     */
    public static void initialize(Context context, RecipesModuleConfig moduleConfig) {
        sContext = context;
        sGSModuleConfig = moduleConfig;

        GSTimerManager.initialize(context, (Application) context.getApplicationContext());
        GSTimerPrefHelper.init(context);
        NavigationManager.getInstance().addNavigationDictionary(new RecipeNavigationDictionary(context));

        int width = ImageLoaderUtils.getDeviceWidthPx(context);
        int height = ImageLoaderUtils.getDeviceHeightPxInLargeFormat(context);

        // Integer division truncates each size. For a 1080 x 1920 width/height pair this gives
        // 270x480, 360x640, 540x960 and 1080x1920.
        String imageSizeThumbQuarter = Integer.toString(width / 4) + "x" + Integer.toString(height / 4);
        String imageSizeThumbThird = Integer.toString(width / 3) + "x" + Integer.toString(height / 3);
        String imageSizeThumbHalf = Integer.toString(width / 2) + "x" + Integer.toString(height / 2);
        String imageSizeThumbFull = Integer.toString(width) + "x" + Integer.toString(height);

        Resolution defaultThumbResolution = new Resolution("thumb",
                imageSizeThumbQuarter,
                imageSizeThumbThird,
                imageSizeThumbHalf,
                imageSizeThumbFull);

        GSImageLoaderManager.init(context,
                new GSImageLoaderConfiguration.Builder()
                        .useDefaultImpl()
                        .withSizeManagement(CompatibilityUtil.isTablet(context), "{size}", defaultThumbResolution, defaultThumbResolution, Resolution.RESOLUTION_TYPE.LOW)
                        .build());
    }

    /**
     * Get the singleton instance of {@link RecipesApi}.
     * <p/>
     * How to use : RecipesApi.getInstance()...
     *
     * @return the Recipes instance object.
     */
    public synchronized static RecipesApi getInstance() {
        // Throws IllegalArgumentException rather than IllegalStateException, so callers catching
        // by type must use the former.
        if (sContext == null || sGSModuleConfig == null) {
            throw new IllegalArgumentException(
                    "Impossible to get the sRecipesApi. This class must be initialized before");
        }
        if (sRecipesApi == null) {
            synchronized (RecipesApi.class) {
                if (sRecipesApi == null) {
                    sRecipesApi = new RecipesApi();
                    // mService is expected to be set by super.init(), called from the constructor
                    // through init(); a null here means that chain did not set it.
                    if (sRecipesApi.mService == null) {
                        throw new IllegalArgumentException(
                                "Impossible to get the sRecipesApi. This class must call AbsGSCoreApi.init(GSModuleConfig) in its constructor !");
                    }
                }
            }
        }
        return sRecipesApi;
    }

    @Override
    protected void init() {
        // super.init() must run first; block registration follows and does not depend on the
        // service.
        super.init();

        //Add all interface blocks' classes into blocks' list which will be accessed by getRecipeDetailBlock();
        //To create dedicated blocks, remember overriding getRecipeDetailBlock(TYPE) interface in your module
        putRecipeDetailBlockClass(IngredientsBlock.class);
        // Each call instantiates the block once to read its TYPE. A later class reporting the same
        // TYPE overwrites an earlier one, so order matters.
        putRecipeDetailBlockClass(KitchenwareBlock.class);
        putRecipeDetailBlockClass(FoodCookingFacetsBlock.class);
        putRecipeDetailBlockClass(DurationsBlock.class);
        putRecipeDetailBlockClass(PackYieldBlock.class);
        putRecipeDetailBlockClass(TitleBlock.class);
        putRecipeDetailBlockClass(CreatorBlock.class);
        putRecipeDetailBlockClass(DifficultyBlock.class);
    }

    @NonNull
    @Override
    public Object getRealmModule() {
        return new RecipesRealmModule();
    }

    @NonNull
    @Override
    public Class getRetrofitInterfaceClass() {
        return RetrofitRecipesInterface.class;
    }

    /**
     * Query {@link RecipesRecipe} through a {@link RecipesQuery} built with the given filter.
     *
     * @param filter   can be : {@code null}, {@link RecipesFilter}.
     * @param id       an identifier to find {@link RecipesRecipe}. {@code null} if not needed.
     * @param sort     a {@link Sort} object used to sort list of {@link RecipesRecipe}.
     * @param callback a callback used to give final result of the query.
     */
    @Override
    public void query(RecipesFilter filter,
                      final String id,
                      final Sort sort,
                      final GSQueryCallback<RecipesRecipe> callback) {

        try {
            // The filter may be null. Runs synchronously, so the callback fires on the calling
            // thread before query() returns. Only GSQueryException is routed to onQueryFail; other
            // exceptions propagate to the caller.
            RecipesQuery query = new RecipesQuery().withFilter(filter);
            RealmResults<RecipesRecipe> object = query.getResult(id, sort);
            callback.onQuerySuccess(object);
        } catch (GSQueryException exception) {
            Timber.e(exception.getMessage());
            callback.onQueryFail(exception);
        }

    }

    /**
     * Get application context.
     *
     * @return a valid {@link Context}.
     */
    @NonNull
    @Override
    public Context getContext() {
        return sContext;
    }

    /**
     * Get module configuration.
     *
     * @return a valid {@link RecipesModuleConfig}.
     */
    @NonNull
    @Override
    public RecipesModuleConfig getModuleConfiguration() {
        return sGSModuleConfig;
    }

    private void initWeighingConfiguration() {
        mRecipesWeighingConfiguration = new RecipesWeighingConfiguration();
    }

    /**
     * Drops only the cached recipes repository, so the next getRecipesDataSource() builds a new
     * one against the re-initialised service. The fridge repository and sContext are kept.
     */
    public void resetAndReconfigure(final RecipesModuleConfig config) {
        mRecipesRepository = null;

        // Init API.
        sGSModuleConfig = config;
        initService();
    }

    public void setIsDebugModeEnabled(boolean isDebugModeEnabled) {
        this.mIsDebugModeEnabled = isDebugModeEnabled;
    }

    public boolean isDebugModeEnabled() {
        return mIsDebugModeEnabled;
    }

    /**
     * Requires the real repository to exist. It is created only by getRecipesDataSource() with
     * debug mode off, and resetAndReconfigure() clears it.
     */
    public void setMarketingModeEnabled(boolean isMarketingModeEnabled) {
        mRecipesRepository.setMarketingModeEnabled(isMarketingModeEnabled);
    }

    public boolean isMarketingModeEnabled() {
        return mRecipesRepository.isMarketingModeEnabled();
    }

    public RecipesDataSource getRecipesDataSource() {
        RecipesDataSource repository;

        // Debug mode returns a new fake repository on every call and never caches it. Switching
        // debug mode off falls back to the cached real repository, if one exists.
        if (mIsDebugModeEnabled) {
            repository = new FakeRecipesRepository();
        } else {
            if (mRecipesRepository == null) {
                // Calls getInstance(), so this assumes initialize() has run; otherwise
                // getInstance() throws.
                mRecipesRepository = new RecipesRepository(new RecipesLocalDataSource(), new RecipesRemoteDataSource(getInstance()));
            }

            repository = mRecipesRepository;

        }

        return repository;
    }

    public MyFridgeIngredientDataSource getIngredientDataSource() {
        MyFridgeIngredientDataSource repository;

        // Same lazy-cache rule as getRecipesDataSource(): fakes are fresh each call, and the real
        // repository is built once and reused.
        if (mIsDebugModeEnabled) {
            repository = new FakeMyFridgeIngredientRepository();
        } else {
            if (mMyFridgeIngredientRepository == null) {
                mMyFridgeIngredientRepository = new MyFridgeIngredientRepository(new MyFridgeIngredientLocalDataSource(), new MyFridgeIngredientRemoteDataSource());
            }

            repository = mMyFridgeIngredientRepository;

        }

        return repository;
    }

    /**
     * Get Retrofit interface from current inner service.
     *
     * @return a valid {@link RetrofitRecipesInterface}.
     */
    public RetrofitRecipesInterface getService() {
        return (RetrofitRecipesInterface) mService;
    }

    /**
     * Get the listener triggered when user checks comments of a recipe.
     * <p/>
     * If this listener is not {@code null}, it can be triggered
     * from {@link com.zensavo.modrecipes.recipe.detail.RecipeDetailFragment}.
     *
     * @return a {@link RecipeDetailFragment.OnCommentsClickListener} instance or {@code null}.
     */
    @Nullable
    public RecipeDetailFragment.OnCommentsClickListener getOnCommentsClickListener() {
        return mOnCommentsClickListener;
    }

    /**
     * Set the listener triggered when user checks comments of a recipe. See {@link
     * RecipesApi#getOnCommentsClickListener()} to have more details about the usage of this
     * callback.
     *
     * @param onCommentsClickListener a {@link RecipeDetailFragment.OnCommentsClickListener} object.
     */
    public void setOnCommentsClickListener(RecipeDetailFragment.OnCommentsClickListener onCommentsClickListener) {
        mOnCommentsClickListener = onCommentsClickListener;
    }

    /**
     * Get the listener triggered when user shares recipe.
     * <p/>
     * If this listener is not {@code null}, shares can be trigger from {@link
     * com.zensavo.modrecipes.recipe.detail.RecipeDetailFragment}.
     *
     * @return a {@link RecipeDetailFragment.OnShareRecipeClickListener} instance or {@code null}.
     */
    @Nullable
    public RecipeDetailFragment.OnShareRecipeClickListener getOnShareRecipeClickListener() {
        return mOnShareRecipeClickListener;
    }

    /**
     * Set the listener triggered when user shares recipe. See {@link
     * RecipesApi#getOnShareRecipeClickListener()} to have more details about the usage of this
     * callback.
     *
     * @param onShareRecipeClickListener a {@link RecipeDetailFragment.OnShareRecipeClickListener} object.
     */
    public void setOnShareRecipeClickListener(RecipeDetailFragment.OnShareRecipeClickListener onShareRecipeClickListener) {
        mOnShareRecipeClickListener = onShareRecipeClickListener;
    }


    /**
     * Get the listener triggered when user add kitchenware.
     *
     * @return a {@link KitchenwareDeclarationFragment.OnAddKitchenwareClickListener} instance or {@code null}.
     */
    @Nullable
    public KitchenwareDeclarationFragment.OnAddKitchenwareClickListener getOnAddKitchenwareClickListener() {
        return mOnAddKitchenwareClickListener;
    }

    /**
     * Set the listener triggered when user add kitchenware.
     * See {@link RecipesApi#getOnAddKitchenwareClickListener()} to have more details about the usage of this
     * callback.
     *
     * @param onAddKitchenwareClickListener a {@link KitchenwareDeclarationFragment.OnAddKitchenwareClickListener} object.
     */
    public void setOnAddKitchenwareClickListener(
            KitchenwareDeclarationFragment.OnAddKitchenwareClickListener onAddKitchenwareClickListener) {
        mOnAddKitchenwareClickListener = onAddKitchenwareClickListener;
    }

    public String getNavigationTagForDashboardShowMeRedirection() {
        return mNavigationTagForDashboardShowMeRedirection;
    }

    public void setNavigationTagForDashboardShowMeRedirection(String navigationTagForDashboardShowMeRedirection) {
        mNavigationTagForDashboardShowMeRedirection = navigationTagForDashboardShowMeRedirection;
    }

    public OnUserInformationListener getOnUserInformationListener() {
        return mOnUserInformationListener;
    }

    public void setOnWeighingButtonClickedListener(OnWeighingButtonClickedListener onWeighingButtonClickedListener) {
        mOnWeighingButtonClickedListener = onWeighingButtonClickedListener;
    }

    public OnWeighingButtonClickedListener getOnWeighingButtonClickedListener() {
        return mOnWeighingButtonClickedListener;
    }

    public void setOnWeighingIngredientChanged(OnWeighingIngredientChanged onWeighingIngredientChanged) {
        mOnWeighingIngredientChanged = onWeighingIngredientChanged;
    }

    public OnWeighingIngredientChanged getOnWeighingIngredientChanged() {
        return mOnWeighingIngredientChanged;
    }

    public void setOnScaleDeclarationCallback(OnScaleDeclarationCallback onScaleDeclarationCallback) {
        mOnScaleDeclarationCallback = onScaleDeclarationCallback;
    }

    /**
     * Without a registered callback the request is silently ignored.
     */
    public void requestShowScaleDeclaration(Activity activity) {
        if (mOnScaleDeclarationCallback != null) {
            mOnScaleDeclarationCallback.onScaleDeclarationRequested(activity);
        }
    }

    public void cancelScaleDeclaration() {
        if (mOnScaleDeclarationCallback != null) {
            mOnScaleDeclarationCallback.onScaleDeclarationCanceled();
        }
    }

    /**
     * Defaults to false when no scale declaration callback is registered.
     */
    public boolean shouldShowScaleDeclarationIncitement() {
        if (mOnScaleDeclarationCallback != null) {
            return mOnScaleDeclarationCallback.shouldShowScaleDeclarationIncitement();
        }
        return false;
    }

    public void setOnUserInformationListener(OnUserInformationListener onUserInformationListener) {
        mOnUserInformationListener = onUserInformationListener;
    }

    public RecipesTimerManager getRecipesTimerManager() {
        // Created lazily with the context passed to initialize(); later re-initialisation does not
        // rebuild it.
        if (mRecipesTimerManager == null) {
            mRecipesTimerManager = new RecipesTimerManager(sContext);
        }
        return mRecipesTimerManager;
    }

    @NonNull
    public Set<Appliance> getSelectedAppliances() {
        // Returns the live internal set, so callers' changes affect the stored selection without
        // notifying listeners.
        return mSelectedAppliances;
    }

    public void setSelectedAppliances(List<Appliance> applianceList) {
        // A null list clears the selection without notifying listeners. Any non-null list, even an
        // empty one, triggers a notification.
        mSelectedAppliances.clear();
        if (applianceList != null) {
            mSelectedAppliances.addAll(applianceList);
            notifyRecipeAppliancesChangeListeners();
        }

    }

    /**
     * Unlike setSelectedAppliances(), no listener is notified here; null clears the set.
     */
    public void setKitchenware(List<Kitchenware> kitchenwareList) {
        mKitchenware.clear();
        if (kitchenwareList != null) {
            mKitchenware.addAll(kitchenwareList);
        }
    }

    public Set<Kitchenware> getKitchenware() {
        return mKitchenware;
    }

    /**
     * Add a recipe detail block to the current list of blocks
     * <p>Provided a {@link com.zensavo.modrecipes.api.RecipeDetailBlock} implementing block
     * class, the block is instantiated once to read its TYPE, which is then used as the key
     * internally. A class already registered for the same TYPE is replaced.</p>
     *
     * @param blockClass a non-null block class, implementing {@link RecipeDetailBlock}, with a
     *                   valid no-arg constructor, in order to be instantiated and registered in the
     *                   block's list
     */
    public void putRecipeDetailBlockClass(@NonNull Class<? extends RecipeDetailBlock> blockClass) {
        // Throws on a null class. A class that cannot be instantiated is only logged and skipped,
        // leaving any earlier registration for its TYPE in place.
        Preconditions.checkNotNull(blockClass);
        RecipeDetailBlock block;

        //In order to get block's type for the key parameter of the list, class must be instantiated
        //so try getting a no-arg instance
        try {
            block = blockClass.newInstance();
        } catch (InstantiationException e) {
            Timber.e(e,
                    "putRecipeDetailBlockClass(): unable to instantiate recipe detail block for class" + blockClass.getSimpleName());
            return;
        } catch (IllegalAccessException e) {
            Timber.e(e,
                    "putRecipeDetailBlockClass(): unable to access to the class' definition for class" + blockClass.getSimpleName());
            return;
        }

        // The probe instance is discarded; only the class is kept and re-instantiated on each
        // getRecipeDetailBlock() call.
        mRecipeDetailBlockClasses.put(block.getType().ordinal(), blockClass);
    }

    /**
     * Get the recipe detail block of given type. This method instantiates the block awaited for the
     * given type and it's up to the developer to keep it, manage it and notify it from state
     * changing (recipe's favorited state, time has passed, etc.) if user has not navigated away from
     * the current activity/fragment.
     *
     * @param type a {@link com.zensavo.modrecipes.api.RecipeDetailBlock.TYPE}
     * @return a valid block instance if block type has been found and could be instantiated,
     * {@code null} otherwise.
     */
    @Nullable
    public RecipeDetailBlock getRecipeDetailBlock(
            @NonNull RecipeDetailBlock.TYPE type) {
        // Returns a new instance on every call, so callers own the block and must notify it
        // themselves. Returns null for an unregistered type or a failed instantiation.
        Class blockClass = mRecipeDetailBlockClasses.get(type.ordinal());

        if (blockClass != null) {
            try {
                return (RecipeDetailBlock) blockClass.newInstance();
            } catch (InstantiationException e) {
                Timber.e(e,
                        "getRecipeDetailBlock(): cannot instantiate block for block's type " + type.name());
                return null;
            } catch (IllegalAccessException e) {
                Timber.e(e,
                        "getRecipeDetailBlock(): cannot access to the class' definition of block's type " + type.name());
                return null;
            }
        }

        return null;
    }

    /**
     * Notify from a block which has just being created
     * <p>Notify all attached listeners from block creation, in order to get data into this block
     * registered as listener</p>
     *
     * @param block a valid block, it's type doesn't care as long as we want that its listeners get
     *              their callbacks triggered
     */
    public void notifyOnBlockCreated(RecipeDetailBlock block) {
        // Listeners must not register or unregister during this callback, or the ArrayList
        // iteration throws ConcurrentModificationException.
        for (RecipeDetailBlockListener listener : mRecipeDetailBlockListenerList) {
            listener.onRecipeDetailBlockCreated(block);
        }
    }

    /**
     * Register a listener to a block creation
     *
     * @param listener an instance that extends {@link android.app.Activity} and implements
     *                 {@link RecipeDetailBlockListener}. The instance will be held until it is
     *                 unregistered with {@link #unregisterRecipeDetailBlockListener(Activity)}
     */
    @SuppressWarnings("NullableProblems")
    public <T extends Activity & RecipeDetailBlockListener> void registerRecipeDetailBlockListener(T listener) {
        // Duplicates are not rejected: an activity registered twice is notified twice and needs
        // two unregister calls.
        mRecipeDetailBlockListenerList.add(listener);
    }

    /**
     * Unregister a registered listener (added via {@link #registerRecipeDetailBlockListener(Activity)})
     */
    @SuppressWarnings("NullableProblems")
    public <T extends Activity & RecipeDetailBlockListener> void unregisterRecipeDetailBlockListener(T listener) {
        // remove(Object) drops only the first matching occurrence.
        if (mRecipeDetailBlockListenerList.contains(listener)) {
            mRecipeDetailBlockListenerList.remove(listener);
        }
    }

    // -------------------
    // Decorator
    // -------------------

    @SuppressWarnings("NullableProblems")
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
        if ((sContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return HttpLoggingInterceptor.Level.BODY;
        }
        return HttpLoggingInterceptor.Level.NONE;
    }

    public Map<String, Integer> getDomainKeyNameResId() {
        return sGSModuleConfig.getDomainKeyNameResId();
    }

    public RecipesWeighingConfiguration getWeighingConfiguration() {
        return mRecipesWeighingConfiguration;
    }

    public void setWeighingAvailable(boolean isWeighingAvailable) {
        mRecipesWeighingConfiguration.setAvailable(isWeighingAvailable);
    }

    public void setWeighingRange(float waitingTimeBetweenTwoManualWeighing) {
        mRecipesWeighingConfiguration.setRange(waitingTimeBetweenTwoManualWeighing);
    }

    public void syncUnits(@NonNull final SyncRecipesUnits callback) {

        // Once the preference flag is set, success is reported immediately without any network
        // call.
        if (RecipesPrefHelper.isRecipesUnitsAlreadySync()) {
            callback.onSuccess();
        } else {
            getRecipesDataSource().syncUnits(new RecipesUnitCallBack<RecipesUnitBody>() {
                @Override
                public void onResponse(RecipesUnitBody body, boolean isSuccess, int httpCode) {
                    // Success requires a non-empty unit list in the body. The callback runs before
                    // the flag is updated, so code inside it still sees the previous flag value.
                    if (isSuccess && !body.getRecipesUnits().isEmpty()) {
                        callback.onSuccess();
                        RecipesPrefHelper.setRecipesUnitsAlreadySync(true);
                    } else {
                        callback.onFailure(new Throwable("Unable to sync units"));
                        RecipesPrefHelper.setRecipesUnitsAlreadySync(false);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // The original throwable is replaced by a generic message; callers cannot tell
                    // network errors from empty responses.
                    callback.onFailure(new Throwable("Unable to sync units"));
                    RecipesPrefHelper.setRecipesUnitsAlreadySync(false);
                }
            });
        }

    }

    public RecipeContentApplianceShopRouter getRecipeContentRouter() {
        return mRecipeContentRouter;
    }

    public void setRecipeContentRouter(RecipeContentApplianceShopRouter recipeContentRouter) {
        mRecipeContentRouter = recipeContentRouter;
    }


    public void addRecipeAppliancesChangeListener(OnRecipeAppliancesChangeListener onRecipeAppliancesChangeListener) {
        mOnRecipeAppliancesChangeListeners.add(onRecipeAppliancesChangeListener);
    }

    public void removeRecipeAppliancesChangeListener(OnRecipeAppliancesChangeListener onRecipeAppliancesChangeListener) {
        // Removes only the first matching occurrence if the same listener was added more than
        // once.
        if (mOnRecipeAppliancesChangeListeners.contains(onRecipeAppliancesChangeListener)) {
            mOnRecipeAppliancesChangeListeners.remove(onRecipeAppliancesChangeListener);
        }
    }

    public void notifyRecipeAppliancesChangeListeners() {
        // Called from setSelectedAppliances() on the caller's thread; listeners must not add or
        // remove listeners while being notified.
        for (OnRecipeAppliancesChangeListener onRecipeAppliancesChangeListener : mOnRecipeAppliancesChangeListeners) {
            onRecipeAppliancesChangeListener.onAppliancesChanged();
        }
    }

    public interface RecipeCallback<T> {
        void onFailure(Throwable t);

        void onResponse(T body, boolean isSuccess, int httpCode);

    }

    public interface RecipeListCallback<T> {
        void onFailure(Throwable t);

        void onResponse(T body, RecipesPage recipesPage, boolean isSuccess, int httpCode);

    }

    public interface RecipeListResultCount {
        void onFailure(Throwable t);

        void onResponse(int result, boolean isSuccess, int httpCode);

    }

    public interface IngredientAutoCompleteCallback<T> {
        void onFailure(Throwable t);

        void onResponse(T response, boolean isSuccess, int httpCode);
    }

    public interface RecipesUnitCallBack<T> {
        void onFailure(Throwable t);

        void onResponse(T response, boolean isSuccess, int httpCode);
    }

    public interface OnUserInformationListener {
        boolean isUserAuthenticated();

        void showAuthenticationScreen(AppCompatActivity activity);
    }

    public interface OnWeighingButtonClickedListener {
        void onSbSWeighingButtonClicked(Activity activity, String recipeId, String recipeTitle, List<String> ingredientsToWeight);

        void onSearchWeighingButtonClicked(Activity activity, @Nullable String searchText);
    }

    public interface OnWeighingIngredientChanged {
        /**
         * This callback is called when an ingredient in a recipe has to be weighed
         */
        void onWeighingIngredientChanged();
    }

    public interface OnScaleDeclarationCallback {

        void onScaleDeclarationRequested(Activity activity);

        boolean shouldShowScaleDeclarationIncitement();

        void onScaleDeclarationCanceled();
    }

    public interface SyncRecipesUnits {

        void onSuccess();

        void onFailure(Throwable t);
    }

    public interface OnRecipeAppliancesChangeListener {
        void onAppliancesChanged();
    }
}
