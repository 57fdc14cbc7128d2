/*
 * Stores search settings in Hawk key-value storage, keeping the yield value under one key and a
 * list of excluded food identifiers under another. Every method first checks that Hawk has been
 * built. If it has not, an error is logged, nothing is written, and reads report that nothing is
 * stored.
 */
package com.zensavo.modrecipes.data.search;

import com.zensavo.gsbleframework.components.SLog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * Store the local recipes UI/UX on Hawk
 */
public class RecipesSearchLocalDataSource implements RecipesSearchDataSource {

    private static final String SAVED_YIELD = "SAVE_YIELD";
    private static final String EXCLUDED_FOOD_LIST_KEY = "EXCLUDED_FOOD_LIST";

    @Override
    public void saveYieldValueSelected(float yieldValue) {
        // Values outside 1 to 8 are dropped without notice. For example, 0.5 or 9 leaves any
        // earlier stored value in place.
        if (isHawkInit() && (yieldValue >= 1.0f && yieldValue <= 8.0f)) {
            Hawk.put(SAVED_YIELD, yieldValue);
        }
    }

    @Override
    public float getYieldValueSelected() {
        if (isHawkInit() && Hawk.contains(SAVED_YIELD)) {
            return (Float) Hawk.get(SAVED_YIELD);
        }

        // -1 means that no yield is stored or that Hawk is not built, so callers must read it as
        // "no selection".
        return -1.0f;
    }

    @Override
    public void saveExcludedFoodFilter(String uuid) {
        if (isHawkInit()) {
            // Builds a fresh list from the stored one and adds the identifier only if it is
            // absent. This keeps the list free of duplicates, and storage is rewritten only when
            // something changed.
            List<String> excludedFoodList = new ArrayList<>();

            if (Hawk.contains(EXCLUDED_FOOD_LIST_KEY)) {
                excludedFoodList.addAll((List<String>)Hawk.get(EXCLUDED_FOOD_LIST_KEY));
            }
            if (!excludedFoodList.contains(uuid)) {
                excludedFoodList.add(uuid);
                Hawk.put(EXCLUDED_FOOD_LIST_KEY, excludedFoodList);
            }
        }
    }

    @Override
    public void deleteExcludedFoodFilter(String uuid) {
        if (isHawkInit() && Hawk.contains(EXCLUDED_FOOD_LIST_KEY)) {
            // remove drops the first equal entry, and the list is written back only when it held
            // the identifier.
            List<String> excludedFoodList = Hawk.get(EXCLUDED_FOOD_LIST_KEY);

            if (excludedFoodList.contains(uuid)) {
                excludedFoodList.remove(uuid);
                Hawk.put(EXCLUDED_FOOD_LIST_KEY, excludedFoodList);
            }
        }
    }

    @Override
    public void resetExcludedFoodFilterStored() {
        if (isHawkInit()) {
            Hawk.delete(EXCLUDED_FOOD_LIST_KEY);
        }
    }

    @Override
    public boolean isExcludedFoodFilterStoredContainValue(String uuid) {
        return isHawkInit()
                && Hawk.contains(EXCLUDED_FOOD_LIST_KEY)
                && ((List<String>) Hawk.get(EXCLUDED_FOOD_LIST_KEY)).contains(uuid);
    }

    /**
     * Guard used by every operation in this class; it logs instead of throwing, so calls made
     * before Hawk is set up are silently ignored.
     */
    private static boolean isHawkInit() {
        if (Hawk.isBuilt()) {
            return true;
        } else {
            SLog.e("Hawk is not built, you must init it");
            return false;
        }
    }
}
