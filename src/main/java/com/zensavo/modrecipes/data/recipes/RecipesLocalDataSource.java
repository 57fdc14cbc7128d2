/*
 * Serves recipes and units from a local Realm database and also acts as the cache Persistor for
 * recipes. Recipe reads query Realm asynchronously and detach their listener on the first result.
 * They copy managed objects out with copyFromRealm and reply with status 900. Operations this
 * store cannot serve fail at once through onFailure. The Persistor methods reuse the same code:
 * get routes a RecipeCacheQuery to the variant or recipe lookup, and save goes through saveRecipe.
 * clearCache and trimCache delete recipes by their cachePolicyIdentifier. Every method takes its
 * Realm from RecipesApi.getInstance().
 */
package com.zensavo.modrecipes.data.recipes;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.cache.CachePolicy;
import com.zensavo.mod.cache.contract.CacheObject;
import com.zensavo.mod.cache.contract.CacheProviderCallback;
import com.zensavo.mod.cache.contract.DataProviderCallback;
import com.zensavo.mod.cache.contract.Persistor;
import com.zensavo.modrecipes.RecipesHelper;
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
import com.zensavo.modrecipes.cache.RecipeCacheErrorType;
import com.zensavo.modrecipes.cache.RecipeCacheQuery;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class RecipesLocalDataSource implements RecipesDataSource, Persistor<RecipeCacheQuery, RecipeCacheError> {

    /**
     * Sent as the httpCode of every onResponse in this class. It lies outside the 100–599 HTTP
     * status range, so a receiver can tell a local answer from a network status such as 200.
     */
    public static final int HTTP_CODE_LOADED_FROM_CACHE = 900;
    /**
     * Pending async result of getRecipeFromVariant. Each listener detaches through its own local
     * reference once it fires.
     */
    private RecipesRecipe mRealmQuery;

    @Override
    public void getFacets(@NonNull final RecipesSearchBody recipesSearchBody, @NonNull RecipesApi.RecipeListCallback<List<RecipesFacets>> callback) {
        callback.onFailure(new Throwable("No facets from local data source"));
    }

    @Override
    public void getRecipesAndFacets(int page, int pageSize, String searchText, @NonNull RecipesSearchBody recipesSearchBody, @NonNull RecipesApi.RecipeListCallback<RecipesSearchRecipes> callback) {
        callback.onFailure(new Throwable("No facets from local data source"));
    }

    /**
     * Loads the stored recipes whose functionalId is in recipeIds and returns one zero-based page
     * of them, copied out of Realm. The callback fires later from the Realm change listener, not
     * before this method returns. country, locale, filtered, appliances and sortType do not affect
     * the result.
     */
    @Override
    public void searchRecipesByIds(final int pageNumber, final int pageSize, @NonNull Set<String> recipeIds, @NonNull String country, @NonNull String locale, boolean filtered, Set<Appliance> appliances, @Nullable RecipesSearchSortType sortType, @NonNull final RecipesApi.RecipeListCallback<List<RecipesRecipe>> callback) {
        // A null or empty id set fails immediately, before any Realm query is built.
        if (recipeIds == null || recipeIds.isEmpty()) {
            callback.onFailure(new Throwable("No favorites from Locale"));
            return;
        }
        final Realm realm = RecipesApi.getInstance().getRealm();
        // distinctValues on title keeps one record per title. Stored records that share a title
        // therefore count once, both in the totals and in paging.
        final RealmResults<RecipesRecipe> result = realm.where(RecipesRecipe.class)
                .in("functionalId", recipeIds.toArray(new String[recipeIds.size()]))
                .distinctValues("title")
                .findAllAsync();
        result.addChangeListener(new RealmChangeListener<RealmResults<RecipesRecipe>>() {
            @Override
            public void onChange(@NonNull RealmResults<RecipesRecipe> recipes) {
                // Removing the listener first makes this a one-shot reply. Otherwise each later
                // write touching these results would call the callback again.
                result.removeChangeListener(this);
                if (!recipes.isValid()) {
                    callback.onFailure(new Throwable("No search recipes from local data source"));
                } else {
                    RecipesPage recipesPage = new RecipesPage();
                    recipesPage.setTotalElements(recipes.size());
                    recipesPage.setSize(pageSize);
                    recipesPage.setNumber(pageNumber);
                    // Ceiling division: 23 matches with pageSize 10 gives 2 + 1 = 3 pages, and 20
                    // matches gives 2 + 0 = 2. pageSize must be positive, because zero throws
                    // ArithmeticException here.
                    recipesPage.setTotalPages((recipes.size() / pageSize) + (recipes.size() % pageSize == 0 ? 0 : 1));
                    // Pages are zero-based: page 0 covers indexes 0–9. With 23 matches, page 2
                    // covers 20–22, because toIndex is clamped to the result size.
                    int fromIndex = pageNumber * pageSize;
                    int toIndex = (fromIndex + pageSize) > recipes.size() ? recipes.size() : fromIndex + pageSize;
                    // A page starting past the end returns an empty list, still with success true.
                    // With 23 matches, page 3 starts at 30 and lands here. A fromIndex equal to
                    // the size, such as page 0 of an empty result, goes to the else branch and
                    // yields an empty sublist instead.
                    if (fromIndex > recipes.size()) {
                        callback.onResponse(new ArrayList<RecipesRecipe>(), recipesPage, true, HTTP_CODE_LOADED_FROM_CACHE);
                    } else {
                        // copyFromRealm detaches the page into plain objects that stay usable
                        // after the Realm changes. The success flag is false only when no recipe
                        // matched at all.
                        callback.onResponse(realm.copyFromRealm(recipes.subList(fromIndex, toIndex)), recipesPage, !recipes.isEmpty(), HTTP_CODE_LOADED_FROM_CACHE);
                    }
                }
            }
        });
    }

    @Override
    public void searchIngredientAutoComplete(String search, Set<String> ids, RecipesApi.IngredientAutoCompleteCallback<IngredientAutoComplete> callback) {
        callback.onFailure(new Throwable("No ingredient autocomplete from local data source"));
    }

    @Override
    public void searchRecipes(int pageNumber, int pageSize, String searchText, @NonNull RecipesSearchBody recipesSearchBody, boolean isOnlyFirstTitle, @NonNull RecipesApi.RecipeListCallback<List<RecipesRecipe>> callback) {
        callback.onFailure(new Throwable("No search recipes from local data source"));
    }

    @Override
    public void getRecipeResultCount(String searchText, RecipesSearchBody recipesSearchBody, boolean excludeRecipesWithoutHF, @NonNull RecipesApi.RecipeListResultCount resultCount) {
        resultCount.onFailure(new Throwable("No search recipes from local data source"));
    }

    /**
     * Looks up, asynchronously, the single recipe whose functionalId equals recipeVariant;
     * applianceId is not used. A miss answers with null data but success true, whereas getRecipe
     * reports false.
     */
    @Override
    public void getRecipeFromVariant(final String recipeVariant, String applianceId, @NonNull final RecipesApi.RecipeCallback<RecipesRecipe> callback) {
        final Realm realm = RecipesApi.getInstance().getRealm();
        // findFirstAsync returns an object at once that is filled in when the query completes. It
        // reports isValid false in the listener when nothing matched.
        final RecipesRecipe query = realm.where(RecipesRecipe.class).equalTo("functionalId", recipeVariant).findFirstAsync();
        mRealmQuery = query;
        query.addChangeListener(new RealmChangeListener<RecipesRecipe>() {
            @Override
            public void onChange(@NonNull RecipesRecipe recipe) {
                // Detaches before answering, so the callback runs once per call.
                query.removeChangeListener(this);
                if (!recipe.isValid()) {
                    callback.onResponse(null, true, HTTP_CODE_LOADED_FROM_CACHE);
                } else {
                    callback.onResponse(realm.copyFromRealm(recipe), true, HTTP_CODE_LOADED_FROM_CACHE);
                }
            }
        });
    }

    /**
     * Finds the stored recipe whose grouping id matches any id derived from recipeId and whose
     * yield display text equals quantity exactly. applianceId is not used. A miss answers with
     * null data and success false.
     */
    @Override
    public void getRecipe(final String recipeId, String quantity, String applianceId, @NonNull final RecipesApi.RecipeCallback<RecipesRecipe> callback) {
        // RecipesHelper expands the one id into a list of candidate ids. The in() clause below
        // accepts a record that matches any of them.
        List<String> recipeIdsInDcpFormat = RecipesHelper.getRecipeIdsInDCPFormat(recipeId);
        String[] recipeIdsArray = recipeIdsInDcpFormat.toArray(new String[recipeIdsInDcpFormat.size()]);
        final Realm realm = RecipesApi.getInstance().getRealm();
        // The dotted field names query through the linked groupingId and yield objects.
        final RecipesRecipe result = realm.where(RecipesRecipe.class)
                .in("groupingId.functionalId", recipeIdsArray)
                .equalTo("yield.quantityDisplay", quantity)
                .findFirstAsync();

        result.addChangeListener(new RealmChangeListener<RecipesRecipe>() {
            @Override
            public void onChange(@NonNull RecipesRecipe recipe) {
                // Detaches first, so later writes to the matching record do not call the callback
                // again.
                result.removeChangeListener(this);
                if (!recipe.isValid()) {
                    callback.onResponse(null, false, HTTP_CODE_LOADED_FROM_CACHE);
                } else {
                    callback.onResponse(realm.copyFromRealm(recipe), true, HTTP_CODE_LOADED_FROM_CACHE);
                }
            }
        });
    }

    @Override
    public void downloadBinary(String url, @NonNull RecipesApi.RecipeCallback<byte[]> callback) {
        callback.onFailure(new Throwable("Can't download Pack from local data source"));
    }

    /**
     * Writes the recipe in an asynchronous Realm transaction, inserting it or replacing the stored
     * record, and reports back only on success. A null recipe returns without any callback, and
     * the callback itself may be null.
     */
    @Override
    public void saveRecipe(@NonNull final RecipesRecipe recipe, @Nullable final SaveRecipeCallback saveRecipeCallback) {
        if (recipe == null) {
            return;
        }

        final Realm realm = RecipesApi.getInstance().getRealm();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Copies the fid's id onto functionalId inside the transaction. The stored record
                // then carries the value that getRecipeFromVariant and searchRecipesByIds query
                // on.
                recipe.setFunctionalId(recipe.getFid().getFunctionalId());
                realm.copyToRealmOrUpdate(recipe);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (saveRecipeCallback != null) {
                    // Hands back the caller's own object, not the managed copy written to Realm.
                    saveRecipeCallback.onSuccess(recipe);
                }
            }
        });
    }

    @Override
    public void syncUnits(@NonNull RecipesApi.RecipesUnitCallBack<RecipesUnitBody> callback) {
        callback.onFailure(new Throwable("Can't sync from local datasource"));
    }

    /**
     * Looks the unit up synchronously by key on the calling thread. The unit returned is the
     * managed Realm object, not a copy, so it is tied to this Realm instance. When several units
     * share a key, the first in result order is returned.
     */
    @Override
    public void getUnit(@NonNull String unitId, @NonNull RecipesDataSource.GetRecipesUnitCallback callback) {
        Realm realm = RecipesApi.getInstance().getRealm();
        RealmResults<RecipesUnit> recipesUnits = realm.where(RecipesUnit.class)
                .equalTo("key", unitId)
                .findAll();
        if (recipesUnits.isEmpty()) {
            callback.onFailure(new Throwable("No recipe unit found"));
        } else {
            callback.onSuccess(recipesUnits.first());
        }
    }

    @Override
    public void getFoodCookingFacet(int yieldValue, @NonNull String foodId, Set<String> domains, @NonNull RecipesApi.RecipeCallback<RecipesFacetKey> recipeCallback) {
        recipeCallback.onFailure(new Throwable("Can't get facet from local data source"));
    }

    @Override
    public void getPacks(String packId, @NonNull final RecipesApi.RecipeCallback<RecipesPacksBody> callback) {
        callback.onFailure(new Throwable("No get packs from local data source"));
    }

    @Override
    public void getPackBinaries(String packId, @NonNull final RecipesApi.RecipeCallback<List<RecipesPackBinary>> callback) {
        callback.onFailure(new Throwable("No get pack binaries from local data source"));
    }

    @Override
    public void searchFoodsCooking(@Nullable Set<Appliance> appliances, @NonNull RecipesApi.RecipeListCallback<List<RecipesRecipe>> callback) {
        callback.onFailure(new Throwable("No get food cookings from local data source"));
    }

    /**
     * Inserts the units in one synchronous transaction on the calling thread. After committing, it
     * closes the Realm instance obtained from RecipesApi.
     */
    @Override
    public void saveUnits(@NonNull List<RecipesUnit> recipeUnits) {
        Realm realm = RecipesApi.getInstance().getRealm();
        realm.beginTransaction();
        realm.copyToRealm(recipeUnits);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Maps a cache read onto the lookups above. A non-null variant id takes priority and goes to
     * getRecipeFromVariant; otherwise the recipe id and yield value go to getRecipe.
     */
    @Override
    public void get(@NonNull RecipeCacheQuery recipeCacheQuery, @Nullable final DataProviderCallback<RecipeCacheError> dataProviderCallback) {
        RecipesApi.RecipeCallback<RecipesRecipe> recipeCallback = new RecipesApi.RecipeCallback<RecipesRecipe>() {
            @Override
            public void onResponse(RecipesRecipe data, boolean success, int httpCode) {
                // The success flag and status are dropped. A miss therefore arrives as onSuccess
                // with null data, not as a failure.
                if (dataProviderCallback != null) {
                    dataProviderCallback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (dataProviderCallback != null) {
                    // Every failure maps to the PLACEHOLDER error type, keeping only the
                    // throwable's message.
                    dataProviderCallback.onFail(new RecipeCacheError(RecipeCacheErrorType.PLACEHOLDER, t.getMessage()));
                }
            }
        };

        if (recipeCacheQuery.getVariantId() != null) {
            getRecipeFromVariant(recipeCacheQuery.getVariantId(), recipeCacheQuery.getApplianceGroupId(), recipeCallback);
        } else {
            getRecipe(recipeCacheQuery.getRecipeId(), recipeCacheQuery.getYieldValue(), recipeCacheQuery.getApplianceGroupId(), recipeCallback);
        }
    }

    /**
     * The cache object must be a RecipesRecipe; any other type throws ClassCastException at this
     * cast. On success the cache layer receives back the object it passed in.
     */
    @Override
    public void save(@NonNull final CacheObject cacheObject, @Nullable final DataProviderCallback<RecipeCacheError> dataProviderCallback) {
        saveRecipe((RecipesRecipe) cacheObject, new SaveRecipeCallback() {
            @Override
            public void onSuccess(RecipesRecipe recipe) {
                if (dataProviderCallback != null) {
                    dataProviderCallback.onSuccess(cacheObject);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (dataProviderCallback != null) {
                    dataProviderCallback.onFail(new RecipeCacheError(RecipeCacheErrorType.PLACEHOLDER, t.getMessage()));
                }
            }
        });
    }

    /**
     * Deletes every stored recipe tagged with this policy's identifier in one synchronous
     * transaction, then reports success. Recipes under other policies are kept.
     */
    @Override
    public void clearCache(@NonNull CachePolicy cachePolicy, @Nullable CacheProviderCallback<RecipeCacheError> cacheProviderCallback) {
        Realm realm = RecipesApi.getInstance().getRealm();
        realm.beginTransaction();
        realm.where(RecipesRecipe.class)
                .equalTo("cachePolicyIdentifier", cachePolicy.getIdentifier())
                .findAll()
                .deleteAllFromRealm();
        realm.commitTransaction();
        if (cacheProviderCallback != null) {
            cacheProviderCallback.onSuccess();
        }
    }

    /**
     * Limits the recipes stored under a policy by deleting the oldest by cacheDate. maxElement
     * must be at least 1, because 0 would make the lookup below read index -1.
     */
    @Override
    public void trimCache(@NonNull CachePolicy cachePolicy) {
        int maxElementCount = cachePolicy.getMaxElement();

        Realm realm = RecipesApi.getInstance().getRealm();
        RealmResults<RecipesRecipe> recipes = realm.where(RecipesRecipe.class)
                .equalTo("cachePolicyIdentifier", cachePolicy.getIdentifier())
                .sort("cacheDate", Sort.DESCENDING)
                .findAll();

        int recipesTotalElementCount = recipes.size();
        // When fewer recipes than maxElementCount are stored, nothing is deleted.
        if (recipesTotalElementCount >= maxElementCount) {
            // The list is sorted newest first, so index maxElementCount - 1 holds the cutoff date,
            // and every record dated at or before it is removed. With maxElementCount 3 and five
            // recipes dated d5 (newest) down to d1, the cutoff is d3, so d3, d2 and d1 go and two
            // remain. Records that share the cutoff date are all deleted.
            Date cacheLimitDate = recipes.get(maxElementCount - 1).getCacheDate();
            realm.beginTransaction();

            realm.where(RecipesRecipe.class)
                    .equalTo("cachePolicyIdentifier", cachePolicy.getIdentifier())
                    .lessThanOrEqualTo("cacheDate", cacheLimitDate)
                    .sort("cacheDate")
                    .findAll()
                    .deleteAllFromRealm();

            Timber.d("trimCache for " + cachePolicy.getIdentifier() + " total " + (recipesTotalElementCount - maxElementCount) + " objects");
            realm.commitTransaction();
        }
    }
}
