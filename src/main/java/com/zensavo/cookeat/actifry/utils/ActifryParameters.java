package com.zensavo.cookeat.actifry.utils;

import com.zensavo.cookeat.actifry.ActifryConstants;
import com.zensavo.modrecipes.RecipesHelper;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesParameter;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.utils.RecipesUtils;

import io.realm.RealmList;

import java.util.List;

/**
 * Helper class for the Actifry appliance.
 * This class holds some parameters to be set on the appliance.
 */
public class ActifryParameters {

    String programId;
    String programName;
    String duration;
    String temperature;

    /**
     * Create a new object retrieving raw parameters
     * from a given cooking step.
     *
     * @param step            Step to retrieve
     * @param applianceGroup  Appliance group to retrieve
     * @return                A new instance of ActifryParameters
     */
    public static ActifryParameters createActifryParameters(RecipesStep step, String applianceGroup) {

        // Every early exit returns this instance rather than null, so callers always get an object
        // whose unset fields are null.
        ActifryParameters parameters = new ActifryParameters();

        // Don't handle parameters for multi-operation steps
        if (RecipesHelper.isMultiOperationStep(step, applianceGroup)) {
            return parameters;
        }

        // Only the first operation for the appliance group is read; any others are ignored.
        List<RecipesOperation> operations = RecipesUtils.getOperationsForApplianceGroup(step, applianceGroup);
        RealmList<RecipesParameter> rawParameters;

        // Any failure here, such as an empty operation list or a missing program, returns the
        // object with all four fields still null.
        try {
            // Retrieve parameters
            RecipesOperation firstOperation = operations.get(0);
            rawParameters = firstOperation.getParameters();

            // Retrieve program ID
            if (ActifryConstants.GeniusPrograms.isValidEnum(firstOperation.getProgram().getKey())) {
                parameters.setProgramName(firstOperation.getProgram().getName());
                parameters.setProgramId(firstOperation.getProgram().getKey());
            }

        } catch (Exception e) {
            // No parameter found
            return parameters;
        }

        // Retrieve cooking duration
        parameters.setDuration(RecipesUtils.findParameterValue(rawParameters, "DURATION"));

        // Retrieve cooking temperature
        parameters.setTemperature(RecipesUtils.findParameterValue(rawParameters, "TEMPERATURE"));

        return parameters;
    }

    public String getDuration() {
        return duration;
    }

    private void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTemperature() {
        return temperature;
    }

    private void setTemperature(String temperature) {
        this.temperature = temperature;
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
}
