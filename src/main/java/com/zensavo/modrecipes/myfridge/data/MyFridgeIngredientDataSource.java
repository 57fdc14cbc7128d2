/*
 * Contract shared by the ingredient sources. Each operation reports its outcome through a callback
 * instead of a return value, so an implementation may answer immediately or after asynchronous
 * work. The three callback types differ only in the payload that onSuccess carries.
 */
package com.zensavo.modrecipes.myfridge.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.myfridge.data.bean.MarketingFood;

import java.util.List;

/**
 * Free ingredients and common ingredients data source interface defining all classes
 * that provide this kind of data.
 */
public interface MyFridgeIngredientDataSource {

    interface IngredientListCallback {

        void onSuccess(List<MarketingFood> response);

        void onError();
    }

    interface IngredientCallback {

        void onSuccess(MarketingFood response);

        void onError();
    }

    interface SelectedIngredientsStatesChangedCallback {

        void onSuccess(boolean response);

        void onError();
    }

    /**
     * filter, selected and forceLocalRequest are nullable, and the local source adds no criterion
     * for a null filter or a null selected.
     */
    void getIngredients(@Nullable String filter, @Nullable Boolean selected, @Nullable Boolean forceLocalRequest, @NonNull IngredientListCallback callback);
    void saveSelectedIngredientsStates(@NonNull List<MarketingFood> marketingFoodList, @NonNull IngredientListCallback callback);
    void isSelectedIngredientsStatesChanged(@NonNull List<MarketingFood> marketingFoodList, @NonNull SelectedIngredientsStatesChangedCallback callback);
}
