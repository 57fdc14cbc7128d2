/*
 * Serves the ingredient list cache-first. getIngredients asks the local source and returns a
 * non-empty result whose first item was saved less than 14 days ago. Otherwise, for a request with
 * no text filter that is not forced local, it downloads from the remote source. It then stamps
 * every item with the current time, replaces the local table and queries the local source again.
 * Saving and the change check go straight to the local source.
 */
package com.zensavo.modrecipes.myfridge.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.myfridge.data.bean.MarketingFood;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.Instant;

/**
 * Free ingredients and common ingredients repository with all cache logic
 */
public class MyFridgeIngredientRepository implements MyFridgeIngredientDataSource {

    /**
     * 14 days is 14 × 86,400,000 = 1,209,600,000 ms.
     */
    private static final long REFRESH_DURATION_MS =
            TimeUnit.MILLISECONDS.convert(14, TimeUnit.DAYS);

    private MyFridgeIngredientLocalDataSource mMyFridgeIngredientLocalDataSource;

    private MyFridgeIngredientRemoteDataSource mMyFridgeIngredientRemoteDataSource;

    public MyFridgeIngredientRepository(@NonNull MyFridgeIngredientLocalDataSource myFridgeIngredientLocalDataSource,
                                        @NonNull MyFridgeIngredientRemoteDataSource myFridgeIngredientRemoteDataSource) {

        mMyFridgeIngredientLocalDataSource = Preconditions.checkNotNull(myFridgeIngredientLocalDataSource,
                "mMyFridgeIngredientLocalDataSource can't be null !");

        mMyFridgeIngredientRemoteDataSource = Preconditions.checkNotNull(myFridgeIngredientRemoteDataSource,
                "mMyFridgeIngredientRemoteDataSource can't be null !");
    }

    @Override
    public void getIngredients(@Nullable final String textFilter, @NonNull final Boolean selected,
                               @Nullable final Boolean forceLocalRequest, @NonNull final IngredientListCallback callback) {

        // The callback is checked up front because every path through this method ends by calling
        // it.
        Preconditions.checkNotNull(callback, "callback can't be null !");

        mMyFridgeIngredientLocalDataSource.getIngredients(textFilter, selected, forceLocalRequest, new IngredientListCallback() {

            @Override
            public void onSuccess(List<MarketingFood> marketingFoodList) {
                // if marketing foods exist and in sync
                if (!marketingFoodList.isEmpty() && isDataCacheUpToDate(marketingFoodList.get(0))) {
                    callback.onSuccess(marketingFoodList);

                // if marketing foods are out of sync or not exists, and if it is not a search request, we update list
                } else if (TextUtils.isEmpty(textFilter) && (forceLocalRequest == null || !forceLocalRequest)) {

                    // get marketing foods from server
                    getMarketingFoodsFromServer(textFilter, selected, forceLocalRequest, callback);

                // otherwise return the local result, even if empty
                } else {
                    callback.onSuccess(marketingFoodList);
                }
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    @Override
    public void saveSelectedIngredientsStates(@NonNull List<MarketingFood> marketingFoodList, @NonNull IngredientListCallback callback) {
        mMyFridgeIngredientLocalDataSource.saveSelectedIngredientsStates(marketingFoodList, callback);
    }

    @Override
    public void isSelectedIngredientsStatesChanged(@NonNull List<MarketingFood> marketingFoodList,
                                                   @NonNull SelectedIngredientsStatesChangedCallback callback) {

        mMyFridgeIngredientLocalDataSource.isSelectedIngredientsStatesChanged(marketingFoodList, callback);
    }

    private long currentTimeMillis() {
        return Instant.now().getMillis();
    }

    private boolean isDataCacheUpToDate(final MarketingFood marketingFood) {
        // Example: an item saved 15 days ago gives 1,296,000,000 ms, which is not below
        // 1,209,600,000, so it counts as stale. A timestamp later than the clock gives a negative
        // difference and counts as fresh.
        return currentTimeMillis() - marketingFood.getTimestamp() < REFRESH_DURATION_MS;
    }

    // region Private methods

    private void getMarketingFoodsFromServer(final String textFilter, final Boolean selected, final Boolean forceLocalRequest, final IngredientListCallback callback) {
        // A remote failure goes straight to the caller's onError, and the local data is not read
        // again as a fallback.
        mMyFridgeIngredientRemoteDataSource.getIngredients(textFilter, selected, forceLocalRequest, new IngredientListCallback() {

            @Override
            public void onSuccess(List<MarketingFood> marketingFoodList) {

                // Save marketing foods from server
                saveIngredient(marketingFoodList);

                // Reading local data again, instead of returning the server list, applies the
                // filter, the sort and the carried-over selections. This call goes directly to the
                // local source, so it can't lead back to the network.
                mMyFridgeIngredientLocalDataSource.getIngredients(textFilter, selected, forceLocalRequest, callback);
            }

            @Override
            public void onError() {
                callback.onError();
            }

        });
    }

    /**
     * The timestamp must be set before saving, because the stored timestamp is what
     * isDataCacheUpToDate checks. It is written onto the server objects themselves.
     */
    private void saveIngredient(@NonNull final List<MarketingFood> marketingFoodList) {
        setSavedInstant(marketingFoodList, currentTimeMillis());
        mMyFridgeIngredientLocalDataSource.saveIngredients(marketingFoodList);
    }

    private void setSavedInstant(@NonNull final List<MarketingFood> marketingFoodList, final long instant) {
        for (MarketingFood marketingFood : marketingFoodList) {
            marketingFood.setTimestamp(instant);
        }
    }

    // endregion

}
