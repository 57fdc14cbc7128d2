/*
 * Serves recipe data by combining a local and a remote source behind one RecipesDataSource
 * interface. Facets, recipes-with-facets, text search and binary downloads ask the local source
 * first and go to the remote one only when the local call reports onFailure. Search by ids and
 * result counts go remote first and fall back to local. Single recipes come from a CacheProvider
 * built over both sources and one last-consulted policy, registered in the constructor before any
 * lookup can use its identifier. Most results are reposted to the main looper, but pass-through
 * delegates and fallbacks that hand the caller's callback on directly call back on whatever thread
 * the source uses.
 */
package com.zensavo.modrecipes.data.recipes;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.cache.CachePolicy;
import com.zensavo.mod.cache.CacheProvider;
import com.zensavo.mod.cache.contract.CacheObject;
import com.zensavo.mod.cache.contract.DataProviderCallback;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.get.RecipesPackBinary;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesUnit;
import com.zensavo.modrecipes.beans.search.RecipesPage;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipes;
import com.zensavo.modrecipes.beans.search.acp.IngredientAutoComplete;
import com.zensavo.modrecipes.beans.search.body.RecipesPacksBody;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.beans.search.body.RecipesUnitBody;
import com.zensavo.modrecipes.beans.search.facet.RecipesFacets;
import com.zensavo.modrecipes.beans.search.facet.foodcooking.RecipesFacetKey;
import com.zensavo.modrecipes.cache.RecipeCacheError;
import com.zensavo.modrecipes.cache.RecipeCacheQuery;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import static com.zensavo.modrecipes.core.Preconditions.checkNotNull;

/**
 * Holds no data of its own beyond the two sources, the cache provider and its policy, all set once
 * in the constructor.
 */
public class RecipesRepository implements RecipesDataSource {

    /**
     * Names the cache policies callers may assign through setCachePolicyForObject; the string
     * given to each constant is what toString returns.
     */
    public enum CachePolicyTypes {
        LAST_CONSULTED("LAST_CONSULTED");

        private String name;

        CachePolicyTypes(String s) {
            name = s;
        }

        @Override
        public String toString() {
            return name;
        }
    }


    /**
     * 24 hours expressed in milliseconds: 24 × 3,600,000 = 86,400,000.
     */
    private static final long REFRESH_DURATION_MS_LAST_CONSULTED = TimeUnit.MILLISECONDS.convert(24, TimeUnit.HOURS);
    /**
     * 14 days in milliseconds: 14 × 86,400,000 = 1,209,600,000.
     */
    private static final long VALIDITY_DURATION_MS_LAST_CONSULTED = TimeUnit.MILLISECONDS.convert(14, TimeUnit.DAYS);
    /**
     * Count limit handed to the last-consulted CachePolicy together with the two durations above.
     */
    private static final int MAX_LAST_CONSULTED = 200;

    private RecipesLocalDataSource mRecipesLocalDataSource;
    private RecipesRemoteDataSource mRecipesRemoteDataSource;

    /**
     * Main-looper handler used to deliver most callbacks on the main thread; it is package-private
     * rather than private.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Built from the same two sources this repository wraps, so cached recipe lookups reach those
     * sources through the provider rather than through the methods below.
     */
    private CacheProvider<RecipeCacheQuery, RecipeCacheError> mCacheProvider;

    private final CachePolicy mLastConsultedCachePolicy;

    /**
     * Both sources are null-checked before use; the cache provider is then built from the same
     * references.
     */
    public RecipesRepository(@NonNull RecipesLocalDataSource recipesLocalDataSource,
                             @NonNull RecipesRemoteDataSource recipesRemoteDataSource) {
        mRecipesLocalDataSource = checkNotNull(recipesLocalDataSource);
        mRecipesRemoteDataSource = checkNotNull(recipesRemoteDataSource);

        mCacheProvider = new CacheProvider<>(recipesLocalDataSource,
                                             recipesRemoteDataSource);

        // name() yields "LAST_CONSULTED", the same text as toString(), so this identifier matches
        // the one getFromCacheProvider later passes to the provider.
        mLastConsultedCachePolicy = new CachePolicy(CachePolicyTypes.LAST_CONSULTED.name(),
                MAX_LAST_CONSULTED, REFRESH_DURATION_MS_LAST_CONSULTED, VALIDITY_DURATION_MS_LAST_CONSULTED);
        // The policy must be registered here, before any get call, because every recipe lookup
        // asks the provider for it by identifier.
        mCacheProvider.addCachePolicy(mLastConsultedCachePolicy);
    }

    /**
     * Only a local onFailure triggers the remote request; a local onResponse is forwarded even
     * when its success flag is false, so an unsuccessful local reply never reaches the remote
     * source.
     */
    @Override
    public void getFacets(@NonNull final RecipesSearchBody searchBody, @NonNull final RecipesApi.RecipeListCallback<List<RecipesFacets>> callback) {
        checkNotNull(callback);

        mRecipesLocalDataSource.getFacets(searchBody, new RecipesApi.RecipeListCallback<List<RecipesFacets>>() {
            @Override
            public void onResponse(final List<RecipesFacets> body, final RecipesPage page, final boolean success, final int statusCode) {
                mHandler.post(() -> callback.onResponse(body, page, success, statusCode));
            }

            @Override
            public void onFailure(Throwable t) {
                getFacetsFromRemoteDataSource(searchBody, callback);
            }
        });
    }

    /**
     * Same local-then-remote flow as getFacets: the remote call happens only on a local onFailure,
     * and either reply is posted to the main thread.
     */
    @Override
    public void getRecipesAndFacets(final int pageNumber, final int pageSize, final String searchText, @NonNull final RecipesSearchBody searchBody, @NonNull final RecipesApi.RecipeListCallback<RecipesSearchRecipes> callback) {
        checkNotNull(callback);

        mRecipesLocalDataSource.getRecipesAndFacets(pageNumber, pageSize, searchText, searchBody, new RecipesApi.RecipeListCallback<RecipesSearchRecipes>() {
            @Override
            public void onResponse(final RecipesSearchRecipes body, final RecipesPage page, final boolean success, final int statusCode) {
                mHandler.post(() -> callback.onResponse(body, page, success, statusCode));
            }

            @Override
            public void onFailure(Throwable t) {
                getRecipesAndFacetsFromRemoteDataSource(pageNumber, pageSize, searchText, searchBody, callback);
            }
        });
    }

    /**
     * Passes withFoodsCooking through to both sources unchanged; the fallback rule is the same as
     * in getFacets.
     */
    @Override
    public void searchRecipes(final int pageNumber, final int pageSize, final String searchText, @NonNull final RecipesSearchBody searchBody, final boolean withFoodsCooking, @NonNull final RecipesApi.RecipeListCallback<List<RecipesRecipe>> callback) {
        checkNotNull(callback);

        mRecipesLocalDataSource.searchRecipes(pageNumber, pageSize, searchText, searchBody, withFoodsCooking, new RecipesApi.RecipeListCallback<List<RecipesRecipe>>() {
            @Override
            public void onResponse(final List<RecipesRecipe> body, final RecipesPage page, final boolean success, final int statusCode) {
                mHandler.post(() -> callback.onResponse(body, page, success, statusCode));
            }

            @Override
            public void onFailure(Throwable t) {
                searchRecipesFromRemoteDataSource(pageNumber, pageSize, searchText, searchBody, withFoodsCooking, callback);
            }
        });
    }

    /**
     * Remote first, the reverse of the other searches, and the callback is not null-checked.
     * Example: remote replies success=false with ids {"a","b"}, so nothing is forwarded and the
     * local source answers; with an empty id set the same failed reply goes straight to the
     * caller.
     */
    @Override
    public void searchRecipesByIds(final int pageNumber, final int pageSize, @NonNull final Set<String> recipeIds, @NonNull final String lang, @NonNull final String market, final boolean withUgcEnabled, @NonNull final Set<Appliance> recipesAppliances, @Nullable RecipesSearchSortType recipesSearchSortType, @NonNull final RecipesApi.RecipeListCallback<List<RecipesRecipe>> callback) {
        mRecipesRemoteDataSource.searchRecipesByIds(pageNumber, pageSize, recipeIds, lang, market, withUgcEnabled, recipesAppliances, recipesSearchSortType, new RecipesApi.RecipeListCallback<List<RecipesRecipe>>() {
            @Override
            public void onResponse(final List<RecipesRecipe> body, final RecipesPage page, final boolean success, final int statusCode) {
                // The remote response reaches the caller as is, without a main-thread post. An
                // unsuccessful one is held back when the local search below runs instead, so the
                // callback receives a single response.
                if (success || recipeIds.isEmpty()) {
                    callback.onResponse(body, page, success, statusCode);
                }

                if (!success && !recipeIds.isEmpty()) {
                    Timber.d("Fail to load recipes by ids in RemoteDataSource, search in Locale");
                    // Fail to load recipes by ids in RemoteDataSource
                    mRecipesLocalDataSource.searchRecipesByIds(pageNumber, pageSize, recipeIds, lang, market, withUgcEnabled, recipesAppliances, recipesSearchSortType, callback);
                }
            }

            @Override
            public void onFailure(final Throwable t) {
                Timber.d("Fail to load recipes by ids in RemoteDataSource, search in Locale");

                // Fail to load recipes by ids in RemoteDataSource
                if (!recipeIds.isEmpty()) {
                    mRecipesLocalDataSource.searchRecipesByIds(pageNumber, pageSize, recipeIds, lang, market, withUgcEnabled, recipesAppliances, recipesSearchSortType, callback);
                } else {
                    callback.onFailure(t);
                }
            }
        });
    }

    /**
     * Straight pass-through to the remote source; the reply is not reposted to the main thread.
     */
    @Override
    public void searchIngredientAutoComplete(final String appliance, final Set<String> excluded, final RecipesApi.IngredientAutoCompleteCallback<IngredientAutoComplete> callback) {
        mRecipesRemoteDataSource.searchIngredientAutoComplete(appliance, excluded, callback);
    }

    /**
     * Units come only from the remote source; the callback receives results on the remote source's
     * thread.
     */
    @Override
    public void syncUnits(@NonNull final RecipesApi.RecipesUnitCallBack<RecipesUnitBody> callback) {
        mRecipesRemoteDataSource.syncUnits(new RecipesApi.RecipesUnitCallBack<RecipesUnitBody>() {
            @Override
            public void onResponse(RecipesUnitBody body, boolean success, int statusCode) {
                if (success) {
                    // Units are saved locally before the caller is notified, so a getUnit call
                    // made from the callback can already see them.
                    saveUnits(body.getRecipesUnits());
                    callback.onResponse(body, success, statusCode);
                } else {
                    // An unsuccessful response is turned into onFailure, so the caller never sees
                    // its status code.
                    callback.onFailure(new Throwable("Unable to sync units"));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Also called by syncUnits after a successful remote sync.
     */
    @Override
    public void saveUnits(@NonNull List<RecipesUnit> recipesUnits) {
        mRecipesLocalDataSource.saveUnits(recipesUnits);
    }

    /**
     * Reads only the local store filled by saveUnits; each outcome is forwarded unchanged and
     * without a main-thread post.
     */
    @Override
    public void getUnit(@NonNull String name, @NonNull final GetRecipesUnitCallback callback) {
        mRecipesLocalDataSource.getUnit(name, new GetRecipesUnitCallback() {
            @Override
            public void onSuccess(RecipesUnit recipesUnit) {
                callback.onSuccess(recipesUnit);
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Remote-only lookup; the caller's callback is handed on as is.
     */
    @Override
    public void getFoodCookingFacet(final int yieldValue, @NonNull final String foodId, final Set<String> domains, @NonNull final RecipesApi.RecipeCallback<RecipesFacetKey> callback) {
        mRecipesRemoteDataSource.getFoodCookingFacet(yieldValue, foodId, domains, callback);
    }

    /**
     * Remote-only lookup with no local fallback and no main-thread post.
     */
    @Override
    public void getPacks(final String search, @NonNull final RecipesApi.RecipeCallback<RecipesPacksBody> callback)
    {
        mRecipesRemoteDataSource.getPacks(search, callback);
    }

    /**
     * Remote-only, like getPacks; the callback runs on the remote source's thread.
     */
    @Override
    public void getPackBinaries(final String packId, @NonNull final RecipesApi.RecipeCallback<List<RecipesPackBinary>> callback)
    {
        mRecipesRemoteDataSource.getPackBinaries(packId, callback);
    }

    /**
     * Remote-only; appliances may be null and is passed on unchanged.
     */
    @Override
    public void searchFoodsCooking(@Nullable final Set<Appliance> appliances, @NonNull final RecipesApi.RecipeListCallback<List<RecipesRecipe>> callback) {
        mRecipesRemoteDataSource.searchFoodsCooking(appliances, callback);
    }

    /**
     * Remote first: any onResponse, successful or not, is posted to the main thread, and only
     * onFailure falls back to local.
     */
    @Override
    public void getRecipeResultCount(final String searchText, final RecipesSearchBody searchBody, boolean withFoodCooking, @NonNull final RecipesApi.RecipeListResultCount callback) {
        checkNotNull(callback);
        mRecipesRemoteDataSource.getRecipeResultCount(searchText, searchBody, withFoodCooking, new RecipesApi.RecipeListResultCount() {
            @Override
            public void onResponse(final int body, final boolean success, final int errorCode) {
                mHandler.post(() -> callback.onResponse(body, success, errorCode));
            }

            @Override
            public void onFailure(Throwable t) {
                // Fall back to the local data source
                mRecipesLocalDataSource.getRecipeResultCount(searchText, searchBody, withFoodCooking, callback);
            }
        });
    }

    /**
     * A two-argument query selects a recipe by variant; it shares the last-consulted policy with
     * getRecipe.
     */
    @Override
    public void getRecipeFromVariant(final String variantId, final String applianceGroupId, @NonNull final RecipesApi.RecipeCallback<RecipesRecipe> callback) {
        getFromCacheProvider(callback,
                new RecipeCacheQuery(variantId, applianceGroupId));
    }

    /**
     * The yield is passed as a string into the three-argument query, so queries with different
     * yields are distinct keys for the provider.
     */
    @Override
    public void getRecipe(final String recipeId, final String yieldValue, final String applianceGroupId, @NonNull final RecipesApi.RecipeCallback<RecipesRecipe> callback) {
        getFromCacheProvider(callback,
                new RecipeCacheQuery(recipeId, yieldValue, applianceGroupId));
    }

    /**
     * Checks the callback here because getRecipe and getRecipeFromVariant both reach this point
     * without checking it themselves.
     */
    private void getFromCacheProvider(@NonNull final RecipesApi.RecipeCallback<RecipesRecipe> callback, @NonNull RecipeCacheQuery query) {
        checkNotNull(callback);
        getFromCacheProviderWithPolicy(mLastConsultedCachePolicy.getIdentifier(),
                                       callback,
                                       query);
    }

    /**
     * Lets the provider decide between its local and remote sources under the named policy; both
     * outcomes are posted to the main looper.
     */
    private void getFromCacheProviderWithPolicy(@NonNull String cachePolicyIdentifier,
                                                @NonNull final RecipesApi.RecipeCallback<RecipesRecipe> callback,
                                                RecipeCacheQuery query) {
        mCacheProvider.get(cachePolicyIdentifier,
                           query,
                           new DataProviderCallback<RecipeCacheError>() {

                               @Override
                               public void onSuccess(@NonNull CacheObject object) {
                                   // A new main-looper handler is made per call instead of reusing
                                   // mHandler; both post to the same thread.
                                   Handler mainHandler = new Handler(Looper.getMainLooper());
                                   // The cast requires the provider to return a RecipesRecipe for
                                   // recipe queries; a cache hit is always reported with success
                                   // true and status 0.
                                   mainHandler.post(() -> callback.onResponse((RecipesRecipe) object, true, 0));
                               }

                               @Override
                               public void onFail(@NonNull RecipeCacheError error) {
                                   Handler mainHandler = new Handler(Looper.getMainLooper());
                                   // Only the error's message survives; the RecipeCacheError
                                   // itself is not passed to the caller.
                                   mainHandler.post(() -> callback.onFailure(new Throwable(error.getMessage())));
                               }
                           });
    }

    /**
     * Local first; only a local onFailure triggers the remote download, and every outcome reaches
     * the caller on the main thread.
     */
    @Override
    public void downloadBinary(final String url, @NonNull final RecipesApi.RecipeCallback<byte[]> callback) {
        checkNotNull(callback);
        mRecipesLocalDataSource.downloadBinary(url, new RecipesApi.RecipeCallback<byte[]>() {
            @Override
            public void onResponse(final byte[] body, final boolean success, final int statusCode) {
                mHandler.post(() -> callback.onResponse(body, success, statusCode));
            }

            @Override
            public void onFailure(Throwable t) {
                // The helper already posts to the main thread and this wrapper posts again, so a
                // remote result arrives one extra looper turn later.
                downloadPackFromRemoteDataSource(url, new RecipesApi.RecipeCallback<byte[]>() {
                    @Override
                    public void onResponse(final byte[] body, final boolean success, final int statusCode) {
                        mHandler.post(() -> callback.onResponse(body, success, statusCode));
                    }

                    @Override
                    public void onFailure(final Throwable t) {
                        mHandler.post(() -> callback.onFailure(t));
                    }
                });
            }
        });
    }

    /**
     * Saves a recipe in the local data source.
     */
    @Override
    public void saveRecipe(final RecipesRecipe recipe, final SaveRecipeCallback callback) {
        // The caller's callback goes straight to the local source with no main-thread post.
        mRecipesLocalDataSource.saveRecipe(recipe, callback);
    }

    /**
     * Last step of the getFacets fallback: there is no further fallback, and both outcomes are
     * posted to the main thread.
     */
    private void getFacetsFromRemoteDataSource(final RecipesSearchBody searchBody, @NonNull final RecipesApi.RecipeListCallback<List<RecipesFacets>> callback) {
        checkNotNull(callback);

        mRecipesRemoteDataSource.getFacets(searchBody, new RecipesApi.RecipeListCallback<List<RecipesFacets>>() {
            @Override
            public void onResponse(final List<RecipesFacets> body, final RecipesPage page, final boolean success, final int statusCode) {
                mHandler.post(() -> callback.onResponse(body, page, success, statusCode));
            }

            @Override
            public void onFailure(final Throwable t) {
                mHandler.post(() -> callback.onFailure(t));
            }
        });
    }

    /**
     * Last step for getRecipesAndFacets; a remote failure goes to the caller on the main thread.
     */
    private void getRecipesAndFacetsFromRemoteDataSource(final int pageNumber, final int pageSize, final String searchText, @NonNull final RecipesSearchBody searchBody, @NonNull final RecipesApi.RecipeListCallback<RecipesSearchRecipes> callback) {
        checkNotNull(callback);

        mRecipesRemoteDataSource.getRecipesAndFacets(pageNumber, pageSize, searchText, searchBody, new RecipesApi.RecipeListCallback<RecipesSearchRecipes>() {
            @Override
            public void onResponse(final RecipesSearchRecipes body, final RecipesPage page, final boolean success, final int statusCode) {
                mHandler.post(() -> callback.onResponse(body, page, success, statusCode));
            }

            @Override
            public void onFailure(final Throwable t) {
                mHandler.post(() -> callback.onFailure(t));
            }
        });
    }

    /**
     * Last step for searchRecipes, with the same posting rule as the other remote helpers.
     */
    private void searchRecipesFromRemoteDataSource(final int pageNumber, final int pageSize, final String searchText, final RecipesSearchBody searchBody, final boolean withFoodCooking, @NonNull final RecipesApi.RecipeListCallback<List<RecipesRecipe>> callback) {
        checkNotNull(callback);

        mRecipesRemoteDataSource.searchRecipes(pageNumber, pageSize, searchText, searchBody, withFoodCooking, new RecipesApi.RecipeListCallback<List<RecipesRecipe>>() {
            @Override
            public void onResponse(final List<RecipesRecipe> body, final RecipesPage page, final boolean success, final int statusCode) {
                mHandler.post(() -> callback.onResponse(body, page, success, statusCode));
            }

            @Override
            public void onFailure(final Throwable t) {
                mHandler.post(() -> callback.onFailure(t));
            }
        });
    }

    /**
     * Used only by downloadBinary after a local failure; every outcome is posted to the main
     * thread.
     */
    private void downloadPackFromRemoteDataSource(final String url, final RecipesApi.RecipeCallback<byte[]> callback) {
        checkNotNull(callback);

        mRecipesRemoteDataSource.downloadBinary(url, new RecipesApi.RecipeCallback<byte[]>() {
            @Override
            public void onResponse(final byte[] body, final boolean success, final int statusCode) {
                mHandler.post(() -> callback.onResponse(body, success, statusCode));
            }

            @Override
            public void onFailure(final Throwable t) {
                mHandler.post(() -> callback.onFailure(t));
            }
        });
    }

    /**
     * Only LAST_CONSULTED is acted on; any other value, null included, makes equals return false
     * and the call does nothing.
     */
    public void setCachePolicyForObject(@NonNull CacheObject object,
                                        @NonNull RecipesRepository.CachePolicyTypes cachePolicyType) {
        if (RecipesRepository.CachePolicyTypes.LAST_CONSULTED.equals(cachePolicyType)) {
            mCacheProvider.setCachePolicyForObject(object,
                    mLastConsultedCachePolicy);
        }
    }

    /**
     * The mode is kept by the remote source; the repository stores none of it.
     */
    public void setMarketingModeEnabled(boolean mode) {
        mRecipesRemoteDataSource.setMarketingModeEnabled(mode);
    }

    /**
     * Reads the flag back from the remote source, so it reflects the last value set there.
     */
    public boolean isMarketingModeEnabled() {
        return mRecipesRemoteDataSource.isMarketingModeEnabled();
    }
}
