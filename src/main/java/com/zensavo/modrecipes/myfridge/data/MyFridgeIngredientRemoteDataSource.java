/*
 * Fetches the ingredient list from the recipes web service through Retrofit. The language and
 * market come from the module configuration, and the filter, selected and forceLocalRequest
 * arguments are not sent. Only getIngredients does any work here.
 */
package com.zensavo.modrecipes.myfridge.data;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.api.RetrofitRecipesInterface;
import com.zensavo.modrecipes.myfridge.data.bean.MarketingFood;
import com.zensavo.modrecipes.myfridge.data.bean.MarketingFoodList;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Free ingredients and common fridge ingredients remote data source fetching ingredients from api,
 */
public class MyFridgeIngredientRemoteDataSource implements MyFridgeIngredientDataSource {

    /**
     * The service is fetched once, when the object is built, so RecipesApi must be ready before
     * this source is created.
     */
    private final RetrofitRecipesInterface mService = RecipesApi.getInstance().getService();

    @Override
    public void getIngredients(String textFilter, Boolean selected, Boolean forceLocalRequest,
                               @NonNull final IngredientListCallback callback) {

        // Call marketing foods api
        final Call<MarketingFoodList> call = mService.getMarketingFoods(
                RecipesApi.getInstance().getModuleConfiguration().getLang(),
                RecipesApi.getInstance().getModuleConfiguration().getMarket());

        // enqueue sends the request asynchronously, and on Android Retrofit delivers onResponse
        // and onFailure on the main thread by default.
        call.enqueue(new Callback<MarketingFoodList>() {

            @Override
            public void onResponse(final Call<MarketingFoodList> call,
                                   final Response<MarketingFoodList> response) {

                // Success needs a 2xx status, a non-null body and a non-null list. Anything else,
                // such as a 404, goes to onError without details, and network or conversion
                // failures arrive through onFailure below.
                if (response.isSuccessful() && response.body() != null
                        && response.body().getMarketingFood() != null) {
                    callback.onSuccess(response.body().getMarketingFood());
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onFailure(final Call<MarketingFoodList> call, final Throwable t) {
                callback.onError();
            }
        });
    }

    @Override
    public void saveSelectedIngredientsStates(List<MarketingFood> marketingFoodList, IngredientListCallback callback) {
        // not implemented
    }

    @Override
    public void isSelectedIngredientsStatesChanged(List<MarketingFood> marketingFoodList, SelectedIngredientsStatesChangedCallback callback) {
        // not implemented
    }

}
