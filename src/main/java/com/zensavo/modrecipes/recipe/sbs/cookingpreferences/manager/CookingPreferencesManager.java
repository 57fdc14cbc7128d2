package com.zensavo.modrecipes.recipe.sbs.cookingpreferences.manager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.recipe.sbs.cookingpreferences.beans.CookingPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This manager stores cooking preferences for several steps.
 */

public class CookingPreferencesManager {

    /**
     * One shared instance for the whole process, so selections for a step outlive the screen that
     * made them.
     */
    private static volatile CookingPreferencesManager sCookingPreferencesApi = null;
    /**
     * Keyed by the step's functional id; a step with no entry has no preferences.
     */
    private final Map<String, List<CookingPreference>> mCookingPreferences;

    private CookingPreferencesManager() {
        mCookingPreferences = new HashMap<>();
    }

    public static CookingPreferencesManager getInstance() {
        if (sCookingPreferencesApi == null) {
            sCookingPreferencesApi = new CookingPreferencesManager();
        }

        return sCookingPreferencesApi;
    }

    /**
     *
     * @param stepId The stepId is the Fid of the current step.
     * @return The restored cooking preferences for a given step
     */
    @NonNull
    public List<CookingPreference> getCookingPreferences(@Nullable final String stepId) {
        // For a null or unknown step an empty list is returned, and changes to it are not kept.
        final List<CookingPreference> cookingPreference = new ArrayList<>();

        if (stepId != null && mCookingPreferences.containsKey(stepId)) {
            // Returns the stored list itself, so changes the caller makes alter the stored
            // preferences.
            return mCookingPreferences.get(stepId);
        }

        return cookingPreference;
    }

    /**
     *
     * @param stepId The stepId is the Fid of the current step.
     * @param cookingPreference A cooking preference selected by the user.
     */
    public void addCookingPreference(@NonNull final String stepId, @NonNull final CookingPreference cookingPreference) {
        // The list is created on first use. Duplicates are not filtered: adding the same
        // preference twice keeps both.
        if (!mCookingPreferences.containsKey(stepId)) {
            mCookingPreferences.put(stepId, new ArrayList<>());
        }
        mCookingPreferences.get(stepId).add(cookingPreference);
    }

    /**
     *
     * @param stepId The stepId is the Fid of the current step.
     * @param cookingPreferences A list of the cooking preferences selected by the user.
     */
    public void addCookingPreferences(@NonNull final String stepId, @NonNull final List<CookingPreference> cookingPreferences) {
        if (!mCookingPreferences.containsKey(stepId)) {
            mCookingPreferences.put(stepId, new ArrayList<>());
        }
        mCookingPreferences.get(stepId).addAll(cookingPreferences);
    }

    /**
     *
     * @param stepId The stepId is the Fid of the current step.
     * @param cookingPreferences In this method we store the list into the Map corresponding to its stepId.
     */
    public void setCookingPreferences(@NonNull final String stepId,@NonNull final List<CookingPreference> cookingPreferences) {
        // Replaces any earlier list and keeps the caller's list object, so later changes to it
        // show up here.
        mCookingPreferences.put(stepId, cookingPreferences);
    }

    /**
     *
     * @param stepId The stepId is the Fid of the current step.
     */
    public void removeCookingPreferences(@NonNull final String stepId) {
        // Removing an unknown step does nothing.
        mCookingPreferences.remove(stepId);
    }
}
