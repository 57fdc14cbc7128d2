/*
 * Serves a fixed list of 21 ingredients that is rebuilt on every call and never stored.
 * getIngredients filters it by name and ignores selected and forceLocalRequest. Saving marks every
 * passed item selected and hands the list back, and the change check reports true. Every callback
 * runs synchronously on the caller's thread, and none of the methods calls onError.
 */
package com.zensavo.modrecipes.myfridge.data;

import com.zensavo.modrecipes.myfridge.data.bean.MarketingFood;
import com.zensavo.modrecipes.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FakeMyFridgeIngredientRepository implements MyFridgeIngredientDataSource {

    @Override
    public void getIngredients(String textFilter, Boolean selected, Boolean forceLocalRequest, IngredientListCallback callback) {

        // The list is rebuilt on each call, so selections passed to saveSelectedIngredientsStates
        // never show up in later results. Each item is built with the same string for both
        // constructor arguments.
        List<MarketingFood> marketingFoodList = new ArrayList<>();

        marketingFoodList.add(new MarketingFood("Baking powder","Baking powder"));
        marketingFoodList.add(new MarketingFood("Baking soda","Baking soda"));
        marketingFoodList.add(new MarketingFood("Brine","Brine"));
        marketingFoodList.add(new MarketingFood("Brown sugar","Brown sugar"));
        marketingFoodList.add(new MarketingFood("Cane juice extract","Cane juice extract"));
        marketingFoodList.add(new MarketingFood("Celery salt","Celery salt"));
        marketingFoodList.add(new MarketingFood("Demerara or Turbinado sugar","Demerara or Turbinado sugar"));
        marketingFoodList.add(new MarketingFood("Dextrose","Dextrose"));
        marketingFoodList.add(new MarketingFood("Disodium phosphate","Disodium phosphate"));
        marketingFoodList.add(new MarketingFood("Evaporated cane juice","Evaporated cane juice"));
        marketingFoodList.add(new MarketingFood("Galactose","Galactose"));
        marketingFoodList.add(new MarketingFood("Garlic salt","Garlic salt"));
        marketingFoodList.add(new MarketingFood("High-fructose corn syrup","High-fructose corn syrup"));
        marketingFoodList.add(new MarketingFood("Honey","Honey"));
        marketingFoodList.add(new MarketingFood("Invert sugar","Invert sugar"));
        marketingFoodList.add(new MarketingFood("Lactose","Lactose"));
        marketingFoodList.add(new MarketingFood("Monosodium glutamate (MSG)","Monosodium glutamate (MSG)"));
        marketingFoodList.add(new MarketingFood("Onion salt","Onion salt"));
        marketingFoodList.add(new MarketingFood("Salt","Salt"));
        marketingFoodList.add(new MarketingFood("Sodium alginate","Sodium alginate"));
        marketingFoodList.add(new MarketingFood("Treacle","Treacle"));

        // Only a null filter returns the full list unfiltered. Otherwise the result keeps, in list
        // order, each item whose name StringUtils.containsIgnoreCase accepts against the filter;
        // no trimming is done here.
        if (textFilter != null) {
            List<MarketingFood> mMarketingFoodListMatching = new ArrayList<>();

            for (MarketingFood marketingFood: marketingFoodList) {
                if (StringUtils.containsIgnoreCase(marketingFood.getName(), textFilter)) {
                    mMarketingFoodListMatching.add(marketingFood);
                }
            }

            callback.onSuccess(mMarketingFoodListMatching);
        } else {
            callback.onSuccess(marketingFoodList);
        }

    }

    @Override
    public void saveSelectedIngredientsStates(List<MarketingFood> marketingFoodList, IngredientListCallback callback) {

        // Changes the caller's objects in place and returns the same list instance, so every item
        // comes back selected whatever the caller had set.
        for (MarketingFood marketingFood: marketingFoodList) {
            marketingFood.setSelected(true);
        }

        callback.onSuccess(marketingFoodList);
    }

    @Override
    public void isSelectedIngredientsStatesChanged(List<MarketingFood> marketingFoodList, SelectedIngredientsStatesChangedCallback callback) {
        // Reports a change whatever the list holds, even when it is empty.
        callback.onSuccess(true);
    }
}
