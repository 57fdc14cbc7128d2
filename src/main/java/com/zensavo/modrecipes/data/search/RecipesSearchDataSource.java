/*
 * Declares the storage contract for search settings: one selected yield value, and a set of
 * excluded food identifiers that can be added, removed, cleared and checked.
 */
package com.zensavo.modrecipes.data.search;

/**
 * Contract to store local data for recipes searching
 */
public interface RecipesSearchDataSource {

    void saveYieldValueSelected(float yieldValue);

    float getYieldValueSelected();

    void saveExcludedFoodFilter(String uuid);

    void deleteExcludedFoodFilter(String uuid);

    void resetExcludedFoodFilterStored();

    boolean isExcludedFoodFilterStoredContainValue(String uuid);
}
