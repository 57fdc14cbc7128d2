/*
 * Keeps the ingredient list in Realm. saveIngredients replaces the whole table while carrying
 * stored selections over by id, and saveSelectedIngredientsStates upserts items. getIngredients
 * runs an asynchronous sorted query and returns detached copies.
 * isSelectedIngredientsStatesChanged compares the given selected flags with the stored rows. Each
 * method gets its own Realm from RecipesApi and closes it, and getIngredients waits until its
 * results arrive before closing.
 */
package com.zensavo.modrecipes.myfridge.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.myfridge.data.bean.MarketingFood;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

/**
 * Free ingredients and common ingredients local data source fetching ingredients from realmDB.
 */
public class MyFridgeIngredientLocalDataSource implements MyFridgeIngredientDataSource {

    public void saveIngredients(@NonNull final List<MarketingFood> marketingFoodList) {

        // The whole replacement runs in one transaction, so readers see either the old table or
        // the new one, never a half-written mix.
        Realm realm = RecipesApi.getInstance().getRealm();
        realm.beginTransaction();

        // Manage selected state for marketing foods
        final RealmQuery<MarketingFood> mMarketingFoodSelectedQuery = realm.where(MarketingFood.class);
        mMarketingFoodSelectedQuery.equalTo("selected", true);
        RealmResults<MarketingFood> marketingFoodSelectedQueryResults = mMarketingFoodSelectedQuery.findAll();

        // Carries selections over. An incoming item whose id matches a stored selected row,
        // ignoring case, gets selected=true before the old rows are deleted. Unmatched items keep
        // the selected value they arrived with. The cost is the list size times the number of
        // selected rows.
        if (!marketingFoodSelectedQueryResults.isEmpty()) {
            for (MarketingFood remoteFood : marketingFoodList) {
                for (MarketingFood localFood : marketingFoodSelectedQueryResults) {
                    if (remoteFood.getId().equalsIgnoreCase(localFood.getId())) {
                        remoteFood.setSelected(true);
                    }
                }
            }
        }

        // Remove old marketing food from marketing foods response and save new ones
        final RealmQuery<MarketingFood> query = realm.where(MarketingFood.class);
        final RealmResults<MarketingFood> marketingFoodsResult = query.findAll();
        // Deletes every stored row, not only the outdated ones, so items missing from the new list
        // vanish together with their selection.
        marketingFoodsResult.deleteAllFromRealm();

        realm.copyToRealm(marketingFoodList);
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public void saveSelectedIngredientsStates(@NonNull final List<MarketingFood> marketingFoodList, @NonNull final IngredientListCallback callback) {

        Realm realm = RecipesApi.getInstance().getRealm();
        realm.beginTransaction();

        for (MarketingFood marketingFood : marketingFoodList) {
            realm.copyToRealmOrUpdate(marketingFood);
        }

        realm.commitTransaction();
        realm.close();

        callback.onSuccess(marketingFoodList);
    }

    @Override
    public void getIngredients(@Nullable String textFilter, @Nullable Boolean selected, Boolean forceLocalRequest, @NonNull final IngredientListCallback callback) {
        final Realm realm = RecipesApi.getInstance().getRealm();

        // Results are sorted by name ascending. A non-empty filter is trimmed and matched
        // case-insensitively as a substring, so " Salt " becomes "Salt" and matches "Celery salt".
        // A null or empty filter and a null selected add no criteria.
        final RealmQuery<MarketingFood> query = realm.where(MarketingFood.class).sort("name", Sort.ASCENDING);

        if (!TextUtils.isEmpty(textFilter)) {
            query.contains("name", textFilter.trim(), Case.INSENSITIVE);
        }

        if (selected != null) {
            query.equalTo("selected", selected);
        }

        // Perform query
        final RealmResults<MarketingFood> realmResults = query.findAllAsync();
        realmResults.addChangeListener(new RealmChangeListener<RealmResults<MarketingFood>>() {
            @Override
            public void onChange(@NonNull RealmResults<MarketingFood> results) {
                realmResults.removeChangeListener(this);

                final List<MarketingFood> copies = realm.copyFromRealm(results);
                realm.close();
                callback.onSuccess(copies);
            }
        });
    }

    @Override
    public void isSelectedIngredientsStatesChanged(@NonNull List<MarketingFood> marketingFoodList, @NonNull SelectedIngredientsStatesChangedCallback callback) {
        Realm realm = RecipesApi.getInstance().getRealm();

        for (MarketingFood marketingFood : marketingFoodList) {

            final RealmQuery<MarketingFood> query = realm.where(MarketingFood.class);
            query.equalTo("id", marketingFood.getId());
            query.equalTo("selected", marketingFood.isSelected());

            final RealmResults<MarketingFood> marketingFoodSelectedQueryResults = query.findAll();

            if (marketingFoodSelectedQueryResults.isEmpty()) {
                realm.close();
                callback.onSuccess(true);
                return;
            }
        }
        realm.close();
        callback.onSuccess(false);
    }
}
