/*
 * Forwards each search-settings call unchanged to a local data source given at construction, so
 * callers depend only on the RecipesSearchDataSource contract.
 */
package com.zensavo.modrecipes.data.search;

import android.support.annotation.NonNull;

import com.zensavo.modrecipes.core.Preconditions;

/**
 * Delegates the local recipes search data to the local data source
 */
public class RecipesSearchRepository implements RecipesSearchDataSource {

    /**
     * Typed as the interface, although the constructor accepts only the Hawk-backed
     * implementation.
     */
    private RecipesSearchDataSource mRecipesSearchLocalDataSource;

    /**
     * The source is passed through Preconditions.checkNotNull before it is stored.
     */
    public RecipesSearchRepository(@NonNull RecipesSearchLocalDataSource recipesSearchLocalDataSource) {
        mRecipesSearchLocalDataSource = Preconditions.checkNotNull(recipesSearchLocalDataSource);
    }

    @Override
    public void saveYieldValueSelected(float yieldValue) {
        // No range check happens here; the local source drops yields outside 1 to 8.
        mRecipesSearchLocalDataSource.saveYieldValueSelected(yieldValue);
    }

    @Override
    public float getYieldValueSelected() {
        return mRecipesSearchLocalDataSource.getYieldValueSelected();
    }


    @Override
    public void saveExcludedFoodFilter(String uuid) {
        mRecipesSearchLocalDataSource.saveExcludedFoodFilter(uuid);
    }

    @Override
    public void deleteExcludedFoodFilter(String uuid) {
        mRecipesSearchLocalDataSource.deleteExcludedFoodFilter(uuid);
    }

    @Override
    public void resetExcludedFoodFilterStored() {
        mRecipesSearchLocalDataSource.resetExcludedFoodFilterStored();
    }

    @Override
    public boolean isExcludedFoodFilterStoredContainValue(String uuid) {
        return mRecipesSearchLocalDataSource.isExcludedFoodFilterStoredContainValue(uuid);
    }
}
