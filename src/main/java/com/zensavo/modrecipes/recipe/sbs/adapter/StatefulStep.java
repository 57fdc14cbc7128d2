/*
 * Holds the display data and live state for one step of a recipe. The constructor reads step
 * `index` from the recipe once and copies out its thumbnail, instructions, ingredient
 * descriptions, utensil and kitchenware names. For the given appliance group key it also takes a
 * program image and cooking preferences. Later changes go through setters (state, current step
 * index, timer and alarm states). `refreshView` then pushes the whole object to the attached
 * `StepViewHolder`, if there is one.
 */
package com.zensavo.modrecipes.recipe.sbs.adapter;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.beans.get.RecipesIngredient;
import com.zensavo.modrecipes.beans.get.RecipesKitchenware;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesProgram;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesResourceMedia;
import com.zensavo.modrecipes.beans.get.RecipesSequence;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.beans.get.RecipesUtensil;
import com.zensavo.modrecipes.utils.RecipeApplianceUtils;
import com.zensavo.modrecipes.utils.RecipesUtils;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to keep the current state for each step, timer value, step ingredients
 */
@SuppressWarnings("NullableProblems")
public class StatefulStep {

    /**
     * Null while the step is not bound to a view; `refreshView` does nothing in that case, so
     * setters can run on unbound steps.
     */
    @Nullable
    private StepViewHolder mViewHolder;

    public enum State {
        START_RECIPE,
        FINISH_RECIPE,
        FINISH_RECIPE_DISABLED,
        NEXT_STEP,
        NEXT_STEP_DISABLED,
        REDO_STEP,
        REDO_STEP_DISABLED,
        COOKING_STATE,
        TRANSFERRING_STATE
    }

    /**
     * The same value set is used for two separate fields, the alarm state and the timer state.
     */
    public enum TimerAlarmState {
        ENABLED,
        RUNNING,
        TRIGGERED,
        DISABLED,
        UNAVAILABLE
    }

    /**
     * Fixed position of this step, set once in the constructor, unlike `mCurrentStepIndex`, which
     * can change through its setter, so the two may differ.
     */
    private int mStepIndex;
    private int mTotalStep;
    /**
     * Index of the current step
     */
    private int mCurrentStepIndex;

    private String mImage;
    private String mProgramImage;
    private List<String> mIngredients;
    private String mInstructions;
    @DrawableRes
    private int mApplianceImage;
    private State mState;
    private List<String> mCookingPreferences;

    private List<String> mUtensils;
    private List<String> mKitchenware;

    private long mAddonId;
    /**
     * Both timer fields start as `UNAVAILABLE` and change only through their setters.
     */
    private TimerAlarmState mTimerAlarmState = TimerAlarmState.UNAVAILABLE;
    private TimerAlarmState mTimerState = TimerAlarmState.UNAVAILABLE;

    /**
     * Constructor
     */
    public StatefulStep(RecipesRecipe recipe,
                        int index,
                        int currentStepIndex,
                        State state,
                        long addonId,
                        String groupKey) {
        mStepIndex = index;

        mCurrentStepIndex = currentStepIndex;

        // The recipe must have a non-null step list and domain, and `index` must be in 0..size-1;
        // otherwise `steps.get` throws. For example, with 3 steps only indexes 0, 1 and 2 are
        // valid.
        List<RecipesStep> steps = recipe.getSteps();
        mTotalStep = steps.size();

        mState = state;

        mAddonId = addonId;

        // Taken from the recipe's domain key, so every step of the same recipe gets the same
        // appliance image.
        mApplianceImage = RecipeApplianceUtils.getApplianceImage(recipe.getDomain().getKey());

        //Get the step of index "index"
        RecipesStep currentStep = steps.get(index);
        // When the step at `index` is null, none of the setters run: ingredients, utensils,
        // kitchenware and cooking preferences stay null rather than empty, and the image fields
        // stay null.
        if (currentStep != null) {
            setProgramImage(currentStep, groupKey);
            setImage(currentStep);
            setInstructions(currentStep);
            setIngredients(currentStep);
            setUtensils(currentStep);
            setKitchenware(currentStep);
            setCookingPreferences(groupKey, currentStep);
        }
    }

    /**
     * Starts as an empty list so the getter returns empty when no operation matches the group.
     * Otherwise it is replaced by the program's list from the first returned operation, which must
     * have a program.
     */
    private void setCookingPreferences(String supportedApplianceGroup, RecipesStep currentStep) {
        mCookingPreferences = new ArrayList<>();
        List<RecipesOperation> operations = RecipesUtils.getOperationsForApplianceGroup(currentStep, supportedApplianceGroup);

        if (!operations.isEmpty()) {
            mCookingPreferences = operations.get(0).getProgram().getCookingPreferences();
        }
    }

    public long getAddonId() {
        return mAddonId;
    }

    public int getApplianceImage() {
        return mApplianceImage;
    }

    public String getImage() {
        return mImage;
    }

    public String getProgramImage() {
        return mProgramImage;
    }

    public List<String> getIngredients() {
        return mIngredients;
    }

    public String getInstructions() {
        return mInstructions;
    }

    public State getState() {
        return mState;
    }

    public int getStepIndex() {
        return mStepIndex;
    }

    public int getTotalStep() {
        return mTotalStep;
    }

    public int getCurrentStepIndex() {
        return mCurrentStepIndex;
    }

    public List<String> getCookingPreferences() {
        return mCookingPreferences;
    }

    public TimerAlarmState getTimerAlarmState() {
        return mTimerAlarmState;
    }

    public void setTimerAlarmState(TimerAlarmState timerAlarmState) {
        mTimerAlarmState = timerAlarmState;
    }

    public TimerAlarmState getTimerState() {
        return mTimerState;
    }

    public void setTimerState(TimerAlarmState timerState) {
        mTimerState = timerState;
    }

    /**
     * Only stores the index; call `refreshView` afterwards for the bound view to show it.
     */
    public void setCurrentStepIndex(int currentStepIndex) {
        mCurrentStepIndex = currentStepIndex;
    }

    public List<String> getUtensils() {
        return mUtensils;
    }

    public List<String> getKitchenware() {
        return mKitchenware;
    }

    public void setViewHolder(@Nullable StepViewHolder viewHolder) {
        mViewHolder = viewHolder;
    }

    public void setState(State state) {
        mState = state;
    }

    /**
     * Hands this object to the holder, which reads the current values through the getters.
     */
    public void refreshView() {
        if (mViewHolder != null) {
            mViewHolder.refreshData(this);
        }
    }

    /**
     * Get ingredients
     */
    private void setIngredients(@NonNull RecipesStep currentStep) {
        mIngredients = new ArrayList<>();
        RealmList<RecipesIngredient> ingredients = currentStep.getIngredients();

        // A null ingredient list leaves `mIngredients` as an empty list.
        if (ingredients != null) {
            for (RecipesIngredient ingredient : ingredients) {
                mIngredients.add(ingredient.getApplicationDescription());
            }
        }
    }

    /**
     * Get image
     */
    private void setImage(@NonNull RecipesStep currentStep) {
        // Every link from the media list down to the media object is checked, so the image stays
        // null if any is missing.
        if (currentStep.getResourceMedias() != null
                && !currentStep.getResourceMedias().isEmpty()
                && currentStep.getResourceMedias().first() != null
                && currentStep.getResourceMedias().first().getMedia() != null) {
            mImage = currentStep.getResourceMedias().first().getMedia().getThumbnail();
        }
    }

    /**
     * Get instructions
     */
    private void setInstructions(@NonNull RecipesStep currentStep) {
        mInstructions = currentStep.getApplicationDescription();
    }

    /**
     * Get utensils
     */
    private void setUtensils(@NonNull RecipesStep currentStep) {
        mUtensils = new ArrayList<>();
        RealmList<RecipesUtensil> utensils = currentStep.getUtensils();

        if (utensils != null) {
            for (RecipesUtensil utensil : utensils) {
                mUtensils.add(utensil.getName());
            }
        }
    }

    /**
     * Get kitchenware
     */
    private void setKitchenware(@NonNull RecipesStep currentStep) {
        mKitchenware = new ArrayList<>();
        RealmList<RecipesKitchenware> kitchenwareList = currentStep.getKitchenware();

        if (kitchenwareList != null) {
            for (RecipesKitchenware kitchenware : kitchenwareList) {
                mKitchenware.add(kitchenware.getName());
            }
        }
    }

    /**
     * The image stays null when the group key or the sequence list is null. Every sequence whose
     * appliance group key equals the group overwrites the value, so the last match wins. A
     * matching sequence with no operations ends the loop at once and keeps any earlier value. For
     * example, matches A (image x) then B (no operations) give x.
     */
    private void setProgramImage(@NonNull RecipesStep currentStep, String supportedApplianceGroup) {
        if (supportedApplianceGroup == null) {
            return;
        }

        if (currentStep.getSequences() == null) {
            return;
        }

        for (RecipesSequence sequence : currentStep.getSequences()) {
            //Get the operation that match the user appliance
            if (supportedApplianceGroup.equals(sequence.getApplianceGroup().getKey())) {
                List<RecipesOperation> operations = sequence.getOperations();
                if (operations == null || operations.isEmpty()) {
                    return;
                }
                mProgramImage = getMediaThumbnailUrl(operations.get(0).getProgram());
            }
        }
    }

    @Nullable
    private static String getMediaThumbnailUrl(@Nullable RecipesProgram program) {
        // Returns null at the first missing link: no program, no media list, or an empty one.
        if (program == null
                || program.getResourceMedias() == null
                || program.getResourceMedias().isEmpty()) {
            return null;
        }
        RecipesResourceMedia resourceMedia = program.getResourceMedias().first();
        if (resourceMedia == null || resourceMedia.getMedia() == null) {
            return null;
        }
        return resourceMedia.getMedia().getThumbnail();
    }
}
