/*
 * Builds a bundle of grill program settings from one of two sources. The first is a recipe step:
 * the first operation matching the appliance group supplies the duration, temperature, program
 * name, key and image URL. The second is a built-in program enum, which supplies a localized name,
 * an id and a drawable, and flags the result as manual cooking. Most fields are filled only by
 * these factories through private setters; the drawable id and the manual flag have public
 * setters. Callers then read the values through the getters.
 */
package com.zensavo.cookeat.optigrill.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.zensavo.cookeat.optigrill.ble.beans.OptiGrill;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesParameter;
import com.zensavo.modrecipes.beans.get.RecipesProgram;
import com.zensavo.modrecipes.beans.get.RecipesResourceMedia;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.utils.RecipesUtils;

import io.realm.RealmList;

import java.util.List;

import timber.log.Timber;

/**
 * Simple representation of an Optigrill program parameters to configure on the appliance.
 */
public class OptiGrillParameters {


    /**
     * Duration and temperature stay strings exactly as found in the recipe parameters, and stay
     * null when the values come from the enum factory.
     */
    private String duration;
    private String programName;
    private String programId;
    private String programResUrl;
    private String temperature;
    @DrawableRes
    private int programResId;

    private boolean isManualCooking;

    public static OptiGrillParameters createOptiGrillParameters(@NonNull RecipesStep recipesStep,
                                                                @NonNull String applianceGroup) {
        OptiGrillParameters optigrillParameters = new OptiGrillParameters();
        final List<RecipesOperation> recipesOperations =
                RecipesUtils.getOperationsForApplianceGroup(recipesStep, applianceGroup);

        // With no matching operation the caller still gets an object, but every string is null,
        // the drawable id is 0 and manual cooking is false.
        if (recipesOperations.isEmpty()) {
            Timber.e("OptiGrillParameters # unable to get operations");
            return optigrillParameters;
        }
        // Only the first operation is read; any further operations for the same appliance group
        // are ignored.
        final RecipesOperation recipesOperation = recipesOperations.get(0);
        RealmList<RecipesParameter> cookingParameters = recipesOperation.getParameters();
        RecipesProgram recipesProgram = recipesOperation.getProgram();

        // Without a parameter list, duration and temperature stay null while the program fields
        // below are still filled.
        if (cookingParameters != null) {
            optigrillParameters.setDuration(RecipesUtils.findParameterValue(cookingParameters, "DURATION"));
            optigrillParameters.setTemperature(RecipesUtils.findParameterValue(cookingParameters, "TEMPERATURE"));
        }
        optigrillParameters.setProgramName(recipesProgram.getName());
        optigrillParameters.setProgramId(recipesProgram.getKey());

        List<RecipesResourceMedia> medias = recipesProgram.getResourceMedias();
        // The image URL comes only from the first media's original; with no media it stays null.
        if (medias != null && !medias.isEmpty() && medias.get(0).getMedia() != null) {
            optigrillParameters.setProgramResUrl(medias.get(0).getMedia().getOriginal());
        }

        return optigrillParameters;
    }

    public static OptiGrillParameters createOptiGrillParameters(@NonNull Context context,
                                                                @NonNull OptiGrill.PROGRAM program) {
        OptiGrillParameters parameters = new OptiGrillParameters();
        parameters.setProgramName(context.getResources().getString(program.getProgramName()));
        parameters.setProgramId(program.getProgramId());
        parameters.setProgramResId(program.getProgramResId());
        // Only this factory sets the manual flag; the recipe-step factory leaves it false.
        parameters.setManualCooking(true);
        return parameters;
    }

    public String getDuration() {
        return duration;
    }

    private void setDuration(String duration) {
        this.duration = duration;
    }

    public String getProgramName() {
        return programName;
    }

    private void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramId() {
        return programId;
    }

    private void setProgramId(String programId) {
        this.programId = programId;
    }


    public String getProgramResUrl() {
        return programResUrl;
    }

    private void setProgramResUrl(String imageUrl) {
        this.programResUrl = imageUrl;
    }

    public String getTemperature() {
        return temperature;
    }

    private void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    @DrawableRes
    public int getProgramResId() {
        return programResId;
    }

    public void setProgramResId(@DrawableRes int programResId) {
        this.programResId = programResId;
    }

    public boolean isManualCooking() {
        return isManualCooking;
    }

    public void setManualCooking(boolean manualCooking) {
        isManualCooking = manualCooking;
    }
}
