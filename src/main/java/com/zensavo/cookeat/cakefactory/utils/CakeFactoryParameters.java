/*
 * Builds a flat holder of appliance settings for one recipe step. The static factory takes the
 * first operation matching an appliance group and copies its duration, temperature, program name,
 * program key and first media URL into string fields. The setters are private and are called only
 * by the factory, and callers read the values through the getters. When the step has no operation
 * for the group, every field stays null.
 */
package com.zensavo.cookeat.cakefactory.utils;

import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesParameter;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.utils.RecipesUtils;

import io.realm.RealmList;

import java.util.List;

public class CakeFactoryParameters {
    String duration;
    String programName;
    String programId;
    String programResUrl;
    String temperature;

    public static CakeFactoryParameters createCakeFactoryParameters(RecipesStep recipesStep, String applianceGroup) {
        CakeFactoryParameters cakeFactoryParameters = new CakeFactoryParameters();
        List<RecipesOperation> operationsForApplianceGroup = RecipesUtils.getOperationsForApplianceGroup(recipesStep, applianceGroup);
        RecipesOperation recipesOperation;
        RealmList<RecipesParameter> parameters;

        // Any exception while fetching the first operation or its parameters, such as from an
        // empty or null list, counts as no operation and returns an instance with all fields null.
        try {
            // Only the first matching operation is read; any later ones for the same group are
            // ignored.
            recipesOperation = operationsForApplianceGroup.get(0);
            parameters = recipesOperation.getParameters();
        } catch (Exception e) {
            // No operation for this appliance group
            return cakeFactoryParameters;
        }
        // The parameter lookups use the literal keys DURATION and TEMPERATURE, and the program key
        // is what gets stored as programId.
        cakeFactoryParameters.setDuration(RecipesUtils.findParameterValue(parameters, "DURATION"));
        cakeFactoryParameters.setProgramName(recipesOperation.getProgram().getName());
        cakeFactoryParameters.setProgramId(recipesOperation.getProgram().getKey());
        cakeFactoryParameters.setTemperature(RecipesUtils.findParameterValue(parameters, "TEMPERATURE"));

        // The URL is taken from the original of the first resource media, and only when the list
        // is non-empty and that first item has a media; otherwise programResUrl stays null.
        if (recipesOperation.getProgram().getResourceMedias() != null && !recipesOperation.getProgram().getResourceMedias().isEmpty()) {
            if (recipesOperation.getProgram().getResourceMedias().first().getMedia() != null) {
                cakeFactoryParameters.setProgramResUrl(recipesOperation.getProgram().getResourceMedias().first().getMedia().getOriginal());
            }
        }
        return cakeFactoryParameters;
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

    private void setProgramResUrl(String programResUrl) {
        this.programResUrl = programResUrl;
    }

    public String getTemperature() {
        return temperature;
    }

    private void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
